/*
 * Chooses the tracker label table for a language id: 0 gives Russian, 1 gives English, and any
 * other id an empty table.
 */
package app.info;

public class TrackerLabelFactory {

    public WordTable create(int languageId) {
        switch (languageId) {
            case 0:
                return new RussianTrackerLabels(languageId);
            case 1:
                return new EnglishTrackerLabels(languageId);
        }
        return new EmptyWordTable(languageId);
    }
}

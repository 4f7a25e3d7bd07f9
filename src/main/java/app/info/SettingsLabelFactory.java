/*
 * Chooses the settings label table for a language id: 0 gives Russian, 1 gives English, and any
 * other id an empty table.
 */
package app.info;

public class SettingsLabelFactory {

    public WordTable create(int languageId) {
        switch (languageId) {
            case 0:
                return new RussianSettingsLabels(languageId);
            case 1:
                return new EnglishSettingsLabels(languageId);
        }
        return new EmptyWordTable(languageId);
    }
}

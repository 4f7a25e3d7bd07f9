package app.info;

public class SettingsLabelFactory {

    public WordTable create(int screenId) {
        // 0 selects Russian, 1 English; other values give a table that returns only placeholders.
        switch (screenId) {
            case 0:
                return new RussianSettingsLabels(screenId);
            case 1:
                return new EnglishSettingsLabels(screenId);
        }
        return new EmptyWordTable(screenId);
    }
}

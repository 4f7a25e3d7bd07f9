package app.info;

public class TrackerLabelFactory {

    public WordTable create(int screenId) {
        // 0 selects Russian, 1 English; any other value yields an empty table.
        switch (screenId) {
            case 0:
                return new RussianTrackerLabels(screenId);
            case 1:
                return new EnglishTrackerLabels(screenId);
        }
        return new EmptyWordTable(screenId);
    }
}

package app.info;

import android.util.SparseArray;

public abstract class WordTable {

    private SparseArray<String> words = new SparseArray<>();
    private int languageId;

    public WordTable(int languageId) {
        // Runs before languageId is assigned; words already exists from its field initializer.
        populate(words);
        this.languageId = languageId;
    }

    public String getWord(int constant) {
        String word = words.get(constant);
        // Absent keys give this placeholder, never null.
        if (word == null) {
            return "__missing_word__";
        }
        return word;
    }

    abstract void populate(SparseArray<String> words);
}

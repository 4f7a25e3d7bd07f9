package app.info;

import android.util.SparseArray;

/**
 * Adds no entries, so every getWord call returns the missing-word placeholder.
 */
public class EmptyWordTable extends WordTable {

    public EmptyWordTable(int screenId) {
        super(screenId);
    }

    @Override
    void populate(SparseArray<String> words) {

    }
}

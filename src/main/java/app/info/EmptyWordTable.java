/*
 * Empty fallback table: populate adds nothing, so every getWord returns the missing-word
 * placeholder.
 */
package app.info;

import android.util.SparseArray;

public class EmptyWordTable extends WordTable {

    public EmptyWordTable(int languageId) {
        super(languageId);
    }

    @Override
    void populate(SparseArray<String> words) {

    }
}

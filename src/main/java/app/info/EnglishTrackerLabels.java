/*
 * English tracker-screen labels keyed 0 to 16, filled by populate when the base constructor runs
 * and read back through getWord.
 */
package app.info;

import android.util.SparseArray;

public class EnglishTrackerLabels extends WordTable {

    public EnglishTrackerLabels(int languageId) {
        super(languageId);
    }

    @Override
    void populate(SparseArray<String> words) {
        words.append(0,  "Device ID");
        words.append(1,  "Connected");
        words.append(2,  "Location");
        words.append(3,  "Satellites");
        words.append(4,  "Speed");
        words.append(5,  "Statistics sent parcels");
        words.append(6,  "Log in fleet-portal.example");
        words.append(7,  "Current state");
        // Keys 9 and 10 come before 8; SparseArray.append falls back to a sorted insert for a
        // smaller key, so key 8 still resolves normally.
        words.append(9,  "Yes");
        words.append(10, "No");
        words.append(8,  " km/h");
        words.append(11, "session");
        words.append(12, "history");
        words.append(13, "all time");
        words.append(14, "Start");
        words.append(15, "Stop");
        words.append(16, "Settings");
    }
}

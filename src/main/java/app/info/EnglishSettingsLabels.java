/*
 * English settings-screen labels keyed 0 to 16; the base constructor calls populate once to fill
 * its map, and getWord reads entries back by key.
 */
package app.info;

import android.util.SparseArray;

public class EnglishSettingsLabels extends WordTable {

    public EnglishSettingsLabels(int languageId) {
        super(languageId);
    }

    @Override
    void populate(SparseArray<String> words) {
        // Keys rise by one with each call, which suits SparseArray.append; they match the Russian
        // settings table, so either table can serve the same lookups.
        words.append(0,  "Settings GPS Service");
        words.append(1,  "Language");
        words.append(2,  "Start on boot phone");
        words.append(3,  "Notify in tray");
        words.append(4,  "Work mode");
        words.append(5,  "Send type");
        words.append(6,  "Internet access");
        words.append(7,  "The savings accumulator");
        words.append(8,  "Administrator mode");
        words.append(9,  "Reset counter of all time package");
        // The doubled backslash yields one backslash character in the label.
        words.append(10, "Login\\password for auth on the site fleet-portal.example");
        words.append(11, "Counter of all time package is reset");
        words.append(12, "Server address and port");
        words.append(13, "Data communication protocol");
        words.append(14, "Alarm button");
        words.append(15, "Help");
        words.append(16, "About");
    }
}

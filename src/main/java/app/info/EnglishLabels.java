/*
 * Supplies the English text for the labels that the settings panels look up by number through
 * strings.getWord, such as 16 for the copy button and 24 for the map button. Each key from 0 to 27
 * gets one string, so adding a label means picking the next free key and adding the same key to
 * the other language tables.
 */
package app.info;

import android.util.SparseArray;

public class EnglishLabels extends WordTable {

	/**
	 * LabelFactory passes language id 1 when it builds this table.
	 */
	public EnglishLabels(final int languageId) {
		super(languageId);
	}
	@Override
	void populate(SparseArray<String> sa){
		sa.append(0, "Enable");
		sa.append(1, "Work begin:");
		sa.append(2, "End:");
		sa.append(3, "Wake Up every(sec):");
		sa.append(4, "Minimum speed parking (km\\h)");
		sa.append(5, "Send interval in Motion (sec)");
		sa.append(6, "Send interval in the parking (sec)");
		sa.append(7, "Angle of rotation (degree)");
		sa.append(8, "Analysis movement by acceletometer");
		sa.append(9, "The minimum percentage of battery " +
				"power to run the application");
		sa.append(10, "Disable\\enbale GPS in the case of the" +
				" rest\\activity accelerometer, after a timeout (sec):");
		sa.append(11, "To enable this option, you must include an " +
				"analysis of traffic on the accelerometer in \"Send Data\"");
		sa.append(12, "Enable administrator number. After enabled" +
				" this option, remove the application will be impossible");
		sa.append(13, "Password to run the\\stop the application," +
				"as well as to enter the settings. If you do not want" +
				" to enter a password, leave this field blank");
		sa.append(14, "Login");
		sa.append(15, "Password");
		sa.append(16, "Copy to clip board");
		sa.append(17, "Incorrect password!");
		sa.append(18, "Input password for stop app"); 
		sa.append(19, "Input password for start app");
		sa.append(20, "Input password for start settings");
		sa.append(21, "Time positioning by GPS (sec)");
		sa.append(22, "Server IP or domain name");
		sa.append(23, "Server port");
		sa.append(24, "Open in google map");
		sa.append(25, "To give the value of the " +
				"accelerometer as a digital input D1");
		sa.append(26, "Send a data packet by pressing" +
				" the power button device. This package will" +
				" be marked as active on the digital input D2");
		sa.append(27, "Send a data packet in the long press the" +
				" volume rocker device. This package will be" +
				" marked as active on the digital input D3 (interval " +
				"in second):");
	}
}

/*
 * Keeps the latest GPS fix, taken from raw NMEA sentences, in fields that callers poll through
 * getters. start registers both for GPS location updates and for the NMEA listener, and stop
 * removes both; each of them also clears all fields. onNmeaReceived handles only $GPRMC and $GPGGA
 * sentences whose XOR checksum matches. RMC fills the time, date, validity, coordinates, speed and
 * course, while GGA fills only the satellite count. A parse failure in either sentence, or the
 * provider being disabled, resets every field to zero, false or empty. The static helpers packBits
 * and parseDigitGroups split numbers into bytes or coordinate groups and use none of the instance
 * state.
 */
package app.monitor;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.yc.gps_service.CoordinateConverter;

public class GpsNmeaReader implements GpsStatus.NmeaListener, LocationListener {

    public static int FIX_NONE = 0;
    public static int FIX_2D = 1;
    public static int FIX_3D = 2;

    private LocationManager locationManager;

    /**
     * These hold the raw NMEA ddmm.mmmm value parsed as a number, not decimal degrees: "5530.1234"
     * becomes 5530.1234. The hemisphere is kept separately in isNorth and isEast, so the value is
     * never negative.
     */
    private double latitude;
    private double longitude;
    /**
     * The text copies keep the sentence's characters unchanged, so a leading zero such as the one
     * in "03730.5678" is kept, unlike in the double.
     */
    private String latitudeText = "";
    private String longitudeText = "";
    private boolean isNorth;
    private boolean isEast;
    private String date = "";
    private String time = "";
    /**
     * Both are truncated to whole numbers. Speed is in the unit the RMC sentence uses, which is
     * knots in standard NMEA.
     */
    private int speed;
    private int course;
    private int day;
    private int month;
    /**
     * year holds only the two year digits of the RMC date field, not a full year.
     */
    private int year;
    private int hour;
    private int minute;
    private int second;
    private int satellites;
    private boolean isValid; // A = valid

    private boolean started = false;

    /**
     * Fields are read by position after splitting on commas: 1 is the time hhmmss, 2 the status, 3
     * to 6 latitude, N/S, longitude and E/W, 7 speed, 8 course and 9 the date ddmmyy. An empty
     * field, as sent when there is no fix, makes a parse throw. String.split also drops trailing
     * empty fields, so a short array throws too. Either way resetState clears everything,
     * including the satellite count set by GGA.
     */
    private void parseRmc(String sentence) {
        try {
            String[] param = sentence.split(",");
            hour = Integer.parseInt(param[1].substring(0, 2));
            minute = Integer.parseInt(param[1].substring(2, 4));
            // Only the first six characters of the time field are read here; fractional seconds
            // after them stay only in the time string.
            second = Integer.parseInt(param[1].substring(4, 6));
            time = param[1];
            isValid = "A".equals(param[2]);
            latitude = Double.parseDouble(param[3]);
            latitudeText = param[3];
            isNorth = "N".equals(param[4]);
            longitude = Double.parseDouble(param[5]);
            longitudeText = param[5];
            isEast = "E".equals(param[6]);
            // The cast truncates toward zero, so "12.7" gives 12.
            speed = (int) Float.parseFloat(param[7]);
            course = (int) Float.parseFloat(param[8]);
            day = Integer.parseInt(param[9].substring(0, 2));
            month = Integer.parseInt(param[9].substring(2, 4));
            year = Integer.parseInt(param[9].substring(4, 6));
            date = param[9];

        } catch (Exception e) {
            resetState();
        }
    }

    // упаковываем массив по 16 бит в 8 бит (маска)
    public static int[] packBits(int x1, int x2, int x3, int x4) {
        // Bits 0 to 7 of each input are gathered into one entry and bits 8 to 15 into the next,
        // low byte first: x1 fills m[0] and m[1], and x4 fills m[6] and m[7]. Bits above 15 are
        // not read.
        int m[];
        m = new int[8];
        try {
            m[0] = CoordinateConverter.bitAt(x1, 0) << 0 | CoordinateConverter.bitAt(x1, 1) << 1
                    | CoordinateConverter.bitAt(x1, 2) << 2 | CoordinateConverter.bitAt(x1, 3) << 3
                    | CoordinateConverter.bitAt(x1, 4) << 4 | CoordinateConverter.bitAt(x1, 5) << 5
                    | CoordinateConverter.bitAt(x1, 6) << 6 | CoordinateConverter.bitAt(x1, 7) << 7;
            m[1] = CoordinateConverter.bitAt(x1, 8) << 0 | CoordinateConverter.bitAt(x1, 9) << 1
                    | CoordinateConverter.bitAt(x1, 10) << 2 | CoordinateConverter.bitAt(x1, 11) << 3
                    | CoordinateConverter.bitAt(x1, 12) << 4 | CoordinateConverter.bitAt(x1, 13) << 5
                    | CoordinateConverter.bitAt(x1, 14) << 6 | CoordinateConverter.bitAt(x1, 15) << 7;
            m[2] = CoordinateConverter.bitAt(x2, 0) << 0 | CoordinateConverter.bitAt(x2, 1) << 1
                    | CoordinateConverter.bitAt(x2, 2) << 2 | CoordinateConverter.bitAt(x2, 3) << 3
                    | CoordinateConverter.bitAt(x2, 4) << 4 | CoordinateConverter.bitAt(x2, 5) << 5
                    | CoordinateConverter.bitAt(x2, 6) << 6 | CoordinateConverter.bitAt(x2, 7) << 7;
            m[3] = CoordinateConverter.bitAt(x2, 8) << 0 | CoordinateConverter.bitAt(x2, 9) << 1
                    | CoordinateConverter.bitAt(x2, 10) << 2 | CoordinateConverter.bitAt(x2, 11) << 3
                    | CoordinateConverter.bitAt(x2, 12) << 4 | CoordinateConverter.bitAt(x2, 13) << 5
                    | CoordinateConverter.bitAt(x2, 14) << 6 | CoordinateConverter.bitAt(x2, 15) << 7;
            m[4] = CoordinateConverter.bitAt(x3, 0) << 0 | CoordinateConverter.bitAt(x3, 1) << 1
                    | CoordinateConverter.bitAt(x3, 2) << 2 | CoordinateConverter.bitAt(x3, 3) << 3
                    | CoordinateConverter.bitAt(x3, 4) << 4 | CoordinateConverter.bitAt(x3, 5) << 5
                    | CoordinateConverter.bitAt(x3, 6) << 6 | CoordinateConverter.bitAt(x3, 7) << 7;
            m[5] = CoordinateConverter.bitAt(x3, 8) << 0 | CoordinateConverter.bitAt(x3, 9) << 1
                    | CoordinateConverter.bitAt(x3, 10) << 2 | CoordinateConverter.bitAt(x3, 11) << 3
                    | CoordinateConverter.bitAt(x3, 12) << 4 | CoordinateConverter.bitAt(x3, 13) << 5
                    | CoordinateConverter.bitAt(x3, 14) << 6 | CoordinateConverter.bitAt(x3, 15) << 7;
            m[6] = CoordinateConverter.bitAt(x4, 0) << 0 | CoordinateConverter.bitAt(x4, 1) << 1
                    | CoordinateConverter.bitAt(x4, 2) << 2 | CoordinateConverter.bitAt(x4, 3) << 3
                    | CoordinateConverter.bitAt(x4, 4) << 4 | CoordinateConverter.bitAt(x4, 5) << 5
                    | CoordinateConverter.bitAt(x4, 6) << 6 | CoordinateConverter.bitAt(x4, 7) << 7;
            m[7] = CoordinateConverter.bitAt(x4, 8) << 0 | CoordinateConverter.bitAt(x4, 9) << 1
                    | CoordinateConverter.bitAt(x4, 10) << 2 | CoordinateConverter.bitAt(x4, 11) << 3
                    | CoordinateConverter.bitAt(x4, 12) << 4 | CoordinateConverter.bitAt(x4, 13) << 5
                    | CoordinateConverter.bitAt(x4, 14) << 6 | CoordinateConverter.bitAt(x4, 15) << 7;
        } catch (Exception e) {
        }
        // The array always has eight entries. If a bitAt call throws, the entries not yet filled
        // stay 0 and the partial array is still returned.
        return m;
    }

    /**
     * Splits an NMEA coordinate into four numbers. A character at index 4+j is skipped, e.g.
     * "5530.1234" gives {55, 30, 12, 34}. With isLongitude the first group has three characters,
     * e.g. "03730.5678" gives {37, 30, 56, 78}. Null or empty input returns all zeros. If parsing
     * stops partway, the groups after that point stay 0.
     */
    public static int[] parseDigitGroups(String p, boolean isLongitude) {
        int[] result = new int[4];
        if (p != null && p.length() != 0) {
            int j = isLongitude ? 1 : 0;
            try {
                result[0] = Integer.parseInt(p.substring(0, j + 2));
                result[1] = Integer.parseInt(p.substring(2 + j, 4 + j));
                // A string one character short of the usual length gives a one-digit third group.
                // "5530.1" (length 6) gives 1, not 10; the next read then throws, so the fourth
                // group stays 0.
                if (p.length() == 6 + j)
                    result[2] = Integer.parseInt(String.valueOf(p.charAt(5 + j)));
                else
                    result[2] = Integer.parseInt(p.substring(5 + j, 7 + j));
                // Here "5530.123" (length 8) gives 12 for the third group and 3 for the fourth.
                if (p.length() == 8 + j)
                    result[3] = Integer.parseInt(String.valueOf(p.charAt(7 + j)));
                else
                    result[3] = Integer.parseInt(p.substring(7 + j, 9 + j));
            } catch (Exception e1) {

            }
        }
        return result;
    }

    /**
     * Only field 7 of GGA, the satellite count, is read. An empty field throws, and resetState
     * then also wipes the data taken from RMC.
     */
    private void parseGga(String sentence) {
        String param[] = sentence.split(",");
        try {
            satellites = Integer.parseInt(param[7]);
        } catch (Exception e) {
            resetState();
        }
    }

    /**
     * The checksum is the XOR of every character between the leading '$' and the '*', compared
     * with the hex digits after the '*'. For "$AB*03", 'A' (0x41) XOR 'B' (0x42) = 0x03, so it
     * matches.
     */
    private boolean isChecksumValid(String sentence) {
        int calculatedChecksum, parsedChecksum;
        try {
            String data = sentence.substring(1, sentence.length());
            String[] dataRest = data.split("\\*");
            String msg = dataRest[0];
            calculatedChecksum = 0;
            for (int i = 0; i < msg.length(); i++) {
                calculatedChecksum ^= msg.charAt(i);
            }
            // The trailing CR LF is stripped before the hex is parsed. A sentence without '*' has
            // no second part, so the exception path returns false.
            parsedChecksum = Integer.parseInt(dataRest[1].replace("\r\n", ""), 16);
            return parsedChecksum == calculatedChecksum;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Called from start, stop, each parse failure and onProviderDisabled, so the getters return
     * zeros and empty strings until the next good sentence.
     */
    private void resetState() {
        satellites = 0;
        year = month = day = hour = minute = second = speed = course = 0;
        isNorth = isEast = isValid = false;
        latitude = longitude = 0d;
        date = longitudeText = latitudeText = time = "";
    }

    /**
     * Only obtains the LocationManager; nothing is registered until start is called.
     */
    public GpsNmeaReader(Context ctx) {
        locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * A second call while already started does nothing. Updates are requested at a 500 ms minimum
     * interval and 0 m minimum distance, but onLocationChanged ignores them; every value comes
     * from the NMEA callback.
     */
    public void start() {
        if (!started) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 0, this);
            locationManager.addNmeaListener(this);
            started = true;
            resetState();
        }
    }

    /**
     * After stopping, every getter returns its cleared value instead of the last fix.
     */
    public void stop() {
        if (started) {
            locationManager.removeNmeaListener(this);
            locationManager.removeUpdates(this);
            started = false;
            resetState();
        }
    }

    public int getSatellites() {
        return satellites;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public int getSpeed() {
        return speed;
    }

    public int getCourse() {
        return course;
    }

    public boolean isNorth() {
        return isNorth;
    }

    public boolean isEast() {
        return isEast;
    }

    public boolean isValid() {
        return isValid;
    }

    /**
     * This is the raw ddmm.mmmm number with no sign applied; check isNorth for the hemisphere.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Returns the ddmmyy string from the last good RMC, or "" before one arrives.
     */
    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getLatitudeText() {
        return latitudeText;
    }

    public String getLongitudeText() {
        return longitudeText;
    }

    /**
     * Sentences from other talker prefixes, such as $GNRMC, are ignored. A sentence with a bad
     * checksum is dropped and leaves the current state untouched.
     */
    @Override
    public void onNmeaReceived(long timestamp, String nmea) {
        boolean isGgaSentence = nmea.startsWith("$GPGGA");
        boolean isRmcSentence = nmea.startsWith("$GPRMC");
        if (isRmcSentence || isGgaSentence) {
            if (isChecksumValid(nmea) && isGgaSentence) {
                parseGga(nmea);
            } else if (isChecksumValid(nmea) && isRmcSentence) {
                parseRmc(nmea);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {
    }

    /**
     * Clears state so a disabled GPS provider does not leave an old fix readable.
     */
    @Override
    public void onProviderDisabled(String s) {
        resetState();
    }
}

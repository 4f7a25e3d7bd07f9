/*
 * Collects phone-network data: a device identifier, the operator's MCC and MNC, the LAC and CID of
 * the current GSM cell, and a signal level of 0 or 2 to 6. The identifier and operator codes are
 * loaded in the constructor and again on every getDeviceId call. The cell data changes only when
 * refreshCellLocation is called, and the signal level only while listening is on between
 * startListening and stopListening.
 */
package app.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import java.util.Locale;

public class PhoneStateMonitor extends PhoneStateListener {
	private TelephonyManager telephony;
	private GsmCellLocation cellLocation;
	private Context context;
	private SharedPreferences prefs;
	private int mcc;
	private int mnc;
	private String deviceId;
	private boolean listening;
	private int signalLevel;

	public PhoneStateMonitor(Context context) {
		Log.d("Mobile","Create");
		this.context = context;
		prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		try {
			telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadDeviceId();		
	}

	/**
	 * The id is tried in this order: the stored "device_id" preference, then the telephony device
	 * id. If that yields null, a non-GSM phone tries the ro.serialno system property, and
	 * otherwise the stored value is used again. A usable id is saved to preferences only when none
	 * is stored yet, and from then on the stored id is used first on each load.
	 */
	private void loadDeviceId() {
		try {
			if (telephony == null) 	telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = prefs.getString("device_id", "FFFFFFFFFFFFFFFF");
			if (deviceId.length() == 0 || deviceId.equals("FFFFFFFFFFFFFFFF")) {
				deviceId = telephony.getDeviceId();				
			}
			String networkOperator = telephony.getNetworkOperator();
			// The operator string is the three MCC digits followed by the MNC, so "12345" gives
			// mcc 123 and mnc 45. A string of three characters or fewer leaves the earlier values.
			if (networkOperator != null && networkOperator.length() > 3) {
				mcc = Integer.parseInt(networkOperator.substring(0, 3));
				mnc = Integer.parseInt(networkOperator.substring(3));
			}
		} catch (Exception e) {
            e.printStackTrace();
        } finally {
        	// The finally block runs even when an exception above interrupted loading, so these
        	// fallbacks also cover a failed telephony lookup.
        	if (deviceId == null && telephony.getPhoneType() != TelephonyManager.PHONE_TYPE_GSM) {
				try {
					deviceId = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(context, "ro.serialno");
				} catch (Exception e) {
					deviceId = prefs.getString("device_id", "FFFFFFFFFFFFFFFF");
				}				
			} else if (deviceId == null && telephony.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
				deviceId = prefs.getString("device_id", "FFFFFFFFFFFFFFFF");		
			}
			// The id is not saved or padded when it is empty or equals either of the two sentinel
			// strings, compared in upper case. For example, "A1B2" on a non-GSM phone becomes
			// "FFFFFFFFFFFFA1B2".
			if (deviceId.length() > 0
					&& !deviceId.toUpperCase(Locale.getDefault()).equals("FFFFFFFFFFFFFFFF") 
					&& !deviceId.toUpperCase(Locale.getDefault()).equals("01234567890ABCDEF")) {
				// non-GSM ids are left-padded with 'F' to 16 characters
				if (telephony.getPhoneType() != TelephonyManager.PHONE_TYPE_GSM && deviceId.length() < 16) {
					StringBuffer sb = new StringBuffer(deviceId);
					while (sb.length() < 16) sb.insert(0, 'F');
					deviceId = sb.toString();
				}
				if (prefs.getString("device_id", "").length() == 0) {
					prefs.edit().putString("device_id", deviceId).commit();
				}
			}
        }
	}
	
	// must call when you sending
	public void refreshCellLocation() {
		// getLac and getCid read this snapshot and return 0 until it has been taken, and on a
		// phone whose cell is not a GSM one.
		cellLocation = null;
		CellLocation location = telephony.getCellLocation();
		if (location instanceof GsmCellLocation) cellLocation = (GsmCellLocation) location;
	}
	
	public int getLac() {
		return (cellLocation == null) ? 0 : cellLocation.getLac();
	}
	
	public int getCid() {
		return (cellLocation == null) ? 0 : cellLocation.getCid();
	}
	
	public int getMcc() {
		return mcc;
	}
	
	public int getMnc() {
		return mnc;
	}
	
	public String getDeviceId() {
		loadDeviceId();
		return deviceId;
	}
	
	public int getSignalLevel() {
		return signalLevel;
	}
	
	/**
	 * The listening flag turns repeated starts or stops into no-ops, so listen calls stay paired.
	 */
	public void startListening() {
		if(telephony != null && !listening) {
			telephony.listen(this, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
			listening = true;
		}
	}
	
	public void stopListening() {
		if(telephony != null && listening) {
			telephony.listen(this,PhoneStateListener.LISTEN_NONE);
			listening = false;
		}
	}
	
	
	/**
	 * Maps the GSM ASU reading to a level: 0 or 99 gives 0, other values below 5 give 2, 5-7 give
	 * 3, 8-11 give 4, 12-13 give 5, and 14 or more give 6. For example, ASU 10 gives 4; level 1 is
	 * never produced.
	 */
	@Override 
	public void onSignalStrengthsChanged(SignalStrength s) { 
	    super.onSignalStrengthsChanged(s);
	    int asu = s.getGsmSignalStrength();
        if (asu == 0 || asu == 99)
        	signalLevel = 0;
        else if (asu < 5) 
        	signalLevel = 2;
        else if (asu >= 5 && asu < 8)
        	signalLevel = 3;
        else if (asu >= 8 && asu < 12)
        	signalLevel = 4;  
        else if (asu >= 12 && asu < 14)
        	signalLevel = 5;  
        else if (asu >= 14)
        	signalLevel = 6;  
	}
}

/*
 * Reads altitude-chamber settings from the app's default SharedPreferences: whether altitude mode
 * is on, and how many patient cells to show. The cell count is the number inside a stored
 * configuration string, with a string resource used as the fallback.
 */
package com.lanritor.zalrovia.presentation.tracking.altitudechamber;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanritor.zalrovia.R;

public class AltitudeIO {
	public static final String ALTITUDE_CONFIG = "altitude_configuration";
	public static final String IS_ALTITUDE_MODE = "is_altitude_chamber";
	final Application application;

	public AltitudeIO(Application application) {
		this.application = application;
	}

	public int getAltitudePatientCount(){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
		String config = preferences.getString(ALTITUDE_CONFIG, application.getResources().getString(R.string.altitude_chamber_14));
		// Each run of non-digits becomes a space and the ends are trimmed, so a value such as
		// "Chamber 14" gives 14. A string holding two numbers, or none, makes Integer.valueOf
		// throw NumberFormatException.
		int num = Integer.valueOf(config.replaceAll("[^0-9]+", " ").trim());//extract number
		// Example: a configured 14 gives 18 cells.
		return num + 4;
	}

	public boolean isAltitudeChamber() {
		return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(IS_ALTITUDE_MODE, false);
	}

}

package com.eltania.callernameannouncer;

import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * PreferenceActivity and addPreferencesFromResource are deprecated.
 */
@SuppressWarnings("deprecation")
public class EditPreferences extends PreferenceActivity{
	/**
	 * These settings live in the default shared preferences, not the "SpeakCallerName" file the
	 * receivers read.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {  
		
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences);

    }
	/**
	 * Writes the saved ringtone, notification and alarm sounds to the system defaults each time
	 * the screen comes to the front. A sound never saved here leaves the system's as it is.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Apply the sounds saved in the app settings to the system
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Get saved ringtone uri from preference
		Uri savedRingtoneUri = Uri.parse(sharedPref.getString("ringtone", "<unset>"));
		// Set actual ringtone uri to saved ringtone uri
		if (sharedPref.contains("ringtone")) {
			RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, savedRingtoneUri);
		}
		
		// Get saved notification uri from preference
		Uri savedNotificationUri = Uri.parse(sharedPref.getString("notification", "<unset>"));
		// Set actual notification uri to saved notification uri
		if (sharedPref.contains("notification")) {
			RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, savedNotificationUri);
		}
		
		// Get saved alarm uri from preference
		Uri savedAlarmUri = Uri.parse(sharedPref.getString("alarm", "<unset>"));
		// Set actual alarm uri to saved alarm uri
		if (sharedPref.contains("alarm")) {
			RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, savedAlarmUri);
		}
	}

	/**
	 * Repeats the same writes on leaving the screen, so sounds chosen here reach the system before
	 * the user moves on. Missing keys are skipped the same way.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		// Apply the sounds saved in the app settings to the system
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Get saved ringtone uri from preference
		Uri defaultRingtoneUri = Uri.parse(sharedPref.getString("ringtone", "<unset>"));
		// Set actual ringtone uri to saved ringtone uri
		if (sharedPref.contains("ringtone")) {
			RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, defaultRingtoneUri);
		}
		
		// Get saved notification uri from preference
		Uri defaultNotificationUri = Uri.parse(sharedPref.getString("notification", "<unset>"));
		// Set actual notification uri to saved notification uri
		if (sharedPref.contains("notification")) {
			RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, defaultNotificationUri);
		}
		
		// Get saved alarm uri from preference
		Uri defaultAlarmUri = Uri.parse(sharedPref.getString("alarm", "<unset>"));
		// Set actual alarm uri to saved alarm uri
		if (sharedPref.contains("alarm")) {
			RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, defaultAlarmUri);
		}
	}
	
}

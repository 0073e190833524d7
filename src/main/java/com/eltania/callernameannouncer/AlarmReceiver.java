/*
 * Decides whether to announce a caller's name again each time this broadcast arrives, using the
 * ringer mode and the "SpeakCallerName" preferences. Announcing means restarting the TTS_call
 * service. The static counter MyCallReceiver.countRepeatSpeakingName is shared with that class and
 * goes up by one per restart. Because the check is <=, a counter equal to "RepeatSpeakCount"
 * (default 100) still gets one more run.
 */
package com.eltania.callernameannouncer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;

public class AlarmReceiver extends BroadcastReceiver {
	AudioManager am;
	Intent service_intent;
	private  SharedPreferences sharedPref;

	@Override
	public void onReceive(Context context, Intent intent) {
		sharedPref = context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
		service_intent = new Intent(context, TTS_call.class);
		am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		switch (am.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			if (sharedPref.getBoolean("AnnouncewhileSilentMode", true)) {
				if (MyCallReceiver.countRepeatSpeakingName <= sharedPref.getInt("RepeatSpeakCount", 100)) {
					MyCallReceiver.countRepeatSpeakingName +=1;
					// Stopping first makes the start create the service anew rather than send
					// another start to an instance already running.
					context.stopService(service_intent);
					context.startService(service_intent);
				}
			}

			
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			if (sharedPref.getBoolean("AnnouncewhileVibrationMode", true)) {
				if (MyCallReceiver.countRepeatSpeakingName <= sharedPref.getInt("RepeatSpeakCount", 100)) {
					MyCallReceiver.countRepeatSpeakingName +=1;
					context.stopService(service_intent);
					context.startService(service_intent);
				}
			}
		
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			// Normal mode has no on/off preference, so only the repeat limit applies.
			if (MyCallReceiver.countRepeatSpeakingName <= sharedPref.getInt("RepeatSpeakCount", 100)){
				MyCallReceiver.countRepeatSpeakingName +=1;
				context.stopService(service_intent);
				context.startService(service_intent);
			}
			break;
		}
	}

}

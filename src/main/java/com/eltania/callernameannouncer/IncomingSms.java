/*
 * Reads each incoming SMS into the static senderNum and message fields, then chooses by ringer
 * mode whether to restart the TTS_sms service and post a notification. Nothing is announced while
 * "Call_Is_Active" is true. Silent and vibrate modes record "CurrentSilentState" as true and run
 * only when their preference allows. Normal mode saves the current ring volume under "RingVolume"
 * and sets it to 3 before choosing. Any exception while parsing or dispatching is caught and
 * dropped, so a bad broadcast does nothing further.
 */
package com.eltania.callernameannouncer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

public class IncomingSms extends BroadcastReceiver {

	final SmsManager sms = SmsManager.getDefault();
	private SharedPreferences sharedPref;
	/**
	 * These three are reloaded from preferences on every broadcast, so the initial values here are
	 * never the ones used.
	 */
	private boolean bolOnCall = false;
	private boolean bolOnSilent = false;
	private boolean bolOnVibration = false;
	/**
	 * Static, so the last sender and text outlive this receiver instance and can be read by other
	 * classes in the process.
	 */
	static String senderNum;
	static String message = "";
	AudioManager am ;
	private SharedPreferences.Editor prefEditor;

	@Override
	public void onReceive(Context context, Intent intent) {
		// ---get the SMS message passed in---
		Bundle bundle = intent.getExtras();
		sharedPref = context.getSharedPreferences("SpeakCallerName",Context.MODE_PRIVATE);
		am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		bolOnCall = sharedPref.getBoolean("Call_Is_Active", false);
		bolOnSilent = sharedPref.getBoolean("AnnouncewhileSilentMode", true);
		bolOnVibration = sharedPref.getBoolean("AnnouncewhileVibrationMode", true);

		SmsMessage[] msgs = null;
		if (bundle != null) {
			// ---retrieve the SMS message received---
			try {
				// If the extra is missing, pdus is null and the length access throws. The catch
				// below ends the call with no announcement.
				Object[] pdus = (Object[]) bundle.get("pdus");
				msgs = new SmsMessage[pdus.length];
				// Each PDU sets senderNum and adds its part to message, so a multi-part SMS is read
				// whole.
				message = "";
				for (int i = 0; i < msgs.length; i++) {
					msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

					// Overwritten for each part, so the sender of the last part is kept.
					senderNum = msgs[i].getDisplayOriginatingAddress();
					message += msgs[i].getDisplayMessageBody();

				}

				if(!bolOnCall){
					switch(am.getRingerMode()){
					case AudioManager.RINGER_MODE_SILENT:

						if(bolOnSilent){
							prefEditor = sharedPref.edit();
							// Records silent and vibrate modes as true; normal mode stores false.
							prefEditor.putBoolean("CurrentSilentState", true);
							prefEditor.commit();
							// Stop before start so TTS_sms is created afresh for the new message.
							context.stopService(new Intent(context, TTS_sms.class));

							context.startService(new Intent(context, TTS_sms.class));
							showNotification(context);

						}
						break;
					case AudioManager.RINGER_MODE_VIBRATE:
						if(bolOnVibration){
							context.stopService(new Intent(context, TTS_sms.class));
							context.startService(new Intent(context, TTS_sms.class));
							showNotification(context);


							prefEditor = sharedPref.edit();
							prefEditor.putBoolean("CurrentSilentState", true);
							prefEditor.commit();


						}
						break;
					case AudioManager.RINGER_MODE_NORMAL:
						// These steps run in normal mode whatever the announcement preferences
						// say, so the volume is saved and changed even when nothing is spoken.
						prefEditor = sharedPref.edit();
						prefEditor.putBoolean("CurrentSilentState", false);
						// The user's ring volume, put back once the message has been read.
						prefEditor.putInt("RingVolume", am.getStreamVolume(AudioManager.STREAM_RING));
						prefEditor.commit();

						// Ring volume index 3.
						am.setStreamVolume(AudioManager.STREAM_RING, 3, AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
						// With "smsContent" false, both later branches test "sms" (default true).
						// For example, smsContent false and sms false starts no service and posts
						// no notification, but the ring volume is still 3.
						if (sharedPref.getBoolean("smsContent", true)){
							context.stopService(new Intent(context, TTS_sms.class));
							context.startService(new Intent(context, TTS_sms.class));
							showNotification(context);
						} else if (sharedPref.getBoolean("ContactName", false)){
							if (sharedPref.getBoolean("sms", true) || sharedPref.getBoolean("smsContent", true)){
								context.stopService(new Intent(context, TTS_sms.class));
								context.startService(new Intent(context, TTS_sms.class));
								showNotification(context);
							}
						} else if (!sharedPref.getBoolean("ContactName", false)){
							if (sharedPref.getBoolean("sms", true) || sharedPref.getBoolean("smsContent", true)){
								context.stopService(new Intent(context, TTS_sms.class));
								context.startService(new Intent(context, TTS_sms.class));
								showNotification(context);
							}
						}

						break;
					}

				}

			} catch (Exception e) {
			}
			
		}
	}

	/**
	 * Posts a notification with the app name and the stop-announcement text. Tapping it opens
	 * sweetDialog_activity.
	 */
	public void showNotification(Context context) {

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				new Intent(context, sweetDialog_activity.class), 0);
		Notification notification;
		notification = new Notification.Builder(context)
				.setContentTitle(context.getResources().getString(R.string.app_name))
				.setContentText(context.getResources().getString(R.string.stop_announcement))
				.setSmallIcon(R.drawable.alert_ic_launcher).setContentIntent(contentIntent)
				.build();

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The fixed id 0 makes each new message replace the earlier notification instead of adding
		// another.
		notificationManager.notify(0, notification);
	}
}

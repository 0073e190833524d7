/*
 * Reacts to phone-state broadcasts by setting the ring volume and starting or stopping a repeating
 * alarm aimed at AlarmReceiver. On RINGING with a number, it stores that number in the static
 * incomingNumber and arms the alarm; TTS_call reads that number once its speech engine is ready.
 * IDLE and OFFHOOK cancel the alarm, clear TTS_call.keepAnnouncing and stop TTS_call. The
 * "Call_Is_Active" preference is set true only on OFFHOOK with a non-empty number, and false in
 * every other handled branch.
 */
package com.eltania.callernameannouncer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

public class MyCallReceiver extends BroadcastReceiver {
    /**
     * Written on every broadcast and read by TTS_call.onInit, so it must hold the caller's number
     * before that service's speech engine finishes starting.
     */
    static String incomingNumber;
    static int countRepeatSpeakingName = 1;
    Intent service_intent;
    Context ctx;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor prefEditor;

    @Override
    public void onReceive(Context context, Intent intent) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        sharedPref = context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
        service_intent = new Intent(context, TTS_call.class);
        countRepeatSpeakingName = 1;
        if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            // With "call" on (unset means off here) the ring stream goes to index 3, otherwise to
            // 7; these are raw volume indexes, not fractions of the stream maximum.
            if (sharedPref.getBoolean("call", false) == true) {
                am.setStreamVolume(AudioManager.STREAM_RING, 3, AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
            } else {
                am.setStreamVolume(AudioManager.STREAM_RING, 7, AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
            }

            incomingNumber = intent.getStringExtra("incoming_number");
            // Only an exact empty string stops the service; a null number does not equal "" and so
            // takes the scheduling branch.
            if ("".equals(incomingNumber)) {
                context.stopService(service_intent);
            } else {
                TTS_call.keepAnnouncing = true;
                Intent intent1 = new Intent(context, AlarmReceiver.class);
                // Request code 0 with an explicit AlarmReceiver intent gives the same
                // PendingIntent that the IDLE and OFFHOOK branches build, which is what lets their
                // cancel calls remove this alarm.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent1, 0);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The period is 4000 ms plus the stored delay; with "DelayInMilliSeconds" at 1500
                // the alarm repeats about every 5500 ms, starting now, and inexact repeating lets
                // the system shift each firing.
                int loopThreshold = 4000 + sharedPref.getInt("DelayInMilliSeconds", 0);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), loopThreshold, pendingIntent);
            }
            prefEditor = sharedPref.edit();
            prefEditor.putBoolean("Call_Is_Active", false);
            prefEditor.commit();
        } else if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            am.setStreamVolume(AudioManager.STREAM_RING, 7, AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
            incomingNumber = intent.getStringExtra("incoming_number");
            // Both number cases end the same way: announcing is switched off, the service is
            // stopped and the alarm is cancelled.
            if ("".equals(incomingNumber)) {
                TTS_call.keepAnnouncing = false;
                context.stopService(service_intent);
                Intent intent1 = new Intent(context, AlarmReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent1, 0);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            } else {
                TTS_call.keepAnnouncing = false;
                context.stopService(service_intent);
                Intent intent1 = new Intent(context, AlarmReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent1, 0);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                context.stopService(service_intent);
            }
            prefEditor = sharedPref.edit();
            prefEditor.putBoolean("Call_Is_Active", false);
            prefEditor.commit();
        } else if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            am.setStreamVolume(AudioManager.STREAM_RING, 7, AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
            incomingNumber = intent.getStringExtra("incoming_number");
            if ("".equals(incomingNumber)) {
                TTS_call.keepAnnouncing = false;
                context.stopService(service_intent);
                Intent intent1 = new Intent(context, AlarmReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent1, 0);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                prefEditor = sharedPref.edit();
                prefEditor.putBoolean("Call_Is_Active", false);
                prefEditor.commit();
            } else {
                // Only an answered call with a known number marks the call as active; the
                // announcement loop is torn down in both cases.
                prefEditor = sharedPref.edit();
                prefEditor.putBoolean("Call_Is_Active", true);
                prefEditor.commit();
                TTS_call.keepAnnouncing = false;
                context.stopService(service_intent);
                Intent intent1 = new Intent(context, AlarmReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent1, 0);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                context.stopService(service_intent);
            }
        } else {
            // Any other state clears the shared number, so a later read in TTS_call sees an empty
            // string.
            incomingNumber = "";
            context.stopService(service_intent);
        }
    }
}

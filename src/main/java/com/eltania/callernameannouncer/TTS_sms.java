/*
 * Reads an incoming SMS aloud as a one-shot service: onCreate starts a TextToSpeech engine, and
 * onInit, once it succeeds, sets the language, registers a progress listener and calls
 * getContactName with IncomingSms.senderNum. getContactName looks the sender up in the contacts
 * and speaks, on the alarm stream, the sender's name or an unknown-number phrase. When
 * "smsContent" is on, it also speaks the text from IncomingSms.message. The listener's onDone
 * clears notification 0, stops the service and may restore the ring volume, and onDestroy ends the
 * process after releasing the engine.
 */
package com.eltania.callernameannouncer;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TTS_sms extends Service implements TextToSpeech.OnInitListener {
    /**
     * Utterance parameters rebuilt on each getContactName call: the alarm stream for playback and
     * the id "SOME MESSAGE".
     */
    HashMap<String, String> myHashAlarm;
    boolean onTime = true;
    AudioManager am;
    private TextToSpeech textospech;
    private SharedPreferences sharedPref;

    @Override
    public void onCreate() {

        textospech = new TextToSpeech(this, this);
        sharedPref = getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            try {
                Locale language = new Locale(sharedPref.getString("key1", "eng"));
                // Any answer other than plain LANG_AVAILABLE opens the installer for the stored
                // voice, and setup continues regardless.
                if (textospech.isLanguageAvailable(language) != TextToSpeech.LANG_AVAILABLE) {
                    Intent installIntent = new Intent();
                    installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    ArrayList<String> availablevoices = new ArrayList<String>();
                    availablevoices.add(sharedPref.getString("key1", "eng"));
                    installIntent.putStringArrayListExtra(TextToSpeech.Engine.EXTRA_CHECK_VOICE_DATA_FOR, availablevoices);
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(installIntent);
                }
                // Registered before any speak call, so onDone is in place for the first utterance.
                textospech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {

                    }

                    @Override
                    public void onDone(String utteranceId) {
                        // After the message has been read, this clears notification 0 and stops
                        // the service. It restores the ring volume saved as "RingVolume" only if
                        // "CurrentSilentState" is stored as false; unset counts as true.
                        cancelNotification(0);
                        stopService(new Intent(TTS_sms.this, TTS_sms.class));
                        if (sharedPref.getBoolean("CurrentSilentState", true) == false) {
                            am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                            am.setStreamVolume(AudioManager.STREAM_RING, sharedPref.getInt("RingVolume", 7), AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
                        }

                    }

                    @Override
                    public void onError(String utteranceId) {
                    }
                });
                int result;
                // All three branches make the same setLanguage call, so the version check does not
                // change the result.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    result = textospech.setLanguage(language);
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)


                {


                    result = textospech.setLanguage(language);
                } else




                {
                    result = textospech.setLanguage(language);


                }


                if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                    // Either preference being on lets the message be announced, and both default
                    // to on; getContactName decides which parts are spoken.
                    if (sharedPref.getBoolean("sms", true) == true || sharedPref.getBoolean("smsContent", true) == true) {
                        getContactName(IncomingSms.senderNum);
                    }
                } else {
                    Intent installIntent = new Intent();
                    installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(installIntent);

                }
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void onDestroy() {
        if (textospech != null) {
            textospech.stop();
            textospech.shutdown();
        }
        super.onDestroy();
        // Ends the whole app process after the engine is released, so every other component
        // running in it stops as well.
        System.exit(0);
    }

    /**
     * Has no try of its own; exceptions here, for example from a null cursor, land in onInit's
     * catch and nothing is spoken.
     */
    public void getContactName(String num) {
        myHashAlarm = new HashMap<String, String>();
        // Playing on the alarm stream means the announcement follows the alarm volume rather than
        // the ring or notification volume.
        myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ALARM));
        myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "SOME MESSAGE");
        String name = "";
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(num));
        Cursor c = getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);

        // Each matching contact row speaks with QUEUE_FLUSH, so the last match replaces earlier
        // ones. "smsContent" takes precedence: with it on, the message text is added, and "sms"
        // alone gives only the sender.
        while (c.moveToNext()) {
            name = c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            if (sharedPref.getBoolean("smsContent", true) == true) {
                textospech.setSpeechRate(sharedPref.getFloat("rate", 1.0F));
                textospech.speak(getResources().getString(R.string.you_have_a_message_from) + " "+ c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)) + " " + getResources().getString(R.string.and_the_message_is) + " " + IncomingSms.message, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
            } else if (sharedPref.getBoolean("sms", true) == true) {
                textospech.setSpeechRate(sharedPref.getFloat("rate", 1.0F));
                textospech.speak(getResources().getString(R.string.you_have_a_message_from) + " " + c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)), TextToSpeech.QUEUE_FLUSH, myHashAlarm);
            }
        }
        c.close();
        // The unknown-sender path needs a non-empty message and no contact row read; an unknown
        // sender with an empty message gets no speech.
        if (name == "" && !IncomingSms.message.equalsIgnoreCase("")) {
            if (sharedPref.getBoolean("smsContent", true) == true) {
                textospech.setSpeechRate(sharedPref.getFloat("rate", 1.0F));
                // With "ContactName" on, unknown senders are not spoken; the notification is
                // cleared and the service is stopped directly, because no utterance will reach
                // onDone.
                if (sharedPref.getBoolean("ContactName", false) == false) {
                    textospech.speak(getResources().getString(R.string.you_have_a_message_from) + " " + getResources().getString(R.string.unknown_number) + " " + getResources().getString(R.string.and_the_message_is) + " " + IncomingSms.message, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
                } else {
                    cancelNotification(0);
                   stopService(new Intent(TTS_sms.this, TTS_sms.class));
                }
            } else {
                textospech.setSpeechRate(sharedPref.getFloat("rate", 1.0F));
                if (sharedPref.getBoolean("ContactName", false) == false) {
                    textospech.speak(getResources().getString(R.string.you_have_a_message_from) + " " + getResources().getString(R.string.unknown_number), TextToSpeech.QUEUE_FLUSH, myHashAlarm);
                } else {
                    cancelNotification(0);
                    stopService(new Intent(TTS_sms.this, TTS_sms.class));
                }
            }
        }
    }

    /**
     * Cancels notification notifyId through the application's NotificationManager; getContactName
     * and onDone pass 0.
     */
    public void cancelNotification(int notifyId) {
        String ns = Context.NOTIFICATION_SERVICE;
        if (ns != null) {
            NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(ns);
            nMgr.cancel(notifyId);
        }
    }

}

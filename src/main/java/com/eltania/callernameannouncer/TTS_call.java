/*
 * Speaks the caller's name as a one-shot service: onCreate starts a TextToSpeech engine, and its
 * asynchronous onInit sets the language from the "key1" preference, then passes
 * MyCallReceiver.incomingNumber to getContactName. getContactName looks the number up in the
 * contacts provider and speaks either the name or an unknown-caller phrase under the utterance id
 * "CALLER NAME". When that utterance completes, the service stops itself.
 */
package com.eltania.callernameannouncer;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TTS_call extends Service implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
    static boolean keepAnnouncing = true;// whether the repeated announcement may go on
    private TextToSpeech mTts;
    private SharedPreferences sharedPref;

    @Override
    public void onCreate() {
        mTts = new TextToSpeech(this, this);
        sharedPref = getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
    }


    @Override
    public void onDestroy() {
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Any exception from the lookup, such as a null cursor, is caught and ignored, leaving name
     * empty so the unknown-caller branch decides what happens.
     */
    public void getContactName(String incomingNumber) {
        // The utterance id lets onUtteranceCompleted stop the service after speaking.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "CALLER NAME");
        String name = "";
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(incomingNumber));
            Cursor c = getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            // Each matching row speaks with QUEUE_FLUSH, so when several contacts match, each new
            // utterance replaces the previous one and only the last name plays through.
            while (c.moveToNext()) {

                name = c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                if (keepAnnouncing == false) {
                    stopService(new Intent(TTS_call.this, TTS_call.class));
                }
                mTts.setSpeechRate(sharedPref.getFloat("rate", 1.0F));
                mTts.speak(c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)) + " " + getResources().getString(R.string.is_calling_you), TextToSpeech.QUEUE_FLUSH, params);

            }
            c.close();
        } catch (Exception e) {
        }
        // name still holds the initial literal only when no row was read, so this branch runs for
        // a non-empty number that matched no contact.
        if (!incomingNumber.equalsIgnoreCase("") && name == "") {
            if (keepAnnouncing == false) {
                stopService(new Intent(TTS_call.this, TTS_call.class));
            }
            mTts.setSpeechRate(sharedPref.getFloat("rate", 1.0F));
            // With "ContactName" on, unknown callers are not spoken; notification 0 is cancelled
            // instead and no utterance is queued, so onUtteranceCompleted is not reached from this
            // path.
            if (sharedPref.getBoolean("ContactName", false) == false) {
                mTts.speak(getResources().getString(R.string.an_unknown) + " " + getResources().getString(R.string.is_calling_you), TextToSpeech.QUEUE_FLUSH, params);
            } else {
                cancelNotification(0);

            }

        }


    }


    @Override
    public void onInit(int status) {
        // A failed engine start produces no speech, and any exception inside is swallowed with the
        // same result.
        if (status == TextToSpeech.SUCCESS) {
            try {

                // The stored string is used as a language code alone, with no country; unset gives
                // "eng".
                Locale language = new Locale(sharedPref.getString("key1", "eng"));
                mTts.setOnUtteranceCompletedListener(this);
                // Any answer other than plain LANG_AVAILABLE opens the voice-data installer, but
                // setup still goes on to setLanguage below.
                if (mTts.isLanguageAvailable(language) != TextToSpeech.LANG_AVAILABLE) {
                    Intent installIntent = new Intent();
                    installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    ArrayList<String> availablevoices = new ArrayList<String>();
                    availablevoices.add(sharedPref.getString("key1", "eng"));
                    installIntent.putStringArrayListExtra(TextToSpeech.Engine.EXTRA_CHECK_VOICE_DATA_FOR, availablevoices);
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(installIntent);
                }
                int result;
                // Every SDK branch makes the same setLanguage call, so the result does not depend
                // on the platform version.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                    result = mTts.setLanguage(language);
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)


                {


                    result = mTts.setLanguage(language);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)


                {
                    result = mTts.setLanguage(language);


                } else {


                    result = mTts.setLanguage(language);
                }

                // The name is spoken only if setLanguage reports neither missing data nor no
                // support; otherwise the voice-data install screen opens. Here an unset "call"
                // preference counts as on, unlike the receiver's default.
                if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                    if (sharedPref.getBoolean("call", true) == true) {
                        getContactName(MyCallReceiver.incomingNumber);
                    }
                } else {
                    Intent installIntent = new Intent();
                    installIntent.setAction(
                            TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(installIntent);
                }

            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onUtteranceCompleted(String utterenceId) {
        // Fires for the "CALLER NAME" utterance from getContactName, because onInit registers this
        // object as the completion listener.
        this.stopSelf();

    }
    /**
     * Cancels the notification with the given id through the application's NotificationManager;
     * getContactName passes 0.
     */
    public void cancelNotification(int notifyId) {
        String ns = Context.NOTIFICATION_SERVICE;
        if (ns != null) {
            NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(ns);
            nMgr.cancel(notifyId);
        }
    }
}

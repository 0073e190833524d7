/*
 * Drives the call path under Robolectric. A phone-state broadcast leads to a repeating alarm, the
 * alarm's broadcast starts TTS_call, and announce creates that service, completes its
 * speech-engine start and returns the sentence spoken. setUp registers the test contacts provider
 * with one known number and makes US English available, so every test begins from the same caller
 * data. Some tests set static fields of MyCallReceiver and TTS_call directly, and that state
 * outlives the single test.
 */
package com.eltania.callernameannouncer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class CallAnnounceTest {
    private Application app;
    private SharedPreferences prefs;
    private AlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Registered under the contacts authority so that the app's phone lookups reach Contacts.
        // names is static, so it is cleared before the one known number is put back.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        Contacts.names.clear();
        Contacts.names.put("5551234", "Alice");
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
    }

    private void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Broadcasts are delivered through the main looper, and idling runs the receivers before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates the started service as Android would and readies its speech engine; returns what it said. */
    static String announce(Class<? extends Service> service, Intent started) {
        // Only create() runs, with the start intent attached, and that is where the service builds
        // its TextToSpeech. onInit is then fired by hand with SUCCESS. The result is null if
        // nothing was spoken.
        Robolectric.buildService(service, started).create();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts.getLastSpokenText();
    }

    private Intent nextStartedService() {
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void ringingFromAContactEndsInItsNameSpokenOnEachAlarm() throws Exception {
        // Call announcing is switched on and a one-second delay stored before the ringing
        // broadcast reads them.
        prefs.edit().putBoolean("call", true).putInt("DelayInMilliSeconds", 1000).commit();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        // Ringing sets the ring stream to volume 3 before any speech.
        assertEquals(3, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_RING));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(5000, alarm.interval);
        // Sending the scheduled PendingIntent by hand runs the alarm broadcast. The TTS_call start
        // it produces is read back next.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = nextStartedService();
        assertEquals(TTS_call.class.getName(), started.getComponent().getClassName());
        assertEquals("Alice is calling you", announce(TTS_call.class, started));
        // No activity was started, so the voice-data installer was not needed for US English.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unknownCallerIsAnnouncedUnlessOnlyContactsAre() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550000");
        Intent started = new Intent(app, TTS_call.class);
        // With ContactName still unset, an unknown number gets the generic sentence. The same
        // intent is then reused with ContactName on, and nothing is spoken.
        assertEquals("An unknown caller is calling you", announce(TTS_call.class, started));
        prefs.edit().putBoolean("ContactName", true).commit();
        assertNull(announce(TTS_call.class, started));
    }

    @Test
    public void answeringEndsTheRepeatsAndMarksTheCallActive() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "5551234");
        // Answering cancels the repeating alarm and stops TTS_call. The Call_Is_Active flag it
        // sets is what keeps the SMS path silent during a call.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertTrue(prefs.getBoolean("Call_Is_Active", false));
        assertEquals(TTS_call.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void repeatsEndWhenTheCallEndsOrIsAnsweredWithAnEmptyNumber() {
        // Both ending states are tried with an empty number, so the alarm must be cancelled even
        // when no number comes with the state.
        for (String end : new String[]{TelephonyManager.EXTRA_STATE_IDLE, TelephonyManager.EXTRA_STATE_OFFHOOK}) {
            phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
            phoneState(end, "");
            assertTrue(end, shadowOf(alarms).getScheduledAlarms().isEmpty());
        }
    }

    @Test
    public void alarmRestartsTheAnnouncementUpToTheRepeatCountAndAsTheRingerModeAllows() {
        prefs.edit().putInt("RepeatSpeakCount", 1).commit();
        // With RepeatSpeakCount 1 and the counter already at 1, the first alarm still starts
        // TTS_call and the second does not. Each alarm therefore uses up one repeat.
        MyCallReceiver.countRepeatSpeakingName = 1;
        Intent alarm = new Intent(app, AlarmReceiver.class);
        app.sendBroadcast(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TTS_call.class.getName(), nextStartedService().getComponent().getClassName());
        app.sendBroadcast(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStartedService());

        // The counter is reset so that silent mode with AnnouncewhileSilentMode off is the only
        // thing left that can block the start.
        MyCallReceiver.countRepeatSpeakingName = 1;
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        prefs.edit().putBoolean("AnnouncewhileSilentMode", false).commit();
        app.sendBroadcast(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStartedService());
    }
}

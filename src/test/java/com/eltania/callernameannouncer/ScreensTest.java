/*
 * Opens each screen the way a drawer tap does, by rebuilding it from the intent that MainActivity
 * started, then checks what the screen stores or changes: the speech language and rate, the
 * default sounds and the stream volumes. The speech test then runs TTS_call to show that the
 * stored language reaches the speech engine. It also reopens the screen to check that the controls
 * are preset from the saved values.
 */
package com.eltania.callernameannouncer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.widget.SeekBar;
import android.widget.Spinner;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The screens that the main screen's drawer opens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the drawer item and starts the screen it asked for. */
    private <T extends Activity> ActivityController<T> open(int item, Class<T> screen) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails at once if the tap started a different screen from the one the caller expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    @Test
    public void speechSettingsAreStoredUsedByTheNextAnnouncementAndShownAgain() {
        setting screen = open(R.id.btnsetting, setting.class).get();
        ((Spinner) screen.findViewById(R.id.spinnerLanguage)).setSelection(1);
        ((SeekBar) screen.findViewById(R.id.seekBarRate)).setProgress(14);
        // Idled so that callbacks queued on the main looper have run before the preferences are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btnOK).performClick();
        assertTrue(screen.isFinishing());
        SharedPreferences prefs = app.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
        assertEquals("fra", prefs.getString("key1", null));
        assertEquals(1.5F, prefs.getFloat("rate", 0), 0.001F);

        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        MyCallReceiver.incomingNumber = "5550000";
        // An unknown number and keepAnnouncing, set by hand, let TTS_call run directly. Only the
        // language it sets is checked, not the sentence.
        TTS_call.keepAnnouncing = true;
        CallAnnounceTest.announce(TTS_call.class, new Intent(app, TTS_call.class));
        // The stored three-letter code is used as it stands, so the engine's language equals
        // Locale("fra"), not Locale.FRANCE.
        assertEquals(new Locale("fra"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());

        setting reopened = open(R.id.btnsetting, setting.class).get();
        assertEquals(1, ((Spinner) reopened.findViewById(R.id.spinnerLanguage)).getSelectedItemPosition());
        // Reopening turns 1.5 back into round(15) - 1 = 14, so the rate survives the round trip.
        assertEquals(14, ((SeekBar) reopened.findViewById(R.id.seekBarRate)).getProgress());
    }

    @Test
    public void savedSoundsBecomeTheSystemDefaults() {
        Uri own = Uri.parse("content://media/internal/audio/media/9");
        // A known ringtone is set first, to show that merely opening the screen leaves the system
        // default unchanged.
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, own);
        ActivityController<EditPreferences> screen = open(R.id.musicbtndrawer, EditPreferences.class);
        assertEquals(own, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertNotNull(screen.get().findPreference("alarm"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("ringtone", "content://media/internal/audio/media/1")
                .putString("notification", "content://media/internal/audio/media/2")
                .putString("alarm", "content://media/internal/audio/media/3").commit();
        // Pausing the screen is what copies the three stored sound URIs into the system defaults.
        screen.pause();
        assertEquals(Uri.parse("content://media/internal/audio/media/1"), RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertEquals(Uri.parse("content://media/internal/audio/media/2"), RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION));
        assertEquals(Uri.parse("content://media/internal/audio/media/3"), RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
    }

    @Test
    public void volumeBarsSetTheirStreamsAndOkCloses() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Alarm volume 4 is set before opening, to show that the bar starts at the stream's
        // current volume.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 4, 0);
        VolumeControl screen = open(R.id.volumebtndrawer, VolumeControl.class).get();
        int[] bars = {R.id.seekBar_Ringtone, R.id.seekBar_Alarm, R.id.seekBar_Notification};
        int[] streams = {AudioManager.STREAM_RING, AudioManager.STREAM_ALARM, AudioManager.STREAM_NOTIFICATION};
        assertEquals(4, ((SeekBar) screen.findViewById(R.id.seekBar_Alarm)).getProgress());
        for (int i = 0; i < bars.length; i++) {
            SeekBar bar = screen.findViewById(bars[i]);
            assertEquals(audio.getStreamMaxVolume(streams[i]), bar.getMax());
            // Each bar writes straight to its stream: progress i + 1 becomes volume i + 1.
            bar.setProgress(i + 1);
            assertEquals(i + 1, audio.getStreamVolume(streams[i]));
        }
        screen.findViewById(R.id.button1).performClick();
        assertTrue(screen.isFinishing());
    }
}

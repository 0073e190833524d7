/*
 * Drives the SMS path. receiveSms turns hex PDUs into bytes and sends them as one SMS_RECEIVED
 * broadcast. The app then starts TTS_sms and posts notification 0, and announce completes the
 * speech-engine start and returns the sentence spoken. Idling the main looper after speech lets
 * the service clear the notification, stop itself and put the ring volume back. setUp puts one
 * sender into the contacts provider and makes only US English available.
 */
package com.eltania.callernameannouncer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SmsAnnounceTest {
    /** A GSM SMS-DELIVER from +15551234567 saying "hello". */
    private static final String PDU = "00040B915155214365F700004210102100000005E8329BFD06";
    /** The two parts of a long SMS (UCS-2) from the same sender: "hello " and "world". */
    private static final String[] LONG_SMS = {
            "00440B915155214365F7000842101021000000120500032A020100680065006C006C006F0020",
            "00440B915155214365F7000842101021000000100500032A02020077006F0072006C0064"};

    private Application app;
    private SharedPreferences prefs;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        Contacts.names.clear();
        Contacts.names.put("+15551234567", "Bob");
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
    }

    /** Delivers the SMS of the given parts; returns the TTS_sms start it led to, or null. */
    private Intent receiveSms(String... parts) {
        Object[] pdus = new Object[parts.length];
        for (int p = 0; p < parts.length; p++) {
            // Every two hex digits make one byte, so a part of n characters gives n / 2 bytes. For
            // example, "FF" parses to 255, and the cast makes it -1.
            byte[] pdu = new byte[parts[p].length() / 2];
            for (int i = 0; i < pdu.length; i++) {
                pdu[i] = (byte) Integer.parseInt(parts[p].substring(2 * i, 2 * i + 2), 16);
            }
            pdus[p] = pdu;
        }
        // The "pdus" extra holds one byte array per part, so a message in several parts arrives as
        // a single broadcast.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", pdus).putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the receiver decided not to announce.
        return shadowOf(app).getNextStartedService();
    }

    private static String announce(Intent started) {
        return CallAnnounceTest.announce(TTS_sms.class, started);
    }

    @Test
    public void smsFromAContactIsReadOutAndItsNotificationClearedWhenDone() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The ring volume is 5 beforehand. The SMS lowers it to 3 for the announcement, and it is
        // 5 again once speech is done.
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        Intent started = receiveSms(PDU);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(TTS_sms.class.getName(), started.getComponent().getClassName());
        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("Stop the announcement", shadowOf(posted).getContentText());

        assertEquals("You have a message from Bob and the message is hello", announce(started));
        // No installer started, because the voice is available.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Idling after speech lets the completion handling run: the notification is removed, the
        // service stops and the volume is restored.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(0));
        assertEquals(TTS_sms.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void aLongSmsIsReadWholeAndVibrateModeKeepsTheRingAsItIs() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // In vibrate mode the ring volume is never lowered and stays 5 before and after speech.
        // The two parts are joined in order into one message.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        assertEquals("You have a message from Bob and the message is hello world", announce(receiveSms(LONG_SMS)));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void aMissingVoiceOpensTheVoiceDataInstaller() {
        prefs.edit().putString("key1", "deu").commit();
        // Only US English was made available, so "deu" cannot be set and nothing is spoken.
        assertNull(announce(receiveSms(PDU)));
        // Asked for once on the availability check and once more when setLanguage fails; newest first.
        Intent retry = shadowOf(app).getNextStartedActivity();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, retry.getAction());
        assertEquals("[deu]", String.valueOf(install.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_CHECK_VOICE_DATA_FOR)));
        // Both starts need FLAG_ACTIVITY_NEW_TASK, because they are made from a service rather
        // than an activity.
        assertTrue((install.getFlags() & retry.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void withoutContentOnlyTheNameIsSaidAndAnUnknownSenderIsNamedAsSuchOrSkipped() {
        prefs.edit().putBoolean("smsContent", false).putBoolean("sms", true).commit();
        // With content off, only the sender's name is spoken.
        assertEquals("You have a message from Bob", announce(receiveSms(PDU)));

        prefs.edit().putBoolean("smsContent", true).commit();
        Contacts.names.clear();
        Intent started = receiveSms(PDU);
        // With the contact removed, the sender is called an unknown number while ContactName is
        // off.
        assertEquals("You have a message from an unknown number and the message is hello", announce(started));
        prefs.edit().putBoolean("ContactName", true).commit();
        // The same start intent is reused with ContactName on. An unknown sender then gets no
        // speech and leaves no notification behind.
        assertNull(announce(started));
        assertNull(shadowOf(notifications).getNotification(0));
    }

    @Test
    public void nothingIsAnnouncedDuringACallOrInSilentModeWithItsOptionOff() {
        prefs.edit().putBoolean("Call_Is_Active", true).commit();
        // While Call_Is_Active is true, the service is not started at all.
        assertNull(receiveSms(PDU));
        prefs.edit().putBoolean("Call_Is_Active", false).putBoolean("AnnouncewhileSilentMode", false).commit();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        assertNull(receiveSms(PDU));
        // Neither blocked message posted a notification.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void tappingTheNotificationOffersToStopTheAnnouncement() throws Exception {
        Intent started = receiveSms(PDU);
        announce(started);
        // Sending the notification's content intent starts the dialog activity, which is then
        // built from that intent so that OK can be pressed.
        shadowOf(notifications).getNotification(0).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        sweetDialog_activity activity = Robolectric.buildActivity(sweetDialog_activity.class, opened).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TTS_sms.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(notifications).getNotification(0));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks the main screen's controls against the "SpeakCallerName" preferences: the three switches,
 * the three option rows with checkboxes, the drawer entries, the delay and repeat pickers and the
 * back-button menu. Each start() builds a fresh MainActivity, so what one instance saved is what
 * the next one shows. The helpers tap drawer items, pick rows in the newest dialog and run the
 * drawer's closing slide to its end. The parallel arrays at the top are indexed together and must
 * stay in the same order.
 */
package com.eltania.callernameannouncer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final int[] SWITCHES = {R.id.btnCall, R.id.btnSMS, R.id.btnContentSMS};
    private static final String[] SWITCH_KEYS = {"call", "sms", "smsContent"};
    private static final int[] ROWS = {R.id.forth, R.id.forth_second, R.id.forth_third};
    private static final int[] BOXES = {R.id.checkBoxAnnounceOnSilentMode, R.id.checkBoxAnnounceOnVibrationMode, R.id.checkBoxContactName};
    private static final String[] BOX_KEYS = {"AnnouncewhileSilentMode", "AnnouncewhileVibrationMode", "ContactName"};

    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static int background(MainActivity activity, int id) {
        // On and off are told apart only by background, so the test compares the drawable resource
        // the background was created from.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void select(MainActivity activity, int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Runs the item's action as if it were tapped. Idling then delivers the starts and dialogs
        // it queued.
        nav.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the drawer's closing slide frame by frame, as drawing would. */
    private static boolean settledOpen(DrawerLayout drawer) {
        // The loop is capped at 100 frames of 16 ms, so a drawer that never closes ends it still
        // open instead of hanging. computeScroll moves the slide one step per frame.
        for (int frame = 0; frame < 100 && drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(AlertDialog dialog, int row) {
        ListView list = dialog.getListView();
        // performItemClick needs the row's view, so the adapter builds one. The position is also
        // passed as the id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void freshInstallStartsWithSwitchesOnAndOptionsUnchecked() {
        MainActivity activity = start();
        for (int id : SWITCHES) {
            assertEquals(R.drawable.on, background(activity, id));
        }
        for (int i = 0; i < BOXES.length; i++) {
            assertFalse(((CheckBox) activity.findViewById(BOXES[i])).isChecked());
            // getBoolean with a default of true returns false only if the key was written as
            // false, so a fresh start must store each option.
            assertFalse(prefs.getBoolean(BOX_KEYS[i], true));
        }
    }

    @Test
    public void switchesFlipTheirSettingAndShowItAfterARestart() {
        MainActivity activity = start();
        for (int i = 0; i < SWITCHES.length; i++) {
            activity.findViewById(SWITCHES[i]).performClick();
            // One tap turns both the preference and the drawable from on to off. The restarted
            // activity must show off again, and a second tap turns both back on.
            assertFalse(prefs.getBoolean(SWITCH_KEYS[i], true));
            assertEquals(R.drawable.off, background(activity, SWITCHES[i]));
        }
        MainActivity restarted = start();
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals(R.drawable.off, background(restarted, SWITCHES[i]));
            restarted.findViewById(SWITCHES[i]).performClick();
            assertTrue(prefs.getBoolean(SWITCH_KEYS[i], false));
            assertEquals(R.drawable.on, background(restarted, SWITCHES[i]));
        }
    }

    @Test
    public void optionRowsAndTheirCheckboxesStoreTheOption() {
        MainActivity activity = start();
        for (int i = 0; i < ROWS.length; i++) {
            CheckBox box = activity.findViewById(BOXES[i]);
            // Tapping the whole row checks the box and stores true. Tapping the box itself then
            // unchecks it and stores false, so the row and the box drive the same setting.
            activity.findViewById(ROWS[i]).performClick();
            assertTrue(prefs.getBoolean(BOX_KEYS[i], false));
            assertTrue(box.isChecked());
            box.performClick();
            assertFalse(prefs.getBoolean(BOX_KEYS[i], true));
            assertFalse(box.isChecked());
        }
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        int[] items = {R.id.musicbtndrawer, R.id.volumebtndrawer, R.id.btnsetting};
        Class<?>[] screens = {EditPreferences.class, VolumeControl.class, setting.class};
        for (int i = 0; i < items.length; i++) {
            // Opened without animation so the drawer is open at once. The chosen item must close
            // it, which settledOpen waits for.
            drawer.openDrawer(GravityCompat.START, false);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            select(activity, items[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertFalse(settledOpen(drawer));
        }
    }

    @Test
    public void delayPickerPreselectsTheSavedRowAndStoresTheDelay() {
        // The saved row 2 must come back as the checked row. Picking row 3 then stores 3 and 3000
        // ms and closes the dialog.
        prefs.edit().putInt("DelaySpeakingOption", 2).commit();
        MainActivity activity = start();
        select(activity, R.id.tvdelay);
        AlertDialog dialog = latestDialog();
        assertEquals(2, dialog.getListView().getCheckedItemPosition());
        pick(dialog, 3);
        assertEquals(3, prefs.getInt("DelaySpeakingOption", -1));
        assertEquals(3000, prefs.getInt("DelayInMilliSeconds", -1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void repeatPickerStoresTheCountAndAHundredForTheFirstRow() {
        MainActivity activity = start();
        select(activity, R.id.tvrepeat);
        pick(latestDialog(), 4);
        // Row 4 stores 4 as both the row and the count. Row 0 is the exception: its count is 100,
        // not 0.
        assertEquals(4, prefs.getInt("RepeatSpeakingOption", -1));
        assertEquals(4, prefs.getInt("RepeatSpeakCount", -1));
        select(activity, R.id.tvrepeat);
        AlertDialog dialog = latestDialog();
        assertEquals(4, dialog.getListView().getCheckedItemPosition());
        pick(dialog, 0);
        assertEquals(0, prefs.getInt("RepeatSpeakingOption", -1));
        assertEquals(100, prefs.getInt("RepeatSpeakCount", -1));
    }

    @Test
    public void backClosesTheDrawerThenOffersRateMoreAppsAndQuit() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // The first back press only closes the open drawer. The menu appears on the next press.
        assertFalse(settledOpen(drawer));

        // No store app takes market: links here, so rating opens the store's web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.eltania.callernameannouncer")), new ResolveInfo());
        // While activity checking is on, only intents with a registered resolver can start. The
        // market: link therefore fails and rating falls back to the web page added above. With
        // checking off below, the market: link starts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.onBackPressed();
        pick(latestDialog(), 0);
        assertEquals("http://play.google.com/store/apps/details?id=com.eltania.callernameannouncer",
                shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        activity.onBackPressed();
        pick(latestDialog(), 0);
        assertEquals("market://details?id=com.eltania.callernameannouncer", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onBackPressed();
        pick(latestDialog(), 1);
        // Row 1 opens the developer's page. The activity is still running after both links.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        pick(latestDialog(), 2);
        // Row 2 quits by finishing the activity.
        assertTrue(activity.isFinishing());

        MainActivity cancelled = start();
        cancelled.onBackPressed();
        // Cancelling the menu without choosing also finishes the activity.
        latestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
    }
}

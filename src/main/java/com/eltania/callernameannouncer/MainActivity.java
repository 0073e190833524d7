/*
 * Presents the caller name announcer settings screen and stores each choice in the private
 * preferences file "SpeakCallerName" so other components can read it. onCreate seeds three flags
 * once on first launch, draws the current state of three on/off buttons and three checkboxes, and
 * wires their click handlers. Each handler flips a stored boolean and updates its view to match.
 * The navigation drawer opens other settings activities or two single-choice dialogs that store
 * delay and repeat values as ints. Pressing back with the drawer closed shows an exit dialog
 * instead of leaving at once.
 */
package com.eltania.callernameannouncer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Serves as its own listener for drawer items and for the three toggle buttons, while the row
 * layouts and checkboxes get anonymous listeners instead.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener ,
        DialogInterface.OnClickListener, View.OnClickListener{
    /**
     * Each row layout makes its whole row clickable and flips the stored flag of the checkbox
     * inside it, so the row and its checkbox share one preference key.
     */
    private LinearLayout  LayoutAnnouncewhileSilentMode,LayoutAnnouncewhileVibrationMode,LayoutContactName;
    private Button btnCall, btnSMS,btnSMScontent,btnVolume,btnRingtone,btnSetting;
    /**
     * Every setting on this screen is read from and written to this one private file.
     */
    private SharedPreferences sharedPref;
    /**
     * Shared by every handler. Each one calls sharedPref.edit() afresh before writing, so no
     * editor state carries over between clicks.
     */
    private SharedPreferences.Editor prefEditor;
    private CheckBox  checkBoxAnnouncewhileSilentMode,checkBoxAnnouncewhileVibrationMode,checkBoxContactName;
    /**
     * Holds whichever delay or repeat dialog was created last, so that the dialog's own item
     * listener can dismiss it. It is assigned by create() before show(), so it is set by the time
     * any item is tapped.
     */
    AlertDialog levelDialog;

    private TextView tv_DelayInRepeatSpeaking, tv_RepeatSpeaking;

    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
// Requests a banner ad for the AdView declared in activity_main. The request is built with no
// extra options.
adView = (AdView) findViewById(R.id.adView);
AdRequest adRequest = new AdRequest.Builder().build();
adView.loadAd(adRequest);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's home icon, and syncState() makes the icon
        // match the drawer's open or closed state once setup is done.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // Two stores are in play here. The private "SpeakCallerName" file holds the screen's
        // settings, while the default preferences hold only the first-run marker read below.
        sharedPref = getSharedPreferences("SpeakCallerName",
                Context.MODE_PRIVATE);
        SharedPreferences sharedPreferneces = PreferenceManager
                .getDefaultSharedPreferences(this);
        // First-run seeding works like this. On a fresh install the marker "OnSilentnOnVibration"
        // is absent and reads false, so the three announce flags are written as false and the
        // marker is set to true. On later launches the block is skipped and the user's choices
        // stay. Without it, those flags would fall back to their true defaults below and show
        // checked on first launch.
        Boolean OnSilentOnVibrationvalueButton = sharedPreferneces
                .getBoolean("OnSilentnOnVibration", false);
        if (!OnSilentOnVibrationvalueButton) {
            prefEditor = sharedPref.edit();
            prefEditor.putBoolean("AnnouncewhileSilentMode", false);
            prefEditor.putBoolean("AnnouncewhileVibrationMode", false);
            prefEditor.putBoolean("ContactName", false);
            // commit() writes synchronously, so the values are stored before the checkboxes read
            // them further down.
            prefEditor.commit();

            SharedPreferences.Editor editor = sharedPreferneces.edit();
            editor.putBoolean("OnSilentnOnVibration", true);
            editor.commit();
        }
        btnSMScontent = (Button) findViewById(R.id.btnContentSMS);
        btnCall = (Button) findViewById(R.id.btnCall);
        btnSMS = (Button) findViewById(R.id.btnSMS);
        checkBoxAnnouncewhileSilentMode = (CheckBox) findViewById(R.id.checkBoxAnnounceOnSilentMode);

        LayoutAnnouncewhileSilentMode = (LinearLayout) findViewById(R.id.forth);
        checkBoxAnnouncewhileVibrationMode = (CheckBox) findViewById(R.id.checkBoxAnnounceOnVibrationMode);
        LayoutAnnouncewhileVibrationMode = (LinearLayout) findViewById(R.id.forth_second);

        checkBoxContactName = (CheckBox) findViewById(R.id.checkBoxContactName);
        LayoutContactName = (LinearLayout) findViewById(R.id.forth_third);


        // A missing "call", "sms" or "smsContent" key reads as true, so these three buttons start
        // out showing the on drawable until the user switches them off.
        if (sharedPref.getBoolean("call", true))
            btnCall.setBackgroundResource(R.drawable.on);
        else
            btnCall.setBackgroundResource(R.drawable.off);

        if (sharedPref.getBoolean("sms", true))
            btnSMS.setBackgroundResource(R.drawable.on);
        else
            btnSMS.setBackgroundResource(R.drawable.off);

        if (sharedPref.getBoolean("smsContent", true))
            btnSMScontent.setBackgroundResource(R.drawable.on);
        else
            btnSMScontent.setBackgroundResource(R.drawable.off);

        // All three buttons share the activity's onClick(View), which tells them apart by view id.
        btnCall.setOnClickListener(this);

        btnSMS.setOnClickListener(this);

        btnSMScontent.setOnClickListener(this);



        // The checkbox listener is attached only after this initial setChecked, so loading the
        // saved state writes nothing back to the file.
        if (sharedPref.getBoolean("AnnouncewhileSilentMode", true)) {
            checkBoxAnnouncewhileSilentMode.setChecked(true);

        } else {
            checkBoxAnnouncewhileSilentMode.setChecked(false);
        }
        // Tapping the row reads the stored flag rather than the checkbox, writes the opposite and
        // then sets the checkbox. Because the box changes state, setChecked also fires the
        // checkbox listener, which commits the same value a second time. Example: stored false,
        // row tapped, true is committed and the box becomes checked.
        LayoutAnnouncewhileSilentMode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (sharedPref.getBoolean("AnnouncewhileSilentMode", true)) {
                    prefEditor = sharedPref.edit();
                    prefEditor.putBoolean("AnnouncewhileSilentMode", false);
                    prefEditor.commit();
                    checkBoxAnnouncewhileSilentMode.setChecked(false);
                } else {
                    prefEditor = sharedPref.edit();
                    prefEditor.putBoolean("AnnouncewhileSilentMode", true);
                    prefEditor.commit();
                    checkBoxAnnouncewhileSilentMode.setChecked(true);
                }
            }
        });

        // Keeps the stored flag equal to the checkbox state when the user taps the box itself, so
        // the row handler's read of the preference stays in step with what is shown.
        checkBoxAnnouncewhileSilentMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    prefEditor = sharedPref.edit();
                    prefEditor.putBoolean("AnnouncewhileSilentMode", true);
                    prefEditor.commit();
                } else {

                    prefEditor = sharedPref.edit();
                    prefEditor.putBoolean("AnnouncewhileSilentMode", false);
                    prefEditor.commit();
                }
            }
        });

        // Same load-then-toggle pattern as the silent-mode row, here for the vibration-mode flag.
        // Its checkbox listener is attached further down, after the ContactName wiring.
        if (sharedPref.getBoolean("AnnouncewhileVibrationMode", true)) {
            checkBoxAnnouncewhileVibrationMode.setChecked(true);

        } else {
            checkBoxAnnouncewhileVibrationMode.setChecked(false);
        }
        LayoutAnnouncewhileVibrationMode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (sharedPref.getBoolean("AnnouncewhileVibrationMode", true)) {
                    prefEditor = sharedPref.edit();
                    prefEditor.putBoolean("AnnouncewhileVibrationMode", false);
                    prefEditor.commit();
                    checkBoxAnnouncewhileVibrationMode.setChecked(false);
                } else {
                    prefEditor = sharedPref.edit();
                    prefEditor.putBoolean("AnnouncewhileVibrationMode", true);
                    prefEditor.commit();
                    checkBoxAnnouncewhileVibrationMode.setChecked(true);
                }
            }
        });


        // Same pattern again for the ContactName flag.
        if (sharedPref.getBoolean("ContactName", true)) {
            checkBoxContactName.setChecked(true);

        } else {
            checkBoxContactName.setChecked(false);
        }
        LayoutContactName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (sharedPref.getBoolean("ContactName", true)) {
                    prefEditor = sharedPref.edit();
                    prefEditor.putBoolean("ContactName", false);
                    prefEditor.commit();
                    checkBoxContactName.setChecked(false);
                } else {
                    prefEditor = sharedPref.edit();
                    prefEditor.putBoolean("ContactName", true);
                    prefEditor.commit();
                    checkBoxContactName.setChecked(true);
                }
            }
        });
        checkBoxContactName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    prefEditor = sharedPref.edit();
                    prefEditor.putBoolean("ContactName", true);
                    prefEditor.commit();
                } else {

                    prefEditor = sharedPref.edit();
                    prefEditor.putBoolean("ContactName", false);
                    prefEditor.commit();
                }
            }
        });
        // The checkbox already holds this stored value from the block above. CompoundButton only
        // notifies its listener when the checked state actually changes, so setting it again
        // triggers no write.
        if (sharedPref.getBoolean("ContactName", true)) {
            checkBoxContactName.setChecked(true);

        } else {
            checkBoxContactName.setChecked(false);
        }
        // A view keeps a single click listener, so this assignment is the one in effect for the
        // contact-name row. Its toggle logic is the same as the listener it replaces.
        LayoutContactName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (sharedPref.getBoolean("ContactName", true)) {
                    prefEditor = sharedPref.edit();
                    prefEditor.putBoolean("ContactName", false);
                    prefEditor.commit();
                    checkBoxContactName.setChecked(false);
                } else {
                    prefEditor = sharedPref.edit();
                    prefEditor.putBoolean("ContactName", true);
                    prefEditor.commit();
                    checkBoxContactName.setChecked(true);
                }
            }
        });


        // This listener is attached after the vibration checkbox was first set from the stored
        // value, so loading the screen writes nothing back. Later taps on the box commit the new
        // state.
        checkBoxAnnouncewhileVibrationMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    prefEditor = sharedPref.edit();
                    prefEditor.putBoolean("AnnouncewhileVibrationMode", true);
                    prefEditor.commit();
                } else {

                    prefEditor = sharedPref.edit();
                    prefEditor.putBoolean("AnnouncewhileVibrationMode", false);
                    prefEditor.commit();
                }
            }
        });
    }

    /**
     * Resume and pause only call through to the superclass. The screen's state is read only in
     * onCreate, so a change to these keys made while the activity is paused is not redrawn on
     * return.
     */
    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }


    /**
     * Each branch reads the stored flag, writes its opposite and swaps the drawable to match.
     * Example: "sms" is absent, so it reads true; one tap commits false and shows the off
     * drawable, and a second tap commits true and shows on. The ids are tested in separate ifs,
     * but a view matches at most one of them.
     */
    @Override
    public void onClick(View view) {


        if(view.getId() == R.id.btnCall){
            if (sharedPref.getBoolean("call", true)) {
                prefEditor = sharedPref.edit();
                prefEditor.putBoolean("call", false);
                prefEditor.commit();

                btnCall.setBackgroundResource(R.drawable.off);

            } else {
                prefEditor = sharedPref.edit();
                prefEditor.putBoolean("call", true);
                prefEditor.commit();

                btnCall.setBackgroundResource(R.drawable.on);
            }
        }
        if(view.getId() == R.id.btnSMS ){
            if (sharedPref.getBoolean("sms", true)) {
                prefEditor = sharedPref.edit();
                prefEditor.putBoolean("sms", false);
                prefEditor.commit();

                btnSMS.setBackgroundResource(R.drawable.off);

            } else {
                prefEditor = sharedPref.edit();
                prefEditor.putBoolean("sms", true);
                prefEditor.commit();

                btnSMS.setBackgroundResource(R.drawable.on);
            }

        }
        if(view.getId() == R.id.btnContentSMS ){
            {
                if (sharedPref.getBoolean("smsContent", true)) {
                    prefEditor = sharedPref.edit();
                    prefEditor.putBoolean("smsContent", false);
                    prefEditor.commit();

                    btnSMScontent.setBackgroundResource(R.drawable.off);

                } else {
                    prefEditor = sharedPref.edit();
                    prefEditor.putBoolean("smsContent", true);
                    prefEditor.commit();

                    btnSMScontent.setBackgroundResource(R.drawable.on);
                }

            }


        }


    }



    /**
     * The drawer is looked up again here rather than kept in a field.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {


            // Shows a dialog instead of calling super, so back never closes the activity directly.
            // Leaving goes through the dialog's quit item or through cancelling the dialog.
            ExitOptions();
        }
    }



    /**
     * The settings items start their activities, and the delay and repeat items open dialogs over
     * this screen. In every case the drawer is closed, and returning true marks the tapped item as
     * selected. Any other id only closes the drawer.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.musicbtndrawer) {
            Intent intent = new Intent(MainActivity.this, EditPreferences.class);
            startActivity(intent);

        } else if (id == R.id.volumebtndrawer) {
            Intent intent = new Intent(MainActivity.this, VolumeControl.class);
            startActivity(intent);

        }
        else if (id == R.id.btnsetting) {
            Intent intent = new Intent(MainActivity.this, setting.class);
            startActivity(intent);


        } else if (id == R.id.tvdelay) {
            DelaySpeakingOption();

        } else if (id == R.id.tvrepeat) {
            RepeatSpeakingOption();

        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The stored "DelaySpeakingOption" index preselects a radio item, and an absent value reads 0,
     * the no-delay entry. A tap stores both the index and a delay of index times 1000 ms. For
     * example, tapping " 3 seconds " (index 3) writes 3 and 3000.
     */
    private void DelaySpeakingOption() {
        final CharSequence[] items = {" No delay ", " 1 second ",
                " 2 seconds ", " 3 seconds ", " 4 seconds " };

        // The custom view is inflated without a parent and set as the dialog's content view.
        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.customdialog, null);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                MainActivity.this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.callerNameDelayInRepeathelp);
        builder.setView(view);
        builder.setSingleChoiceItems(items, sharedPref.getInt(
                "DelaySpeakingOption", 0),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        // Each case commits both keys together, so the index and the millisecond
                        // value cannot drift apart.
                        switch (item) {
                            case 0: {
                                prefEditor = sharedPref.edit();
                                prefEditor.putInt("DelaySpeakingOption", item);
                                prefEditor.putInt("DelayInMilliSeconds", 0);
                                prefEditor.commit();
                                break;
                            }

                            case 1:
                                prefEditor = sharedPref.edit();
                                prefEditor.putInt("DelaySpeakingOption", item);
                                prefEditor.putInt("DelayInMilliSeconds", 1000);
                                prefEditor.commit();
                                break;
                            case 2:
                                prefEditor = sharedPref.edit();
                                prefEditor.putInt("DelaySpeakingOption", item);
                                prefEditor.putInt("DelayInMilliSeconds", 2000);
                                prefEditor.commit();
                                break;
                            case 3:
                                prefEditor = sharedPref.edit();
                                prefEditor.putInt("DelaySpeakingOption", item);
                                prefEditor.putInt("DelayInMilliSeconds", 3000);
                                prefEditor.commit();
                                break;
                            case 4:
                                prefEditor = sharedPref.edit();
                                prefEditor.putInt("DelaySpeakingOption", item);
                                prefEditor.putInt("DelayInMilliSeconds", 4000);
                                prefEditor.commit();
                                break;

                        }
                        // Single-choice lists do not close on tap by themselves, so the dialog is
                        // dismissed after saving.
                        levelDialog.dismiss();
                    }
                });
        levelDialog = builder.create();
        levelDialog.show();
    }

    /**
     * Works like the delay dialog. The index goes to "RepeatSpeakingOption" to preselect it next
     * time, and "RepeatSpeakCount" gets the count. Indices 1 to 6 store the same number, so " 4 "
     * stores 4, while index 0, the cont_announce label, stores 100.
     */
    private void RepeatSpeakingOption() {
        final CharSequence[] items = {
                getString(R.string.cont_announce), " 1 ", " 2 ", " 3 ", " 4 ",
                " 5 ", " 6 " };
        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.customdialog, null);

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                MainActivity.this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.callerNameRepeathelp);
        builder.setView(view);
        builder.setSingleChoiceItems(items, sharedPref.getInt(
                "RepeatSpeakingOption", 0),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        switch (item) {
                            case 0:

                                prefEditor = sharedPref.edit();
                                prefEditor.putInt("RepeatSpeakingOption", item);
                                prefEditor.putInt("RepeatSpeakCount", 100);
                                prefEditor.commit();

                                break;
                            case 1:
                                prefEditor = sharedPref.edit();
                                prefEditor.putInt("RepeatSpeakingOption", item);
                                prefEditor.putInt("RepeatSpeakCount", 1);
                                prefEditor.commit();

                                break;
                            case 2:
                                prefEditor = sharedPref.edit();
                                prefEditor.putInt("RepeatSpeakingOption", item);
                                prefEditor.putInt("RepeatSpeakCount", 2);
                                prefEditor.commit();

                                break;
                            case 3:
                                prefEditor = sharedPref.edit();
                                prefEditor.putInt("RepeatSpeakingOption", item);
                                prefEditor.putInt("RepeatSpeakCount", 3);
                                prefEditor.commit();

                                break;
                            case 4:
                                prefEditor = sharedPref.edit();
                                prefEditor.putInt("RepeatSpeakingOption", item);
                                prefEditor.putInt("RepeatSpeakCount", 4);
                                prefEditor.commit();

                                break;
                            case 5:
                                prefEditor = sharedPref.edit();
                                prefEditor.putInt("RepeatSpeakingOption", item);
                                prefEditor.putInt("RepeatSpeakCount", 5);
                                prefEditor.commit();

                                break;
                            case 6:
                                prefEditor = sharedPref.edit();
                                prefEditor.putInt("RepeatSpeakingOption", item);
                                prefEditor.putInt("RepeatSpeakCount", 6);
                                prefEditor.commit();

                                break;

                        }

                        // Dismissed here for the same reason as in the delay dialog, since tapping
                        // a single-choice item leaves it open.
                        levelDialog.dismiss();
                    }
                });
        levelDialog = builder.create();
        levelDialog.show();
    }
    /**
     * Offers three plain items without selection state: rate, more apps and quit. Tapping an item
     * closes the dialog and runs the matching branch.
     */
    protected void ExitOptions() {
        final CharSequence[] items = { getString(R.string.rateme5),
                getString(R.string.mfapps), getString(R.string.quitapp) };
        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.customdialog, null);

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                MainActivity.this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.app_name);
        builder.setView(view);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {

                    // First tries the store app's market: scheme for this package. If no activity
                    // can handle it, ActivityNotFoundException is caught and the same details page
                    // opens as a web address instead.
                    String appPackageName = MainActivity.this.getPackageName();
                    try {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id="
                                        + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + appPackageName)));
                    }
                } else if (item == 1) {

                    // Opens the developer's store page as a web address.
                    try {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                    }
                } else if (item == 2) {
                    // Quit finishes this activity.
                    finish();
                }
            }
        });
        // Cancelling, by back or by touching outside, also finishes the activity, so pressing back
        // twice from the main screen exits.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface arg0) {
                finish();
            }
        });
        android.support.v7.app.AlertDialog alert = builder.create();

        alert.show();

    }
    /**
     * Required by DialogInterface.OnClickListener in the class declaration. No dialog here
     * registers the activity itself as its listener, so this does nothing.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}

/*
 * Shows a screen with three seek bars that set the ring, alarm and notification stream volumes
 * directly, plus a banner ad and two interstitial ads. onCreate loads the ads, then binds each
 * seek bar to its stream through a helper that sizes the bar to the stream's maximum and starts it
 * at the current volume. Leaving through the OK button or Back shows the back-press interstitial
 * first. The helpers share the volumeSeekbar and audioManager fields, each overwriting them in
 * turn.
 */
package com.eltania.callernameannouncer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class VolumeControl extends Activity {
    /**
     * Reassigned by each helper; the listeners do not read it, so only the last-bound bar stays
     * referenced here.
     */
    private SeekBar volumeSeekbar = null;
    private AudioManager audioManager = null;
    Button btnOK;
    AdView adView;
    private InterstitialAd interstitialAd;
    private AdRequest adrequest;

    /**
     * Shown when the screen is left by the OK button or Back; loaded once in onCreate.
     */
    private InterstitialAd backPressInterstitialAd;
    private AdRequest backPresAdRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volumecontrol);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getResources().getString(R.string.adid));
        adrequest = new AdRequest.Builder().build();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        interstitialAd.loadAd(adrequest);



        adView = (AdView) findViewById(R.id.adView);
        final AdRequest request = new AdRequest.Builder().build();

        adView.loadAd(request);


        backPressInterstitialAd = new InterstitialAd(this);
        backPressInterstitialAd.setAdUnitId(this.getResources().getString(R.string.adid));
        backPresAdRequest = new AdRequest.Builder().build();


        backPressInterstitialAd.loadAd(backPresAdRequest);

        // The three helpers run in this order and each calls setVolumeControlStream, so the
        // notification stream, set last, is the one the hardware volume keys adjust on this
        // screen.
        btnOK = (Button) findViewById(R.id.button1);
        //Control RingTone volume
        RingToneControls();
        //Control Alarm volume
        AlarmControls();
        //Control notification volume
        NotificationControls();
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             //ads for backPressed
                backPressInterstitialAd.show();
                // finish follows show directly, so the activity closes right after the
                // interstitial is asked to appear.
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {
        backPressInterstitialAd.show();
        // The interstitial is requested before super.onBackPressed finishes the activity.
        super.onBackPressed();
    }

    private void RingToneControls() {
        this.setVolumeControlStream(AudioManager.STREAM_RING);
        try {
            volumeSeekbar = (SeekBar) findViewById(R.id.seekBar_Ringtone);
            audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            // A bar range of 0 to the stream's maximum index maps each step to one volume index.
            volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
            // Progress is set before the listener is attached, so placing the initial value does
            // not write the volume back.
            volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));
            volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                    // Flag 0 changes the volume without showing the system volume panel or playing
                    // a sound; drags and programmatic changes are treated alike because the
                    // fromUser argument is ignored.
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, progress,0);
                }
                @Override
                public void onStartTrackingTouch(SeekBar arg0) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar arg0) {
                }
            });
        }
        catch (Exception e) {
            // An exception, such as from a missing seek bar view, is printed and that bar is left
            // unbound, while the other helpers still run.
            e.printStackTrace();
        }
    }
    private void AlarmControls() {
        this.setVolumeControlStream(AudioManager.STREAM_ALARM);
        try {
            volumeSeekbar = (SeekBar) findViewById(R.id.seekBar_Alarm);
            audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
            volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
            volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                    // The alarm stream is the one TTS_sms speaks its announcements on, so this bar
                    // sets their loudness.
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);
                }
                @Override
                public void onStartTrackingTouch(SeekBar arg0) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar arg0) {
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void NotificationControls() {

        this.setVolumeControlStream(AudioManager.STREAM_NOTIFICATION);
        try {
            volumeSeekbar = (SeekBar) findViewById(R.id.seekBar_Notification);
            audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
            volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
            volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                    audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress,0);
                }
                @Override
                public void onStartTrackingTouch(SeekBar arg0) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar arg0) {
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }


}

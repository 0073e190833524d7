/*
 * Lets the user choose the speech language and rate, and stores each choice in the
 * "SpeakCallerName" preferences as soon as it is made. onCreate opens those preferences before the
 * two control builders run. Both builders read the saved value to preset their control, and their
 * listeners write through the same sharedPref. The OK button only finishes the activity, because
 * nothing is left unsaved by then.
 */
package com.eltania.callernameannouncer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;

import java.util.Arrays;

/**
 * The speech settings that TTS_call and TTS_sms read from "SpeakCallerName": the language under
 * "key1" (an ISO 639 code) and the speech rate under "rate". Each change is committed at once.
 */
public class setting extends Activity {
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor prefEditor;
    private Spinner spinnerLanguage;
    private SeekBar seekBarRate;
    Button btnOK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        sharedPref = getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);

        LanguageControls();
        RateControls();
        btnOK = (Button) findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void LanguageControls() {
        // The list shows language names; the code at the same index is what is stored.
        final String[] codes = getResources().getStringArray(R.array.language_codes);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.language_names, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLanguage = (Spinner) findViewById(R.id.spinnerLanguage);
        spinnerLanguage.setAdapter(adapter);
        // A stored code that is missing from codes makes indexOf return -1, and Math.max turns
        // that into the first row. The default "eng" selects its own row only if it appears in
        // language_codes.
        spinnerLanguage.setSelection(Math.max(0, Arrays.asList(codes).indexOf(sharedPref.getString("key1", "eng"))));
        spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each change takes a fresh editor. commit writes synchronously, so a service that
                // reads the preference right afterwards sees the new value.
                prefEditor = sharedPref.edit();
                // language_codes and language_names must list the same languages in the same
                // order, or the stored code will not match the name the user picked.
                prefEditor.putString("key1", codes[position]);
                prefEditor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void RateControls() {
        // Progress 0..19 is a rate of 0.1..2.0, so 9 is the normal rate 1.0 and no position is 0.
        seekBarRate = (SeekBar) findViewById(R.id.seekBarRate);
        seekBarRate.setMax(19);
        // A stored 1.5 gives round(15) - 1 = 14, and the default 1.0 gives 9. A stored rate
        // outside 0.1..2.0 is clamped by the seek bar to 0 or 19.
        seekBarRate.setProgress(Math.round(sharedPref.getFloat("rate", 1.0F) * 10) - 1);
        seekBarRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                prefEditor = sharedPref.edit();
                // This reverses the preset above: progress 14 stores (14 + 1) / 10 = 1.5, and
                // progress 0 stores 0.1. Every step of a drag commits, so the stored rate follows
                // the thumb even if the screen is left without pressing OK.
                prefEditor.putFloat("rate", (progress + 1) / 10F);
                prefEditor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });
    }
}

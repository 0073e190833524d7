/*
 * Shows a single confirm dialog and ends the activity whenever that dialog goes away. The positive
 * button stops the TTS_sms service and cancels the notification with id 0. The negative button has
 * no listener, so it only dismisses the dialog.
 */
package com.eltania.callernameannouncer;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Opened from the SMS notification. Confirming stops TTS_sms and clears notification 0;
 * cancelling leaves the announcement running. Either way the activity finishes.
 */
public class sweetDialog_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                sweetDialog_activity.this, R.style.AppCompatAlertDialogStyle);
        builder.setMessage(R.string.stop_announcement);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                stopService(new Intent(sweetDialog_activity.this, TTS_sms.class));
                NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // This is id 0, the same id the SMS tests read the posted notification from.
                nMgr.cancel(0);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        // Pressing a button and cancelling both dismiss the dialog, so finishing here covers every
        // way it closes. The activity shows nothing but this dialog.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }
}

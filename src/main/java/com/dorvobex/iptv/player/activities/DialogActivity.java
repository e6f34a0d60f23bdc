/*
 * Shows a no-internet dialog inside its own activity and reports the user's choice through a
 * static callback. Both buttons dismiss the dialog, notify the callback if one is set (onCancel,
 * or onConfirm with 1), and finish the activity. Back closes the activity without calling the
 * callback.
 */
package com.dorvobex.iptv.player.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.apps.scripts.v9.R;

import app.common.LocaleHelper;
import androidx.appcompat.app.AppCompatActivity;

public class DialogActivity extends AppCompatActivity {
    /**
     * Static, so setListener must be called before this activity starts. The buttons skip it
     * when it is null.
     */
    private static DialogCallback listener;
    public Dialog dialog;

    public static DialogCallback getListener() {
        return listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before the dialog is built, so its texts use the chosen language.
        LocaleHelper.applyLocale(this);
        showNoInternetDialog();
    }


    private void showNoInternetDialog() {
        // The dialog's own Back handler also finishes the activity, so dismissing with Back never
        // leaves an empty activity on screen.
        dialog = new Dialog(this, R.style.Theme_D1NoTitleDim) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                finish();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_transpaent);
        dialog.setContentView(R.layout.dialog_recording_no_internet_);
        // Not cancelable, so a tap outside does not dismiss it; only the two buttons or Back close
        // it.
        dialog.setCancelable(false);

        TextView noBtn = (TextView) dialog.findViewById(R.id.btn_cancel);
        TextView yesBtn = (TextView) dialog.findViewById(R.id.btn_ok);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (getListener() != null) getListener().onCancel();
                finish();
            }
        });

        yesBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (getListener() != null) getListener().onConfirm(1);
            finish();
        });


        WindowManager.LayoutParams mWindowParam = new WindowManager.LayoutParams();
        // Copying the current attributes keeps the theme's values, and then only width, height and
        // gravity are changed: full screen width, height of the content, centred.
        mWindowParam.copyFrom(dialog.getWindow().getAttributes());


        mWindowParam.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParam.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(mWindowParam);
        dialog.show();
    }

    public static void setListener(DialogCallback listener1) {
        listener = listener1;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public interface DialogCallback {

        void onConfirm(int check);

        void onCancel();
    }


}

/*
 * Gets the system's boot broadcast and, only when the saved auto-start setting is on, opens
 * SplashActivity in a new task. Any other broadcast, or the setting being off, does nothing.
 */
package com.dorvobex.iptv.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvobex.iptv.player.activities.SplashActivity;

/**
 * Named in the manifest for the boot broadcast: starts the app at its splash when the user chose
 * start on boot (the intro's boot slide or the general settings), and nothing otherwise.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action check is needed as well as the setting, so that another broadcast delivered
        // to this receiver cannot start the app.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && MyApplication.getInstance().getSettings().isAutoStartEnabled()) {
            Intent start = new Intent(context, SplashActivity.class);
            // The receiver's context is not an activity, so starting one from it needs
            // FLAG_ACTIVITY_NEW_TASK; without the flag startActivity throws.
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(start);
        }
    }
}

/*
 * IntentService runs onHandleIntent on its own worker thread, one intent at a time, and stops
 * itself when the queue is empty. The method builds a small notification JSON from the reminder
 * row. It passes that JSON, the raw reminder JSON, the id and the connection to
 * DialogMessageActivity as extras.
 */
package com.dorvobex.iptv.player.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorvobex.iptv.player.activities.DialogMessageActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelModelforsc;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Target of the reminder alarms DashBoardActivity sets: at the programme's start it opens the
 * reminder message (DialogMessageActivity) for the reminder in the "kkk" bundle ("tmp": the
 * reminder row as JSON, "uid": its id, "connectionInfoModel": the connection). The message then
 * offers to watch, record or dismiss, and stores the answer.
 */
public class MyIntentService extends IntentService {
    private static final String TAG = "MyIntentService";

    public MyIntentService() {
        super(TAG);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A null intent, or one without the bundle, is ignored rather than failing.
        Bundle bundle = intent != null ? intent.getBundleExtra("kkk") : null;
        if (bundle == null) {
            return;
        }
        // The class loader is set before any read so the app's Parcelable ConnectionInfoModel can
        // be unpacked; the bundle's default loader may not know app classes.
        bundle.setClassLoader(getClassLoader());
        String reminderJson = bundle.getString("tmp");
        // Gson returns null for a null or empty string, and the check below catches that.
        LiveChannelModelforsc reminder = new Gson().fromJson(reminderJson, LiveChannelModelforsc.class);
        if (reminder == null) {
            return;
        }
        Log.e(TAG, "onHandleIntent: reminder for " + reminder.getName());
        JsonObject notification = new JsonObject();
        notification.addProperty("title", reminder.getName());
        notification.addProperty("msg", reminder.getProgramme_title());
        // Put into the JSON as a boolean, next to the title and msg strings.
        notification.addProperty("isreminder", true);
        Intent message = new Intent(this, DialogMessageActivity.class);
        message.putExtra("noti", notification.toString());
        message.putExtra("liveChannelModelforscstr", reminderJson);
        // A bundle without "uid" passes -1.
        message.putExtra("uid", bundle.getLong("uid", -1));
        ConnectionInfoModel connectionInfo = bundle.getParcelable("connectionInfoModel");
        message.putExtra("connectionInfoModel", connectionInfo);
        // A Service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        message.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(message);
    }
}

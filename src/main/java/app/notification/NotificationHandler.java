package app.notification;

import android.content.Context;
import android.content.Intent;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.DialogMessageActivity;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.models.ModelNotifications;
import com.google.gson.Gson;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

/**
 * Called when the user opens a push notification (the push service has already shown it). A
 * panel message in its additional data (a ModelNotifications with push and popup values) is kept
 * as the message the dashboards' ticker shows and opened in the message screen; any other push
 * opens the app from its start.
 */
public class NotificationHandler implements OneSignal.NotificationOpenedHandler {

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationPayload payload = result.notification.payload;
        Context context = MyApplication.getAppContext();
        ModelNotifications notification = null;
        if (payload != null && payload.additionalData != null) {
            notification = new Gson().fromJson(payload.additionalData.toString(), ModelNotifications.class);
        }
        Intent intent;
        if (notification != null && notification.getPush() != null && notification.getPopup() != null) {
            MyApplication.getInstance().getSettings().setNotificationJson(payload.additionalData.toString());
            intent = new Intent(context, DialogMessageActivity.class);
            intent.putExtra("noti", payload.additionalData.toString());
        } else {
            intent = new Intent(context, SplashActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

package app.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.models.ModelNotifications;
import com.google.gson.Gson;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import app.common.NotificationHelper;

/**
 * Handles a push message from the panel. Its additional data is a ModelNotifications: it is kept
 * for the dashboards' ticker and shown as a notification and/or a popup, as its push and popup
 * values say.
 */
public class NotificationHandler implements OneSignal.NotificationOpenedHandler {

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationPayload payload = result.notification.payload;
        if (payload == null || payload.additionalData == null) {
            return;
        }
        ModelNotifications notification = new Gson().fromJson(payload.additionalData.toString(), ModelNotifications.class);
        if (notification == null || notification.getPush() == null || notification.getPopup() == null) {
            return;
        }
        MyApplication.getInstance().getSettings().setNotificationJson(payload.additionalData.toString());

        Context context = MyApplication.getAppContext();
        String title = notification.getTitle() != null ? notification.getTitle() : payload.title;
        String message = notification.getMsg() != null ? notification.getMsg() : payload.body;
        new NotificationHelper(context).showNotification(title, message, String.valueOf(System.currentTimeMillis()),
                new Intent(context, SplashActivity.class), payload.notificationID,
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE), "admin_channel",
                notification.getImgUrl() != null ? notification.getImgUrl() : payload.bigPicture, notification);
    }
}

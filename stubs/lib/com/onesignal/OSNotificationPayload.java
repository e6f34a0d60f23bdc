// Stand-in for OneSignal 3's notification payload (com.onesignal.OSNotificationPayload), which no
// registry serves. Only what app.notification.NotificationHandler needs to show a notification:
// id, title, body, big picture URL and the sender's additional data.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String notificationID;
    public String title;
    public String body;
    public String bigPicture;
    public JSONObject additionalData;
}

// Stand-in for OneSignal 3's notification payload (com.onesignal.OSNotificationPayload), which no
// registry serves. Only what app.notification.NotificationHandler reads: the sender's additional
// data.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}

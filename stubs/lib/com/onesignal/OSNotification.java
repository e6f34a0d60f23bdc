// Stand-in for OneSignal 3's notification (com.onesignal.OSNotification), which no registry
// serves.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}

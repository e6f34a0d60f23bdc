// Stand-in for OneSignal 3's opened-notification result (com.onesignal.OSNotificationOpenResult),
// which no registry serves.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}

// Stand-in for OneSignal 3's init builder (com.onesignal.OneSignal), which no registry serves.
// No push service is reached: init() keeps the settings and the opened-handler, and
// handleNotificationOpen hands a notification (OneSignal's payload JSON) to that handler, as the
// SDK does when the user taps a push notification.
package com.onesignal;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignal {
    private static Builder initSettings;

    public enum OSInFocusDisplayOption {
        Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * Builds the payload from data (one push in OneSignal's JSON, whose "custom" holds "a" the
     * additional data) and hands it to the opened-handler given at init. Returns false when init
     * has not run or gave no handler.
     */
    public static boolean handleNotificationOpen(JSONObject data) throws JSONException {
        if (initSettings == null || initSettings.openedHandler == null)
            return false;
        OSNotificationPayload payload = new OSNotificationPayload();
        JSONObject custom = data.has("custom") ? new JSONObject(data.getString("custom")) : new JSONObject();
        payload.additionalData = custom.optJSONObject("a");
        OSNotification notification = new OSNotification();
        notification.payload = payload;
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification;
        initSettings.openedHandler.notificationOpened(result);
        return true;
    }

    public static class Builder {
        private OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.Notification;
        private boolean unsubscribeWhenNotificationsAreDisabled;
        private NotificationOpenedHandler openedHandler;

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public void init() {
            initSettings = this;
        }
    }
}

/*
 * onStartCommand builds the client and its callback once. connectComplete subscribes,
 * messageArrived hands the text payload to onMessage, and onDestroy releases the client. The
 * client and helper are shared by these callbacks, so they live in fields and are created only on
 * the first start; later starts just return START_STICKY.
 */
package com.dorvobex.iptv.player.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.DialogMessageActivity;
import com.dorvobex.iptv.player.models.ModelNotifications;
import com.google.gson.Gson;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import app.common.NotificationHelper;
import l.m.a.a.k.EpgDownloader;
import l.m.a.a.n.MqttConfig;

/**
 * Keeps listening to the panel's MQTT topic (MqttConfig, set by SplashActivity) after the splash is
 * gone. It joins SplashActivity's connection (same broker and client id, so Paho's service shares
 * one connection) and handles each message: a ModelNotifications JSON, kept as the notification
 * the dashboards' ticker shows and shown as a notification and/or the message popup, as its push
 * and popup values say. Tapping the notification opens the message screen.
 */
public class MqttMessageService extends Service {
    private static final String TAG = "MqttMessageService";
    /**
     * Kept so that subscribeTopics uses the same helper that created the client.
     */
    private EpgDownloader mqttHelper;
    private MqttAndroidClient mqttClient;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (TextUtils.isEmpty(MqttConfig.server)) {
            // Restarted without the splash's config: nothing to connect to.
            stopSelf();
            return START_NOT_STICKY;
        }
        // A repeat start must not build a second client and callback; the fields stay set for the
        // service's life.
        if (mqttClient == null) {
            mqttHelper = new EpgDownloader();
            mqttClient = mqttHelper.createClient(getApplicationContext(), MqttConfig.server, MqttConfig.clientId, "", "");
            mqttClient.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    // This is called for the first connection and for every reconnect (reconnect
                    // is then true), so the subscriptions are made again each time.
                    subscribeTopics();
                }

                @Override
                public void connectionLost(Throwable cause) {
                    Log.e(TAG, "connectionLost: " + cause);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    // The payload bytes are decoded with the platform default charset, which on
                    // Android is UTF-8.
                    onMessage(new String(message.getPayload()));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
        }
        // START_STICKY asks Android to recreate the service after it is killed. If the process
        // itself was recreated, the static MqttConfig is empty again and the check above stops the
        // service.
        return START_STICKY;
    }

    private void subscribeTopics() {
        // With no topic, the client stays connected but is not subscribed to anything.
        if (TextUtils.isEmpty(MqttConfig.endpoint)) {
            return;
        }
        try {
            // QoS 1 means at-least-once delivery, so a duplicate can arrive, and onMessage handles
            // it again like any other message.
            mqttHelper.subscribe(mqttClient, MqttConfig.endpoint, 1);
            String deviceId = MyApplication.getInstance().getSettings().getDeviceId();
            // Adds the per-device topic. For example, endpoint "news" and device "tv1" give
            // "news/tv1"; messages on either topic reach onMessage.
            if (deviceId != null && !deviceId.equals("")) {
                mqttHelper.subscribe(mqttClient, MqttConfig.endpoint + "/" + deviceId, 1);
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * A message without push and popup values is not a notification and is left alone.
     */
    public void onMessage(String payload) {
        Log.e(TAG, "onMessage: " + payload);
        ModelNotifications notification;
        try {
            // Gson throws for text that is not valid JSON, and that case is treated as not a
            // notification.
            notification = new Gson().fromJson(payload, ModelNotifications.class);
        } catch (Exception e) {
            Log.e(TAG, "onMessage: not a notification: " + e.getMessage());
            return;
        }
        // Gson returns null for an empty payload, and a JSON object without push or popup leaves
        // those getters null.
        if (notification == null || notification.getPush() == null || notification.getPopup() == null) {
            return;
        }
        // The raw payload is saved, not the parsed object, and it is also passed as the "noti"
        // extra so the message screen can parse it itself.
        MyApplication.getInstance().getSettings().setNotificationJson(payload);
        Intent intent = new Intent(this, DialogMessageActivity.class);
        intent.putExtra("noti", payload);
        // The image URL is passed only when isimage is exactly the text "true". Any other value,
        // including null, passes null as the image.
        String imageUrl = "true".equals(notification.getIsimage()) ? notification.getImgUrl() : null;
        // The current time is passed as text in two arguments, and the parsed notification goes
        // along as the last argument.
        new NotificationHelper(this).showNotification(notification.getTitle(), notification.getMsg(), String.valueOf(System.currentTimeMillis()),
                intent, String.valueOf(System.currentTimeMillis()), (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE),
                "admin_channel", imageUrl, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterResources releases this client's registration in Paho's Android service. It
        // does not call disconnect.
        if (mqttClient != null) {
            mqttClient.unregisterResources();
        }
    }
}

/*
 * Creates a Paho Android MQTT client on each call, keeps the latest one in the public client
 * field, starts its connect, and offers a subscribe that works on any client passed in. Both
 * connect and subscribe are asynchronous: the call only queues the action, and their listeners
 * just log the outcome. So returning from either method does not mean the broker has answered.
 */
package l.m.a.a.k;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * MQTT client helper (not the EPG downloader of app.epg): builds and connects the Paho Android
 * client for the broker of the remote config and subscribes it to topics.
 */
public class EpgDownloader {
    private static final String TAG = "MqttHelper";
    public MqttAndroidClient client;

    /**
     * Connects at once, reconnecting by itself after a lost connection; the caller's
     * MqttCallbackExtended.connectComplete is where topics are subscribed. Empty credentials are
     * not sent.
     */
    public MqttAndroidClient createClient(Context context, String serverUri, String clientId, String username, String password) {
        client = new MqttAndroidClient(context, serverUri, clientId);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setAutomaticReconnect(true);
        // With a clean session the broker drops subscriptions on every new connection, so each
        // connect or automatic reconnect must subscribe again.
        options.setCleanSession(true);
        // The password is set only together with a non-empty username; with no username, neither
        // is sent.
        if (!TextUtils.isEmpty(username)) {
            options.setUserName(username);
            options.setPassword(password.toCharArray());
        }
        try {
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.e(TAG, "connect: connected to " + serverUri);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.e(TAG, "connect: failed to connect to " + serverUri + ": " + exception);
                }
            });
        } catch (MqttException e) {
            // A connect request that cannot be queued is only printed, and the client is still
            // returned, unconnected.
            e.printStackTrace();
        }
        return client;
    }

    /**
     * MqttException is thrown when the request cannot be queued, before any listener runs;
     * failures after that reach only the log.
     */
    public void subscribe(MqttAndroidClient client, String topic, int qos) throws MqttException {
        client.subscribe(topic, qos, null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Log.e(TAG, "subscribe: subscribed to " + topic);
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                Log.e(TAG, "subscribe: failed for " + topic + ": " + exception);
            }
        });
    }
}

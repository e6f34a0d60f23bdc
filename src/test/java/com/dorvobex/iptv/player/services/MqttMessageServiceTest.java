/*
 * Tests the MQTT message path end to end against a real mosquitto broker, started once for the
 * class on a free local port and logging everything to a shared list. Before each test, setUp
 * points the server's app config at that broker with the endpoint "panel/" and registers a real
 * Paho MqttService for binding. startApp launches SplashActivity, finds the MqttMessageService
 * intent it started and builds that service. It then waits in the broker log until two
 * subscriptions to the app topic are seen. Only then do tests publish JSON with a separate Paho
 * client and check the saved notification JSON, the posted notifications and the
 * DialogMessageActivity popup.
 */
package com.dorvobex.iptv.player.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.scripts.v9.R;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.activities.DialogMessageActivity;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.database.AppDatabase;
import com.google.gson.JsonObject;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StubServer;

/**
 * The panel's MQTT messages, against a mosquitto broker started for this class: SplashActivity
 * connects to the config's mqtt_server and starts MqttMessageService, which shows what is
 * published on the app's topic.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttMessageServiceTest {
    /**
     * The endpoint prefix "panel/" set in setUp followed by a fixed name; the device topic appends
     * the device id to this.
     */
    private static final String TOPIC = "panel/com.apks.revolutionpurple.v9";
    /**
     * One broker process shared by every test in the class, stopped in stopBroker.
     */
    private static Process broker;
    private static int port;
    /**
     * Filled by the reader thread while tests poll it, hence a thread-safe list.
     */
    private static final List<String> brokerLog = new CopyOnWriteArrayList<>();

    /**
     * The server whose config and bootstrap the splash reads; reset before and after each test.
     */
    private StubServer server;
    private ServiceController<MqttService> pahoService;
    private ServiceController<MqttMessageService> messageService;

    @BeforeClass
    public static void startBroker() throws Exception {
        // Binds port 0 to get a free port from the OS, then closes the socket so mosquitto can
        // listen on it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        File conf = File.createTempFile("mosquitto", ".conf");
        conf.deleteOnExit();
        // Listens on loopback only, accepts anonymous clients and keeps no persistence between
        // runs. log_type all makes mosquitto log every subscription, which the tests wait on.
        Files.write(conf.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous true\npersistence false\n"
                + "log_dest stderr\nlog_type all\n").getBytes(StandardCharsets.UTF_8));
        // Uses /usr/sbin/mosquitto when it is executable, otherwise whatever mosquitto is on the
        // PATH. stderr is merged into stdout so one reader sees all the output.
        broker = new ProcessBuilder(new File("/usr/sbin/mosquitto").canExecute() ? "/usr/sbin/mosquitto" : "mosquitto", "-c", conf.getPath()).redirectErrorStream(true).start();
        // Drains the broker's output continuously; otherwise a full pipe could stall the broker.
        // As a daemon thread it does not keep the JVM alive.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(broker.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) brokerLog.add(line);
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        // Polls with a plain TCP connect every 50 ms for up to 30 s; the first connection that
        // succeeds means the broker is listening. On timeout, the error includes the broker log.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) throw new AssertionError("mosquitto did not start: " + brokerLog);
                Thread.sleep(50);
            }
        }
    }

    @AfterClass
    public static void stopBroker() {
        if (broker != null) broker.destroy();
    }

    @Before
    public void setUp() {
        // A fresh database instance for each test.
        AppDatabase.clearInstance();
        // Without clearing, subscription lines from earlier tests would satisfy the waits in
        // startApp at once.
        brokerLog.clear();
        server = TestSupport.server();
        server.resetConfig();
        JsonObject conf = server.config().getAsJsonObject("app_conf");
        conf.addProperty("mqtt_server", "tcp://127.0.0.1:" + port);
        conf.addProperty("mqtt_endpoint", "panel/");
        // The tests wait for this value to equal their payload, so it is emptied first.
        MyApplication.getInstance().getSettings().setNotificationJson("");
        // Robolectric creates no service on bindService: hand Paho's client a real MqttService.
        Application app = RuntimeEnvironment.getApplication();
        pahoService = Robolectric.buildService(MqttService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                pahoService.get().onBind(new Intent(app, MqttService.class)));
    }

    @After
    public void tearDown() {
        // messageService stays null if a test failed before startApp built the service.
        if (messageService != null) messageService.destroy();
        pahoService.destroy();
        server.resetConfig();
    }

    /** Starts the app from its splash and then the service the splash asked for, as the system would. */
    private void startApp() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] started = new Intent[1];
        // Drains every started service and keeps only the MqttMessageService intent; other
        // services the splash starts are skipped.
        TestSupport.waitUntil(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (MqttMessageService.class.getName().equals(i.getComponent().getClassName())) started[0] = i;
            }
            return started[0] != null;
        });
        // Built from the splash's own intent and started with flags 0 and start id 1, as the
        // system would start it.
        messageService = Robolectric.buildService(MqttMessageService.class, started[0]).create().startCommand(0, 1);
        // Both clients (the splash's and the service's) subscribe on their one shared connection.
        TestSupport.waitUntil(() -> brokerLog.stream().filter(l -> l.contains(TOPIC + " (QoS 1)")).count() >= 2);
    }

    private static void publish(String payload) throws Exception {
        publish(TOPIC, payload);
    }

    /**
     * Each publish connects as client id "panel" with in-memory persistence and disconnects and
     * closes afterwards. The same id can then connect again on the next publish.
     */
    private static void publish(String topic, String payload) throws Exception {
        MqttClient panel = new MqttClient("tcp://127.0.0.1:" + port, "panel", new MemoryPersistence());
        panel.connect();
        panel.publish(topic, new MqttMessage(payload.getBytes(StandardCharsets.UTF_8)));
        panel.disconnect();
        panel.close();
    }

    @Test
    public void publishedMessageShowsAsNotificationAndInTheMessageScreen() throws Exception {
        startApp();
        // Not a panel message (no push/popup values): left alone.
        publish("{\"title\":\"Status\",\"msg\":\"ok\"}");
        String payload = "{\"title\":\"Maintenance\",\"msg\":\"Back at 10\",\"push\":\"true\",\"popup\":\"true\","
                + "\"isimage\":\"true\",\"imgUrl\":\"" + server.baseUrl() + "/img/news.png\",\"isvideo\":\"false\",\"vdo_url\":\"\"}";
        publish(payload);
        Application app = RuntimeEnvironment.getApplication();
        // The stored JSON changing to the full payload shows the message was handled.
        TestSupport.waitUntil(() -> payload.equals(MyApplication.getInstance().getSettings().getNotificationJson()));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        // The message carries an image, so it is posted as notification 101 with a picture; the
        // plain message in the next test uses id 100.
        Notification n = shadowOf(nm).getNotification(101);
        assertEquals("admin_channel", n.getChannelId());
        assertEquals("Maintenance", n.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        // Tapping the notification opens DialogMessageActivity with the raw payload in the "noti"
        // extra.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(DialogMessageActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(payload, tap.getStringExtra("noti"));

        // popup "true": the message screen opens at once.
        Intent popup;
        // Other activities, such as the screen after the splash, are started too; they are skipped
        // until the message screen is found.
        do {
            popup = shadowOf(app).getNextStartedActivity();
        } while (!DialogMessageActivity.class.getName().equals(popup.getComponent().getClassName()));
        Robolectric.buildActivity(DialogMessageActivity.class, popup).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Maintenance", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Back at 10", ((TextView) dialog.findViewById(R.id.txtDes)).getText().toString());
        ImageView image = dialog.findViewById(R.id.img_dialog);
        assertEquals(View.VISIBLE, image.getVisibility());
        // The image is fetched from the server's url asynchronously, so the test waits for its
        // drawable.
        TestSupport.runUntil(() -> image.getDrawable() != null);
    }

    @Test
    public void brokerAndTopicComeFromTheBootstrapWhenTheConfigSaysHash() throws Exception {
        server.bootstrap().addProperty("mqtt_server", "tcp://127.0.0.1:" + port);
        server.bootstrap().addProperty("mqtt_endpoint", "panel/");
        JsonObject conf = server.config().getAsJsonObject("app_conf");
        // "#" in the app config makes the app fall back to the broker and endpoint given in the
        // bootstrap.
        conf.addProperty("mqtt_server", "#");
        conf.addProperty("mqtt_endpoint", "#");
        startApp();
        String payload = "{\"title\":\"Hello\",\"msg\":\"Welcome\",\"push\":\"true\",\"popup\":\"false\","
                + "\"isimage\":\"false\",\"imgUrl\":\"\",\"isvideo\":\"false\",\"vdo_url\":\"\"}";
        publish(payload);
        TestSupport.waitUntil(() -> payload.equals(MyApplication.getInstance().getSettings().getNotificationJson()));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // No picture: the simple notification, and no message screen (popup "false").
        assertEquals("Welcome", shadowOf(nm).getNotification(100).extras.getString(Notification.EXTRA_TEXT));
        // Drains every started activity to prove no message screen opened for a popup "false"
        // message.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertNotEquals(DialogMessageActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void messageOnThisDevicesTopicArrives() throws Exception {
        // The device's id: Robolectric's device has none until given one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b8c1d9e0a4b7c");
        String topic = TOPIC + "/5f2b8c1d9e0a4b7c";
        startApp();
        // The service must subscribe to the device topic before publishing, because a message sent
        // to a topic with no subscriber is not delivered later.
        TestSupport.waitUntil(() -> brokerLog.stream().anyMatch(l -> l.contains(topic + " (QoS 1)")));
        String payload = "{\"title\":\"Device\",\"msg\":\"Only you\",\"push\":\"true\",\"popup\":\"false\","
                + "\"isimage\":\"false\",\"imgUrl\":\"\",\"isvideo\":\"false\",\"vdo_url\":\"\"}";
        publish(topic, payload);
        TestSupport.waitUntil(() -> payload.equals(MyApplication.getInstance().getSettings().getNotificationJson()));
    }
}

package com.dorvobex.iptv.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.ModelNotifications;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.NotificationHelper;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DialogMessageActivityTest {

    @Test
    public void pushedMessageIsNotifiedAndItsPopupShowsTitleTextAndImage() {
        StubServer server = TestSupport.server();
        Context app = RuntimeEnvironment.getApplication();
        // The panel's message as MqttMessageService hands it on: pushed and shown as a popup.
        String payload = "{\"title\":\"Maintenance\",\"msg\":\"Service pauses tonight at 2:00.\",\"push\":\"true\",\"popup\":\"true\","
                + "\"isimage\":\"true\",\"imgUrl\":\"" + server.baseUrl() + "/img/notice.png\",\"isvideo\":\"false\",\"vdo_url\":\"\"}";
        ModelNotifications message = new Gson().fromJson(payload, ModelNotifications.class);
        Intent tap = new Intent(app, DialogMessageActivity.class).putExtra("noti", payload);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        new NotificationHelper(app).showNotification(message.getTitle(), message.getMsg(), "0", tap, "0", notifications,
                "admin_channel", message.getImgUrl(), message);
        assertEquals(1, shadowOf(notifications).size());

        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DialogMessageActivity activity = Robolectric.buildActivity(DialogMessageActivity.class, popup).setup().get();
        assertEquals("Maintenance", ((TextView) activity.dialog.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Service pauses tonight at 2:00.", ((TextView) activity.dialog.findViewById(R.id.txtDes)).getText().toString());
        ImageView image = activity.dialog.findViewById(R.id.img_dialog);
        assertEquals(View.VISIBLE, image.getVisibility());
        StoredAccount.waitFor(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }
}

/*
 * Feeds hand-built pushes to OneSignal.handleNotificationOpen and checks both branches of the
 * handler registered at start. When a push's additional data holds a panel message, that message
 * is stored in the app settings and DialogMessageActivity starts; its dialog then shows the
 * message's title and msg. A push without one starts SplashActivity and stores nothing. setUp
 * empties the stored JSON first, so the empty string asserted in the second test proves the
 * handler wrote nothing.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.DialogMessageActivity;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A push opened by the user reaches the handler MyApplication gave the push SDK at start.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationHandlerTest {
    static final String MESSAGE = "{\"title\":\"New films\",\"msg\":\"Ten new films this week\",\"push\":\"true\",\"popup\":\"false\","
            + "\"isimage\":\"false\",\"imgUrl\":\"\",\"isvideo\":\"false\",\"vdo_url\":\"\"}";

    @Before
    public void setUp() {
        MyApplication.getInstance().getSettings().setNotificationJson("");
    }

    /** A push in the push service's JSON, with the panel's message (if any) as its additional data. */
    static JSONObject push(String additionalData) throws Exception {
        // The custom field carries the notification id under i and, when one is given, the
        // additional data under a.
        JSONObject custom = new JSONObject().put("i", "n-1");
        if (additionalData != null) custom.put("a", new JSONObject(additionalData));
        // custom is put in as a string of JSON, not as a nested object.
        return new JSONObject().put("title", "Panel").put("alert", "Ten new films this week").put("custom", custom.toString());
    }

    @Test
    public void openedPanelMessageOpensTheMessageScreen() throws Exception {
        assertTrue(OneSignal.handleNotificationOpen(push(MESSAGE)));
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogMessageActivity.class.getName(), started.getComponent().getClassName());
        // Compared with MESSAGE as JSONObject re-serializes it, so only the content has to match,
        // not the spacing of the literal.
        assertEquals(new JSONObject(MESSAGE).toString(), MyApplication.getInstance().getSettings().getNotificationJson());

        // Built from the started intent itself, so the activity sees exactly what the handler put
        // into it.
        Robolectric.buildActivity(DialogMessageActivity.class, started).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New films", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Ten new films this week", ((TextView) dialog.findViewById(R.id.txtDes)).getText().toString());
    }

    @Test
    public void openedPushWithoutPanelMessageOpensTheApp() throws Exception {
        assertTrue(OneSignal.handleNotificationOpen(push(null)));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("", MyApplication.getInstance().getSettings().getNotificationJson());
    }
}

/*
 * Feeds a panel message in through OneSignal's notification-open handler before each test, then
 * checks the dashboard's ticker row with the config flag on and off. The notification JSON kept in
 * settings is emptied first, so the only stored message is the one opened in setUp.
 */
package com.dorvobex.iptv.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.StoredAccount;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The dashboard's ticker: it shows the last panel message the app received, when the config's
 * dashbord_ticker allows it.
 */
@RunWith(RobolectricTestRunner.class)
public class DashBoardTickerTest {
    private StoredAccount account;

    @Before
    public void setUp() throws Exception {
        account = new StoredAccount();
        MyApplication.getInstance().getSettings().setNotificationJson("");
        // The panel's message arrives as a push the user opens.
        JSONObject message = new JSONObject().put("title", "News").put("msg", "Football tonight at 20:00").put("push", "true")
                .put("popup", "false").put("isimage", "false").put("isvideo", "false").put("vdo_url", "");
        // The payload carries the message JSON as a string under custom.a beside an id under
        // custom.i, and the alert repeats the msg text.
        OneSignal.handleNotificationOpen(new JSONObject().put("alert", "Football tonight at 20:00")
                .put("custom", new JSONObject().put("i", "n-2").put("a", message).toString()));
    }

    @Test
    public void tickerShowsTheLastMessage() {
        account.config(config -> config.setDashbord_ticker(true));
        View view = account.dashboard().currentFragment.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_tickerinfo).getVisibility());
        assertEquals("News", ((TextView) view.findViewById(R.id.txt_tickertitle)).getText().toString());
        assertEquals("Football tonight at 20:00", ((TextView) view.findViewById(R.id.txttickertext)).getText().toString());
    }

    @Test
    public void tickerStaysHiddenWhenTheConfigTurnsItOff() {
        View view = account.dashboard().currentFragment.getView();
        // Confirms the message was stored, so the hidden ticker can only come from the config flag
        // and not from an empty message.
        assertTrue(MyApplication.getInstance().getSettings().getNotificationJson().contains("Football"));
        assertEquals(View.GONE, view.findViewById(R.id.rl_tickerinfo).getVisibility());
    }
}

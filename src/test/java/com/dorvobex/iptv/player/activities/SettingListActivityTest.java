/*
 * Covers the route from the dashboard's settings tile to SettingListActivity and the tiles in the
 * menu grid. Each test builds a StoredAccount, sometimes editing app_conf, then either clicks the
 * dashboard tile or builds the menu directly with a connection extra. It idles the main looper
 * before reading the next started intent, the latest toast or the passcode dialog. Tiles are found
 * by their visible label through TestSupport.clickable, which returns null when no tile carries
 * that label.
 */
package com.dorvobex.iptv.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.StoredAccount;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Opening the settings menu from the dashboard, as far as the config's app_settings and
 * app_settings_passcode allow, and the menu's tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingListActivityTest {
    /**
     * Resolves the label strings that tiles and toasts are compared against.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dashboardSettingsTileOpensTheMenuWhoseTilesOpenTheirScreens() {
        StoredAccount account = new StoredAccount();
        account.dashboard().findViewById(R.id.ll_settings).performClick();
        Intent menuIntent = TestSupport.nextStarted(SettingListActivity.class);
        assertNotNull(menuIntent);
        SettingListActivity menu = Robolectric.buildActivity(SettingListActivity.class, menuIntent).setup().get();
        idle();
        // The tile is found by its label text, not by its position, so reordering the grid does
        // not break the test.
        TestSupport.clickable(menu.findViewById(R.id.setting_grid), app.getString(R.string.settings_time_format)).performClick();

        Intent screen = TestSupport.nextStarted(SettingsFragmentActivity.class);
        // The time-format tile passes req_tag 7 and its own label as req_name; the connection
        // passed along is compared by uid.
        assertEquals(7, screen.getIntExtra("req_tag", -1));
        assertEquals(app.getString(R.string.settings_time_format), screen.getStringExtra("req_name"));
        assertEquals(account.connection.getUid(), ((ConnectionInfoModel) screen.getParcelableExtra("connectionInfoModel")).getUid());
    }

    @Test
    public void settingsPasscodeFromTheConfigIsAskedAndAWrongOneRefused() {
        StoredAccount account = new StoredAccount(config -> config.getAsJsonObject("app_conf").addProperty("app_settings_passcode", "2468"));
        account.dashboard().findViewById(R.id.ll_settings).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The passcode field is found by type anywhere in the dialog's decor view.
        EditText code = TestSupport.find(dialog.getWindow().getDecorView(), EditText.class);
        code.setText("1111");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A wrong code starts nothing and shows the incorrect-password toast.
        assertNull(TestSupport.nextStarted(SettingListActivity.class));
        assertEquals(app.getString(R.string.parental_incorrect_password), ShadowToast.getTextOfLatestToast());

        // The same dialog object accepts a second try, so a refusal does not need another click on
        // the tile.
        code.setText("2468");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(TestSupport.nextStarted(SettingListActivity.class));
    }

    @Test
    public void settingsSwitchedOffByTheConfigStayClosed() {
        // The flag is the string "false"; with it the tile shows a no-permission toast and starts
        // nothing.
        StoredAccount account = new StoredAccount(config -> config.getAsJsonObject("app_conf").addProperty("app_settings", "false"));
        account.dashboard().findViewById(R.id.ll_settings).performClick();
        idle();

        assertNull(TestSupport.nextStarted(SettingListActivity.class));
        assertEquals(app.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuLeavesOutTilesTheConfigOrTheConnectionDoesNotAllow() {
        StoredAccount account = new StoredAccount();
        // A playlist connection is passed straight to the menu, skipping the dashboard, to see
        // which tiles it hides.
        account.connection.setType("playlist");
        SettingListActivity menu = Robolectric.buildActivity(SettingListActivity.class,
                new Intent(app, SettingListActivity.class).putExtra("connectionInfoModel", account.connection)).setup().get();
        idle();
        View grid = menu.findViewById(R.id.setting_grid);

        // Account info stays, while the themes and stream-format tiles are left out for this
        // connection.
        assertNotNull(TestSupport.clickable(grid, app.getString(R.string.settings_acc_info)));
        assertNull(TestSupport.clickable(grid, app.getString(R.string.settings_themes)));
        assertNull(TestSupport.clickable(grid, app.getString(R.string.settings_stream_format)));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.database.AppDatabase;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.AppRepository;
import stubs.server.StubServer;

/**
 * Opening the settings menu from the dashboard, as far as the config's app_settings and
 * app_settings_passcode allow, and the menu's tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ConnectionInfoModel connection;

    @Before
    public void setUp() {
        server = TestSupport.server();
        server.resetConfig();
        AppDatabase.clearInstance();
    }

    @Test
    public void dashboardSettingsTileOpensTheMenuWhoseTilesOpenTheirScreens() {
        start();
        DashBoardActivity dashboard = dashboard();

        dashboard.findViewById(R.id.ll_settings).performClick();
        Intent menuIntent = next(SettingListActivity.class);
        assertNotNull(menuIntent);
        SettingListActivity menu = Robolectric.buildActivity(SettingListActivity.class, menuIntent).setup().get();
        idle();
        row(menu.findViewById(R.id.setting_grid), app.getString(R.string.settings_time_format)).performClick();

        Intent screen = next(SettingsFragmentActivity.class);
        assertEquals(7, screen.getIntExtra("req_tag", -1));
        assertEquals(app.getString(R.string.settings_time_format), screen.getStringExtra("req_name"));
        assertEquals(connection.getUid(), ((ConnectionInfoModel) screen.getParcelableExtra("connectionInfoModel")).getUid());
    }

    @Test
    public void settingsPasscodeFromTheConfigIsAskedAndAWrongOneRefused() {
        server.config().getAsJsonObject("app_conf").addProperty("app_settings_passcode", "2468");
        start();
        DashBoardActivity dashboard = dashboard();

        dashboard.findViewById(R.id.ll_settings).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText code = findEdit(dialog.getWindow().getDecorView());
        code.setText("1111");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(next(SettingListActivity.class));
        assertEquals(app.getString(R.string.parental_incorrect_password), ShadowToast.getTextOfLatestToast());

        code.setText("2468");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(next(SettingListActivity.class));
    }

    @Test
    public void settingsSwitchedOffByTheConfigStayClosed() {
        server.config().getAsJsonObject("app_conf").addProperty("app_settings", "false");
        start();
        DashBoardActivity dashboard = dashboard();

        dashboard.findViewById(R.id.ll_settings).performClick();
        idle();

        assertNull(next(SettingListActivity.class));
        assertEquals(app.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuLeavesOutTilesTheConfigOrTheConnectionDoesNotAllow() {
        start();
        connection.setType("playlist");
        SettingListActivity menu = menu();
        View grid = menu.findViewById(R.id.setting_grid);

        assertNotNull(row(grid, app.getString(R.string.settings_acc_info)));
        assertNull(row(grid, app.getString(R.string.settings_themes)));
        assertNull(row(grid, app.getString(R.string.settings_stream_format)));
    }

    // ---------------------------------------------------------------- helpers

    /** Loads the config through the start screen and saves a logged-in portal connection. */
    private void start() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.waitUntil(() -> MyApplication.getInstance().getSettings().getRemoteConfigJson() != null, 10000);
        ConnectionInfoModel model = new ConnectionInfoModel();
        model.setFriendly_name(app.getString(R.string.app_name));
        model.setType("portal");
        model.setDomain_url(server.baseUrl());
        model.setUsername("demo");
        model.setPassword("demo123");
        model.setLast_live_updated_time(System.currentTimeMillis());
        AppRepository repository = AppRepository.initialize(app);
        repository.insertConnection(model);
        model.setUid(repository.findConnectionId(model.getFriendly_name(), model.getDomain_url()));
        connection = model;
    }

    private DashBoardActivity dashboard() {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent(app, DashBoardActivity.class).putExtra("connectionInfoModel", connection)).setup().get();
        TestSupport.waitUntil(() -> dashboard.findViewById(R.id.ll_settings) != null, 5000);
        return dashboard;
    }

    private SettingListActivity menu() {
        SettingListActivity menu = Robolectric.buildActivity(SettingListActivity.class,
                new Intent(app, SettingListActivity.class).putExtra("connectionInfoModel", connection)).setup().get();
        idle();
        return menu;
    }

    /** The next screen of this class that was started, leaving out the others. */
    private Intent next(Class<?> screen) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(screen.getName())));
        return intent;
    }

    private static View row(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View view = root;
            while (view != null && !view.hasOnClickListeners()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            return view;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText findEdit(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

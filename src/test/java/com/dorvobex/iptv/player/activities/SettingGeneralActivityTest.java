/*
 * Checks the general settings screen reached from the settings menu. Each tab in its ViewPager
 * toggles a row that is written to AppPreferences, and a reopened screen shows those rows selected
 * from the saved values. Other parts of the app act on the same settings: the live category list,
 * the boot broadcast and the splash's background. Each test first calls start, which builds the
 * StoredAccount with app_general_settings on plus its own app_conf edits, and then openFromMenu.
 * The page, click and idle helpers move the pager and drain the main looper, so every click is
 * handled before the next assertion.
 */
package com.dorvobex.iptv.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.StoredAccount;
import com.dorvobex.iptv.player.TestSupport;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import app.adapter.SettingsPagerAdapter;
import app.common.AppConstants2;
import app.ui.AppPreferences;

/**
 * The general settings (settings menu tile 15): each tab saves its setting, the screens that use
 * it read it back, and a new background is applied through the restart the screen offers.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingGeneralActivityTest {
    /**
     * Application context used to send the boot broadcast.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by start, so every test must call start before openFromMenu.
     */
    private StoredAccount account;

    @Test
    public void eachTabSavesItsSettingAndTheAppReadsItBack() {
        // With p2p on, the P2P tab appears; with p2p_setting_default false its row starts
        // unselected, so the click below turns it on.
        start(conf -> {
            conf.addProperty("p2p", "true");
            conf.addProperty("p2p_setting_default", "false");
        });
        SettingGeneralActivity screen = openFromMenu();
        // Eight tabs, compared exactly, so the trailing space in the catch-up title must match.
        assertEquals(Arrays.asList("Auto Start", "Auto Updates", "TV Guide", "App Background", "Catchup Setting ",
                "P2P Stream", "PlayBack Setting", "Other Setting"), tabTitles(screen));

        // The background tab at index 3 is left alone here; picking a background is covered
        // separately.
        click(screen, 0, R.id.ll_auto_start);
        click(screen, 1, R.id.ll_auto_updatechannel);
        click(screen, 2, R.id.ll_show_channels_only_with_epg);
        click(screen, 4, R.id.llxstream);
        click(screen, 5, R.id.ll_p2p);
        click(screen, 6, R.id.ll_rp_yes);
        // The aspect row starts on, so one click leaves isAspectEnabled false.
        click(screen, 7, R.id.ll_aspect);

        AppPreferences settings = settings();
        assertTrue(settings.isAutoStartEnabled());
        assertTrue(settings.isAutoUpdateChannel());
        assertTrue(settings.isShowChannelsOnlyWithEpg());
        assertTrue(settings.isXstreamMode());
        assertTrue(settings.isP2pEnabled());
        assertTrue(settings.hasResumeSetting());
        // The playback tab stores a string value, "resume", not just a flag.
        assertEquals("resume", settings.getResumeSetting());
        assertFalse(settings.isAspectEnabled());

        // A second screen built from a new intent must take its row states from the saved
        // preferences alone.
        SettingGeneralActivity again = openFromMenu();
        assertTrue(page(again, 0).findViewById(R.id.ll_auto_start).isSelected());
        assertTrue(page(again, 1).findViewById(R.id.ll_auto_updatechannel).isSelected());
        assertTrue(page(again, 2).findViewById(R.id.ll_show_channels_only_with_epg).isSelected());
        // The two TV Guide rows are exclusive: selecting channels-only-with-EPG leaves show-all
        // unselected.
        assertFalse(page(again, 2).findViewById(R.id.ll_show_all_channels).isSelected());
        assertTrue(page(again, 4).findViewById(R.id.llxstream).isSelected());
        assertTrue(page(again, 5).findViewById(R.id.ll_p2p).isSelected());
        assertTrue(page(again, 6).findViewById(R.id.ll_rp_yes).isSelected());
        assertFalse(page(again, 7).findViewById(R.id.ll_aspect).isSelected());

        // The live category list refreshes its channels once a day when auto-update is on.
        Robolectric.buildActivity(CategoryListActivity.class, account.intent(CategoryListActivity.class, "live")).setup();
        // Advancing the looper clock by one second lets delayed work posted by the list run; the
        // refresh shows as a FetchDataActivity started with media_type "live".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent fetch = TestSupport.nextStarted(FetchDataActivity.class);
        assertNotNull(fetch);
        assertEquals("live", fetch.getStringExtra("media_type"));
    }

    @Test
    public void bootStartsTheAppOnlyWithAutoStartOn() {
        start(null);
        SettingGeneralActivity screen = openFromMenu();
        click(screen, 0, R.id.ll_auto_start);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // With auto start selected, BOOT_COMPLETED leads to SplashActivity being started.
        assertNotNull(TestSupport.nextStarted(SplashActivity.class));

        // A second click turns auto start off, and the same broadcast must then start nothing.
        click(screen, 0, R.id.ll_auto_start);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertNull(TestSupport.nextStarted(SplashActivity.class));
    }

    @Test
    public void pickedBackgroundIsAppliedAfterTheOfferedRestart() {
        // The flag goes on the config's background object, not app_conf; with it on, the picture
        // list on the background tab is visible.
        start(conf -> TestSupport.server().config().getAsJsonObject("background").addProperty("background_mannual_change", true));
        // Expected to be the picture at position 0 of the list.
        String picture = account.server.baseUrl() + "/img/background1.png";
        SettingGeneralActivity screen = openFromMenu();

        RecyclerView pictures = page(screen, 3).findViewById(R.id.recycler_background);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(picture, settings().getBackgroundUrl());
        // The preview overlay is hidden once a picture has been picked.
        assertEquals(View.GONE, screen.findViewById(R.id.preview_overlay).getVisibility());

        // Leaving the screen offers a restart; accepting starts the splash and finishes this
        // screen.
        screen.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(TestSupport.nextStarted(SplashActivity.class));
        assertTrue(screen.isFinishing());

        // Clearing the static value first makes the wait below prove that the splash itself loads
        // the saved background.
        AppConstants2.backgroundUrl = null;
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.waitUntil(() -> picture.equals(AppConstants2.backgroundUrl));
    }

    @Test
    public void catchUpAndP2pTabsAppearOnlyWhenTheConfigAllowsThem() {
        // catchup is set "false" and p2p is not set, so both tabs are left out and six remain.
        start(conf -> conf.addProperty("catchup", "false"));

        SettingGeneralActivity screen = openFromMenu();

        assertEquals(Arrays.asList("Auto Start", "Auto Updates", "TV Guide", "App Background", "PlayBack Setting",
                "Other Setting"), tabTitles(screen));
    }

    // ---------------------------------------------------------------- helpers

    /** The stored account, with general settings allowed by the config, then the given change to app_conf. */
    private void start(Consumer<JsonObject> appConf) {
        // The edit runs on the config before the account is built; the caller's change runs after
        // the general-settings flag, so it could override it.
        account = new StoredAccount(config -> {
            JsonObject conf = config.getAsJsonObject("app_conf");
            conf.addProperty("app_general_settings", "true");
            if (appConf != null) {
                appConf.accept(conf);
            }
        });
    }

    /** Clicks the settings menu's general-settings tile and opens the screen it starts. */
    private SettingGeneralActivity openFromMenu() {
        Intent intent = account.settingsTile(R.string.settings_general_setting);
        // The menu's general-settings tile must start this screen and no other.
        assertEquals(SettingGeneralActivity.class.getName(), intent.getComponent().getClassName());
        SettingGeneralActivity screen = Robolectric.buildActivity(SettingGeneralActivity.class, intent).setup().get();
        // Idling lets the pager create its pages before the helpers look them up.
        idle();
        return screen;
    }

    private static List<String> tabTitles(SettingGeneralActivity screen) {
        List<String> titles = new ArrayList<>();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Titles are read from the tab_text view inside each tab's custom view.
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        }
        return titles;
    }

    /** The view of the tab's page, after the pager has moved to it. */
    private static View page(SettingGeneralActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Moving the pager to the tab and idling lets that page's fragment create its view before
        // getView is read.
        pager.setCurrentItem(tab);
        idle();
        return ((SettingsPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private static void click(SettingGeneralActivity screen, int tab, int row) {
        page(screen, tab).findViewById(row).performClick();
        // Idling after each click lets the preference write and any UI refresh finish before the
        // next step.
        idle();
    }

    private static AppPreferences settings() {
        // Reads from the application's settings, the same store the screens write to.
        return MyApplication.getInstance().getSettings();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

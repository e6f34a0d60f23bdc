package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorvobex.iptv.player.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.LocaleHelper;

/**
 * The settings the start and login rest on are kept across a reopening of the preferences, and the
 * saved language is the one the app switches to.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @After
    public void restoreLanguage() {
        LocaleHelper.applyLocale(RuntimeEnvironment.getApplication(), "en");
    }

    @Test
    public void startAndLoginSettingsAreReadBackAfterReopening() {
        Context app = RuntimeEnvironment.getApplication();
        AppPreferences settings = new AppPreferences(app);
        settings.setRemoteConfigJson("{\"app_mode\":\"Xstream\"}");
        settings.setSavedUsername("user1");
        settings.setSavedPassword("secret1");
        settings.setLoggedIn(true);
        settings.saveThemeName("L3");
        settings.setLanguageCode("fr");

        AppPreferences reopened = new AppPreferences(app);
        assertEquals("Xstream", reopened.getRemoteConfig().getApp_mode());
        assertEquals("user1", reopened.getSavedUsername());
        assertEquals("secret1", reopened.getSavedPassword());
        assertTrue(reopened.isLoggedIn());
        assertTrue(reopened.isThemeSelected());
        assertEquals("L3", reopened.getSelectedTheme());
        assertTrue(reopened.isLanguageSelected());
        assertEquals("fr", reopened.getLanguageCode());
    }

    @Test
    public void localeHelperSwitchesTheAppToTheSavedLanguage() {
        Context app = RuntimeEnvironment.getApplication();
        MyApplication.getInstance().getSettings().setLanguageCode("de");

        Context localized = LocaleHelper.applyLocale(app);

        assertEquals("de", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("de", localized.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}

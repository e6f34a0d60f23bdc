/*
 * Runs SplashActivity under Robolectric against the config server from TestSupport. It covers the
 * first start through intro and login, a start from the saved config with the server gone, the
 * sub-splash menu, the licence and universal-code dialogs, branding images and the update offer.
 * setUp clears the database instance and resets the server config, so each test sets only the
 * fields it needs. tearDown resets again and calls TestSupport.server() after a test may have
 * pointed the config URL property at its own server. The helpers run the looper clock until a
 * screen starts, the menu shows or a dialog appears.
 */
package com.dorvobex.iptv.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.activities.intro.IntroActivity;
import com.dorvobex.iptv.player.database.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dashboard.XstreamLoginFragment;
import app.data.AppRepository;
import stubs.server.StubServer;

/**
 * The start from the launcher against the stand-in config server: first start (config saved,
 * intro, login), a start with the server down, the sub-splash menu, the licence dialog, and the
 * branding and version steps on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Shared server whose config each test edits before building the splash.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Drops the database singleton, so config and responses saved by an earlier test are not
        // read by this one.
        AppDatabase.clearInstance();
        server = TestSupport.server();
        server.resetConfig();
    }

    @After
    public void tearDown() {
        server.resetConfig();
        TestSupport.server();
    }

    /** Runs the main looper and its clock (the splash waits a second before going on) until a screen is started. */
    private static IntentForResult nextStarted(Activity activity) {
        // A one-element array lets the lambda keep the intent; getNextStartedActivityForResult
        // removes it from the queue, so it must be stored at the moment the condition holds.
        IntentForResult[] started = new IntentForResult[1];
        TestSupport.runUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    /** Runs the main looper and its clock until the sub-splash menu shows. */
    private static void waitForMenu(SplashActivity splash) {
        TestSupport.runUntil(() -> splash.findViewById(R.id.rl_extra_screen).getVisibility() == View.VISIBLE);
    }

    private static Dialog waitForDialog() {
        // Both checks are needed, since the latest dialog can be one that was shown earlier and
        // already dismissed.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }


    private static String className(IntentForResult started) {
        return started.intent.getComponent().getClassName();
    }

    @Test
    public void firstStartSavesConfigRunsIntroThenOpensTheConfiguredLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        IntentForResult intro = nextStarted(splash);
        assertEquals(IntroActivity.class.getName(), className(intro));
        // The intro is started for a result with request code 121, the code the splash later gets
        // back through receiveResult.
        assertEquals(121, intro.requestCode);
        // The first start leaves exactly one saved config response in the repository.
        assertEquals(1, AppRepository.initialize(splash).getResponses().size());
        assertEquals("Xstream", MyApplication.getRemoteConfig().getApp_mode());

        IntroActivity introActivity = Robolectric.buildActivity(IntroActivity.class, intro.intent).setup().get();
        // Clicks next up to ten times, idling after each click; the bound stops the loop if the
        // intro never finishes, and the assertion below then fails.
        for (int i = 0; i < 10 && !introActivity.isFinishing(); i++) {
            introActivity.findViewById(R.id.tv_intro_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(introActivity.isFinishing());
        assertTrue(MyApplication.getInstance().getSettings().isIntroDone());
        // The two activities are built separately, so the intro's result code is handed to the
        // splash by hand; without it the splash would not go on to the login.
        shadowOf(splash).receiveResult(intro.intent, shadowOf(introActivity).getResultCode(), null);

        IntentForResult login = nextStarted(splash);
        assertEquals(CustomLoginActivity.class.getName(), className(login));
        CustomLoginActivity loginActivity = Robolectric.buildActivity(CustomLoginActivity.class, login.intent).setup().get();
        // The configured mode, Xstream, puts the XstreamLoginFragment in the login's container.
        assertTrue(loginActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof XstreamLoginFragment);
    }

    @Test
    public void startWithServerDownUsesTheSavedConfig() throws Exception {
        // Port 0 lets the system pick a free port, and the property points the app's config URL at
        // this server.
        StubServer own = StubServer.start(0);
        System.setProperty(TestSupport.CONFIG_URL_PROPERTY, own.bootstrapUrl());
        own.config().addProperty("app_mode", "M3U");
        // Marking the intro as shown makes the login the next screen.
        MyApplication.getInstance().getSettings().setIntroShown(true);
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(CustomLoginActivity.class.getName(), className(nextStarted(first)));
        own.stop();

        // With the preference copy cleared and the server stopped, the M3U mode after the second
        // start can only come from what the first start saved elsewhere.
        MyApplication.getInstance().getSettings().setRemoteConfigJson(null);
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(CustomLoginActivity.class.getName(), className(nextStarted(second)));
        assertEquals("M3U", MyApplication.getRemoteConfig().getApp_mode());
    }

    @Test
    public void subSplashMenuWhenTheConfigAsksForIt() {
        // sub_splash is the string "true"; the splash then shows its menu and starts nothing by
        // itself.
        server.config().getAsJsonObject("app_conf").addProperty("sub_splash", "true");
        MyApplication.getInstance().getSettings().setIntroShown(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForMenu(splash);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.text_contactus).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The retry-login text in the menu is what starts the login.
        splash.findViewById(R.id.text_retry_login).performClick();
        assertEquals(CustomLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredLicenceShowsTheLicenceDialog() {
        server.config().addProperty("licence", "Expired");
        server.config().addProperty("Msg", "Licence expired");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // An expired licence shows a dialog whose view is a code field, toasts the config's Msg
        // and starts no screen.
        assertTrue(shadowOf((AlertDialog) waitForDialog()).getView() instanceof EditText);
        assertEquals("Licence expired", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void universalCodeIsRefusedByTheLicenceServer() {
        // In Universal mode the retry asks for a licence code instead of opening the login.
        server.config().addProperty("app_mode", "Universal");
        MyApplication.getInstance().getSettings().setIntroShown(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForMenu(splash);
        splash.findViewById(R.id.text_retry_login).performClick();
        AlertDialog dialog = (AlertDialog) waitForDialog();
        ((EditText) shadowOf(dialog).getView()).setText("123456");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A refused code replaces the dialog with a new one that is showing, and no code is
        // stored.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Licence code 123456 is not valid", ShadowToast.getTextOfLatestToast());
        assertNull(MyApplication.getInstance().getSettings().getUniversalCode());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void brandingImagesAreStoredBeforeTheIntro() {
        // With app_img on, all five image keys must hold non-empty bytes by the time the intro
        // starts; the key is the failure message.
        server.config().getAsJsonObject("app_image").addProperty("app_img", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(IntroActivity.class.getName(), className(nextStarted(splash)));
        AppRepository repository = AppRepository.initialize(splash);
        for (String key : new String[]{"app_logo", "app_mobile_icon", "app_tv_banner", "app_splash", "app_back_image"}) {
            assertTrue(key, repository.getAppDesignBytes(key).length > 0);
        }
    }

    @Test
    public void newerVersionOffersTheUpdateAndNoGoesOn() {
        server.config().getAsJsonObject("version").addProperty("version_check", true);
        server.config().getAsJsonObject("version").addProperty("version_code", "2");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With version_check on and version_code "2", the update dialog holds the splash: nothing
        // starts until it is answered, and the negative answer lets the intro follow.
        AlertDialog dialog = (AlertDialog) waitForDialog();
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(IntroActivity.class.getName(), className(nextStarted(splash)));
    }
}

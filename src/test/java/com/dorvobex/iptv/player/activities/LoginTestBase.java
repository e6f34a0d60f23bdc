/*
 * Base class for the login tests. Before each test it drops the database instance and resets the
 * server's config, and it resets the config again after each test so one test's changes do not
 * reach the next. startApp runs SplashActivity until it starts a screen and requires that screen
 * to be CustomLoginActivity; startToLogin then builds the login activity from that same intent.
 * The remaining helpers find a row by its text, type, click and read a started intent's class.
 */
package com.dorvobex.iptv.player.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.database.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import app.data.AppRepository;
import stubs.server.StubServer;

/**
 * Shared by the login tests: a fresh database and the stand-in's default config before each
 * test, and the start (SplashActivity) run up to the login screen it opens.
 */
abstract class LoginTestBase {
    protected StubServer server;

    @Before
    public void resetState() {
        // Cleared before the server is set up, so the next repository() call opens a fresh
        // database rather than the previous test's.
        AppDatabase.clearInstance();
        server = TestSupport.server();
        // Reset both here and after the test, so a test that changes the config starts from, and
        // leaves behind, the default.
        server.resetConfig();
    }

    @After
    public void restoreConfig() {
        server.resetConfig();
    }

    protected static AppRepository repository() {
        return AppRepository.initialize(MyApplication.getAppContext());
    }

    /** Runs the start with the current config (which it stores) up to the login screen it opens. */
    protected static Intent startApp() {
        // Marked shown before the splash runs; any next screen other than the login one fails the
        // check below.
        MyApplication.getInstance().getSettings().setIntroShown(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent login = nextStarted(splash);
        // Compared by class name; a wrong screen fails with the whole intent in the message.
        if (!CustomLoginActivity.class.getName().equals(className(login))) {
            throw new AssertionError("the start opened " + login);
        }
        return login;
    }

    /** Runs the start and opens the login screen it starts. */
    protected static CustomLoginActivity startToLogin() {
        return Robolectric.buildActivity(CustomLoginActivity.class, startApp()).setup().get();
    }

    /** Runs the main looper (and its clock) until the activity starts another screen. */
    protected static Intent nextStarted(Activity activity) {
        // A one-element array lets the lambda store the intent. getNextStartedActivity hands each
        // intent out only once, so the intent that ended the wait has to be kept rather than asked
        // for again.
        Intent[] started = new Intent[1];
        TestSupport.runUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The list row (a child of the list view) that shows the given text in the given view. */
    protected static View row(ViewGroup list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(textId);
            // Rows without the label view are skipped; contentEquals compares against the label's
            // CharSequence. The method returns null when no row matches.
            if (label != null && text.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String className(Intent intent) {
        // Needs an explicit intent: an intent without a component throws NullPointerException
        // here.
        return intent.getComponent().getClassName();
    }
}

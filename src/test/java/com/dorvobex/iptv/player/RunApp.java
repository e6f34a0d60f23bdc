/*
 * Drives the app under Robolectric by building whichever activity was last started, letting the
 * main looper run, recording what appears, acting as the user and then polling for the next start.
 * run keeps two parallel lists, the activity stack and the IntentForResult that started each
 * entry, and waitForStart pops both together when a screen finishes with a result. settle is the
 * only place where looper time advances, and it also reports new toasts and dialogs, so these are
 * seen only between settle calls. save numbers every PNG with the shared shots counter, which show
 * also uses for its screen label.
 */
package com.dorvobex.iptv.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.activities.intro.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * Runs the program: starts the stand-in servers, points the app's config address at them and
 * starts the app from its launcher (the manifest's application class and launcher activity) under
 * Robolectric. It goes through the intro as a user would, logs in with the stand-in provider's
 * account demo/demo123 and follows the app as far as it goes, printing each screen it reaches
 * (activity, fragments, the texts shown, toasts, dialogs) and saving a PNG of it under
 * target/screens/. Not a test (its name keeps surefire from running it by default):
 * mvn -B -ntp test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class RunApp {
    /**
     * Wall-clock limit for one waitForStart. Each poll sleeps 20 ms, so at most about a thousand
     * polls fit in it.
     */
    private static final long WAIT_MILLIS = 20000;
    private final File screens = new File("target/screens");
    /**
     * Count of PNGs saved so far. save increments it before use, so files start at 01, and show
     * prints shots + 1 expecting the coming save to take that number.
     */
    private int shots;
    /**
     * Last seen value of ShadowToast.shownToastCount(), so only a rise in that count is reported.
     */
    private int toasts;
    /**
     * The dialog already reported, kept so the same dialog is not saved again on every settle.
     */
    private Dialog lastDialog;
    /**
     * Texts of the last screen printed. run compares the final screen against them to decide
     * whether to print it again.
     */
    private String lastTexts = "";

    @Test
    public void run() throws Exception {
        StubServer server = TestSupport.server();
        System.out.println("stand-in servers: " + server.baseUrl() + ", iptv.config.url=" + System.getProperty(TestSupport.CONFIG_URL_PROPERTY));
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("application " + app.getClass().getName() + ", launcher " + launcher.getComponent().getClassName());

        List<Activity> stack = new ArrayList<>();
        List<IntentForResult> starts = new ArrayList<>();
        // Request code -1 marks the launcher start as not for a result, so waitForStart never
        // hands its result back.
        IntentForResult next = new IntentForResult(launcher, -1, null);
        // The cap of 15 ends a chain of screens that keep starting one another. The loop stops
        // earlier when waitForStart returns null.
        for (int step = 0; step < 15 && next != null; step++) {
            // Builds the class named by the intent's component and runs setup(), which takes it
            // through create, start and resume to visible before its posted work is settled.
            Activity activity = Robolectric.buildActivity(Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class), next.intent).setup().get();
            stack.add(activity);
            starts.add(next);
            // Lets tasks the new screen posted during setup run before it is captured.
            settle(1000);
            show(activity, "");
            act(activity);
            next = waitForStart(stack, starts);
        }
        // The stack is never empty here, because the first iteration always runs with the launcher
        // intent.
        Activity last = stack.get(stack.size() - 1);
        // If acting changed the screen after show, for example a message appeared after login, the
        // screen is printed again; otherwise only its name is printed.
        if (!lastTexts.equals(texts(last.getWindow().getDecorView(), "  "))) {
            show(last, " (the app stays here)");
        } else {
            System.out.println("the app stays on " + name(last));
        }
    }

    /** What the user does on a screen: the intro's Next through every slide, the login form. */
    private void act(Activity activity) throws IOException {
        if (activity instanceof IntroActivity) {
            // Presses Next at most nine times and stops once the intro finishes itself. Numbering
            // starts at slide 2 because run already showed the first slide.
            for (int slide = 1; !activity.isFinishing() && slide < 10; slide++) {
                activity.findViewById(R.id.tv_intro_next).performClick();
                settle(500);
                if (!activity.isFinishing()) {
                    show(activity, " slide " + (slide + 1));
                }
            }
        }
        View user = activity.findViewById(R.id.et_user_name);
        View password = activity.findViewById(R.id.et_password);
        View login = activity.findViewById(R.id.btn_login);
        // The instanceof checks also reject a missing view, so screens without this form are left
        // alone.
        if (user instanceof EditText && password instanceof EditText && login != null && login.isShown()) {
            System.out.println("  user enters demo / demo123 and presses " + text(login));
            ((EditText) user).setText("demo");
            ((EditText) password).setText("demo123");
            login.performClick();
        }
    }

    /**
     * Runs the main looper and its clock until a screen is started, handing the result of a
     * finished screen to the one that asked for it. Null when nothing starts in time.
     */
    private IntentForResult waitForStart(List<Activity> stack, List<IntentForResult> starts) throws IOException {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (System.currentTimeMillis() < end) {
            settle(100);
            int top = stack.size() - 1;
            Activity activity = stack.get(top);
            // Needs a request code of 0 or more and a caller below it, so the launcher entry at
            // index 0 never qualifies. Example: with stack [A, B] and B started with code 5, once
            // B finishes, A receives B's result and the stack becomes [A], while the query below
            // is still made on B.
            if (activity.isFinishing() && starts.get(top).requestCode >= 0 && top > 0) {
                System.out.println("  " + name(activity) + " returns result " + shadowOf(activity).getResultCode());
                shadowOf(stack.get(top - 1)).receiveResult(starts.get(top).intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                stack.remove(top);
                starts.remove(top);
            }
            // Each recorded start is taken off the shadow's queue when read, so it is returned
            // once.
            IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null && started.intent.getComponent() != null) {
                return started;
            }
            // Starts with no component are only printed, and polling goes on.
            if (started != null) {
                System.out.println("  asks the system for " + started.intent);
            }
        }
        return null;
    }

    /** Idles the main looper over the given span of its clock, letting background tasks post. */
    private void settle(long millis) throws IOException {
        // Steps in 100 ms slices, so a span that is not a multiple of 100 rounds up; 150 gives two
        // slices.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real sleep gives background threads wall time to post to the main looper
                // before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Only the latest toast's text is printed, so two toasts within one settle show as one
        // line.
        if (toasts < ShadowToast.shownToastCount()) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is reported once, and only while it is still showing.
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            System.out.println("  dialog:");
            save(dialog.getWindow().getDecorView(), "dialog");
            System.out.print(texts(dialog.getWindow().getDecorView(), "    "));
        }
    }

    private void show(Activity activity, String note) throws IOException {
        System.out.println("screen " + (shots + 1) + ": " + name(activity) + note);
        // Drawing first also lets a pager finish its scroll to the page shown.
        save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            printFragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), "  fragment ");
        }
        lastTexts = texts(activity.getWindow().getDecorView(), "  ");
        System.out.print(lastTexts);
    }

    private static void printFragments(List<Fragment> fragments, String indent) {
        for (Fragment fragment : fragments) {
            if (fragment.isVisible() && fragment.isMenuVisible()) {
                System.out.println(indent + fragment.getClass().getName());
                printFragments(fragment.getChildFragmentManager().getFragments(), "  " + indent);
            }
        }
    }

    /** The texts of the TextViews (and the hints of empty fields) that are on the screen, a line each. */
    private static String texts(View view, String indent) {
        StringBuilder out = new StringBuilder();
        // A view that is not shown, or has no visible area, prunes its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return "";
        }
        // EditText and Button are TextViews too, so field contents and button labels are listed.
        if (view instanceof TextView && !text(view).isEmpty()) {
            out.append(indent).append("\"").append(text(view)).append("\"\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i), indent));
            }
        }
        return out.toString();
    }

    private static String text(View view) {
        TextView textView = (TextView) view;
        // An empty field with a hint yields the hint in brackets: a password field with hint
        // Password gives "[Password]". With no hint, the empty text is kept.
        CharSequence text = textView.getText().length() > 0 || textView.getHint() == null ? textView.getText() : "[" + textView.getHint() + "]";
        // Newlines become spaces so each view prints on one line.
        return text.toString().trim().replace('\n', ' ');
    }

    private static String name(Activity activity) {
        return activity.getClass().getName();
    }

    private void save(View view, String name) throws IOException {
        // A view that has not been laid out yet writes no file and leaves shots unchanged.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The third save from the intro, for example, writes 03-IntroActivity.png.
        File file = new File(screens, String.format("%02d-%s.png", ++shots, name));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file.getPath());
    }
}

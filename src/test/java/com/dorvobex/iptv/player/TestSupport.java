/*
 * Holds the helpers the Robolectric tests share. server() starts one StubServer the first time it
 * is called and, on every call, points the config URL system property at it. waitUntil and
 * runUntil pump the main looper in a loop, bounded by real time, until a condition holds; report
 * and choose build on them. The find helpers walk a view tree depth-first for a text, a type or
 * the nearest clickable ancestor, and the list helpers read names out of shown rows and stored
 * models.
 */
package com.dorvobex.iptv.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubs.server.StubServer;

/**
 * Shared by the tests: one stand-in server for the whole run, with the app's config address
 * (the system property SplashActivity reads) pointed at it; waits that let the main looper run
 * what the app's background tasks post to it; and finding what a screen shows.
 */
public final class TestSupport {
    public static final String CONFIG_URL_PROPERTY = "iptv.config.url";
    /** How long a wait may take: generous for slow machines, as a wait ends once its condition holds. */
    private static final long TIMEOUT_MILLIS = 60000;
    /**
     * Created once per JVM and never stopped here; server() is synchronized so two callers cannot
     * both create it.
     */
    private static StubServer server;

    private TestSupport() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port, so every address comes from the
                // server's own baseUrl and bootstrapUrl.
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on every call, not only on creation, so the property holds again even if a test
        // cleared or changed it.
        System.setProperty(CONFIG_URL_PROPERTY, server.bootstrapUrl());
        return server;
    }

    /** The requests the stand-in server has had since it had the given number ("METHOD /path?query"). */
    public static List<String> requestsSince(int count) {
        List<String> all = server().requests();
        // count is a size taken earlier from requests(). The result is a view of the returned
        // list, and a count larger than the current size throws IndexOutOfBoundsException.
        return all.subList(count, all.size());
    }

    /** Waits for the stand-in's reporting API to get a report whose subject matches, and returns its form. */
    public static JsonObject report(Predicate<String> subject) {
        // A one-element array lets the lambda hand its result out. Reports without a subject are
        // skipped, and the reduce keeps the last match, so the newest report wins when several
        // match.
        JsonObject[] form = new JsonObject[1];
        runUntil(() -> (form[0] = server().reports().stream().map(r -> r.getAsJsonObject("form"))
                .filter(f -> f.has("subject") && subject.test(f.get("subject").getAsString()))
                .reduce((first, last) -> last).orElse(null)) != null);
        return form[0];
    }

    /** Runs the main looper until the condition holds; its clock stands still. */
    public static void waitUntil(BooleanSupplier condition) {
        wait(condition, false);
    }

    /** Runs the main looper, its clock moving 50 ms a round (delayed posts and frames run), until the condition holds. */
    public static void runUntil(BooleanSupplier condition) {
        wait(condition, true);
    }

    private static void wait(BooleanSupplier condition, boolean clock) {
        // The limit is measured in wall-clock time, because the looper's clock may stand still.
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (true) {
            if (clock) {
                // idleFor advances the shadow clock by 50 ms and runs whatever comes due, so a
                // post delayed by 200 ms runs in the fourth round.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            } else {
                // idle runs only what is due now; delayed posts keep waiting.
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The condition is checked only after a pump, so even a condition that already holds
            // costs one round.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + TIMEOUT_MILLIS + " ms");
            }
            try {
                // The short real sleep gives background threads time to post their results to the
                // looper between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing the test.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** The next screen of this class that was started, leaving out the others; null if none. */
    public static Intent nextStarted(Class<?> screen) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(screen.getName())));
        return intent;
    }

    /** The text view in the tree that shows the text, or null. */
    public static TextView findText(View root, String text) {
        // contentEquals compares against the CharSequence the view shows, so styled text matches
        // by its characters. The search is depth-first, and the first match in child order wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of that type in the tree (a dialog's input field), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The loop condition does the ViewGroup check, so a leaf view ends without recursing.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The nearest view that reacts to a click around the text (a list row, a menu tile), or null. */
    public static View clickable(View root, String text) {
        View view = findText(root, text);
        // Climbs to the first ancestor with a click listener, since a row's label usually has none
        // itself. It ends with null at the root, whose parent is not a View.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** The text of the given view in each row of a list, in the order shown. */
    public static List<String> rowTexts(ViewGroup list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every laid-out child must contain a TextView with textId; rows scrolled out of view
            // have no child, so they are not read.
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The name of each stored row (channel, movie, series) a list of the app's models holds. */
    public static List<String> names(List<? extends BaseModel> models) {
        List<String> names = new ArrayList<>();
        for (BaseModel model : models) {
            // Models of any other type add nothing, so the result can be shorter than the input.
            if (model instanceof LiveChannelWithEpgModel) names.add(((LiveChannelWithEpgModel) model).getLiveTVModel().getName());
            else if (model instanceof LiveChannelModel) names.add(((LiveChannelModel) model).getName());
            else if (model instanceof VodModel) names.add(((VodModel) model).getName());
            else if (model instanceof SeriesModel) names.add(((SeriesModel) model).getName());
        }
        return names;
    }

    /** Waits for the popup shown last (a row's or a programme's menu) to offer the entry and clicks it. */
    public static void choose(int entry) {
        choose(RuntimeEnvironment.getApplication().getString(entry));
    }

    public static void choose(String entry) {
        // The wait needs the popup to be showing and to contain the entry as something clickable,
        // so a menu that fills in later is still found.
        runUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && clickable(popup.getContentView(), entry) != null;
        });
        // Looks the popup up again after the wait instead of keeping the one seen inside the
        // lambda.
        clickable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry).performClick();
    }

    /**
     * The alarm manager's clock is the test's: moves it to the alarm's time, when the alarm
     * manager sends the alarm's intent (alarms set after ShadowAlarmManager.setAutoSchedule).
     */
    public static void timeComes(ShadowAlarmManager.ScheduledAlarm alarm) {
        // triggerAtTime is in elapsed-realtime milliseconds, so advancing by the difference lands
        // exactly on the alarm; for example, 90000 - 30000 moves the clock 60000 ms. The idle then
        // runs what the alarm's delivery posted.
        ShadowSystemClock.advanceBy(Duration.ofMillis(alarm.triggerAtTime - SystemClock.elapsedRealtime()));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

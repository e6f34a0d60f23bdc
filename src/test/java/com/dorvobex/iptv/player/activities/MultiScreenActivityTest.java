/*
 * Robolectric tests that drive MultiScreenActivity the way the dashboard and a user would: open it
 * with a fetched account's connection, accept the connection notice, pick a layout, then fill
 * panes through the category and channel lists shown over them. Every test goes through
 * openWithLayout and then putChannel. putChannel returns the pane's fragment, found by id pane +
 * 1, so pane 0 is fragment id 1. The tests then read each pane's VLCPlayer source and volume, the
 * next started intent, or the long-click popup to check playback, sound, full screen and stopping.
 */
package com.dorvobex.iptv.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.StoredAccount;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.fof.android.vlcplayer.VLCPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.dashboard.MultiScreenFragment;

/**
 * Multi-screen: the connection-limit notice, the layout choice, a channel per pane picked through
 * the category and channel lists, and the sound following the pane the user picks.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiScreenActivityTest {
    /**
     * Rebuilt for each test in setUp, so the playlist test's change to the connection type never
     * reaches the other tests.
     */
    private StoredAccount account;
    private ConnectionInfoModel connection;

    @Before
    public void setUp() {
        account = new StoredAccount().fetched();
        // The test's connection is the account's own model, so later changes to it go into the
        // intent built in openWithLayout.
        connection = account.connection;
    }

    /** Opens multi-screen as the dashboard does, accepts the notice and picks the given layout. */
    private MultiScreenActivity openWithLayout(int layoutItem) {
        // The tests that don't pass a notice expect the connection-limit text; the playlist test
        // passes its own text.
        return openWithLayout(layoutItem, "only 2 active connections");
    }

    private MultiScreenActivity openWithLayout(int layoutItem, String notice) {
        // The connection goes in under the same extra key the activity is opened with elsewhere,
        // so the activity sees the account's data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiScreenActivity.class)
                .putExtra("connectionInfoModel", connection);
        MultiScreenActivity activity = Robolectric.buildActivity(MultiScreenActivity.class, intent).setup().get();
        // The notice dialog only appears after setup, so the test waits for it rather than reading
        // it at once.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains(notice));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The layout chooser is a second dialog; waiting until the latest dialog is no longer the
        // accepted notice makes sure the item click reaches the chooser.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        // The layout index picks the pane count: item 0 gives two panes and item 1 gives three, as
        // the tests assert.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(layoutItem);
        // Runs the main-looper work queued by the choice so the panes exist before the activity is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps an empty pane and picks a category, then a channel, in the lists shown over the panes. */
    private MultiScreenFragment putChannel(MultiScreenActivity activity, int pane, String category, String channel) {
        ((ViewGroup) activity.findViewById(R.id.flowLayout)).getChildAt(pane).performClick();
        // Rows are found by their text, and the index from rowTexts is used as the child position,
        // so the wait also makes sure the wanted category row is laid out before it is clicked.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.live_category_recycler) != null && TestSupport.rowTexts(
                activity.findViewById(R.id.live_category_recycler), R.id.txt_category_name).contains(category));
        RecyclerView categories = activity.findViewById(R.id.live_category_recycler);
        categories.getChildAt(TestSupport.rowTexts(categories, R.id.txt_category_name).indexOf(category)).performClick();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.recycler_channels) != null
                && TestSupport.rowTexts(activity.findViewById(R.id.recycler_channels), R.id.txt_catchup_channel_name).contains(channel));
        RecyclerView channels = activity.findViewById(R.id.recycler_channels);
        channels.getChildAt(TestSupport.rowTexts(channels, R.id.txt_catchup_channel_name).indexOf(channel)).performClick();
        // Waits until the pane's fragment exists, has its channelWithEpg set and has a view, so
        // that player() can read the VLCPlayer from that view.
        TestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(pane + 1) instanceof MultiScreenFragment
                && ((MultiScreenFragment) activity.getSupportFragmentManager().findFragmentById(pane + 1)).channelWithEpg != null
                && activity.getSupportFragmentManager().findFragmentById(pane + 1).getView() != null);
        // Once a channel is chosen, the overlay container that held the lists must be hidden
        // again.
        assertEquals(View.GONE, activity.extraFragmentContainer.getVisibility());
        return (MultiScreenFragment) activity.getSupportFragmentManager().findFragmentById(pane + 1);
    }

    private static VLCPlayer player(MultiScreenFragment pane) {
        // Needs the fragment's view to exist, which putChannel waited for.
        return pane.getView().findViewById(R.id.vlc_player);
    }

    @Test
    public void playsAChannelInEachPaneAndTheSoundFollowsThePickedPane() {
        MultiScreenActivity activity = openWithLayout(0);
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.flowLayout)).getChildCount());
        MultiScreenFragment first = putChannel(activity, 0, "News", "Stub News HD");
        MultiScreenFragment second = putChannel(activity, 1, "Sports", "Sports One");

        // The player's source is read by reflection and compared with the stream URL for each
        // pane's channel, so each pane plays its own stream.
        assertEquals(Uri.parse(account.streamUrl("101", "ts")), ReflectionHelpers.getField(player(first), "source"));
        assertEquals(Uri.parse(account.streamUrl("201", "ts")), ReflectionHelpers.getField(player(second), "source"));
        assertTrue(player(first).isPlaying() && player(second).isPlaying());
        assertEquals(View.GONE, first.getView().findViewById(R.id.error_text).getVisibility());
        // Both panes start muted; no pane has sound until the user picks one.
        assertEquals(0, player(first).getVolume());
        assertEquals(0, player(second).getVolume());

        ViewGroup flow = activity.findViewById(R.id.flowLayout);
        // Clicking a filled tile gives its pane full volume (100) and keeps the other pane at 0.
        flow.getChildAt(0).performClick();
        assertEquals(100, player(first).getVolume());
        assertEquals(0, player(second).getVolume());

        // Picking the other tile moves the sound: the first pane drops to 0 and the second rises
        // to 100.
        flow.getChildAt(1).performClick();
        assertEquals(0, player(first).getVolume());
        assertEquals(100, player(second).getVolume());
    }

    @Test
    public void paneWithSoundOpensFullScreenWithSound() {
        MultiScreenActivity activity = openWithLayout(0);
        putChannel(activity, 0, "News", "Stub News HD");
        View tile = ((ViewGroup) activity.findViewById(R.id.flowLayout)).getChildAt(0);
        // The first click gives this pane the sound; the second click on a pane that already has
        // sound opens the full-screen StandaloneActivity.
        tile.performClick();
        tile.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StandaloneActivity.class.getName(), next.getComponent().getClassName());
        StandaloneActivity full = Robolectric.buildActivity(StandaloneActivity.class, next).setup().get();
        VLCPlayer player = full.findViewById(R.id.vlc_player);
        assertEquals(account.streamUrl("101", "ts"), full.streamUrl);
        assertTrue(player.isPlaying());
        // The full-screen player plays the same stream URL as the pane and keeps the pane's volume
        // of 100.
        assertEquals(100, player.getVolume());
    }

    @Test
    public void playlistIsWarnedAboutParallelRequests() {
        // As a playlist connection, the notice warns about parallel requests instead of the
        // connection limit; layout item 1 then gives three panes.
        connection.setType("playlist");
        assertEquals(3, ((ViewGroup) openWithLayout(1, "supports multiple request").findViewById(R.id.flowLayout)).getChildCount());
    }

    @Test
    public void stoppingAPaneEmptiesIt() {
        MultiScreenActivity activity = openWithLayout(0);
        putChannel(activity, 0, "News", "Stub News HD");
        ((ViewGroup) activity.findViewById(R.id.flowLayout)).getChildAt(0).performLongClick();
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_popup);
        TestSupport.waitUntil(() -> menu.getChildCount() > 0);
        List<String> items = TestSupport.rowTexts(menu, R.id.txt_popup_item);
        // The stop item is found by its string resource, not by its position, so reordering the
        // menu does not break the test.
        menu.getChildAt(items.indexOf(activity.getString(R.string.multi_stop_media))).performClick();
        // Stopping clears channelWithEpg on fragment id 1, which is pane 0.
        TestSupport.waitUntil(() -> ((MultiScreenFragment) activity.getSupportFragmentManager().findFragmentById(1)).channelWithEpg == null);
        ((ViewGroup) activity.findViewById(R.id.flowLayout)).getChildAt(0).performClick();
        // Clicking the now empty tile shows the category list again, with the overlay container
        // visible.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.live_category_recycler) != null);
        assertEquals(View.VISIBLE, activity.extraFragmentContainer.getVisibility());
    }
}

/*
 * Robolectric tests for PlaylistLoginActivity built on LoginTestBase, whose inherited startApp,
 * server, repository, click, type, row and nextStarted helpers drive a local test server and the
 * connection store. Each test seeds connections either through saved or through the add forms. It
 * then opens the activity with the logout-or-switch extra and waits with runUntil for the
 * connection list to show rows. Results are checked against the repository, toasts, started
 * activities or the requests the server recorded. The online-account tests first store a user and
 * a logged-in flag in the settings before the activity opens, so the activity syncs lists with the
 * server.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.OnlineUserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import app.dashboard.ConnectionListFragment;

/** The playlist and account manager: saved playlists and portals, and the online account's lists. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistLoginActivityTest extends LoginTestBase {

    private PlaylistLoginActivity open(boolean logoutOrSwitch) {
        // startApp runs before the activity is built; the extra is true in the tests that seed
        // saved connections and false in the add and online-account tests.
        startApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistLoginActivity.class)
                .putExtra("is_logout_or_switch_p", logoutOrSwitch);
        return Robolectric.buildActivity(PlaylistLoginActivity.class, intent).setup().get();
    }

    /**
     * Inserts straight into the repository, skipping the add forms; the returned model has no uid
     * set here, so the twelve-hour test looks it up with findConnectionId before updating.
     */
    private static ConnectionInfoModel saved(String name, String type, String url, String user, String password) {
        ConnectionInfoModel model = new ConnectionInfoModel();
        model.setFriendly_name(name);
        model.setType(type);
        model.setDomain_url(url);
        model.setUsername(user);
        model.setPassword(password);
        repository().insertConnection(model);
        return model;
    }

    private static RecyclerView list(PlaylistLoginActivity activity) {
        return activity.findViewById(R.id.recycler_connections);
    }

    /** Waits for the connection list to show a row with that name (the list shown, not reloading) and returns it. */
    private static View shown(PlaylistLoginActivity activity, String name) {
        // The one-element array lets the lambda hand the found row back out of runUntil.
        View[] row = new View[1];
        // The row is only searched once the connection list fragment is current and its list is
        // shown, so a row from a list that is still reloading is never returned.
        runUntil(() -> activity.currentFragment instanceof ConnectionListFragment && list(activity) != null
                && list(activity).isShown() && (row[0] = row(list(activity), R.id.txt_connection_name, name)) != null);
        return row[0];
    }

    private static List<String> names() {
        // distinct makes rows that share a name count once; the delete test expects exactly
        // ["Home"].
        return repository().getConnectionsList().stream().map(ConnectionInfoModel::getFriendly_name).distinct().collect(Collectors.toList());
    }

    private static void popupChoice(View row, int label) {
        // The long click opens the row's popup; TestSupport.choose then picks the item by its
        // label resource.
        row.performLongClick();
        TestSupport.choose(label);
    }

    private void addPlaylist(PlaylistLoginActivity activity, String name, String url) {
        click(activity, R.id.ll_add_new_user_top);
        // Idling after each click lets the add screen, then the M3U form, appear before their
        // fields are typed into.
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, R.id.text_btn_m3u);
        shadowOf(Looper.getMainLooper()).idle();
        type(activity, R.id.et_playlist_name, name);
        type(activity, R.id.et_playlist_url, url);
        // Every added playlist gets the same EPG URL on the test server; the first test checks it
        // is stored on the connection.
        type(activity, R.id.et_epgxml_url, server.baseUrl() + "/xmltv.php?username=demo&password=demo123");
        click(activity, R.id.btn_add_playlist);
    }

    @Test
    public void addsAPlaylistAndAPortalAndListsBoth() {
        PlaylistLoginActivity activity = open(false);
        // The empty-state view must be visible first, showing the list starts with no connections.
        runUntil(() -> activity.findViewById(R.id.ll_no_user_found).getVisibility() == View.VISIBLE);
        addPlaylist(activity, "Sports", server.baseUrl() + "/get.php?username=demo&password=demo123");
        shown(activity, "Sports");

        click(activity, R.id.ll_add_new_user_top);
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, R.id.text_btn_xstream);
        shadowOf(Looper.getMainLooper()).idle();
        type(activity, R.id.et_xstream_name, "Home");
        type(activity, R.id.et_xstream_url, server.baseUrl());
        type(activity, R.id.et_xstream_username, "demo");
        type(activity, R.id.et_xstream_password, "demo123");
        click(activity, R.id.btn_xstream_login);
        shown(activity, "Home");
        assertNotNull(row(list(activity), R.id.txt_connection_name, "Sports"));

        // Both entries were saved with their types: the M3U form gives "playlist" and the login
        // form gives "portal".
        ConnectionInfoModel playlist = repository().getConnectionsByName("Sports").get(0);
        assertEquals("playlist", playlist.getType());
        assertEquals(server.baseUrl() + "/xmltv.php?username=demo&password=demo123", playlist.getEpg_url());
        ConnectionInfoModel portal = repository().getConnectionsByName("Home").get(0);
        assertEquals("portal", portal.getType());
        assertEquals(server.baseUrl(), portal.getDomain_url());
        // The portal login also stored user info for the new uid, with an "Active" account status.
        assertEquals("Active", repository().getXstreamUserInfo(portal.getUid()).getAccount_status());
    }

    @Test
    public void switchingToASavedPortalChecksItThenFetchesItsData() {
        saved("Sports", "playlist", server.baseUrl() + "/get.php?username=demo&password=demo123", null, null);
        // "Old" points at the same server but with expired credentials, so the check on click
        // fails for it.
        saved("Old", "portal", server.baseUrl(), "expired", "expired123");
        saved("Home", "portal", server.baseUrl(), "demo", "demo123");
        PlaylistLoginActivity activity = open(true);

        shown(activity, "Old").performClick();
        runUntil(() -> ShadowToast.getLatestToast() != null);
        // The failed check shows the no-longer-active toast and starts no activity.
        assertEquals(activity.getString(R.string.str_error_account_no_longer_active), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shown(activity, "Home").performClick();
        // A valid portal goes on to FetchDataActivity with that connection in the intent.
        Intent next = nextStarted(activity);
        assertEquals(FetchDataActivity.class.getName(), className(next));
        assertEquals("Home", ((ConnectionInfoModel) next.getParcelableExtra("connectionInfoModel")).getFriendly_name());
    }

    @Test
    public void aConnectionRefreshedWithinTwelveHoursOpensTheDashboard() {
        ConnectionInfoModel sports = saved("Sports", "playlist", server.baseUrl() + "/get.php?username=demo&password=demo123", null, null);
        sports.setUid(repository().findConnectionId("Sports", sports.getDomain_url()));
        // Eleven hours ago is 11 × 3600 × 1000 = 39,600,000 ms, inside the twelve-hour window, so
        // the click must open the dashboard.
        sports.setLast_live_updated_time(System.currentTimeMillis() - 11 * 3600 * 1000L);
        repository().updateConnection(sports);
        PlaylistLoginActivity activity = open(true);

        shown(activity, "Sports").performClick();
        assertEquals(DashBoardActivity.class.getName(), className(nextStarted(activity)));
    }

    @Test
    public void setsADefaultProfileAndDeletesAConnection() {
        // The flag is enabled in the server's app config before the activity opens.
        server.config().getAsJsonObject("app_conf").addProperty("multi_profile_auto_login", "true");
        saved("Sports", "playlist", server.baseUrl() + "/get.php?username=demo&password=demo123", null, null);
        saved("Home", "portal", server.baseUrl(), "demo", "demo123");
        PlaylistLoginActivity activity = open(true);

        popupChoice(shown(activity, "Home"), R.string.set_as_default_profile);
        // Waits for the confirmation toast before checking the store, so the default flag has been
        // written.
        runUntil(() -> "Default profile set successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(repository().getConnectionsByName("Home").get(0).isIs_default_login_profile());
        // Only the picked connection becomes the default profile; the other stays unset.
        assertFalse(repository().getConnectionsByName("Sports").get(0).isIs_default_login_profile());

        popupChoice(shown(activity, "Sports"), R.string.str_delete);
        // Waits first for the delete to reach the repository, then for the list to drop the row
        // while Home stays.
        runUntil(() -> repository().getConnectionsByName("Sports").isEmpty());
        runUntil(() -> row(list(activity), R.id.txt_connection_name, "Sports") == null && row(list(activity), R.id.txt_connection_name, "Home") != null);
        assertEquals(List.of("Home"), names());
    }

    @Test
    public void syncsWithTheOnlineAccountAndLogsOut() {
        OnlineUserModel alice = new OnlineUserModel();
        alice.setUserId("alice");
        // Saving an online user and the logged-in flag makes the activity load that account's
        // lists from the server.
        MyApplication.getInstance().getSettings().saveOnlineUser(alice);
        MyApplication.getInstance().getSettings().setLoggedIn(true);
        PlaylistLoginActivity activity = open(false);

        shown(activity, "Alice portal");
        shown(activity, "Alice list");
        assertEquals("alice", ((TextView) activity.findViewById(R.id.tv_online_username)).getText().toString());
        assertEquals("portal", repository().getConnectionsByName("Alice portal").get(0).getType());
        assertEquals("playlist", repository().getConnectionsByName("Alice list").get(0).getType());
        // The two lists from the server are stored once each, with their types kept.
        assertEquals(2, repository().getConnectionsList().size());
        // Opening a second activity syncs again but must not duplicate rows: the count stays at 2.
        shown(open(false), "Alice list");
        assertEquals(2, repository().getConnectionsList().size());

        click(activity, R.id.ll_logout);
        // Logging out starts CustomLoginActivity and clears the saved online user.
        assertEquals(CustomLoginActivity.class.getName(), className(nextStarted(activity)));
        assertNull(MyApplication.getInstance().getSettings().getOnlineUser());
    }

    @Test
    public void addedAndDeletedPlaylistsReachTheOnlineAccount() {
        OnlineUserModel bob = new OnlineUserModel();
        bob.setUserId("bob");
        MyApplication.getInstance().getSettings().saveOnlineUser(bob);
        MyApplication.getInstance().getSettings().setLoggedIn(true);
        PlaylistLoginActivity activity = open(false);
        runUntil(() -> activity.findViewById(R.id.ll_no_user_found).getVisibility() == View.VISIBLE);

        // The current request count is recorded so requestsSince only sees the requests made by
        // the add; the delete step does the same.
        int requests = server.requests().size();
        addPlaylist(activity, "Bob list", server.baseUrl() + "/get.php?username=trial&password=trial123");
        shown(activity, "Bob list");
        assertTrue(TestSupport.requestsSince(requests).contains("POST /api/account/list_m3u_update"));

        requests = server.requests().size();
        popupChoice(shown(activity, "Bob list"), R.string.str_delete);
        // The empty state shows again once the only playlist is deleted, and the delete was also
        // sent to the server.
        runUntil(() -> activity.findViewById(R.id.ll_no_user_found).getVisibility() == View.VISIBLE);
        assertTrue(TestSupport.requestsSince(requests).contains("POST /api/account/delete"));
        assertTrue(repository().getConnectionsList().isEmpty());
    }
}

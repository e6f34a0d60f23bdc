/*
 * Drives the login screen through each app_mode (the default Xtream mode, M3U, CodeLogin and
 * Online) and config flags such as server_selection, multi_profile and auto_login, then checks
 * which screen it starts next and what it left in the repository or settings. Each test first
 * edits the stub server's config JSON and only then opens the screen with startToLogin, so edits
 * must come before that call; refreshDnsReadsTheServerListAgain shows that a later edit is only
 * seen after the refresh button. Input goes in through type and click on view ids. Outcomes are
 * read from started intents, toasts, the stored connection list and the server's request log.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.dashboard.XstreamAutoLoginFragment;

/** The login screens that the start opens, chosen by the config's app_mode and flags. */
@RunWith(RobolectricTestRunner.class)
public class CustomLoginActivityTest extends LoginTestBase {

    /**
     * Fills both Xtream fields before pressing login, so a caller can pass an empty password to
     * reach the field check; the multi-profile test types on its own because it needs a profile
     * name and a server pick between typing and clicking.
     */
    private void login(CustomLoginActivity activity, String user, String password) {
        type(activity, R.id.et_user_name, user);
        type(activity, R.id.et_password, password);
        click(activity, R.id.btn_login);
    }

    @Test
    public void xtreamLoginTriesTheDnsListThenSavesTheAccountAndFetchesItsData() {
        JsonArray dns = server.config().getAsJsonArray("app_dns");
        JsonObject dead = new JsonObject();
        dead.addProperty("dns_title", "Down");
        dead.addProperty("url", "http://127.0.0.1:1");
        // An entry on port 1 of loopback refuses connections, so trying it fails at once instead
        // of waiting for a timeout.
        dns.add(dead);
        // Moving the former first entry to the end changes which entry is tried first, so the
        // login has to go on past a dead server; the assertions below show it still settles on
        // server.baseUrl().
        dns.add(dns.remove(0));
        CustomLoginActivity activity = startToLogin();
        login(activity, "demo", "demo123");

        Intent next = nextStarted(activity);
        assertEquals(FetchDataActivity.class.getName(), className(next));
        ConnectionInfoModel opened = next.getParcelableExtra("connectionInfoModel");
        assertEquals("demo", opened.getUsername());
        // Exactly one portal connection must be stored, with the domain and the pre-resolve domain
        // both equal to the base URL; the account status is read from the user info stored under
        // that connection's uid.
        List<ConnectionInfoModel> saved = repository().getConnectionsList();
        assertEquals(1, saved.size());
        assertEquals("portal", saved.get(0).getType());
        assertEquals(server.baseUrl(), saved.get(0).getDomain_url());
        assertEquals(server.baseUrl(), saved.get(0).getResolvebeforedomain());
        assertEquals("Active", repository().getXstreamUserInfo(saved.get(0).getUid()).getAccount_status());
    }

    @Test
    public void rememberMeByItsLabelPrefillsTheNextStartAndLoggingInAgainKeepsOneConnection() {
        CustomLoginActivity activity = startToLogin();
        // Taps the label view, not a checkbox; the prefilled fields on the next start prove that
        // this alone turned remember-me on.
        click(activity, R.id.txt_remember);
        login(activity, "demo", "demo123");
        assertEquals(FetchDataActivity.class.getName(), className(nextStarted(activity)));
        // The uid is kept so that the second login can be shown to reuse this row instead of
        // inserting a duplicate.
        long uid = repository().getConnectionsList().get(0).getUid();

        CustomLoginActivity again = startToLogin();
        assertEquals("demo", ((EditText) again.findViewById(R.id.et_user_name)).getText().toString());
        assertEquals("demo123", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
        // Presses login without typing anything, so only the prefilled credentials are sent.
        click(again, R.id.btn_login);
        assertEquals(FetchDataActivity.class.getName(), className(nextStarted(again)));
        List<ConnectionInfoModel> saved = repository().getConnectionsList();
        assertEquals(1, saved.size());
        assertEquals(uid, saved.get(0).getUid());
    }

    @Test
    public void xtreamLoginRefusesAWrongPasswordAndAnExpiredAccount() {
        CustomLoginActivity activity = startToLogin();
        login(activity, "demo", "wrong");
        // The answer arrives asynchronously, so the test waits for a toast before reading its
        // text.
        runUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.str_error_unknown), ShadowToast.getTextOfLatestToast());

        // Without clearing, the next runUntil would match the first toast at once and read the
        // wrong message.
        ShadowToast.reset();
        login(activity, "expired", "expired123");
        runUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.str_error_account_no_longer_active), ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may store a connection or start another screen.
        assertTrue(repository().getConnectionsList().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void xtreamLoginCatchesAnEmptyField() {
        CustomLoginActivity activity = startToLogin();
        // The request count before the attempt; after the main looper is idled it must be
        // unchanged, which proves that the empty password is rejected locally before any network
        // call.
        int requests = server.requests().size();
        login(activity, "demo", "");
        EditText password = activity.findViewById(R.id.et_password);
        assertEquals(activity.getString(R.string.login_enter_password), password.getError().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests, server.requests().size());
    }

    @Test
    public void refreshDnsReadsTheServerListAgain() {
        JsonObject dns = server.config().getAsJsonArray("app_dns").get(0).getAsJsonObject();
        // The screen starts with a dead first server, then the config is repaired behind its back;
        // only the refresh button can pick up the good URL.
        dns.addProperty("url", "http://127.0.0.1:1");
        CustomLoginActivity activity = startToLogin();
        dns.addProperty("url", server.baseUrl());
        click(activity, R.id.btnRefreshDns);
        runUntil(() -> "DNS Refreshed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(server.baseUrl(), MyApplication.getRemoteConfig().getDnsArray().get(0).getmUrl());

        login(activity, "demo", "demo123");
        assertEquals(FetchDataActivity.class.getName(), className(nextStarted(activity)));
    }

    @Test
    public void xtreamLoginWithServerSelectionUsesTheServerPickedInTheDialog() {
        // With server_selection on, login shows a dialog listing the servers instead of trying
        // them in order.
        server.config().getAsJsonObject("app_conf").addProperty("server_selection", "true");
        JsonObject dead = new JsonObject();
        dead.addProperty("dns_title", "Down");
        dead.addProperty("url", "http://127.0.0.1:1");
        server.config().getAsJsonArray("app_dns").add(dead);
        CustomLoginActivity activity = startToLogin();
        login(activity, "demo", "demo123");
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView servers = dialog.findViewById(R.id.recycler_sf);
        // Waits for both rows, the default server and the Down entry; the first row is picked, and
        // the saved domain below shows it is the working base URL.
        runUntil(() -> servers.getChildCount() == 2);
        servers.getChildAt(0).performClick();

        assertEquals(FetchDataActivity.class.getName(), className(nextStarted(activity)));
        assertEquals(server.baseUrl(), repository().getConnectionsList().get(0).getDomain_url());
    }

    @Test
    public void multiProfileLoginWithAChosenServerKeepsTheProfileAndListsIt() {
        JsonObject conf = server.config().getAsJsonObject("app_conf");
        conf.addProperty("multi_profile", "true");
        conf.addProperty("server_selection", "true");
        conf.addProperty("multi_profile_auto_login", "true");
        // The Moved entry points at the stub's /redirect path, so the stored connection keeps that
        // URL as the pre-resolve domain and the base URL it resolved to as the domain.
        JsonObject moved = new JsonObject();
        moved.addProperty("dns_title", "Moved");
        moved.addProperty("url", server.baseUrl() + "/redirect");
        server.config().getAsJsonArray("app_dns").add(moved);
        CustomLoginActivity activity = startToLogin();
        // multi_profile_auto_login puts the Xtream auto-login form into the fragment container
        // instead of the plain login fields.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof XstreamAutoLoginFragment);

        type(activity, R.id.et_xstream_name, "Living room");
        type(activity, R.id.et_user_name, "demo");
        type(activity, R.id.et_password, "demo123");
        click(activity, R.id.sf_linear);
        // No server has been picked yet, so this press must only warn.
        click(activity, R.id.btn_login);
        assertEquals(activity.getString(R.string.select_server_warning), ShadowToast.getTextOfLatestToast());
        click(activity, R.id.rl_server_name);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView servers = popup.getContentView().findViewById(R.id.recycler_popup);
        runUntil(() -> servers.getChildCount() == 2);
        // Row 1 is the Moved entry, and its title must show in the server field before login is
        // pressed again.
        servers.getChildAt(1).performClick();
        assertEquals("Moved", ((TextView) activity.findViewById(R.id.tv_vpn_server_name)).getText().toString());
        click(activity, R.id.btn_login);

        Intent next = nextStarted(activity);
        assertEquals(PlaylistLoginActivity.class.getName(), className(next));
        // With multi_profile on, a successful login opens the playlist manager flagged as coming
        // from auto-login instead of fetching data straight away.
        assertTrue(next.getBooleanExtra("isfromautologin", false));
        ConnectionInfoModel saved = repository().getConnectionsList().get(0);
        assertEquals("Living room", saved.getFriendly_name());
        assertEquals(server.baseUrl(), saved.getDomain_url());
        assertEquals(server.baseUrl() + "/redirect", saved.getResolvebeforedomain());
        assertTrue(saved.isIs_default_login_profile());

        PlaylistLoginActivity manager = Robolectric.buildActivity(PlaylistLoginActivity.class, next).setup().get();
        // The manager loads its list asynchronously, so the test waits until a row with the
        // profile name appears.
        runUntil(() -> row(manager.findViewById(R.id.recycler_connections), R.id.txt_connection_name, "Living room") != null);

        // The next start finds the saved profiles and enters the default one.
        Intent list = nextStarted(startToLogin());
        assertEquals(PlaylistLoginActivity.class.getName(), className(list));
        PlaylistLoginActivity again = Robolectric.buildActivity(PlaylistLoginActivity.class, list).setup().get();
        Intent opened = nextStarted(again);
        assertEquals(FetchDataActivity.class.getName(), className(opened));
        assertEquals("Living room", ((ConnectionInfoModel) opened.getParcelableExtra("connectionInfoModel")).getFriendly_name());
    }

    @Test
    public void m3uModeLoginBuildsThePlaylistConnectionAndFetchesIt() {
        // The old portal connection is inserted before the M3U login; afterwards only the new
        // playlist connection may remain.
        server.config().addProperty("app_mode", "M3U");
        ConnectionInfoModel old = new ConnectionInfoModel();
        old.setFriendly_name("Old");
        old.setDomain_url("http://old.invalid");
        old.setType("portal");
        repository().insertConnection(old);
        CustomLoginActivity activity = startToLogin();
        login(activity, "demo", "demo123");

        Intent next = nextStarted(activity);
        assertEquals(FetchDataActivity.class.getName(), className(next));
        List<ConnectionInfoModel> saved = repository().getConnectionsList();
        assertEquals(1, saved.size());
        assertEquals("playlist", saved.get(0).getType());
        // The playlist and EPG URLs are built from the base URL with user demo and password
        // demo123 joined into the file names.
        assertEquals(server.baseUrl() + "/live/maxx-demo-demo123.m3u", saved.get(0).getDomain_url());
        assertEquals(server.baseUrl() + "/live/xml/maxx-demo-demo123.xml", saved.get(0).getEpg_url());
        assertEquals(saved.get(0).getUid(), ((ConnectionInfoModel) next.getParcelableExtra("connectionInfoModel")).getUid());
    }

    @Test
    public void activationCodeLoginRefusesAnExpiredCodeOpensAGoodOneAndLogsInAgainByToken() {
        server.config().addProperty("app_mode", "CodeLogin");
        CustomLoginActivity activity = startToLogin();
        // CodeLogin mode shows an activation code field in place of user name and password.
        assertTrue(activity.findViewById(R.id.et_activation_code).isShown());
        type(activity, R.id.et_activation_code, "777888999");
        click(activity, R.id.btn_login);
        // 777888999 is the stub's expired code and must be refused with the inactive-account
        // message.
        runUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.str_error_account_no_longer_active), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_activation_code, "111222333");
        click(activity, R.id.btn_login);
        Intent next = nextStarted(activity);
        assertEquals(FetchDataActivity.class.getName(), className(next));
        // A good code opens the fetch screen for live data, and the connection stores the code as
        // a token, the user name from the reply and the raw reply, which contains a "247" entry.
        assertEquals("live", next.getStringExtra("media_type"));
        ConnectionInfoModel saved = repository().getConnectionsList().get(0);
        assertEquals("portal", saved.getType());
        assertEquals("true", saved.getIscodemode());
        assertEquals("111222333", saved.getCodemodetoken());
        assertEquals("demo", saved.getUsername());
        assertTrue(saved.getCodelogindata().contains("\"247\""));

        CustomLoginActivity again = startToLogin();
        // With a code-mode connection stored, the next start skips the form and goes straight to
        // the dashboard without adding a second connection.
        assertEquals(DashBoardActivity.class.getName(), className(nextStarted(again)));
        assertEquals(1, repository().getConnectionsList().size());
    }

    @Test
    public void onlineAccountLoginSavesTheUserAndOpensThePlaylistManager() {
        server.config().addProperty("app_mode", "Online");
        CustomLoginActivity activity = startToLogin();
        type(activity, R.id.et_login_userid, "alice");
        type(activity, R.id.et_login_passcode, "9999");
        // Passcode 9999 is refused: a toast shows and no screen starts.
        click(activity, R.id.btn_login_login);
        runUntil(() -> ShadowToast.getLatestToast() != null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        type(activity, R.id.et_login_passcode, "1234");
        click(activity, R.id.btn_login_login);
        assertEquals(PlaylistLoginActivity.class.getName(), className(nextStarted(activity)));
        // Passcode 1234 is accepted; the user id and the logged-in flag are written to the app
        // settings.
        assertEquals("alice", MyApplication.getInstance().getSettings().getOnlineUser().getUserId());
        assertTrue(MyApplication.getInstance().getSettings().isLoggedIn());
    }

    @Test
    public void onlineAccountLoginRefusesAnAnswerThatIsNotJson() {
        server.config().addProperty("app_mode", "Online");
        // The login endpoint is pointed at a page path whose answer is not JSON.
        server.config().getAsJsonObject("endpoint").addProperty("login", server.baseUrl() + "/page/login");
        CustomLoginActivity activity = startToLogin();
        type(activity, R.id.et_login_userid, "alice");
        type(activity, R.id.et_login_passcode, "1234");
        click(activity, R.id.btn_login_login);
        // Waits for either outcome, so a wrong navigation fails the assertion below instead of
        // leaving the wait without an end.
        runUntil(() -> ShadowToast.getLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.str_error_unknown), ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.getInstance().getSettings().isLoggedIn());
    }

    @Test
    public void autoLoginWithTheStoredConnectionKeepsOneConnection() {
        JsonObject conf = server.config().getAsJsonObject("app_conf");
        conf.addProperty("multi_profile", "true");
        conf.addProperty("auto_login", "true");
        ConnectionInfoModel stored = new ConnectionInfoModel();
        stored.setFriendly_name("Home");
        stored.setDomain_url(server.baseUrl());
        stored.setResolvebeforedomain(server.baseUrl());
        stored.setUsername("demo");
        stored.setPassword("demo123");
        stored.setType("portal");
        repository().insertConnection(stored);
        // Auto login is switched on both in the remote config and in the local settings before the
        // screen opens.
        MyApplication.getInstance().getSettings().setAutoLogin(true);
        // as the playlist list's Add button opens it: with auto login on, it signs in with the stored connection
        Intent login = startApp().putExtra("action", "add");
        CustomLoginActivity activity = Robolectric.buildActivity(CustomLoginActivity.class, login).setup().get();

        assertEquals(FetchDataActivity.class.getName(), className(nextStarted(activity)));
        // Signing in with the stored connection must update it, not add a copy.
        assertEquals(1, repository().getConnectionsList().size());
    }

    @Test
    public void registerCreatesTheOnlineAccountAndLogsItIn() {
        server.config().addProperty("app_mode", "Online");
        CustomLoginActivity activity = startToLogin();
        // Counts requests so far, so that the register call can be found among the requests made
        // after this point.
        int requests = server.requests().size();
        click(activity, R.id.btn_login_register);
        // Idling lets the screen swap the login form for the register form before its fields are
        // typed into.
        shadowOf(Looper.getMainLooper()).idle();
        type(activity, R.id.et_register_userid, "carol");
        type(activity, R.id.et_register_passcode, "4321");
        type(activity, R.id.et_register_confirm_passcode, "4321");
        click(activity, R.id.btn_register_register);

        assertEquals(PlaylistLoginActivity.class.getName(), className(nextStarted(activity)));
        assertEquals("carol", MyApplication.getInstance().getSettings().getOnlineUser().getUserId());
        // The new account must have been created through the register endpoint, not only kept
        // locally.
        assertTrue(TestSupport.requestsSince(requests).contains("POST /api/account/register"));
    }

    @Test
    public void skipOnTheRegisterScreenGoesOnWithoutAnAccount() {
        server.config().addProperty("app_mode", "Online");
        CustomLoginActivity activity = startToLogin();
        click(activity, R.id.btn_login_register);
        shadowOf(Looper.getMainLooper()).idle();
        // Skip leaves registration without an account and still goes on to the playlist manager.
        click(activity, R.id.btn_register_skip);

        assertEquals(PlaylistLoginActivity.class.getName(), className(nextStarted(activity)));
    }
}

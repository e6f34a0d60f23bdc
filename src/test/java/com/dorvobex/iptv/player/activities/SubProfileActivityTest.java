/*
 * Tests the sub-profile screen that an Xtream login opens when the config enables sub-profiles. It
 * covers adding profiles, refusing a name already used even in another case, editing a name and
 * making it the default, choosing a profile to fetch its data, deleting one, and skipping the
 * screen when the setting is off. It extends LoginTestBase, which supplies the server,
 * startToLogin, type, click, nextStarted, row and repository helpers. open() logs in and records
 * the parent connection. The tile helpers wait for the list fragment to be current and shown
 * before looking for rows, because each add, edit or delete swaps fragments in the same container.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.dashboard.AddSubProfileFragment;
import app.dashboard.EditSubProfileFragment;
import app.dashboard.SubProfileListFragment;

/** "Who is watching": the sub-profiles of a connection, reached from the login. */
@RunWith(RobolectricTestRunner.class)
public class SubProfileActivityTest extends LoginTestBase {
    /**
     * Set by open from the login's started intent; profiles() reads the children by its uid, so
     * open must run first.
     */
    private ConnectionInfoModel parent;

    @Before
    public void subProfilesOn() {
        // Set as strings in app_conf before each test, so the login reads them when it decides
        // where to go next.
        JsonObject conf = server.config().getAsJsonObject("app_conf");
        conf.addProperty("sub_user_profile", "true");
        conf.addProperty("sub_user_profile_allow", "4");
        conf.addProperty("sub_user_profile_default", "true");
    }

    /** Logs in with the Xtream form; with sub-profiles on, the login opens this screen. */
    private SubProfileActivity open() {
        CustomLoginActivity login = startToLogin();
        type(login, R.id.et_user_name, "demo");
        type(login, R.id.et_password, "demo123");
        click(login, R.id.btn_login);
        Intent next = nextStarted(login);
        assertEquals(SubProfileActivity.class.getName(), className(next));
        // Kept so the saved child profiles can be compared with the connection they belong to.
        parent = next.getParcelableExtra("connectionInfoModel");
        return Robolectric.buildActivity(SubProfileActivity.class, next).setup().get();
    }

    private static RecyclerView tiles(SubProfileActivity activity) {
        return activity.findViewById(R.id.recycler_connections);
    }

    /** Waits for the profile grid to show a tile with that name (the grid shown, not reloading) and returns it. */
    private static View tile(SubProfileActivity activity, String name) {
        View[] tile = new View[1];
        // Each part must hold in turn: the list fragment is current, its grid exists and is shown,
        // and a row with that name is found; the array carries the match out of the lambda.
        runUntil(() -> current(activity) instanceof SubProfileListFragment && tiles(activity) != null
                && tiles(activity).isShown() && (tile[0] = row(tiles(activity), R.id.txt_connection_name, name)) != null);
        return tile[0];
    }

    private static Object current(SubProfileActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void popupChoice(View tile, int label) {
        // A long click opens the tile's popup menu, and the choice is made by its label.
        tile.performLongClick();
        TestSupport.choose(label);
    }

    private static void addProfile(SubProfileActivity activity, String name) {
        // The add form replaces the list in the container only after the click is handled, so the
        // name field is awaited before typing.
        runUntil(() -> current(activity) instanceof AddSubProfileFragment && activity.findViewById(R.id.et_user_profile_name) != null);
        type(activity, R.id.et_user_profile_name, name);
        click(activity, R.id.btn_add_profile);
    }

    private List<ConnectionInfoModel> profiles() {
        return repository().getConnectionsForProfile(parent.getUid());
    }

    @Test
    public void addsAProfileAndRefusesTheSameNameTwice() {
        SubProfileActivity activity = open();
        // With no profiles yet, the empty view is visible, and clicking it opens the add form.
        runUntil(() -> activity.findViewById(R.id.ll_no_user_found) != null && activity.findViewById(R.id.ll_no_user_found).getVisibility() == View.VISIBLE);
        click(activity, R.id.ll_no_user_found);
        addProfile(activity, "Kids");
        tile(activity, "Kids");
        click(activity, R.id.ll_add_new_user_top);
        // "kids" differs from "Kids" only in case and must still be refused with the
        // already-exists error on the name field.
        addProfile(activity, "kids");
        runUntil(() -> ((EditText) activity.findViewById(R.id.et_user_profile_name)).getError() != null);
        assertEquals(activity.getString(R.string.already_profile_exist_error), ((EditText) activity.findViewById(R.id.et_user_profile_name)).getError().toString());

        List<ConnectionInfoModel> saved = profiles();
        // Only one profile is saved; it takes the parent's uid as its parent id and the parent's
        // domain and username.
        assertEquals(1, saved.size());
        assertEquals("Kids", saved.get(0).getSub_profile_name());
        assertEquals(parent.getUid(), saved.get(0).getParent_profile_id());
        assertEquals(parent.getDomain_url(), saved.get(0).getDomain_url());
        assertEquals("demo", saved.get(0).getUsername());
        // The connections list still holds a single entry after a profile is added.
        assertEquals(1, repository().getConnectionsList().size());
    }

    @Test
    public void editsAProfileNameAndMakesItTheDefault() {
        SubProfileActivity activity = open();
        click(activity, R.id.ll_no_user_found);
        addProfile(activity, "Kids");
        popupChoice(tile(activity, "Kids"), R.string.edit_profile);
        runUntil(() -> current(activity) instanceof EditSubProfileFragment && activity.findViewById(R.id.et_user_profile_name) != null);
        assertEquals("Kids", ((EditText) activity.findViewById(R.id.et_user_profile_name)).getText().toString());
        type(activity, R.id.et_user_profile_name, "Teens");
        // This row marks the edited profile as the default.
        click(activity, R.id.sf_linear);
        click(activity, R.id.btn_add_profile);
        tile(activity, "Teens");

        ConnectionInfoModel edited = profiles().get(0);
        assertEquals("Teens", edited.getSub_profile_name());
        assertTrue(edited.isIs_default_sub_login_profile());
        // The edit changes the existing row: there is still one profile.
        assertEquals(1, profiles().size());

        // The list shown again enters the default profile by itself.
        Intent next = nextStarted(activity);
        assertEquals(FetchDataActivity.class.getName(), className(next));
        assertEquals("Teens", ((ConnectionInfoModel) next.getParcelableExtra("connectionInfoModel")).getSub_profile_name());
    }

    @Test
    public void choosingAProfileChecksTheAccountAndFetchesItsData() {
        SubProfileActivity activity = open();
        click(activity, R.id.ll_no_user_found);
        addProfile(activity, "Kids");
        // A plain click chooses the profile; a long click opens its menu instead.
        tile(activity, "Kids").performClick();

        Intent next = nextStarted(activity);
        assertEquals(FetchDataActivity.class.getName(), className(next));
        ConnectionInfoModel chosen = next.getParcelableExtra("connectionInfoModel");
        assertEquals("Kids", chosen.getSub_profile_name());
        // The chosen connection keeps the parent's uid as its parent id.
        assertEquals(parent.getUid(), chosen.getParent_profile_id());
    }

    @Test
    public void deletesAProfile() {
        SubProfileActivity activity = open();
        click(activity, R.id.ll_no_user_found);
        addProfile(activity, "Kids");
        tile(activity, "Kids");
        click(activity, R.id.ll_add_new_user_top);
        addProfile(activity, "Guests");
        popupChoice(tile(activity, "Kids"), R.string.str_delete);
        // The repository is awaited first, then the grid, since the row removal and the tile
        // removal can finish at different times.
        runUntil(() -> profiles().size() == 1);
        assertEquals("Guests", profiles().get(0).getSub_profile_name());
        runUntil(() -> row(tiles(activity), R.id.txt_connection_name, "Kids") == null);
    }

    @Test
    public void subProfilesTurnedOffInTheSettingsAreSkippedAtLogin() {
        startApp();
        // SettingsFragmentActivity is opened directly with req_tag 25 to reach the sub-profile
        // toggle.
        Intent settings = new Intent(RuntimeEnvironment.getApplication(), SettingsFragmentActivity.class).putExtra("req_tag", 25);
        SettingsFragmentActivity screen = Robolectric.buildActivity(SettingsFragmentActivity.class, settings).setup().get();
        View toggle = screen.findViewById(R.id.ll_subprofile);
        // The toggle starts selected, matching sub_user_profile_default set before each test.
        assertTrue(toggle.isSelected());
        toggle.performClick();
        assertFalse(toggle.isSelected());

        CustomLoginActivity login = startToLogin();
        type(login, R.id.et_user_name, "demo");
        type(login, R.id.et_password, "demo123");
        click(login, R.id.btn_login);
        // With the toggle off, the same login goes straight to FetchDataActivity and skips the
        // sub-profile screen.
        assertEquals(FetchDataActivity.class.getName(), className(nextStarted(login)));
    }
}

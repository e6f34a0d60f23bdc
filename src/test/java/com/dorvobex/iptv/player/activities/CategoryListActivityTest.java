/*
 * Exercises the live category list as the dashboard's live tile opens it, from a fetched account
 * at a large landscape size. The tests cover the tiles shown (All and Favourites, then the
 * provider's categories) and opening one in LiveTVActivity. They also cover sorting from the
 * header menu, search, the parental PIN on a locked category, hiding a category from the zap
 * order, the empty state, and moving a playlist category to movies. Tiles are read only as far as
 * they are laid out, so the asserted lists are the visible rows.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.StoredAccount;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.views.PageHeaderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.AppRepository;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class CategoryListActivityTest {
    private StoredAccount account;
    private ConnectionInfoModel connection;

    @Before
    public void setUp() {
        account = new StoredAccount().fetched();
        connection = account.connection;
    }

    /** The live category list as the dashboard's live tile opens it, once its tiles show. */
    private CategoryListActivity openLive() {
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class, account.intent(CategoryListActivity.class, "live")).setup().get();
        // Waits for both an adapter and at least one tile before the test reads them.
        runUntil(() -> grid(activity).getAdapter() != null && grid(activity).getChildCount() > 0);
        return activity;
    }

    private static RecyclerView grid(CategoryListActivity activity) {
        return activity.findViewById(R.id.live_category_recycler);
    }

    private static List<String> tiles(CategoryListActivity activity) {
        return TestSupport.rowTexts(grid(activity), R.id.txt_category_name);
    }

    @Test
    public void liveCategoriesAreListedAndOneOpensItsChannels() {
        CategoryListActivity activity = openLive();
        assertEquals(Arrays.asList("All", "Favourites", "News", "Sports", "Kids"), tiles(activity));

        // Index 3 is Sports in the order All, Favourites, News, Sports, Kids.
        grid(activity).getChildAt(3).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveTVActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Sports", next.getStringExtra("currentlySelectedGroupName"));
        assertEquals("live", next.getStringExtra("media_type"));
    }

    @Test
    public void menuSortsTheCategoriesFromZToA() {
        CategoryListActivity activity = openLive();
        PageHeaderView header = activity.findViewById(R.id.page_header_view);
        header.menuIcon.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.linear_sorting).performClick();
        // Item 3 of the sort dialog is stored as sort order 4, as the assertion below checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        // All and Favourites stay first; only the provider categories are reordered.
        runUntil(() -> tiles(activity).equals(Arrays.asList("All", "Favourites", "Sports", "News", "Kids")));
        assertEquals(4, MyApplication.getInstance().getSettings().getLiveCategorySortOrder());
    }

    @Test
    public void searchKeepsTheCategoriesWhoseNameMatches() {
        CategoryListActivity activity = openLive();
        PageHeaderView header = activity.findViewById(R.id.page_header_view);
        header.searchIcon.performClick();
        // Upper-case SPO still keeps Sports, so the filter ignores case.
        header.searchEditText.setText("SPO");
        runUntil(() -> tiles(activity).equals(Arrays.asList("Sports")));
    }

    @Test
    public void lockedCategoryOpensOnlyWithTheParentalPin() {
        MyApplication.getInstance().getSettings().setParentalPassword("4321");
        // Sets the parental selection on category id 3; the test expects the Kids tile at index 4
        // to ask for the PIN.
        AppRepository.initialize(RuntimeEnvironment.getApplication()).updateLiveChannelSelection(connection.getUid(), "3", true);
        CategoryListActivity activity = openLive();
        grid(activity).getChildAt(4).performClick();
        // Lets the PIN dialog show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog pin = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(pin).getView();
        input.setText("1111");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A wrong PIN starts nothing, and the same dialog takes the second try.
        assertNull(shadowOf(activity).getNextStartedActivity());
        input.setText("4321");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveTVActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Kids", next.getStringExtra("currentlySelectedGroupName"));
        // the category opened with its PIN lists its locked channels
        LiveTVActivity player = Robolectric.buildActivity(LiveTVActivity.class, next).setup().get();
        RecyclerView channels = player.findViewById(R.id.recycler_channels);
        // Both Kids channels are listed even though the category is locked.
        runUntil(() -> channels.getChildCount() == 2);
        assertEquals(Arrays.asList("Cartoon Time", "Kids Corner"), TestSupport.rowTexts(channels, R.id.txt_channel_name));
    }

    @Test
    public void hiddenCategoryIsSkippedWhenZapping() {
        CategoryListActivity activity = openLive();
        // A long click opens the tile's menu, and its archive entry hides the category.
        grid(activity).getChildAt(3).performLongClick();
        TestSupport.choose(R.string.str_addarchive);
        // Index 1 is confirmed to be Sports by the category name asserted next.
        runUntil(() -> AppRepository.initialize(activity).getLiveChannelsByFlag(connection.getUid(), false, "live").get(1).isArchive());
        assertEquals("Sports", AppRepository.initialize(activity).getLiveChannelsByFlag(connection.getUid(), false, "live").get(1).getCategory_name());

        // In the player the category arrows step from News over Sports to Kids.
        Intent intent = new Intent(activity, LiveTVActivity.class);
        intent.putExtra("media_type", "live");
        intent.putExtra("connectionInfoModel", connection);
        intent.putExtra("currentlySelectedGroupName", "News");
        LiveTVActivity player = Robolectric.buildActivity(LiveTVActivity.class, intent).setup().get();
        runUntil(() -> player.currentFragment != null && player.currentFragment.isResumed());
        // One press to the right from News skips the hidden Sports and lands on Kids.
        player.findViewById(R.id.iv_right_category).performClick();
        assertEquals("Kids", player.selectedCategory);
        TextView title = player.findViewById(R.id.text_channel_category_name);
        assertEquals("Kids", title.getText().toString());
    }

    @Test
    public void playlistWithoutLiveChannelsShowsTheNoDataText() {
        // A fresh account without fetched(), so no live channels are stored.
        account = new StoredAccount();
        // In descending order an empty category list gets no All and Favourites tiles either.
        MyApplication.getInstance().getSettings().setLiveSortType(2);
        // The in-memory copy is changed first and then written, so both the stored row and the
        // intent built below carry the playlist type.
        account.connection.setType("playlist");
        account.repository.updateConnection(account.connection);
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class, account.intent(CategoryListActivity.class, "live")).setup().get();
        TextView noData = activity.findViewById(R.id.text_no_data_found);
        runUntil(() -> noData.getVisibility() == View.VISIBLE);
    }

    @Test
    public void playlistCategoryMovesToTheMovies() {
        // connection is the same object as account.connection, so account.intent in openLive
        // passes the playlist type too.
        connection.setType("playlist");
        AppRepository.initialize(RuntimeEnvironment.getApplication()).updateConnection(connection);
        CategoryListActivity activity = openLive();
        grid(activity).getChildAt(4).performLongClick();
        TestSupport.choose(R.string.popup_move_to_movie);
        // The tile leaves the live list once it has been moved.
        runUntil(() -> !tiles(activity).contains("Kids"));
        List<String> movieCategories = new ArrayList<>();
        for (VodModel category : AppRepository.initialize(activity).getMovieCategories(connection.getUid(), false)) {
            movieCategories.add(category.getCategory_name());
        }
        assertTrue(movieCategories.toString(), movieCategories.contains("Kids"));
    }
}

package com.dorvobex.iptv.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.MyApplication;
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
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class CategoryListActivityTest {
    private StubServer server;
    private ConnectionInfoModel connection;

    @Before
    public void setUp() {
        server = TestSupport.server();
        connection = LiveTestData.store(server);
    }

    private static List<String> tiles(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.txt_category_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void liveCategoriesAreListedAndOneOpensItsChannels() {
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class, LiveTestData.categoryIntent(connection, "live")).setup().get();
        RecyclerView grid = activity.findViewById(R.id.live_category_recycler);
        LiveTestData.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0, 5000);
        assertEquals(Arrays.asList("All", "Favourites", "News", "Sports", "Kids"), tiles(grid));

        grid.getChildAt(3).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveTVActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Sports", next.getStringExtra("currentlySelectedGroupName"));
        assertEquals("live", next.getStringExtra("media_type"));
    }

    private CategoryListActivity openLive() {
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class, LiveTestData.categoryIntent(connection, "live")).setup().get();
        RecyclerView grid = activity.findViewById(R.id.live_category_recycler);
        LiveTestData.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0, 5000);
        return activity;
    }

    private static RecyclerView grid(CategoryListActivity activity) {
        return activity.findViewById(R.id.live_category_recycler);
    }

    @Test
    public void menuSortsTheCategoriesFromZToA() {
        CategoryListActivity activity = openLive();
        PageHeaderView header = activity.findViewById(R.id.page_header_view);
        header.menuIcon.performClick();
        LiveTestData.latestPopup().getContentView().findViewById(R.id.linear_sorting).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        LiveTestData.waitFor(() -> tiles(grid(activity)).equals(Arrays.asList("All", "Favourites", "Sports", "News", "Kids")), 5000);
        assertEquals(4, MyApplication.getInstance().getSettings().getLiveCategorySortOrder());
    }

    @Test
    public void searchKeepsTheCategoriesWhoseNameMatches() {
        CategoryListActivity activity = openLive();
        PageHeaderView header = activity.findViewById(R.id.page_header_view);
        header.searchIcon.performClick();
        header.searchEditText.setText("SPO");
        LiveTestData.waitFor(() -> tiles(grid(activity)).equals(Arrays.asList("Sports")), 5000);
    }

    @Test
    public void lockedCategoryOpensOnlyWithTheParentalPin() {
        MyApplication.getInstance().getSettings().setParentalPassword("4321");
        AppRepository.initialize(RuntimeEnvironment.getApplication()).updateLiveChannelSelection(connection.getUid(), "3", true);
        CategoryListActivity activity = openLive();
        grid(activity).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog pin = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(pin).getView();
        input.setText("1111");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        input.setText("4321");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveTVActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Kids", next.getStringExtra("currentlySelectedGroupName"));
    }

    @Test
    public void hiddenCategoryIsSkippedWhenZapping() {
        CategoryListActivity activity = openLive();
        grid(activity).getChildAt(3).performLongClick();
        LiveTestData.choose(activity.getString(R.string.str_addarchive));
        LiveTestData.waitFor(() -> AppRepository.initialize(activity).getLiveChannelsByFlag(connection.getUid(), false, "live").get(1).isArchive(), 5000);
        assertEquals("Sports", AppRepository.initialize(activity).getLiveChannelsByFlag(connection.getUid(), false, "live").get(1).getCategory_name());

        // In the player the category arrows step from News over Sports to Kids.
        Intent intent = new Intent(activity, LiveTVActivity.class);
        intent.putExtra("media_type", "live");
        intent.putExtra("connectionInfoModel", connection);
        intent.putExtra("currentlySelectedGroupName", "News");
        LiveTVActivity player = Robolectric.buildActivity(LiveTVActivity.class, intent).setup().get();
        LiveTestData.waitFor(() -> player.currentFragment != null && player.currentFragment.isResumed(), 5000);
        player.findViewById(R.id.iv_right_category).performClick();
        assertEquals("Kids", player.selectedCategory);
        TextView title = player.findViewById(R.id.text_channel_category_name);
        assertEquals("Kids", title.getText().toString());
    }

    @Test
    public void playlistCategoryMovesToTheMovies() {
        connection.setType("playlist");
        AppRepository.initialize(RuntimeEnvironment.getApplication()).updateConnection(connection);
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class, LiveTestData.categoryIntent(connection, "live")).setup().get();
        LiveTestData.waitFor(() -> grid(activity).getChildCount() > 0, 5000);
        grid(activity).getChildAt(4).performLongClick();
        LiveTestData.choose(activity.getString(R.string.popup_move_to_movie));
        LiveTestData.waitFor(() -> !tiles(grid(activity)).contains("Kids"), 5000);
        List<VodModel> movies = AppRepository.initialize(activity).getMovieCategories(connection.getUid(), false);
        assertEquals("Kids", movies.get(0).getCategory_name());
    }
}

/*
 * Opens MovieSeriesActivity for a movie category of a freshly fetched account and reads the poster
 * names in display order through TestSupport.rowTexts. openCategory finds the category tile in the
 * repository by name, passes the extras the tiles pass, and waits for the grid to fill. sortBy
 * goes from the header's menu icon through the popup's sorting entry to the sort dialog. The sort
 * test shows that the chosen order is saved in settings and used the next time a category opens.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.StoredAccount;
import com.dorvobex.iptv.player.TestSupport;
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

import java.util.Arrays;
import java.util.List;

import app.data.AppRepository;

/**
 * The movie list: from the category tiles to a category's poster grid, its search and its sort.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class MovieSeriesActivityTest {
    private StoredAccount account;

    @Before
    public void setUp() throws Exception {
        account = new StoredAccount().fetched();
    }

    /** The movie list of a category, opened with the extras the category tiles pass. */
    private MovieSeriesActivity openCategory(String name) {
        VodModel category = null;
        // The loop does not stop at the first match, so the last tile with that name wins. If no
        // tile matches, the extra is null.
        for (VodModel tile : AppRepository.initialize(RuntimeEnvironment.getApplication()).getMovieCategories(account.connection.getUid(), false)) {
            if (tile.getCategory_name().equals(name)) {
                category = tile;
            }
        }
        // The extras the category tiles pass: the connection, the media type and the chosen
        // category model.
        Intent intent = new Intent().putExtra("connectionInfoModel", account.connection).putExtra("media_type", "movie")
                .putExtra("currentlySelectedGroupModel", category);
        MovieSeriesActivity activity = Robolectric.buildActivity(MovieSeriesActivity.class, intent).setup().get();
        // The grid fills asynchronously, so the screen is returned only once at least one poster
        // is shown.
        runUntil(() -> grid(activity).getChildCount() > 0);
        return activity;
    }

    private static RecyclerView grid(MovieSeriesActivity activity) {
        return activity.findViewById(R.id.list_recycler);
    }

    /** The name on each poster of the grid, in the order shown. */
    private static List<String> tiles(MovieSeriesActivity activity) {
        return TestSupport.rowTexts(grid(activity), R.id.txt_vod_name);
    }

    @Test
    public void movieCategoryTileOpensThePostersOfItsMovies() {
        Intent start = new Intent().putExtra("connectionInfoModel", account.connection).putExtra("media_type", "movie");
        // The category screen is opened without a group, as the start of the movie section opens
        // it.
        CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class, start).setup().get();
        RecyclerView tiles = categories.findViewById(R.id.live_category_recycler);
        runUntil(() -> tiles.getChildCount() > 0);
        TestSupport.clickable(tiles, "Action").performClick();
        // Robolectric records the started intent instead of opening the screen, so the next
        // activity is built by hand from that intent.
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals(MovieSeriesActivity.class.getName(), next.getComponent().getClassName());

        MovieSeriesActivity movies = Robolectric.buildActivity(MovieSeriesActivity.class, next).setup().get();
        runUntil(() -> grid(movies).getChildCount() == 2);
        assertEquals(Arrays.asList("Harbour Heist", "Night Runner"), tiles(movies));
        // The poster images are fetched from the server; the wait ends once the request for movie
        // 1001's image appears in its log.
        runUntil(() -> account.server.requests().contains("GET /img/movie1001.png"));
    }

    @Test
    public void searchKeepsTheMatchingMoviesAndAnEmptySearchShowsAllAgain() {
        MovieSeriesActivity movies = openCategory("Action");
        PageHeaderView header = movies.findViewById(R.id.page_header_view);
        // The search is in upper case, so Night Runner matching it shows that the comparison
        // ignores case.
        header.searchEditText.setText("RUNNER");
        runUntil(() -> grid(movies).getChildCount() == 1);
        assertEquals(Arrays.asList("Night Runner"), tiles(movies));

        // Emptying the search restores both posters in their original order.
        header.searchEditText.setText("");
        runUntil(() -> grid(movies).getChildCount() == 2);
        assertEquals(Arrays.asList("Harbour Heist", "Night Runner"), tiles(movies));
    }

    /** Picks a sort option (0 default, 1 recently added, 2 A-Z, 3 Z-A) through the header menu. */
    private static void sortBy(MovieSeriesActivity movies, int option) {
        ((PageHeaderView) movies.findViewById(R.id.page_header_view)).menuIcon.performClick();
        // The latest popup window recorded by the application shadow is the header menu that was
        // just opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.linear_sorting).performClick();
        AlertDialog sort = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog item is chosen by its index, as the javadoc above lists.
        shadowOf(sort).clickOnItem(option);
    }

    @Test
    public void sortChosenFromTheHeaderMenuOrdersTheGridAndIsKept() {
        MovieSeriesActivity movies = openCategory("Action");
        // Option 3 (Z-A) puts Night Runner first.
        sortBy(movies, 3);
        runUntil(() -> tiles(movies).get(0).equals("Night Runner"));
        assertEquals(Arrays.asList("Night Runner", "Harbour Heist"), tiles(movies));
        // Dialog option 3 is stored as sort order 4, so the stored value is not the dialog index.
        assertEquals(4, MyApplication.getInstance().getSettings().getMovieSortOrder());

        // The next visit opens in the kept order.
        assertEquals(Arrays.asList("Night Runner", "Harbour Heist"), tiles(openCategory("Action")));

        // Harbour Heist was added to the provider a day after Night Runner.
        sortBy(movies, 1);
        // Option 1 (recently added) puts Harbour Heist first, and the first activity's grid is
        // re-sorted in place.
        runUntil(() -> tiles(movies).get(0).equals("Harbour Heist"));
        assertEquals(Arrays.asList("Harbour Heist", "Night Runner"), tiles(movies));
    }
}

/*
 * Exercises MovieSeriesDetailActivity and the screens it starts, each built by hand from the
 * intent the previous screen recorded. open() passes the poster grid's extras and waits for
 * ll_main to be shown, which happens once the provider's details have arrived. shown() walks the
 * whole view tree for visible texts. Config switches go through account.config and settings
 * through MyApplication, both before the screen opens. The server's request log, cloud items and
 * reports are then read to confirm what actually reached it.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.StoredAccount;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.PlayerModel;
import com.dorvobex.iptv.player.models.WatchedEpisodeHistoryModel;
import com.dorvobex.iptv.player.views.PageHeaderView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.AppRepository;

/**
 * The detail screen of a movie or a series, and what starts from it: playback, favourites, the
 * trailer, seasons and episodes, and the request form of its header menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class MovieSeriesDetailActivityTest {
    private StoredAccount account;

    @Before
    public void setUp() throws Exception {
        account = new StoredAccount().fetched();
    }

    /** The detail screen with the extras the poster grid passes; waits for the provider's details. */
    private MovieSeriesDetailActivity open(Parcelable media) {
        // adapterpos 0 is the poster's position, as the grid passes it.
        Intent intent = new Intent().putExtra("connectionInfoModel", account.connection).putExtra("media_model", media).putExtra("adapterpos", 0);
        MovieSeriesDetailActivity detail = Robolectric.buildActivity(MovieSeriesDetailActivity.class, intent).setup().get();
        // The error test shows the other outcome: tv_error is shown and ll_main stays hidden.
        runUntil(() -> detail.findViewById(R.id.ll_main).isShown());
        return detail;
    }

    /** The texts the screen shows. */
    private static List<String> shown(android.app.Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is true only when the view and all its ancestors are visible, so texts inside
        // hidden views are left out.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first, so texts come in view-tree order. The instanceof test sits in the loop
        // condition, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The config's movie and series requests, sent to an address of its own. */
    private void requestsOn() {
        // Both fields are set in one config change; the request-form tests below call this before
        // opening the screen.
        account.config(config -> {
            config.setMovie_show_request("true");
            config.setMovie_show_request_to_email("requests@stub.test");
        });
    }

    private static PlayerModel playerModel(Intent intent) {
        // The PlayerModel the detail screen passes to the player screen.
        return intent.getParcelableExtra("player_model");
    }

    @Test
    public void movieOpenedFromItsPosterShowsTheProvidersDetails() {
        // A movie model is passed as the group here; the resulting grid's first poster opens that
        // movie's detail screen.
        Intent intent = new Intent().putExtra("connectionInfoModel", account.connection).putExtra("media_type", "movie")
                .putExtra("currentlySelectedGroupModel", account.movie("Harbour Heist"));
        MovieSeriesActivity movies = Robolectric.buildActivity(MovieSeriesActivity.class, intent).setup().get();
        RecyclerView grid = movies.findViewById(R.id.list_recycler);
        runUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(movies).getNextStartedActivity();
        assertEquals(MovieSeriesDetailActivity.class.getName(), next.getComponent().getClassName());

        MovieSeriesDetailActivity detail = Robolectric.buildActivity(MovieSeriesDetailActivity.class, next).setup().get();
        // A cast name comes only with the provider's details, so waiting for it means the whole
        // detail text has been filled in.
        runUntil(() -> shown(detail).contains("A. Reyes"));
        List<String> texts = shown(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Harbour Heist", "Action, Crime", "J. Moss, L. Park",
                "2019-05-10", "01:42:00", "A crew plans one last job at the docks.")));
        // The details come from a POST to player_api.php.
        assertTrue(account.server.requests().contains("POST /player_api.php"));
    }

    @Test
    public void playGivesTheMovieStreamToThePlayerTheSettingNames() {
        String url = account.server.baseUrl() + "/movie/demo/demo123/1001.mp4";
        MovieSeriesDetailActivity detail = open(account.movie("Harbour Heist"));

        // The default player is the VLC one.
        detail.findViewById(R.id.tv_btn_play).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(url, playerModel(next).getMedia_url());
        // Cleared so that get(0) below is the player's first log line for this playback.
        ShadowLog.clear();
        Robolectric.buildActivity(VideoPlayerActivity.class, next).setup();
        runUntil(() -> !ShadowLog.getLogsForTag("VLCPlayer").isEmpty());
        // The VLC player logs its source together with an empty header list.
        assertEquals("setSource " + url + " headers []", ShadowLog.getLogsForTag("VLCPlayer").get(0).msg);

        // The built-in players are named by display name, while the external test below names a
        // package.
        MyApplication.getInstance().getSettings().setMoviePlayer("Exo Player");
        detail.findViewById(R.id.tv_btn_play).performClick();
        // The second click records a new intent, which opens the ExoPlayer path.
        VideoPlayerActivity exo = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        PlayerView playerView = exo.findViewById(R.id.player_view);
        runUntil(() -> playerView.getPlayer().getCurrentMediaItem() != null);
        assertEquals(Uri.parse(url), playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri);
        // ExoPlayer really requests the movie file from the server.
        runUntil(() -> account.server.requests().contains("GET /movie/demo/demo123/1001.mp4"));
    }

    @Test
    public void externalPlayerSettingHandsTheStreamToThatApp() {
        // With a package name as the movie player, play starts an ACTION_VIEW intent for that
        // package, with the stream URL as its data.
        MyApplication.getInstance().getSettings().setMoviePlayer("org.videolan.vlc");
        MovieSeriesDetailActivity detail = open(account.movie("Night Runner"));
        detail.findViewById(R.id.tv_btn_play).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("org.videolan.vlc", next.getPackage());
        // Night Runner's stream keeps its own mkv extension.
        assertEquals(Uri.parse(account.server.baseUrl() + "/movie/demo/demo123/1002.mkv"), next.getData());
    }

    @Test
    public void favouriteIsKeptInTheDatabaseAndTheCloud() {
        // Turns on the config's cloud option, after which favourites must also appear in the
        // server's cloud items.
        account.config(config -> config.setCloud_recent_fav("true"));
        MovieSeriesDetailActivity detail = open(account.movie("Ocean Deep"));

        detail.findViewById(R.id.tv_btn_add_favourite).performClick();
        // The remove button replacing the add button shows that the change was saved.
        runUntil(() -> detail.findViewById(R.id.tv_btn_remove_favourite).isShown());
        assertTrue(account.movie("Ocean Deep").isFavourite());
        // Cloud items carry the stream id with a favorite_ prefix; here the movie's id is 1005.
        runUntil(() -> cloudFavourites().contains("favorite_1005"));
        // The add's answer is handled (its onSuccess clears the request state) before removing.
        long answered = System.currentTimeMillis() + 500;
        // runUntil runs the looper's clock, so waiting until after this time lets the add's answer
        // be handled.
        runUntil(() -> System.currentTimeMillis() > answered);

        detail.findViewById(R.id.tv_btn_remove_favourite).performClick();
        runUntil(() -> detail.findViewById(R.id.tv_btn_add_favourite).isShown());
        assertFalse(account.movie("Ocean Deep").isFavourite());
        // Removing the favourite also takes the item out of the cloud.
        runUntil(() -> !cloudFavourites().contains("favorite_1005"));
    }

    private List<String> cloudFavourites() {
        List<String> ids = new ArrayList<>();
        // stream_id is read as a string, matching the favorite_ form checked above.
        for (JsonObject item : account.server.cloudItems()) {
            ids.add(item.get("stream_id").getAsString());
        }
        return ids;
    }

    @Test
    public void trailerOpensInTheYouTubeApp() {
        // A package with this name is installed, so the trailer intent is aimed at that app.
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(youtube);
        MovieSeriesDetailActivity detail = open(account.movie("Harbour Heist"));
        detail.findViewById(R.id.tv_btn_trailer).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.google.android.youtube", next.getPackage());
        assertEquals(Uri.parse("https://www.youtube.com/watch?v=harbourheist01"), next.getData());
    }

    @Test
    public void movieWithoutTrailerSaysSo() {
        MovieSeriesDetailActivity detail = open(account.movie("Night Runner"));
        detail.findViewById(R.id.tv_btn_trailer).performClick();
        // Without a trailer, only a toast appears and no screen starts.
        assertEquals(detail.getString(R.string.str_trailer_error), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void seriesSeasonListsItsEpisodesAndAPlayedEpisodeIsMarkedWatched() {
        Intent intent = new Intent().putExtra("connectionInfoModel", account.connection).putExtra("media_type", "series")
                .putExtra("currentlySelectedGroupModel", account.series("Harbour Detectives"));
        MovieSeriesActivity shows = Robolectric.buildActivity(MovieSeriesActivity.class, intent).setup().get();
        RecyclerView showGrid = shows.findViewById(R.id.list_recycler);
        // This series category holds one show.
        runUntil(() -> showGrid.getChildCount() == 1);
        showGrid.getChildAt(0).performClick();
        MovieSeriesDetailActivity detail = Robolectric.buildActivity(MovieSeriesDetailActivity.class, shadowOf(shows).getNextStartedActivity()).setup().get();
        runUntil(() -> detail.findViewById(R.id.tv_btn_seasons).isShown());
        detail.findViewById(R.id.tv_btn_seasons).performClick();
        // The seasons are shown by CategoryListActivity with media_type seasons.
        Intent seasonsIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals("seasons", seasonsIntent.getStringExtra("media_type"));
        CategoryListActivity seasons = Robolectric.buildActivity(CategoryListActivity.class, seasonsIntent).setup().get();
        RecyclerView seasonTiles = seasons.findViewById(R.id.live_category_recycler);
        runUntil(() -> seasonTiles.getChildCount() == 2);
        // Tile 1 is season 2, and the season number travels as the string "2".
        seasonTiles.getChildAt(1).performClick();
        Intent episodesIntent = shadowOf(seasons).getNextStartedActivity();
        assertEquals("2", episodesIntent.getStringExtra("season_number"));

        MovieSeriesActivity episodes = Robolectric.buildActivity(MovieSeriesActivity.class, episodesIntent).setup().get();
        RecyclerView grid = episodes.findViewById(R.id.list_recycler);
        // Season 2 has three episodes; row 1 is the second one.
        runUntil(() -> grid.getChildCount() == 3);
        assertEquals(Arrays.asList("Harbour Detectives - S02E01 - The Storm", "Harbour Detectives - S02E02 - The Lighthouse",
                "Harbour Detectives - S02E03 - The Tide"), TestSupport.rowTexts(grid, R.id.txt_vod_name));
        grid.getChildAt(1).performClick();
        Intent play = shadowOf(episodes).getNextStartedActivity();
        // Episode 200122 plays; position is the index of the clicked row, and whatfrom tells the
        // player where the episode came from.
        assertEquals(account.server.baseUrl() + "/series/demo/demo123/200122.mp4", playerModel(play).getMedia_url());
        assertEquals("seriesseasons", play.getStringExtra("whatfrom"));
        assertEquals(1, play.getIntExtra("position", -1));

        // The watched mark appears on the played row once playback has been recorded.
        runUntil(() -> grid.getChildAt(1).findViewById(R.id.iv_vod_watched).isShown());
        // Only the episode that was played is in the watched history.
        List<WatchedEpisodeHistoryModel> watched = AppRepository.initialize(detail).getWatchedEpisodes(account.connection.getUid());
        assertEquals(1, watched.size());
        assertEquals("Harbour Detectives - S02E02 - The Lighthouse", watched.get(0).getEpisodename());
    }

    @Test
    public void allEpisodesListsEverySeason() {
        MovieSeriesDetailActivity detail = open(account.series("Harbour Detectives"));
        detail.findViewById(R.id.tv_btn_episodes).performClick();
        MovieSeriesActivity episodes = Robolectric.buildActivity(MovieSeriesActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView grid = episodes.findViewById(R.id.list_recycler);
        runUntil(() -> grid.getAdapter() != null);
        // All six episodes across both seasons; the adapter is counted because not every row has
        // to be laid out.
        assertEquals(6, grid.getAdapter().getItemCount());
    }

    @Test
    public void detailsTheProviderRefusesShowTheErrorText() {
        // A wrong password makes the provider refuse the details request.
        account.connection.setPassword("wrong");
        // Opened without adapterpos, unlike open().
        MovieSeriesDetailActivity detail = Robolectric.buildActivity(MovieSeriesDetailActivity.class, new Intent()
                .putExtra("connectionInfoModel", account.connection).putExtra("media_model", account.movie("Harbour Heist"))).setup().get();
        runUntil(() -> detail.findViewById(R.id.tv_error).isShown());
        assertFalse(detail.findViewById(R.id.ll_main).isShown());
    }

    @Test
    public void lockedMovieOpensOnlyWithTheParentalPin() {
        // A parental password is set and updateVodSelection(uid, "12", true) is applied; tapping
        // the first poster must then ask for the pin instead of opening the detail screen.
        MyApplication.getInstance().getSettings().setParentalPassword("4321");
        AppRepository.initialize(RuntimeEnvironment.getApplication()).updateVodSelection(account.connection.getUid(), "12", true);
        Intent intent = new Intent().putExtra("connectionInfoModel", account.connection).putExtra("media_type", "movie")
                .putExtra("currentlySelectedGroupModel", account.movie("Quiet Streets"));
        MovieSeriesActivity movies = Robolectric.buildActivity(MovieSeriesActivity.class, intent).setup().get();
        RecyclerView grid = movies.findViewById(R.id.list_recycler);
        runUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).performClick();
        // Idling the looper lets the pin dialog be shown before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog pin = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is the pin EditText.
        EditText input = (EditText) shadowOf(pin).getView();
        input.setText("1111");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A wrong pin starts nothing; the same dialog and input are then used for the second
        // attempt.
        assertEquals(null, shadowOf(movies).getNextStartedActivity());

        input.setText("4321");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = shadowOf(movies).getNextStartedActivity();
        assertEquals(MovieSeriesDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void requestFromTheHeaderMenuReachesTheReportingService() {
        requestsOn();
        MovieSeriesDetailActivity detail = open(account.movie("Harbour Heist"));
        ((PageHeaderView) detail.findViewById(R.id.header_view)).menuIcon.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.linear_movies_series_request).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_ok).performClick();
        // An empty name is rejected with a toast and the form stays open.
        assertEquals("Name must not be empty!", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        ((EditText) form.findViewById(R.id.et_name)).setText("Blue Harbour");
        ((EditText) form.findViewById(R.id.et_language)).setText("English");
        // With a name and a language filled in, the form closes.
        form.findViewById(R.id.btn_ok).performClick();
        assertFalse(form.isShowing());

        // The report is found by its subject; the double spaces in the subject are part of the
        // expected text.
        JsonObject report = TestSupport.report(subject -> subject.equals("Movies Request  | Blue Harbour"));
        assertEquals("requests@stub.test", report.get("to").getAsString());
        assertTrue(report.get("message").getAsString().contains("Language : English"));
    }

    @Test
    public void episodeRequestFromTheEpisodeListReachesTheReportingService() {
        requestsOn();
        MovieSeriesDetailActivity detail = open(account.series("Office Hours"));
        detail.findViewById(R.id.tv_btn_episodes).performClick();
        MovieSeriesActivity episodes = Robolectric.buildActivity(MovieSeriesActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        runUntil(() -> ((RecyclerView) episodes.findViewById(R.id.list_recycler)).getChildCount() > 0);
        ((PageHeaderView) episodes.findViewById(R.id.page_header_view)).menuIcon.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.linear_movies_series_request).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_episode)).setText("5");
        form.findViewById(R.id.btn_ok).performClick();

        // Opened from the all-episodes list, the request has an empty season field. The returned
        // report is not used: the test only needs a report with this subject to exist.
        TestSupport.report(subject -> subject.equals("Episode Request  | Office Hours | Season :  | Episode : 5"));
    }
}

/*
 * Shows the detail page for one movie or series handed in as a parcelled model, loads fuller
 * metadata for it and offers play, cast, trailer, favourite and season or episode actions.
 * onCreateView binds the views, and bindData then picks a route. When credentials exist, either on
 * the connection or in its code-mode login JSON, a DetailRequestTask loads details and calls back
 * through onLoading, then onMediaLoaded for movies or onResult for series; both end in setInfo.
 * Without credentials, populateMediaInfo builds a record holding only the name and poster and
 * calls setInfo directly. Favourite toggles write to the repository on a background task, post
 * EventBus events and may post to a cloud endpoint through fields shared by toggleFavourite,
 * favouriteCallback and clearState. Cast state lives in static flags shared by every instance,
 * kept current by a session listener that is registered only between onResume and onPause.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;

import com.apps.scripts.v9.R;
import com.google.android.gms.cast.MediaInfo;
import com.google.gson.Gson;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.CategoryListActivity;
import com.dorvobex.iptv.player.activities.DashBoardActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.MovieSeriesActivity;
import com.dorvobex.iptv.player.activities.MovieSeriesDetailActivity;
import com.dorvobex.iptv.player.activities.SettingListActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.MediaInfoModel;
import com.dorvobex.iptv.player.models.PlayerModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.SeriesInfoModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.models.mode_code.ModelServerinfo;
import com.dorvobex.iptv.player.models.mode_code.Movie;
import com.dorvobex.iptv.player.models.mode_code.Show;
import com.dorvobex.iptv.player.views.PageHeaderView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import app.common.AppConstants;
import app.common.AppConstants2;
import app.common.AppUtils;
import app.data.AppRepository;
import app.model.holder.FlaggedModelHolder;
import app.model.holder.FlaggedModelWithDefault;
import app.ui.DialogHelper;
import app.ui.UpdateCallbacks;

import lib.net.callback.ApiCallback;
import core.callback.ResultListener;
import app.service.report.ChannelReporter;
import core.request.DetailRequestTask;
import app.task.BackgroundTask;
import lib.net.request.HttpRequestTask;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

/**
 * Handles clicks for every action button through one onClick switch and receives DetailRequestTask
 * results through ResultListener. It can only be hosted by MovieSeriesDetailActivity, because
 * onCreate casts the host to that type and reads its connection and adapter position.
 */
public class MovieSeriesDetailFragment extends Fragment implements View.OnClickListener, ResultListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate, so the two must stay
     * identical.
     */
    private static final String ARG_BASE_MODEL = "baseModel";
    private static final String ARG_PARAM2 = "param2";

    private final String logTag = "MovieSeriesFrag123_";
    /**
     * Static, so the value is shared by all instances and outlives a single fragment. While it is
     * true, the play button refuses local playback.
     */
    public static boolean castPlaying = false;
    /**
     * Read by setInfo to decide whether play-with-cast is shown when details arrive. The session
     * listener and playOnCast write it.
     */
    public static boolean castConnected = false;
    /**
     * Holds the poster URL of the most recently bound detail, written in setInfo after Glide
     * starts loading it.
     */
    public static String lastPosterImage = "";
    public static boolean castReady = false;

    private BaseModel model;
    private String paramValue;

    public MediaRouteButton mediaRouteButton;

    private ProgressBar progressBar;

    /**
     * Set from the loaded media info in setInfo. An empty value or the literal text "null" counts
     * as having no trailer when the trailer button is pressed.
     */
    private String trailerYoutubeId = "";

    private MovieSeriesDetailActivity activity;

    /**
     * Filled only by onResult on the series route. It is still null when bindData passes it to the
     * fetch call, and it is handed to the application object before the seasons or episodes
     * screens open.
     */
    private SeriesInfoModel seriesInfo;

    private TextView errorView;

    private LinearLayout mainLayout;

    private PageHeaderView headerView;

    private TextView titleView;

    private ImageView posterView;

    private ImageView favouriteIcon;

    private LinearLayout directedByLayout;
    private TextView directedByView;

    private LinearLayout releaseDateLayout;
    private TextView releaseDateView;

    private LinearLayout genreLayout;
    private TextView genreView;

    private LinearLayout durationLayout;
    private TextView durationView;

    private LinearLayout castLayout;
    private TextView castView;

    private PopupWindow popupWindow;

    private ConnectionInfoModel connectionInfo;

    private LinearLayout plotLayout;
    private TextView plotView;

    private TextView descriptionView;

    private TextView playButton;

    private TextView playWithCastButton;

    private TextView trailerButton;

    private TextView addFavouriteButton;

    private TextView removeFavouriteButton;

    private LinearLayout seriesButtonsLayout;

    private TextView seasonsButton;

    private TextView episodesButton;

    private ImageView backdropView;

    /**
     * Read once when the fragment is constructed, so config changes made later are not seen by
     * this instance.
     */
    private RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();

    /**
     * isMovie and the fields through favouriteSeriesId describe the favourite change being synced.
     * toggleFavourite's background step writes them, favouriteCallback.getRequestBody reads them,
     * and clearState resets them after the request ends.
     */
    private boolean isMovie;
    private boolean movieFavouriteAdded;
    private boolean seriesFavouriteAdded;
    private String connectionId = "";
    private String streamType = "";
    private String favouriteStreamId = "";
    private String favouriteSeriesId = "";
    /**
     * Set by bindData from the model: the stream id for movies and the series id for series.
     * streamExtension is set only on the movie route.
     */
    public String streamId;
    public String streamExtension;
    public String loadUrl = "";
    /**
     * Copied from the model in bindData and used by setInfo to choose between the add and remove
     * favourite buttons.
     */
    public boolean favourite;
    /**
     * posterImage and titleText are written by setInfo and reused by playOnCast to build the cast
     * MediaInfo. castStreamUrl is the rewritten URL that playOnCast computes.
     */
    public String posterImage = "";
    public String titleText = "";
    public String castStreamUrl = "";
    /**
     * Cleared and then set to the host's connection each time showPopupMenu runs. The report item
     * reads it at click time.
     */
    public  ConnectionInfoModel reportConnection = null;

    /*casting variables*/
    private CastSession castSession;
    /**
     * Stays null when cast is disabled or CastContext could not be obtained. onResume and onPause
     * check it before touching the session manager.
     */
    private CastContext castContext;
    /**
     * Built in playOnCast. loadRemoteMedia returns early while it is still null, so connecting a
     * session before anything was cast loads nothing.
     */
    public MediaInfo mediaInfo;
    public Drawable backdropDrawable = null;
    /*casting variable*/

    private TextView directorLabel;
    private TextView releaseDateLabel;
    private TextView genreLabel;
    private TextView durationLabel;
    private TextView castLabel;
    private TextView plotLabel;
    private RatingBar ratingBar;

    /**
     * Created in bindViews only when cast is enabled, and registered with the session manager only
     * between onResume and onPause.
     */
    private SessionManagerListener<CastSession> sessionListener;

    /**
     * Packs the model as a Parcelable together with a second string into the arguments, so both
     * survive fragment recreation. onCreate reads them back.
     */
    public static MovieSeriesDetailFragment newInstance(BaseModel param1, String param2) {
        MovieSeriesDetailFragment fragment = new MovieSeriesDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_BASE_MODEL, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An empty public constructor lets the framework recreate the fragment. State comes back
     * through the arguments set by newInstance.
     */
    public MovieSeriesDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if another activity hosts this fragment. connectionInfo is
        // read from the host's public field, so the host must set that field before the fragment
        // is created.
        activity = (MovieSeriesDetailActivity) getActivity();
        connectionInfo = activity.connectionInfo;
        // With no arguments, model stays null and bindData does nothing, which leaves the page
        // empty.
        if (getArguments() != null) {
            model = getArguments().getParcelable(ARG_BASE_MODEL);
            paramValue = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must run before bindData, because every route in bindData uses the header, the
        // progress bar or the detail views.
        View view = inflater.inflate(R.layout.fragment_movie_series_detail, container, false);
        bindViews(view);
        bindData();
        return view;
    }

    private void bindViews(View view) {
        // Looks up every view used later. All of them are assumed present in the layout, since
        // none is checked for null before use.
        headerView = (PageHeaderView) view.findViewById(R.id.header_view);
        titleView = (TextView) view.findViewById(R.id.tv_name);
        posterView = (ImageView) view.findViewById(R.id.iv_poster);
        favouriteIcon = (ImageView) view.findViewById(R.id.iv_favourite);
        directedByLayout = (LinearLayout) view.findViewById(R.id.ll_directedBy);
        directedByView = (TextView) view.findViewById(R.id.tv_directedBy);
        releaseDateLayout = (LinearLayout) view.findViewById(R.id.ll_releaseDate);
        releaseDateView = (TextView) view.findViewById(R.id.tv_releaseDate);
        genreLayout = (LinearLayout) view.findViewById(R.id.ll_genre);
        genreView = (TextView) view.findViewById(R.id.tv_genre);
        durationLayout = (LinearLayout) view.findViewById(R.id.ll_duration);
        durationView = (TextView) view.findViewById(R.id.tv_duration);
        castLayout = (LinearLayout) view.findViewById(R.id.ll_cast);
        castView = (TextView) view.findViewById(R.id.tv_cast);
        plotLayout = (LinearLayout) view.findViewById(R.id.ll_plot);
        plotView = (TextView) view.findViewById(R.id.tv_plot);
        playButton = (TextView) view.findViewById(R.id.tv_btn_play);
        playWithCastButton = (TextView) view.findViewById(R.id.tv_btn_playwithcast);
        trailerButton = (TextView) view.findViewById(R.id.tv_btn_trailer);
        seriesButtonsLayout = (LinearLayout) view.findViewById(R.id.ll_series_btn);
        seasonsButton = (TextView) view.findViewById(R.id.tv_btn_seasons);
        episodesButton = (TextView) view.findViewById(R.id.tv_btn_episodes);
        addFavouriteButton = (TextView) view.findViewById(R.id.tv_btn_add_favourite);
        removeFavouriteButton = (TextView) view.findViewById(R.id.tv_btn_remove_favourite);

        errorView = (TextView) view.findViewById(R.id.tv_error);
        descriptionView = (TextView) view.findViewById(R.id.tv_description);
        mainLayout = (LinearLayout) view.findViewById(R.id.ll_main);
        progressBar = (ProgressBar) view.findViewById(R.id.pb);

        ratingBar = (RatingBar) view.findViewById(R.id.rb);
        backdropView = view.findViewById(R.id.image_backdrop);

        // All seven action buttons share this fragment's onClick, which dispatches on the view id.
        playButton.setOnClickListener(this);
        playWithCastButton.setOnClickListener(this);
        trailerButton.setOnClickListener(this);
        seasonsButton.setOnClickListener(this);
        episodesButton.setOnClickListener(this);
        addFavouriteButton.setOnClickListener(this);
        removeFavouriteButton.setOnClickListener(this);

        directorLabel = view.findViewById(R.id.txt_lable_director);
        releaseDateLabel = view.findViewById(R.id.txt_lable_rdate);
        genreLabel = view.findViewById(R.id.txt_lable_genre);
        durationLabel = view.findViewById(R.id.txt_lable_duration);
        castLabel = view.findViewById(R.id.txt_lable_cast);
        plotLabel = view.findViewById(R.id.txt_lable_plot);

        // The labels and the header title are put in the selected state so that selection-driven
        // styling from the layout, such as marquee scrolling of long text, takes effect without
        // focus.
        plotLabel.setSelected(true);
        castLabel.setSelected(true);
        durationLabel.setSelected(true);
        genreLabel.setSelected(true);
        releaseDateLabel.setSelected(true);
        directorLabel.setSelected(true);

        // Wires the header's MediaRouteButton to Cast route selection before its visibility is
        // decided below.
        com.google.android.gms.cast.framework.CastButtonFactory.setUpMediaRouteButton(activity,headerView.mediaRouteButton);

        // When cast is disabled only the route button is hidden. No session listener is created,
        // so onResume and onPause skip registration.
        if (AppUtils.isCastDisabled(activity)){
            headerView.mediaRouteButton.setVisibility(View.GONE);
        }else {

            headerView.mediaRouteButton.setVisibility(View.VISIBLE);
            headerView.castFrame.setVisibility(View.VISIBLE);

            /*casting*/
            try {
                // The listener is created before CastContext is fetched. If getSharedInstance
                // throws, sessionListener is set but castContext stays null, and the null check on
                // castContext in onResume prevents registration.
                createCastCallback();
                castContext = CastContext.getSharedInstance(activity);
                // Picks up a session that already exists, for example one started from another
                // screen, so play-with-cast can see the connection without waiting for a callback.
                castSession = castContext.getSessionManager().getCurrentCastSession();
            }catch (Exception e){
                // Any failure to reach the cast framework hides both the route button and its
                // frame instead of ending the page.
                e.printStackTrace();
                headerView.mediaRouteButton.setVisibility(View.GONE);
                headerView.castFrame.setVisibility(View.GONE);
            }
           /*casting*/
        }
    }

    /**
     * Maps session callbacks onto two helpers. Started and resumed count as connected. Start
     * failed, ended and resume failed count as disconnected. Starting, resuming, suspended and
     * ending are ignored.
     */
    private void createCastCallback() {
        sessionListener = new SessionManagerListener<CastSession>() {

            @Override
            public void onSessionStarting(CastSession session) {
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
            }

            @Override
            public void onSessionEnding(CastSession session) {
            }

            private void onCastDisconnected() {
                // Clears both static flags, so the play button works locally again and setInfo
                // hides play-with-cast on the next bind.
                castConnected = false;

                Log.e(logTag, "onApplicationDisconnected: called");

                castPlaying = false;

                if (playWithCastButton != null && playWithCastButton.getVisibility() == View.VISIBLE ||
                        playWithCastButton.getVisibility() == View.INVISIBLE) {
                    playWithCastButton.setVisibility(View.GONE);
                }
            }

            private void onCastConnected(CastSession castSession) {
                // Stores the new session in the outer field so playOnCast and the play-with-cast
                // click see it.
                castConnected = true;

                MovieSeriesDetailFragment.this.castSession = castSession;

                Log.e(logTag, "onApplicationConnected: called");
                // Reloads whatever mediaInfo this fragment built earlier at position 0 with
                // autoplay. Before anything has been cast, mediaInfo is null and the call returns
                // without loading.
                loadRemoteMedia(0, true);
                // Play-with-cast appears only for movies, and only while cast is enabled. Series
                // never show it.
                if (model != null && model instanceof VodModel && !(AppUtils.isCastDisabled(
                        activity))) {
                    playWithCastButton.setVisibility(View.VISIBLE);
                } else {
                    playWithCastButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                onCastConnected(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                onCastDisconnected();

            }

            @Override
            public void onSessionEnded(CastSession session, int error) {
                onCastDisconnected();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                onCastConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                onCastDisconnected();
            }
        };
    }


    /**
     * Chooses how details are loaded. Example: a connection with username "u" and password "p"
     * that is not in code mode, showing a VodModel, sets loadUrl to the domain plus
     * "/player_api.php" and calls fetchMovie. In code mode, the credentials and type inside the
     * stored login JSON decide instead. Without credentials, only the model's own fields are
     * shown.
     */
    private void bindData() {
        if (model != null) {
            if (connectionInfo != null) {
                // The header is set up only when a connection exists, so a missing connection
                // leaves the default header and an empty page.
                setupHeader();
                String baseUrl = connectionInfo.getDomain_url();
                // This URL is used only on the plain-credential route and in the log. Code mode
                // builds its URL through FetchDataActivity.getMovieSeriesUrl.
                String url = baseUrl + "/player_api.php";
                if (model instanceof VodModel) {
                    streamId = ((VodModel) model).getStream_id();
                    streamExtension = ((VodModel) model).getContainer_extension();
                    favourite = ((VodModel) model).isFavourite();
                    AppUtils.log(logTag + "url", url + "_" + streamId);
                    if (FetchDataActivity.isCodeMode(connectionInfo)){
                        Log.e(logTag,"bindData: ________1");
                        Gson gson = new Gson();
                        // The login JSON stored on the connection is parsed again on every bind.
                        // Nothing is cached between calls.
                        ModelServerinfo modelServerinfo = gson.fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                        Movie movie = modelServerinfo.getServerInfo().getMovie();
                        // Requires a non-empty username and password in the movie section, and a
                        // type string matching the literal case-insensitively. Otherwise the page
                        // falls back to local data.
                        if (!TextUtils.isEmpty(movie.getUsername()) && !TextUtils.isEmpty(movie.getPassowrd()) && movie.getType().equalsIgnoreCase("Xtream")){
                            Log.e(logTag,"bindData: ________2");
                            // The true argument asks for the movie URL. The series route passes
                            // false.
                            loadUrl = FetchDataActivity.getMovieSeriesUrl(true,connectionInfo);
                            // Results arrive asynchronously through onLoading, onMediaLoaded or
                            // onLoadFailed on this fragment.
                            new DetailRequestTask().fetchMovie(activity, connectionInfo, MovieSeriesDetailFragment.this, progressBar, streamId, seriesInfo, model, loadUrl);
                        }else {
                            Log.e(logTag,"bindData: ________3");
                            // The fallback shows only the name and poster from the list model.
                            populateMediaInfo(model);
                        }
                    }
                    else if (!(TextUtils.isEmpty(connectionInfo.getUsername())) && !(TextUtils.isEmpty(connectionInfo.getPassword()))) {
                        loadUrl = url;
                        new DetailRequestTask().fetchMovie(activity, connectionInfo, MovieSeriesDetailFragment.this, progressBar, streamId, seriesInfo, model, loadUrl);
                    } else populateMediaInfo(model);
                } else if (model instanceof SeriesModel) {
                    // For series, streamId holds the series id. The detail request also goes
                    // through this field.
                    streamId = ((SeriesModel) model).getSeries_id();
                    favourite = ((SeriesModel) model).isFavourite();
                    AppUtils.log(logTag + "url", url + "_" + streamId);
                    if (FetchDataActivity.isCodeMode(connectionInfo)){
                        Gson gson = new Gson();
                        ModelServerinfo modelServerinfo = gson.fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                        Show show = modelServerinfo.getServerInfo().getShow();
                        // Mirrors the movie check, using the show section of the login JSON
                        // instead.
                        if (!TextUtils.isEmpty(show.getUsername()) && !TextUtils.isEmpty(show.getPassowrd()) && show.getType().equalsIgnoreCase("Xtream")){
                            loadUrl = FetchDataActivity.getMovieSeriesUrl(false,connectionInfo);
                            // Series results arrive through onResult, which also stores the
                            // returned SeriesInfoModel for the seasons and episodes buttons.
                            new DetailRequestTask().fetchSeries(activity, connectionInfo, MovieSeriesDetailFragment.this, progressBar, streamId, seriesInfo, model, loadUrl);
                        }else {
                            populateMediaInfo(model);
                        }
                    }
                    else if (!(TextUtils.isEmpty(connectionInfo.getUsername())) && !(TextUtils.isEmpty(connectionInfo.getPassword()))) {
                        loadUrl = url;
                        new DetailRequestTask().fetchSeries(activity, connectionInfo, MovieSeriesDetailFragment.this, progressBar, streamId, seriesInfo, model, loadUrl);
                    } else populateMediaInfo(model);
                }
            }
        }
    }

    /**
     * Hides the search, date and time widgets, which this page does not use. It titles the header
     * by model type and routes the menu icon to showPopupMenu.
     */
    private void setupHeader() {
        headerView.searchIcon.setVisibility(View.GONE);
        headerView.dateText.setVisibility(View.GONE);
        headerView.timeText.setVisibility(View.GONE);

        if (model instanceof VodModel)
            headerView.titleText.setText(activity.getString(R.string.ongpressed_popup_movie_info));
        else if (model instanceof SeriesModel)
            headerView.titleText.setText(activity.getString(R.string.ongpressed_popup_series_info));

        headerView.titleText.setSelected(true);

        headerView.menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v);
            }
        });
    }

    /**
     * Any action other than "add", compared case-insensitively, is treated as remove. The
     * background step writes the flag through AppRepository and mutates the model's favourite
     * flag, so the same object reflects the change. It also fills the shared sync fields.
     * onPostExecute then updates the UI and events and may start the cloud sync.
     */
    private void toggleFavourite(final String action, final BaseModel baseModel) {

        BackgroundTask<Void, Void> backgroundTask = new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... p1) {
                if (baseModel instanceof VodModel) {
                    // isMovie chooses which of the two added flags getRequestBody reads when it
                    // decides between "add" and "del".
                    isMovie = true;
                    VodModel vodModel = (VodModel) baseModel;
                    favouriteStreamId = vodModel.getStream_id();
                    // streamType must be non-empty for the cloud sync in onPostExecute to run.
                    // Only the VodModel and SeriesModel branches set it.
                    streamType = "movie";
                    connectionId = String.valueOf(vodModel.getConnection_id());
                    if (action.equalsIgnoreCase("add")) {
                        // Mirrors the action, so getRequestBody later sends "add" when this is
                        // true and "del" when it is false.
                        movieFavouriteAdded = true;

                        AppRepository.initialize(activity).updateVodFlag(vodModel.getConnection_id(), vodModel.getStream_id(), true);
                        vodModel.setFavourite(true);
                    } else {
                        movieFavouriteAdded = false;
                        AppUtils.log("favo1234_eee","elseee");

                        AppRepository.initialize(activity).updateVodFlag(vodModel.getConnection_id(), vodModel.getStream_id(), false);
                        vodModel.setFavourite(false);
                    }

                } else if (baseModel instanceof SeriesModel) {
                    isMovie = false;
                    SeriesModel seriesModel = (SeriesModel) baseModel;
                    streamType = "series";
                    favouriteSeriesId = seriesModel.getSeries_id();
                    connectionId = String.valueOf(seriesModel.getConnection_id());
                    if (action.equalsIgnoreCase("add")) {
                        // The series counterpart of movieFavouriteAdded, read by getRequestBody
                        // when isMovie is false.
                        seriesFavouriteAdded = true;
                        AppRepository.initialize(activity).updateSeriesFlag(seriesModel.getConnection_id(), seriesModel.getSeries_id(), true);
                        seriesModel.setFavourite(true);
                    } else {
                        seriesFavouriteAdded = false;
                        favouriteSeriesId = seriesModel.getSeries_id();
                        AppRepository.initialize(activity).updateSeriesFlag(seriesModel.getConnection_id(), seriesModel.getSeries_id(), false);
                        seriesModel.setFavourite(false);
                    }
                }

                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // The pressed button is hidden, so focus moves to its counterpart to keep a
                // visible focused control for remote navigation.
                if (action.equalsIgnoreCase("add")) {
                    favouriteIcon.setVisibility(View.VISIBLE);
                    addFavouriteButton.setVisibility(View.GONE);
                    removeFavouriteButton.setVisibility(View.VISIBLE);
                    removeFavouriteButton.requestFocus();
                    // Carries the new flag, the host's adapter position and the model so list
                    // screens can update that row. FlaggedModelWithDefault follows in both cases.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FlaggedModelHolder(true, activity.adapterPosition, baseModel));
                } else {
                    favouriteIcon.setVisibility(View.GONE);
                    addFavouriteButton.setVisibility(View.VISIBLE);
                    removeFavouriteButton.setVisibility(View.GONE);
                    addFavouriteButton.requestFocus();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FlaggedModelHolder(false, activity.adapterPosition, baseModel));
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new FlaggedModelWithDefault());
                // Cloud sync runs only when cloud_recent_fav is exactly "true" (case-sensitive), a
                // connection exists and streamType is non-empty. streamType is written by
                // doInBackground, which has finished here.
                if (remoteConfig != null && remoteConfig.getCloud_recent_fav().equals("true") && connectionInfo != null && !streamType.equals("")) {
                    syncCloudFavourites();
                } else {
                    Log.e(logTag, "favouriteTask: error");
                }
            }
        };
        backgroundTask.execute();
        Log.e(logTag, "favouriteTask: remoteConfigModel" + remoteConfig);
        Log.e(logTag, "favouriteTask: connectionInfoModel" + connectionInfo);
        Log.e(logTag, "favouriteTask: stream_type" + streamType);


    }

    /**
     * Supplies the multipart body for the cloud favourite POST from the shared sync fields. Both
     * onError and onSuccess reset those fields.
     */
    private ApiCallback favouriteCallback = new ApiCallback() {

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onStart() {

        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public RequestBody getRequestBody() {

            // Example: removing movie stream 42 on connection 7 sends stream_type "movie",
            // connectionId "7", stream_id "favorite_42", series_id "" and reqtype "del", because
            // isMovie is true and movieFavouriteAdded is false. Adding series 9 sends stream_id
            // "favorite_" (the stream id is empty), series_id "favorite_9" and reqtype "add".
            RequestBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("fbname", remoteConfig.getAbout_name())
                    .addFormDataPart("friendlyname", connectionInfo.getFriendly_name())
                    .addFormDataPart("url", connectionInfo.getDomain_url())
                    .addFormDataPart("user", connectionInfo.getUsername())
                    .addFormDataPart("pass", connectionInfo.getPassword())
                    .addFormDataPart("type", "favorite")
                    .addFormDataPart("fav", "true")
                    .addFormDataPart("history", "false")
                    .addFormDataPart("stream_type", streamType)
                    .addFormDataPart("connectionId", connectionId)
                    .addFormDataPart("stream_id", "favorite_" + favouriteStreamId)
                    .addFormDataPart("series_id", favouriteSeriesId.equals("") ? "" : "favorite_" + favouriteSeriesId)
                    .addFormDataPart("operation", "")
                    .addFormDataPart("id", "")
                    .addFormDataPart("reqtype", (isMovie ? !movieFavouriteAdded : !seriesFavouriteAdded) ? "del" : "add")
                    .build();

            return formBody;
        }

        @Override
        public void onError(String error, int statuscode) {
            Log.e(logTag, "onError: called");
            // Clearing on failure as well keeps a stale id or type from leaking into the next
            // toggle's request.
            clearState();
        }

        @Override
        public void onStreamResponse(@org.jetbrains.annotations.Nullable InputStream stream) {

        }

        @Override
        public void onResponse(String response) {

        }

        @Override
        public void onSuccess() {
            Log.e(logTag, "onSuccess: called");
            // Same reset as onError. The next toggle repopulates every field before a request is
            // built.
            clearState();
        }

    };

    /**
     * Returns every sync field to its starting value. If neither callback fires, the previous
     * values stay until the next toggle overwrites them.
     */
    private void clearState() {
        isMovie = false;
        movieFavouriteAdded = false;
        seriesFavouriteAdded = false;
        streamType = "";
        favouriteStreamId = "";
        connectionId = "";
        favouriteSeriesId = "";
    }


    /**
     * Posts to the URL from remote config. The body comes from favouriteCallback.getRequestBody,
     * so the shared fields must already be filled, as toggleFavourite's background step does.
     */
    private void syncCloudFavourites() {
        String fullUrl = remoteConfig.getCloud_recent_fav_url();
        HttpRequestTask ht = new HttpRequestTask(activity, HttpRequestTask.REQUEST_POST, fullUrl, null, favouriteCallback);
        ht.execute();
    }


    /**
     * The series route. It hides loading and error and shows the main layout. Details are bound
     * only when obj is a MediaInfoModel and the second argument is a SeriesInfoModel, which is
     * kept for the seasons and episodes buttons.
     */
    @Override
    public void onResult(@org.jetbrains.annotations.NotNull Object obj, @org.jetbrains.annotations.NotNull Object seriesInfoModel) {
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        if (obj instanceof MediaInfoModel) {
            if (seriesInfoModel instanceof SeriesInfoModel) {
                this.seriesInfo = (SeriesInfoModel) seriesInfoModel;
                setInfo("series", (MediaInfoModel) obj);
            }
        }
    }

    /**
     * Shows the error text and hides the main layout. The progress bar is left in whatever state
     * it was.
     */
    @Override
    public void onLoadFailed(@org.jetbrains.annotations.Nullable String error, int errorCode, boolean isConnectionError) {
        errorView.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
    }

    /**
     * The movie route. It hides loading and error, then binds the details as a movie.
     */
    @Override
    public void onMediaLoaded(@org.jetbrains.annotations.NotNull Object obj) {
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        if (obj instanceof MediaInfoModel) {
            setInfo("movie", (MediaInfoModel) obj);
        }
    }

    /**
     * Called when a request starts. It shows only the progress bar.
     */
    @Override
    public void onLoading() {
        progressBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onText(@org.jetbrains.annotations.Nullable String response) {
    }

    @Override
    public void onStream(@org.jetbrains.annotations.Nullable InputStream stream) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Registering here and removing in onPause means session callbacks, which touch this
     * fragment's views, arrive only while it is resumed.
     */
    @Override
    public void onResume() {
        if (castContext != null && sessionListener != null) {
            castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        /*casting*/
        if (castContext != null && sessionListener != null) {
            castContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
        }
        /*casting*/
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Each case handles one of the buttons registered in bindViews.
        switch (v.getId()) {
            case R.id.tv_btn_play:

                // castPlaying is static, so a cast started from any detail page blocks local
                // playback here until a session ends.
                if (castPlaying) {
                    Toast.makeText(activity, "Please stop cast to play here", Toast.LENGTH_SHORT).show();
                } else {
                    // The movie player setting applies to VodModel and to any model that is not a
                    // SeriesModel. Only a SeriesModel uses the series player setting.
                    String streamMode = model instanceof VodModel || !(model instanceof SeriesModel)
                            ? MyApplication.getInstance().getSettings().getMoviePlayer()
                            : MyApplication.getInstance().getSettings().getSeriesPlayer();
                    AppUtils.playMedia(activity, connectionInfo, model, streamMode, null,false);

                }

                break;
            case R.id.tv_btn_playwithcast:

                // Asks AppUtils.playMedia to resolve the stream using the movie player setting,
                // passing whether a cast session is connected. The callback expects a PlayerModel
                // as the first result and sends its media URL to playOnCast.
                String streamMode = MyApplication.getInstance().getSettings().getMoviePlayer();
                AppUtils.playMedia(activity, connectionInfo, model, streamMode, new AppUtils.ResultCallback() {
                    @Override
                    public void onResult(Object... obj) {
                        if (obj != null && obj[0] instanceof PlayerModel) {
                            PlayerModel playerModel = (PlayerModel) obj[0];
                            playOnCast(playerModel.getMedia_url());
                            Toast.makeText(activity,"Currently playing with Cast",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, castSession != null && castSession.isConnected());

                break;
            case R.id.tv_btn_remove_favourite:
                toggleFavourite("remove", model);
                break;

            case R.id.tv_btn_add_favourite:
                toggleFavourite("add", model);
                break;

            case R.id.tv_btn_trailer:
                // The trailer id must be non-null, non-empty and not the literal "null", compared
                // case-insensitively. Otherwise a trailer error toast is shown.
                if (trailerYoutubeId != null && !(trailerYoutubeId.equalsIgnoreCase("")) && !(trailerYoutubeId.equalsIgnoreCase("null"))) {
                    String packageName = null;
                    // Takes the first installed package in the order of
                    // AppConstants2.YOUTUBE_PACKAGES. If none is installed, the user is asked to
                    // install the app.
                    for (String packages : AppConstants2.YOUTUBE_PACKAGES) {
                        boolean isInstalled = AppUtils.isPackageInstalled(requireContext(),packages);
                        if (isInstalled) {
                            packageName = packages;
                            break;
                        }
                    }

                    if (packageName == null) {
                        Toast.makeText(activity, "Please install youtube from Store", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setPackage(packageName);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Opens the standard YouTube watch URL for the id inside the chosen
                        // package. If that package cannot handle it, the catch shows the install
                        // toast.
                        intent.setData((Uri.parse("https://www.youtube.com/watch?v=" + trailerYoutubeId)));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(activity, "Please install youtube from Store", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(activity, "" + activity.getResources().getString(R.string.str_trailer_error), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_btn_seasons:
                Intent seasonsIntent = new Intent(activity, CategoryListActivity.class);
                seasonsIntent.putExtra("connectionInfoModel", connectionInfo);
                seasonsIntent.putExtra("media_type", "seasons");
                // The loaded series goes to the application object instead of an intent extra. It
                // is null until onResult has delivered details.
                MyApplication.getInstance().setSelectedSeries(seriesInfo);
                activity.startActivity(seasonsIntent);
                break;

            case R.id.tv_btn_episodes:
                // Like the seasons button, but opens the episodes list and adds the poster URL
                // that setInfo stored.
                Intent episodesIntent = new Intent(activity, MovieSeriesActivity.class);
                episodesIntent.putExtra("media_type", "episodes");
                episodesIntent.putExtra("connectionInfoModel", connectionInfo);
                MyApplication.getInstance().setSelectedSeries(seriesInfo);
                episodesIntent.putExtra("poster_image", posterImage);
                startActivity(episodesIntent);
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void playOnCast(final String beforeurl) {

        Log.e(logTag, "playoncast: called url is:");
        Log.e(logTag, "playoncast: 1");
        BackgroundTask<Void, Void> backgroundTask = new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... p1) {
                // String.replace changes every occurrence of ".ts" in the URL, not only the
                // extension.
                castStreamUrl = beforeurl.replace(".ts", ".m3u8");
                Log.e(logTag, "playoncast: 2 beforeurl");
                try {
                    URL url = new URL(castStreamUrl);
                    castStreamUrl = LiveEpgFragment.resolveRedirect(url).toString();
                    Log.e(logTag, "playoncast onCreate: after url");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @SuppressLint("StaticFieldLeak")
            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);

                Log.e(logTag, "playoncast: 3");

                // Uses the title and poster stored by setInfo, so casting before details are bound
                // sends empty values.
                mediaInfo = AppUtils.buildMediaInfo(titleText, "", "", 333, castStreamUrl, "videos/mp4", posterImage, posterImage, null);

                if (mediaInfo != null) {

                    // Checks the fragment's stored session first. If it is not connected,
                    // play-with-cast is hidden and nothing is sent.
                    if (castSession != null && castSession.isConnected()) {

                        /*casting*/
                        Log.e(logTag, "playoncast: 4");
                        /*casting*/

                        if (castSession != null && !castSession.isConnected()) {
                            castSession.isConnecting();
                        }
                        final MediaQueueItem[] queueItem = new MediaQueueItem[1];

                        // A single-item queue that starts playing at once and preloads 20 seconds
                        // ahead.
                        queueItem[0] = new MediaQueueItem.Builder(mediaInfo)
                                .setAutoplay(true)
                                .setPreloadTime(20d).build();

                        // Re-reads the current session from CastContext, since the stored session
                        // may be out of date by the time this runs on the UI thread.
                        CastSession currentSession = CastContext.getSharedInstance(activity)
                                .getSessionManager().getCurrentCastSession();
                        if (currentSession == null || !currentSession.isConnected()) {
                            Log.e(logTag, "playoncast: 5");
                            castConnected = false;
                            Log.w(logTag, "showQueuePopup(): not connected to a cast device");
                            return;
                        }else {
                            RemoteMediaClient remoteMediaClient = currentSession
                                    .getRemoteMediaClient();
                            // Loads the queue starting at index 0. castPlaying then blocks the
                            // local play button until a session callback clears it.
                            remoteMediaClient.queueLoad(queueItem, 0, 0, null);
                            castPlaying = true;
                            castConnected = true;
                            playWithCastButton.setText("Playing on cast");
                        }
                    } else {
                        castConnected = false;
                        playWithCastButton.setVisibility(View.GONE);
                        Log.e(logTag, "playoncast: 6");
                    }
                }
            }
        };
        backgroundTask.execute();
    }

    /**
     * The fallback when no details can be fetched. Only the name and poster are copied, so setInfo
     * shows "N/A" for the other text fields. Models that are neither VodModel nor SeriesModel are
     * ignored.
     */
    private void populateMediaInfo(BaseModel baseModel) {
        MediaInfoModel mediaInfo = new MediaInfoModel();
        String type = "";
        if (baseModel instanceof VodModel) {
            type = "movie";
            VodModel vodModel = ((VodModel) baseModel);
            mediaInfo.setName(vodModel.getName());
            mediaInfo.setPoster_image(vodModel.getStream_icon());

        } else if (baseModel instanceof SeriesModel) {
            type = "series";
            SeriesModel seriesModel = ((SeriesModel) baseModel);
            mediaInfo.setName(seriesModel.getName());
            mediaInfo.setPoster_image(seriesModel.getStream_icon());
        } else {
            return;
        }
        setInfo(type, mediaInfo);
    }

    /**
     * The shared sink for the fetched movie, fetched series and local fallback routes. It sets
     * buttons by type, fills each field with an "N/A" fallback, formats duration and rating, loads
     * images and sets the favourite buttons. Nothing happens when mediaInfo or the activity is
     * null.
     */
    private void setInfo(String type, MediaInfoModel mediaInfo) {
        progressBar.setVisibility(View.GONE);
        if (mediaInfo != null) {
            if (activity != null) {
                String directedBy = mediaInfo.getDirector();
                String releaseDate = mediaInfo.getRelease_date();
                String genre = mediaInfo.getGenre();
                String cast = mediaInfo.getCasts();
                String plot = mediaInfo.getPlot();
                // The description also comes from the plot, so the plot and description views show
                // the same text.
                String description = mediaInfo.getPlot();
                posterImage = mediaInfo.getPoster_image();
                String backdropImage =mediaInfo.getBack_image();
                String rating = String.valueOf(mediaInfo.getRating());
                String name = mediaInfo.getName();
                trailerYoutubeId = mediaInfo.getYoutube_id();
                String duration = mediaInfo.getDuration();

                // The trailer button is shown for any non-null id. Empty or "null" ids are caught
                // later, when the button is pressed.
                if (trailerYoutubeId != null){
                    trailerButton.setVisibility(View.VISIBLE);
                }
                else {
                    trailerButton.setVisibility(View.GONE);
                }

                if (type.equals("movie")) {
                    seriesButtonsLayout.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                    // castConnected is static, so a session connected earlier on another page
                    // makes play-with-cast appear here for movies.
                    if (castConnected && !(AppUtils.isCastDisabled(activity)))
                        playWithCastButton.setVisibility(View.VISIBLE);
                    else
                        playWithCastButton.setVisibility(View.GONE);
                    plotLayout.setVisibility(View.GONE);
                    durationLayout.setVisibility(View.VISIBLE);
                    descriptionView.setVisibility(View.VISIBLE);
                    playButton.requestFocus();

                } else if (type.equals("series")) {
                    // Series from M3U sources play directly. Other sources show the seasons and
                    // episodes buttons and focus seasons.
                    if (!FetchDataActivity.isSeriesM3u(connectionInfo)) {
                        seriesButtonsLayout.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.GONE);
                        seasonsButton.requestFocus();
                    } else {
                        playButton.setVisibility(View.VISIBLE);
                        seriesButtonsLayout.setVisibility(View.GONE);
                        playButton.requestFocus();
                    }

                    plotLayout.setVisibility(View.GONE);
                    durationLayout.setVisibility(View.GONE);
                    descriptionView.setVisibility(View.VISIBLE);
                }

                Log.e(logTag, "setInfo:directedBy--> " + directedBy);
                // A value counts as missing when it is null, empty or contains "null" anywhere.
                // For example, "null" becomes "N/A". The same rule applies to the fields below.
                if (directedBy != null && directedBy.length() > 0 && !directedBy.contains("null")) {
                    directedByView.setText(directedBy);
                } else {
                    directedByView.setText("N/A");
                }

                Log.e(logTag, "setInfo:releaseDate--> " + releaseDate);
                if (releaseDate != null && releaseDate.length() > 0 && !releaseDate.contains("null")) {
                    releaseDateView.setText(releaseDate);
                } else {
                    releaseDateView.setText("N/A");
                }

                Log.e(logTag, "setInfo:genre--> " + genre);
                if (genre != null && genre.length() > 0 && !genre.contains("null")) {
                    genreView.setText(genre);
                } else {
                    genreView.setText("N/A");
                }

                Log.e(logTag, "setInfo:cast--> " + directedBy);
                if (cast != null && cast.length() > 0 && !cast.contains("null")) {
                    castView.setText(cast);
                } else {
                    castView.setText("N/A");
                }

                if (plot != null && plot.length() > 0 && !plot.contains("null")) {
                    plotView.setText(plot);
                } else {
                    plotView.setText("N/A");
                }

                if (description != null && description.length() > 0 && !description.contains("null")) {
                    descriptionView.setText(description);
                } else {
                    // An empty description is blanked rather than shown as "N/A".
                    descriptionView.setText("");
                }

                try {
                    // A numeric duration is read as seconds: "5400" becomes 5,400,000 ms before
                    // AppUtils.formatDuration formats it. A non-numeric value such as "01:30:00"
                    // makes parseLong throw. The exception is swallowed and the raw text is shown.
                    if (duration != null && !duration.equalsIgnoreCase("N/A") && !duration.contains("null")) {
                        long durationLong = Long.parseLong(duration) * 1000L;
                        duration = AppUtils.formatDuration(durationLong, true);
                    }
                } catch (Exception e) {
                }

                if (duration != null && duration.length() > 0 && !duration.contains("null")) {
                    durationView.setText(duration);
                } else {
                    durationView.setText("N/A");
                }

                // The rating is halved before display, so "8.4" shows as 4.2. Text that
                // Float.valueOf cannot parse hides the bar.
                if (rating != null && !rating.equalsIgnoreCase("")) {
                    ratingBar.setVisibility(View.VISIBLE);
                    try {
                        Float f = Float.valueOf(rating);
                        f = f / 2;
                        ratingBar.setRating(f);
                    } catch (Exception e) {
                        ratingBar.setVisibility(View.GONE);
                    }
                } else {
                    ratingBar.setVisibility(View.GONE);
                }

                AppUtils.log("name123_", name + "");
                if (name != null && name.length() > 0) {
                    titleView.setText(name);
                    // Stored for playOnCast, which uses it as the cast title.
                    titleText = name;
                } else {
                    titleView.setText("N/A");
                    titleText = "N/A";
                }

                // The cover placeholder is shown while the poster loads or if the load fails.
                com.bumptech.glide.request.BaseRequestOptions<RequestOptions> coverVodPlaceholder = new RequestOptions();
                coverVodPlaceholder.placeholder(R.drawable.cover_vod);

                // Glide.with throws on a destroyed activity, and details can arrive after the host
                // is gone. Both image loads are guarded for that reason.
                if(!activity.isDestroyed())
                {
                    com.bumptech.glide.Glide.with(activity).load(posterImage).apply(coverVodPlaceholder).into(posterView);
                    lastPosterImage = posterImage;

                }
                if(!activity.isDestroyed())
                {
                    com.bumptech.glide.Glide.with(activity).load(backdropImage).into(backdropView);
                }



                // Uses the flag copied from the model in bindData. After a toggle,
                // toggleFavourite's onPostExecute sets the same views directly.
                if (favourite){
                    favouriteIcon.setVisibility(View.VISIBLE);
                    addFavouriteButton.setVisibility(View.GONE);
                    removeFavouriteButton.setVisibility(View.VISIBLE);
                }else {
                    favouriteIcon.setVisibility(View.GONE);
                    addFavouriteButton.setVisibility(View.VISIBLE);
                    removeFavouriteButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds the header menu popup each time it is opened, dismissing any earlier one first so
     * only one is shown. Items are shown or hidden from remote config and settings, and each item
     * dismisses the popup before it acts.
     */
    private void showPopupMenu(View v) {

        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.layout_popup_header, null);
        LinearLayout linearLayoutHome = (LinearLayout) customView.findViewById(R.id.linear_home);
        LinearLayout linearLayoutSort = (LinearLayout) customView.findViewById(R.id.linear_sorting);

        LinearLayout linearLayoutSettings = (LinearLayout) customView.findViewById(R.id.linear_settings);
        LinearLayout linearLayoutMovieRequest = (LinearLayout) customView.findViewById(R.id.linear_movies_series_request);
        LinearLayout linearClose = (LinearLayout) customView.findViewById(R.id.linear_close);
        LinearLayout linearLayoutparentalSettings = (LinearLayout) customView.findViewById(R.id.linear_parentalsetting);
        LinearLayout linearLayoutshowhidearchive = (LinearLayout) customView.findViewById(R.id.linear_showhidearchive);
        TextView textViewReqType = customView.findViewById(R.id.txt_requestType);
        // Labels the request item for movies when the model is a VodModel and for series
        // otherwise.
        textViewReqType.setText(String.format("Request %s",model instanceof VodModel? "Movies" : "Series"));
        // The popup is focusable, so remote keys reach its items. Its width comes from a dimension
        // resource.
        popupWindow = new PopupWindow(customView, (int) activity.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        reportConnection = null;
        // This local RemoteConfigModel named model hides the BaseModel field for the rest of the
        // method. Code that needs the media item uses MovieSeriesDetailFragment.this.model.
        RemoteConfigModel model = MyApplication.getRemoteConfig();
        // The request item stays at its layout default unless remote config says "true", compared
        // case-insensitively.
        if (model.getMovie_show_request() != null && model.getMovie_show_request().equalsIgnoreCase("true")) {
            linearLayoutMovieRequest.setVisibility(View.VISIBLE);
        }

        LinearLayout linearReportApp = (LinearLayout) customView.findViewById(R.id.linear_report_app);
        if (app.live.classic.LiveClassicFragment.hasReportEmail(model)) {
            linearReportApp.setVisibility(View.VISIBLE);
        } else {
            linearReportApp.setVisibility(View.GONE);
        }

        linearLayoutMovieRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                Log.e(logTag, "onClick: openpopupwithrequest:" + (MovieSeriesDetailFragment.this.model instanceof VodModel));
                // Opens the header's request dialog for movies when the shown model is a VodModel
                // and for series otherwise.
                headerView.showMovieRequestDialog(MovieSeriesDetailFragment.this.model instanceof VodModel, connectionInfo);
            }
        });

        // Sorting has no meaning on a detail page, so that item is always hidden.
        linearLayoutSort.setVisibility(View.GONE);

        // Set before the listeners are created. The report item reads the field at click time,
        // while the other items use the copy captured next.
        reportConnection = activity.connectionInfo;

        linearReportApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                new ChannelReporter().reportApp(activity, reportConnection, "openpopupwithrequest movies series detail");
            }
        });

        // Captured once, so later writes to reportConnection do not change where the home,
        // parental and settings items navigate.
        ConnectionInfoModel finalConnectionInfoModel = reportConnection;
        linearLayoutHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Home navigation happens only when a connection was available. Otherwise the item
                // just closes the popup.
                if (finalConnectionInfoModel != null) {
                    Intent intent = new Intent(activity, DashBoardActivity.class);
                    intent.putExtra("connectionInfoModel", finalConnectionInfoModel);
                    activity.startActivity(intent);
                }
            }
        });

        linearLayoutparentalSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Opens settings on the parental control screen with the tag value these extras
                // require, passing the captured connection.
                Intent intent = new Intent(activity, SettingsFragmentActivity.class);
                intent.putExtra("req_name", AppConstants.PARENTAL_CONTROL);
                intent.putExtra("req_tag", 3);
                intent.putExtra("connectionInfoModel", finalConnectionInfoModel);
                activity.startActivity(intent);
            }
        });

        linearLayoutshowhidearchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                // Flips the show-archive setting. It is stored only; nothing on this page reads
                // it.
                if (MyApplication.getInstance().getSettings().isShowArchive()) {
                    MyApplication.getInstance().getSettings().setShowArchive(false);
                } else {
                    MyApplication.getInstance().getSettings().setShowArchive(true);
                }
            }
        });

        // The settings item is hidden when settings are marked hidden, but its listener is still
        // attached.
        if (MyApplication.getInstance().getSettings().isSettingsHidden()) {
            linearLayoutSettings.setVisibility(View.GONE);
        } else {
            linearLayoutSettings.setVisibility(View.VISIBLE);
        }

        linearLayoutSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Here model is the RemoteConfigModel local, not the media item. Direct access is
                // checked first, then password access; without either, a no-permission toast is
                // shown.
                if (AppUtils.canOpenSettings(model)) {
                    Intent intent = new Intent(activity, SettingListActivity.class);
                    intent.putExtra("connectionInfoModel", finalConnectionInfoModel);
                    activity.startActivity(intent);
                } else if (AppUtils.canOpenSettingsWithPassword(model)) {
                    // Navigation to settings happens in onNegative of the password dialog.
                    // onPositive does nothing.
                    DialogHelper.showPasswordDialog(activity, new UpdateCallbacks.DialogRetryListener() {
                        @Override
                        public void onPositive(Dialog dialog) {

                        }

                        @Override
                        public void onNegative(Dialog dialog) {
                            Intent intent = new Intent(activity, SettingListActivity.class);
                            intent.putExtra("connectionInfoModel", finalConnectionInfoModel);
                            activity.startActivity(intent);
                        }

                    });
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                }
            }
        });
        linearClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });


        if (popupWindow != null && v != null) {
            // Anchored below the pressed menu icon with no offset. Nothing is shown when the
            // anchor is null.
            popupWindow.showAsDropDown(v, 0, 0);
        }
    }

    /* casting */

    private void loadRemoteMedia(int position, boolean autoPlay) {
        // Loads the stored mediaInfo on the session's remote client from position with autoplay.
        // It returns without action when there is no session, no remote client or no mediaInfo.
        Log.e(logTag, "loadRemoteMedia: called 1");
        if (castSession == null) {
            return;
        }
        Log.e(logTag, "loadRemoteMedia: called 2");
        final RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }

        if(mediaInfo == null){
            Log.e(logTag,"loadRemoteMedia: mediaInfo is null");
            return;
        }

        Log.e(logTag, "loadRemoteMedia: called 3");

        // Unregisters itself after the first callback
        remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                Log.e(logTag, "loadRemoteMedia: called 4");
                remoteMediaClient.unregisterCallback(this);
            }
        });

        Log.e(logTag, "loadRemoteMedia: called 5");

        // setCurrentTime takes the start position, which is 0 from onCastConnected, so playback
        // starts from the beginning.
        remoteMediaClient.load(new MediaLoadRequestData.Builder()
                .setMediaInfo(mediaInfo)
                .setAutoplay(autoPlay)
                .setCurrentTime(position).build());
    }

}

/*
 * Runs a TV dashboard screen: onCreateView takes the connection from DashBoardActivity and binds
 * the views, then bindHeader sets header visibility from remote config and account mode, fills the
 * menu grid, starts the movie load and shows a placeholder backdrop, and loadRadioChannels decides
 * whether the radio icon appears. fetchVodList checks account state and the stored movie count
 * before VodLoadTask reads movies from AppRepository and showVodList puts them in a horizontal
 * grid. Each grid selection is debounced for one second, after which backdropRunnable posts a VOD
 * info request. The shared vodInfoCallback parses the reply and feeds its backdrop image through
 * setBackdrop into a blurred Glide load. Menu entries and header buttons reach the same activities
 * through handleMenuClick and onClick, and an EventBus subscription reloads the movie row when a
 * FlaggedModelHolder event arrives.
 */
package app.iptv.player.core.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.CategoryListActivity;
import com.dorvobex.iptv.player.activities.CustomLoginActivity;
import com.dorvobex.iptv.player.activities.DashBoardActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.LiveTVActivity;
import com.dorvobex.iptv.player.activities.MovieSeriesDetailActivity;
import com.dorvobex.iptv.player.activities.MultiScreenActivity;
import com.dorvobex.iptv.player.activities.RemainderListActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.activities.UniversalSearchHistoryLiveActivity;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ColorModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.MediaInfoModel;
import com.dorvobex.iptv.player.models.MenuModel;
import com.dorvobex.iptv.player.models.ModelNotifications;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.SeriesInfoModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.dorvobex.iptv.player.models.mode_code.ModelServerinfo;
import com.dorvobex.iptv.player.models.mode_code.Movie;
import com.dorvobex.iptv.player.models.mode_code.ServerInfo;
import com.dorvobex.iptv.player.views.MarqueeView;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.adapters.MenuAdapter;
import app.adapters.VodAdapter;
import app.common.AppUtils;
import app.ui.DialogHelper;
import app.ui.FocusScaleListener;
import app.ui.UpdateCallbacks;
import app.data.AppRepository;
import app.model.holder.FlaggedModelHolder;
import app.common.AppConstants;
import app.common.AppConstants2;
import lib.net.callback.ApiCallback;
import app.epg.GlobalState;
import app.task.BackgroundTask;
import lib.net.request.HttpRequestTask;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment hosted by DashBoardActivity, which onCreate casts its host to. It is its own click
 * listener, so every button wired in bindViews lands in onClick and is told apart there by view
 * id.
 */
public class FourteenDashboardFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into argParam1 and argParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String LOG_TAG = "DashboardPurpleFragment";

    // ---------------- Dashboard State ----------------
    public static VodAdapter sharedState;
    /**
     * Static, so one flag is shared by every instance of this fragment. onError sets it before
     * sending the GET retry and skips retrying while it is set; onResponse clears it first thing,
     * whether or not the reply then parses.
     */
    public static boolean vodInfoInProgress;

    // ---------------- VoD ----------------
    private List<BaseModel> vodItems;
    public VodAdapter vodAdapter;
    /**
     * Set to "movie" by fetchVodList before any load starts. showVodList tells the adapter whether
     * it equals "episodes" or "seasons", and since fetchVodList is the only place that assigns it,
     * that flag is false here.
     */
    private String mediaType;

    // ---------------- Menu ----------------
    private List<MenuModel> menuItems;
    /**
     * Adapter for the menu grid. setupMenu creates it inside a posted runnable, so it stays null
     * until that runnable has run with a non-empty menu list.
     */
    public MenuAdapter menuAdapter;

    // ---------------- Radio ----------------
    public boolean hasRadioChannels = false;

    // ---------------- VoD Detail ----------------
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written by backdropRunnable just before each VOD info POST and read by onError as the target
     * of the GET retry.
     */
    public String lastUrl = "";
    /**
     * Grid position last reported by the selection listener. The value -1 means nothing has been
     * selected yet, and backdropRunnable does nothing in that state; the position indexes
     * vodItems, so it only makes sense against the list currently shown.
     */
    public int selectedPosition = -1;
    /**
     * Stream id of the selected movie, set by backdropRunnable. getRequestBody and the retry
     * parameters read it when they run, so both carry whichever id is current at that moment.
     */
    public String selectedVodId;
    /**
     * One callback object serves every VOD info request, the POST and the retry alike. Its
     * mediaInfo field survives between requests and is replaced only when a reply carries an info
     * object, so a reply without one makes onSuccess report the previous movie's data again.
     */
    private ApiCallback vodInfoCallback = new ApiCallback() {

        public MediaInfoModel mediaInfo;
        public String errorMessage = null;

        @Override
        public void onStart() {
            // Before any reply has parsed, mediaInfo is null and onMediaInfoUpdated falls back to
            // the placeholder image; on later requests this re-shows the last parsed backdrop.
            notifyMediaInfoUpdated(FourteenDashboardFragment.this, "movie", mediaInfo);
        }

        @Override
        public void onResponse(String result) {
            try {
                vodInfoInProgress = false;
                JSONObject jsonObject = new JSONObject(result);

                // A reply without an info object leaves mediaInfo untouched.
                if (jsonObject.has("info")) {
                    mediaInfo = new MediaInfoModel();
                    JSONObject jsonObjectInfo = jsonObject.getJSONObject("info");
                    // Each field is copied only when its key is present, so absent keys leave the
                    // model's defaults in place.
                    if (jsonObjectInfo.has("o_name"))
                        mediaInfo.setName(jsonObjectInfo.getString("o_name"));
                    if (jsonObjectInfo.has("movie_image"))
                        mediaInfo.setPoster_image(jsonObjectInfo.getString("movie_image"));

                    if (jsonObjectInfo.has("backdrop_path")) {
                        // Every later field, from trailer to duration, is read inside this branch.
                        // They are filled only when backdrop_path is a JSON array; a string or
                        // missing backdrop_path leaves just the name and poster set.
                        if (jsonObjectInfo.get("backdrop_path") instanceof JSONArray) {
                            JSONArray backdrop_path = jsonObjectInfo.getJSONArray("backdrop_path");
                            // An empty array leaves the back image at the model's default, and
                            // only the first element is used when there are several.
                            if (backdrop_path.length() > 0) {
                                mediaInfo.setBack_image((String) backdrop_path.get(0));
                            }

                            if (jsonObjectInfo.has("youtube_trailer"))
                                mediaInfo.setYoutube_id(jsonObjectInfo.getString("youtube_trailer"));
                            if (jsonObjectInfo.has("genre"))
                                mediaInfo.setGenre(jsonObjectInfo.getString("genre"));
                            if (jsonObjectInfo.has("plot"))
                                mediaInfo.setPlot(jsonObjectInfo.getString("plot"));
                            if (jsonObjectInfo.has("cast"))
                                mediaInfo.setCasts(jsonObjectInfo.getString("cast"));
                            // getDouble also accepts a numeric string such as "7.5". Any other
                            // value throws JSONException, which ends parsing with the fields read
                            // so far kept in mediaInfo.
                            if (jsonObjectInfo.has("rating"))
                                mediaInfo.setRating(jsonObjectInfo.getDouble("rating"));
                            if (jsonObjectInfo.has("director"))
                                mediaInfo.setDirector(jsonObjectInfo.getString("director"));
                            if (jsonObjectInfo.has("releasedate"))
                                mediaInfo.setRelease_date(jsonObjectInfo.getString("releasedate"));
                            if (jsonObjectInfo.has("tmdb_id"))
                                mediaInfo.setTmdb_id(jsonObjectInfo.getString("tmdb_id"));
                            // The same value is stored twice, as text and as a long. A value that
                            // getLong cannot convert throws after the text copy is already set.
                            if (jsonObjectInfo.has("duration_secs")) {
                                mediaInfo.setDuration(jsonObjectInfo.getString("duration_secs"));
                                mediaInfo.setDuration_sec(jsonObjectInfo.getLong("duration_secs"));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Parse failures are printed and the localized unknown text goes into
                // errorMessage. mediaInfo keeps whatever was assigned before the failure, or its
                // previous value if the reply was not JSON at all.
                e.printStackTrace();
                errorMessage = activity.getString(R.string.unknown);
            }
        }

        // Left empty: this callback works on the string reply handed to onResponse.
        @Override
        public void onStreamResponse(@org.jetbrains.annotations.Nullable InputStream inputStream) {
        }

        @Override
        public void onSuccess() {
            // Hands the parsed or previous mediaInfo to onMediaInfoUpdated, which updates the
            // backdrop.
            notifyMediaInfoUpdated(FourteenDashboardFragment.this, "movie", mediaInfo);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // No extra request headers are supplied for either the POST or the retry.
            return null;
        }

        @Override
        public void onError(String message, int code) {
            // Code 5 triggers one retry of the VOD info request. The retry is a GET to lastUrl,
            // with credentials, action and vod_id added as query parameters. lastUrl stays empty
            // until backdropRunnable has run, so nothing is retried before the first focus
            // request.
            if (code == HttpRequestTask.ERROR_POST_FAILED) {
                if (!vodInfoInProgress) {
                    if (lastUrl != null && !lastUrl.equalsIgnoreCase("")) {
                        vodInfoInProgress = true;

                        // LinkedHashMap keeps insertion order, so the query string lists username,
                        // password, action and vod_id in that order.
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        params.put("username", FetchDataActivity.getusername(true, connectionInfo));
                        params.put("password", FetchDataActivity.getpassword(true, connectionInfo));
                        params.put("action", "get_vod_info");
                        params.put("vod_id", selectedVodId);
                        // The retry goes through the same callback. Its reply is parsed by
                        // onResponse and reported by onSuccess exactly like the POST reply.
                        new HttpRequestTask(activity, HttpRequestTask.REQUEST_GET, AppUtils.buildUrl(lastUrl, params), null, vodInfoCallback).execute();
                    }
                }
            }
        }

        // Body of the VOD info POST: a multipart form with the same four fields the retry puts in
        // its query string. Only the username is logged in clear; the password line logs a fixed
        // placeholder.
        @Override
        public RequestBody getRequestBody() {
            Log.e(LOG_TAG, "setParams: username :"+FetchDataActivity.getusername(true, connectionInfo));
            Log.e(LOG_TAG, "setParams: password : [hidden]");
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("username", FetchDataActivity.getusername(true, connectionInfo));
            builder.addFormDataPart("password", FetchDataActivity.getpassword(true, connectionInfo));
            builder.addFormDataPart("action", "get_vod_info");
            builder.addFormDataPart("vod_id", selectedVodId);
            return builder.build();
        }
    };

    // ---------------- Views ----------------
    private ImageView appLogo, backgroundImage;
    private TextView accountNameText, expireDateText;
    private View vodLayout, mainLayout, menuLayout;
    private LinearLayout liveTvButton, moviesButton, seriesButton,
            epgButton, vpnButton, recentButton, favouriteButton,
            settingsButton, catchUpButton,
            recordingButton, upgradeButton, multiScreenButton,
            searchButton;
    /**
     * connectionsGrid holds the menu entries from setupMenu, and vodSeriesGrid holds the movie row
     * from showVodList.
     */
    private HorizontalGridView connectionsGrid, vodSeriesGrid;
    private ImageView wifiButton, switchAccountButton,
            logoutButton, searchIcon, settingsIcon,
            appListButton, lockAppListButton, reminderButton,
            radioButton, refreshButton;
    private RelativeLayout tickerLayout;
    private TextView tickerTitle, noDataText;
    private MarqueeView tickerText;
    private TextView searchLabel, epgLabel, liveTvLabel, vodLabel,
            seriesLabel, vpnLabel, favouriteLabel, historyLabel,
            settingsLabel, catchUpLabel, recordingLabel,
            multiScreenLabel;

    // ---------------- State ----------------
    private DashBoardActivity activity;
    /**
     * Taken from DashBoardActivity.connectionInfo at the start of onCreateView. Every request,
     * intent and repository query in this fragment uses it.
     */
    private ConnectionInfoModel connectionInfo;
    private ModelNotifications notifications;
    /**
     * Read from MyApplication in bindHeader. Some checks use activity.remoteConfig instead, which
     * is a separate field on the host activity.
     */
    private RemoteConfigModel remoteConfig;
    /**
     * Starts empty and is replaced by loadRadioChannels with the repository's ordered live channel
     * list.
     */
    private List<LiveChannelModel> liveChannels = new ArrayList<>();

    // ---------------- Fragment arguments ----------------
    private String argParam1;
    private String argParam2;

    // ===========================================================
    //  PUBLIC ACCESSORS  — used by inner classes and lambdas
    // ===========================================================

    public static ConnectionInfoModel getConnectionInfo(FourteenDashboardFragment f) {
        // These static accessors take the fragment explicitly. The anonymous callbacks, the
        // runnable and VodLoadTask reach private state and methods through several of them.
        return f.connectionInfo;
    }

    public static DashBoardActivity getDashboardActivity(FourteenDashboardFragment f) {
        return f.activity;
    }

    public static List getMenuItems(FourteenDashboardFragment f) {
        return f.menuItems;
    }

    /**
     * Forwards a menu click to handleMenuClick with the list and position the adapter reported.
     */
    public static void dispatchMenuItem(FourteenDashboardFragment f, List list, int position) {
        f.handleMenuClick(list, position);
    }

    public static View getMenuLayout(FourteenDashboardFragment f) {
        return f.menuLayout;
    }

    public static HorizontalGridView getConnectionsGrid(FourteenDashboardFragment f) {
        return f.connectionsGrid;
    }

    public static List getLiveChannels(FourteenDashboardFragment f) {
        return f.liveChannels;
    }

    /**
     * Replaces the fragment's channel list and returns the same reference to the caller.
     */
    public static List setLiveChannels(FourteenDashboardFragment f, List<LiveChannelModel> list) {
        f.liveChannels = list;
        return list;
    }

    public static ImageView getRadioButton(FourteenDashboardFragment f) {
        return f.radioButton;
    }

    public static RemoteConfigModel getRemoteConfig(FourteenDashboardFragment f) {
        return f.remoteConfig;
    }

    public static TextView getExpireDateText(FourteenDashboardFragment f) {
        return f.expireDateText;
    }

    public static String getMediaType(FourteenDashboardFragment f) {
        return f.mediaType;
    }

    public static List getVodItems(FourteenDashboardFragment f) {
        return f.vodItems;
    }

    public static List setVodItems(FourteenDashboardFragment f, List<BaseModel> list) {
        f.vodItems = list;
        return list;
    }

    /**
     * Called by VodLoadTask once loading finishes; showVodList then chooses between the grid and
     * the no-data text.
     */
    public static void refreshVodItems(FourteenDashboardFragment f, List<BaseModel> list) {
        f.showVodList(list);
    }

    public static HorizontalGridView getVodSeriesGrid(FourteenDashboardFragment f) {
        return f.vodSeriesGrid;
    }

    public static TextView getNoDataText(FourteenDashboardFragment f) {
        return f.noDataText;
    }

    /**
     * Called from the grid's selection listener; it restarts the one-second delay before the
     * backdrop request.
     */
    public static void onVodFocused(FourteenDashboardFragment f, int position) {
        f.scheduleBackdropUpdate(position);
    }

    public static ApiCallback getVodInfoCallback(FourteenDashboardFragment f) {
        return f.vodInfoCallback;
    }

    /**
     * Lets vodInfoCallback reach the private onMediaInfoUpdated.
     */
    public static void notifyMediaInfoUpdated(FourteenDashboardFragment f, String type, MediaInfoModel info) {
        f.onMediaInfoUpdated(type, info);
    }

    // ===========================================================
    //  BIND HEADER
    // ===========================================================
    private void bindHeader() {
        // Expects bindViews to have run, since every view field is used here. Button visibility is
        // decided in stages and later stages win: first the brand-name check, then the
        // account-mode check if remote config exists, then the multi-profile flag. For example,
        // when AppUtils.isXstreamOrM3uMode is true, logout is visible after the second stage, but
        // a multi-profile value accepted by CustomLoginActivity.isMultiProfile switches it back to
        // switch-account.
        AppUtils.loadImage(activity, "app_logo", appLogo, R.drawable.logo_wide);

        // Assigned here so that bindTicker and the checks below read it. getRemoteConfig and the
        // click handlers also see this value.
        remoteConfig = MyApplication.getRemoteConfig();
        String brandName = MyApplication.getInstance().getSettings().getAppName();

        // Compared case-insensitively against one fixed brand name; a null name takes the else
        // branch.
        if (brandName != null && brandName.equalsIgnoreCase("Purple IPTV")) {
            switchAccountButton.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.GONE);
        } else {
            switchAccountButton.setVisibility(View.GONE);
            logoutButton.setVisibility(View.VISIBLE);
        }

        // Upgrade shows only when the brand matches and the activity's remote config exists, has
        // in-app subscription status on and reports not subscribed. A subscribed flag on
        // this.remoteConfig hides it again further down.
        if (brandName != null && activity.remoteConfig != null &&
                activity.remoteConfig.getSub_in_app_status() &&
                brandName.equalsIgnoreCase("Purple IPTV") &&
                !activity.remoteConfig.isIs_subscribed()) {
            upgradeButton.setVisibility(View.VISIBLE);
        } else {
            upgradeButton.setVisibility(View.GONE);
        }

        if (connectionInfo != null) {
            accountNameText.setText(connectionInfo.getFriendly_name());
        } else {
            accountNameText.setText(activity.getString(R.string.unknown));
        }

        if (remoteConfig != null) {
            if (remoteConfig.isIs_subscribed())
                upgradeButton.setVisibility(View.GONE);
            if (remoteConfig.isShowWIFI())
                wifiButton.setVisibility(View.VISIBLE);
            else
                wifiButton.setVisibility(View.GONE);
            if (remoteConfig.isShowSettings())
                settingsIcon.setVisibility(View.VISIBLE);
            else
                settingsIcon.setVisibility(View.GONE);
            if (remoteConfig.isShowAppList())
                appListButton.setVisibility(View.VISIBLE);
            else
                appListButton.setVisibility(View.GONE);
            if (remoteConfig.isPrivate_menu())
                lockAppListButton.setVisibility(View.VISIBLE);
            else
                lockAppListButton.setVisibility(View.GONE);
            if (remoteConfig.getRemind_me())
                reminderButton.setVisibility(View.VISIBLE);
            else
                reminderButton.setVisibility(View.GONE);

            Log.e(LOG_TAG, "bindData: getmodexstreamorm3u(remoteConfigModel) " + AppUtils.isXstreamOrM3uMode(remoteConfig));
            if (AppUtils.isXstreamOrM3uMode(remoteConfig)) {
                switchAccountButton.setVisibility(View.GONE);
                logoutButton.setVisibility(View.VISIBLE);
            } else {
                switchAccountButton.setVisibility(View.VISIBLE);
                logoutButton.setVisibility(View.GONE);
            }

            if (CustomLoginActivity.isMultiProfile(remoteConfig.getMulti_profile())) {
                switchAccountButton.setVisibility(View.VISIBLE);
                logoutButton.setVisibility(View.GONE);
            }
        }

        if (connectionInfo != null) {
            if (FetchDataActivity.isCodeMode(connectionInfo)) {
                try {
                    ModelServerinfo serverinfo = new Gson().fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                    if (serverinfo != null) {
                        if (serverinfo.getUserInfo() != null && serverinfo.getUserInfo().getExpDate() != null) {
                            // The expiry arrives in seconds and is multiplied by 1000 for
                            // milliseconds, so "86400" becomes 86400000 before it is formatted as
                            // day, short month and year.
                            String expiryDate = AppUtils.formatDate(Long.parseLong(serverinfo.getUserInfo().getExpDate()) * 1000, "dd MMM yyyy");
                            expireDateText.setText(expiryDate);
                            Log.e(LOG_TAG, "bindData: exp date: " + expiryDate);
                        } else {
                            expireDateText.setText("N/A");
                        }
                    } else {
                        expireDateText.setText("N/A");
                    }
                } catch (Exception e) {
                    // Any failure in this block shows N/A. That includes malformed login JSON and
                    // a non-numeric expiry that Long.parseLong rejects.
                    e.printStackTrace();
                    expireDateText.setText("N/A");
                }
            } else {
                // Other account types read the expiry from stored user info on a background task.
                loadExpireDate();
            }
        }

        // bindTicker reads remoteConfig, so it must come after the assignment above.
        // setBackdrop(null) shows the placeholder image until a movie is selected.
        bindTicker();
        setupMenu();
        fetchVodList();
        setBackdrop(null);
    }

    // ===========================================================
    //  BIND VIEWS
    // ===========================================================
    @SuppressLint("StaticFieldLeak")
    private void bindViews(View rootView) {
        // Finds every view, marks the labels selected, attaches focus-scale listeners to the icons
        // and routes all clicks to onClick. It must run before bindHeader and the loaders, which
        // use these fields directly.
        liveTvButton = rootView.findViewById(R.id.ll_livetv);
        moviesButton = rootView.findViewById(R.id.ll_movies);
        seriesButton = rootView.findViewById(R.id.ll_series);
        epgButton = rootView.findViewById(R.id.ll_epg);
        vpnButton = rootView.findViewById(R.id.ll_vpn);
        recentButton = rootView.findViewById(R.id.ll_recent);
        favouriteButton = rootView.findViewById(R.id.ll_favourite);
        settingsButton = rootView.findViewById(R.id.ll_settings);
        catchUpButton = rootView.findViewById(R.id.ll_catch_up);
        recordingButton = rootView.findViewById(R.id.ll_recording);
        upgradeButton = rootView.findViewById(R.id.ll_upgrade_to_premium);
        multiScreenButton = rootView.findViewById(R.id.ll_multi_screen);
        searchButton = rootView.findViewById(R.id.ll_search);
        appListButton = rootView.findViewById(R.id.iv_app_list);
        switchAccountButton = rootView.findViewById(R.id.iv_switch_account);
        logoutButton = rootView.findViewById(R.id.iv_logout);
        searchIcon = rootView.findViewById(R.id.iv_search);
        settingsIcon = rootView.findViewById(R.id.iv_setting);
        refreshButton = rootView.findViewById(R.id.iv_refresh);
        wifiButton = rootView.findViewById(R.id.iv_wifi);
        accountNameText = rootView.findViewById(R.id.tv_account_name);
        expireDateText = rootView.findViewById(R.id.tv_expire_date);
        appLogo = rootView.findViewById(R.id.app_logo);
        backgroundImage = rootView.findViewById(R.id.iv_backgroundmanager);

        tickerLayout = rootView.findViewById(R.id.rl_tickerinfo);
        tickerTitle = rootView.findViewById(R.id.txt_tickertitle);
        tickerText = rootView.findViewById(R.id.txttickertext);

        lockAppListButton = rootView.findViewById(R.id.iv_lock_app_list);
        reminderButton = rootView.findViewById(R.id.iv_reminder_list);
        radioButton = rootView.findViewById(R.id.iv_radio);

        searchLabel = rootView.findViewById(R.id.txt_lable_search);
        epgLabel = rootView.findViewById(R.id.txt_lable_epg);
        liveTvLabel = rootView.findViewById(R.id.txt_lable_livetv);
        vodLabel = rootView.findViewById(R.id.txt_lable_vod);
        seriesLabel = rootView.findViewById(R.id.txt_lable_series);
        vpnLabel = rootView.findViewById(R.id.txt_lable_vpn);
        favouriteLabel = rootView.findViewById(R.id.txt_lable_fav);
        historyLabel = rootView.findViewById(R.id.txt_lable_his);
        catchUpLabel = rootView.findViewById(R.id.txt_lable_catchup);
        settingsLabel = rootView.findViewById(R.id.txt_lable_setting);
        recordingLabel = rootView.findViewById(R.id.txt_lable_recording);
        multiScreenLabel = rootView.findViewById(R.id.txt_lable_multiscreen);

        noDataText = rootView.findViewById(R.id.text_no_data_found);
        connectionsGrid = rootView.findViewById(R.id.recycler_connections);
        vodSeriesGrid = rootView.findViewById(R.id.vodserieshg);

        vodLayout = rootView.findViewById(R.id.llvod);
        mainLayout = rootView.findViewById(R.id.fl_mainlayout);
        menuLayout = rootView.findViewById(R.id.fl_menulayout);

        // A TextView runs marquee ellipsizing only while selected, so these labels are marked
        // selected up front.
        searchLabel.setSelected(true);
        epgLabel.setSelected(true);
        liveTvLabel.setSelected(true);
        vodLabel.setSelected(true);
        vpnLabel.setSelected(true);
        favouriteLabel.setSelected(true);
        historyLabel.setSelected(true);
        catchUpLabel.setSelected(true);
        settingsLabel.setSelected(true);
        recordingLabel.setSelected(true);
        multiScreenLabel.setSelected(true);

        // Focus scale
        appListButton.setOnFocusChangeListener(new FocusScaleListener(appListButton, 1.7f));
        // Each icon gets its own FocusScaleListener, all with the same 1.7 factor.
        searchIcon.setOnFocusChangeListener(new FocusScaleListener(searchIcon, 1.7f));
        settingsIcon.setOnFocusChangeListener(new FocusScaleListener(settingsIcon, 1.7f));
        wifiButton.setOnFocusChangeListener(new FocusScaleListener(wifiButton, 1.7f));
        refreshButton.setOnFocusChangeListener(new FocusScaleListener(refreshButton, 1.7f));
        logoutButton.setOnFocusChangeListener(new FocusScaleListener(logoutButton, 1.7f));
        switchAccountButton.setOnFocusChangeListener(new FocusScaleListener(switchAccountButton, 1.7f));
        lockAppListButton.setOnFocusChangeListener(new FocusScaleListener(lockAppListButton, 1.7f));
        reminderButton.setOnFocusChangeListener(new FocusScaleListener(reminderButton, 1.7f));
        radioButton.setOnFocusChangeListener(new FocusScaleListener(radioButton, 1.7f));

        // Click listeners
        searchButton.setOnClickListener(this);
        liveTvButton.setOnClickListener(this);
        moviesButton.setOnClickListener(this);
        seriesButton.setOnClickListener(this);
        epgButton.setOnClickListener(this);
        vpnButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        catchUpButton.setOnClickListener(this);
        recordingButton.setOnClickListener(this);
        multiScreenButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        upgradeButton.setOnClickListener(this);
        switchAccountButton.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        recentButton.setOnClickListener(this);
        settingsIcon.setOnClickListener(this);
        wifiButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        appListButton.setOnClickListener(this);
        lockAppListButton.setOnClickListener(this);
        reminderButton.setOnClickListener(this);
        radioButton.setOnClickListener(this);


        // Live TV gets the initial focus.
        liveTvButton.requestFocus();
    }

    private void bindTicker() {
        // Gson returns null for a null JSON string, and a null result hides the ticker below.
        Gson gson = new Gson();
        notifications = gson.fromJson(MyApplication.getInstance().getSettings().getNotificationJson(),
                ModelNotifications.class);

        // All three conditions must hold: notification data parsed, remote config present and its
        // dashboard ticker flag on. Otherwise the whole ticker layout is hidden.
        if (notifications != null && remoteConfig != null && remoteConfig.getDashbord_ticker()) {
            tickerLayout.setVisibility(View.VISIBLE);
            tickerTitle.setText(notifications.getTitle());
            tickerText.setText(notifications.getMsg());
            tickerText.startScroll();
        } else {
            tickerLayout.setVisibility(View.GONE);
        }
    }

    private void checkRecordingPlugin() {
        // Only logs the package and activity name of each app that accepts ACTION_SEND for any
        // MIME type. It changes no state and is called just before openRecordingPlugin.
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            Log.e(LOG_TAG, "checkplugin: activities:" + info.activityInfo.packageName);
            Log.e(LOG_TAG, "checkplugin: activityInfo:" + info.activityInfo.name);
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size. A white rounded path is drawn first, then
     * SRC_IN paints the source only where the path left pixels, so the area outside the rounded
     * corners stays transparent. blurBitmap passes 20 for every radius.
     */
    private static Bitmap roundCorners(@NonNull Bitmap bitmap,
                                       float topLeft, float topRight,
                                       float bottomRight, float bottomLeft) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(output);
        final android.graphics.Paint paint = new android.graphics.Paint();

        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);
        final android.graphics.Path path = new android.graphics.Path();

        final float[] radii = {topLeft, bottomLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
        };

        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent so the cut-off corners have zero alpha.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(android.graphics.Color.WHITE);
        path.addRoundRect(rectF, radii, android.graphics.Path.Direction.CW);
        canvas.drawPath(path, paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    // ===========================================================
    //  MENU SETUP
    // ===========================================================
    private void setupMenu() {
        // The adapter is built inside menuLayout.post, which Android queues until the view is
        // attached, so the grid is filled once the layout from onCreateView is in a window. A null
        // or empty list leaves the grid without an adapter.
        menuItems = buildMenuItems(menuItems);
        menuLayout.post(new Runnable() {
            @Override
            public void run() {
                if (menuItems != null && !menuItems.isEmpty()) {
                    menuAdapter = new MenuAdapter(activity, menuItems, new MenuAdapter.OnMenuClickListener() {
                        @Override
                        public void onFocus(MenuAdapter.MenuHolder holder, int position) {
                        }

                        @Override
                        public void onClick(MenuAdapter.MenuHolder holder, int position) {
                            dispatchMenuItem(FourteenDashboardFragment.this, menuItems, position);
                        }
                    }, false, menuLayout);

                    // Tablets keep the leanback layout with one row and preserved focus. Other
                    // devices get a one-span horizontal GridLayoutManager in its place.
                    if (AppUtils.isTablet(activity)) {
                        connectionsGrid.setNumRows(1);
                        connectionsGrid.setPreserveFocusAfterLayout(true);
                    } else {
                        connectionsGrid.setLayoutManager(new GridLayoutManager(activity, 1, HorizontalGridView.HORIZONTAL, false));
                    }
                    connectionsGrid.setAdapter(menuAdapter);
                }
            }
        });
    }

    // ===========================================================
    //  VOD LIST FETCH
    // ===========================================================
    @SuppressLint("StaticFieldLeak")
    private void fetchVodList() {
        // Chooses between loading movies now and sending the user to FetchDataActivity. Code-mode
        // accounts first check that the movie source is active, portal accounts skip that check,
        // and all other accounts load straight away. On both checked paths a stored count above
        // zero loads the row. A count of zero starts FetchDataActivity only when
        // activity.jumpToDashboard is set, and otherwise still runs VodLoadTask.
        Log.e(LOG_TAG, "fetchvodlist: called................1");
        mediaType = "movie";

        try {
            if (FetchDataActivity.isCodeMode(connectionInfo)) {
                Log.e(LOG_TAG, "openCategory: iscodemode:" + FetchDataActivity.isCodeMode(connectionInfo));
                // The login data stored on the connection is parsed again here. A null result
                // makes the next line throw, which the outer catch prints.
                ModelServerinfo modelServerinfo = new Gson().fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                ServerInfo serverInfo = modelServerinfo.getServerInfo();
                new BackgroundTask<Void, Void>() {
                    // Results passed from the background step to onPostExecute. hasContent turns
                    // true only for a positive count, and isActive starts true but is overwritten
                    // on every path.
                    public boolean hasContent = false;
                    public boolean isActive = true;

                    @Override
                    public Void doInBackground(Void... voids) {
                        if (serverInfo.getMovie() != null) {
                            // A movie source whose type matches this string is active according to
                            // its status flag; any other type counts as active when it has an M3U
                            // URL.
                            if (serverInfo.getMovie().getType().equalsIgnoreCase("Xtream")) {
                                isActive = serverInfo.getMovie().getStatus();
                                if (isActive) {
                                    long count = AppRepository.initialize(activity)
                                            .getVodCount(connectionInfo.getUid());
                                    if (count > 0) {
                                        hasContent = true;
                                    }
                                }
                            } else {
                                isActive = serverInfo.getMovie().getM3url() != null;
                                if (isActive) {
                                    long count = AppRepository.initialize(activity)
                                            .getVodCount(connectionInfo.getUid());
                                    if (count > 0) {
                                        hasContent = true;
                                    }
                                }
                            }
                        } else {
                            isActive = false;
                        }
                        return null;
                    }

                    @Override
                    public void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // An inactive account gets a toast and no list at all.
                        if (isActive) {
                            if (hasContent) {
                                new VodLoadTask(mediaType).execute();
                            } else {
                                // Starts FetchDataActivity with the connection, the media type and
                                // two boolean flags; the grid is not filled on this path.
                                if (activity.jumpToDashboard) {
                                    Intent intent = new Intent(activity, FetchDataActivity.class);
                                    intent.putExtra("connectionInfoModel", connectionInfo);
                                    intent.putExtra("fromMain", true);
                                    intent.putExtra("isjumptodashboard", true);
                                    intent.putExtra("media_type", mediaType);
                                    activity.startActivity(intent);
                                } else {
                                    new VodLoadTask(mediaType).execute();
                                }
                            }
                        } else {
                            Toast.makeText(activity, "This account is no longer Active", Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();

            } else {
                Log.e(LOG_TAG, "fetchvodlist: called................2");
                // Portal accounts get the count check without the active check. A null connection
                // falls through to the last branch.
                if (connectionInfo != null && connectionInfo.getType().equals("portal")) {
                    Log.e(LOG_TAG, "fetchvodlist: called................3");
                    new BackgroundTask<Void, Void>() {
                        public boolean hasContent = false;

                        @Override
                        public Void doInBackground(Void... voids) {
                            if (connectionInfo.getType().equals("portal")) {
                                Log.e(LOG_TAG, "fetchvodlist: called................4");
                                long count = AppRepository.initialize(activity)
                                        .getVodCount(connectionInfo.getUid());
                                if (count > 0) {
                                    hasContent = true;
                                }
                            }
                            return null;
                        }

                        @Override
                        public void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            if (hasContent) {
                                Log.e(LOG_TAG, "fetchvodlist: called................5");
                                new VodLoadTask(mediaType).execute();
                            } else {
                                Log.e(LOG_TAG, "fetchvodlist: called................6" + activity.jumpToDashboard);
                                if (activity.jumpToDashboard) {
                                    Log.e(LOG_TAG, "fetchvodlist: called................7");
                                    Intent intent = new Intent(activity, FetchDataActivity.class);
                                    intent.putExtra("connectionInfoModel", connectionInfo);
                                    intent.putExtra("fromMain", true);
                                    intent.putExtra("isjumptodashboard", true);
                                    intent.putExtra("media_type", mediaType);
                                    activity.startActivity(intent);
                                } else {
                                    Log.e(LOG_TAG, "fetchvodlist: called................8");
                                    new VodLoadTask(mediaType).execute();
                                }
                            }
                        }
                    }.execute();
                } else {
                    Log.e(LOG_TAG, "fetchvodlist: called................9");
                    new VodLoadTask(mediaType).execute();
                }
            }
        } catch (Exception e) {
            // Exceptions thrown while setting up the tasks are printed, and no load starts.
            e.printStackTrace();
        }
    }

    // ===========================================================
    //  EXPIRE DATE
    // ===========================================================
    @SuppressLint("StaticFieldLeak")
    private void loadExpireDate() {
        // Reads the stored user info off the main thread, then writes the expiry text to the
        // header in onPostExecute.
        new BackgroundTask<Void, Void>() {
            private String expiryText;
            public XstreamUserInfoModel userInfo;

            @Override
            public Void doInBackground(Void... voids) {
                if (AppUtils.isSubProfileEnabled(remoteConfig)) {
                    // Sub-profiles read the parent profile's user info, and all other profiles
                    // read their own.
                    userInfo = AppRepository.initialize(activity).getXstreamUserInfo(connectionInfo.getParent_profile_id());
                } else {
                    userInfo = AppRepository.initialize(activity).getXstreamUserInfo(connectionInfo.getUid());
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // A missing row, a null expiry or an empty expiry all show the "unlimited" string.
                // Any other expiry is taken as seconds and multiplied by 1000 to get milliseconds;
                // a non-numeric one shows "N/A".
                if (userInfo != null) {
                    if (userInfo.getExpiry_date() != null && !userInfo.getExpiry_date().equalsIgnoreCase("")) {
                        expiryText = AppUtils.formatAccountDate(userInfo.getExpiry_date());
                    } else {
                        expiryText = activity.getString(R.string.str_unlimited);
                    }
                    AppUtils.log("expire123_", String.valueOf(expiryText));
                    // A formatted result that comes back empty also shows the unlimited text.
                    if (!TextUtils.isEmpty(expiryText)) {
                        expireDateText.setText(expiryText);
                    } else {
                        expireDateText.setText(activity.getString(R.string.str_unlimited));
                    }
                } else {
                    expireDateText.setText(activity.getString(R.string.str_unlimited));
                }
            }
        }.execute();
    }

    /**
     * Builds a fixed-order list: search, an optional 24/7 entry, live TV, EPG, movies, series,
     * VPN, favourites, recents, catch-up, recording, multi-screen and settings. Positions and
     * menuconstant values differ, which is why handleMenuClick switches on the constant;
     * favourites carries 9 but comes before recents with 8. The list has 12 entries, or 13 in code
     * mode, where the 24/7 entry with constant 6 sits second and pushes live TV to position 2.
     */
    private List<MenuModel> buildMenuItems(List<MenuModel> menuItems) {
        List<MenuModel> menuList = new ArrayList<>();
        MenuModel search = new MenuModel();
        search.setMenuname(activity.getResources().getString(R.string.str_search));
        search.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.ic_search_svg));
        search.setMenuconstant(1);
        menuList.add(search);

        if (FetchDataActivity.isCodeMode(connectionInfo)) {
            MenuModel dashboard247 = new MenuModel();
            dashboard247.setMenuname(activity.getResources().getString(R.string.str_dashboard_247));
            dashboard247.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.ic_247_video_white_24dp));
            dashboard247.setMenuconstant(6);
            menuList.add(dashboard247);
        }

        MenuModel liveTv = new MenuModel();
        liveTv.setMenuname(activity.getResources().getString(R.string.str_dashboard_live_tv));
        liveTv.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.new_ic_tv));
        liveTv.setMenuconstant(2);
        menuList.add(liveTv);

        MenuModel epg = new MenuModel();
        epg.setMenuname(activity.getResources().getString(R.string.str_dashboard_epg));
        epg.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.new_ic_epg));
        epg.setMenuconstant(3);
        menuList.add(epg);

        MenuModel movie = new MenuModel();
        movie.setMenuname(activity.getResources().getString(R.string.str_dashboard_movie));
        movie.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.new_ic_movies));
        movie.setMenuconstant(4);
        menuList.add(movie);

        MenuModel series = new MenuModel();
        series.setMenuname(activity.getResources().getString(R.string.str_dashboard_series));
        series.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.new_ic_series));
        series.setMenuconstant(5);
        menuList.add(series);

        MenuModel vpn = new MenuModel();
        vpn.setMenuname(activity.getResources().getString(R.string.str_dashboard_vpn));
        vpn.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.ic_settings_vpn_svg));
        vpn.setMenuconstant(7);
        menuList.add(vpn);

        MenuModel favourites = new MenuModel();
        favourites.setMenuname(activity.getResources().getString(R.string.str_dashboard_favourites));
        favourites.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.new_ic_favourites));
        favourites.setMenuconstant(9);
        menuList.add(favourites);

        MenuModel recents = new MenuModel();
        recents.setMenuname(activity.getResources().getString(R.string.str_dashboard_recents));
        recents.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.new_ic_history));
        recents.setMenuconstant(8);
        menuList.add(recents);

        MenuModel catchup = new MenuModel();
        catchup.setMenuname(activity.getResources().getString(R.string.str_dashboard_catch_up));
        catchup.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.new_ic_catch_up));
        catchup.setMenuconstant(11);
        menuList.add(catchup);

        MenuModel recording = new MenuModel();
        recording.setMenuname(activity.getResources().getString(R.string.str_dashboard_recording));
        recording.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.new_ic_recording));
        recording.setMenuconstant(12);
        menuList.add(recording);

        MenuModel multiScreen = new MenuModel();
        multiScreen.setMenuname(activity.getResources().getString(R.string.str_dashboard_multi_screen));
        multiScreen.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.new_ic_multi_screen));
        multiScreen.setMenuconstant(13);
        menuList.add(multiScreen);

        MenuModel settings = new MenuModel();
        settings.setMenuname(activity.getResources().getString(R.string.str_dashboard_settings));
        settings.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.new_ic_settings));
        settings.setMenuconstant(10);
        menuList.add(settings);

        return menuList;
    }

    /**
     * Replaces liveChannels with the repository's ordered live channel list, then shows the radio
     * icon if any channels came back. The icon is only ever made visible here, never hidden, so an
     * empty or null result leaves the visibility the layout gave it.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadRadioChannels() {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                liveChannels = AppRepository.initialize(activity)
                        .getAllLiveChannelsOrdered();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (liveChannels != null) {
                    if (!liveChannels.isEmpty()) {
                        hasRadioChannels = true;
                        radioButton.setVisibility(View.VISIBLE);
                    } else {
                        hasRadioChannels = false;
                        Log.e(LOG_TAG, "onPostExecute: getradiochannel is   empty:");
                    }
                } else {
                    hasRadioChannels = false;
                    Log.e(LOG_TAG, "onPostExecute: getradiochannel is null");
                }
            }
        }.execute();
    }

    // ===========================================================
    //  HELPERS
    // ===========================================================
    private void scheduleBackdropUpdate(int position) {
        // Removing the pending runnable before posting makes this a debounce on the main-thread
        // handler. If the selection moves through positions 3, 4 and 5 within a second, only
        // position 5 produces a request, one second after it was selected.
        selectedPosition = position;
        handler.removeCallbacks(backdropRunnable);
        handler.postDelayed(backdropRunnable, 1000);
    }

    private void handleMenuClick(List<MenuModel> menuList, int position) {
        // Runs the action for the entry at position, chosen by its menuconstant. An unknown
        // constant does nothing, and a position outside the list throws IndexOutOfBoundsException.
        if (menuList != null && !menuList.isEmpty()) {
            int constant = menuList.get(position).getMenuconstant();
            Intent intent;
            switch (constant) {
                case 1:
                    intent = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("media_type", "universal_search");
                    startActivity(intent);
                    break;
                case 2:
                    openMediaList("live");
                    break;
                case 3:
                    intent = new Intent(activity, CategoryListActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("media_type", "epg");
                    startActivity(intent);
                    break;
                case 4:
                    openMediaList("movie");
                    break;
                case 5:
                    openMediaList("series");
                    break;
                case 6:
                    openMediaList("24_7");
                    break;
                case 7:
                    // When the user is not subscribed, in-app subscription is on and a rewarded ad
                    // is ready, the ad dialog takes the place of the VPN screen and the click ends
                    // there.
                    if (!remoteConfig.isIs_subscribed() && activity.rewardedAd != null && activity.remoteConfig.getSub_in_app_status() && AppUtils.isRewardedAdReady(activity.rewardedAd)) {
                        AppUtils.showRewardedAdDialog(activity,
                                activity.getString(R.string.str_rewarded_unlock_vpn_header),
                                activity.getString(R.string.str_rewarded_unlock_vpn_text),
                                activity.rewardedAd);

                        return;
                    }
                    // Without the remote VPN flag, the user sees the no-permission toast instead.
                    if (remoteConfig != null && remoteConfig.isIs_vpn_on()) {
                        intent = new Intent(activity, SettingsFragmentActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfo);
                        intent.putExtra("req_name", AppConstants.REQ_VPN);
                        intent.putExtra("req_tag", 19);
                        startActivity(intent);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                    }
                    break;
                case 8:
                    intent = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("media_type", "universal_history");
                    startActivity(intent);
                    break;
                case 9:
                    intent = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("media_type", "universal_favourite");
                    startActivity(intent);
                    break;
                case 10:
                    AppUtils.openSettings(remoteConfig, activity, connectionInfo);
                    break;
                case 11:
                    if (AppUtils.isCatchUpEnabled(remoteConfig)) {
                        intent = new Intent(activity, CategoryListActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfo);
                        intent.putExtra("media_type", "catch_up");
                        startActivity(intent);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                    }
                    break;
                case 12:
                    // Logs the share targets, then opens the plugin or the settings screen for it.
                    checkRecordingPlugin();
                    openRecordingPlugin();
                    break;
                case 13:
                    intent = new Intent(activity, MultiScreenActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    startActivity(intent);
                    break;
            }
        }
    }

    private void loadBackdrop(String url) {
        // The height is half the main layout plus a margin of 75 on tablets or 90 on other
        // devices, so a 1080-pixel-tall layout on a phone gives 540 + 90 = 630. Before layout,
        // getHeight() returns 0 and only the margin is left; setBackdrop defers this call through
        // mainLayout.post.
        int margin = AppUtils.isTablet(activity) ? 75 : 90;
        backgroundImage.getLayoutParams().height = (mainLayout.getHeight() / 2) + margin;
        backgroundImage.setAlpha(0.5f);
        // A null URL loads the bundled placeholder drawable. Any other URL cross-fades in with
        // Glide's rounded-corner and blur transformations applied.
        Glide.with(activity)
                .load(url == null ? R.drawable.testimgvod : url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL))
                .transform(new BlurTransformation(7, 3))
                .into(backgroundImage);
    }

    /**
     * Shrinks the bitmap to 40 percent on each side before blurring, so 1000 x 500 becomes 400 x
     * 200. It then runs RenderScript's intrinsic blur at radius 5 (the intrinsic accepts up to 25)
     * and rounds every corner by 20 through roundCorners.
     */
    public static android.graphics.Bitmap blurBitmap(android.graphics.Bitmap bitmap, Context context) {
        float scale = 0.4f;
        int downscaledWidth = Math.round(bitmap.getWidth() * scale);
        int downscaledHeight = Math.round(bitmap.getHeight() * scale);
        android.graphics.Bitmap scaledBitmap = android.graphics.Bitmap.createScaledBitmap(bitmap, downscaledWidth, downscaledHeight, false);
        android.graphics.Bitmap outputBitmap = android.graphics.Bitmap.createBitmap(scaledBitmap);

        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        Allocation tmpInput = Allocation.createFromBitmap(renderScript, scaledBitmap);
        Allocation tmpOutput = Allocation.createFromBitmap(renderScript, outputBitmap);
        float radius = 5f;

        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.setInput(tmpInput);
        scriptIntrinsicBlur.forEach(tmpOutput);

        tmpOutput.copyTo(outputBitmap);
        return roundCorners(outputBitmap, 20, 20, 20, 20);
    }

    // ===========================================================
    //  NEW INSTANCE FACTORY METHOD
    // ===========================================================
    public static FourteenDashboardFragment newInstance(String param1, String param2) {
        // Arguments go in a Bundle because the framework restores a fragment's arguments when it
        // recreates the fragment, and constructor parameters would be lost.
        FourteenDashboardFragment fragment = new FourteenDashboardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is captured here, before onCreateView needs it. A host of any class other than
        // DashBoardActivity makes this cast throw ClassCastException.
        activity = (DashBoardActivity) getActivity();
        if (getArguments() != null) {
            argParam1 = getArguments().getString(ARG_PARAM1);
            argParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: connectionInfo must be set before bindHeader reads it, and bindViews
        // must fill the view fields before anything touches them.
        connectionInfo = DashBoardActivity.connectionInfo;
        View view = inflater.inflate(R.layout.fragment_fourteen_dashboard, container, false);
        bindViews(view);
        bindHeader();
        loadRadioChannels();
        // EventBus throws if the same object registers twice, so a recreated view does not
        // register again. The subscription lasts until onDestroy rather than for the view's
        // lifetime.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches by view id. The menu-style buttons repeat the actions of handleMenuClick, and the
     * header icons add system settings, Wi-Fi settings, logout, account switch, upgrade, app
     * lists, reminders and radio.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_search:
            case R.id.iv_search:
                intent = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_search");
                startActivity(intent);
                break;
            case R.id.ll_livetv:
                openMediaList("live");
                break;
            case R.id.ll_epg:
                intent = new Intent(activity, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "epg");
                startActivity(intent);
                break;
            case R.id.ll_movies:
                openMediaList("movie");
                break;
            case R.id.ll_series:
                openMediaList("series");
                break;
            case R.id.ll_vpn:
                if (!remoteConfig.isIs_subscribed() && activity.rewardedAd != null && activity.remoteConfig.getSub_in_app_status() && AppUtils.isRewardedAdReady(activity.rewardedAd)) {
                    AppUtils.showRewardedAdDialog(activity,
                            activity.getString(R.string.str_rewarded_unlock_vpn_header),
                            activity.getString(R.string.str_rewarded_unlock_vpn_text),
                            activity.rewardedAd);
                    return;
                }
                if (remoteConfig != null && remoteConfig.isIs_vpn_on()) {
                    intent = new Intent(activity, SettingsFragmentActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("req_name", AppConstants.REQ_VPN);
                    intent.putExtra("req_tag", 19);
                    startActivity(intent);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_favourite:
                intent = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_favourite");
                startActivity(intent);
                break;
            case R.id.ll_recent:
                intent = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "universal_history");
                startActivity(intent);
                break;
            case R.id.ll_catch_up:
                if (AppUtils.isCatchUpEnabled(remoteConfig)) {
                    intent = new Intent(activity, CategoryListActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("media_type", "catch_up");
                    startActivity(intent);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_settings:
                AppUtils.openSettings(remoteConfig, activity, connectionInfo);
                break;
            case R.id.iv_setting:
                // The TV settings app is opened by explicit component when that package is
                // installed; otherwise the generic system settings action is used.
                if (AppUtils.isPackageInstalled(activity, "com.android.tv.settings")) {
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings"));
                } else {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }
                startActivity(intent);
                break;
            case R.id.ll_multi_screen:
                intent = new Intent(activity, MultiScreenActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                startActivity(intent);
                break;
            case R.id.iv_wifi:
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            case R.id.iv_logout:
                // Logout asks for confirmation first, while switch account below logs out at once.
                // Both clear GlobalState.sessionActive before calling logout.
                DialogHelper.showConfirmDialog(activity, activity.getResources().getString(R.string.str_logout_warning), new UpdateCallbacks.ConfirmListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        dialog.dismiss();
                        GlobalState.sessionActive = false;
                        logout();
                    }

                    @Override
                    public void onNegative(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.iv_switch_account:
                GlobalState.sessionActive = false;
                logout();
                break;
            case R.id.ll_upgrade_to_premium:
                intent = new Intent(activity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_UPGRADE_PREMIUM);
                intent.putExtra("req_tag", 20);
                startActivity(intent);
                break;
            case R.id.iv_lock_app_list:
                intent = new Intent(activity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_LOCK_APP_LIST);
                intent.putExtra("req_tag", 23);
                startActivity(intent);
                break;
            case R.id.ll_recording:
                checkRecordingPlugin();
                openRecordingPlugin();
                break;
            case R.id.iv_app_list:
                intent = new Intent(activity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("req_name", AppConstants.REQ_APP_LIST);
                intent.putExtra("req_tag", 22);
                startActivity(intent);
                break;
            case R.id.iv_reminder_list:
                Log.e(LOG_TAG, "onClick: iv_reminder_list");
                intent = new Intent(activity, RemainderListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                // The reminder list is opened with the same media_type value as the catch-up
                // screen.
                intent.putExtra("media_type", "catch_up");
                startActivity(intent);

                break;
            case R.id.iv_radio:
                intent = new Intent(activity, LiveTVActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "radio_streams");
                startActivity(intent);
                Log.e(LOG_TAG, "onClick: iv_radio");
                break;
        }
    }

    /**
     * Accounts with both a username and a password open the detail screen, behind a
     * parental-control dialog when the item is a flagged VodModel or SeriesModel. Accounts missing
     * either go straight to playback with a player chosen by item class: the movie player setting
     * for VodModel, the series player setting for SeriesModel and AppConstants.DEFAULT_PLAYER
     * otherwise.
     */
    public void openDetail(final Context context, final ConnectionInfoModel connectionInfoModel, final List<BaseModel> list, final int position, final String mediaType) {
        BaseModel item = list.get(position);
        if (connectionInfoModel != null && (!TextUtils.isEmpty(connectionInfoModel.getUsername()) && !TextUtils.isEmpty(connectionInfoModel.getPassword()))) {
            AppUtils.log("pac123_", String.valueOf(context));
            AppUtils.log("pac123_connectionInfoModel", String.valueOf(connectionInfoModel));
            boolean isPinEnabled = false;
            if (item instanceof VodModel) {
                isPinEnabled = ((VodModel) item).isParental_control();
            } else if (item instanceof SeriesModel) {
                isPinEnabled = ((SeriesModel) item).isParental_control();
            }

            if (isPinEnabled) {
                // The detail screen opens from the dialog's onNegative callback; onPositive does
                // nothing here.
                DialogHelper.showParentalControlDialog(context, new UpdateCallbacks.DialogRetryListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                    }

                    @Override
                    public void onNegative(Dialog dialog) {
                        Intent intent = new Intent(context, MovieSeriesDetailActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfoModel);
                        intent.putExtra("media_model", (Parcelable) list.get(position));
                        intent.putExtra("adapterpos", position);
                        context.startActivity(intent);
                    }
                });
            } else {
                Intent intent = new Intent(context, MovieSeriesDetailActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_model", list.get(position));
                intent.putExtra("adapterpos", position);
                context.startActivity(intent);
            }
        } else {
            String type = AppConstants.DEFAULT_PLAYER;
            if (item instanceof VodModel) {
                type = MyApplication.getInstance().getSettings().getMoviePlayer();
            } else if (item instanceof SeriesModel) {
                type = MyApplication.getInstance().getSettings().getSeriesPlayer();
            }
            AppUtils.playMedia(context, connectionInfoModel, item, type, null, false);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void logout() {
        // All logout work goes to AppUtils.logout with the current connection and remote config.
        AppUtils.logout(activity, connectionInfo, remoteConfig);
    }

    /**
     * Any FlaggedModelHolder event reloads the movie row on the main thread. The event's content
     * is not read, and nothing happens once the host activity is destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavorite(FlaggedModelHolder item) {
        if (!activity.isDestroyed()) {
            fetchVodList();
        }
    }

    // =====================================================================
    //  CALLBACKS FROM INNER CLASSES
    // =====================================================================

    private void onMediaInfoUpdated(String mediaType, MediaInfoModel mediaInfo) {
        // A missing info model or host activity falls back to a null URL, which loadBackdrop turns
        // into the placeholder.
        setBackdrop(mediaInfo != null && activity != null ? mediaInfo.getBack_image() : null);
    }

    // =====================================================================
    //  OPEN LIST HELPER
    // =====================================================================
    @SuppressLint("StaticFieldLeak")
    private void openMediaList(String mediaType) {
        // Live TV, movies, series and 24/7 all open through AppUtils.openCategory with their media
        // type.
        AppUtils.openCategory(activity, connectionInfo, mediaType);

    }

    // =====================================================================
    //  UI LOGIC
    // =====================================================================
    private void setBackdrop(String imageUrl) {
        // Queues loadBackdrop on mainLayout's message queue, so it runs on the main thread after
        // the current work, and only after attachment if the view is not yet attached.
        mainLayout.post(() -> loadBackdrop(imageUrl));
    }

    /**
     * When the plugin package is installed, every ACTION_SEND target whose package name contains
     * that package becomes an explicit intent with the app's colors, the remote config as JSON,
     * the current background URL, the recording path and this app's package name. The first intent
     * becomes the chooser's main target and the rest go into EXTRA_INITIAL_INTENTS, so with one
     * match the chooser has a single target. When nothing matches, only a console line is printed.
     */
    private void openRecordingPlugin() {
        Log.e(LOG_TAG, "openRecordingpluginwithlist: called");
        if (AppUtils.isPackageInstalled(activity, AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
            List<Intent> targetedShareIntents = new ArrayList<>();
            PackageManager packageManager = activity.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            List<ResolveInfo> resInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            for (int i = 0; i < resInfo.size(); i++) {
                ResolveInfo ri = resInfo.get(i);
                String packageName = ri.activityInfo.packageName;
                Log.e(LOG_TAG, "Package Name:" + packageName);
                if (packageName.contains(AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
                    Log.e(LOG_TAG, "openRecordingpluginwithlist: app found");
                    Intent targetedShareIntent = new Intent();
                    targetedShareIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                    targetedShareIntent.setAction(Intent.ACTION_SEND);
                    targetedShareIntent.setType("*/*");

                    ColorModel colorModel = new ColorModel();
                    // Colors come from this app's resources and are serialized with Gson, so the
                    // plugin receives them as one string in the bundle.
                    colorModel.setUnselected_btn_color(activity.getResources().getColor(R.color.unselected_btn_color));
                    colorModel.setUnselected_categoryList(activity.getResources().getColor(R.color.unselected_categoryList));
                    colorModel.setSelected_color(activity.getResources().getColor(R.color.selected_color));
                    colorModel.setFocused_selected_color(activity.getResources().getColor(R.color.focused_selected_color));
                    colorModel.setSelected_categoryList(activity.getResources().getColor(R.color.selected_categoryList));
                    colorModel.setSecondary_text_color(activity.getResources().getColor(R.color.secondary_text_color));
                    colorModel.setColor_dialog_bg(activity.getResources().getColor(R.color.color_dialog_bg));
                    colorModel.setTab_selected(activity.getResources().getColor(R.color.tab_selected));
                    colorModel.setFocused_color(activity.getResources().getColor(R.color.focused_color));

                    String colorJson = new Gson().toJson(colorModel);
                    String remoteConfigModelJson = new Gson().toJson(remoteConfig);
                    Bundle bundle = new Bundle();
                    bundle.putString("colorModelforrecording", colorJson);
                    bundle.putString("remoteConfigModelforrecording", remoteConfigModelJson);
                    bundle.putString("reqtype", "showrecordinglist");
                    bundle.putString("currently_selected_background_image", AppConstants2.backgroundUrl);

                    targetedShareIntent.putExtra("showrecordinglist", bundle);
                    targetedShareIntent.putExtra("pkgname", activity.getPackageName());
                    targetedShareIntent.putExtra("ispathotgselected", DashBoardActivity.isPathOtgSelected());
                    targetedShareIntent.putExtra("path", MyApplication.getInstance().getSettings().getRecordingPath());
                    targetedShareIntent.setPackage(packageName);
                    targetedShareIntents.add(targetedShareIntent);
                }
            }
            if (targetedShareIntents.isEmpty()) {
                System.out.println("Do not Have Intent");
            } else {
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                activity.startActivity(chooserIntent);
            }
        } else {
            // Without the plugin installed, the settings screen opens with the recording-plugin
            // request and the current connection.
            Intent intent = new Intent(activity, SettingsFragmentActivity.class);
            intent.putExtra("req_name", AppConstants.REQ_RECORDING_PLUGIN);
            intent.putExtra("req_tag", 12);
            intent.putExtra("reqfor", "Recording Plugin");
            intent.putExtra("connectionInfoModel", connectionInfo);
            activity.startActivity(intent);
        }
    }

    /**
     * A non-empty list builds a fresh VodAdapter inside vodSeriesGrid.post and attaches the
     * selection listener that drives the backdrop. A null or empty list hides the grid and the
     * backdrop, shows the no-data text and moves focus to it.
     */
    private void showVodList(List<BaseModel> vodList) {
        if (vodList != null && vodList.size() > 0) {
            vodSeriesGrid.post(new Runnable() {
                @Override
                public void run() {
                    getVodSeriesGrid(FourteenDashboardFragment.this).setVisibility(View.VISIBLE);
                    getNoDataText(FourteenDashboardFragment.this).setVisibility(View.GONE);

                    // The boolean argument is true only for "episodes" or "seasons". It tests the
                    // fragment's mediaType field, which fetchVodList sets to "movie".
                    vodAdapter = new VodAdapter(activity,
                            vodList,
                            new VodAdapter.VodItemListener() {
                                @Override
                                public void onItemFocus(int position) {
                                }

                                @Override
                                public void onItemClick(RecyclerView.ViewHolder holder, BaseModel item, int position) {
                                    // Picks the player setting by item class: the movie player for
                                    // VodModel, the series player for SeriesInfoModel.Episodes and
                                    // an empty string for anything else. openDetail then chooses
                                    // between the detail screen and playback.
                                    String mediaType;
                                    if (item instanceof VodModel) {
                                        mediaType = MyApplication.getInstance().getSettings().getMoviePlayer();
                                    } else if (item instanceof SeriesInfoModel.Episodes) {
                                        mediaType = MyApplication.getInstance().getSettings().getSeriesPlayer();
                                    } else {
                                        mediaType = "";
                                    }

                                    openDetail(activity, connectionInfo, vodList, position, mediaType);
                                }

                                @Override
                                public void onItemLongClick(int position) {
                                }
                            },
                            connectionInfo,
                            null,
                            mediaType.equalsIgnoreCase("episodes") || mediaType.equalsIgnoreCase("seasons"),
                            null,
                            getVodSeriesGrid(FourteenDashboardFragment.this));

                    if (AppUtils.isTablet(activity)) {
                        getVodSeriesGrid(FourteenDashboardFragment.this).setNumRows(1);
                        getVodSeriesGrid(FourteenDashboardFragment.this).setPreserveFocusAfterLayout(true);
                    } else {
                        getVodSeriesGrid(FourteenDashboardFragment.this).setLayoutManager(new GridLayoutManager(activity, 1, HorizontalGridView.HORIZONTAL, false));
                    }
                    // This call is applied in both layout branches, so tablets set it twice.
                    getVodSeriesGrid(FourteenDashboardFragment.this).setPreserveFocusAfterLayout(true);
                    getVodSeriesGrid(FourteenDashboardFragment.this).setHasFixedSize(true);
                    getVodSeriesGrid(FourteenDashboardFragment.this).setAdapter(vodAdapter);

                    getVodSeriesGrid(FourteenDashboardFragment.this).setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                        @Override
                        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder view, int position, int subPosition) {
                            super.onChildViewHolderSelected(parent, view, position, subPosition);
                            Log.e(LOG_TAG, "onChildViewHolderSelected: called:" + position);
                            // Each selection change restarts the one-second backdrop delay.
                            onVodFocused(FourteenDashboardFragment.this, position);
                        }
                    });
                }
            });
        } else {
            vodSeriesGrid.setVisibility(View.GONE);
            backgroundImage.setVisibility(View.INVISIBLE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.requestFocus();
        }
    }

    // =====================================================================
    //  INNER TASK CLASSES
    // =====================================================================
    @SuppressLint("StaticFieldLeak")
    public class VodLoadTask extends BackgroundTask<Void, Void> {
        /**
         * The task reloads the movie row: onPreExecute empties the current list and notifies the
         * adapter, doInBackground builds a new list from AppRepository, and onPostExecute hands it
         * to showVodList. This field shadows the fragment's mediaType inside the task, and only
         * "movie" fills the list, so any other type ends at the no-data text.
         */
        private String mediaType;

        public VodLoadTask(String mediaType) {
            this.mediaType = mediaType;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Clears the existing rows and notifies the adapter before the new list is built.
            if (vodItems != null && !vodItems.isEmpty()) {
                vodItems.clear();
                if (vodAdapter != null) vodAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public Void doInBackground(Void... voids) {
            // A fresh list replaces vodItems rather than refilling the cleared one;
            // backdropRunnable indexes this new list by selectedPosition.
            vodItems = new ArrayList<>();
            if (mediaType.equalsIgnoreCase("movie")) {
                // The useKeyQuery setting selects between the by-key and the by-type repository
                // query. Both are asked for "All" with the connection's uid.
                if (!MyApplication.getInstance().getSettings().useKeyQuery()) {
                    List<VodModel> movieList = AppRepository.initialize(activity)
                            .getVodByType(connectionInfo.getUid(), "All");
                    Log.e(LOG_TAG, "doInBackground: total movies:" + movieList.size());
                    vodItems.addAll(movieList);
                } else {
                    vodItems.addAll(AppRepository.initialize(activity)
                            .getVodByKey(connectionInfo.getUid(), "All"));
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            refreshVodItems(FourteenDashboardFragment.this, vodItems);
        }
    }

    // Requests VOD info for the focused item so the backdrop can follow the selection.
    public Runnable backdropRunnable = new Runnable() {
        @Override
        public void run() {
            // Needs a loaded list and a selected position. Only VodModel items start a request;
            // other item types leave the backdrop unchanged.
            if (vodItems != null &&
                    !vodItems.isEmpty()) {
                if (selectedPosition != -1) {
                    // The request URL is the account's domain URL with a fixed API path appended.
                    String movieUrl = connectionInfo.getDomain_url() + "/player_api.php";

                    BaseModel _baseModels = vodItems.get(selectedPosition);
                    if (_baseModels instanceof VodModel) {
                        selectedVodId = ((VodModel) _baseModels).getStream_id();
                        AppUtils.log("DashboardPurpleFragmenturl", String.valueOf(movieUrl + "_" + selectedVodId));
                        // Code-mode accounts take their credentials and endpoint from the movie
                        // section of the stored login data. The request is sent only when the
                        // username and password are non-empty and the type string matches;
                        // otherwise only a log line is written.
                        if (FetchDataActivity.isCodeMode(connectionInfo)) {
                            Log.e(LOG_TAG, "bindData: ________1");
                            ModelServerinfo modelServerinfo = new Gson().fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                            Movie movie = modelServerinfo.getServerInfo().getMovie();

                            if (!TextUtils.isEmpty(movie.getUsername()) &&
                                    !TextUtils.isEmpty(movie.getPassowrd()) &&
                                    movie.getType().equalsIgnoreCase("Xtream")) {
                                Log.e(LOG_TAG, "bindData: ________2");
                                lastUrl = FetchDataActivity.getMovieSeriesUrl(true, connectionInfo);
                                new HttpRequestTask(activity,
                                        HttpRequestTask.REQUEST_POST,
                                        FetchDataActivity.getMovieSeriesUrl(true, connectionInfo), null, getVodInfoCallback(FourteenDashboardFragment.this)).execute();
                            } else {
                                Log.e(LOG_TAG, "bindData: ________3");
                            }
                        } else if (!TextUtils.isEmpty(connectionInfo.getUsername())
                                && !TextUtils.isEmpty(connectionInfo.getPassword())) {
                            // Other accounts POST to the domain-based URL when both credentials
                            // are set.
                            lastUrl = movieUrl;
                            new HttpRequestTask(activity, HttpRequestTask.REQUEST_POST, movieUrl, null, getVodInfoCallback(FourteenDashboardFragment.this)).execute();
                        }
                    }
                }
            }
        }
    };
}

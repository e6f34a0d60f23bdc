/*
 * Builds a dashboard screen: it fills the header (logo, account name, expiry date, ticker and
 * which icons show) from the current connection and the remote config, builds a side menu, and
 * shows a horizontal row of movies read from the local repository. When a movie in the row is
 * selected, a runnable delayed by one second asks the account's player API for that movie's info
 * and redraws the blurred backdrop above the row with its back image. Clicks on tiles, header
 * icons and menu entries open other screens, system settings, the recording plugin, or log out.
 * onCreateView sets things up in a fixed order: it reads the connection from DashBoardActivity,
 * binds views, binds data, checks radio channels and registers with EventBus. Favourite-change
 * events then re-run the movie load.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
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

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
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
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.adapters.MenuAdapter;
import app.adapters.VodAdapter;
import app.data.AppRepository;
import app.model.holder.FlaggedModelHolder;
import app.common.AppConstants;
import app.common.AppConstants2;
import app.ui.DialogHelper;
import app.ui.FocusScaleListener;
import app.common.AppUtils;
import app.ui.UpdateCallbacks;
import app.epg.GlobalState;
import lib.net.callback.ApiCallback;
import app.task.BackgroundTask;
import lib.net.request.HttpRequestTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.Nullable;

/**
 * Implements View.OnClickListener so that one onClick method handles every dashboard tile and
 * header icon that initViews registers.
 */
public class DashboardPurpleFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "DashboardPurpleFragment";
    /**
     * Static, so every instance of this fragment shares it. The onError fallback sets it true when
     * it starts a GET, and onResponse is the only place that sets it false, so no second fallback
     * starts while one is outstanding.
     */
    public static boolean isRequestPending = false;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static VodAdapter sharedHelper = null;
    private String param1Value;
    private String param2Value;
    private DashBoardActivity activity;
    private LinearLayout settingsLayout, multiScreenLayout, recordingLayout, catchUpLayout, vpnLayout, recentLayout, favouriteLayout, upgradeLayout, seriesLayout, epgLayout, searchLayout, moviesLayout;
    private LinearLayout liveTvLayout;
    private HorizontalGridView connectionsGrid;
    private View vodLayout;
    private View mainLayout;
    private View menuLayout;
    /**
     * Adapter of the movie row. showVodItems builds a new one on each load, and
     * VodLoadTask.onPreExecute notifies it when the old list is cleared.
     */
    public VodAdapter vodAdapter;
    private ConnectionInfoModel connectionInfoModel;
    private RemoteConfigModel remoteConfigModel;
    private TextView expireDateText;
    private ImageView appLogoImage, searchIcon, settingsIcon, wifiIcon, refreshIcon, switchAccountIcon, logoutIcon, lockAppListIcon, reminderListIcon, radioIcon;
    private TextView accountNameText;
    private ImageView appListIcon;
    private HorizontalGridView vodSeriesGrid;
    /**
     * Items of the movie row. VodLoadTask assigns a new list to this field, and loadRunnable reads
     * it by selectedIndex, so the index applies to whichever list is current when the runnable
     * fires.
     */
    private List<BaseModel> vodItems;
    private ImageView backgroundImage;
    private String mediaType;
    public boolean radioLoaded = false;
    private List<MenuModel> menuItems;
    public MenuAdapter menuAdapter;
    private RelativeLayout tickerLayout;
    private TextView tickerTitleText;
    private MarqueeView tickerText;
    private ModelNotifications notificationData;
    private TextView multiScreenLabel, recordingLabel, settingsLabel, catchUpLabel, historyLabel, favouriteLabel, vpnLabel, seriesLabel, vodLabel, epgLabel, liveTvLabel, searchLabel;
    private List<LiveChannelModel> radioChannels = new ArrayList<>();
    private TextView noDataText;
    /**
     * Base URL of the last info request that loadRunnable started. It stays empty until one
     * starts, and the onError fallback checks for that before it retries.
     */
    public String serverUrl = "";
    /**
     * Stream id of the selected movie. loadRunnable sets it before the request starts, and both
     * the multipart body and the GET fallback send it as vod_id.
     */
    public String streamId;
    /**
     * Row position last reported by the grid's selection listener. -1 means nothing has been
     * selected yet, and loadRunnable returns at once in that case.
     */
    public int selectedIndex = -1;
    /**
     * Handler on the main looper, so loadRunnable runs on the UI thread. scheduleBackgroundLoad
     * uses it to delay the runnable and to cancel it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Fetches info for the movie at selectedIndex so that its back image can become the backdrop.
     * It runs 1000 ms after the last selection change and starts a POST whose result goes to
     * vodInfoCallback.
     */
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns when no item exists or none is selected, for example when the row was empty
            // and only the no-data text is shown.
            if (vodItems == null || vodItems.isEmpty() || selectedIndex == -1) {
                return;
            }
            // For a connection that is not in code mode, the info endpoint is the domain followed
            // by /player_api.php, so a domain D gives D/player_api.php.
            String url = connectionInfoModel.getDomain_url() + "/player_api.php";
            BaseModel model = vodItems.get(selectedIndex);
            // Only VodModel items start a request. Any other BaseModel at that position leaves the
            // backdrop unchanged.
            if (model instanceof VodModel) {
                streamId = ((VodModel) model).getStream_id();
                AppUtils.log("DashboardPurpleFragmenturl", String.valueOf(url + "_" + streamId));
                // In code mode the type and credentials come from the Movie entry of the stored
                // code-login JSON, not from the connection itself. A request starts only for an
                // Xtream movie source that has a username and a password; otherwise the code only
                // writes a log line.
                if (FetchDataActivity.isCodeMode(connectionInfoModel)) {
                    Log.e(TAG, "bindData: ________1");
                    Movie movie = new Gson().fromJson(connectionInfoModel.getCodelogindata(), ModelServerinfo.class).getServerInfo().getMovie();
                    if (!TextUtils.isEmpty(movie.getUsername()) && !TextUtils.isEmpty(movie.getPassowrd()) && movie.getType().equalsIgnoreCase("Xtream")) {
                        Log.e(TAG, "bindData: ________2");
                        // serverUrl is set before the request starts so that onError can rebuild a
                        // GET against the same base if the POST fails.
                        serverUrl = FetchDataActivity.getMovieSeriesUrl(true, connectionInfoModel);
                        new HttpRequestTask(activity, HttpRequestTask.REQUEST_POST, FetchDataActivity.getMovieSeriesUrl(true, connectionInfoModel), null, vodInfoCallback).execute();
                    } else {
                        Log.e(TAG, "bindData: ________3");
                    }
                } else {
                    // Without both a username and a password no request is made, and serverUrl
                    // keeps its previous value.
                    if (!TextUtils.isEmpty(connectionInfoModel.getUsername()) && !TextUtils.isEmpty(connectionInfoModel.getPassword())) {
                        serverUrl = url;
                        new HttpRequestTask(activity, HttpRequestTask.REQUEST_POST, url, null, vodInfoCallback).execute();
                    }
                }


            }
        }
    };
    /**
     * Callback for the movie info request. onStart shows the backdrop of the model parsed last,
     * onResponse parses the new response and shows its back image, and onError can retry once as a
     * GET. getRequestBody supplies the POST body.
     */
    private ApiCallback vodInfoCallback = new ApiCallback() {
        public String serverError = null;
        // Kept across requests. It holds the last parsed movie, so onStart of the next request
        // redraws that movie's backdrop until the new response arrives. Before the first response
        // it is null, which shows the placeholder.
        public MediaInfoModel mediaInfoModel;

        @Override
        public void onStart() {
            applyVodBackground("movie", mediaInfoModel);
        }

        @Override
        public void onResponse(String result) {
            try {

                // Any response, even one without an info object, clears the shared flag, so a
                // later failed POST can retry again.
                isRequestPending = false;
                JSONObject dataObj = new JSONObject(result);
                // A response without an info object changes nothing: the model and the backdrop
                // stay as they were.
                if (dataObj.has("info")) {
                    mediaInfoModel = new MediaInfoModel();
                    JSONObject info = dataObj.getJSONObject("info");
                    if (info.has("o_name")) {
                        mediaInfoModel.setName(info.getString("o_name"));
                    }
                    if (info.has("movie_image")) {
                        mediaInfoModel.setPoster_image(info.getString("movie_image"));
                    }
                    // The back image is the first element of the backdrop_path array and is taken
                    // only when that array is non-empty. Trailer, genre, plot, cast, rating,
                    // director, release date, tmdb id and duration are read only inside this
                    // branch. So when backdrop_path is missing or is not an array, the model holds
                    // only the name and the poster.
                    if (info.has("backdrop_path") && info.get("backdrop_path") instanceof JSONArray) {
                        JSONArray backdrop_path = info.getJSONArray("backdrop_path");
                        if (backdrop_path.length() > 0) {
                            mediaInfoModel.setBack_image((String)backdrop_path.get(0));
                        }

                        if (info.has("youtube_trailer")) {
                            mediaInfoModel.setYoutube_id(info.getString("youtube_trailer"));
                        }

                        if (info.has("genre")) {
                            mediaInfoModel.setGenre(info.getString("genre"));
                        }

                        if (info.has("plot")) {
                            mediaInfoModel.setPlot(info.getString("plot"));
                        }

                        if (info.has("cast")) {
                            mediaInfoModel.setCasts(info.getString("cast"));
                        }

                        // getDouble throws JSONException for a value that is not numeric. That
                        // sends the whole parse to the catch block and skips the backdrop update
                        // below.
                        if (info.has("rating")) {
                            mediaInfoModel.setRating(info.getDouble("rating"));
                        }

                        if (info.has("director")) {
                            mediaInfoModel.setDirector(info.getString("director"));
                        }

                        if (info.has("releasedate")) {
                            mediaInfoModel.setRelease_date(info.getString("releasedate"));
                        }

                        if (info.has("tmdb_id")) {
                            mediaInfoModel.setTmdb_id(info.getString("tmdb_id"));
                        }
                        // duration_secs is stored twice: first as the raw string, then as a long.
                        // A value that is not numeric makes getLong throw after the string is
                        // already set, and the parse ends in the catch block.
                        if (info.has("duration_secs")) {
                            mediaInfoModel.setDuration(info.getString("duration_secs"));
                        }
                        if (info.has("duration_secs")) {
                            mediaInfoModel.setDuration_sec(info.getLong("duration_secs"));
                        }
                    }
                    // Redraws the backdrop with the new model. A model without a back image passes
                    // null, and loadBackgroundImage then loads the placeholder drawable.
                    applyVodBackground("movie", mediaInfoModel);
                }
            } catch (JSONException e) {
                // On a parse failure the model and the backdrop keep their previous state, and
                // serverError takes the unknown-error string.
                e.printStackTrace();
                serverError = activity.getString(R.string.unknown);
            }

        }

        @Override
        public void onStreamResponse(@Nullable InputStream inputStream) {

        }

        @Override
        public void onSuccess() {

        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(String error, int code) {
            // The fallback fires only for error code 5 and only while no fallback is pending. It
            // also needs a base URL from an earlier request, because an empty serverUrl means none
            // was started. The flag is static, so all instances of this fragment share one pending
            // retry.
            if (code == HttpRequestTask.ERROR_POST_FAILED && !isRequestPending) {
                if (serverUrl != null && !serverUrl.equalsIgnoreCase("")) {
                    isRequestPending = true;
                    // A LinkedHashMap keeps the four parameters in insertion order when buildUrl
                    // turns them into the query of the GET request.
                    HashMap<String, String> headers = new LinkedHashMap<>();
                    headers.put("username", FetchDataActivity.getusername(true, connectionInfoModel));
                    headers.put("password", FetchDataActivity.getpassword(true, connectionInfoModel));
                    headers.put("action", "get_vod_info");
                    headers.put("vod_id", streamId);
                    // The retry reuses vodInfoCallback, so its response goes through the same
                    // parsing. If the retry also fails with the same code, isRequestPending is
                    // still true, so no further request starts.
                    new HttpRequestTask(activity, HttpRequestTask.REQUEST_GET, AppUtils.buildUrl(serverUrl, headers), null, vodInfoCallback).execute();
                }
            }
        }

        // Supplies the form body for the POST started by loadRunnable: a multipart form with the
        // same username, password, action and vod_id that the GET fallback puts in its query. The
        // username is logged and the password is masked.
        @Override
        public RequestBody getRequestBody() {
            Log.e(TAG, "setParams: username :" + FetchDataActivity.getusername(true, connectionInfoModel));
            Log.e(TAG, "setParams: password :****");

            RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", FetchDataActivity.getusername(true, connectionInfoModel))
                    .addFormDataPart("password", FetchDataActivity.getpassword(true, connectionInfoModel))
                    .addFormDataPart("action", "get_vod_info")
                    .addFormDataPart("vod_id", streamId).build();

            return requestBody;
        }
    };

    /**
     * Shrinks the bitmap to 40% in each dimension, blurs it with the RenderScript intrinsic at
     * radius 5, and returns a copy with rounded corners. A 1000x500 input becomes 400x200 before
     * the blur, so the fixed radius covers a larger share of the picture and fewer pixels are
     * processed. A side shorter than 2 pixels rounds to 0 at 40% (1 * 0.4 rounds to 0), and
     * createScaledBitmap then throws.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, Context context) {

        // Scale the bitmap down before blurring
        Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.4f), Math.round(bitmap.getHeight() * 0.4f), false);

        // Create the output bitmap as a copy of the scaled input
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        // Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);

        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, outputBitmap);

        // Set the radius of the blur
        blurScript.setRadius(5f);

        // Perform the Renderscript
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);

        // Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outputBitmap);
        return roundCorners(outputBitmap, 20, 20, 20, 20);
    }

    /**
     * Returns a new bitmap with round corners
     * radius topLeft, radius topRight, radius bottomRight, radius bottomLeft
     */
    private static Bitmap roundCorners(@NonNull Bitmap bitmap, float radius1, float radius2, float radius3, float radius4) {

        // Draws onto a new ARGB_8888 bitmap of the same size, which has an alpha channel, so the
        // corners can be transparent.
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        // Path.addRoundRect reads this array as four x/y radius pairs, going clockwise from the
        // top-left corner. blurBitmap passes four equal radii, so each corner gets a radius of 20
        // pixels.
        float[] radius = {radius1, radius4, radius2, radius2, radius3, radius3, radius4, radius4};

        Path path = new Path();

        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);

        path.addRoundRect(rectF, radius, Path.Direction.CW);

        canvas.drawPath(path, paint);

        // SRC_IN keeps the bitmap only where the white rounded path already covers the canvas, so
        // pixels outside the rounded rectangle stay transparent. The mask must be drawn first:
        // drawing the bitmap onto the empty, transparent canvas with SRC_IN would leave nothing.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return outputBitmap;
    }

    /**
     * Stores the two strings in the fragment's arguments Bundle, which the framework keeps when it
     * re-creates the fragment. onCreate reads them back.
     */
    public static DashboardPurpleFragment newInstance(String param1, String param2) {
        DashboardPurpleFragment fragment = new DashboardPurpleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host to DashBoardActivity, so this fragment only works in that activity; any
        // other host throws ClassCastException here. Later code reads that activity's
        // remoteConfig, rewardedAd and jumpToDashboard fields.
        activity = (DashBoardActivity) getActivity();
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The connection comes from a static field of DashBoardActivity. It must be read before
        // bindDashboardData and the load tasks, which use it.
        connectionInfoModel = DashBoardActivity.connectionInfo;
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fourteen_dashboard, container, false);
        initViews(view);
        bindDashboardData();
        loadRadioChannels();
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        // When the view is created again after onDestroyView, the fragment registers again.
        if (!EventBus.getDefault().isRegistered(DashboardPurpleFragment.this)) {
            EventBus.getDefault().register(DashboardPurpleFragment.this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so updateFavorite receives events only
        // while this fragment has a view.
        if (EventBus.getDefault().isRegistered(DashboardPurpleFragment.this)) {
            EventBus.getDefault().unregister(DashboardPurpleFragment.this);
        }
    }

    /**
     * Binds every view, starts the label marquees, gives each header icon a FocusScaleListener
     * with factor 1.7, and routes clicks on tiles and icons to onClick. It must run before
     * bindDashboardData, which sets text and visibility on these views.
     */
    @SuppressLint("StaticFieldLeak")
    private void initViews(View view) {
        liveTvLayout = view.findViewById(R.id.ll_livetv);
        moviesLayout = view.findViewById(R.id.ll_movies);
        seriesLayout = view.findViewById(R.id.ll_series);
        epgLayout = view.findViewById(R.id.ll_epg);
        vpnLayout = view.findViewById(R.id.ll_vpn);
        recentLayout = view.findViewById(R.id.ll_recent);
        favouriteLayout = view.findViewById(R.id.ll_favourite);
        settingsLayout = view.findViewById(R.id.ll_settings);
        catchUpLayout = view.findViewById(R.id.ll_catch_up);
        recordingLayout = view.findViewById(R.id.ll_recording);
        upgradeLayout = view.findViewById(R.id.ll_upgrade_to_premium);
        multiScreenLayout = view.findViewById(R.id.ll_multi_screen);
        searchLayout = view.findViewById(R.id.ll_search);
        appListIcon = view.findViewById(R.id.iv_app_list);
        switchAccountIcon = view.findViewById(R.id.iv_switch_account);
        logoutIcon = view.findViewById(R.id.iv_logout);
        searchIcon = view.findViewById(R.id.iv_search);
        settingsIcon = view.findViewById(R.id.iv_setting);
        refreshIcon = view.findViewById(R.id.iv_refresh);
        wifiIcon = view.findViewById(R.id.iv_wifi);
        accountNameText = view.findViewById(R.id.tv_account_name);
        expireDateText = view.findViewById(R.id.tv_expire_date);
        appLogoImage = view.findViewById(R.id.app_logo);
        vodSeriesGrid = view.findViewById(R.id.vodserieshg);
        vodLayout = view.findViewById(R.id.llvod);
        backgroundImage = view.findViewById(R.id.iv_backgroundmanager);
        tickerLayout = view.findViewById(R.id.rl_tickerinfo);
        tickerTitleText = view.findViewById(R.id.txt_tickertitle);
        tickerText = view.findViewById(R.id.txttickertext);
        lockAppListIcon = view.findViewById(R.id.iv_lock_app_list);
        reminderListIcon = view.findViewById(R.id.iv_reminder_list);
        connectionsGrid = view.findViewById(R.id.recycler_connections);
        radioIcon = view.findViewById(R.id.iv_radio);
        searchLabel = view.findViewById(R.id.txt_lable_search);
        epgLabel = view.findViewById(R.id.txt_lable_epg);
        liveTvLabel = view.findViewById(R.id.txt_lable_livetv);
        vodLabel = view.findViewById(R.id.txt_lable_vod);
        seriesLabel = view.findViewById(R.id.txt_lable_series);
        vpnLabel = view.findViewById(R.id.txt_lable_vpn);
        favouriteLabel = view.findViewById(R.id.txt_lable_fav);
        historyLabel = view.findViewById(R.id.txt_lable_his);
        catchUpLabel = view.findViewById(R.id.txt_lable_catchup);
        settingsLabel = view.findViewById(R.id.txt_lable_setting);
        recordingLabel = view.findViewById(R.id.txt_lable_recording);
        multiScreenLabel = view.findViewById(R.id.txt_lable_multiscreen);
        mainLayout = view.findViewById(R.id.fl_mainlayout);
        menuLayout = view.findViewById(R.id.fl_menulayout);
        noDataText = view.findViewById(R.id.text_no_data_found);
        // for marquee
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

        appListIcon.setOnFocusChangeListener(new FocusScaleListener(appListIcon, 1.7f));
        searchIcon.setOnFocusChangeListener(new FocusScaleListener(searchIcon, 1.7f));
        settingsIcon.setOnFocusChangeListener(new FocusScaleListener(settingsIcon, 1.7f));
        wifiIcon.setOnFocusChangeListener(new FocusScaleListener(wifiIcon, 1.7f));
        refreshIcon.setOnFocusChangeListener(new FocusScaleListener(refreshIcon, 1.7f));
        logoutIcon.setOnFocusChangeListener(new FocusScaleListener(logoutIcon, 1.7f));
        switchAccountIcon.setOnFocusChangeListener(new FocusScaleListener(switchAccountIcon, 1.7f));
        lockAppListIcon.setOnFocusChangeListener(new FocusScaleListener(lockAppListIcon, 1.7f));
        reminderListIcon.setOnFocusChangeListener(new FocusScaleListener(reminderListIcon, 1.7f));
        radioIcon.setOnFocusChangeListener(new FocusScaleListener(radioIcon, 1.7f));
        searchLayout.setOnClickListener(this);
        liveTvLayout.setOnClickListener(this);
        moviesLayout.setOnClickListener(this);
        seriesLayout.setOnClickListener(this);
        epgLayout.setOnClickListener(this);
        vpnLayout.setOnClickListener(this);
        favouriteLayout.setOnClickListener(this);
        catchUpLayout.setOnClickListener(this);
        recordingLayout.setOnClickListener(this);
        multiScreenLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        upgradeLayout.setOnClickListener(this);
        switchAccountIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        recentLayout.setOnClickListener(this);
        settingsIcon.setOnClickListener(this);
        wifiIcon.setOnClickListener(this);
        refreshIcon.setOnClickListener(this);
        logoutIcon.setOnClickListener(this);
        appListIcon.setOnClickListener(this);
        lockAppListIcon.setOnClickListener(this);
        reminderListIcon.setOnClickListener(this);
        radioIcon.setOnClickListener(this);
        // Gives the live TV tile the first focus, so D-pad navigation starts there.
        liveTvLayout.requestFocus();
    }

    /**
     * Fills the header and sets icon visibility, then starts the ticker, the menu, the movie load
     * and the placeholder backdrop. Several blocks set the same views' visibility one after
     * another, so the last block that applies decides the final state.
     */
    private void bindDashboardData() {

        AppUtils.loadImage(activity, "app_logo", appLogoImage, R.drawable.logo_wide);
        remoteConfigModel = MyApplication.getRemoteConfig();
        String appType = MyApplication.getInstance().getSettings().getAppName();
        // First choice for the account icons: the app name picks switch-account or logout. Later
        // blocks based on the remote config can override it.
        if (appType != null && appType.equalsIgnoreCase("Purple IPTV")) {
            switchAccountIcon.setVisibility(View.VISIBLE);
            logoutIcon.setVisibility(View.GONE);
        } else {
            switchAccountIcon.setVisibility(View.GONE);
            logoutIcon.setVisibility(View.VISIBLE);
        }
        // The upgrade tile shows only when all of these hold: the app name matches, the activity's
        // remote config turns in-app subscription on, and the user is not subscribed. The
        // application-level config below can still hide it.
        if (appType != null && activity.remoteConfig != null && activity.remoteConfig.getSub_in_app_status() && appType.equalsIgnoreCase("Purple IPTV")) {
            if (!activity.remoteConfig.isIs_subscribed()) {
                upgradeLayout.setVisibility(View.VISIBLE);
            } else {
                upgradeLayout.setVisibility(View.GONE);
            }
        } else {
            upgradeLayout.setVisibility(View.GONE);
        }
        if (connectionInfoModel != null) {
            accountNameText.setText(connectionInfoModel.getFriendly_name());
        } else {
            accountNameText.setText(activity.getString(R.string.unknown));
        }

        // All of this block is skipped when the application has no remote config. The visibility
        // chosen above, or the one set by the layout, then stays.
        if (remoteConfigModel != null) {
            if (remoteConfigModel.isIs_subscribed()) {
                upgradeLayout.setVisibility(View.GONE);
            }
            if (remoteConfigModel.isShowWIFI()) {
                wifiIcon.setVisibility(View.VISIBLE);
            } else {
                wifiIcon.setVisibility(View.GONE);
            }
            if (remoteConfigModel.isShowSettings()) {
                settingsIcon.setVisibility(View.VISIBLE);
            } else {
                settingsIcon.setVisibility(View.GONE);
            }

            if (remoteConfigModel.isShowAppList()) {
                appListIcon.setVisibility(View.VISIBLE);
            } else {
                appListIcon.setVisibility(View.GONE);
            }
            if (remoteConfigModel.isPrivate_menu()) {
                lockAppListIcon.setVisibility(View.VISIBLE);
            } else {
                lockAppListIcon.setVisibility(View.GONE);
            } if (remoteConfigModel.getRemind_me()) {
                reminderListIcon.setVisibility(View.VISIBLE);
            } else {
                reminderListIcon.setVisibility(View.GONE);
            }
            Log.e(TAG, "bindData: getmodexstreamorm3u(remoteConfigModel) " + AppUtils.isXstreamOrM3uMode(remoteConfigModel));
            // Overrides the choice made from the app name: xstream or m3u mode shows logout, and
            // any other mode shows switch-account.
            if (AppUtils.isXstreamOrM3uMode(remoteConfigModel)) {
                switchAccountIcon.setVisibility(View.GONE);
                logoutIcon.setVisibility(View.VISIBLE);
            } else {
                switchAccountIcon.setVisibility(View.VISIBLE);
                logoutIcon.setVisibility(View.GONE);
            }
            // Checked last, so a multi-profile setting ends with switch-account shown and logout
            // hidden, whatever the earlier blocks chose.
            if (CustomLoginActivity.isMultiProfile(remoteConfigModel.getMulti_profile())) {
                switchAccountIcon.setVisibility(View.VISIBLE);
                logoutIcon.setVisibility(View.GONE);
            }
        }
        // With no connection, the expiry text keeps whatever the layout sets.
        if (connectionInfoModel != null) {
            if (FetchDataActivity.isCodeMode(connectionInfoModel)) {
                try {
                    // Code mode reads the expiry from the stored code-login JSON. The exp date is
                    // taken as seconds and multiplied by 1000 for formatDate, so a value of 86400
                    // becomes 86400000 ms and is formatted as dd MMM yyyy. Missing user info, a
                    // missing expiry, or any failure such as a non-numeric value shows N/A.
                    ModelServerinfo serverinfo = new Gson().fromJson(connectionInfoModel.getCodelogindata(), ModelServerinfo.class);
                    if (serverinfo != null) {
                        if (serverinfo.getUserInfo() != null && serverinfo.getUserInfo().getExpDate() != null) {
                            String expire = AppUtils.formatDate(Long.parseLong(serverinfo.getUserInfo().getExpDate()) * 1000, "dd MMM yyyy");
                            expireDateText.setText(expire);
                            Log.e(TAG, "bindData: exp date: " + expire);
                        } else {
                            expireDateText.setText("N/A");
                        }
                    } else {
                        expireDateText.setText("N/A");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    expireDateText.setText("N/A");
                }
            } else {
                // Other connection types read the expiry from the local repository in a background
                // task.
                loadExpiryDate();
            }
        }
        // These run after the header so that remoteConfigModel is already set when bindTicker
        // reads it. setBackgroundImage(null) shows the placeholder backdrop until a movie is
        // selected.
        bindTicker();
        loadMenuItems();
        refreshMovieContent();
        setBackgroundImage(null);

    }

    /**
     * Shows the ticker only when the stored notification JSON parses to an object and the remote
     * config turns the dashboard ticker on. In every other case, including no remote config, the
     * ticker is hidden.
     */
    private void bindTicker() {
        Gson gson = new Gson();
        notificationData = gson.fromJson(MyApplication.getInstance().getPrefManager().getNotificationJson(), ModelNotifications.class);
        if (notificationData != null) {
            if (remoteConfigModel != null && remoteConfigModel.getDashbord_ticker()) {
                tickerLayout.setVisibility(View.VISIBLE);
                tickerTitleText.setText(notificationData.getTitle());
                tickerText.setText(notificationData.getMsg());
                tickerText.startScroll();
            } else {
                tickerLayout.setVisibility(View.GONE);
            }
        } else {
            tickerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only logs the package and activity name of each activity that accepts ACTION_SEND with any
     * MIME type. It changes nothing on screen, and openRecordingPlugin runs the same query again.
     */
    private void checkRecordingPlugin() {
        final PackageManager packageManager = activity.getPackageManager();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resInfoPkgName : resInfo) {
            Log.e(TAG, "checkplugin: activities:" + resInfoPkgName.activityInfo.packageName);
            Log.e(TAG, "checkplugin: activityInfo:" + resInfoPkgName.activityInfo.name);


        }
    }

    private void loadMenuItems() {
        // buildMenuItems ignores the list it is passed and returns a new one, so each call
        // replaces the whole menu.
        menuItems = buildMenuItems(menuItems);
        // The adapter is set up in a post on the menu layout, so it runs on the UI thread once
        // that view is attached.
        menuLayout.post(() -> {
            setupMenuAdapter();

        });
    }

    @SuppressLint("StaticFieldLeak")
    private void refreshMovieContent() {
        // mediaType is set to movie here, and showVodItems later reads this field. This method
        // ends in one of three outcomes: the row loads through VodLoadTask, the user is sent to
        // FetchDataActivity to download data, or an inactive-account toast shows.
        mediaType = "movie";
        try {
            // Code mode: the server info is parsed on the UI thread, and the background step then
            // decides whether the movie source is active and whether the repository holds any VOD
            // rows for this connection's uid.
            if (FetchDataActivity.isCodeMode(connectionInfoModel)) {
                Log.e(TAG, "openCategory: iscodemode:" + FetchDataActivity.isCodeMode(connectionInfoModel));
                ServerInfo serverInfo = new Gson().fromJson(connectionInfoModel.getCodelogindata(), ModelServerinfo.class).getServerInfo();
                new BackgroundTask<Void, Void>() {
                    public boolean isdataavailable = false;
                    public boolean isActive = true;

                    @Override
                    public Void doInBackground(Void... strings) {
                        if (serverInfo.getMovie() != null) {
                            // For an Xtream source, the status flag decides whether it is active.
                            // For any other type, the source counts as active when it has an m3u
                            // URL. No movie entry at all means inactive.
                            if (serverInfo.getMovie().getType().equalsIgnoreCase("Xtream")) {
                                isActive = serverInfo.getMovie().getStatus();
                                if (isActive) {
                                    long total = AppRepository.initialize(activity).getVodCount(connectionInfoModel.getUid());
                                    if (total > 0) {
                                        isdataavailable = true;
                                    }
                                }
                            } else {
                                if (serverInfo.getMovie().getM3url() != null) {
                                    isActive = true;
                                } else {
                                    isActive = false;
                                }
                                if (isActive) {
                                    long total = AppRepository.initialize(activity).getVodCount(connectionInfoModel.getUid());
                                    if (total > 0) {
                                        isdataavailable = true;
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
                        // Inactive shows a toast and loads nothing. Active with data loads the
                        // row. Active without data starts FetchDataActivity when the activity's
                        // jumpToDashboard is set, and otherwise runs the load anyway.
                        if (isActive) {
                            if (isdataavailable) {
                                new VodLoadTask(mediaType).execute();
                            } else {
                                if (activity.jumpToDashboard) {
                                    Intent intent = new Intent(activity, FetchDataActivity.class);
                                    intent.putExtra("connectionInfoModel", connectionInfoModel);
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

            } else if (connectionInfoModel != null && connectionInfoModel.getType().equals("portal")) {
                // Portal connections skip the active check. Only the VOD count decides between
                // loading the row and downloading first, with the same jumpToDashboard rule.
                new BackgroundTask<Void, Void>() {
                    public boolean isdataavailable = false;

                    @Override
                    public Void doInBackground(Void... strings) {

                        if (connectionInfoModel.getType().equals("portal")) {
                            long total = AppRepository.initialize(activity).getVodCount(connectionInfoModel.getUid());
                            if (total > 0) {
                                isdataavailable = true;
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);

                        if (isdataavailable) {
                            new VodLoadTask(mediaType).execute();

                        } else {
                            if (activity.jumpToDashboard) {
                                Intent intent = new Intent(activity, FetchDataActivity.class);
                                intent.putExtra("connectionInfoModel", connectionInfoModel);
                                intent.putExtra("fromMain", true);
                                intent.putExtra("isjumptodashboard", true);
                                intent.putExtra("media_type", mediaType);
                                activity.startActivity(intent);
                            } else {
                                new VodLoadTask(mediaType).execute();
                            }
                        }
                    }
                }.execute();
            } else {
                // Any other connection type loads the row directly, without checking the count.
                new VodLoadTask(mediaType).execute();
            }

        } catch (
                Exception e) {
            // An exception thrown while these tasks are being started, such as a parse failure of
            // the code-login JSON, is printed, and the row stays unchanged.
            e.printStackTrace();
        }

    }


    @SuppressLint("StaticFieldLeak")
    private void loadExpiryDate() {
        new BackgroundTask<Void, Void>() {
            private String expire_date;
            public XstreamUserInfoModel xstreamUserInfoModel;

            @Override
            public Void doInBackground(Void... voids) {
                if (AppUtils.isSubProfileEnabled(remoteConfigModel)) {
                    xstreamUserInfoModel = AppRepository.initialize(activity).getXstreamUserInfo(connectionInfoModel.getParent_profile_id());
                } else {
                    xstreamUserInfoModel = AppRepository.initialize(activity).getXstreamUserInfo(connectionInfoModel.getUid());
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // No user info, a null or empty expiry, or a formatted result that is empty each
                // show the unlimited string.
                if (xstreamUserInfoModel != null) {
                    if (xstreamUserInfoModel.getExpiry_date() != null && !xstreamUserInfoModel.getExpiry_date().equalsIgnoreCase("")) {
                        // Seconds to milliseconds, as in the code-mode branch above. A non-numeric
                        // value shows "N/A".
                        expire_date = AppUtils.formatAccountDate(xstreamUserInfoModel.getExpiry_date());
                    } else {
                        expire_date = activity.getString(R.string.str_unlimited);
                    }
                    AppUtils.log("expire123_", String.valueOf(expire_date));
                    if (!TextUtils.isEmpty(expire_date)) {
                        expireDateText.setText(expire_date);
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
     * Builds the side menu in display order. Each entry's constant is the key that handleMenuClick
     * switches on. Positions shift with the connection, because the 24/7 entry (constant 6) is
     * added only in code mode. In code mode live TV is at position 2 of 13 entries; otherwise it
     * is at position 1 of 12.
     */
    private List<MenuModel> buildMenuItems(List<MenuModel> menuItems) {
        // The parameter is overwritten at once, so the caller's list is never modified.
        menuItems = new ArrayList<>();
        MenuModel menuModel = new MenuModel();
        menuModel.setMenuname(activity.getResources().getString(R.string.str_search));
        menuModel.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.ic_search_svg));
        menuModel.setMenuconstant(1);
        menuItems.add(menuModel);
        if (FetchDataActivity.isCodeMode(connectionInfoModel)) {
            menuModel = new MenuModel();
            menuModel.setMenuname(activity.getResources().getString(R.string.str_dashboard_247));
            menuModel.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.ic_247_video_white_24dp));
            menuModel.setMenuconstant(6);
            menuItems.add(menuModel);
        }
        menuModel = new MenuModel();
        menuModel.setMenuname(activity.getResources().getString(R.string.str_dashboard_live_tv));
        menuModel.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.new_ic_tv));
        menuModel.setMenuconstant(2);
        menuItems.add(menuModel);
        menuModel = new MenuModel();
        menuModel.setMenuname(activity.getResources().getString(R.string.str_dashboard_epg));
        menuModel.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.new_ic_epg));
        menuModel.setMenuconstant(3);
        menuItems.add(menuModel);
        menuModel = new MenuModel();
        menuModel.setMenuname(activity.getResources().getString(R.string.str_dashboard_movie));
        menuModel.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.new_ic_movies));
        menuModel.setMenuconstant(4);
        menuItems.add(menuModel);
        menuModel = new MenuModel();
        menuModel.setMenuname(activity.getResources().getString(R.string.str_dashboard_series));
        menuModel.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.new_ic_series));
        menuModel.setMenuconstant(5);
        menuItems.add(menuModel);
        menuModel = new MenuModel();
        menuModel.setMenuname(activity.getResources().getString(R.string.str_dashboard_vpn));
        menuModel.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.ic_settings_vpn_svg));
        menuModel.setMenuconstant(7);
        menuItems.add(menuModel);
        menuModel = new MenuModel();
        menuModel.setMenuname(activity.getResources().getString(R.string.str_dashboard_favourites));
        menuModel.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.new_ic_favourites));
        menuModel.setMenuconstant(9);
        menuItems.add(menuModel);
        menuModel = new MenuModel();
        menuModel.setMenuname(activity.getResources().getString(R.string.str_dashboard_recents));
        menuModel.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.new_ic_history));
        menuModel.setMenuconstant(8);
        menuItems.add(menuModel);

        menuModel = new MenuModel();
        menuModel.setMenuname(activity.getResources().getString(R.string.str_dashboard_catch_up));
        menuModel.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.new_ic_catch_up));
        menuModel.setMenuconstant(11);
        menuItems.add(menuModel);
        menuModel = new MenuModel();
        menuModel.setMenuname(activity.getResources().getString(R.string.str_dashboard_recording));
        menuModel.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.new_ic_recording));
        menuModel.setMenuconstant(12);
        menuItems.add(menuModel);
        menuModel = new MenuModel();
        menuModel.setMenuname(activity.getResources().getString(R.string.str_dashboard_multi_screen));
        menuModel.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.new_ic_multi_screen));
        menuModel.setMenuconstant(13);
        menuItems.add(menuModel);
        menuModel = new MenuModel();
        menuModel.setMenuname(activity.getResources().getString(R.string.str_dashboard_settings));
        menuModel.setMenuicon(ContextCompat.getDrawable(activity, R.drawable.new_ic_settings));
        menuModel.setMenuconstant(10);
        menuItems.add(menuModel);
        return menuItems;
    }

    @SuppressLint("StaticFieldLeak")
    private void loadRadioChannels() {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // radioChannels is written in the background step and read only in onPostExecute,
                // after that step ends.
                radioChannels = AppRepository.initialize(activity).getAllLiveChannelsOrdered();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (radioChannels != null) {
                    if (!radioChannels.isEmpty()) {
                        radioLoaded = true;
                        radioIcon.setVisibility(View.VISIBLE);
                    } else {
                        radioLoaded = false;
                        Log.e(TAG, "onPostExecute: getradiochannel is   empty:");
                    }
                } else {
                    radioLoaded = false;
                    Log.e(TAG, "onPostExecute: getradiochannel is null");
                }
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void openMediaList(String mediaType) {
        AppUtils.openCategory(activity, connectionInfoModel, mediaType);
    }

    /**
     * Debounces selection: each call cancels the pending runnable and posts it again 1000 ms
     * later. Moving through positions 3, 4 and 5 within one second therefore starts one request,
     * for position 5.
     */
    private void scheduleBackgroundLoad(int position) {
        selectedIndex = position;
        handler.removeCallbacks(loadRunnable);
        handler.postDelayed(loadRunnable, 1000);
    }

    /**
     * Maps an entry's constant, not its position, to an action, because positions depend on
     * whether the 24/7 entry exists. A constant without a case does nothing, and so does an empty
     * list.
     */
    private void handleMenuClick(List<MenuModel> menuItems, int position) {
        if (menuItems == null || menuItems.isEmpty()) {
            return;
        }
        switch (menuItems.get(position).getMenuconstant()) {
            case 2:
                openMediaList("live");
                break;
            case 3:
                Intent epgIntent = new Intent(activity, CategoryListActivity.class);
                epgIntent.putExtra("connectionInfoModel", connectionInfoModel);
                epgIntent.putExtra("media_type", "epg");
                startActivity(epgIntent);
                break;
            case 4:
                openMediaList("movie");
                break;
            case 5:
                openMediaList("series");
                break;
            case 7:
                // VPN: an unsubscribed user with a ready rewarded ad, while in-app subscription is
                // on, sees only the ad dialog. Otherwise the VPN settings screen opens when the
                // remote config turns VPN on, and a no-permission toast shows when it does not.
                if (!remoteConfigModel.isIs_subscribed()) {
                    if (activity.rewardedAd != null && activity.remoteConfig.getSub_in_app_status() && AppUtils.isRewardedAdReady(activity.rewardedAd)) {
                        AppUtils.showRewardedAdDialog(activity, activity.getString(R.string.str_rewarded_unlock_vpn_header), activity.getString(R.string.str_rewarded_unlock_vpn_text), activity.rewardedAd);
                        return;
                    } else {
                        if (remoteConfigModel != null && remoteConfigModel.isIs_vpn_on()) {
                            Intent intent = new Intent(activity, SettingsFragmentActivity.class);
                            intent.putExtra("connectionInfoModel", connectionInfoModel);
                            intent.putExtra("req_name", AppConstants.REQ_VPN);
                            intent.putExtra("req_tag", 19);
                            startActivity(intent);
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    if (remoteConfigModel != null && remoteConfigModel.isIs_vpn_on()) {
                        Intent intent = new Intent(activity, SettingsFragmentActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfoModel);
                        intent.putExtra("req_name", AppConstants.REQ_VPN);
                        intent.putExtra("req_tag", 19);
                        startActivity(intent);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                    }
                }

                break;
            case 9:
                Intent favouriteIntent = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                favouriteIntent.putExtra("connectionInfoModel", connectionInfoModel);
                favouriteIntent.putExtra("media_type", "universal_favourite");
                startActivity(favouriteIntent);
                break;
            case 8:
                Intent historyIntent = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                historyIntent.putExtra("connectionInfoModel", connectionInfoModel);
                historyIntent.putExtra("media_type", "universal_history");
                startActivity(historyIntent);
                break;
            case 1:
                Intent searchIntent = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                searchIntent.putExtra("connectionInfoModel", connectionInfoModel);
                searchIntent.putExtra("media_type", "universal_search");
                startActivity(searchIntent);
                break;
            case 10:
                AppUtils.openSettings(remoteConfigModel, activity, connectionInfoModel);
                break;
            case 11:
                if (AppUtils.isCatchUpEnabled(remoteConfigModel)) {
                    Intent catchUpIntent = new Intent(activity, CategoryListActivity.class);
                    catchUpIntent.putExtra("connectionInfoModel", connectionInfoModel);
                    catchUpIntent.putExtra("media_type", "catch_up");
                    startActivity(catchUpIntent);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                }
                break;

            case 12:
                // Recording first logs the share handlers, then opens the plugin, or the settings
                // screen for the plugin when it is not installed.
                checkRecordingPlugin();
                openRecordingPlugin();
                break;
            case 13:
                Intent multiscreenIntent = new Intent(activity, MultiScreenActivity.class);
                multiscreenIntent.putExtra("connectionInfoModel", connectionInfoModel);
                startActivity(multiscreenIntent);
                break;
            case 6:
                openMediaList("24_7");
                break;
        }
    }

    /**
     * When the plugin package is installed, collects the ACTION_SEND handlers that belong to it.
     * Each one gets an explicit component plus the current colours, remote config, background URL,
     * host package, OTG flag and recording path, and they are offered in a chooser. When the
     * plugin is not installed, the settings screen opens with the recording-plugin request and tag
     * 12.
     */
    private void openRecordingPlugin() {
        Log.e(TAG, "openRecordingpluginwithlist: called");
        if (AppUtils.isPackageInstalled(activity, AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            final PackageManager packageManager = activity.getPackageManager();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            List<ResolveInfo> resInfo = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (int i = 0; i < resInfo.size(); i++) {
                ResolveInfo resolveInfo = resInfo.get(i);
                String packageName = resolveInfo.activityInfo.packageName;
                Log.e(TAG, "Package Name:" + packageName);
                // Uses contains rather than equals, so any package whose name includes the plugin
                // id matches.
                if (packageName.contains(AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
                    Log.e(TAG, "openRecordingpluginwithlist: app found");
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    ColorModel colorModel = new ColorModel();
                    colorModel.setUnselected_btn_color(activity.getResources().getColor(R.color.unselected_btn_color));
                    colorModel.setUnselected_categoryList(activity.getResources().getColor(R.color.unselected_categoryList));
                    colorModel.setSelected_color(activity.getResources().getColor(R.color.selected_color));
                    colorModel.setFocused_selected_color(activity.getResources().getColor(R.color.focused_selected_color));
                    colorModel.setSelected_categoryList(activity.getResources().getColor(R.color.selected_categoryList));
                    colorModel.setSecondary_text_color(activity.getResources().getColor(R.color.secondary_text_color));
                    colorModel.setColor_dialog_bg(activity.getResources().getColor(R.color.color_dialog_bg));
                    colorModel.setTab_selected(activity.getResources().getColor(R.color.tab_selected));
                    colorModel.setFocused_color(activity.getResources().getColor(R.color.focused_color));
                    // Colours and remote config travel as JSON strings in a Bundle under the
                    // showrecordinglist key. The package name, OTG flag and path go as separate
                    // extras.
                    Gson gsonCarray = new Gson();
                    String Usermodel = gsonCarray.toJson(colorModel);
                    String remoteModel = gsonCarray.toJson(remoteConfigModel);
                    Bundle bundle = new Bundle();
                    bundle.putString("colorModelforrecording", Usermodel);
                    bundle.putString("remoteConfigModelforrecording", remoteModel);
                    bundle.putString("reqtype", "showrecordinglist");
                    bundle.putString("currently_selected_background_image", AppConstants2.backgroundUrl);
                    intent.putExtra("showrecordinglist", bundle);
                    intent.putExtra("pkgname", activity.getPackageName());
                    intent.putExtra("ispathotgselected", DashBoardActivity.isPathOtgSelected());
                    intent.putExtra("path", MyApplication.getInstance().getPrefManager().getRecordingPath());
                    intent.setPackage(packageName);
                    targetedShareIntents.add(intent);
                }
            }
            // With no matching handler, the method only prints a line and opens nothing.
            if (targetedShareIntents.isEmpty()) {
                System.out.println("Do not Have Intent");
            } else {
                // The first match becomes the chooser's main intent, and the rest go into
                // EXTRA_INITIAL_INTENTS. With a single match, the chooser lists only that one.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                activity.startActivity(chooserIntent);
            }
        } else {
            Intent intent = new Intent(activity, SettingsFragmentActivity.class);
            intent.putExtra("req_name", AppConstants.REQ_RECORDING_PLUGIN);
            intent.putExtra("req_tag", 12);
            intent.putExtra("reqfor", "Recording Plugin");
            intent.putExtra("connectionInfoModel", connectionInfoModel);
            activity.startActivity(intent);
        }
    }

    private void setupMenuAdapter() {
        // Builds the menu adapter only when entries exist. A click reads the menuItems field at
        // the time of the click and passes it to handleMenuClick with the position.
        if (menuItems != null && !menuItems.isEmpty()) {
            menuAdapter = new MenuAdapter(activity, menuItems, new MenuAdapter.OnMenuClickListener() {
                @Override
                public void onFocus(MenuAdapter.MenuHolder holder, int position) {

                }

                @Override
                public void onClick(MenuAdapter.MenuHolder holder, int position) {
                    handleMenuClick(menuItems, position);
                }
            }, true, menuLayout);

            // On TV the HorizontalGridView lays itself out as one row and keeps focus across
            // layout changes. On other devices a horizontal GridLayoutManager with span 1 gives
            // the same single row.
            if (AppUtils.isTvDevice(activity)) {
                connectionsGrid.setNumRows(1);
                connectionsGrid.setPreserveFocusAfterLayout(true);
            } else {
                connectionsGrid.setLayoutManager(new GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false));
            }
            connectionsGrid.setAdapter(menuAdapter);
        }
    }

    /**
     * A non-empty list shows the grid and builds its adapter in a post on the grid. An empty or
     * null list hides the grid and the backdrop and moves focus to the no-data text.
     */
    private void showVodItems(List<BaseModel> items) {
        if (items != null && items.size() > 0) {
            vodSeriesGrid.setVisibility(View.VISIBLE);
            vodSeriesGrid.post(new Runnable() {
                @Override
                public void run() {
                    noDataText.setVisibility(View.GONE);
                    // The boolean argument is true only when mediaType is episodes or seasons;
                    // refreshMovieContent sets it to movie. A click passes the whole list and the
                    // clicked position to openVodDetail.
                    vodAdapter = new VodAdapter(activity, items, new VodAdapter.VodItemListener() {
                        @Override
                        public void onItemFocus(int position) {

                        }

                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder, BaseModel item, int position) {
                            String default_poster = "";
                            if (item instanceof VodModel) {
                                default_poster = MyApplication.getInstance().getPrefManager().getMovieBackground();
                            } else if (item instanceof SeriesInfoModel.Episodes) {
                                default_poster = MyApplication.getInstance().getPrefManager().getSeriesBackground();
                            }
                            openVodDetail(activity, connectionInfoModel, items, position, default_poster);
                        }

                        @Override
                        public void onItemLongClick(int position) {

                        }
                    }, connectionInfoModel, null, (mediaType.equalsIgnoreCase("episodes") || mediaType.equalsIgnoreCase("seasons")), null, vodSeriesGrid);

                    if (AppUtils.isTvDevice(activity)) {
                        vodSeriesGrid.setNumRows(1);
                        vodSeriesGrid.setPreserveFocusAfterLayout(true);
                    } else {
                        vodSeriesGrid.setLayoutManager(new GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false));
                    }

                    vodSeriesGrid.setPreserveFocusAfterLayout(true);
                    vodSeriesGrid.setHasFixedSize(true);
                    vodSeriesGrid.setAdapter(vodAdapter);
                    // Each selection change schedules the delayed info request, which then
                    // refreshes the backdrop.
                    vodSeriesGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                        @Override
                        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                            super.onChildViewHolderSelected(parent, child, position, subposition);
                            Log.e(TAG, "onChildViewHolderSelected: called:" + position);
                            scheduleBackgroundLoad(position);
                        }
                    });

                }
            });

        } else {
            // The backdrop is made INVISIBLE rather than GONE, so it keeps its space in the
            // layout.
            vodSeriesGrid.setVisibility(View.GONE);
            backgroundImage.setVisibility(View.INVISIBLE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.requestFocus();
        }
    }

    /**
     * Uses the model's back image when there is a model and the fragment still has its activity.
     * Otherwise it passes null, which loads the placeholder.
     */
    private void applyVodBackground(String mediaType, MediaInfoModel mediaInfoModel) {
        String backgroundPath = null;
        if (mediaInfoModel != null && activity != null) {
            backgroundPath = mediaInfoModel.getBack_image();
        }
        setBackgroundImage(backgroundPath);
    }

    /**
     * Posts the load to mainLayout so it runs after layout. Before layout, mainLayout.getHeight()
     * returns 0, and the backdrop would be sized from that.
     */
    private void setBackgroundImage(String imagePath) {
        mainLayout.post(() -> {
            loadBackgroundImage(imagePath);

        });


    }

    private void loadBackgroundImage(String url) {
        // Sets the backdrop's height to half the main layout plus 75 px on TV or 90 px elsewhere.
        // A 1080-pixel layout on TV gives 540 + 75 = 615; a 720-pixel layout elsewhere gives 360 +
        // 90 = 450. Integer division drops the half pixel of an odd height.
        int extraMargin = 90;
        if (AppUtils.isTvDevice(activity)) {
            extraMargin = 75;
        }
        backgroundImage.getLayoutParams().height = mainLayout.getHeight() / 2 + extraMargin;
        // The half opacity is set on the view, so it applies to the placeholder and to every
        // loaded image alike.
        backgroundImage.setAlpha(0.5f);
        // A null url loads the bundled testimgvod drawable. Glide cross-fades from the previous
        // image and is asked to round the corners with radius 20 and to blur with radius 7 and
        // sampling 3.
        Glide.with(activity).load(url != null ? url : R.drawable.testimgvod).transition(DrawableTransitionOptions.withCrossFade()).transform(new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL)).transform(new BlurTransformation(7, 3)).into(backgroundImage);
    }

    @SuppressLint("StaticFieldLeak")
    public class VodLoadTask extends BackgroundTask<Void, Void> {
        private String mediaType;

        public VodLoadTask(String mediaType) {
            this.mediaType = mediaType;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Clears the list the grid currently shows, and tells its adapter, before the
            // background step replaces the field with a new list.
            if (vodItems != null && !vodItems.isEmpty()) {
                vodItems.clear();
                if (vodAdapter != null) vodAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public Void doInBackground(Void... voids) {
            // A new list is assigned to the field here. The grid keeps the adapter built on the
            // earlier list until showVodItems sets a new one.
            vodItems = new ArrayList<>();
            if (mediaType.equalsIgnoreCase("movie")) {
                // The show-all-VOD preference chooses between getVodByType and getVodByKey, both
                // called with the All key for this connection's uid.
                if (!MyApplication.getInstance().getPrefManager().isShowAllVod()) {
                    List<VodModel> vod = AppRepository.initialize(activity).getVodByType(connectionInfoModel.getUid(), "All");
                    Log.e(TAG, "doInBackground: total movies:" + vod.size());
                    vodItems.addAll(vod);
                } else {
                    vodItems.addAll(AppRepository.initialize(activity).getVodByKey(connectionInfoModel.getUid(), "All"));
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on completion of the background step, once vodItems holds its new contents.
            showVodItems(vodItems);
        }
    }

    /**
     * Cases that build an Intent break to the single startActivity at the end. Cases that open
     * something themselves, or show a toast, return early. Unknown ids return without starting
     * anything, so the final call is reached only with a non-null Intent.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_search:
            case R.id.iv_search:
                intent = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "universal_search");
                break;
            case R.id.ll_livetv:
                openMediaList("live");
                return;
            case R.id.ll_movies:
                openMediaList("movie");
                return;
            case R.id.ll_series:
                openMediaList("series");
                return;
            case R.id.ll_epg:
                intent = new Intent(activity, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "epg");
                break;
            case R.id.ll_recent:
                intent = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "universal_history");
                break;
            case R.id.ll_favourite:
                intent = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "universal_favourite");
                break;
            case R.id.ll_multi_screen:
                intent = new Intent(activity, MultiScreenActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                break;
            case R.id.ll_settings:
                AppUtils.openSettings(remoteConfigModel, activity, connectionInfoModel);
                return;
            case R.id.ll_catch_up:
                if (AppUtils.isCatchUpEnabled(remoteConfigModel)) {
                    intent = new Intent(activity, CategoryListActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfoModel);
                    intent.putExtra("media_type", "catch_up");
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                    return;
                }
                break;
            case R.id.ll_recording:
                checkRecordingPlugin();
                openRecordingPlugin();
                return;
            case R.id.ll_upgrade_to_premium:
                intent = new Intent(activity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("req_name", AppConstants.REQ_UPGRADE_PREMIUM);
                intent.putExtra("req_tag", 20);
                break;
            case R.id.ll_vpn:
                if (!remoteConfigModel.isIs_subscribed()) {
                    // Same VPN rule as menu constant 7, except that the Intent built here is
                    // started at the end of onClick.
                    if (activity.rewardedAd != null && activity.remoteConfig.getSub_in_app_status() && AppUtils.isRewardedAdReady(activity.rewardedAd)) {
                        AppUtils.showRewardedAdDialog(activity, activity.getString(R.string.str_rewarded_unlock_vpn_header), activity.getString(R.string.str_rewarded_unlock_vpn_text), activity.rewardedAd);
                        return;
                    } else {
                        if (remoteConfigModel != null && remoteConfigModel.isIs_vpn_on()) {
                            intent = new Intent(activity, SettingsFragmentActivity.class);
                            intent.putExtra("connectionInfoModel", connectionInfoModel);
                            intent.putExtra("req_name", AppConstants.REQ_VPN);
                            intent.putExtra("req_tag", 19);
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else {
                    if (remoteConfigModel != null && remoteConfigModel.isIs_vpn_on()) {
                        intent = new Intent(activity, SettingsFragmentActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfoModel);
                        intent.putExtra("req_name", AppConstants.REQ_VPN);
                        intent.putExtra("req_tag", 19);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                break;
            // Switch-account logs out at once, without the confirmation that the logout icon asks
            // for. Both paths clear GlobalState.sessionActive before calling logout.
            case R.id.iv_switch_account:
                GlobalState.sessionActive = false;
                logout();
                return;
            case R.id.iv_logout:
                // Only the positive button clears the session flag and logs out; the negative
                // button just closes the dialog.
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
                return;
            // Radio opens live TV with radio_streams, starts the activity itself and returns.
            case R.id.iv_radio:
                intent = new Intent(activity, LiveTVActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "radio_streams");
                startActivity(intent);
                Log.e(TAG, "onClick: iv_radio");
                return;
            case R.id.iv_lock_app_list:
                intent = new Intent(activity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("req_name", AppConstants.REQ_LOCK_APP_LIST);
                intent.putExtra("req_tag", 23);
                break;
            case R.id.iv_reminder_list:
                Log.e(TAG, "onClick: iv_reminder_list");
                intent = new Intent(activity, RemainderListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "catch_up");
                break;
            case R.id.iv_app_list:
                intent = new Intent(activity, SettingsFragmentActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("req_name", AppConstants.REQ_APP_LIST);
                intent.putExtra("req_tag", 22);
                break;
            case R.id.iv_wifi:
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                break;
            case R.id.iv_setting:
                // Opens the main screen of the TV settings app by explicit component when that
                // package is installed, and the generic system settings action otherwise.
                if (AppUtils.isPackageInstalled(activity, "com.android.tv.settings")) {
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.android.tv.settings",
                            "com.android.tv.settings.MainSettings"));
                } else {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Without a connection, or with a missing username or password, the item plays directly with a
     * default poster chosen by its type: the movie background for VodModel, the series background
     * for SeriesModel, DEFAULT_IMAGE otherwise. With credentials, the detail screen opens, after
     * the parental-control dialog when the item is flagged.
     */
    public void openVodDetail(Context context, ConnectionInfoModel connectionInfoModel, List<BaseModel> vodItems, int position, String default_poster) {
        BaseModel model = vodItems.get(position);
        if (connectionInfoModel == null || TextUtils.isEmpty(connectionInfoModel.getUsername()) || TextUtils.isEmpty(connectionInfoModel.getPassword())) {
            String default_poster_vod = AppConstants.DEFAULT_IMAGE;
            if (model instanceof VodModel) {
                default_poster_vod = MyApplication.getInstance().getPrefManager().getMovieBackground();
            } else if (model instanceof SeriesModel) {
                default_poster_vod = MyApplication.getInstance().getPrefManager().getSeriesBackground();
            }
            AppUtils.playMedia(context, connectionInfoModel, model, default_poster_vod, null, false);
        } else {
            // Only VodModel and SeriesModel carry the parental flag. Any other type counts as
            // unflagged and opens the detail screen at once.
            boolean isParental=false;
            if (model instanceof VodModel) {
                 isParental = ((VodModel) model).isParental_control();
            } else if (model instanceof SeriesModel) {
                 isParental= ((SeriesModel) model).isParental_control();
            }
            AppUtils.log("pac123_",String.valueOf(context));
            AppUtils.log("pac123_connectionInfoModel",String.valueOf(connectionInfoModel));

            if (isParental) {
                // In the parental dialog, the detail screen opens from onNegative; onPositive does
                // nothing here.
                DialogHelper.showParentalControlDialog(context, new UpdateCallbacks.DialogRetryListener() {
                    @Override
                    public void onPositive(Dialog dialog) {

                    }

                    @Override
                    public void onNegative(Dialog dialog) {
                        Intent intent = new Intent(context, MovieSeriesDetailActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfoModel);
                        intent.putExtra("media_model", (Parcelable) vodItems.get(position));
                        intent.putExtra("adapterpos", position);
                        context.startActivity(intent);
                    }
                });
            }else {
                Intent intent = new Intent(context, MovieSeriesDetailActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_model", vodItems.get(position));
                intent.putExtra("adapterpos", position);
                context.startActivity(intent);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void logout() {
        AppUtils.logout(activity, connectionInfoModel, remoteConfigModel);
    }

    /**
     * Runs on the main thread for each FlaggedModelHolder posted while the view exists, and
     * reloads the movie row unless the host activity is already destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavorite(FlaggedModelHolder flaggedModelHolder) {
        if (!activity.isDestroyed()) {
            refreshMovieContent();
        }
    }
}

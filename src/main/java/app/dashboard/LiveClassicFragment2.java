/*
 * Shows the channels of one live category in a list beside a channel and EPG panel, and reads and
 * writes the hosting LiveTVActivity's connection, selected category, channel list and current
 * channel directly. onCreate captures the activity and settings; onCreateView binds the views and
 * calls loadLiveData, which loads the selected category on a background task and passes it to
 * showChannels. Selecting a row drives showEpgInfo, and clicks go through handleChannelClick to
 * the in-app player or an external one. Left and right step through the activity's channels list
 * by category, skipping archive or filtered entries and asking for a PIN on locked ones. A menu
 * refresh posts a category request whose callback fills categoryMap, then starts ChannelFetchTask,
 * which downloads the stream list, tags category and favourite state, and stores it through
 * AppRepository.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.CategoryListActivity;
import com.dorvobex.iptv.player.activities.DashBoardActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.LiveTVActivity;
import com.dorvobex.iptv.player.activities.SettingListActivity;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.views.LiveVerticalGridView;
import com.dorvobex.iptv.player.views.SearchEditTextView;
import com.dorvobex.iptv.player.views.WDate;
import com.dorvobex.iptv.player.views.WDigitalClock;

import androidx.annotation.NonNull;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.adapters.ChannelListAdapter;
import app.ui.DialogHelper;
import app.ui.UpdateCallbacks;
import app.data.AppRepository;
import app.common.AppConstants;
import app.common.AppConstants2;
import app.common.AppUtils;
import app.common.CoordinateCallback;
import app.common.SpeedMonitor;
import lib.net.callback.ApiCallback;
import app.task.BackgroundTask;
import lib.net.request.HttpRequestTask;
import lib.net.request.HttpSetup;
import app.service.report.ChannelReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MultipartBody;
import app.epg.EpgDownloader;

/**
 * Implements View.OnClickListener so every clickable view bound in bindViews shares the single
 * onClick switch below.
 */
public class LiveClassicFragment2 extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "LiveClassicFragment";
    private LinearLayout ll_live;
    private LinearLayout ll_epgdetails;
    /**
     * Maps category_id to "<category_name>_<position in the response>". It is rebuilt on each
     * category response and read by ChannelFetchTask.parseChannels, which splits the suffix off
     * again; for example, id "7" named "News_HD" at position 2 is stored as "News_HD_2".
     */
    public HashMap<String, String> categoryMap;
    /**
     * Taken from the activity in onCreate; it supplies the server URL, the credentials and the uid
     * that every query, download and store update here is keyed by.
     */
    public ConnectionInfoModel connectionInfo;
    private String mParam1;
    private String mParam2;
    private LiveTVActivity liveTVActivity;
    private SimpleDateFormat timeFormat;
    private RelativeLayout ll_channel;
    private RelativeLayout rl_channel_top;
    private LiveVerticalGridView channelsGridView;
    private TextView currentEpgName, currentEpgTime, currentEpgDescription;
    private TextView nextEpgName, nextEpgTime;
    /**
     * Spinner created by categoryCallback.onStart; the failure paths of the category and stream
     * requests dismiss it.
     */
    public ProgressDialog dialog;

    private ImageView imageViewLeftCategory, imageViewRightCategory;
    private WDate currentDate_tv;
    private WDigitalClock currentTime_tv;
    private ProgressBar EPGProgressBar;
    private TextView channelNameTV;
    private View playerView;
    private TextView downloadspeed;
    private SpeedMonitor speedMonitor;
    /**
     * Set by fetchPortalLive; when true, a successful channel download ends with a toast and a
     * jump to the category list.
     */
    private boolean showRefreshToast;
    private FrameLayout frame_cast;
    private ImageView btn_cast_on, btn_cast_off;
    private ImageView live_search, live_menu;
    private SearchEditTextView et_search;
    private RelativeLayout rl_search_header;
    private ImageView iv_search_close, iv_search_back;
    private ChannelListAdapter channelListAdapter;
    /**
     * Position last selected in the channel grid, kept by the grid's selection listener;
     * handleKeyEvent treats 0 as the top row when deciding whether DPAD up should leave the list.
     */
    public int selectedPosition;
    /**
     * Read from settings in onCreate; when it is null, the click handlers skip recording recent
     * channels.
     */
    private RemoteConfigModel remoteConfigModel;
    /**
     * The open header menu, if any; kept so showPopupMenu can dismiss it before building another
     * and so each menu item can close it.
     */
    private PopupWindow popupWindow;
    private TextView noEPGTV;
    private ProgressBar channelsLoading;
    private TextView next_progrmm2, next_progrmm_time2, channelCategoryNameTV;
    /**
     * Channels of the category currently shown, replaced by loadChannelsForCategory and sorted in
     * place by sortChannels; searches build filtered copies, so clearing a search restores the
     * whole list from here.
     */
    public List<BaseModel> channels = new ArrayList<>();
    private TextView noChannelTV;
    /**
     * Receives speed samples, which may arrive off the UI thread, so the text update is posted
     * with runOnUiThread; it is added in onResume and removed in onPause, so the label changes
     * only while the fragment is resumed.
     */
    private CoordinateCallback listenSpeedCallbacks = new CoordinateCallback() {
        @Override
        public void onCoordinatesChanged(final double download_speed, final double upload_speed) {

            getActivity(LiveClassicFragment2.this).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String download = AppUtils.formatSpeed(download_speed, false);
                    String upload = AppUtils.formatSpeed(upload_speed, false);
                    // The setting is checked on each sample, so switching it off stops updates but
                    // leaves the last text on screen.
                    if (MyApplication.getInstance().getSettings().isSpeedVisible())
                        getDownloadSpeedText(LiveClassicFragment2.this).setText(AppUtils.formatSpeedText(download, upload));
                }
            });
        }
    };
    /**
     * Callback for the category request sent by fetchPortalLive: onStart shows the blocking
     * spinner, onResponse rebuilds categoryMap, onSuccess starts the stream download with that
     * map, and onError closes the spinner and shows the message.
     */
    public ApiCallback categoryCallback = new ApiCallback() {
        @Override
        public RequestBody getRequestBody() {
            // The credentials come from FetchDataActivity helpers given the ONLY_24_CATEGORIES
            // flag and the connection; the action field asks for the category list.
            return new MultipartBody.Builder()

                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", FetchDataActivity.getlivetvUsername(AppConstants.ONLY_24_CATEGORIES, connectionInfo))
                    .addFormDataPart("password", FetchDataActivity.getlivetvPassword(AppConstants.ONLY_24_CATEGORIES, connectionInfo))
                    .addFormDataPart("action", "get_live_categories")
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onStart() {

            // Not cancelable, so the user cannot close it while the category and stream requests
            // are running.
            dialog = new ProgressDialog(getActivity(LiveClassicFragment2.this));
            dialog.setMessage("Please wait Refreshing now...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();

        }

        @Override
        public void onSuccess() {
            // onSuccess reads categoryMap, so it relies on onResponse having filled it for this
            // request; loadEpgData is then called right after the download task is started,
            // without waiting for it to finish.
            String url = FetchDataActivity.getlivetvurl(AppConstants.ONLY_24_CATEGORIES,
                    connectionInfo);
            AppUtils.log("LiveClassicFragment" + "hashMap", String.valueOf(categoryMap));
            new ChannelFetchTask(categoryMap).execute(url);
            AppUtils.log("LiveClassicFragment" + "live_category_success", String.valueOf(url));
            onCategoriesLoaded(LiveClassicFragment2.this);
        }

        @Override
        public void onResponse(String response) {

            // A new map is made before parsing, so entries from an earlier refresh never mix in;
            // if parsing fails part way, the entries read before the failure stay in it.
            categoryMap = new HashMap<>();
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    String category_id = jsonObject.getString("category_id");
                    // The response position is appended after an underscore so parseChannels can
                    // recover both the name and a default ordering index; it splits at the last
                    // underscore, so names that contain underscores stay whole.
                    String category_name = jsonObject.getString("category_name") + "_" + index;
                    categoryMap.put(category_id, category_name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.log("LiveClassicFragment" + "live_category_ee", String.valueOf(e));

            }
        }

        @Override
        public void onError(String msg, int code) {
            // dialog is assigned in onStart, hence the null check before dismissing.
            if (dialog != null)
                dialog.dismiss();

            Toast.makeText(getActivity(LiveClassicFragment2.this), msg,
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStreamResponse(@org.jetbrains.annotations.Nullable InputStream inputStream) {

        }


    };

    /**
     * Hands the connection and the activity to EpgDownloader; onCategoriesLoaded calls it after a
     * category refresh has started the stream download.
     */
    private void loadEpgData() {
        EpgDownloader stateManager = new EpgDownloader();
        stateManager.loadEpg(connectionInfo, getActivity(this));
    }

    /**
     * These static forwarders, down to nextChannelAfterPin, take the fragment as an explicit
     * argument; the anonymous callbacks and the inner task call them with
     * LiveClassicFragment2.this to reach private fields and methods.
     */
    public static TextView getDownloadSpeedText(LiveClassicFragment2 liveClassicFragment) {
        return liveClassicFragment.downloadspeed;
    }

    /**
     * Overloads the framework getActivity by signature and returns the LiveTVActivity captured in
     * onCreate, so it gives null until onCreate has run.
     */
    public static LiveTVActivity getActivity(LiveClassicFragment2 LiveClassicFragment) {
        return LiveClassicFragment.liveTVActivity;
    }

    public static ProgressBar getChannelProgress(LiveClassicFragment2 liveClassicFragment) {
        return liveClassicFragment.channelsLoading;
    }

    public static TextView getNoChannelText(LiveClassicFragment2 liveClassicFragment) {
        return liveClassicFragment.noChannelTV;
    }

    public static void refreshChannelList(LiveClassicFragment2 liveClassicFragment, List list) {
        liveClassicFragment.showChannels(list);
    }

    public static PopupWindow getMenuPopup(LiveClassicFragment2 liveClassicFragment) {
        return liveClassicFragment.popupWindow;
    }

    /**
     * Used by the archive menu item to reload after the mode has been switched.
     */
    public static void reloadLiveData(LiveClassicFragment2 liveClassicFragment) {
        liveClassicFragment.loadLiveData();
    }

    /**
     * showToast decides whether a successful download ends with a toast and a move to the category
     * list.
     */
    public static void refreshLiveChannels(LiveClassicFragment2 liveClassicFragment, boolean showToast) {
        liveClassicFragment.fetchPortalLive(showToast);
    }

    /**
     * Starts the EPG load; categoryCallback.onSuccess calls it right after starting the stream
     * download.
     */
    public static void onCategoriesLoaded(LiveClassicFragment2 liveClassicFragment) {
        liveClassicFragment.loadEpgData();
    }

    public static boolean isShowRefreshToast(LiveClassicFragment2 liveClassicFragment) {
        return liveClassicFragment.showRefreshToast;
    }

    /**
     * Leads to openCategoryList, which leaves this screen and finishes the activity.
     */
    public static void openCategories(LiveClassicFragment2 liveClassicFragment, String media_type) {
        liveClassicFragment.openCategoryList(media_type);
    }

    public static ArrayList getFavouriteNames(LiveClassicFragment2 liveClassicFragment) {
        return liveClassicFragment.collectFavouriteNames();
    }

    /**
     * index is the value picked in the sort dialog; see sortChannels for which values reorder the
     * list.
     */
    public static void applySort(LiveClassicFragment2 liveClassicFragment, int index) {
        liveClassicFragment.sortChannels(index);
    }

    public static void assignUncategorised(LiveClassicFragment2 liveClassicFragment, BaseModel object) {
        liveClassicFragment.setUncategorised(object);
    }

    /**
     * Called on every change of the search text.
     */
    public static void searchChannels(LiveClassicFragment2 liveClassicFragment, String key) {
        liveClassicFragment.filterChannels(key);
    }

    /**
     * Entry point for plain row clicks, which always pass the default player.
     */
    public static void dispatchChannelClick(LiveClassicFragment2 liveClassicFragment, List item, LiveChannelModel liveChannelModel, int pos, String package_name) {
        liveClassicFragment.handleChannelClick(item, liveChannelModel, pos, package_name);
    }

    public static void updateCurrentChannel(LiveClassicFragment2 liveClassicFragment, BaseModel object) {
        liveClassicFragment.showEpgInfo(object);
    }

    /**
     * Entry point for clicks that name a player package, with a flag saying whether that player is
     * external.
     */
    public static void dispatchChannelClickWithFlag(LiveClassicFragment2 liveClassicFragment, List item, LiveChannelModel liveChannelModel, int pos, String package_name, boolean playExternalPlayer) {
        liveClassicFragment.handleChannelClickWithFlag(item, liveChannelModel, pos, package_name, playExternalPlayer);
    }

    /**
     * Reached from the parental dialog's negative callback with the locked entry's category name.
     */
    public static void openCategoryAfterPin(LiveClassicFragment2 liveClassicFragment, String category) {
        liveClassicFragment.showCategory(category);
    }

    public static void previousChannelAfterPin(LiveClassicFragment2 liveClassicFragment) {
        liveClassicFragment.moveToPreviousChannel();
    }

    public static void nextChannelAfterPin(LiveClassicFragment2 liveClassicFragment) {
        liveClassicFragment.moveToNextChannel();
    }

    /**
     * Puts a channel, movie or series into the fixed "Uncategorised" bucket with default index
     * 10000, above every response position of a category list shorter than that; models of any
     * other type are left unchanged.
     */
    private void setUncategorised(BaseModel channelModel) {
        if (channelModel instanceof LiveChannelModel) {
            ((LiveChannelModel) channelModel).setCategory_id("Uncategorised");
            ((LiveChannelModel) channelModel).setCategory_name("Uncategorised");
            ((LiveChannelModel) channelModel).setDefault_category_index(10000);
        } else if (channelModel instanceof VodModel) {
            ((VodModel) channelModel).setCategory_id("Uncategorised");
            ((VodModel) channelModel).setCategory_name("Uncategorised");
            ((VodModel) channelModel).setDefault_category_index(10000);
        } else if (channelModel instanceof SeriesModel) {
            ((SeriesModel) channelModel).setCategory_id("Uncategorised");
            ((SeriesModel) channelModel).setCategory_name("Uncategorised");
            ((SeriesModel) channelModel).setDefault_category_index(10000);
        }
    }

    /**
     * Loads the activity's selected category and starts a new SpeedMonitor; it runs from
     * onCreateView and again on each archive toggle, and every call replaces the monitor field
     * that onDestroy stops.
     */
    private void loadLiveData() {
        showCategory(liveTVActivity.selectedCategory);
        speedMonitor = new SpeedMonitor(SpeedMonitor.MonitorMode.ALL);
        speedMonitor.start();
    }


    /**
     * Must run after onCreate, because configureCastVisibility at its end reads liveTVActivity;
     * all click targets share this fragment's onClick, and the search box filters the list on each
     * text change.
     */
    private void bindViews(View view) {
        Log.e(TAG, "bindViews: ");
        ll_channel = view.findViewById(R.id.ll_channel);
        ll_live = view.findViewById(R.id.ll_live);
        rl_channel_top = view.findViewById(R.id.rl_channel_top);
        channelCategoryNameTV = view.findViewById(R.id.text_channel_category_name);
        imageViewLeftCategory = view.findViewById(R.id.iv_left_category);
        imageViewRightCategory = view.findViewById(R.id.iv_right_category);
        channelsGridView = view.findViewById(R.id.recycler_channels);
        channelsLoading = view.findViewById(R.id.channel_progressBar);
        noChannelTV = view.findViewById(R.id.live_classic_no_channel);

        currentDate_tv = view.findViewById(R.id.live_date);
        currentTime_tv = view.findViewById(R.id.live_clock);
        channelNameTV = view.findViewById(R.id.live_classic_channel_name);
        ll_epgdetails = view.findViewById(R.id.ll_epg_details);
        currentEpgTime = view.findViewById(R.id.live_classic_current_epg_time);
        currentEpgName = view.findViewById(R.id.live_classic_current_epg_name);
        currentEpgDescription = view.findViewById(R.id.live_classic_current_epg_description);
        EPGProgressBar = view.findViewById(R.id.live_classic_epg_progress);
        playerView = view.findViewById(R.id.player_view);
        downloadspeed = view.findViewById(R.id.text_downloadspeed);
        nextEpgTime = view.findViewById(R.id.live_classic_next_epg_time);
        nextEpgName = view.findViewById(R.id.live_classic_next_epg_name);
        next_progrmm_time2 = view.findViewById(R.id.live_classic_sec_next_epg_time);
        next_progrmm2 = view.findViewById(R.id.live_classic_sec_next_epg_name);
        noEPGTV = view.findViewById(R.id.live_classic_no_epg);
        frame_cast = view.findViewById(R.id.frame_cast);
        btn_cast_on = view.findViewById(R.id.btn_cast_on);
        btn_cast_off = view.findViewById(R.id.btn_cast_off);
        live_search = view.findViewById(R.id.live_search);
        live_menu = view.findViewById(R.id.live_menu);
        rl_search_header = view.findViewById(R.id.rl_search_header);
        iv_search_back = view.findViewById(R.id.iv_search_back);
        et_search = view.findViewById(R.id.et_search);
        iv_search_close = view.findViewById(R.id.btn_search_cancel);

        // Each listener is this fragment, so a new clickable view also needs a case in onClick.
        imageViewLeftCategory.setOnClickListener(this);
        imageViewRightCategory.setOnClickListener(this);
        live_search.setOnClickListener(this);
        live_menu.setOnClickListener(this);
        btn_cast_on.setOnClickListener(this);
        btn_cast_off.setOnClickListener(this);
        iv_search_back.setOnClickListener(this);
        iv_search_close.setOnClickListener(this);
        playerView.setOnClickListener(this);

        // Each edit runs a fresh filter over the full channels list, so deleting characters widens
        // the result again.
        et_search.setSearchListener(new SearchEditTextView.SearchListener() {
            @Override
            public void onSearchTextChanged(CharSequence text) {
                searchChannels(LiveClassicFragment2.this, text.toString());
            }
        });

        configureCastVisibility();
    }

    /**
     * For a locked entry it shows the PIN dialog and acts on the answer; otherwise it steps at
     * once. The stepping methods call it only for locked entries, and direction is "left" or
     * "right"; any other string does nothing.
     */
    private void checkParentalControl(final String direction, final LiveChannelModel liveChannelModel) {
        if (liveChannelModel != null && liveChannelModel.isParental_control()) {
            DialogHelper.showParentalControlDialog(liveTVActivity,
                    new UpdateCallbacks.DialogRetryListener() {
                        @Override
                        public void onNegative(Dialog dialog) {
                            // The negative callback opens the locked category itself.
                            openCategoryAfterPin(LiveClassicFragment2.this, liveChannelModel.getCategory_name());
                        }

                        @Override
                        public void onPositive(Dialog dialog) {
                            // The positive callback keeps stepping in the same direction;
                            // selectedCategory already names the locked entry, so the next step
                            // moves past it.
                            if (direction.equals("left")) {
                                previousChannelAfterPin(LiveClassicFragment2.this);
                            } else if (direction.equals("right")) {
                                nextChannelAfterPin(LiveClassicFragment2.this);
                            }
                        }
                    });
        } else {
            if (direction.equals("left")) {
                moveToPreviousChannel();
            } else if (direction.equals("right")) {
                moveToNextChannel();
            }
        }
    }

    /**
     * Starts a full live refresh by posting to the server's /player_api.php with categoryCallback,
     * whose success step leads to ChannelFetchTask. The flag is stored first because
     * ChannelFetchTask.onPostExecute reads it after this method has returned.
     */
    private void fetchPortalLive(boolean showToast) {
        showRefreshToast = showToast;
        Log.e("LiveClassicFragment", "fetchPortalLive: called");
        // The category request goes to the connection's own domain; the stream download later uses
        // the URL from FetchDataActivity.getlivetvurl.
        String url = connectionInfo.getDomain_url() + "/player_api.php";
        new HttpRequestTask(liveTVActivity, HttpRequestTask.REQUEST_POST, url, null, categoryCallback).execute();
        AppUtils.log("LiveClassicFragment" + "live_category", String.valueOf(url));
    }

    @SuppressLint("StaticFieldLeak")
    private void loadChannelsForCategory(String categoryName) {
        new BackgroundTask<Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The spinner is hidden again in onPostExecute; the no-channel text is hidden so
                // an earlier empty result does not linger while loading.
                getChannelProgress(LiveClassicFragment2.this).setVisibility(View.VISIBLE);
                getNoChannelText(LiveClassicFragment2.this).setVisibility(View.GONE);
            }

            @Override
            public Void doInBackground(Void... voids) {
                // With no connection the lookup is skipped and channels keeps its earlier content,
                // which is then shown again.
                if (connectionInfo != null) {
                    // The cache is consulted first; the database is read only when the cache is
                    // missing or lacks this category name.
                    if (getActivity(LiveClassicFragment2.this).channelsByCategory != null && getActivity(LiveClassicFragment2.this).channelsByCategory.containsKey(categoryName)) {
                        Log.e(TAG, "doInBackground: from map");
                        channels = getActivity(LiveClassicFragment2.this).channelsByCategory.get(categoryName);

                    } else {
                        Log.e(TAG, "doInBackground: from db");
                        // Archive mode switches the lookup from the label query to the group
                        // query; both results are copied into a new ArrayList.
                        if (!MyApplication.getInstance().getSettings().isArchiveMode()) {
                            channels = new ArrayList<BaseModel>(AppRepository.initialize(getActivity(LiveClassicFragment2.this)).getLiveChannelsWithEpgByLabel(connectionInfo.getUid(), categoryName));
                        } else {
                            channels = new ArrayList<BaseModel>(AppRepository.initialize(getActivity(LiveClassicFragment2.this)).getLiveChannelsWithEpgByGroup(connectionInfo.getUid(), categoryName));
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getChannelProgress(LiveClassicFragment2.this).setVisibility(View.GONE);

                // When nothing is playing yet, the first channel of the category starts; an EPG
                // wrapper is unwrapped to its inner LiveChannelModel because the activity's
                // playChannel takes the plain model.
                if (channels != null && channels.size() > 0 && getActivity(LiveClassicFragment2.this).currentPlayingChannel == null) {
                    getActivity(LiveClassicFragment2.this).currentPlayingChannel = channels.get(0);
                    getActivity(LiveClassicFragment2.this).playChannel(LiveTVActivity.isLiveChannelWithEpg(getActivity(LiveClassicFragment2.this).currentPlayingChannel) ? ((LiveChannelWithEpgModel) getActivity(LiveClassicFragment2.this).currentPlayingChannel).getLiveTVModel() : ((LiveChannelModel) getActivity(LiveClassicFragment2.this).currentPlayingChannel));
                }
                // Runs even for an empty or null list, so showChannels can switch to the
                // no-channel message.
                refreshChannelList(LiveClassicFragment2.this, channels);

            }
        }.execute();
    }


    /**
     * Collects the names of favourites stored for this connection, checking each item's connection
     * id again; parseChannels uses them to restore favourite flags on new downloads, so matching
     * is by name, not stream id. Items of types not tested here add nothing.
     */
    private ArrayList<String> collectFavouriteNames() {
        ArrayList<String> favouriteNames = new ArrayList<>();
        List<BaseModel> channelList = AppRepository.initialize(liveTVActivity).getFavouriteItems(connectionInfo.getUid());
        AppUtils.log("previouslyFavourite123_" + "connectionInfoModel", String.valueOf(connectionInfo));
        AppUtils.log("previouslyFavourite123_" + "favouriteList", String.valueOf(channelList.size()));
        if (channelList != null) {
            for (int index = 0; index < channelList.size(); index++) {
                BaseModel baseModel = channelList.get(index);
                AppUtils.log("previouslyFavourite123_" + "baseModel", String.valueOf(baseModel));
                if (baseModel instanceof LiveChannelWithEpgModel) {
                    if (((LiveChannelWithEpgModel) baseModel).getLiveTVModel().getConnection_id() == connectionInfo.getUid()) {
                        favouriteNames.add(((LiveChannelWithEpgModel) baseModel).getLiveTVModel().getName());
                    }
                } else if (baseModel instanceof VodModel) {
                    if (((VodModel) baseModel).getConnection_id() == connectionInfo.getUid())
                        favouriteNames.add(((VodModel) baseModel).getName());
                } else if (baseModel instanceof SeriesModel) {
                    if (((SeriesModel) baseModel).getConnection_id() == connectionInfo.getUid())
                        favouriteNames.add(((SeriesModel) baseModel).getName());
                }
            }
        }
        return favouriteNames;
    }

    /**
     * The two string arguments are read back into mParam1 and mParam2 in onCreate.
     */
    public static LiveClassicFragment2 newInstance(String param1, String param2) {
        LiveClassicFragment2 fragment = new LiveClassicFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Records the channel as recent when allowed, then compares its stream id with the current
     * channel. A click on the channel already playing casts it if a cast session exists, opens the
     * in-app view through showFragment(1) when both the setting and the request name the default
     * player, and otherwise launches the player package from settings. A click on another channel
     * with the default player makes it current and plays it in the activity; any other package
     * launches that external player without changing the current channel.
     */
    private void handleChannelClick(List<BaseModel> item, LiveChannelModel liveChannelModel, int pos, String package_name) {
        Log.e(TAG, "onChannelClick: package_name:" + package_name);
        Log.e(TAG, "onChannelClick: remoteConfigModel:" + remoteConfigModel);
        if (liveChannelModel != null) {
            Log.e(TAG, "onChannelClick: package_name 1");
            String packageName;
            if (remoteConfigModel != null) {
                Log.e(TAG, "onChannelClick: package_name 2");
                Log.e(TAG, "onChannelClick: rm is not null");
                System.out.print("onChannelClick: remoteConfigModel" + remoteConfigModel);

                // Recent play is saved only when the remote config turns recent play on and
                // default play off.
                if (remoteConfigModel.isRecent_play() && !remoteConfigModel.isDefault_play()) {
                    Log.e(TAG, "onChannelClick: set  recent");
                    saveRecentChannel(liveChannelModel);
                } else {
                    Log.e(TAG, "onChannelClick: set not recent");
                }
            } else {
                Log.e(TAG, "onChannelClick: rm is  null");
            }
            // The current channel may be an EPG wrapper or a plain model, so its stream id is read
            // through whichever type it is.
            if (liveTVActivity.currentPlayingChannel != null && liveChannelModel.getStream_id().equals(LiveTVActivity.isLiveChannelWithEpg(liveTVActivity.currentPlayingChannel) ? ((LiveChannelWithEpgModel) liveTVActivity.currentPlayingChannel).getLiveTVModel().getStream_id() : ((LiveChannelModel) liveTVActivity.currentPlayingChannel).getStream_id())) {
                Log.e(TAG, "onChannelClick: package_name 3");
                packageName = MyApplication.getInstance().getSettings().getLiveTvPlayer();
                // An active cast session takes priority: the channel goes to the cast device
                // instead of any local player.
                if (AppConstants2.castSession != null) {
                    Log.e(TAG, "onChannelClick: package_name 4");
                    AppUtils.castChannel(liveTVActivity, connectionInfo, liveChannelModel);
                } else {
                    if (packageName.equals(AppConstants.DEFAULT_PLAYER) && package_name.equals(AppConstants.DEFAULT_PLAYER)) {
                        Log.e(TAG, "onChannelClick: package_name 5");
                        liveTVActivity.isPaused = true;

                        liveTVActivity.showFragment(1);
                    } else {
                        Log.e(TAG, "onChannelClick: package_name 6");
                        playChannel(liveChannelModel, packageName);
                    }
                }
            } else {
                Log.e(TAG, "onChannelClick: package_name 7");
                if (package_name.equals(AppConstants.DEFAULT_PLAYER)) {
                    Log.e(TAG, "onChannelClick: package_name 8");
                    // item is the list the adapter was built with, so pos indexes what is on
                    // screen, possibly a search result, not the channels field.
                    liveTVActivity.currentPlayingChannel = item.get(pos);
                    // A FAVOURITES selection, in any letter case, is kept; otherwise the selected
                    // category follows the clicked channel, and later reloads and arrow steps
                    // start from it.
                    if (!liveTVActivity.selectedCategory.equalsIgnoreCase("FAVOURITES")) {
                        Log.e(TAG, "onChannelClick: package_name 9");
                        liveTVActivity.selectedCategory = liveChannelModel.getCategory_name();
                    }

                    liveTVActivity.playChannel(LiveTVActivity.isLiveChannelWithEpg(liveTVActivity.currentPlayingChannel) ? ((LiveChannelWithEpgModel) liveTVActivity.currentPlayingChannel).getLiveTVModel() : ((LiveChannelModel) liveTVActivity.currentPlayingChannel));
                } else {
                    Log.e(TAG, "onChannelClick: package_name 10");
                    playChannel(liveChannelModel, package_name);
                }
            }
        }
    }

    /**
     * Same flow as handleChannelClick, except when the clicked channel is already playing and no
     * cast session exists: then isExternalPlayer picks the target. Without the flag, a default
     * player setting opens the in-app view and any other setting launches that package; with the
     * flag, the package passed in is launched.
     */
    private void handleChannelClickWithFlag(List<BaseModel> item, LiveChannelModel
            liveChannelModel, int pos, String package_name, boolean isExternalPlayer) {
        Log.e(TAG, "onChannelClick: package_name:" + package_name);
        Log.e(TAG, "onChannelClick: remoteConfigModel:" + remoteConfigModel);
        if (liveChannelModel != null) {
            Log.e(TAG, "onChannelClick: package_name 1");
            String packageName;
            if (remoteConfigModel != null) {
                Log.e(TAG, "onChannelClick: package_name 2");
                Log.e(TAG, "onChannelClick: rm is not null");
                System.out.print("onChannelClick: remoteConfigModel" + remoteConfigModel);

                if (remoteConfigModel.isRecent_play() && !remoteConfigModel.isDefault_play()) {
                    Log.e(TAG, "onChannelClick: set  recent");
                    saveRecentChannel(liveChannelModel);
                } else {
                    Log.e(TAG, "onChannelClick: set not recent");
                }
            } else {
                Log.e(TAG, "onChannelClick: rm is  null");
            }
            if (liveTVActivity.currentPlayingChannel != null && liveChannelModel.getStream_id().equals(LiveTVActivity.isLiveChannelWithEpg(liveTVActivity.currentPlayingChannel) ? ((LiveChannelWithEpgModel) liveTVActivity.currentPlayingChannel).getLiveTVModel().getStream_id() : ((LiveChannelModel) liveTVActivity.currentPlayingChannel).getStream_id())) {
                Log.e(TAG, "onChannelClick: package_name 3");
                packageName = MyApplication.getInstance().getSettings().getLiveTvPlayer();
                if (AppConstants2.castSession != null) {
                    Log.e(TAG, "onChannelClick: package_name 4");
                    AppUtils.castChannel(liveTVActivity, connectionInfo, liveChannelModel);
                } else {
                    // For example, a default setting with the flag false shows fragment 1, while
                    // the same setting with the flag true launches package_name.
                    if (packageName.equals(AppConstants.DEFAULT_PLAYER) && !isExternalPlayer) {
                        Log.e(TAG, "onChannelClick: package_name 5");
                        liveTVActivity.isPaused = true;

                        liveTVActivity.showFragment(1);
                    } else if (!isExternalPlayer) {
                        Log.e(TAG, "onChannelClick: package_name 6");
                        playChannel(liveChannelModel, packageName);
                    } else {
                        playChannel(liveChannelModel, package_name);
                    }
                }
            } else {
                Log.e(TAG, "onChannelClick: package_name 7");
                if (package_name.equals(AppConstants.DEFAULT_PLAYER)) {
                    Log.e(TAG, "onChannelClick: package_name 8");
                    liveTVActivity.currentPlayingChannel = item.get(pos);
                    if (!liveTVActivity.selectedCategory.equalsIgnoreCase("FAVOURITES")) {
                        Log.e(TAG, "onChannelClick: package_name 9");
                        liveTVActivity.selectedCategory = liveChannelModel.getCategory_name();
                    }

                    liveTVActivity.playChannel(LiveTVActivity.isLiveChannelWithEpg(liveTVActivity.currentPlayingChannel) ? ((LiveChannelWithEpgModel) liveTVActivity.currentPlayingChannel).getLiveTVModel() : ((LiveChannelModel) liveTVActivity.currentPlayingChannel));
                } else {
                    Log.e(TAG, "onChannelClick: package_name 10");
                    playChannel(liveChannelModel, package_name);
                }
            }
        }
    }

    /**
     * Starts a backward step with one attempt counted.
     */
    private void moveToPreviousChannel() {
        moveToPreviousChannel(1);
    }

    /**
     * Moves selectedCategory to the previous entry of the activity's channels list, wrapping from
     * the first to the last. Archive entries, and entries whose category name lacks "24" while
     * ONLY_24_CATEGORIES is set, are skipped by recursion at most once per entry: with 5 entries,
     * tried runs 1 to 5 and stops, so a list with nothing to show ends on a skipped entry without
     * loading. Locked entries go through the PIN dialog; the rest load through showCategory.
     */
    private void moveToPreviousChannel(int tried) {
        if (liveTVActivity.channels != null && liveTVActivity.indexOfSelectedCategory() != -1) {
            int index = liveTVActivity.indexOfSelectedCategory();
            LiveChannelModel channel;
            if (index == 0) {
                channel = liveTVActivity.channels.get(liveTVActivity.channels.size() - 1);
            } else {
                channel = liveTVActivity.channels.get(index - 1);
            }
            // selectedCategory is set before the checks so that a recursive call, which looks the
            // index up again, continues from the entry just skipped.
            liveTVActivity.selectedCategory = channel.getCategory_name();
            // For example, with ONLY_24_CATEGORIES set, an entry named "Sports" is skipped while
            // one whose name contains "24" can be shown.
            if (channel.isArchive() || (!channel.getCategory_name().contains("24") && AppConstants.ONLY_24_CATEGORIES)) {
                if (tried < liveTVActivity.channels.size())
                    moveToPreviousChannel(tried + 1);
            } else if (channel.isParental_control()) {
                checkParentalControl("left", channel);
            } else {
                showCategory(channel.getCategory_name());
            }
        }
    }

    private void moveToNextChannel() {
        moveToNextChannel(1);
    }

    /**
     * Mirror of the backward step: it moves to the next entry and wraps from the last to the
     * first, so index 4 of 5 goes to 0, with the same skip, recursion limit and PIN rules.
     */
    private void moveToNextChannel(int tried) {
        AppUtils.log("right123_", "onRightClick");
        AppUtils.log("right123_", String.valueOf(liveTVActivity.channels));
        if (liveTVActivity.channels != null && liveTVActivity.indexOfSelectedCategory() != -1) {
            int index = liveTVActivity.indexOfSelectedCategory();
            LiveChannelModel channel;
            if (index == liveTVActivity.channels.size() - 1) {
                channel = liveTVActivity.channels.get(0);
            } else {
                channel = liveTVActivity.channels.get(index + 1);
            }
            liveTVActivity.selectedCategory = channel.getCategory_name();
            if (channel.isArchive()
                    || (!channel.getCategory_name().contains("24") && AppConstants.ONLY_24_CATEGORIES)) {
                if (tried < liveTVActivity.channels.size())
                    moveToNextChannel(tried + 1);
            } else if (channel.isParental_control()) {
                checkParentalControl("right", channel);
            } else {
                showCategory(channel.getCategory_name());
            }
        }
    }

    /**
     * Shows the channels whose name contains text, ignoring case; the first item decides the
     * element type, so the list is expected to hold one type. An empty text matches every named
     * channel, and a null name never matches. The channels field is left unchanged, so the search
     * can be undone.
     */
    private void filterChannels(String text) {
        if (channels != null && !channels.isEmpty()) {
            if (LiveTVActivity.isLiveChannelWithEpg(channels.get(0))) {
                List<LiveChannelWithEpgModel> items = new ArrayList<>();
                for (int index = 0; index < channels.size(); index++) {
                    LiveChannelWithEpgModel channel = (LiveChannelWithEpgModel) channels.get(index);
                    String name = channel.getLiveTVModel().getName();
                    if (name != null && name.toLowerCase().contains(text.toLowerCase())) {
                        items.add(channel);
                    }
                }
                // showChannels focuses the grid, so focus returns to the search box while the
                // search header is open and typing can go on.
                showChannels(new ArrayList<BaseModel>(items));

                if (rl_search_header.getVisibility() == View.VISIBLE)
                    et_search.requestFocus();

            } else {
                List<LiveChannelModel> items = new ArrayList<>();
                for (int index = 0; index < channels.size(); index++) {
                    LiveChannelModel channel = (LiveChannelModel) channels.get(index);
                    String name = channel.getName();
                    if (name != null && name.toLowerCase().contains(text.toLowerCase())) {
                        items.add(channel);
                    }
                }
                showChannels(new ArrayList<BaseModel>(items));

                if (rl_search_header.getVisibility() == View.VISIBLE)
                    et_search.requestFocus();

            }
        }
    }

    /**
     * Sorts the current list in place and redraws the adapter; nothing happens before an adapter
     * exists. Only EPG-wrapped items are compared: 1 orders by number, 3 by name A to Z, 4 by name
     * Z to A, ignoring case. Plain items fall through to the default and compare equal, as do
     * other indexes such as 2, so the stable sort keeps their order. An exception during the sort
     * is swallowed and the list is redrawn as it stands.
     */
    private void sortChannels(final int index) {
        if (channelListAdapter != null) {
            try {
                Collections.sort(channels, new Comparator<BaseModel>() {
                    @Override
                    public int compare(BaseModel first, BaseModel second) {
                        // 1 = by number, 3 = by name ascending, 4 = by name descending
                        switch (index) {
                            case 1:
                                if (LiveTVActivity.isLiveChannelWithEpg(first)) {
                                    // Numbers are subtracted as longs and cast to int; for
                                    // channels 5 and 12 the result is -7, so channel 5 sorts
                                    // first.
                                    return (int) (((LiveChannelWithEpgModel) first).getLiveTVModel().getNum() - ((LiveChannelWithEpgModel) second).getLiveTVModel().getNum());
                                }
                            case 3:
                                if (LiveTVActivity.isLiveChannelWithEpg(first))
                                    return ((LiveChannelWithEpgModel) first).getLiveTVModel().getName().compareToIgnoreCase(((LiveChannelWithEpgModel) second).getLiveTVModel().getName());
                            case 4:
                                if (LiveTVActivity.isLiveChannelWithEpg(first))
                                    return ((LiveChannelWithEpgModel) second).getLiveTVModel().getName().compareToIgnoreCase(((LiveChannelWithEpgModel) first).getLiveTVModel().getName());
                            default:
                                return 0;
                        }
                    }
                });
            } catch (Exception ignored) {
            }
            channelListAdapter.notifyDataSetChanged();
        }
    }

    private void clearSelection() {
    }

    @SuppressLint("StaticFieldLeak")
    private void openCategoryList(final String media_type) {
        if (connectionInfo != null && connectionInfo.getType().equals("portal")) {
            new BackgroundTask<Void, Void>() {
                // Set by doInBackground when the stored count for media_type is above zero;
                // onPostExecute reads it to choose the next activity.
                public boolean categoryDataAvailable = false;

                @Override
                public Void doInBackground(Void... voids) {
                    if (connectionInfo.getType().equals("portal")) {
                        if (media_type.equals("live")) {
                            // Counts are per connection uid, so rows stored for another connection
                            // do not count.
                            if (AppRepository.initialize(getActivity(LiveClassicFragment2.this)).getLiveChannelCount(connectionInfo.getUid()) > 0) {
                                categoryDataAvailable = true;
                            }
                        } else if (media_type.equals("movie")) {
                            if (AppRepository.initialize(getActivity(LiveClassicFragment2.this)).getVodCount(connectionInfo.getUid()) > 0) {
                                categoryDataAvailable = true;
                            }
                        } else if (media_type.equals("series")) {
                            if (AppRepository.initialize(getActivity(LiveClassicFragment2.this)).getSeriesCount(connectionInfo.getUid()) > 0) {
                                categoryDataAvailable = true;
                            }

                        }
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    Intent intent;
                    if (categoryDataAvailable) {
                        intent = new Intent(getActivity(LiveClassicFragment2.this), CategoryListActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfo);
                    } else {
                        intent = new Intent(getActivity(LiveClassicFragment2.this), FetchDataActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfo);
                        intent.putExtra("fromMain", true);
                    }
                    // media_type is passed on in both cases so the next screen opens the same kind
                    // of content.
                    intent.putExtra("media_type", media_type);
                    startActivity(intent);
                    getActivity(LiveClassicFragment2.this).finish();
                }
            }.execute();
        } else {
            Intent intent = new Intent(liveTVActivity, CategoryListActivity.class);
            intent.putExtra("connectionInfoModel", connectionInfo);
            intent.putExtra("media_type", media_type);
            startActivity(intent);
            liveTVActivity.finish();
        }
    }

    /**
     * Null names are ignored. Otherwise the header shows the radiochannels string and both
     * category arrows are hidden before the load, so stepping between categories is left to the
     * D-pad keys handled in handleKeyEvent.
     */
    private void showCategory(String category_name) {
        AppUtils.log("key123_" + "currentlyPlayingModel", String.valueOf(category_name));
        if (category_name != null) {
            channelCategoryNameTV.setText(liveTVActivity.getResources().getString(R.string.radiochannels));
            imageViewRightCategory.setVisibility(View.GONE);
            imageViewLeftCategory.setVisibility(View.GONE);
            loadChannelsForCategory(category_name);
        }
    }

    /**
     * Builds the header menu again each time, dismissing any open one first so only one popup
     * exists, and drops it below v. listener receives the index picked in the sort dialog. Each
     * item closes the popup before acting, except refresh, which starts the category refresh with
     * the toast flag set and leaves the popup open.
     */
    private void showPopupMenu(View v, final UpdateCallbacks.IntSelectListener listener) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) liveTVActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.layout_popup_header, null);
        LinearLayout linear_home = popupView.findViewById(R.id.linear_home);
        LinearLayout linear_sorting = popupView.findViewById(R.id.linear_sorting);
        LinearLayout linear_refresh_data = popupView.findViewById(R.id.linear_refresh_data);
        LinearLayout linear_refresh_epg_data = popupView.findViewById(R.id.linear_refresh_epg_data);
        LinearLayout linear_settings = popupView.findViewById(R.id.linear_settings);
        LinearLayout linear_logout = popupView.findViewById(R.id.linear_logout);
        LinearLayout linear_close = popupView.findViewById(R.id.linear_close);
        LinearLayout archive_layout = popupView.findViewById(R.id.linear_archive);
        LinearLayout linear_refresh = popupView.findViewById(R.id.linear_refresh);
        TextView txtrefrshwhat = popupView.findViewById(R.id.txtrefrshwhat);
        txtrefrshwhat.setText(R.string.refresh_channels);
        archive_layout.setVisibility(View.VISIBLE);
        linear_refresh.setVisibility(View.VISIBLE);
        LinearLayout linear_report_app = popupView.findViewById(R.id.linear_report_app);
        RemoteConfigModel config = MyApplication.getRemoteConfig();
        // The report item is shown only when LiveClassicFragment.hasReportEmail accepts the remote
        // config.
        if (app.live.classic.LiveClassicFragment.hasReportEmail(config)) {
            linear_report_app.setVisibility(View.VISIBLE);
        } else {
            linear_report_app.setVisibility(View.GONE);
        }

        linear_report_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getMenuPopup(LiveClassicFragment2.this) != null) {
                    getMenuPopup(LiveClassicFragment2.this).dismiss();
                }
                new ChannelReporter().reportApp(getActivity(LiveClassicFragment2.this), connectionInfo, "openPopup live radio");

            }
        });
        // Flips archive mode and reloads, so the category is queried again through the group
        // lookup instead of the label lookup, or back the other way.
        archive_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getMenuPopup(LiveClassicFragment2.this) != null) {
                    getMenuPopup(LiveClassicFragment2.this).dismiss();
                }
                if (MyApplication.getInstance().getSettings().isArchiveMode()) {
                    MyApplication.getInstance().getSettings().setArchiveMode(false);
                } else {
                    MyApplication.getInstance().getSettings().setArchiveMode(true);

                }
                reloadLiveData(LiveClassicFragment2.this);
            }
        });

        linear_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                refreshLiveChannels(LiveClassicFragment2.this, true);

            }
        });
        linear_sorting.setVisibility(View.VISIBLE);
        // Created as focusable, so it takes D-pad focus and key presses while it is open.
        popupWindow = new PopupWindow(popupView,
                (int) liveTVActivity.getResources().getDimension(R.dimen.popup_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Captured once so the item handlers use the connection that was current when the menu
        // opened.
        final ConnectionInfoModel infoModel = connectionInfo;

        linear_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getMenuPopup(LiveClassicFragment2.this) != null) {
                    getMenuPopup(LiveClassicFragment2.this).dismiss();
                }
                if (infoModel != null) {
                    // Opens only when a connection was captured; the popup has been closed either
                    // way.
                    Intent intent = new Intent(getActivity(LiveClassicFragment2.this), DashBoardActivity.class);
                    intent.putExtra("connectionInfoModel", infoModel);
                    getActivity(LiveClassicFragment2.this).startActivity(intent);
                }
            }
        });
        linear_sorting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getMenuPopup(LiveClassicFragment2.this) != null) {
                    getMenuPopup(LiveClassicFragment2.this).dismiss();
                }
                // The sort dialog's result goes to listener, which onClick wires to applySort.
                if (listener != null)
                    DialogHelper.showSortDialog(getActivity(LiveClassicFragment2.this), listener, getActivity(LiveClassicFragment2.this).mediaType);
            }
        });
        if (MyApplication.getInstance().getSettings().isSettingsHidden()) {
            linear_settings.setVisibility(View.GONE);
        } else {
            linear_settings.setVisibility(View.VISIBLE);
        }
        linear_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getMenuPopup(LiveClassicFragment2.this) != null) {
                    getMenuPopup(LiveClassicFragment2.this).dismiss();
                }
                // Settings open directly when the config allows it, behind a password dialog when
                // that variant is allowed, and otherwise only a no-permission toast appears; in
                // the dialog, the negative callback is the one that opens settings.
                if (AppUtils.canOpenSettings(config)) {

                    Intent intent = new Intent(getActivity(LiveClassicFragment2.this), SettingListActivity.class);
                    intent.putExtra("connectionInfoModel", infoModel);
                    getActivity(LiveClassicFragment2.this).startActivity(intent);
                } else if (AppUtils.canOpenSettingsWithPassword(config)) {
                    DialogHelper.showPasswordDialog(getActivity(LiveClassicFragment2.this), new UpdateCallbacks.DialogRetryListener() {
                        @Override
                        public void onPositive(Dialog dialog) {

                        }

                        @Override
                        public void onNegative(Dialog dialog) {
                            Intent intent = new Intent(getActivity(LiveClassicFragment2.this), SettingListActivity.class);
                            intent.putExtra("connectionInfoModel", infoModel);
                            getActivity(LiveClassicFragment2.this).startActivity(intent);
                        }
                    });
                } else {
                    Toast.makeText(getActivity(LiveClassicFragment2.this), getActivity(LiveClassicFragment2.this).getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                }


            }
        });

        linear_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getMenuPopup(LiveClassicFragment2.this) != null) {
                    getMenuPopup(LiveClassicFragment2.this).dismiss();
                }
            }
        });
        if (popupWindow != null && v != null) {
            popupWindow.showAsDropDown(v, 0, 0);
        }
    }

    /**
     * Launches an external player on a channel. A stream id that already contains "http" is used
     * as the URL as it is; otherwise AppUtils.buildStreamUrl builds a live URL with the ts
     * extension from the connection. A null URL launches nothing.
     */
    private void playChannel(LiveChannelModel channel, String package_name) {
        String streamURL;
        if (channel.getStream_id().contains("http")) {
            streamURL = channel.getStream_id();
        } else {
            streamURL = AppUtils.buildStreamUrl(liveTVActivity, connectionInfo, "live", channel.getStream_id(), "ts");
        }
        if (streamURL != null) {
            AppUtils.launchExternalPlayer(liveTVActivity, package_name, streamURL);
        }
    }

    /**
     * Rebuilds the list with a new adapter around the list given, which may be the full category
     * or a search result, sets the layout, selects the playing channel and wires selection to the
     * info panel. An empty or null list shows the no-channel message instead.
     */
    private void showChannels(final List<BaseModel> channels) {

        // Held in a one-element array so the anonymous selection listener can replace it; it
        // tracks which row view carries the selected state, so only one row is marked.
        final View[] lastView = {null};
        if (channels != null && channels.size() > 0) {
            channelsGridView.setVisibility(View.VISIBLE);
            noChannelTV.setVisibility(View.GONE);
            // The adapter callbacks use the list passed in, so their indexes match what is on
            // screen even during a search.
            channelListAdapter = new ChannelListAdapter(liveTVActivity, channels, liveTVActivity.currentPlayingChannel, true, new ChannelListAdapter.ChannelClickListener() {
                @Override
                public void onChannelClick(RecyclerView.ViewHolder holder, LiveChannelModel channel, int index) {
                    // A plain click always requests the default player, then updates the info
                    // panel for the clicked row.
                    dispatchChannelClick(LiveClassicFragment2.this, channels, channel, index, AppConstants.DEFAULT_PLAYER);
                    updateCurrentChannel(LiveClassicFragment2.this, channels.get(index));
                }

                @Override
                public void onChannelClickWithPlayer(RecyclerView.ViewHolder holder, LiveChannelModel channel, int index, String package_name, boolean playExternalPlayer) {
                    dispatchChannelClickWithFlag(LiveClassicFragment2.this, channels, channel, index, package_name, playExternalPlayer);

                }

                @Override
                public void onChannelFocused(int channelIndex) {

                }

                @Override
                public void onChannelLongPressed(int channelIndex) {

                }
            }, connectionInfo);
            // TV devices use the grid's own single-column mode without wrap-around; others get a
            // one-column GridLayoutManager.
            if (AppUtils.isTvDevice(liveTVActivity)) {
                channelsGridView.setNumColumns(1);
                channelsGridView.setLoop(false);
            } else {
                channelsGridView.setLayoutManager(new GridLayoutManager(liveTVActivity, 1));
            }
            channelsGridView.setPreserveFocusAfterLayout(true);
            channelsGridView.setAdapter(channelListAdapter);
            // Selects the playing channel when it is in this list; otherwise the grid keeps its
            // default position.
            int pos = liveTVActivity.indexOfCurrentChannel(channels);
            if (pos != -1)
                channelsGridView.setSelectedPosition(pos);

            channelsGridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                    // The cast fails if the holder is not a ChannelViewHolder; the finally block
                    // still updates the info panel and selectedPosition for that position.
                    try {
                        if (lastView[0] != null)
                            lastView[0].setSelected(false);
                        View view = ((ChannelListAdapter.ChannelViewHolder) child).itemView;
                        lastView[0] = view;
                        lastView[0].setSelected(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        updateCurrentChannel(LiveClassicFragment2.this, channels.get(position));
                        selectedPosition = position;
                    }
                }
            });
            channelsGridView.requestFocus();
            // The panel is filled for the playing channel here, which may not be in this list;
            // later row selections replace it.
            showEpgInfo(liveTVActivity.currentPlayingChannel);
        } else {
            // An empty result hides the grid and focuses the no-channel text, whose id
            // handleKeyEvent accepts, so up, left and right still work.
            channelsGridView.setVisibility(View.GONE);
            noChannelTV.setVisibility(View.VISIBLE);
            noChannelTV.requestFocus();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void saveRecentChannel(final LiveChannelModel channel) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                AppRepository.initialize(getActivity(LiveClassicFragment2.this))
                        .updateLiveChannelCategoryFlag(channel.getConnection_id(), channel.getStream_id());
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

            }
        }.execute();
    }


    /**
     * Fills the info panel from an EPG-wrapped channel: its name, then up to three programmes that
     * have not ended, taken in list order as current, next and the one after. A null or plain
     * model leaves the panel as it is. If the list is empty or every programme has ended, the text
     * is cleared and the no-EPG message shows.
     */
    private void showEpgInfo(BaseModel liveChannelWithEpgModel) {
        if ((liveChannelWithEpgModel != null) && LiveTVActivity.isLiveChannelWithEpg(liveChannelWithEpgModel)) {
            LiveChannelWithEpgModel liveChannelWithEpgModel1 = (LiveChannelWithEpgModel) liveChannelWithEpgModel;
            LiveChannelModel liveChannelModel = liveChannelWithEpgModel1.getLiveTVModel();
            channelNameTV.setText(liveChannelModel.getName());
            channelNameTV.setSelected(true);
            if (liveChannelWithEpgModel1.getEpg_list() != null && liveChannelWithEpgModel1.getEpg_list().size() > 0) {
                noEPGTV.setVisibility(View.GONE);
                ll_epgdetails.setVisibility(View.VISIBLE);
                boolean isEpgAvailable = false;
                int index = 0;
                // The next rows are cleared first, so a channel with fewer upcoming
                // entries does not keep the previous channel's titles.
                nextEpgName.setText("");
                nextEpgTime.setText("");
                next_progrmm2.setText("");
                next_progrmm_time2.setText("");
                for (int e = 0; e < liveChannelWithEpgModel1.getEpg_list().size(); e++) {
                    EPGModel epgModel = liveChannelWithEpgModel1.getEpg_list().get(e);

                    // Only the end time is compared with now; the first unfinished entry in list
                    // order fills the current row, and entries after the third are ignored.
                    if (!(epgModel.getEnd_time() > System.currentTimeMillis())) {
                        continue;
                    }
                    if (index == 0) {
                        index++;
                        isEpgAvailable = true;
                        currentEpgName.setText(epgModel.getProgramme_title());
                        currentEpgDescription.setText(epgModel.getProgramme_desc());

                        currentEpgTime.setText(String.format("%s - %s",
                                timeFormat.format(epgModel.getStart_time()),
                                timeFormat.format(epgModel.getEnd_time())));
                        // The bar works in milliseconds: for a 20:00 to 21:00 programme seen at
                        // 20:15, max is 3,600,000 and progress 900,000, a quarter full. The int
                        // casts hold spans of up to about 24 days.
                        long startSore = epgModel.getStart_time();
                        long endSore = epgModel.getEnd_time();
                        long diff = endSore - startSore;
                        long currentDiff = System.currentTimeMillis() - startSore;
                        int totalSecond = (int) (diff);
                        int currentSecond = (int) (currentDiff);
                        EPGProgressBar.setMax(totalSecond);
                        EPGProgressBar.setProgress(currentSecond);
                    } else if (index == 1) {
                        index++;
                        isEpgAvailable = true;
                        nextEpgName.setText(epgModel.getProgramme_title());
                        nextEpgTime.setText(String.format("%s - %s",
                                timeFormat.format(epgModel.getStart_time()),
                                timeFormat.format(epgModel.getEnd_time())));
                    } else if (index == 2) {
                        index++;
                        isEpgAvailable = true;
                        next_progrmm2.setText(epgModel.getProgramme_title());
                        next_progrmm_time2.setText(String.format("%s - %s",
                                timeFormat.format(epgModel.getStart_time()),
                                timeFormat.format(epgModel.getEnd_time())));
                    }
                }
                // Reached when every programme has ended: all rows are blanked so no earlier
                // channel's programmes stay on screen.
                if (!isEpgAvailable) {
                    currentEpgName.setText("");
                    currentEpgDescription.setText("");
                    currentEpgTime.setText("");
                    nextEpgName.setText("");
                    nextEpgTime.setText("");
                    next_progrmm2.setText("");
                    next_progrmm_time2.setText("");
                    noEPGTV.setVisibility(View.VISIBLE);
                    ll_epgdetails.setVisibility(View.GONE);
                }
            } else {
                noEPGTV.setVisibility(View.VISIBLE);
                ll_epgdetails.setVisibility(View.GONE);
            }
        }
    }

    /**
     * In television UI mode the whole cast frame is hidden; otherwise one cast button shows, on
     * when a cast session exists and off when not. It runs from bindViews, so a later session
     * change needs another call to update the buttons.
     */
    public void configureCastVisibility() {
        boolean isTvMode = false;
        UiModeManager uiModeManager = (UiModeManager) liveTVActivity.getSystemService(Context.UI_MODE_SERVICE);

        // A null UiModeManager counts as not being in TV mode.
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            isTvMode = true;
            AppUtils.log("yiMode123_", String.valueOf(uiModeManager.getCurrentModeType()));
        }
        if (!isTvMode) {
            if (AppConstants2.castSession != null) {
                btn_cast_on.setVisibility(View.VISIBLE);
                btn_cast_off.setVisibility(View.GONE);
            } else {
                btn_cast_on.setVisibility(View.GONE);
                btn_cast_off.setVisibility(View.VISIBLE);
            }
        } else {
            frame_cast.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveTVActivity = (LiveTVActivity) getActivity();
        connectionInfo = liveTVActivity.connectionInfo;
        remoteConfigModel = MyApplication.getInstance().getSettings().getRemoteConfig();
        timeFormat = AppUtils.getTimeFormat(liveTVActivity);
        // EPG times are shown in the time zone chosen in settings, not the device zone.
        timeFormat.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getSettings().getTimeZone()));
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_radio, container, false);
        // Binding comes before loadLiveData because its background load ends in showChannels,
        // which uses the bound views.
        bindViews(view);
        loadLiveData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the monitor last assigned by loadLiveData.
        speedMonitor.stop();
    }


    /**
     * On API 23 and later, requests write storage permission with request code 1 when it is
     * missing and lets onRequestPermissionsResult continue; when it is granted, or on older
     * versions, the selected category loads at once.
     */
    public void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(liveTVActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                showCategory(liveTVActivity.selectedCategory);
            }
        } else {
            showCategory(liveTVActivity.selectedCategory);
        }
    }

    /**
     * The speed listener is removed while paused so samples do not update a hidden view; onResume
     * adds it back.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (speedMonitor != null)
            speedMonitor.removeListener(listenSpeedCallbacks);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 is the storage request; the category loads whatever the answer, which is only
        // logged.
        switch (requestCode) {
            case 1:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Log.e(TAG, "onRequestPermissionsResult: permission done");
                } else {
                    Log.e(TAG, "onRequestPermissionsResult: permission not  done");
                }
                showCategory(liveTVActivity.selectedCategory);
                break;
        }
    }

    /**
     * Returns true when it used the back press: an open search is closed, the top bar restored,
     * the text cleared and the full list shown again. Otherwise it returns false so the caller
     * handles back.
     */
    public boolean handleBackPress() {
        if (rl_search_header != null && rl_search_header.getVisibility() == View.VISIBLE) {
            rl_search_header.setVisibility(View.GONE);
            rl_channel_top.setVisibility(View.VISIBLE);
            et_search.setText("");
            showChannels(channels);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (speedMonitor != null)
            speedMonitor.addListener(listenSpeedCallbacks);
    }

    /**
     * Handles D-pad presses passed on by the activity, acting on key down only and returning true
     * when it used the key. Up on the top row or on the no-channel text moves focus to the search
     * box if open, else the search button; left and right on a row or that text step to the
     * previous or next category. Anything else returns false so normal focus movement goes on.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        AppUtils.log("keycode12as3_", String.valueOf(keyCode));
        AppUtils.log("keycode12as3_" + "getCurrentFocus", String.valueOf(liveTVActivity.getCurrentFocus()));
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                // With no focused view there is nothing to compare, so the key is left to the
                // system.
                if (liveTVActivity.getCurrentFocus() == null) {
                    return false;
                }

                if (liveTVActivity.getCurrentFocus() != null) {
                    // Only the top row hands focus upward; on lower rows the key is left to the
                    // grid's own movement.
                    if (selectedPosition == 0 && (liveTVActivity.getCurrentFocus().getId() == R.id.ll_live_channel_item || liveTVActivity.getCurrentFocus().getId() == R.id.live_classic_no_channel)) {
                        if (rl_search_header.getVisibility() == View.VISIBLE) {
                            et_search.requestFocus();
                        } else {
                            live_search.requestFocus();
                        }
                        return true;
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                if (liveTVActivity.getCurrentFocus() != null) {
                    if (liveTVActivity.getCurrentFocus().getId() == R.id.ll_live_channel_item || liveTVActivity.getCurrentFocus().getId() == R.id.live_classic_no_channel) {
                        moveToPreviousChannel();
                        return true;
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                if (liveTVActivity.getCurrentFocus() != null) {
                    if (liveTVActivity.getCurrentFocus().getId() == R.id.ll_live_channel_item || liveTVActivity.getCurrentFocus().getId() == R.id.live_classic_no_channel) {
                        moveToNextChannel();
                        return true;
                    }
                }
            }
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        // Handles every view registered in bindViews.
        switch (v.getId()) {
            case R.id.iv_left_category:
                moveToPreviousChannel();
                break;

            case R.id.iv_right_category:
                moveToNextChannel();

                break;
            // The top bar becomes INVISIBLE rather than GONE, so it keeps its space while the
            // search header shows.
            case R.id.live_search:
                rl_channel_top.setVisibility(View.INVISIBLE);
                rl_search_header.setVisibility(View.VISIBLE);
                et_search.requestFocus();

                break;

            case R.id.live_menu:
                // The listener takes the sort dialog's index and applies it to the current list.
                showPopupMenu(v, new UpdateCallbacks.IntSelectListener() {
                    @Override
                    public void onSelect(Dialog dialog, int index) {
                        applySort(LiveClassicFragment2.this, index);
                    }
                });

                break;
            // The off button only offers the rewarded unlock dialog: for unsubscribed users, when
            // a rewarded ad object exists, the in-app subscription status is set and the ad is
            // ready; otherwise the click does nothing.
            case R.id.btn_cast_off:
                if (!liveTVActivity.remoteConfig.isIs_subscribed()) {
                    if (liveTVActivity.rewardedAd != null &&
                            liveTVActivity.remoteConfig.getSub_in_app_status()) {
                        if (AppUtils.isRewardedAdReady(liveTVActivity.rewardedAd)) {
                            AppUtils.showRewardedAdDialog(liveTVActivity,
                                    liveTVActivity.getString(R.string.str_rewarded_unlock_cast_header),
                                    liveTVActivity.getString(R.string.str_rewarded_unlock_cast_text),
                                    liveTVActivity.rewardedAd);
                        }
                    }
                }

                break;
            // Cancel clears the query and shows the full list but keeps the search header open;
            // the back arrow also restores the top bar.
            case R.id.btn_search_cancel:
                et_search.setText("");
                showChannels(channels);

                break;
            case R.id.iv_search_back:
                et_search.setText("");
                showChannels(channels);

                rl_channel_top.setVisibility(View.VISIBLE);
                rl_search_header.setVisibility(View.GONE);
                break;

            // Tapping the preview marks the activity paused and switches it to fragment 1, as
            // clicking the playing channel with the default player does.
            case R.id.player_view:
                liveTVActivity.isPaused = true;

                liveTVActivity.showFragment(1);

                break;
        }

    }

    @SuppressLint("StaticFieldLeak")
    public class ChannelFetchTask extends AsyncTask<String, String, Void> {

        /**
         * 1 after a body was read and passed to parseChannels, 0 otherwise; message holds the
         * error text shown when it is 0.
         */
        public int access = 0;
        public String message = "";
        /**
         * Category map given at creation, used to give each channel its category name and default
         * index.
         */
        public HashMap<String, String> hashMap;
        /**
         * Byte count of the last read, -1 at the end of the stream.
         */
        private long read;

        public ChannelFetchTask(HashMap<String, String> categoryNameList) {
            this.hashMap = categoryNameList;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... strings) {
            if (!isCancelled()) {
                // A URL without "http" is rejected with the invalid-URL message before any request
                // is made.
                if (strings[0] != null && strings[0].contains("http")) {


                    MultipartBody formBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("username", FetchDataActivity.getlivetvUsername(AppConstants.ONLY_24_CATEGORIES, connectionInfo))
                            .addFormDataPart("password", FetchDataActivity.getlivetvPassword(AppConstants.ONLY_24_CATEGORIES, connectionInfo))
                            .addFormDataPart("action", "get_live_streams")
                            .build();
                    Request.Builder builder = new Request.Builder();
                    builder.url(strings[0]);
                    builder.post(formBody);
                    Request request = builder.build();

                    // Besides the custom spec, the standard MODERN_TLS and CLEARTEXT specs are
                    // allowed; CLEARTEXT is what lets plain http URLs connect.
                    List<okhttp3.ConnectionSpec> specs = new ArrayList<>();
                    specs.add(new okhttp3.ConnectionSpec.Builder(okhttp3.ConnectionSpec.MODERN_TLS)
                            .supportsTlsExtensions(true)
                            .tlsVersions(okhttp3.TlsVersion.TLS_1_2, okhttp3.TlsVersion.TLS_1_1, okhttp3.TlsVersion.TLS_1_0)
                            .cipherSuites(okhttp3.CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, okhttp3.CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256, okhttp3.CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA, okhttp3.CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA)
                            .build());
                    specs.addAll(Arrays.asList(okhttp3.ConnectionSpec.MODERN_TLS, okhttp3.ConnectionSpec.CLEARTEXT));

                    // Hostname checks are passed to the platform's default verifier; the
                    // three-minute timeouts cover connecting, reading and writing.
                    okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder()
                            .hostnameVerifier(new HostnameVerifier() {
                                @Override
                                public boolean verify(String s, SSLSession sslSession) {
                                    HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                                    return hv.verify(s, sslSession);
                                }
                            }).connectionSpecs(specs).connectTimeout(3, TimeUnit.MINUTES)
                            .readTimeout(3, TimeUnit.MINUTES)
                            .writeTimeout(3, TimeUnit.MINUTES)
                            .build();
                    try {
                        HttpSetup.prepare();
                        Response response = client.newCall(request).execute();
                        // networkResponse is null when the response came without a network call,
                        // for example from a cache; that case is reported as a server error.
                        if (response.networkResponse() != null) {

                            final int i = response.networkResponse().code();
                            AppUtils.log("LiveClassicFragment" + "fetch1231_status", String.valueOf(i));
                            // A 401 body is read and parsed like a 200; any other code closes the
                            // response and reports no internet connection.
                            if (i == 200 || i == 401) {
                                if (response.body() != null) {
                                    InputStream is = response.body().byteStream();
                                    long fileLength = response.body().contentLength();
                                    AppUtils.log("LiveClassicFragment" + "fetch1231_lengthoffile", String.valueOf(fileLength));
                                    // The body is buffered fully in memory in 8 KiB reads.
                                    // Progress is a percentage of contentLength: with 40,000
                                    // bytes, after 16,384 bytes it publishes "40"; an unknown
                                    // length of -1 publishes an empty string.
                                    byte data[] = new byte[8 * 1024];
                                    long progress = 0;
                                    ByteArrayOutputStream builder1 = new ByteArrayOutputStream();
                                    while ((read = is.read(data)) != -1) {
                                        progress += read;
                                        builder1.write(data, 0, (int) read);
                                        if (fileLength == -1) {
                                            publishProgress("");
                                        } else {
                                            publishProgress((int) ((progress * 100) / fileLength) + "");
                                        }
                                    }
                                    AppUtils.log("LiveClassicFragment" + "fetch1231_stringBuilder", builder1.toString("UTF-8"));
                                    // parseChannels catches JSON errors itself, so access still
                                    // becomes 1 when the body is not a JSON array.
                                    parseChannels(builder1.toString("UTF-8"));
                                    is.close();
                                    access = 1;
                                } else {
                                    access = 0;
                                    // A missing body is reported as an internal server error.
                                    message = getActivity(LiveClassicFragment2.this).getString(R.string.str_error_internal_server_error);
                                }
                            } else {
                                response.close();
                                access = 0;
                                message = getActivity(LiveClassicFragment2.this).getString(R.string.str_error_no_internet_connection);
                            }

                        } else {
                            access = 0;
                            message = getActivity(LiveClassicFragment2.this).getString(R.string.str_error_internal_server_error);
                        }
                    } catch (Exception e) {
                        access = 0;
                        e.printStackTrace();
                        AppUtils.log("LiveClassicFragment" + "fetch1231_eeeee", String.valueOf(e));
                        message = getActivity(LiveClassicFragment2.this).getString(R.string.str_error_internal_server_error);
                    }
                } else {
                    access = 0;
                    message = getActivity(LiveClassicFragment2.this).getString(R.string.str_error_invalid_url);
                }
            }
            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onProgressUpdate(String... percent) {
            super.onProgressUpdate(percent);
        }


        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A failure closes the spinner and shows message. A success shows a toast and opens
            // the category list only for refreshes started with the toast flag; otherwise nothing
            // is shown here.
            if (access == 0) {
                if (dialog != null)
                    dialog.dismiss();
                Toast.makeText(getActivity(LiveClassicFragment2.this),
                        message, Toast.LENGTH_LONG).show();
            } else if (isShowRefreshToast(LiveClassicFragment2.this)) {
                Toast.makeText(getActivity(LiveClassicFragment2.this),
                        getActivity(LiveClassicFragment2.this).getResources().getString(R.string.refresh_complated),
                        Toast.LENGTH_SHORT).show();
                // openCategories finishes the activity, so a flagged refresh leaves this screen.
                openCategories(LiveClassicFragment2.this, "live");
            }
        }

        /**
         * Turns the stream list into LiveChannelModel rows for this connection, replaces the
         * stored live channels through updateLiveChannelsForConnection and then stamps the update
         * time. Missing keys leave fields unset, and a "created_live" stream type is saved as
         * "live". A JSONException stops the parse before anything is stored.
         */
        public void parseChannels(String jsonArray) {
            try {
                JSONArray jsonArray1 = new JSONArray(jsonArray);
                List<LiveChannelModel> channelsTemp = new ArrayList<>();
                // Favourite names are read before the stored channels are replaced, so favourite
                // flags carry over the refresh by name.
                ArrayList<String> favouriteNameList = getFavouriteNames(LiveClassicFragment2.this);
                AppUtils.log("previouslyFavourite123_", String.valueOf(Arrays.asList(favouriteNameList)));
                for (int index = 0; index < jsonArray1.length(); index++) {
                    JSONObject jsonObject = jsonArray1.getJSONObject(index);
                    LiveChannelModel channel = new LiveChannelModel();
                    boolean isFavourite = false;
                    // Every channel gets this connection's uid, the same uid passed to
                    // updateLiveChannelsForConnection below.
                    channel.setConnection_id(connectionInfo.getUid());
                    if (jsonObject.has("num")) {
                        channel.setNum(jsonObject.getLong("num"));
                    }
                    if (jsonObject.has("name")) {
                        channel.setName(jsonObject.getString("name"));
                    }
                    if (jsonObject.has("stream_type")) {
                        channel.setStream_type(jsonObject.getString("stream_type").equals("created_live") ? "live" : jsonObject.getString("stream_type"));
                    }
                    if (jsonObject.has("stream_id")) {
                        channel.setStream_id(jsonObject.getString("stream_id"));
                    }
                    if (jsonObject.has("stream_icon")) {
                        channel.setStream_icon(jsonObject.getString("stream_icon"));
                    }
                    if (jsonObject.has("epg_channel_id")) {
                        channel.setEpg_channel_id(jsonObject.getString("epg_channel_id"));
                    }
                    if (jsonObject.has("added")) {
                        channel.setAdded(jsonObject.getString("added"));
                    }
                    if (jsonObject.has("category_id")) {
                        // Only string category ids are looked up; any other JSON type, such as a
                        // number or null, makes the channel Uncategorised. With no map at all, the
                        // id is kept but no name or index is set.
                        if (jsonObject.get("category_id") instanceof String) {
                            channel.setCategory_id(jsonObject.getString("category_id"));
                            if (hashMap != null) {
                                String value = hashMap.get(channel.getCategory_id());
                                // Values come from categoryCallback as "<name>_<position>":
                                // "News_HD_2" gives name "News_HD" and index 2. An id missing from
                                // the map falls to Uncategorised.
                                if (value != null && value.contains("_")) {
                                    // stored as "<category name>_<index>"
                                    String category_name = value.substring(0, value.lastIndexOf("_"));
                                    AppUtils.log("category123_" + "category_name", category_name);
                                    // Values built by onResponse end in an underscore and the
                                    // position, so the text after the last underscore is a number.
                                    int default_category_index = Integer.parseInt(value.substring(value.lastIndexOf("_") + 1));
                                    AppUtils.log("category123_" + "default_category_index", String.valueOf(default_category_index));
                                    channel.setCategory_name(category_name);
                                    channel.setDefault_category_index(default_category_index);

                                } else {
                                    assignUncategorised(LiveClassicFragment2.this, channel);
                                }
                            }
                        } else {
                            assignUncategorised(LiveClassicFragment2.this, channel);
                        }
                    }
                    if (jsonObject.has("custom_sid")) {
                        channel.setCustom_sid(jsonObject.getString("custom_sid"));
                    }

                    if (jsonObject.has("tv_archive")) {
                        channel.setTv_archive(jsonObject.getString("tv_archive"));
                    }

                    if (jsonObject.has("direct_source")) {
                        channel.setDirect_source(jsonObject.getString("direct_source"));
                    }

                    if (jsonObject.has("tv_archive_duration")) {
                        channel.setTv_archive_duration(jsonObject.getString("tv_archive_duration"));
                    }

                    AppUtils.log("previouslyFavourite123_" + "getName", String.valueOf(channel.getName()));
                    // Matching is by exact name, so every channel that shares a favourite's name
                    // is flagged.
                    if (favouriteNameList != null && favouriteNameList.size() > 0 && favouriteNameList.contains(channel.getName())) {
                        AppUtils.log("previouslyFavourite123_" + "getName", "iffff");

                        isFavourite = true;
                    }
                    channel.setFavourite(isFavourite);
                    channelsTemp.add(channel);
                }
                AppRepository.initialize(getActivity(LiveClassicFragment2.this))
                        .updateLiveChannelsForConnection(channelsTemp, connectionInfo.getUid());

                // The timestamp is written after the channels, and only when the parse got this
                // far.
                AppRepository.initialize(getActivity(LiveClassicFragment2.this)).updateLastUpdateTime(System.currentTimeMillis(), connectionInfo.getUid());

            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.log("LiveClassicFragment" + "_eeee", String.valueOf(e));

            }
        }


        @Override
        public void onCancelled(Void result) {
        }
    }

}

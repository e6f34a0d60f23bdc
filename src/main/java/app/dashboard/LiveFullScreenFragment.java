/*
 * Drives a full-screen live TV overlay for the host LiveTVActivity, which owns the player and
 * forwards key and back events through onKeyDownCode and onBackPressed. Channel lists for a
 * category come from the host's channelsByCategory cache or from AppRepository on a
 * BackgroundTask. They are sorted by the saved order and shown in a grid whose selection fills an
 * info bar with the current and next two EPG entries. Shared state is channelList plus two
 * indexes: up/down step currentChannelIndex and play it after two idle seconds, while the
 * favourite, lock, record and report buttons act on lastSelectedIndex. Each open panel is stored
 * in focusedView, and hideInfoRunnable closes it 15 seconds after the latest scheduleHide call.
 * Digit keys collect a channel number for a delayed lookup, a catch-up panel requests today's
 * archived shows for the playing channel by POST with one GET retry, and a SpeedMonitor reports
 * transfer speeds while the fragment is resumed.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.google.gson.Gson;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.LiveTVActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.activities.VideoPlayerActivity;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.CatchupShowModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.PlayerModel;
import com.dorvobex.iptv.player.models.mode_code.ModelServerinfo;
import com.dorvobex.iptv.player.views.LiveVerticalGridView;
import com.dorvobex.iptv.player.views.WDate;
import com.dorvobex.iptv.player.views.WDigitalClock;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

import app.adapters.CatchUpAdapter;
import app.adapters.ChannelListAdapter;
import app.common.AppConstants;
import app.common.CoordinateCallback;
import app.common.SpeedMonitor;
import app.common.AppUtils;
import app.data.AppRepository;
import app.model.holder.FlaggedModelHolder;
import app.model.holder.FlaggedModelWithDefault;
import app.ui.DialogHelper;
import app.ui.UpdateCallbacks;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import lib.net.callback.ApiCallback;
import app.service.report.ChannelReporter;
import app.task.BackgroundTask;
import lib.net.request.HttpRequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

public class LiveFullScreenFragment extends Fragment implements View.OnClickListener{

    /**
     * Bundle keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "LiveFullScreenFragment";
    public static final boolean DEBUG = false;
    private String mParam1;
    private String mParam2;

    /**
     * Host activity, cast in onCreate. Most methods read or write its shared fields
     * (currentPlayingChannel, selectedCategory, channels, channelsByCategory), so this fragment
     * only works inside a LiveTVActivity.
     */
    private LiveTVActivity activity;
    /**
     * Copied from the host in onCreate; its uid scopes every repository query, and it is passed to
     * URL builders, the recording and report helpers, and the switch-player intent.
     */
    private ConnectionInfoModel connectionInfo;

    private RelativeLayout channelListLayout;
    private View channelInfoBar;
    private TextView p2pUploadText;
    private TextView p2pDownloadText;
    private TextView p2pInfoText;
    private TextView p2pPeersText;
    private RelativeLayout channelTop;
    private TextView channelCategoryName;
    private ImageView ivLeftCategory;
    private ImageView ivRightCategory;
    private ImageView ivFullFav;
    private ImageView ivFullLock;
    private ImageView ivFullAspect;
    private ImageView ivFullReport;
    private ImageView ivSwitchPlayer;
    private ImageView ivFullRecording;
    private ImageView ivFullExoOptions;

    private View spaceRight;
    private View spaceLeft;
    private LiveVerticalGridView channelRecycler;
    /**
     * Replaced by a new adapter on every showChannelList call; sortChannelList notifies whichever
     * adapter is current so the shown rows follow a re-sort.
     */
    public ChannelListAdapter channelAdapter;
    private ProgressBar channelProgress;
    private TextView noChannelText;
    private WDate liveDate;
    private WDigitalClock liveClock;
    private TextView channelName;
    private TextView aspectRatioText;
    private TextView p2pIndicator;
    private View p2pView;
    private TextView downloadSpeedText;
    private TextView liveChannelNo;
    private ImageView liveChannelLogo;
    private LinearLayout epgDetails;
    private TextView epgTimeText;
    private TextView epgNameText;
    private TextView epgDescText;
    private ProgressBar epgProgress;
    private View playerView;
    private TextView nextEpgTimeText;
    private TextView nextEpgNameText;
    private TextView secNextEpgTimeText;
    private TextView secNextEpgNameText;
    private TextView noEpgText;
    private ImageView openChannelList;
    private RelativeLayout channelByNumberLayout;
    private TextView channelNumberText;
    private View channelByNumberView;
    private TextView channelNotFoundText;
    private RelativeLayout catchUpLayout;
    private RelativeLayout catchUpChannelTop;
    private TextView catchUpChannelName;
    private LiveVerticalGridView catchUpRecycler;
    private ProgressBar catchUpProgress;
    private TextView catchUpNoShowsText;
    private ImageView btnSubtitle;
    /**
     * The panel that hideInfoRunnable hides when it fires; null means the timer hides nothing.
     * Every method that opens a panel sets it before calling scheduleHide.
     */
    private View focusedView = null;

    /**
     * May be the same list object stored in activity.channelsByCategory, so sorting or editing it
     * in place also changes the host's cached copy for that category.
     */
    private List<BaseModel> channelList = new ArrayList<>();
    /**
     * Position in channelList that up/down move and that playSelectedRunnable and onCenterKey play
     * when it differs from the playing channel. hideChannelInfo and showChannelList re-sync it to
     * the playing channel's position when that channel is found.
     */
    private int currentChannelIndex = 0;
    /**
     * Position in channelList whose details the info bar shows, and the entry the favourite, lock,
     * recording and report buttons change. It is -1 after a number lookup and after
     * showChannelList when the playing channel is not in the list, and then those buttons take
     * their fallback path.
     */
    private int lastSelectedIndex = 0;
    private Handler mHandler = new Handler();
    /**
     * Digits typed so far for a channel-number jump; an empty value marks the next digit as the
     * start of a new entry, and submitChannelNumber resets it.
     */
    public String channelNumberInput = "";
    /**
     * Runs hideInfoRunnable; scheduleHide removes and reposts it so only one hide is pending at a
     * time.
     */
    public Handler hideHandler = new Handler();
    /**
     * Base URL of the last catch-up request, kept so the GET retry in catchupCallback.onError can
     * reuse it; an empty value blocks the retry.
     */
    public String catchupUrl = "";
    /**
     * Created in initState and stopped in onDestroy; speedListener is attached to it in onResume
     * and removed in onPause.
     */
    private SpeedMonitor p2pMonitor;
    /**
     * Static, so shared by every instance of this fragment. Set to true when the GET retry is sent
     * and back to false when a response is parsed, so a failing retry does not start another
     * retry.
     */
    public static boolean catchupLoading = false;

    /**
     * Formats EPG start and end times; onCreate applies the time zone chosen in preferences, so
     * shown times follow that setting rather than the device default.
     */
    private SimpleDateFormat timeFormat;

    /**
     * Called from onCreateView after bindViews. It opens the info bar and loads the channel list
     * for the host's selected category. When the host's isActive flag is set it also opens the
     * catch-up panel, and loadCatchUpChannel clears that flag so this happens once per request.
     */
    private void initState(){
        showChannelPanel(activity.selectedCategory);

        if (LiveTVActivity.isActive) {
            loadCatchUpChannel();
        }

        // The monitor is created and started here and stopped in onDestroy. The listener attach and
        // detach check for null because they may run before this.
        p2pMonitor = new SpeedMonitor(SpeedMonitor.MonitorMode.ALL);
        p2pMonitor.start();
    }

    /**
     * Resolves every view from the inflated layout into fields; all later methods assume these
     * lookups succeeded. The options button is shown only when the host uses the ExoPlayer path,
     * and each other button routes to onClick, which dispatches on the view id.
     */
    private void bindViews(View view) {

        channelListLayout = view.findViewById(R.id.ll_channel);
        channelInfoBar = view.findViewById(R.id.rl_info);
        p2pUploadText = view.findViewById(R.id.textp2pupload);
        p2pDownloadText = view.findViewById(R.id.textp2pdownload);
        p2pInfoText = view.findViewById(R.id.textp2pinfo);
        p2pPeersText = view.findViewById(R.id.textp2ppeers);
        channelTop = view.findViewById(R.id.rl_channel_top);
        channelCategoryName = view.findViewById(R.id.text_channel_category_name);
        ivLeftCategory = view.findViewById(R.id.iv_left_category);
        ivRightCategory = view.findViewById(R.id.iv_right_category);
        ivFullFav = view.findViewById(R.id.iv_full_fav);
        ivFullLock = view.findViewById(R.id.iv_full_lock);
        ivFullAspect = view.findViewById(R.id.iv_full_aspect);
        ivFullReport = view.findViewById(R.id.iv_full_report);
        ivSwitchPlayer = view.findViewById(R.id.iv_switch_player);
        ivFullRecording = view.findViewById(R.id.iv_full_recording);
        ivFullExoOptions = view.findViewById(R.id.iv_full_exo_options);
        spaceRight = view.findViewById(R.id.space_right);
        spaceLeft = view.findViewById(R.id.space_left);
        channelRecycler = view.findViewById(R.id.recycler_channels);
        channelProgress = view.findViewById(R.id.channel_progressBar);
        noChannelText = view.findViewById(R.id.live_classic_no_channel);
        liveDate = view.findViewById(R.id.live_date);
        liveClock = view.findViewById(R.id.live_clock);
        channelName = view.findViewById(R.id.live_classic_channel_name);
        aspectRatioText = view.findViewById(R.id.txt_aspect_ratio);
        p2pIndicator = view.findViewById(R.id.p2pindicator);
        p2pView = view.findViewById(R.id.view_p2p);
        downloadSpeedText = view.findViewById(R.id.text_downloadspeed);
        liveChannelNo = view.findViewById(R.id.live_full_channel_no);
        liveChannelLogo = view.findViewById(R.id.live_full_channel_logo);
        epgDetails = view.findViewById(R.id.ll_epg_details);
        epgTimeText = view.findViewById(R.id.live_classic_current_epg_time);
        epgNameText = view.findViewById(R.id.live_classic_current_epg_name);
        epgDescText = view.findViewById(R.id.live_classic_current_epg_description);
        epgProgress = view.findViewById(R.id.live_classic_epg_progress);
        playerView = view.findViewById(R.id.player_view);
        nextEpgTimeText = view.findViewById(R.id.live_classic_next_epg_time);
        nextEpgNameText = view.findViewById(R.id.live_classic_next_epg_name);
        secNextEpgTimeText = view.findViewById(R.id.live_classic_sec_next_epg_time);
        secNextEpgNameText = view.findViewById(R.id.live_classic_sec_next_epg_name);
        noEpgText = view.findViewById(R.id.live_classic_no_epg);
        openChannelList = view.findViewById(R.id.open_channel_list);
        channelByNumberLayout = view.findViewById(R.id.rl_channel_by_number);
        channelNumberText = view.findViewById(R.id.tv_channel_by_number);
        channelByNumberView = view.findViewById(R.id.view_channel_by_number);
        channelNotFoundText = view.findViewById(R.id.text_channel_by_number_not_found);
        catchUpLayout = view.findViewById(R.id.ll_catch_up);
        catchUpChannelTop = view.findViewById(R.id.rl_catch_up_channel_top);
        catchUpChannelName = view.findViewById(R.id.text_catch_up_channel_name);
        catchUpRecycler = view.findViewById(R.id.recycler_catch_up_channels);
        catchUpProgress = view.findViewById(R.id.catch_up_channel_progressBar);
        catchUpNoShowsText = view.findViewById(R.id.live_catch_up_no_channel);
        btnSubtitle = view.findViewById(R.id.btn_subtitle);

        if(activity.useExoPlayer()) {
            ivFullExoOptions.setVisibility(View.VISIBLE);
            // This button bypasses onClick and goes straight to the host's cast dialog.
            ivFullExoOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showCastDialog();
                }
            });
        } else {
            ivFullExoOptions.setVisibility(View.GONE);
        }

        ivLeftCategory.setOnClickListener(this);
        ivRightCategory.setOnClickListener(this);
        playerView.setOnClickListener(this);
        btnSubtitle.setOnClickListener(this);
        openChannelList.setOnClickListener(this);
        ivFullFav.setOnClickListener(this);
        ivFullLock.setOnClickListener(this);
        ivFullAspect.setOnClickListener(this);
        ivFullReport.setOnClickListener(this);
        ivSwitchPlayer.setOnClickListener(this);
        ivFullRecording.setOnClickListener(this);
    }
    /**
     * Handles the catch-up request started by loadCatchUpChannel and its GET retry. onResponse
     * parses and filters the listing into catchupShows, and onSuccess displays that list.
     * onSuccess therefore depends on onResponse having run for the same request; if no list
     * exists, showCatchupList shows the empty message.
     */
    public ApiCallback catchupCallback = new ApiCallback() {
        // Rebuilt on every response and handed to showCatchupList by onSuccess.
        private ArrayList<CatchupShowModel> catchupShows;

        // Shows the catch-up spinner while the request is running; onSuccess and onError hide it
        // again.
        @Override
        public void onStart() {
            catchUpProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess() {
            catchUpProgress.setVisibility(View.GONE);
            catchUpNoShowsText.setVisibility(View.GONE);
            showCatchupList(catchupShows);
        }

        @Override
        public void onStreamResponse(@org.jetbrains.annotations.Nullable InputStream inputStream) {

        }

        // Parses the epg_listings array and keeps only archived entries that start today. Each
        // kept entry becomes a CatchupShowModel bound to the stream id of the channel playing
        // right now.
        @Override
        public void onResponse(String result) {
            // A fresh list per response, so shows from an earlier request or channel do not carry
            // over.
            this.catchupShows = new ArrayList<>();
            try {
                // Clearing the flag here means a later POST failure may retry again.
                catchupLoading = false;

                JSONObject jsonObject = new JSONObject(result);
                String dateString = "";
                if (jsonObject.has("epg_listings")) {
                    JSONArray epgArray = jsonObject.getJSONArray("epg_listings");

                    for (int i = 0; i < epgArray.length(); i++) {
                        JSONObject obj = epgArray.getJSONObject(i);

                        // Only an integer has_archive of 1 counts; a value sent as the string "1"
                        // fails the instanceof check and is skipped.
                        if (obj.has("has_archive") && obj.get("has_archive") instanceof Integer && obj.getInt("has_archive") == 1) {
                                CatchupShowModel model = new CatchupShowModel();
                                // The stream id comes from the host's playing channel and not from
                                // the response, unwrapping the EPG wrapper when the channel is a
                                // LiveChannelWithEpgModel.
                                model.setStream_id(LiveTVActivity.isLiveChannelWithEpg(activity.currentPlayingChannel) ? ((LiveChannelWithEpgModel) activity.currentPlayingChannel).getLiveTVModel().getStream_id() : ((LiveChannelModel) activity.currentPlayingChannel).getStream_id());
                                if (obj.has("id")) {
                                    String id = obj.getString("id");
                                    model.setId(id);
                                }
                                if (obj.has("epg_id")) {
                                    String epg_id = obj.getString("epg_id");
                                    model.setEpg_id(epg_id);
                                }
                                if (obj.has("title")) {
                                    // The title is sent Base64-encoded and decoded here as UTF-8
                                    // text; the description below is handled the same way.
                                    byte[] data = Base64.decode(obj.getString("title"), Base64.DEFAULT);
                                    String title = new String(data, StandardCharsets.UTF_8);
                                    model.setProgramTitle(title);
                                }
                                if (obj.has("lang")) {
                                    String lang = obj.getString("lang");
                                    model.setLang(lang);
                                }
                                if (obj.has("description")) {
                                    byte[] data2 = Base64.decode(obj.getString("description"), Base64.DEFAULT);
                                    String description = new String(data2, StandardCharsets.UTF_8);
                                    model.setDescription(description);
                                }
                                if (obj.has("channel_id")) {
                                    String channel_id = obj.getString("channel_id");
                                    model.setChannel_id(channel_id);
                                }
                                if (obj.has("now_playing")) {
                                    int now_playing = obj.getInt("now_playing");
                                    model.setNow_playing(now_playing);
                                }
                                if (obj.has("has_archive")) {
                                    int has_archive = obj.getInt("has_archive");
                                    model.setHas_archive(has_archive);
                                }
                                if (obj.has("end")) {
                                    String end = obj.getString("end");
                                    model.setEnd(end);
                                }
                                if (obj.has("start")) {
                                    String start = obj.getString("start");
                                    model.setStart(start);
                                }
                                if (obj.has("stop_timestamp")) {
                                    String stopTimestamp = obj.getString("stop_timestamp");
                                    model.setStop_timestamp(stopTimestamp);
                                }
                                if (obj.has("start_timestamp")) {
                                    String start_timestamp = obj.getString("start_timestamp");
                                    model.setStart_timestamp(start_timestamp);
                                    // start_timestamp is in seconds, so it is multiplied by 1000
                                    // before formatting; for example 3600 becomes 3,600,000 ms.
                                    // Entries without start_timestamp never reach the add below,
                                    // so they are dropped.
                                    dateString = AppUtils.formatDate(Long.parseLong(start_timestamp) * 1000L);
                                    AppUtils.log("catch121_date_string",dateString + "");
                                    String todayDate = AppUtils.formatDate(System.currentTimeMillis());
                                    // Only shows of the current day are listed
                                    if (dateString != null && dateString.equals(todayDate)) {
                                        this.catchupShows.add(model);
                                    }
                                }
                        }
                    }
                    // Reverses the order the server sent, so the last listed entry becomes the
                    // first row. This runs only when epg_listings was present.
                    Collections.reverse(catchupShows);
                }
            } catch (JSONException e) {
                // On a parse error the list keeps whatever entries were added before the failure,
                // and onSuccess or onError decides what is shown.
                e.printStackTrace();
            }
        }

        // Hides the spinner and, for a failed POST, retries once as a GET. Otherwise it shows the
        // empty-shows text and lets the hide timer close the catch-up panel.
        @Override
        public void onError(String error, int code) {
            catchUpProgress.setVisibility(View.GONE);

            // Retry once with the credentials in the query string
            if (code == HttpRequestTask.ERROR_POST_FAILED && !catchupLoading) {
                if (catchupUrl != null && !catchupUrl.equalsIgnoreCase("")) {
                    // Set before sending, so if the GET retry also fails this method falls through
                    // to the empty message instead of retrying again.
                    catchupLoading = true;
                    // LinkedHashMap keeps the insertion order, so the query string lists username,
                    // password, action and stream_id in that order.
                    final HashMap<String, String> params = new LinkedHashMap<>();
                    params.put("username", FetchDataActivity.getlivetvUsername(false, activity.connectionInfo));
                    params.put("password",  FetchDataActivity.getlivetvPassword(false, activity.connectionInfo));
                    params.put("action", "get_simple_data_table");
                    params.put("stream_id", LiveTVActivity.isLiveChannelWithEpg(activity.currentPlayingChannel) ? ((LiveChannelWithEpgModel) activity.currentPlayingChannel).getLiveTVModel().getStream_id() : ((LiveChannelModel) activity.currentPlayingChannel).getStream_id());
                    // The retry reuses this same callback, so its response or error comes back
                    // through onResponse or onError above.
                    final HttpRequestTask task = new HttpRequestTask(activity, HttpRequestTask.REQUEST_GET, AppUtils.buildUrl(catchupUrl, params), null, LiveFullScreenFragment.this.catchupCallback);
                    task.execute();
                    return;
                }
            }

            catchUpProgress.setVisibility(View.GONE);
            catchUpNoShowsText.setVisibility(View.VISIBLE);
            // Pointing focusedView at the catch-up panel makes the 15-second hide close that
            // panel.
            focusedView = catchUpLayout;
            scheduleHide();
        }

        // Builds the multipart form for the POST from the current state on each call, with the
        // same four fields as the GET retry, including the playing channel's stream id.
        @Override
        public RequestBody getRequestBody() {
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", FetchDataActivity.getlivetvUsername(false, activity.connectionInfo))
                    .addFormDataPart("password",  FetchDataActivity.getlivetvPassword(false, activity.connectionInfo))
                    .addFormDataPart("action", "get_simple_data_table")
                    .addFormDataPart("stream_id",   LiveTVActivity.isLiveChannelWithEpg(activity.currentPlayingChannel) ? ((LiveChannelWithEpgModel) activity.currentPlayingChannel).getLiveTVModel().getStream_id() : ((LiveChannelModel) activity.currentPlayingChannel).getStream_id())
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * Handles D-pad left only when focus is on a channel row or on the empty-list text; it then
     * steps to the previous category and returns true. In any other case it returns false so the
     * key falls through to default handling.
     */
    private boolean handleLeftKey() {
        Log.e(TAG, "onLeftClick:.............. " + (activity.getCurrentFocus() != null && activity.getCurrentFocus().getId() == R.id.live_classic_no_channel));
        // && binds tighter than ||, so this reads: no focus, or focus that is neither a channel
        // row nor the empty-list text.
        if (activity.getCurrentFocus() == null || activity.getCurrentFocus().getId() != R.id.ll_live_channel_item && activity.getCurrentFocus().getId() != R.id.live_classic_no_channel) {
            return false;
        } else {
            selectPreviousChannel();
            return true;
        }
    }

    /**
     * Mirror of handleLeftKey: only a focused channel row or the empty-list text lets D-pad right
     * step to the next category.
     */
    private boolean handleRightKey() {
        if (activity.getCurrentFocus() != null && (activity.getCurrentFocus().getId() == R.id.ll_live_channel_item || activity.getCurrentFocus().getId() == R.id.live_classic_no_channel)) {
            selectNextChannel();
            return true;
        }
        return false;
    }

    /**
     * Looks up a channel by the typed number off the main thread. A hit makes it the host's
     * current channel, shows its details and reloads its category's list. A miss shows a not-found
     * message that closes after 2 seconds.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadChannelByNumber(long number) {
        final BackgroundTask<Void, Void> task = new BackgroundTask<Void, Void>() {
            public LiveChannelWithEpgModel channel;

            @Override
            public Void doInBackground(final Void... params) {
                channel = AppRepository.initialize(activity).getLiveChannelWithEpgById(connectionInfo.getUid(), number);
                return null;
            }

            @Override
            public void onPostExecute(final Void response) {
                super.onPostExecute(response);

                AppUtils.log("channel_no123_", channel + "");

                if (channel != null) {
                    channelByNumberLayout.setVisibility(View.GONE);
                    activity.currentPlayingChannel = channel;
                    // The channel's position in the list is unknown until the category reloads;
                    // showChannelList later sets lastSelectedIndex from the playing channel's
                    // position.
                    lastSelectedIndex = -1;
                    showChannelInfo(channel);
                    setSpaceVisibility(true);
                    channelInfoBar.setVisibility(View.VISIBLE);
                    focusedView = channelInfoBar;
                    scheduleHide();
                    // Switching the selected category to the found channel's one makes the reload
                    // below show the list that contains it.
                    activity.selectedCategory = channel.getLiveTVModel().getCategory_name();
                    loadChannelsForGroup(activity.selectedCategory);
                } else {
                    // Reveals the not-found view and text inside the number panel; the delayed
                    // task below hides the whole panel 2000 ms later.
                    channelByNumberView.setVisibility(View.VISIBLE);
                    channelNotFoundText.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.log("channel_no123_", channel + "");
                            channelByNumberLayout.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            }
        };
        task.execute(new Void[0]);
    }

    /**
     * Fills channelList for a category on a background task, using the host's cached list when
     * present. Otherwise it runs one of eight repository queries chosen by the sort setting, the
     * live filter preference and whether EPG is enabled. On the main thread it then sorts,
     * auto-plays, and shows the list.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadChannelsForGroup(final String group) {
        final BackgroundTask<Void, Void> task = new BackgroundTask<Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Shown before the load starts and hidden in onPostExecute, whichever query branch
                // ran.
                channelProgress.setVisibility(View.VISIBLE);
                noChannelText.setVisibility(View.GONE);
            }

            @Override
            public Void doInBackground(final Void... params) {

                // With no connection, channelList keeps its previous contents and onPostExecute
                // shows them again.
                if (connectionInfo != null) {
                    // channelList then refers to the list object stored in channelsByCategory. The
                    // sort in onPostExecute changes that stored entry as well.
                    if (activity.channelsByCategory != null && activity.channelsByCategory.containsKey(group)) {
                        channelList = activity.channelsByCategory.get(group);
                    } else {
                        channelList = new ArrayList<>();
                        // Outer choice is the channel sort setting and inner choice the filter
                        // preference; within each, the EPG setting picks the variant that returns
                        // LiveChannelWithEpgModel wrappers or plain LiveChannelModel entries.
                        if (!MyApplication.getInstance().getSettings().isChannelSortEnabled()) {
                            if (!MyApplication.getInstance().getPrefManager().isLiveChannelFilterEnabled()) {
                                if (AppUtils.isEpgEnabled()) {
                                    if (channelList != null && !channelList.isEmpty()) {
                                        channelList.clear();
                                    }
                                    channelList.addAll(AppRepository.initialize(activity).getLiveChannelsWithEpgByKey(connectionInfo.getUid(), group));
                                } else {
                                    if (channelList != null && !channelList.isEmpty()) {
                                        channelList.clear();
                                    }
                                    channelList.addAll(AppRepository.initialize(activity).getLiveChannels(connectionInfo.getUid(), group));
                                }
                            } else {
                                if (AppUtils.isEpgEnabled()) {
                                    if (channelList != null && !channelList.isEmpty()) {
                                        channelList.clear();
                                    }
                                    channelList.addAll(AppRepository.initialize(activity).getLiveChannelsWithEpgByFlag(connectionInfo.getUid(), group, false));
                                } else {
                                    if (channelList != null && !channelList.isEmpty()) {
                                        channelList.clear();
                                    }
                                    channelList.addAll(AppRepository.initialize(activity).getLiveChannelsFavourite(connectionInfo.getUid(), group, false));
                                }
                            }
                        } else {
                            if (!MyApplication.getInstance().getPrefManager().isLiveChannelFilterEnabled()) {
                                if (AppUtils.isEpgEnabled()) {
                                    if (channelList != null && !channelList.isEmpty()) {
                                        channelList.clear();
                                    }
                                    channelList.addAll(AppRepository.initialize(activity).getLiveChannelWithEpgByName(connectionInfo.getUid(), group));
                                } else {
                                    if (channelList != null && !channelList.isEmpty()) {
                                        channelList.clear();
                                    }
                                    channelList.addAll(AppRepository.initialize(activity).getLiveChannelsByStream(connectionInfo.getUid(), group));
                                }
                            } else {
                                if (AppUtils.isEpgEnabled()) {
                                    if (channelList != null && !channelList.isEmpty()) {
                                        channelList.clear();
                                    }
                                    channelList.addAll(AppRepository.initialize(activity).getLiveChannelsWithEpgByType(connectionInfo.getUid(), group, false));
                                } else {
                                    if (channelList != null && !channelList.isEmpty()) {
                                        channelList.clear();
                                    }
                                    channelList.addAll(AppRepository.initialize(activity).getLiveChannelsHidden(connectionInfo.getUid(), group, false));
                                }
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(final Void response) {
                super.onPostExecute(response);

                channelProgress.setVisibility(View.GONE);
                // Sorting before showChannelList means indexOfCurrentChannel and the restored
                // selection see the final row positions.
                sortChannelList(MyApplication.getInstance().getPrefManager().getSortOrder());
                if (channelList != null && channelList.size() > 0) {
                    // Auto-play happens only when nothing is playing yet, for example on first
                    // open; otherwise the playing channel keeps running.
                    if (activity.currentPlayingChannel == null) {
                        activity.currentPlayingChannel = channelList.get(0);
                        activity.playChannel(LiveTVActivity.isLiveChannelWithEpg(activity.currentPlayingChannel) ? ((LiveChannelWithEpgModel) activity.currentPlayingChannel).getLiveTVModel() : (LiveChannelModel) activity.currentPlayingChannel);
                    }
                }
                showChannelList(channelList);
            }
        };

        task.execute(new Void[0]);
    }

    /**
     * Sorts channelList in place by the given order and stores that order in preferences. 1 sorts
     * by channel number, 3 by name ignoring case, and 4 by name in reverse. For example numbers
     * 12, 3, 7 with order 1 become 3, 7, 12. Any other order compares every pair as equal, and
     * Collections.sort is stable, so the list keeps its order.
     */
    private void sortChannelList(final int sortOrder) {
        if (channelList != null && channelList.size() > 0) {
            saveSortOrder(sortOrder);
            try {
                Collections.sort(channelList, new Comparator<BaseModel>() {
                    @Override
                    public int compare(BaseModel o1, BaseModel o2) {
                        // The wrapper type is tested on o1 only, so the list is expected to hold
                        // one kind of model throughout.
                        switch (sortOrder) {
                            case 1:
                                // Sort by number
                                if (LiveTVActivity.isLiveChannelWithEpg(o1)) {
                                    return (int) (((LiveChannelWithEpgModel) o1).getLiveTVModel().getNum() - ((LiveChannelWithEpgModel) o2).getLiveTVModel().getNum());
                                } else {
                                    return (int) (((LiveChannelModel) o1).getNum() - ((LiveChannelModel) o2).getNum());
                                }
                            case 3:
                                // Sort by name
                                if (LiveTVActivity.isLiveChannelWithEpg(o1)) {
                                    return ((LiveChannelWithEpgModel) o1).getLiveTVModel().getName().compareToIgnoreCase(((LiveChannelWithEpgModel) o2).getLiveTVModel().getName());
                                } else {
                                    return ((LiveChannelModel) o1).getName().compareToIgnoreCase(((LiveChannelModel) o2).getName());
                                }
                            case 4:
                                // Sort by name reverse
                                if (LiveTVActivity.isLiveChannelWithEpg(o1)) {
                                    return ((LiveChannelWithEpgModel) o2).getLiveTVModel().getName().compareToIgnoreCase(((LiveChannelWithEpgModel) o1).getLiveTVModel().getName());
                                } else {
                                    return ((LiveChannelModel) o2).getName().compareToIgnoreCase(((LiveChannelModel) o1).getName());
                                }
                        }
                        return 0;
                    }
                });
            } catch (Exception e) {

            }

            // Notifies the current adapter, if one exists, so an already shown list redraws in the
            // new order.
            if (channelAdapter != null) {
                channelAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Installs a player callback on the host that writes transfer details into the three text
     * views. Each value is read from data[0]: speeds arrive as ready-made strings prefixed here
     * with an arrow, and the peer count goes through %d, so it must be an integer type.
     */
    private void registerP2pListener() {
        try {
            activity.setPlayerCallback(new LiveTVActivity.PlayerCallback() {
                @Override
                public void onDownloadSpeed(Object[] data) {
                    p2pInfoText.setText("  P2P:");
                    p2pDownloadText.setText(" ↓ " + (String) data[0]);
                }

                @Override
                public void onPeerCount(Object[] data) {
                    String peerText = String.format("Peers: %d", data[0]);
                    p2pPeersText.setText(peerText);
                }

                @Override
                public void onUploadSpeed(Object[] data) {
                    p2pInfoText.setText("  P2P:");
                    p2pUploadText.setText(" ↑ " + (String) data[0]);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides both spacer views together.
     */
    private void setSpaceVisibility(boolean visible) {
        spaceLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
        spaceRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void saveSortOrder(int sortOrder) {
        MyApplication.getInstance().getPrefManager().setSortOrder(sortOrder);
    }

    /**
     * Starts a backward step through activity.channels with a try count of 1.
     */
    private void selectPreviousChannel() {
        selectPreviousChannel(1);
    }

    /**
     * Moves the host's selected category back one entry in activity.channels, wrapping from the
     * first entry to the last. Entries that fail the skip test are passed over through the
     * recursive calls, a locked entry goes through the parental dialog, and any other entry opens
     * its category panel.
     */
    private void selectPreviousChannel(int tried) {
        setSpaceVisibility(false);
        AppUtils.log("groupList123_", activity.channels+"");
        // Returns early when there is no list or the selected category is not among the entries.
        if (activity.channels == null || activity.indexOfSelectedCategory() == -1) {
            return;
        }

        int currentIndex = activity.indexOfSelectedCategory();

        LiveChannelModel model;
        if (currentIndex == 0) {
            model = activity.channels.get(activity.channels.size() - 1);
        } else {
            model = activity.channels.get(currentIndex - 1);
        }
        // Set before the skip test, so each recursive call steps on from the entry just skipped,
        // one entry per call. The recursion ends when some entry passes the test, or after one
        // pass over activity.channels.
        activity.selectedCategory = model.getCategory_name();

        // An entry is skipped when it is an archive, or when ONLY_24_CATEGORIES is on and its
        // category name lacks "24"; with the flag on, "Sports" is skipped and "News 24" is kept.
        if (model.isArchive() || (!model.getCategory_name().contains("24") && AppConstants.ONLY_24_CATEGORIES)) {
            // tried counts entries already examined: with 5 entries that all fail the test, calls
            // run for tried 1 to 5 and stop, leaving selectedCategory on the last entry visited
            // and opening no panel.
            if (tried < activity.channels.size())
                selectPreviousChannel(tried + 1);
        } else {
            // A locked entry opens the parental dialog instead of its panel.
            if (model.isParental_control()) {
                handleSideSwipe("left", model);
            } else {
                showChannelPanel(model.getCategory_name());
            }
        }
    }

    private void selectNextChannel() {
        selectNextChannel(1);
    }

    /**
     * Mirror of the backward step: moves forward one entry in activity.channels, wrapping from the
     * last entry to the first, with the same skip, lock and recursion rules.
     */
    private void selectNextChannel(int tried) {
        setSpaceVisibility(false);
        if (activity.channels == null || activity.indexOfSelectedCategory() == -1) {
            return;
        }

        int currentIndex = activity.indexOfSelectedCategory();

        LiveChannelModel model;
        if (currentIndex == (activity.channels.size() - 1)) {
            model = activity.channels.get(0);
        } else {
            model = activity.channels.get(currentIndex + 1);
        }
        activity.selectedCategory = model.getCategory_name();

        if (model.isArchive() || (!model.getCategory_name().contains("24") && AppConstants.ONLY_24_CATEGORIES)) {
            if (tried < activity.channels.size())
                selectNextChannel(tried + 1);
        } else {
            if (model.isParental_control()) {
                handleSideSwipe("right", model);
            } else {
                showChannelPanel(model.getCategory_name());
            }
        }
    }

    /**
     * For a locked entry, shows the parental dialog. The positive callback repeats the left or
     * right key handling, which steps past the locked category because selectedCategory already
     * names it, but only while focus is still on a channel row or the empty-list text. The
     * negative callback opens the locked category's panel. An unlocked entry goes straight to the
     * key handling.
     */
    private void handleSideSwipe(final String direction, LiveChannelModel model) {
        if (model != null && model.isParental_control()) {
            DialogHelper.showParentalControlDialog(activity, new UpdateCallbacks.DialogRetryListener() {
                @Override
                public void onPositive(final Dialog dialog) {
                    if (direction.equals("left")) {
                        handleLeftKey();
                    } else if (direction.equals("right")) {
                        handleRightKey();
                    }
                }

                @Override
                public void onNegative(final Dialog dialog) {
                    showChannelPanel(model.getCategory_name());
                }
            });
        } else {
            if (direction.equals("left")) {
                handleLeftKey();
            } else if (direction.equals("right")) {
                handleRightKey();
            }
        }
    }

    /**
     * Rebuilds the adapter for the given list and restores the selection to the playing channel.
     * Grid selection changes update the info bar without playing. An empty list shows a focusable
     * no-channel text instead, which the left and right key handlers accept as a focus target so
     * categories can still be switched.
     */
    private void showChannelList(final List<BaseModel> list) {
        // A one-element array lets the anonymous selection listener replace the highlighted row
        // across calls, clearing the previous row before marking the new one.
        final View[] selectedViews = {null};
        if (list != null && list.size() > 0) {
            channelRecycler.setVisibility(View.VISIBLE);
            noChannelText.setVisibility(View.GONE);
            // When the host's isPaused flag is set, the header shows the radio-channels string
            // instead of the category name.
            channelCategoryName.setText(!activity.isPaused ? activity.selectedCategory : activity.getResources().getString(R.string.radiochannels));

            channelAdapter = new ChannelListAdapter(activity, list, activity.currentPlayingChannel, true, new ChannelListAdapter.ChannelClickListener() {
                @Override
                public void onChannelFocused(int position) {

                }

                @Override
                public void onChannelLongPressed(int position) {

                }

                @Override
                public void onChannelClickWithPlayer(RecyclerView.ViewHolder holder, LiveChannelModel model, int position, String from, boolean isResolverVideo) {
                    // Forwards the player name chosen in the adapter, so playChannel can send the
                    // stream to an external player.
                    playChannel(list, model, position, from);
                }

                @Override
                public void onChannelClick(RecyclerView.ViewHolder holder, LiveChannelModel model, int position) {
                    // A plain click plays with the default player and refreshes the info bar for
                    // that row.
                    playChannel(list, model, position, AppConstants.DEFAULT_PLAYER);
                    showChannelInfo(list.get(position));
                }
            }, connectionInfo);

            // On TV devices the leanback grid gets one column without looping; elsewhere a
            // one-column GridLayoutManager is used.
            if (AppUtils.isTvDevice(activity)) {
                channelRecycler.setNumColumns(1);
                channelRecycler.setLoop(false);
            } else {
                channelRecycler.setLayoutManager(new GridLayoutManager(activity, 1));
            }
            channelRecycler.setPreserveFocusAfterLayout(true);
            channelRecycler.setAdapter(channelAdapter);
            // Position of the playing channel in this list, or -1 when it is not in this category.
            int indexOfCurrentChannel = activity.indexOfCurrentChannel(list);
            Log.e(TAG, "setChannelAdapter: called 0:" + indexOfCurrentChannel);
            if (indexOfCurrentChannel != -1){
                Log.e(TAG, "setChannelAdapter: called 1:" + indexOfCurrentChannel);
                channelRecycler.setSelectedPosition(indexOfCurrentChannel);
                channelRecycler.scrollToPosition(indexOfCurrentChannel);
                currentChannelIndex = indexOfCurrentChannel;
            } else if (currentChannelIndex >= list.size()) {
                // When the playing channel is absent, an index beyond the new list's end is reset
                // to 0 so later up/down and play calls stay in range.
                currentChannelIndex = 0;
            }

            channelRecycler.setOnChildViewHolderSelectedListener(new androidx.leanback.widget.OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subPosition) {
                    super.onChildViewHolderSelected(parent, child, position, subPosition);
                    try {
                        if (selectedViews[0] != null) {
                            selectedViews[0].setSelected(false);
                        }
                        selectedViews[0] = ((ChannelListAdapter.ChannelViewHolder) child).itemView;
                        selectedViews[0].setSelected(true);

                        // Moving the selection updates lastSelectedIndex and the info bar only; it
                        // neither plays nor changes currentChannelIndex. Each move restarts the
                        // 15-second hide.
                        if (position != -1 && !list.isEmpty()) {
                            lastSelectedIndex = position;
                            showChannelInfo(list.get(position));
                        }
                        scheduleHide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            channelRecycler.requestFocus();
            // Keeps the buttons' target equal to the playing channel, or -1 when it is not in this
            // list.
            lastSelectedIndex = indexOfCurrentChannel;
            showChannelInfo(activity.currentPlayingChannel);
        } else {
            channelRecycler.setVisibility(View.GONE);
            noChannelText.setVisibility(View.VISIBLE);
            noChannelText.setFocusable(true);
            noChannelText.requestFocus();
        }
    }

    /**
     * Records the played channel in the repository, keyed by connection id and stream id, on a
     * background thread; playChannel calls it before starting playback and nothing waits for its
     * result.
     */
    @SuppressLint("StaticFieldLeak")
    private void markChannelViewed(final LiveChannelModel model) {
        final BackgroundTask<Void, Void> task = new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(final Void... params) {
                AppRepository.initialize(activity).updateLiveChannelCategoryFlag(model.getConnection_id(), model.getStream_id());
                return null;
            }

            @Override
            public void onPostExecute(final Void response) {
                super.onPostExecute(response);
            }
        };

        task.execute(new Void[0]);
    }

    /**
     * Hides whichever panel focusedView names, and also the info bar when that panel was the
     * channel list, then clears the adapter's row selection. focusedView itself is left unchanged.
     */
    public Runnable hideInfoRunnable = new Runnable() {
        @Override
        public void run() {
            if (focusedView != null) {
                focusedView.setVisibility(View.GONE);
            }

            if (focusedView != null && channelListLayout == focusedView) {
                channelInfoBar.setVisibility(View.GONE);
            }

            if (channelAdapter != null) {
                channelAdapter.resetSelection();
            }
        }
    };

    /**
     * Deferred EPG refresh posted by showChannelInfo; it reads currentModel when it runs, not when
     * it was posted.
     */
    @SuppressLint("StaticFieldLeak")
    public Runnable infoRunnable = () -> updateLiveTVInfoBar();

    public Handler infoHandler = new Handler(Looper.getMainLooper());
    /**
     * Model most recently passed to showChannelInfo; updateLiveTVInfoBar reads it when the delayed
     * refresh fires.
     */
    private BaseModel currentModel = null;
    /**
     * Each call removes the pending hide and posts a new one, so the 15000 ms countdown restarts
     * from the latest interaction.
     */
    private void scheduleHide() {
        hideHandler.removeCallbacks(hideInfoRunnable);
        hideHandler.postDelayed(hideInfoRunnable, 15000);
    }

    /**
     * Fills the header at once: favourite and lock icons, name, number and logo, with the TV
     * drawable as placeholder and on load error. The EPG part is deferred by 300 ms and reposted
     * on every call, so scrolling through ten rows within that time runs one EPG lookup, for the
     * last row. A null model changes nothing.
     */
    private void showChannelInfo(BaseModel model) {
        if (model != null) {
            // Unwraps LiveChannelWithEpgModel so the flags and names come from the inner
            // LiveChannelModel in both cases.
            final LiveChannelModel liveTVModel = LiveTVActivity.isLiveChannelWithEpg(model) ? ((LiveChannelWithEpgModel) model).getLiveTVModel() : (LiveChannelModel) model;

            if (liveTVModel.isFavourite()) {
                ivFullFav.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_baseline_favorited));
            } else {
                ivFullFav.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_baseline_unfavorite));
            }

            if (liveTVModel.isParental_control()) {
                ivFullLock.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_baseline_lock_24));
            } else {
                ivFullLock.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_baseline_lock_open_24));
            }

            channelName.setText(liveTVModel.getName());
            channelName.setSelected(true);
            // The number is cast to int for display, dropping any fractional part.
            liveChannelNo.setText(String.valueOf((int) liveTVModel.getNum()));
            com.bumptech.glide.request.BaseRequestOptions<RequestOptions> svgDrawable = new RequestOptions();
            svgDrawable.placeholder(R.drawable.ic_smart_tv_svg);
            svgDrawable.error(R.drawable.ic_smart_tv_svg);
            Glide.with(activity).load(liveTVModel.getStream_icon())
                    .apply(svgDrawable)
                    .into(liveChannelLogo);

            currentModel = model;
            // Blanks the EPG area until the delayed lookup fills it, so the previous channel's
            // programme is not shown under the new channel's name.
            epgDetails.setVisibility(View.INVISIBLE);
            noEpgText.setVisibility(View.INVISIBLE);
            epgProgress.setProgress(0);

            infoHandler.removeCallbacks(infoRunnable);

            infoHandler.postDelayed(infoRunnable, 300);
        }
    }

    /**
     * Resolves an EPG list for currentModel off the main thread: wrappers already carry theirs,
     * and plain channels are looked up by epg channel id into a new wrapper. The result shows the
     * first entry that has not ended plus the next two, or the no-EPG text.
     */
    private void updateLiveTVInfoBar() {
        // Captured once, so a later showChannelInfo call does not change which channel this task
        // looks up.
        BaseModel selectedModel = currentModel;
        if (selectedModel != null) {
            new BackgroundTask<Void, Void>() {
                public LiveChannelWithEpgModel epgChannel = null;

                @Override
                public Void doInBackground(final Void... params) {
                    if (LiveTVActivity.isLiveChannelWithEpg(selectedModel)) {
                        epgChannel = (LiveChannelWithEpgModel) selectedModel;
                    } else {
                        LiveChannelModel model = (LiveChannelModel) selectedModel;
                        Log.e(TAG, "setLiveTVInfoBar: liveTVModel" + model.toString());
                        epgChannel = new LiveChannelWithEpgModel();
                        epgChannel.setEpg_list(AppRepository.initialize(activity).getEpgForChannel(model.getEpg_channel_id()));
                    }
                    return null;
                }

                @Override
                public void onPostExecute(final Void result) {
                    super.onPostExecute(result);
                    if (epgChannel != null && epgChannel.getEpg_list() != null && epgChannel.getEpg_list().size() > 0) {
                        noEpgText.setVisibility(View.GONE);
                        epgDetails.setVisibility(View.VISIBLE);
                        // Ascending start time means the first entry whose end is still ahead is
                        // the one on now. For example, with entries ending at 10:00, 11:00, 12:00
                        // and 13:00 at 10:30, the 11:00 entry is current and the next rows get the
                        // 12:00 and 13:00 entries.
                        Collections.sort(epgChannel.getEpg_list(), (o1, o2) -> (int) (o1.getStart_time() - o2.getStart_time()));
                        boolean first = false;
                        boolean second = false;
                        boolean third = false;
                        boolean epgFound = false;
                        // The next rows are cleared first, so a channel with fewer upcoming
                        // entries does not keep the previous channel's titles.
                        nextEpgNameText.setText("");
                        nextEpgTimeText.setText("");
                        secNextEpgNameText.setText("");
                        secNextEpgTimeText.setText("");

                        // Shows the current programme and the next two that have not ended yet
                        for (int i = 0; i < epgChannel.getEpg_list().size(); i++) {
                            EPGModel epg = epgChannel.getEpg_list().get(i);
                            if (epg.getEnd_time() > System.currentTimeMillis()) {
                                if (!first) {
                                    first = true;
                                    epgFound = true;
                                    epgNameText.setText(epg.getProgramme_title());
                                    epgDescText.setText(epg.getProgramme_desc());
                                    epgTimeText.setText(String.format("%s - %s", timeFormat.format(epg.getStart_time()), timeFormat.format(epg.getEnd_time())));

                                    // The bar's maximum is the programme length and its progress
                                    // the time elapsed, both in ms. A 10:00–11:00 show at 10:15
                                    // gives max 3,600,000 and progress 900,000, a quarter of the
                                    // bar. Before the show starts the elapsed value is negative.
                                    long start = epg.getStart_time();
                                    long total_time = epg.getEnd_time() - start;
                                    long diff = System.currentTimeMillis() - start;
                                    epgProgress.setMax((int) total_time);

                                    Log.e(TAG, "live_classic_epg_progress: setProgress " + diff);
                                    epgProgress.setProgress((int) diff);
                                } else if (!second) {
                                    second = true;
                                    epgFound = true;
                                    nextEpgNameText.setText(epg.getProgramme_title());
                                    nextEpgTimeText.setText(String.format("%s - %s", timeFormat.format(epg.getStart_time()), timeFormat.format(epg.getEnd_time())));
                                } else if (!third) {
                                    third = true;
                                    epgFound = true;
                                    secNextEpgNameText.setText(epg.getProgramme_title());
                                    secNextEpgTimeText.setText(String.format("%s - %s", timeFormat.format(epg.getStart_time()), timeFormat.format(epg.getEnd_time())));
                                }
                            }
                        }

                        // Reached when every entry has already ended: all text is cleared and the
                        // no-EPG message replaces the details.
                        if (!epgFound) {
                            epgNameText.setText("");
                            epgDescText.setText("");
                            epgTimeText.setText("");
                            nextEpgNameText.setText("");
                            nextEpgTimeText.setText("");
                            secNextEpgNameText.setText("");
                            secNextEpgTimeText.setText("");
                            noEpgText.setVisibility(View.VISIBLE);
                            epgDetails.setVisibility(View.GONE);
                        }
                    } else {
                        noEpgText.setVisibility(View.VISIBLE);
                        epgDetails.setVisibility(View.GONE);
                    }
                }
            }.execute(new Void[0]);
        }
    }

    /**
     * Hides the info bar and re-syncs currentChannelIndex to the playing channel when it is in the
     * list. A pending playSelectedRunnable then finds the indexes equal and plays nothing, so
     * hiding drops an unplayed up/down browse.
     */
    private void hideChannelInfo() {
        Log.e(TAG, "hideChannelInfo: called");
        channelInfoBar.setVisibility(View.GONE);
        focusedView = null;
        if (channelList != null) {
            int index = activity.indexOfCurrentChannel(channelList);
            Log.e(TAG, "hideChannelInfo: 0:" + index);
            Log.e(TAG, "hideChannelInfo: 1:" + currentChannelIndex);

            if (index != -1) {
                currentChannelIndex = index;
            }
        }
    }

    /**
     * Hides the channel list and cancels the pending hide, since nothing is left for the timer to
     * close.
     */
    private void hideChannelList() {
        focusedView = null;
        channelListLayout.setVisibility(View.GONE);
        hideHandler.removeCallbacks(hideInfoRunnable);
    }

    /**
     * Creates the fragment with two string arguments stored under ARG_PARAM1 and ARG_PARAM2.
     */
    public static LiveFullScreenFragment newInstance(String param1, String param2) {
        LiveFullScreenFragment fragment = new LiveFullScreenFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs before onCreateView, so activity, connectionInfo and timeFormat are set before
     * bindViews and initState use them. The cast requires the host to be a LiveTVActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (LiveTVActivity)getActivity();
        connectionInfo = activity.connectionInfo;
        timeFormat = AppUtils.getTimeFormat(activity);
        timeFormat.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getPrefManager().getTimeZone()));

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * With no panel open, D-pad center or Enter opens the channel list, rebuilding it when the
     * list is not empty. With the info bar open and a browsed channel that differs from the
     * playing one, it plays that channel at once instead of waiting for the 2-second timer.
     * Otherwise it returns false so default handling, such as a row click, proceeds.
     */
    private boolean onCenterKey() {
        AppUtils.log("center123_", "onCenterClick");
        AppUtils.log("center123_ll_channel",channelListLayout.getVisibility()+"");
        AppUtils.log("center123_rl_info",channelInfoBar.getVisibility()+"");

        if (channelListLayout.getVisibility() == View.GONE && channelInfoBar.getVisibility() == View.GONE && catchUpLayout.getVisibility() == View.GONE) {
            AppUtils.log("center123_", "iffff");
            if (channelList != null && !channelList.isEmpty()) {
                showChannelList(channelList);
            }
            channelListLayout.setVisibility(View.VISIBLE);
            focusedView = channelListLayout;
            scheduleHide();
            return true;
        } else if (channelInfoBar.getVisibility() == View.VISIBLE) {
            AppUtils.log("center123_", "elseeeiffff");
            // The later timer run then finds the indexes equal and does nothing more.
            if (channelList != null && activity.indexOfCurrentChannel(channelList) != currentChannelIndex && !channelList.isEmpty()) {
                playChannel(channelList, LiveTVActivity.isLiveChannelWithEpg(channelList.get(currentChannelIndex)) ? ((LiveChannelWithEpgModel) channelList.get(currentChannelIndex)).getLiveTVModel() : (LiveChannelModel) channelList.get(currentChannelIndex), currentChannelIndex, AppConstants.DEFAULT_PLAYER);
                return true;
            }
        }

        return false;
    }

    /**
     * Runs playSelectedRunnable on the main thread after up/down browsing stops.
     */
    public Handler channelHandler = new Handler(Looper.getMainLooper());
    /**
     * Plays the entry at currentChannelIndex unless it is already the playing channel or the list
     * is empty.
     */
    public Runnable playSelectedRunnable = new Runnable() {
        @Override
        public void run() {
            if (channelList != null && activity.indexOfCurrentChannel(channelList) != currentChannelIndex && !channelList.isEmpty()) {
                playChannel(channelList, LiveTVActivity.isLiveChannelWithEpg(channelList.get(currentChannelIndex)) ? ((LiveChannelWithEpgModel) channelList.get(currentChannelIndex)).getLiveTVModel() : (LiveChannelModel) channelList.get(currentChannelIndex), currentChannelIndex, AppConstants.DEFAULT_PLAYER);
            }
        }
    };

    /**
     * Debounces browsing: three up presses within 2000 ms play only the channel reached by the
     * third press.
     */
    private void scheduleChannelPlay() {
        channelHandler.removeCallbacks(playSelectedRunnable);
        channelHandler.postDelayed(playSelectedRunnable, 2000);
    }

    /**
     * Marks the channel as viewed, then plays it. For the default or Exo player it updates the
     * host's current channel and category and plays in the host; other player names send a stream
     * URL to an external player. index must be a valid position in channels, since the host's
     * current channel is taken from there.
     */
    private void playChannel(List<BaseModel> channels, LiveChannelModel channelModel, int index, String from) {
        if (channelModel != null) {
            markChannelViewed(channelModel);

            if (from.equals(AppConstants.DEFAULT_PLAYER) || from.equals(AppConstants.PLAYER_EXO)) {
                activity.currentPlayingChannel = channels.get(index);
                activity.selectedCategory = channelModel.getCategory_name();

                // In a category titled FAVOURITES (trimmed, any case) a locked channel first opens
                // the parental dialog, and only its negative callback starts playback; the host's
                // current channel is already switched either way.
                if (channelCategoryName != null && channelCategoryName.getText().toString().trim().equalsIgnoreCase("FAVOURITES") && channelModel.isParental_control()) {
                    DialogHelper.showParentalControlDialog(activity, new UpdateCallbacks.DialogRetryListener() {
                        @Override
                        public void onPositive(final Dialog dialog) {

                        }

                        @Override
                        public void onNegative(final Dialog dialog) {
                            activity.playChannel(LiveTVActivity.isLiveChannelWithEpg(activity.currentPlayingChannel) ? ((LiveChannelWithEpgModel) activity.currentPlayingChannel).getLiveTVModel() : (LiveChannelModel) activity.currentPlayingChannel);
                        }
                    });
                } else {
                    activity.playChannel(LiveTVActivity.isLiveChannelWithEpg(activity.currentPlayingChannel) ? ((LiveChannelWithEpgModel) activity.currentPlayingChannel).getLiveTVModel() : (LiveChannelModel) activity.currentPlayingChannel);
                }
            } else {
                String streamUrl = "";
                // A stream id that already contains "http" is used as a full URL; otherwise a live
                // URL with the ts extension is built from the connection.
                if (channelModel.getStream_id().contains("http")) {
                    streamUrl = channelModel.getStream_id();
                } else {
                    streamUrl = AppUtils.buildStreamUrl(activity, connectionInfo, "live", channelModel.getStream_id(), "ts");
                }
                if (streamUrl != null) {
                    AppUtils.launchExternalPlayer(activity, from, streamUrl);
                }
            }
        }
    }

    /**
     * Acts only while the channel list and catch-up panels are hidden. The first press opens the
     * info bar on currentChannelIndex without moving. Later presses step back, wrapping from 0 to
     * the last entry (in a five-entry list, 0 becomes 4), update the info bar, and schedule
     * delayed playback.
     */
    private boolean onUpKey() {

        boolean handled = false;
        if (channelListLayout.getVisibility() == View.GONE && catchUpLayout.getVisibility() == View.GONE) {
            if (channelInfoBar.getVisibility() == View.GONE) {
                setSpaceVisibility(true);
                channelInfoBar.setVisibility(View.VISIBLE);
                focusedView = channelInfoBar;
                scheduleHide();
                if (channelList != null && !channelList.isEmpty()) {
                    lastSelectedIndex = currentChannelIndex;
                    showChannelInfo(channelList.get(lastSelectedIndex));
                }
                handled = true;
            } else if (channelInfoBar.getVisibility() == View.VISIBLE) {
                focusedView = channelInfoBar;
                scheduleHide();
                if (channelList != null) {
                    if (currentChannelIndex == 0) {
                        if (!channelList.isEmpty()) {
                            lastSelectedIndex = channelList.size() - 1;
                            showChannelInfo(channelList.get(lastSelectedIndex));
                            currentChannelIndex = channelList.size() - 1;
                        }
                    } else {
                        if (!channelList.isEmpty()) {
                            lastSelectedIndex = currentChannelIndex - 1;
                            currentChannelIndex = currentChannelIndex - 1;
                            showChannelInfo(channelList.get(lastSelectedIndex));
                        }
                    }
                }
                scheduleChannelPlay();
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Mirror of onUpKey moving forward: the first press opens the info bar, and later presses step
     * ahead, wrapping from the last entry to 0, then schedule delayed playback.
     */
    private boolean onDownKey() {

        boolean handled = false;
        if (channelListLayout.getVisibility() == View.GONE && catchUpLayout.getVisibility() == View.GONE) {
            if (channelInfoBar.getVisibility() == View.GONE) {
                setSpaceVisibility(true);
                channelInfoBar.setVisibility(View.VISIBLE);
                focusedView = channelInfoBar;
                scheduleHide();
                try {
                    if (channelList != null && !channelList.isEmpty()) {
                        lastSelectedIndex = currentChannelIndex;
                        showChannelInfo(channelList.get(lastSelectedIndex));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handled = true;
            } else if (channelInfoBar.getVisibility() == View.VISIBLE) {
                focusedView = channelInfoBar;
                scheduleHide();
                if (channelList != null) {
                    if (currentChannelIndex == channelList.size() - 1) {
                        lastSelectedIndex = 0;
                        showChannelInfo(channelList.get(lastSelectedIndex));
                        currentChannelIndex = 0;
                    } else {
                        if (!channelList.isEmpty()) {
                            lastSelectedIndex = currentChannelIndex + 1;
                            currentChannelIndex = currentChannelIndex + 1;
                            showChannelInfo(channelList.get(lastSelectedIndex));
                        }
                    }
                    scheduleChannelPlay();
                    handled = true;
                }
            }
        }
        return handled;
    }

    /**
     * Consumes a digit key. The first digit of an entry closes the other panels, opens the number
     * panel and schedules the lookup 3000 ms later; that timer is not reset by further digits.
     * Pressing 1, 0 and 5 within that time shows "105" and looks up channel 105. It always returns
     * true.
     */
    private boolean handleNumberKey(int keyCode) {
        int number = -1;

        AppUtils.log("channel_no123_isEmpty",TextUtils.isEmpty(channelNumberInput)+"");

        // The first digit opens the number panel and schedules the lookup
        if (channelByNumberLayout.getVisibility() == View.GONE || TextUtils.isEmpty(channelNumberInput)) {
            hideChannelInfo();
            hideChannelList();
            catchUpLayout.setVisibility(View.GONE);
            channelByNumberLayout.setVisibility(View.VISIBLE);
            channelByNumberView.setVisibility(View.GONE);
            channelNotFoundText.setVisibility(View.GONE);

            // The delay counts from the first digit, so digits typed after it fires start a new
            // entry and a new lookup.
            new Handler().postDelayed(() -> submitChannelNumber(), 3000);
        }

        // Maps keycodes to digits; anything else leaves number at -1 and adds nothing to the
        // input.
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                number = 0;
                break;
            case KeyEvent.KEYCODE_1:
                number = 1;
                break;
            case KeyEvent.KEYCODE_2:
                number = 2;
                break;
            case KeyEvent.KEYCODE_3:
                number = 3;
                break;
            case KeyEvent.KEYCODE_4:
                number = 4;
                break;
            case KeyEvent.KEYCODE_5:
                number = 5;
                break;
            case KeyEvent.KEYCODE_6:
                number = 6;
                break;
            case KeyEvent.KEYCODE_7:
                number = 7;
                break;
            case KeyEvent.KEYCODE_8:
                number = 8;
                break;
            case KeyEvent.KEYCODE_9:
                number = 9;
                break;
            default:
                break;
        }
        AppUtils.log("channel_no123_number", number + "");
        AppUtils.log("channel_no123_number_text", channelNumberInput + "");

        if (number != -1) {
            channelNumberInput += String.valueOf(number);
            AppUtils.log("channel_no123_number_text_1111", channelNumberInput + "");
            channelNumberText.setText(channelNumberInput);
        }

        return true;
    }

    /**
     * Parses the digits shown in the number panel, not channelNumberInput, and starts the lookup;
     * clearing the input makes the next digit open a fresh entry.
     */
    private void submitChannelNumber() {
        AppUtils.log("channel_no123_mHandler", mHandler+"");
        loadChannelByNumber(Long.parseLong(channelNumberText.getText().toString()));
        channelNumberInput = "";
    }

    /**
     * Order matters: bindViews must fill the view fields before initState uses them, and
     * registerP2pListener needs the text views bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_full_screen, container, false);
        bindViews(view);
        initState();
        registerP2pListener();
        return view;
    }

    /**
     * Stops the speed monitor and cancels pending hide, play and indicator callbacks so they do
     * not run against this destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        p2pMonitor.stop();
        p2pHandler.removeCallbacks(p2pHideRunnable);
        channelHandler.removeCallbacks(playSelectedRunnable);
        hideHandler.removeCallbacks(hideInfoRunnable);
    }

    /**
     * Entry point for keys forwarded by the host. Only ACTION_DOWN is handled, and the return
     * value tells the host whether the key was consumed.
     */
    public boolean onKeyDownCode(int keyCode, KeyEvent event) {
        AppUtils.log("channel_by_num",keyCode+"");

        if (event.getAction() == KeyEvent.ACTION_DOWN){
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return handleLeftKey();

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return handleRightKey();

                case KeyEvent.KEYCODE_DPAD_UP:
                    return onUpKey();

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return onDownKey();

                case KeyEvent.KEYCODE_DPAD_CENTER:
                    return onCenterKey();

                // Enter behaves the same as D-pad center.
                case KeyEvent.KEYCODE_ENTER:
                    return onCenterKey();

                case KeyEvent.KEYCODE_0:
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_9:
                    return handleNumberKey(keyCode);
            }
        }
        return false;
    }

    /**
     * Dispatches every button wired in bindViews by view id. Most branches finish by showing the
     * info bar, recording it in focusedView and restarting the hide timer. Spacers are shown only
     * while the channel list is hidden.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_subtitle) {
            activity.loadSubtitleTracks();
        } else if (id == R.id.iv_full_aspect) {
            // Without Exo the host's vlcPlayer changes its aspect ratio through
            // autochnageaspectratio; with Exo the host toggles its scale mode.
            if (!activity.useExoPlayer()) {
                activity.vlcPlayer.autochnageaspectratio();
            } else {
                activity.toggleScaleMode();
            }
            setSpaceVisibility(channelListLayout.getVisibility() != View.VISIBLE);
            channelInfoBar.setVisibility(View.VISIBLE);
            focusedView = channelInfoBar;
            scheduleHide();
        } else if (id == R.id.iv_right_category) {
            selectNextChannel();
            scheduleHide();
        } else if (id == R.id.iv_switch_player) {
            // Restarts LiveTVActivity with extras carrying the connection, category, playing
            // channel and source flags, then finishes the current one. isswitchtovlc is true when
            // the Exo path is in use now.
            Intent intent = new Intent(activity, LiveTVActivity.class);
            intent.putExtra("isswitchplayer", true);
            intent.putExtra("isfromsearch", activity.isFromSearch);
            intent.putExtra("isFromEpg", activity.isFromEpg);
            intent.putExtra("isswitchtovlc", activity.useExoPlayer());
            intent.putExtra("connectionInfoModel", connectionInfo);
            intent.putExtra("currentlySelectedGroupName", activity.selectedCategory);
            intent.putExtra("currentPlayingChannel", activity.currentPlayingChannel);
            intent.putExtra("media_type", "live_fullscreen");
            activity.startActivity(intent);
            activity.finish();
        } else if (id == R.id.open_channel_list) {
            // Toggles the channel list: an open list closes back to the info bar, and a closed one
            // is rebuilt and opened with the spacers hidden.
            if (channelListLayout.getVisibility() != View.GONE && channelListLayout.getVisibility() != View.INVISIBLE) {
                spaceLeft.setVisibility(View.VISIBLE);
                spaceRight.setVisibility(View.VISIBLE);
                channelListLayout.setVisibility(View.GONE);
                setSpaceVisibility(channelListLayout.getVisibility() != View.VISIBLE);
                channelInfoBar.setVisibility(View.VISIBLE);
                focusedView = channelInfoBar;
                scheduleHide();
            } else {
                if (channelList != null) {
                    showChannelList(channelList);
                }
                setSpaceVisibility(false);
                channelListLayout.setVisibility(View.VISIBLE);
                focusedView = channelListLayout;
                scheduleHide();
            }
        } else if (id == R.id.player_view) {
            Log.e(TAG, "onClick: player_view......1:");
            // A tap on the video only toggles the info bar while the channel list is closed;
            // opening it shows the entry at currentChannelIndex.
            if (channelListLayout.getVisibility() == View.GONE) {
                Log.e(TAG, "onClick: player_view......2:");
                if (channelInfoBar.getVisibility() == View.GONE) {
                    Log.e(TAG, "onClick: player_view......3:");
                    setSpaceVisibility(channelListLayout.getVisibility() != View.VISIBLE);
                    channelInfoBar.setVisibility(View.VISIBLE);
                    focusedView = channelInfoBar;
                    scheduleHide();
                    if (channelList != null && !channelList.isEmpty()) {
                        Log.e(TAG, "onClick: player_view......4:");
                        try {
                            Log.e(TAG, "onClick: currentSelectedIndex :" + activity.indexOfCurrentChannel(channelList));
                            Log.e(TAG, "onClick: local_currentSelectedChannel :" + currentChannelIndex);
                            Log.e(TAG, "onClick: current_channelList :" + channelList.size());
                            lastSelectedIndex = currentChannelIndex;
                            showChannelInfo(channelList.get(lastSelectedIndex));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "onClick: player_view......5:");
                        }
                    } else {
                        Log.e(TAG, "onClick: player_view......6:");
                    }
                } else {
                    Log.e(TAG, "onClick: player_view......7:");
                    channelInfoBar.setVisibility(View.GONE);
                    focusedView = null;
                }
            }
        } else if (id == R.id.iv_full_fav) {
            try {
                // Acts on the entry the info bar shows; -1 after a number jump skips to the log
                // line below.
                if (channelList != null && lastSelectedIndex != -1) {
                    LiveChannelModel liveTVModel = LiveTVActivity.isLiveChannelWithEpg(channelList.get(lastSelectedIndex)) ? ((LiveChannelWithEpgModel) channelList.get(lastSelectedIndex)).getLiveTVModel() : (LiveChannelModel) channelList.get(lastSelectedIndex);
                    // Flips the favourite flag: the change is stored through
                    // AppUtils.updateFavourite, mirrored on the model so the icon updates at once,
                    // and announced on EventBus with a FlaggedModelHolder whose first argument is
                    // true for add and false for remove.
                    if (!liveTVModel.isFavourite()) {
                        AppUtils.updateFavourite("add", liveTVModel, activity);
                        liveTVModel.setFavourite(true);
                        if (LiveTVActivity.isLiveChannelWithEpg(channelList.get(lastSelectedIndex))) {
                            LiveChannelWithEpgModel epgModel = (LiveChannelWithEpgModel) channelList.get(lastSelectedIndex);
                            channelList.set(lastSelectedIndex, epgModel);
                            showChannelInfo(epgModel);
                        } else {
                            channelList.set(lastSelectedIndex, liveTVModel);
                            showChannelInfo(liveTVModel);
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FlaggedModelHolder(true, 0, liveTVModel));
                    } else {
                        AppUtils.updateFavourite("remove", liveTVModel, activity);
                        liveTVModel.setFavourite(false);
                        if (LiveTVActivity.isLiveChannelWithEpg(channelList.get(lastSelectedIndex))) {
                            LiveChannelWithEpgModel epgModel = (LiveChannelWithEpgModel) channelList.get(lastSelectedIndex);
                            channelList.set(lastSelectedIndex, epgModel);
                            showChannelInfo(epgModel);
                        } else {
                            channelList.set(lastSelectedIndex, liveTVModel);
                            showChannelInfo(liveTVModel);
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FlaggedModelHolder(false, 0, liveTVModel));
                    }
                    setSpaceVisibility(channelListLayout.getVisibility() != View.VISIBLE);
                    channelInfoBar.setVisibility(View.VISIBLE);
                    focusedView = channelInfoBar;
                    scheduleHide();
                    // A second event goes out after either change, on top of the add/remove holder
                    // posted above.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FlaggedModelWithDefault());
                    return;
                }
                Log.e(TAG, "onClick:iv_full_fav: current_channelList is null or -1 pos==>" + lastSelectedIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.iv_full_lock) {
            try {
                // Lock toggling requires a stored parental password; without one the settings
                // screen opens on the parental control page and nothing changes.
                if (channelList != null && lastSelectedIndex != -1) {
                    // Without a parental password the settings screen is opened to set one
                    if (MyApplication.getInstance().getSettings().getParentalPassword() == null) {
                        Intent intent = new Intent(activity, SettingsFragmentActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfo);
                        intent.putExtra("req_name", AppConstants.PARENTAL_CONTROL);
                        intent.putExtra("req_tag", 3);
                        startActivity(intent);
                        return;
                    }
                    final LiveChannelModel liveTVModel = LiveTVActivity.isLiveChannelWithEpg(channelList.get(lastSelectedIndex)) ? ((LiveChannelWithEpgModel) channelList.get(lastSelectedIndex)).getLiveTVModel() : (LiveChannelModel) channelList.get(lastSelectedIndex);
                    BaseModel model = liveTVModel;
                    // The model's flag flips at once so the lock icon updates immediately, while
                    // the repository write, keyed by the channel's category id, runs on a
                    // background thread.
                    if (!liveTVModel.isParental_control()) {
                        liveTVModel.setParental_control(true);
                        new BackgroundTask<Void, Void>() {
                            @Override
                            public Void doInBackground(final Void... params) {
                                AppRepository.initialize(activity).updateLiveChannelSelection(activity.connectionInfo.getUid(), liveTVModel.getCategory_id(), true);
                                return null;
                            }
                        }.execute(new Void[0]);
                    } else {
                        liveTVModel.setParental_control(false);
                        new BackgroundTask<Void, Void>() {
                            @Override
                            public Void doInBackground(final Void... params) {
                                AppRepository.initialize(activity).updateLiveChannelSelection(activity.connectionInfo.getUid(), liveTVModel.getCategory_id(), false);
                                return null;
                            }
                        }.execute(new Void[0]);
                    }
                    if (LiveTVActivity.isLiveChannelWithEpg(channelList.get(lastSelectedIndex))) {
                        model = channelList.get(lastSelectedIndex);
                        channelList.set(lastSelectedIndex, model);
                    } else {
                        channelList.set(lastSelectedIndex, model);
                    }
                    showChannelInfo(model);
                    setSpaceVisibility(channelListLayout.getVisibility() != View.VISIBLE);
                    channelInfoBar.setVisibility(View.VISIBLE);
                    focusedView = channelInfoBar;
                    scheduleHide();
                    return;
                }
                Log.e(TAG, "onClick:iv_full_lock: current_channelList is null or -1 pos==>" + lastSelectedIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.iv_full_recording) {
            try {
                // Recording needs a selected entry and the remote config recording value "true" in
                // any case; the stream URL uses the id as-is when it contains "http", else a built
                // m3u8 URL.
                if (channelList != null && lastSelectedIndex != -1) {
                    if (MyApplication.getRemoteConfig() != null && MyApplication.getRemoteConfig().getRecording() != null
                            && MyApplication.getRemoteConfig().getRecording().equalsIgnoreCase("true")) {
                        LiveChannelModel liveTVModel = LiveTVActivity.isLiveChannelWithEpg(channelList.get(lastSelectedIndex)) ? ((LiveChannelWithEpgModel) channelList.get(lastSelectedIndex)).getLiveTVModel() : (LiveChannelModel) channelList.get(lastSelectedIndex);
                        String streamUrl = liveTVModel.getStream_id().contains("http") ? liveTVModel.getStream_id() : AppUtils.buildStreamUrl(activity, connectionInfo, "live", liveTVModel.getStream_id(), "m3u8");
                        ChannelListAdapter.startRecording(liveTVModel, liveTVModel.getName(), streamUrl, connectionInfo, activity);
                    } else {
                        Toast.makeText(activity, "Oops!! This feature is currently unavailable.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "Something went wrong.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setSpaceVisibility(channelListLayout.getVisibility() != View.VISIBLE);
            channelInfoBar.setVisibility(View.VISIBLE);
            focusedView = channelInfoBar;
            scheduleHide();
        } else if (id == R.id.iv_full_report) {
            // Reporting requires a report email in the remote config; otherwise a no-permission
            // toast is shown.
            if (app.live.classic.LiveClassicFragment.hasReportEmail(MyApplication.getRemoteConfig())) {
                if (channelList != null && lastSelectedIndex != -1) {
                    LiveChannelModel model = LiveTVActivity.isLiveChannelWithEpg(channelList.get(lastSelectedIndex)) ? ((LiveChannelWithEpgModel) channelList.get(lastSelectedIndex)).getLiveTVModel() : (LiveChannelModel) channelList.get(lastSelectedIndex);
                    new ChannelReporter().report(model, connectionInfo, activity);
                    setSpaceVisibility(channelListLayout.getVisibility() != View.VISIBLE);
                    channelInfoBar.setVisibility(View.VISIBLE);
                    focusedView = channelInfoBar;
                    scheduleHide();
                    return;
                }
                Log.e(TAG, "onClick:iv_full_report: current_channelList is null or -1 pos==>" + lastSelectedIndex);
                return;
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
        } else if (id == R.id.iv_left_category) {
            selectPreviousChannel();
            scheduleHide();
        }
    }

    /**
     * Opens the catch-up panel for the playing channel and starts the POST whose answer
     * catchupCallback handles. Clearing isActive first stops initState from opening the panel
     * again. With no playing channel only that flag changes.
     */
    public void loadCatchUpChannel() {
        LiveTVActivity.isActive = false;
        if (activity.currentPlayingChannel != null) {
            catchUpLayout.setVisibility(View.VISIBLE);
            channelListLayout.setVisibility(View.GONE);
            channelInfoBar.setVisibility(View.GONE);
            catchUpChannelName.setText(LiveTVActivity.isLiveChannelWithEpg(activity.currentPlayingChannel) ? ((LiveChannelWithEpgModel) activity.currentPlayingChannel).getLiveTVModel().getName() : ((LiveChannelModel) activity.currentPlayingChannel).getName());
            // Default endpoint is the connection's domain plus /player_api.php; in code mode the
            // live TV URL from the code login replaces it.
            String baseUrl = activity.connectionInfo.getDomain_url() + "/player_api.php";
            if (FetchDataActivity.isCodeMode(activity.connectionInfo)) {
                baseUrl = FetchDataActivity.getlivetvurl(false, activity.connectionInfo);
            }
            AppUtils.log("catch121_url", baseUrl + "");
            // Kept so onError can resend the request to the same endpoint as a GET.
            catchupUrl = baseUrl;
            final HttpRequestTask task = new HttpRequestTask(activity, HttpRequestTask.REQUEST_POST, baseUrl, null, catchupCallback);
            task.execute();
        }
    }

    /**
     * Shows the parsed shows with a click handler that plays the chosen one and selects the first
     * row. A null or empty list shows the "No Shows Found." text and focuses it.
     */
    private void showCatchupList(ArrayList<CatchupShowModel> catchupList) {
        if (catchupList != null && catchupList.size() > 0) {
            catchUpRecycler.setVisibility(View.VISIBLE);
            catchUpNoShowsText.setVisibility(View.GONE);
            CatchUpAdapter catchUpShowAdapter = new CatchUpAdapter(activity, catchupList, true, new CatchUpAdapter.CatchUpListener() {
                @Override
                public void onItemSelected(CatchUpAdapter.CatchupViewHolder view, int position) {

                }

                @Override
                public void onItemClick(CatchUpAdapter.CatchupViewHolder view, int position) {
                    playCatchupShow(catchupList.get(position));
                }
            });
            catchUpRecycler.setOnChildViewHolderSelectedListener(new androidx.leanback.widget.OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                }
            });


            // TV devices use the leanback grid with one column; other devices use a vertical
            // LinearLayoutManager.
            if(AppUtils.isTvDevice(activity)) {
                catchUpRecycler.setNumColumns(1);
            } else {
                catchUpRecycler.setLayoutManager(new LinearLayoutManager(activity));
            }
            catchUpRecycler.setAdapter(catchUpShowAdapter);
            catchUpRecycler.setSelectedPosition(0);
            catchUpRecycler.scrollToPosition(0);
        } else {
            catchUpRecycler.setVisibility(View.GONE);
            catchUpNoShowsText.setVisibility(View.VISIBLE);
            catchUpNoShowsText.setText("No Shows Found.");
            catchUpNoShowsText.requestFocus();
        }
    }

    /**
     * Builds a timeshift URL for an archived show and opens it in VideoPlayerActivity. Timestamps
     * are in seconds, so the duration is in minutes: start 1000 and stop 4600 give 3600 s, which
     * is 60. The start text is converted from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd:HH-mm", the
     * form put in the start parameter.
     */
    private void playCatchupShow(CatchupShowModel currentlyPlayingModel) {
        if (currentlyPlayingModel != null) {
            long startTime = Long.parseLong(currentlyPlayingModel.getStart_timestamp());
            long endTime = Long.parseLong(currentlyPlayingModel.getStop_timestamp());
            // -1 is treated as a missing timestamp, and no URL is built then.
            if (startTime != -1 && endTime != -1) {
                long duration = (endTime - startTime) / 60;
                String startdate = AppUtils.convertDateFormat(currentlyPlayingModel.getStart(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd:HH-mm");
                AppUtils.log("catchplay12_duration", duration + "");
                AppUtils.log("catchplay12_startTime", startdate + "");
                if (activity.connectionInfo != null) {
                    String streamUrl = "";
                    // Code mode reads the server URL from the stored code login JSON and uses the
                    // live TV credentials; otherwise the connection's own domain, username and
                    // password are used. Both URL-encode the credentials.
                    if (FetchDataActivity.isCodeMode(activity.connectionInfo)) {
                        Gson gson = new Gson();
                        ModelServerinfo modelServerinfo = gson.fromJson(activity.connectionInfo.getCodelogindata(), ModelServerinfo.class);
                        streamUrl = modelServerinfo.getServerInfo().getLivetv().getUrl() + "/streaming/timeshift.php?username=" + Uri.encode(FetchDataActivity.getlivetvUsername(false, activity.connectionInfo)) + "&password=" + Uri.encode(FetchDataActivity.getlivetvPassword(false, activity.connectionInfo)) + "&stream=" + currentlyPlayingModel.getStream_id() + "&start=" + startdate + "&duration=" + duration;
                    } else {
                        streamUrl = activity.connectionInfo.getDomain_url() + "/streaming/timeshift.php?username=" + Uri.encode(activity.connectionInfo.getUsername()) + "&password=" + Uri.encode(activity.connectionInfo.getPassword()) + "&stream=" + currentlyPlayingModel.getStream_id() + "&start=" + startdate + "&duration=" + duration;
                    }
                    // The log line masks the password value in the query string.
                    AppUtils.log("catchplay12_url", streamUrl.replaceAll("password=[^&]*", "password=***"));
                    // Any URL containing "http" passes, which includes "https" ones.
                    if (streamUrl.contains("http") || streamUrl.contains("https")) {
                        PlayerModel playerModel = new PlayerModel();
                        playerModel.setMedia_name(currentlyPlayingModel.getProgramTitle());
                        playerModel.setMedia_url(streamUrl);
                        // The catch-up player setting decides which player VideoPlayerActivity
                        // uses, and the connection travels as JSON in the nested bundle.
                        playerModel.setWhat(MyApplication.getInstance().getSettings().getCatchupPlayer());
                        Intent intent = new Intent(activity, VideoPlayerActivity.class);
                        intent.putExtra("player_model", playerModel);
                        intent.putExtra("whatfrom", "catchup");
                        Bundle bundledata = new Bundle();
                        String connectionObject = new Gson().toJson(activity.connectionInfo);
                        bundledata.putString("connectionInfoModel1", connectionObject);
                        intent.putExtra("bundledata", bundledata);
                        intent.putExtra("Stream_ids", currentlyPlayingModel.getStream_id());
                        activity.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Speed updates only reach the UI while the fragment is resumed; the listener is removed here
     * and added back in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (p2pMonitor != null) {
            p2pMonitor.removeListener(speedListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (p2pMonitor != null) {
            p2pMonitor.addListener(speedListener);
        }
    }

    /**
     * Posts p2pHideRunnable; setP2pIndicator cancels and reposts it so only one is pending.
     */
    public Handler p2pHandler = new Handler(Looper.getMainLooper());

    /**
     * Closes one layer per back press in this order: channel list (back to the info bar), catch-up
     * panel, info bar, number panel. It returns false when none is open so the host handles back
     * itself. The pending hide is cancelled first so it cannot act on the layer being changed.
     */
    public boolean onBackPressed() {

        hideHandler.removeCallbacks(hideInfoRunnable);

        if (channelListLayout.getVisibility() == View.VISIBLE) {
            channelListLayout.setVisibility(View.GONE);
            setSpaceVisibility(true);
            channelInfoBar.setVisibility(View.VISIBLE);
            focusedView = channelInfoBar;
            scheduleHide();
            return true;
        } else if (catchUpLayout.getVisibility() == View.VISIBLE) {
            catchUpLayout.setVisibility(View.GONE);
            return true;
        } else if (channelInfoBar.getVisibility() == View.VISIBLE) {
            hideChannelInfo();
            return true;
        } else if (channelByNumberLayout.getVisibility() == View.VISIBLE) {
            channelByNumberLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Shows the info bar and loads the channels of the given category; a null category does
     * nothing. When the host's isPaused flag is set it loads radio channels instead, titles the
     * header with the radio string and hides the category arrows.
     */
    private void showChannelPanel(String category) {

        AppUtils.log("key123_currentlyPlayingModel",category+"");

        if (category != null) {
            setSpaceVisibility(channelListLayout.getVisibility() != View.VISIBLE);

            channelInfoBar.setVisibility(View.VISIBLE);
            focusedView = channelInfoBar;
            scheduleHide();

            if (activity.isPaused) {
                Log.e(TAG, "openChannelList: instance of LiveRadioFragment");
                channelCategoryName.setText(activity.getResources().getString(R.string.radiochannels));
                ivLeftCategory.setVisibility(View.INVISIBLE);
                ivRightCategory.setVisibility(View.INVISIBLE);
                loadRadioChannels(category);
            } else {
                Log.e(TAG, "openChannelList: not instance of LiveRadioFragment");
                channelCategoryName.setText(category);
                loadChannelsForGroup(category);
            }
        }
    }
    /**
     * Same flow as loadChannelsForGroup, but with four repository queries chosen by the sort
     * setting and EPG state only, and sorting through sortChannelsInPlace.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadRadioChannels(final String group) {
        BackgroundTask<Void, Void> task = new BackgroundTask<Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                channelProgress.setVisibility(View.VISIBLE);
                noChannelText.setVisibility(View.GONE);
            }

            @Override
            public Void doInBackground(final Void... params) {

                if (connectionInfo != null) {
                    // A cached list is used as-is, so the in-place sort below also reorders the
                    // host's cached copy.
                    if (activity.channelsByCategory != null && activity.channelsByCategory.containsKey(group)) {
                        Log.e(TAG, "doInBackground: from map");
                        channelList = activity.channelsByCategory.get(group);
                    } else {
                        Log.e(TAG, "doInBackground: from db");
                        channelList = new ArrayList<>();
                        if (!MyApplication.getInstance().getSettings().isChannelSortEnabled()) {
                            if (AppUtils.isEpgEnabled()) {
                                channelList.addAll(AppRepository.initialize(activity).getLiveChannelsWithEpgByLabel(connectionInfo.getUid(), group));
                            } else {
                                channelList.addAll(AppRepository.initialize(activity).getLiveChannelsByGroup(connectionInfo.getUid(), group));
                            }
                        } else {
                            if (AppUtils.isEpgEnabled()) {
                                channelList.addAll(AppRepository.initialize(activity).getLiveChannelsWithEpgByGroup(connectionInfo.getUid(), group));
                            } else {
                                channelList.addAll(AppRepository.initialize(activity).getLiveChannelsByCategory(connectionInfo.getUid(), group));
                            }
                        }
                    }
                }

                return null;
            }

            @Override
            public void onPostExecute(final Void response) {
                super.onPostExecute(response);
                channelProgress.setVisibility(View.GONE);
                // No adapter notify is needed here because showChannelList builds a new adapter
                // right after.
                sortChannelsInPlace(MyApplication.getInstance().getPrefManager().getSortOrder(), channelList);
                if (channelList != null && channelList.size() > 0) {
                    if (activity.currentPlayingChannel == null) {
                        activity.currentPlayingChannel = channelList.get(0);
                        activity.playChannel(LiveTVActivity.isLiveChannelWithEpg(activity.currentPlayingChannel) ? ((LiveChannelWithEpgModel) activity.currentPlayingChannel).getLiveTVModel() : (LiveChannelModel) activity.currentPlayingChannel);
                    }
                }
                showChannelList(channelList);
            }
        };

        task.execute(new Void[0]);
    }

    /**
     * Same ordering rules as sortChannelList (1 number, 3 name, 4 name reversed, others keep
     * order) applied to the given list; it saves the order too, but notifies no adapter.
     */
    private void sortChannelsInPlace(final int sortOrder, List<BaseModel> list) {
        if (list != null && list.size() > 0) {
            saveSortOrder(sortOrder);
            try {
                Collections.sort(list, (o1, o2) -> {
                    switch (sortOrder) {
                        case 1:
                            // Sort by number
                            if (LiveTVActivity.isLiveChannelWithEpg(o1)) {
                                return (int) (((LiveChannelWithEpgModel) o1).getLiveTVModel().getNum() - ((LiveChannelWithEpgModel) o2).getLiveTVModel().getNum());
                            } else {
                                return (int) (((LiveChannelModel) o1).getNum() - ((LiveChannelModel) o2).getNum());
                            }
                        case 3:
                            // Sort by name
                            if (LiveTVActivity.isLiveChannelWithEpg(o1)) {
                                return ((LiveChannelWithEpgModel) o1).getLiveTVModel().getName().compareToIgnoreCase(((LiveChannelWithEpgModel) o2).getLiveTVModel().getName());
                            } else {
                                return ((LiveChannelModel) o1).getName().compareToIgnoreCase(((LiveChannelModel) o2).getName());
                            }
                        case 4:
                            // Sort by name reverse
                            if (LiveTVActivity.isLiveChannelWithEpg(o1)) {
                                return ((LiveChannelWithEpgModel) o2).getLiveTVModel().getName().compareToIgnoreCase(((LiveChannelWithEpgModel) o1).getLiveTVModel().getName());
                            } else {
                                return ((LiveChannelModel) o2).getName().compareToIgnoreCase(((LiveChannelModel) o1).getName());
                            }
                    }
                    return 0;
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows or hides the indicator and its background view. When enabled, it applies the solid
     * background and schedules a switch to the translucent one after 15 seconds; another enable
     * call restarts that wait.
     */
    public void setP2pIndicator(boolean enable) {
        Log.e(TAG, "enabledisablep2pindicator: '" + enable);
        p2pIndicator.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        p2pView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        if (enable) {
            p2pView.setBackground(activity.getResources().getDrawable(R.drawable.bg_p2p));
            // Cancel any previous callbacks
            p2pHandler.removeCallbacks(p2pHideRunnable);
            // Schedule a new callback
            p2pHandler.postDelayed(p2pHideRunnable, 15 * 1000);
        }
    }

    /**
     * Switches the indicator to its translucent background once 15 seconds pass without a new
     * enable call.
     */
    public Runnable p2pHideRunnable = () -> p2pView.setBackground(activity.getResources().getDrawable(R.drawable.bg_p2p_alpha));

    /**
     * Receives download and upload speeds from the monitor and shows them together in one text
     * view, each formatted by AppUtils.formatSpeed before joining.
     */
    private CoordinateCallback speedListener = new CoordinateCallback() {
        @Override
        public void onCoordinatesChanged(final double currentDownload, final double currentUpload) {
            // Views may only be updated on the UI thread
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String downloadSpeed = AppUtils.formatSpeed(currentDownload, false);
                    String uploadSpeed = AppUtils.formatSpeed(currentUpload, false);
                    downloadSpeedText.setText(AppUtils.formatSpeedText(downloadSpeed, uploadSpeed));
                }
            });
        }
    };
}

/*
 * Drives a full-screen live TV overlay that sits on top of a player run by the host
 * LiveTVActivity. It shows a channel list for the selected category, an info bar with a channel
 * preview and up to three programme-guide entries, a box for tuning by channel number, and a
 * catch-up list fetched from the server. The host holds the shared state: currentPlayingChannel,
 * selectedCategory, channels and channelsByCategory. The fragment reads and writes these fields
 * and calls back into the host to play a channel. Database work runs in BackgroundTask instances
 * that update views in onPostExecute. Each overlay hides itself 15 seconds after the last
 * interaction through hideOverlayTask, which acts on focusedView.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.google.gson.Gson;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.LiveTVActivity;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

import app.adapters.CatchUpAdapter;
import app.adapters.ChannelListAdapter;
import app.common.AppConstants;
import app.common.AppUtils;
import app.data.AppRepository;
import app.ui.DialogHelper;
import app.ui.UpdateCallbacks;

import lib.net.callback.ApiCallback;
import app.task.BackgroundTask;
import lib.net.request.HttpRequestTask;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

/**
 * Serves as the click listener for the five views wired in bindViews, and onClick tells them apart
 * by view id. The public handleKeyEvent and handleBackKey methods return whether a key press was
 * consumed.
 */
public class LiveFullScreenFragment2 extends Fragment implements View.OnClickListener {
    private static final String TAG = "LiveFullScreenFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String paramValue1;
    private String paramValue2;
    /**
     * Set by casting the host activity in onCreate, so the fragment can only be attached to a
     * LiveTVActivity. Any other host makes the cast throw a ClassCastException.
     */
    private LiveTVActivity liveTVActivity;
    /**
     * Taken from the host in onCreate. While it is null, loadChannelsForCategory loads nothing and
     * channelList keeps its earlier contents.
     */
    private ConnectionInfoModel connectionInfo;
    /**
     * Formats the start and end times of guide entries. onCreate sets its time zone from the
     * user's settings.
     */
    private SimpleDateFormat timeFormat;

    // UI Elements - Channel Layout
    private RelativeLayout channelLayout, channelTopLayout;
    private TextView categoryNameText;
    private ImageView leftCategoryIcon, rightCategoryIcon;
    private LiveVerticalGridView channelGrid;
    private WDate dateView;
    private WDigitalClock clockView;

    // UI Elements - Info Layout
    private TextView channelNameText;
    private LinearLayout epgDetailsLayout;
    private TextView currentEpgTimeText, currentEpgNameText, currentEpgDescText;
    private ProgressBar epgProgressBar;
    private View playerView;
    private TextView nextEpgTimeText, nextEpgNameText;
    private TextView secondNextEpgTimeText, secondNextEpgNameText;
    private TextView noEpgText, noChannelText;
    private ProgressBar channelProgressBar;
    private RelativeLayout infoLayout;

    // UI Elements - Channel Preview
    private TextView fullChannelNumberText;
    private ImageView fullChannelLogoView;

    // UI Elements - Channel by Number
    private RelativeLayout channelNumberLayout;
    private TextView channelNumberText;
    private View channelNumberView;
    private TextView channelNumberNotFoundText;

    // UI Elements - Buttons
    private ImageView subtitleButton, openChannelListButton;

    // UI Elements - Catch Up
    private RelativeLayout catchUpLayout, catchUpTopLayout;
    private TextView catchUpChannelNameText;
    private LiveVerticalGridView catchUpGrid;
    private ProgressBar catchUpProgressBar;
    private TextView catchUpEmptyText;


    /**
     * Holds the channels of the category shown now, as BaseModel entries. Each entry is either a
     * LiveChannelWithEpgModel wrapper or a plain LiveChannelModel, depending on whether the guide
     * is enabled. loadChannelsForCategory replaces the list on every category change.
     */
    private List<BaseModel> channelList = new ArrayList<>();
    /**
     * Index into channelList of the channel previewed in the info bar, which can differ from the
     * playing channel. Up and down keys move it with wrap-around, the center key plays the entry
     * it points to, and showChannelList and hideInfoOverlay resync it with the playing channel.
     */
    private int currentIndex = 0;
    private Handler numberHandler = new Handler();
    /**
     * Digits typed so far for channel-by-number tuning. The delayed task posted by handleNumberKey
     * empties it after it tunes.
     */
    public String channelNumberInput = "";

    // View state tracking
    public View focusedView = null;
    /**
     * Runs hideOverlayTask. restartHideTimer, hideChannelLayout and handleBackKey remove any
     * pending post before acting.
     */
    public Handler hideHandler = new Handler();







    /**
     * Puts both strings into the argument bundle, so they survive re-creation of the fragment, and
     * onCreate reads them back.
     */
    public static LiveFullScreenFragment2 newInstance(String param1, String param2) {
        LiveFullScreenFragment2 fragment = new LiveFullScreenFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be attached before onCreate runs, because connectionInfo and the time
        // format both come from it.
        liveTVActivity = (LiveTVActivity) getActivity();
        connectionInfo = liveTVActivity.connectionInfo;
        timeFormat = AppUtils.getTimeFormat(liveTVActivity);
        // Guide times are shown in the time zone chosen in the app settings rather than the device
        // zone.
        timeFormat.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getSettings().getTimeZone()));
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            paramValue1 = getArguments().getString(ARG_PARAM1);
            paramValue2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_live_full_screen, container, false);
        // Views must be bound before showInitialState, since that method writes to the category
        // title and the progress bar.
        bindViews(rootView);
        showInitialState();
        return rootView;
    }

    /**
     * Looks up every overlay view in the inflated layout and registers the click listeners. Every
     * other method assumes these fields are set, so none of them may be called before
     * onCreateView.
     */
    private void bindViews(View root) {
        channelLayout = root.findViewById(R.id.ll_channel);
        infoLayout = root.findViewById(R.id.rl_info);
        channelTopLayout = root.findViewById(R.id.rl_channel_top);
        categoryNameText = root.findViewById(R.id.text_channel_category_name);
        leftCategoryIcon = root.findViewById(R.id.iv_left_category);
        rightCategoryIcon = root.findViewById(R.id.iv_right_category);
        channelGrid = root.findViewById(R.id.recycler_channels);
        channelProgressBar = root.findViewById(R.id.channel_progressBar);
        noChannelText = root.findViewById(R.id.live_classic_no_channel);
        dateView = root.findViewById(R.id.live_date);
        clockView = root.findViewById(R.id.live_clock);

        // Info Layout
        channelNameText = root.findViewById(R.id.live_classic_channel_name);
        fullChannelNumberText = root.findViewById(R.id.live_full_channel_no);
        fullChannelLogoView = root.findViewById(R.id.live_full_channel_logo);
        epgDetailsLayout = root.findViewById(R.id.ll_epg_details);
        currentEpgTimeText = root.findViewById(R.id.live_classic_current_epg_time);
        currentEpgNameText = root.findViewById(R.id.live_classic_current_epg_name);
        currentEpgDescText = root.findViewById(R.id.live_classic_current_epg_description);
        epgProgressBar = root.findViewById(R.id.live_classic_epg_progress);
        playerView = root.findViewById(R.id.player_view);
        nextEpgTimeText = root.findViewById(R.id.live_classic_next_epg_time);
        nextEpgNameText = root.findViewById(R.id.live_classic_next_epg_name);
        secondNextEpgTimeText = root.findViewById(R.id.live_classic_sec_next_epg_time);
        secondNextEpgNameText = root.findViewById(R.id.live_classic_sec_next_epg_name);
        noEpgText = root.findViewById(R.id.live_classic_no_epg);
        openChannelListButton = root.findViewById(R.id.open_channel_list);

        // Channel by Number
        channelNumberLayout = root.findViewById(R.id.rl_channel_by_number);
        channelNumberText = root.findViewById(R.id.tv_channel_by_number);
        channelNumberView = root.findViewById(R.id.view_channel_by_number);
        channelNumberNotFoundText = root.findViewById(R.id.text_channel_by_number_not_found);

        // Catch Up
        catchUpLayout = root.findViewById(R.id.ll_catch_up);
        catchUpTopLayout = root.findViewById(R.id.rl_catch_up_channel_top);
        catchUpChannelNameText = root.findViewById(R.id.text_catch_up_channel_name);
        catchUpGrid = root.findViewById(R.id.recycler_catch_up_channels);
        catchUpProgressBar = root.findViewById(R.id.catch_up_channel_progressBar);
        catchUpEmptyText = root.findViewById(R.id.live_catch_up_no_channel);

        subtitleButton = root.findViewById(R.id.btn_subtitle);

        // Set click listeners
        leftCategoryIcon.setOnClickListener(this);
        rightCategoryIcon.setOnClickListener(this);
        playerView.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);
        openChannelListButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left_category) {
            selectPreviousCategory();
            restartHideTimer();
        } else if (id == R.id.iv_right_category) {
            selectNextCategory();
            restartHideTimer();
        } else if (id == R.id.player_view) {
            // A tap on the player only opens the info bar when both the channel list and the info
            // bar are hidden. Otherwise the tap is ignored. The catch-up layout is not checked
            // here.
            if (channelLayout.getVisibility() == View.GONE && infoLayout.getVisibility() == View.GONE) {
                infoLayout.setVisibility(View.VISIBLE);
                focusedView = infoLayout;
                restartHideTimer();
                if (channelList != null && !channelList.isEmpty()) {
                    // currentIndex is kept inside the list bounds by showChannelList, so reading
                    // it here is within range when the list is not empty.
                    showChannelPreview(channelList.get(currentIndex));
                }
            }
        } else if (id == R.id.btn_subtitle) {
            // Subtitle track selection is left entirely to the host activity.
            liveTVActivity.loadSubtitleTracks();
        } else if (id == R.id.open_channel_list) {
            // The info bar and the channel list are never shown together through this path. The
            // list is rebuilt first so its selection matches the playing channel.
            infoLayout.setVisibility(View.GONE);
            if (channelList != null) {
                showChannelList(channelList);
            }
            channelLayout.setVisibility(View.VISIBLE);
            focusedView = channelLayout;
            restartHideTimer();
        }
    }

    /**
     * Runs once when the view is created. It loads the host's selected category and, if the host
     * has raised its static isActive flag, opens the catch-up view on top.
     */
    private void showInitialState() {
        // Show category
        showCategory(liveTVActivity.selectedCategory);

        // Show catch up if active
        if (LiveTVActivity.isActive) {
            // loadCatchUpView clears LiveTVActivity.isActive, so the catch-up view opens once for
            // each time the flag is raised.
            loadCatchUpView();
        }
    }

    /**
     * A null category changes nothing, and the previous title and list stay on screen.
     */
    private void showCategory(String category) {
        AppUtils.log("key123_currentlyPlayingModel", String.valueOf(category));
        if (category != null) {
            categoryNameText.setText(category);
            loadChannelsForCategory(category);
        }
    }

    /**
     * The anonymous task keeps a reference to the fragment until it finishes, which is what the
     * lint warning refers to.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadChannelsForCategory(String category) {
        // Shows the spinner, fills channelList off the main thread, then possibly starts playback
        // and rebuilds the list view. Channels come from the host's per-category cache when
        // present, otherwise from the repository.
        new BackgroundTask<Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                channelProgressBar.setVisibility(View.VISIBLE);
                noChannelText.setVisibility(View.GONE);
            }

            @Override
            public Void doInBackground(Void... voids) {
                if (connectionInfo != null) {
                    // Check cache first
                    if (liveTVActivity.channelsByCategory != null && liveTVActivity.channelsByCategory.containsKey(category)) {
                        channelList = liveTVActivity.channelsByCategory.get(category);
                    } else {
                        // Without a cache hit, a new list is filled from the repository. With the
                        // guide enabled the entries are LiveChannelWithEpgModel wrappers,
                        // otherwise plain LiveChannelModel rows, for the same connection uid and
                        // category.
                        channelList = new ArrayList<>();
                        if (AppUtils.isEpgEnabled()) {
                            if (channelList != null && !channelList.isEmpty())
                                channelList.clear();
                            channelList.addAll(AppRepository.initialize(liveTVActivity)
                                    .getLiveChannelsWithEpgByKey(connectionInfo.getUid(), category));
                        } else {
                            if (channelList != null && !channelList.isEmpty())
                                channelList.clear();
                            channelList.addAll(AppRepository.initialize(liveTVActivity)
                                    .getLiveChannels(connectionInfo.getUid(), category));
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the main thread after the load, so views can be touched here.
                channelProgressBar.setVisibility(View.GONE);

                // Set initial playing channel if needed
                if (channelList != null && channelList.size() > 0 && liveTVActivity.currentPlayingChannel == null) {
                    liveTVActivity.currentPlayingChannel = channelList.get(0);
                    // playChannel takes a LiveChannelModel, so a guide wrapper is unwrapped with
                    // getLiveTVModel first. The same pattern appears wherever a list entry is
                    // passed on.
                    liveTVActivity.playChannel(LiveTVActivity.isLiveChannelWithEpg(liveTVActivity.currentPlayingChannel)
                            ? ((LiveChannelWithEpgModel)liveTVActivity.currentPlayingChannel).getLiveTVModel()
                            : (LiveChannelModel) liveTVActivity.currentPlayingChannel);
                }

                // Runs even for an empty or unchanged list. showChannelList then shows the
                // no-channel text instead of the grid.
                showChannelList(channelList);
            }
        }.execute();
    }

    /**
     * Builds a fresh ChannelListAdapter over the given list and moves the selection to the playing
     * channel. It hooks selection changes to the preview and gives the grid focus. An empty or
     * null list hides the grid and shows the no-channel text.
     */
    private void showChannelList(List<BaseModel> channels) {
        // A one-element array is used because the anonymous listener can only capture effectively
        // final locals. The array lets it remember which item view it highlighted last, so it can
        // unhighlight that view on the next selection.
        View[] focusedViewTmp = new View[]{null};
        if (channels != null && channels.size() > 0) {
            channelGrid.setVisibility(View.VISIBLE);
            noChannelText.setVisibility(View.GONE);
            // The title comes from the host's selectedCategory, not from the list. Callers must
            // update selectedCategory before the list is shown.
            categoryNameText.setText(liveTVActivity.selectedCategory);

            ChannelListAdapter adapter = new ChannelListAdapter(
                    liveTVActivity,
                    channels,
                    liveTVActivity.currentPlayingChannel,
                    true,
                    new ChannelListAdapter.ChannelClickListener() {
                        @Override
                        public void onChannelFocused(int indexPosition) {

                        }

                        @Override
                        public void onChannelLongPressed(int indexPosition) {

                        }

                        // Passes the adapter's action through, so any mode other than MODE_CHANNEL
                        // opens the stream in an external player inside switchChannel.
                        @Override
                        public void onChannelClickWithPlayer(RecyclerView.ViewHolder holder,
                                       LiveChannelModel liveTVModel,
                                       int position,
                                       String action,
                                       boolean isParentalControl) {
                            switchChannel(channels, liveTVModel, position, action);
                        }

                        @Override
                        public void onChannelClick(RecyclerView.ViewHolder holder,
                                       LiveChannelModel liveTVModel,
                                       int position) {
                            switchChannel(channels, liveTVModel, position, AppConstants.MODE_CHANNEL);
                        }
                    },
                    connectionInfo
            );

            // On TV devices the leanback grid gets a single non-looping column. Other devices get
            // a one-column GridLayoutManager.
            if (AppUtils.isTvDevice(liveTVActivity)) {
                channelGrid.setNumColumns(1);
                channelGrid.setLoop(false);
            } else {
                channelGrid.setLayoutManager(new GridLayoutManager(liveTVActivity, 1));
            }

            // Keeps the focused row focused when the adapter relayouts, so a remote control does
            // not lose its place.
            channelGrid.setPreserveFocusAfterLayout(true);
            channelGrid.setAdapter(adapter);

            // Scroll to and focus the currently playing channel
            int playingChannelIndex = liveTVActivity.indexOfCurrentChannel(channels);
            // -1 means the playing channel is not in this list. The selection then stays
            // unchanged, and currentIndex too unless it lies past the end of this list.
            if (playingChannelIndex != -1) {
                channelGrid.setSelectedPosition(playingChannelIndex);
                currentIndex = playingChannelIndex;
            } else if (currentIndex >= channels.size()) {
                currentIndex = 0;
            }

            // Each time the selection moves, the old row is unhighlighted and the new row is
            // highlighted. The info bar then previews that channel and the hide timer restarts.
            channelGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView androidXOverride, RecyclerView.ViewHolder viewHolder, int position, int subposition) {
                    super.onChildViewHolderSelected(androidXOverride, viewHolder, position, subposition);
                    try {
                        if (focusedViewTmp[0] != null) {
                            focusedViewTmp[0].setSelected(false);
                        }
                        // The cast assumes the adapter only creates ChannelViewHolder instances.
                        // If it fails, the finally block still updates the preview and the timer.
                        focusedViewTmp[0] = ((ChannelListAdapter.ChannelViewHolder) viewHolder).itemView;
                        focusedViewTmp[0].setSelected(true);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    } finally {
                        // position indexes the same list that was given to the adapter, so the
                        // preview matches the row under the cursor.
                        showChannelPreview(channels.get(position));
                        restartHideTimer();
                    }


                }
            });

            // Focus the channel list
            channelGrid.requestFocus();

            // Show preview of currently playing channel
            showChannelPreview(liveTVActivity.currentPlayingChannel);
        } else {
            // Focus moves to the no-channel text because handleLeftKey and handleRightKey accept
            // that view's id. Without this focus, an empty category could not be left with the
            // arrow keys.
            channelGrid.setVisibility(View.GONE);
            noChannelText.setVisibility(View.VISIBLE);
            noChannelText.requestFocus();
        }
    }

    /**
     * MODE_CHANNEL plays the channel inside the app and makes it the host's current channel and
     * category. Any other value of from builds a stream URL and hands it to the external player
     * named by from. The watched flag is set either way.
     */
    private void switchChannel(List<BaseModel> baseModels,
                                LiveChannelModel liveTVModel, int position, String from) {
        if (liveTVModel != null) {
            //Change Watched Channel's Flag Value
            markChannelWatched(liveTVModel);
            // The string is compared with equals, so from must not be null.
            if (from.equals(AppConstants.MODE_CHANNEL)) {
                // Stores the list's own entry, which may be a guide wrapper, rather than the
                // unwrapped liveTVModel. currentPlayingChannel therefore has the same type as the
                // entries in channelList.
                liveTVActivity.currentPlayingChannel = baseModels.get(position);
                // The selected category follows the chosen channel, so reopening the list shows
                // that channel's category.
                liveTVActivity.selectedCategory = liveTVModel.getCategory_name();
                liveTVActivity.playChannel(
                        LiveTVActivity.isLiveChannelWithEpg(liveTVActivity.currentPlayingChannel)
                                ? ((LiveChannelWithEpgModel)liveTVActivity.currentPlayingChannel).getLiveTVModel()
                                : (LiveChannelModel) liveTVActivity.currentPlayingChannel);

            } else {
                // A stream id that already contains http is used as the URL as it is. Any other id
                // is turned into a live URL with a ts extension for the current connection.
                String streamUrl = !liveTVModel.getStream_id().contains("http") ?
                        AppUtils.buildStreamUrl(liveTVActivity, connectionInfo, "live", liveTVModel.getStream_id(), "ts")
                        : liveTVModel.getStream_id();
                // When no URL could be built, nothing is launched.
                if (streamUrl != null)
                    AppUtils.launchExternalPlayer(liveTVActivity, from, streamUrl);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void markChannelWatched(LiveChannelModel liveTVModel) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                AppRepository.initialize(liveTVActivity).updateLiveChannelCategoryFlag(liveTVModel.getConnection_id(),
                        liveTVModel.getStream_id());
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute();
    }    private void showChannelPreview(BaseModel model) {
        // A null model leaves the info bar unchanged. Otherwise the name, number and logo are
        // filled at once, and the guide section stays hidden until the delayed lookup in
        // updateEpgInfoBar finishes.
        if (model != null) {
            LiveChannelModel liveTVModel = LiveTVActivity.isLiveChannelWithEpg(model) ? 
                ((LiveChannelWithEpgModel) model).getLiveTVModel() : (LiveChannelModel) model;
            
            // Set channel name
            channelNameText.setText(liveTVModel.getName());
            // The selected state is what lets a TextView scroll long text when its layout uses
            // marquee ellipsizing.
            channelNameText.setSelected(true);
            
            // Set channel number
            fullChannelNumberText.setText(String.valueOf((int) liveTVModel.getNum()));
            
            // Load channel logo
            com.bumptech.glide.request.BaseRequestOptions<RequestOptions> placeholder = new RequestOptions();
            // The same icon is shown while the logo loads and when loading fails.
            placeholder.placeholder(R.drawable.ic_smart_tv_svg);
            placeholder.error(R.drawable.ic_smart_tv_svg);
            // Glide is bound to the host activity, so the load is tied to that activity's
            // lifecycle.
            Glide.with(liveTVActivity)
                .load(liveTVModel.getStream_icon())
                .apply(placeholder)
                .into(fullChannelLogoView);
            
            // Store current model for EPG updates
            currentModel = model;
            
            // Hide EPG initially
            epgDetailsLayout.setVisibility(View.INVISIBLE);
            // INVISIBLE rather than GONE keeps the layout from jumping while the guide lookup
            // runs.
            noEpgText.setVisibility(View.INVISIBLE);
            
            // Update EPG info
            infoBarHandler.removeCallbacks(infoBarUpdater);
            // Removing the pending updater first means fast up and down presses query the guide
            // only once. The lookup runs for whichever channel was previewed last, 300 ms after
            // the last change.
            infoBarHandler.postDelayed(infoBarUpdater, 300);
        }
    }
    
    /**
     * Reads currentModel when it runs, not when it was scheduled. A guide wrapper supplies its own
     * entries, while a plain channel gets its entries from the repository by epg_channel_id. It
     * then fills the current, next and second-next rows, or shows the no-guide text.
     */
    @SuppressLint("StaticFieldLeak")
    private void updateEpgInfoBar() {
        if (currentModel != null) {
            new BackgroundTask<Void, Void>() {
                LiveChannelWithEpgModel channelWithEpg = null;

                @Override
                public Void doInBackground(Void... voids) {
                    // Wrappers already carry their guide list, so no query is needed.
                    if (LiveTVActivity.isLiveChannelWithEpg(currentModel)) {
                        channelWithEpg = (LiveChannelWithEpgModel) currentModel;
                    } else {
                        LiveChannelModel liveTVModel = (LiveChannelModel) currentModel;
                        Log.e(TAG, "setLiveTVInfoBar: liveTVModel" + liveTVModel.toString());
                        // Putting the queried list into a new wrapper lets both branches share the
                        // display code in onPostExecute.
                        channelWithEpg = new LiveChannelWithEpgModel();
                        channelWithEpg.setEpg_list(AppRepository.initialize(liveTVActivity)
                                .getEpgForChannel(liveTVModel.getEpg_channel_id()));
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // A null or empty guide list goes straight to the no-guide text.
                    if (channelWithEpg.getEpg_list() != null && channelWithEpg.getEpg_list().size() > 0) {
                        noEpgText.setVisibility(View.GONE);
                        epgDetailsLayout.setVisibility(View.VISIBLE);

                        // Sorts the list in place, earliest start time first. For a wrapper this
                        // reorders the list the wrapper itself holds.
                        Collections.sort(channelWithEpg.getEpg_list(),
                                (object1, object2) -> (int) (object1.getStart_time() - object2.getStart_time()));

                        // count is the number of rows filled so far: 0 means the current row is
                        // next, 1 the next row, 2 the second-next row. The loop stops after the
                        // third row.
                        int count = 0;
                        boolean isEpgShown = false;
                        // The next rows are cleared first, so a channel with fewer upcoming
                        // entries does not keep the previous channel's titles.
                        nextEpgNameText.setText("");
                        nextEpgTimeText.setText("");
                        secondNextEpgNameText.setText("");
                        secondNextEpgTimeText.setText("");

                        for (int i = 0; i < channelWithEpg.getEpg_list().size(); i++) {
                            EPGModel epgModel = channelWithEpg.getEpg_list().get(i);
                            // Entries that have already ended are skipped, so the first unfinished
                            // entry becomes the current one. At 10:15 with entries at 9–10, 10–11,
                            // 11–12 and 12–13, the first is skipped, 10–11 is current, 11–12 is
                            // next, and 12–13 is second next.
                            if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                                if (count == 0) {
                                    // Current EPG
                                    count += 1;
                                    currentEpgNameText.setText(epgModel.getProgramme_title());
                                    currentEpgDescText.setText(epgModel.getProgramme_desc());
                                    currentEpgTimeText.setText(String.format("%s - %s",
                                            timeFormat.format(epgModel.getStart_time()),
                                            timeFormat.format(epgModel.getEnd_time())));

                                    // The bar's range is the entry's length in milliseconds and
                                    // its progress is the time elapsed. A one-hour entry that is
                                    // 15 minutes in gives a max of 3,600,000 and a progress of
                                    // 900,000, a quarter full. An entry not yet started gives
                                    // negative progress, which ProgressBar clamps to zero.
                                    long progressMax = epgModel.getEnd_time() - epgModel.getStart_time();
                                    long progress = System.currentTimeMillis() - epgModel.getStart_time();
                                    epgProgressBar.setMax((int) progressMax);
                                    epgProgressBar.setProgress((int) progress);

                                    isEpgShown = true;
                                } else if (count == 1) {
                                    // Next EPG
                                    count += 1;
                                    nextEpgNameText.setText(epgModel.getProgramme_title());
                                    nextEpgTimeText.setText(String.format("%s - %s",
                                            timeFormat.format(epgModel.getStart_time()),
                                            timeFormat.format(epgModel.getEnd_time())));
                                    isEpgShown = true;
                                } else if (count == 2) {
                                    // Second Next EPG
                                    count += 1;
                                    secondNextEpgNameText.setText(epgModel.getProgramme_title());
                                    secondNextEpgTimeText.setText(String.format("%s - %s",
                                            timeFormat.format(epgModel.getStart_time()),
                                            timeFormat.format(epgModel.getEnd_time())));
                                    isEpgShown = true;
                                    break;
                                }
                            }
                        }

                        // isEpgShown stays false when every entry has already ended.
                        if (!isEpgShown) {
                            // Clear all EPG fields and show the no-EPG text
                            currentEpgNameText.setText("");
                            currentEpgDescText.setText("");
                            currentEpgTimeText.setText("");
                            nextEpgNameText.setText("");
                            nextEpgTimeText.setText("");
                            secondNextEpgNameText.setText("");
                            secondNextEpgTimeText.setText("");
                            noEpgText.setVisibility(View.VISIBLE);
                            epgDetailsLayout.setVisibility(View.GONE);
                        }
                    } else {
                        noEpgText.setVisibility(View.VISIBLE);
                        epgDetailsLayout.setVisibility(View.GONE);
                    }
                }
            }.execute();
        }
    }
    
    // Handler for info bar updater
    public Handler infoBarHandler = new Handler(Looper.getMainLooper());
    /**
     * A method reference kept in a field, so the same Runnable instance can be removed again with
     * removeCallbacks.
     */
    @SuppressLint("StaticFieldLeak") public Runnable infoBarUpdater = this::updateEpgInfoBar;
    
    /**
     * The channel shown in the info bar most recently. showChannelPreview sets it and
     * updateEpgInfoBar reads it.
     */
    private BaseModel currentModel = null;

    /**
     * Does nothing when no channel is playing. Otherwise it hides the list and the info bar, shows
     * the catch-up layout titled with the playing channel, and POSTs a request for its archive.
     */
    public void loadCatchUpView() {
        LiveTVActivity.isActive = false;
        if (liveTVActivity.currentPlayingChannel != null) {
            catchUpLayout.setVisibility(View.VISIBLE);
            channelLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);

            LiveChannelModel liveChannelModel = LiveTVActivity.isLiveChannelWithEpg(liveTVActivity.currentPlayingChannel)
                    ? ((LiveChannelWithEpgModel)liveTVActivity.currentPlayingChannel).getLiveTVModel()
                    : (LiveChannelModel) liveTVActivity.currentPlayingChannel;

            catchUpChannelNameText.setText(liveChannelModel.getName());
            String commonurl;
            // The default endpoint is the connection's domain URL followed by the player_api.php
            // path.
            String liveurl = liveTVActivity.connectionInfo.getDomain_url() + "/player_api.php";

            // Connections in code mode get their endpoint from FetchDataActivity instead of the
            // domain URL.
            if (FetchDataActivity.isCodeMode(liveTVActivity.connectionInfo)) {
                commonurl = FetchDataActivity.getlivetvurl(false, liveTVActivity.connectionInfo);
            } else {
                commonurl = liveurl;
            }
            AppUtils.log("catch121_url", String.valueOf(commonurl));
            // Saved so onError can repeat the request as a GET against the same endpoint.
            catchUpUrl = commonurl;
            // The body comes from catchUpCallback.getRequestBody, and no extra headers are sent.
            new HttpRequestTask(liveTVActivity, HttpRequestTask.REQUEST_POST, commonurl, null, catchUpCallback).execute();
        }
    }

    public String catchUpUrl = "";
    /**
     * One callback serves both the first POST and the repeated GET. onResponse parses the reply
     * into shows, onSuccess displays that list, and onError shows the empty text after any repeat
     * has been tried.
     */
    public ApiCallback catchUpCallback=new ApiCallback() {
        private ArrayList<CatchupShowModel> shows;

        @Override
        public void onStart() {
            catchUpProgressBar.setVisibility(View.VISIBLE);
        }
        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            // A multipart form carrying the credentials, the archive action and the playing
            // channel's stream id.
            MultipartBody.Builder paramsBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            paramsBuilder.addFormDataPart("username", FetchDataActivity.getlivetvUsername(false, liveTVActivity.connectionInfo));
            paramsBuilder.addFormDataPart("password", FetchDataActivity.getlivetvPassword(false, liveTVActivity.connectionInfo));
            paramsBuilder.addFormDataPart("action", "get_simple_data_table");
            paramsBuilder.addFormDataPart("stream_id", (LiveTVActivity.isLiveChannelWithEpg(liveTVActivity.currentPlayingChannel) ?
                    ((LiveChannelWithEpgModel) liveTVActivity.currentPlayingChannel).getLiveTVModel().getStream_id() :
                    ((LiveChannelModel) liveTVActivity.currentPlayingChannel).getStream_id())
            );
            return paramsBuilder.build();
        }

        @Override
        public void onError(String message, int code) {
            catchUpProgressBar.setVisibility(View.GONE);
            // The request is repeated once, as a URL with the parameters appended, only when
            // code is 5 and no repeat is already running. catchUpLoading blocks further
            // repeats until onSuccess clears it.
            if (code == HttpRequestTask.ERROR_POST_FAILED && !catchUpLoading) {
                // The same four parameters go into the query string, so the server gets identical
                // input over GET.
                String url = catchUpUrl;
                if (url != null && !url.equalsIgnoreCase("")) {
                    catchUpLoading = true;
                    // A LinkedHashMap keeps the parameters in insertion order, matching the POST
                    // body.
                    HashMap<String, String> params = new LinkedHashMap<>();
                    params.put("username", FetchDataActivity.getlivetvUsername(false, liveTVActivity.connectionInfo));
                    params.put("password", FetchDataActivity.getlivetvPassword(false, liveTVActivity.connectionInfo));
                    params.put("action", "get_simple_data_table");
                    params.put("stream_id", (LiveTVActivity.isLiveChannelWithEpg(liveTVActivity.currentPlayingChannel) ?
                            ((LiveChannelWithEpgModel) liveTVActivity.currentPlayingChannel).getLiveTVModel().getStream_id() :
                            ((LiveChannelModel) liveTVActivity.currentPlayingChannel).getStream_id())
                    );
                    new HttpRequestTask(liveTVActivity, HttpRequestTask.REQUEST_GET, AppUtils.buildUrl(url, params), null, catchUpCallback).execute();
                    return;
                }
            }
            // Reached when no repeat is made. The empty text is shown and focusedView points at
            // the catch-up layout, so the 15-second timer closes it.
            catchUpEmptyText.setVisibility(View.VISIBLE);
            focusedView = catchUpLayout;
            restartHideTimer();
        }

        @Override
        public void onResponse(String success) {
            // A new list for each reply, so shows from an earlier request are not carried over.
            shows = new ArrayList<>();
            try {
                // Clearing the guard here allows a later failed POST to be repeated again.
                catchUpLoading = false;
                JSONObject jsonObject = new JSONObject(success);
                if (jsonObject.has("epg_listings")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("epg_listings");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Only entries whose has_archive is the JSON integer 1 are kept. A string
                        // "1" fails the instanceof check and is dropped.
                        if (object.has("has_archive") && object.get("has_archive") instanceof Integer && object.getInt("has_archive") == 1) {
                            CatchupShowModel catchupShowModel = new CatchupShowModel();
                            // The stream id is taken from the playing channel, not from the reply,
                            // so every show points at that channel.
                            catchupShowModel.setStream_id((LiveTVActivity.isLiveChannelWithEpg(liveTVActivity.currentPlayingChannel) ?
                                    ((LiveChannelWithEpgModel) liveTVActivity.currentPlayingChannel).getLiveTVModel().getStream_id() :
                                    ((LiveChannelModel) liveTVActivity.currentPlayingChannel).getStream_id()));
                            if (object.has("id"))
                                catchupShowModel.setId(object.getString("id"));
                            if (object.has("epg_id"))
                                catchupShowModel.setEpg_id(object.getString("epg_id"));
                            if (object.has("title")) {
                                // Titles, like descriptions, arrive Base64-encoded and are decoded
                                // with default flags into UTF-8 text.
                                byte[] jsonProgramBytes = Base64.decode(object.getString("title"), 0);
                                String programTitle = new String(jsonProgramBytes, StandardCharsets.UTF_8);
                                catchupShowModel.setProgramTitle(programTitle);
                            }
                            if (object.has("lang"))
                                catchupShowModel.setLang(object.getString("lang"));
                            if (object.has("description")) {
                                byte[] jsonProgramDescriptionBytes = Base64.decode(object.getString("description"), 0);
                                String programDescription = new String(jsonProgramDescriptionBytes, StandardCharsets.UTF_8);
                                catchupShowModel.setDescription(programDescription);
                            }
                            if (object.has("channel_id"))
                                catchupShowModel.setChannel_id(object.getString("channel_id"));
                            if (object.has("now_playing"))
                                catchupShowModel.setNow_playing(object.getInt("now_playing"));
                            if (object.has("has_archive")) {
                                catchupShowModel.setHas_archive(object.getInt("has_archive"));
                            }
                            if (object.has("end"))
                                catchupShowModel.setEnd(object.getString("end"));
                            if (object.has("start"))
                                catchupShowModel.setStart(object.getString("start"));
                            if (object.has("stop_timestamp"))
                                catchupShowModel.setStop_timestamp(object.getString("stop_timestamp"));
                            // An entry is added only when it has start_timestamp. The value is in
                            // seconds and is multiplied by 1000 to get milliseconds, so 3600
                            // becomes 3,600,000. The entry is kept only when its formatted date
                            // equals today's formatted date.
                            if (object.has("start_timestamp")) {
                                String startTimeStamp = object.getString("start_timestamp");
                                catchupShowModel.setStart_timestamp(startTimeStamp);

                                String startingTimeStamp = AppUtils.formatDate(Long.parseLong(startTimeStamp) * 1000);
                                AppUtils.log("catch121_date_string", String.valueOf(startingTimeStamp));

                                String todayTimeStamp = AppUtils.formatDate(System.currentTimeMillis());

                                if (startingTimeStamp != null && startingTimeStamp.equals(todayTimeStamp))
                                    shows.add(catchupShowModel);
                            }

                        }

                    }
                    // Reverses the order the server sent, so the entry listed last appears first.
                    Collections.reverse(shows);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess() {
            // Runs after onResponse has filled shows, and hands that list to the grid.
            catchUpProgressBar.setVisibility(View.GONE);
            catchUpEmptyText.setVisibility(View.GONE);
            showCatchUpShows(shows);
        }

        @Override
        public void onStreamResponse(InputStream inputStream) {

        }
    };

    /**
     * Builds the catch-up adapter, lays out the grid for TV or touch devices, and selects the
     * first show. A null or empty list shows a fixed no-shows message and focuses it.
     */
    private void showCatchUpShows(ArrayList<CatchupShowModel> shows) {
        if (shows != null && shows.size() > 0) {
            catchUpGrid.setVisibility(View.VISIBLE);
            catchUpEmptyText.setVisibility(View.GONE);

            CatchUpAdapter adapter = new CatchUpAdapter(liveTVActivity, shows, true, new CatchUpAdapter.CatchUpListener() {
                @Override
                public void onItemSelected(CatchUpAdapter.CatchupViewHolder holder, int position) {

                }

                @Override
                public void onItemClick(CatchUpAdapter.CatchupViewHolder holder, int position) {
                    // shows is the same list given to the adapter, so position maps to the row
                    // that was clicked.
                    playCatchUpShow(shows.get(position));
                }
            });

            catchUpGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                }
            });

            // TV devices use the leanback single-column grid. Others use a vertical
            // LinearLayoutManager.
            if (AppUtils.isTvDevice(liveTVActivity)) {
                catchUpGrid.setNumColumns(1);
            } else {
                catchUpGrid.setLayoutManager(new LinearLayoutManager(liveTVActivity));
            }

            catchUpGrid.setAdapter(adapter);
            // Puts the remote's cursor on the first show, which after the reversal in onResponse
            // is the last one the server listed.
            catchUpGrid.setSelectedPosition(0);
        } else {
            catchUpGrid.setVisibility(View.GONE);
            catchUpEmptyText.setVisibility(View.VISIBLE);
            catchUpEmptyText.setText("No Shows Found.");
            catchUpEmptyText.requestFocus();
        }
    }

    /**
     * Builds a timeshift URL from the show's start time and length in minutes. It then opens
     * VideoPlayerActivity with a PlayerModel, the serialized connection and the stream id.
     */
    private void playCatchUpShow(CatchupShowModel catchupShowModel) {
        if (catchupShowModel != null) {
            // Both timestamps are in seconds, as sent by the server.
            long startTime = Long.parseLong(catchupShowModel.getStart_timestamp());
            long endTime = Long.parseLong(catchupShowModel.getStop_timestamp());

            if (startTime != -1 && endTime != -1) {
                // Integer division by 60 gives whole minutes, so 1800 to 5400 seconds gives 60,
                // and 90 seconds gives 1.
                long durationInMinutes = (endTime - startTime) / 60;
                // Rewrites the show's start from the pattern yyyy-MM-dd HH:mm:ss into
                // yyyy-MM-dd:HH-mm, the form placed in the start parameter.
                String startAtDate = AppUtils.convertDateFormat(catchupShowModel.getStart(),
                        "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd:HH-mm");

                AppUtils.log("catchplay12_duration", String.valueOf(durationInMinutes));
                AppUtils.log("catchplay12_startTime", String.valueOf(startAtDate));

                if (liveTVActivity.connectionInfo != null) {
                    String url;

                    // In code mode, the server URL is read from the connection's stored JSON login
                    // data through ModelServerinfo, and the credentials come from
                    // FetchDataActivity. Other connections use the domain URL and stored
                    // credentials. Uri.encode escapes the username and password in both cases.
                    if (FetchDataActivity.isCodeMode(liveTVActivity.connectionInfo)) {
                        Gson gson = new Gson();
                        ModelServerinfo modelServerinfo = gson.fromJson(liveTVActivity.connectionInfo.getCodelogindata(), ModelServerinfo.class);
                        url = modelServerinfo.getServerInfo().getLivetv().getUrl() +
                                "/streaming/timeshift.php?username=" +
                                Uri.encode(FetchDataActivity.getlivetvUsername(false, liveTVActivity.connectionInfo)) +
                                "&password=" +
                                Uri.encode(FetchDataActivity.getlivetvPassword(false, liveTVActivity.connectionInfo)) +
                                "&stream=" +
                                catchupShowModel.getStream_id() +
                                "&start=" +
                                startAtDate +
                                "&duration=" +
                                durationInMinutes;
                    } else {
                        url = liveTVActivity.connectionInfo.getDomain_url() +
                                "/streaming/timeshift.php?username=" +
                                Uri.encode(liveTVActivity.connectionInfo.getUsername()) +
                                "&password=" +
                                Uri.encode(liveTVActivity.connectionInfo.getPassword()) +
                                "&stream=" +
                                catchupShowModel.getStream_id() +
                                "&start=" +
                                startAtDate +
                                "&duration=" +
                                durationInMinutes;
                    }

                    // Keep the password out of the log
                    AppUtils.log("catchplay12_url", String.valueOf(url).replaceAll("password=[^&]*", "password=***"));

                    // The player is opened only for URLs that contain http.
                    if (url.contains("http") || url.contains("https")) {
                        PlayerModel playerModel = new PlayerModel();
                        playerModel.setMedia_name(catchupShowModel.getProgramTitle());
                        playerModel.setMedia_url(url);
                        // The player named in the catch-up setting is recorded in the model's what
                        // field.
                        playerModel.setWhat(MyApplication.getInstance().getSettings().getCatchupPlayer());
                        Intent intent = new Intent(liveTVActivity, VideoPlayerActivity.class);
                        intent.putExtra("player_model", playerModel);
                        intent.putExtra("whatfrom", "catchup");
                        Bundle extras = new Bundle();
                        // The connection goes in as a JSON string inside a nested bundle under
                        // bundledata.
                        extras.putString("connectionInfoModel1", new Gson().toJson(liveTVActivity.connectionInfo));
                        intent.putExtra("bundledata", extras);
                        intent.putExtra("Stream_ids", catchupShowModel.getStream_id());
                        liveTVActivity.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Starts the backward search with an attempt count of 1.
     */
    private void selectPreviousCategory() {
        selectPreviousCategory(1);
    }

    /**
     * host.channels serves as the ordered category list, one LiveChannelModel per category. The
     * search steps back from the selected category and wraps from the first to the last. It writes
     * selectedCategory at each step, so a recursive call continues from the category just skipped.
     * With 5 categories and index 0 selected, it moves to index 4; if that one is skipped, the
     * next call moves to 3.
     */
    private void selectPreviousCategory(int tried) {
        AppUtils.log("groupList123_", String.valueOf(liveTVActivity.channels));
        if (liveTVActivity.channels != null && liveTVActivity.indexOfSelectedCategory() != -1) {
            int categoryIndex = liveTVActivity.indexOfSelectedCategory();
            LiveChannelModel categoryModel = categoryIndex == 0 ?
                    liveTVActivity.channels.get(liveTVActivity.channels.size() - 1) :
                    liveTVActivity.channels.get(categoryIndex - 1);
            liveTVActivity.selectedCategory = categoryModel.getCategory_name();

            // Archive categories are skipped, and so are names without 24 when ONLY_24_CATEGORIES
            // is set. The attempt count stops the recursion after channels.size() tries.
            if (categoryModel.isArchive() || (!categoryModel.getCategory_name().contains("24") && AppConstants.ONLY_24_CATEGORIES)) {
                if (tried < liveTVActivity.channels.size())
                    selectPreviousCategory(tried + 1);
            } else if (categoryModel.isParental_control()) {
                // Locked categories go through the parental dialog before anything is loaded.
                handleParentalControl("left", categoryModel);
            } else {
                showCategory(categoryModel.getCategory_name());
            }
        }
    }

    private void selectNextCategory() {
        selectNextCategory(1);
    }

    /**
     * Mirror of selectPreviousCategory: it steps forward and wraps from the last category to the
     * first, with the same skip rules and limit on attempts.
     */
    private void selectNextCategory(int tried) {
        if (liveTVActivity.channels != null && liveTVActivity.indexOfSelectedCategory() != -1) {
            int categoryIndex = liveTVActivity.indexOfSelectedCategory();
            LiveChannelModel categoryModel = categoryIndex == liveTVActivity.channels.size() - 1 ?
                    liveTVActivity.channels.get(0) :
                    liveTVActivity.channels.get(categoryIndex + 1);
            liveTVActivity.selectedCategory = categoryModel.getCategory_name();

            if (categoryModel.isArchive() || (!categoryModel.getCategory_name().contains("24") && AppConstants.ONLY_24_CATEGORIES)) {
                if (tried < liveTVActivity.channels.size())
                    selectNextCategory(tried + 1);
            } else if (categoryModel.isParental_control()) {
                handleParentalControl("right", categoryModel);
            } else {
                showCategory(categoryModel.getCategory_name());
            }
        }
    }

    /**
     * Shows the parental dialog. onPositive re-runs the directional key handler, which steps one
     * more category in that direction only while focus is on a channel row or the no-channel text.
     * onNegative loads the locked category.
     */
    private void handleParentalControl(String direction, LiveChannelModel categoryModel) {
        if (categoryModel != null && categoryModel.isParental_control()) {
            DialogHelper.showParentalControlDialog(liveTVActivity, new UpdateCallbacks.DialogRetryListener() {
                @Override
                public void onPositive(Dialog dialog) {
                    if (direction.equals("left")) {
                        handleLeftKey();
                    } else if (direction.equals("right")) {
                        handleRightKey();
                    }
                }

                @Override
                public void onNegative(Dialog dialog) {
                    showCategory(categoryModel.getCategory_name());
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
     * Besides hiding the info bar, it moves currentIndex back to the playing channel, so the next
     * preview starts there. If that channel is not in channelList, currentIndex stays where it
     * was.
     */
    private void hideInfoOverlay() {
        infoLayout.setVisibility(View.GONE);
        focusedView = null;

        // Update current index to match playing channel
        if (channelList != null) {
            int newIndex = liveTVActivity.indexOfCurrentChannel(channelList);
            if (newIndex != -1) {
                currentIndex = newIndex;
            }
        }
    }

    /**
     * Cancels the pending hide as well, so the timer cannot later act on a stale focusedView.
     */
    private void hideChannelLayout() {
        focusedView = null;
        channelLayout.setVisibility(View.GONE);
        hideHandler.removeCallbacks(hideOverlayTask);
    }

    /**
     * Any earlier post is dropped, so the overlay hides 15 seconds after the latest interaction.
     */
    private void restartHideTimer() {
        hideHandler.removeCallbacks(hideOverlayTask);
        hideHandler.postDelayed(hideOverlayTask, 15000L);
    }

    /**
     * Only changes visibility. It does not reset focusedView or currentIndex.
     */
    public Runnable hideOverlayTask = new Runnable() {
        @Override
        public void run() {
            if (focusedView != null) {
                focusedView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Closes one layer per press, checked in this order: channel list, catch-up, info bar, number
     * box. It returns false when none is visible, so the caller can treat the press normally. The
     * hide timer is cancelled in every case.
     */
    public boolean handleBackKey() {
        hideHandler.removeCallbacks(hideOverlayTask);

        if (channelLayout.getVisibility() == View.VISIBLE) {
            channelLayout.setVisibility(View.GONE);
            return true;
        } else if (catchUpLayout.getVisibility() == View.VISIBLE) {
            catchUpLayout.setVisibility(View.GONE);
            return true;
        } else if (infoLayout.getVisibility() == View.VISIBLE) {
            hideInfoOverlay();
            return true;
        } else if (channelNumberLayout.getVisibility() == View.VISIBLE) {
            channelNumberLayout.setVisibility(View.GONE);
            return true;
        }

        return false;
    }

    /**
     * Only ACTION_DOWN events are acted on. Key-up events and unlisted keys return false. Down
     * moves the preview forward, up moves it back, digits start number entry, left and right
     * change category, and enter or center open the list or play.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        AppUtils.log("channel_by_num",String.valueOf(keyCode));
        // Handle key events
        if (event.getAction()== KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return handleUpKey();

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return selectNextChannel();

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return handleLeftKey();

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

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return handleRightKey();

                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    return handleCenterKey();
            }
        }
        return false;
    }

    /**
     * Acts only when the channel list and catch-up view are hidden. The first press opens the info
     * bar. Later presses move the preview one channel back and wrap, so with 10 channels index 0
     * goes to 9. Nothing is played until the center key.
     */
    private boolean handleUpKey() {
        boolean isKeyEventHandled = false;

        if (channelLayout.getVisibility() == View.GONE && catchUpLayout.getVisibility() == View.GONE) {
            if (infoLayout.getVisibility() == View.GONE) {
                // First press shows info
                infoLayout.setVisibility(View.VISIBLE);
                focusedView = infoLayout;
                restartHideTimer();
                if (channelList != null && !channelList.isEmpty()) {
                    showChannelPreview(channelList.get(currentIndex));
                }
                isKeyEventHandled = true;
            } else if (infoLayout.getVisibility() == View.VISIBLE) {
                // Navigate channels
                if (channelList != null && !channelList.isEmpty()) {
                    if (currentIndex == 0) {
                        showChannelPreview(channelList.get(channelList.size() - 1));
                        currentIndex = channelList.size() - 1;
                    } else {
                        currentIndex--;
                        showChannelPreview(channelList.get(currentIndex));
                    }
                }
                isKeyEventHandled = true;
            }
        }

        return isKeyEventHandled;
    }

    /**
     * Looks up the channel by its number for the current connection. If found, it becomes the
     * host's current channel, is previewed in the info bar, and its category list is reloaded. If
     * not, the not-found text shows and the number box closes after 2 seconds.
     */
    @SuppressLint("StaticFieldLeak")
    private void tuneChannelByNumber(long num) {
        new BackgroundTask<Void, Void>() {
            LiveChannelWithEpgModel channelWithEpg;
            @Override
            public Void doInBackground(Void... voids) {
                channelWithEpg = AppRepository.initialize(liveTVActivity).getLiveChannelWithEpgById(connectionInfo.getUid(), num);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                AppUtils.log("channel_no123_", String.valueOf(channelWithEpg));
                // A null result means no channel has that number.
                if(channelWithEpg != null) {
                    channelNumberLayout.setVisibility(View.GONE);
                    liveTVActivity.currentPlayingChannel = channelWithEpg;
                    showChannelPreview(channelWithEpg);
                    infoLayout.setVisibility(View.VISIBLE);
                    focusedView = infoLayout;
                    restartHideTimer();

                    liveTVActivity.selectedCategory = channelWithEpg.getLiveTVModel().getCategory_name();
                    // Because currentPlayingChannel is already set, the reload does not start the
                    // category's first channel. It only rebuilds the list and aligns currentIndex.
                    loadChannelsForCategory(liveTVActivity.selectedCategory);
                } else {
                    channelNumberView.setVisibility(View.VISIBLE);
                    channelNumberNotFoundText.setVisibility(View.VISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.log("channel_no123_", String.valueOf(channelWithEpg));
                            channelNumberLayout.setVisibility(View.GONE);
                        }
                    }, 2000);

                }
            }

        }.execute();
    }

    /**
     * Mirror of handleUpKey for the down key. The first press opens the info bar, and later
     * presses move the preview forward and wrap, so with 10 channels index 9 goes to 0.
     */
    private boolean selectNextChannel() {
        boolean isKeyEventHandled = false;

        if (channelLayout.getVisibility() == View.GONE && catchUpLayout.getVisibility() == View.GONE) {
            if (infoLayout.getVisibility() == View.GONE) {
                infoLayout.setVisibility(View.VISIBLE);
                focusedView = infoLayout;
                restartHideTimer();
                if (channelList != null && !channelList.isEmpty()) {
                    showChannelPreview(channelList.get(currentIndex));
                }
                isKeyEventHandled = true;
            } else if (infoLayout.getVisibility() == View.VISIBLE && channelList != null && !channelList.isEmpty()) {
                // Navigate channels
                if (currentIndex == channelList.size() - 1) {
                    showChannelPreview(channelList.get(0));
                    currentIndex = 0;
                } else {
                    currentIndex++;
                    showChannelPreview(channelList.get(currentIndex));
                }
                isKeyEventHandled = true;
            }
        }

        return isKeyEventHandled;
    }

    /**
     * Changes category only while focus is on a channel row or on the no-channel text, which in
     * practice means the channel list is on screen.
     */
    private boolean handleLeftKey() {
        boolean isKeyEventHandled = false;

        // Handle navigation for categories
        if (liveTVActivity.getCurrentFocus() != null &&
                (liveTVActivity.getCurrentFocus().getId() == R.id.ll_live_channel_item ||
                        liveTVActivity.getCurrentFocus().getId() == R.id.live_classic_no_channel)) {
            selectPreviousCategory();
            isKeyEventHandled = true;
        }

        return isKeyEventHandled;
    }

    /**
     * Same focus rule as handleLeftKey, stepping forward through the categories.
     */
    private boolean handleRightKey() {
        boolean isKeyEventHandled = false;

        if (liveTVActivity.getCurrentFocus() != null &&
                (liveTVActivity.getCurrentFocus().getId() == R.id.ll_live_channel_item ||
                        liveTVActivity.getCurrentFocus().getId() == R.id.live_classic_no_channel)) {
            selectNextCategory();
            isKeyEventHandled = true;
        }

        return isKeyEventHandled;
    }

    /**
     * Turns a digit key into its value. When the number box is hidden or no digits are pending, it
     * opens a new entry and schedules tuning. Every call appends the digit and consumes the key.
     */
    private boolean handleNumberKey(int keyCode) {
        AppUtils.log("channel_no123_isEmpty", String.valueOf(TextUtils.isEmpty(channelNumberInput)));
        // Stays -1 only for a key code that is not a digit. No digit is then appended.
        int number = -1;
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
        }
        // Only the first digit of an entry starts the 3-second timer. Pressing 1 then 2 within
        // that time shows 12, and the channel with number 12 is tuned 3 seconds after the first
        // press.
        if(channelNumberLayout.getVisibility() == View.GONE || TextUtils.isEmpty(channelNumberInput)) {
            // Every other overlay is closed, so only the number box is on screen while digits are
            // typed.
            hideInfoOverlay();
            hideChannelLayout();
            catchUpLayout.setVisibility(View.GONE);
            channelNumberLayout.setVisibility(View.VISIBLE);
            channelNumberView.setVisibility(View.GONE);
            channelNumberNotFoundText.setVisibility(View.GONE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.log("channel_no123_mHandler", String.valueOf(numberHandler));
                    // The number is read from the text view when the timer fires, so it includes
                    // every digit typed before then.
                    tuneChannelByNumber(Long.parseLong(channelNumberText.getText().toString()));
                    channelNumberInput = "";
                }
            }, 3000);
        }
        AppUtils.log("channel_no123_number", String.valueOf(number));
        AppUtils.log("channel_no123_number_text", String.valueOf(channelNumberInput));
        if (number != -1) {
            channelNumberInput = channelNumberInput + number;
            AppUtils.log("channel_no123_number_text_1111", String.valueOf(channelNumberInput));
            channelNumberText.setText(channelNumberInput);
        }
        // Always true, so digit keys never reach the host's own handling.
        return true;
    }

    /**
     * With no overlay open, it opens the channel list on the playing channel. With the info bar
     * open, it plays the previewed channel. In every other case it returns false.
     */
    private boolean handleCenterKey() {
        boolean isKeyEventHandled = false;

        AppUtils.log("center123_", "onCenterClick");
        AppUtils.log("center123_ll_channel", String.valueOf(channelLayout.getVisibility()));
        AppUtils.log("center123_rl_info", String.valueOf(infoLayout.getVisibility()));
        if (channelLayout.getVisibility() == View.GONE && infoLayout.getVisibility() == View.GONE && catchUpLayout.getVisibility() == View.GONE) {
            AppUtils.log("center123_", "iffff");
            // Channel list is gone, showing up for the first time
            // Update channel list to show currently playing channel
            if (channelList != null) {
                showChannelList(channelList);
            }
            channelLayout.setVisibility(View.VISIBLE);
            focusedView = channelLayout;
            restartHideTimer();
            isKeyEventHandled = true;
        } else if (infoLayout.getVisibility() == View.VISIBLE) {
            AppUtils.log("center123_", "elseeeiffff");
            // Play the previewed channel
            if (channelList != null && !channelList.isEmpty() &&
                    liveTVActivity.indexOfCurrentChannel(channelList) != currentIndex) {
                switchChannel(channelList,
                        LiveTVActivity.isLiveChannelWithEpg(channelList.get(currentIndex))
                                ? ((LiveChannelWithEpgModel)channelList.get(currentIndex)).getLiveTVModel()
                                : (LiveChannelModel) channelList.get(currentIndex),
                        currentIndex,
                        AppConstants.MODE_CHANNEL);
                isKeyEventHandled = true;
            }
        }
        return isKeyEventHandled;
    }

    /**
     * Static, so its value is shared by every instance of this fragment. It is set when the failed
     * POST is repeated as a GET and cleared in onResponse.
     */
    public static boolean catchUpLoading = false;
}

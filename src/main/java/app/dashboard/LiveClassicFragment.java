/*
 * Shows the channels of the host's selected category in a list, plays or switches channels through
 * the LiveTVActivity host, and fills a guide panel for the highlighted row. Lists load on a
 * BackgroundTask from the host's cache or the repository, are sorted by the saved order and are
 * bound to a new ChannelListAdapter. Selecting a row schedules a delayed guide refresh on the
 * main-thread handler. The host forwards back presses and D-pad keys through handleBackPressed and
 * handleKeyDown. On non-TV devices a cast session listener moves the playing stream to a cast
 * device, and a SpeedMonitor feeds the speed label while the fragment is resumed.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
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
import com.dorvobex.iptv.player.views.LiveVerticalGridView;
import com.dorvobex.iptv.player.views.SearchEditTextView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import app.adapters.ChannelListAdapter;
import app.common.AppConstants;
import app.common.AppConstants2;
import app.common.AppUtils;
import app.common.CoordinateCallback;
import app.common.SpeedMonitor;
import app.data.AppRepository;
import app.service.report.ChannelReporter;
import app.task.BackgroundTask;
import app.ui.DialogHelper;
import app.ui.UpdateCallbacks;

/**
 * Classic live-TV screen of LiveTVActivity (tab 2): the channels of one category on the left, the
 * player area with the now/next guide of the selected channel on the right. The host must be a
 * LiveTVActivity; the fragment reads and writes its selectedCategory and currentPlayingChannel.
 */
public class LiveClassicFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "LiveClassicFragment";
    /**
     * Set when a queue is sent to a cast device and cleared when the session ends; while it is
     * true, taps on the player view are ignored.
     */
    public static boolean isCastPlaying = false;
    /**
     * Set once in onCreate by casting getActivity(), so a host of another type fails there with a
     * ClassCastException.
     */
    private LiveTVActivity liveTVActivity;
    /**
     * Copied from the host in onCreate. When it is null, a load leaves channelModels as it was and
     * shows that list again.
     */
    public ConnectionInfoModel connectionInfo;
    private RemoteConfigModel remoteConfig;
    /**
     * Formats programme start and end times in the time zone from the settings, not the device's.
     */
    private SimpleDateFormat timeFormat;
    private RelativeLayout channelTopLayout;
    private RelativeLayout searchHeader;
    private TextView categoryNameText;
    private ImageView mAspect;
    private ImageView live_search;
    private LiveVerticalGridView recyclerView;
    private ProgressBar channelProgress;
    private TextView noChannelText;
    private TextView channelNameText;
    private TextView p2pIndicator;
    private View viewp2p;
    private LinearLayout ll_epg_details;
    private TextView currentEpgTime, currentEpgName, currentEpgDesc;
    private ProgressBar epgProgress;
    private TextView nextEpgTime, nextEpgName, secNextEpgTime, secNextEpgName;
    private TextView noEpgText;
    private TextView text_downloadspeed;
    private SearchEditTextView et_search;
    /**
     * Created and started in onCreateView and stopped in onDestroy. speedListener is attached only
     * between onResume and onPause.
     */
    private SpeedMonitor speedMonitor;
    private ChannelListAdapter channelAdapter;
    /**
     * The single open menu. showPopupMenu dismisses the previous one before building a new one,
     * and the item handlers close it through this field.
     */
    private PopupWindow popup;
    /**
     * Adapter position of the row last selected; read by the DPAD_UP handling in handleKeyDown.
     */
    public int selectedPosition;
    /**
     * Full channel list of the current category. Search shows filtered copies built from it.
     */
    public List<BaseModel> channelModels = new ArrayList<>();
    /**
     * Built by playOnCast and sent by loadRemoteMedia when a session starts or resumes.
     */
    public MediaInfo castMediaInfo;
    /**
     * Last stream URL prepared for cast, with .ts swapped for .m3u8 and redirects followed. It is
     * written on the background thread and read in onPostExecute.
     */
    public String castUrl = "";
    public MediaRouteButton mediaRouteButton;
    private CastContext castContext;
    /**
     * Session found at bind time, replaced when the listener sees a start or resume. playOnCast
     * returns early unless it is connected or connecting.
     */
    private CastSession castSession;
    private SessionManagerListener<CastSession> castSessionListener;
    /**
     * Channel whose guide the info bar shows; read when the delayed refresh runs.
     */
    private BaseModel currentModel = null;
    /**
     * Bound to the main looper, so the posted runnables may touch views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks in showChannelInfoBar can cancel a refresh that is
     * still pending.
     */
    public Runnable updateInfoRunnable = () -> updateEpgInfoBar();
    /**
     * Swaps the P2P badge to its faded background. setP2pIndicator schedules it 15 s after
     * enabling.
     */
    public Runnable p2pAlphaRunnable = new Runnable() {
        @Override
        public void run() {
            viewp2p.setBackground(ContextCompat.getDrawable(liveTVActivity, R.drawable.bg_p2p_alpha));
        }
    };
    /**
     * SpeedMonitor calls back on its sampling thread, so the label update is posted to the UI
     * thread. The visibility setting is read on every tick, so changing it takes effect without
     * restarting the monitor.
     */
    private CoordinateCallback speedListener = new CoordinateCallback() {
        @Override
        public void onCoordinatesChanged(double downloadSpeed, double uploadSpeed) {
            liveTVActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String download = AppUtils.formatSpeed(downloadSpeed, false);
                    String upload = AppUtils.formatSpeed(uploadSpeed, false);
                    if (MyApplication.getInstance().getSettings().isSpeedVisible())
                        text_downloadspeed.setText(AppUtils.formatSpeedText(download, upload));
                }
            });
        }
    };

    public static LiveClassicFragment newInstance(String param1, String param2) {
        LiveClassicFragment fragment = new LiveClassicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The channel model inside a list entry, which is either a plain or an EPG-wrapped channel.
     */
    private static LiveChannelModel channelOf(BaseModel model) {
        // Anything the check in LiveTVActivity.isLiveChannelWithEpg rejects is cast straight to
        // LiveChannelModel, so an entry of another type fails with a ClassCastException.
        return LiveTVActivity.isLiveChannelWithEpg(model) ? ((LiveChannelWithEpgModel) model).getLiveTVModel() : (LiveChannelModel) model;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so getActivity() returns the host here,
        // and connectionInfo can be read from it.
        liveTVActivity = (LiveTVActivity) getActivity();
        connectionInfo = liveTVActivity.connectionInfo;
        remoteConfig = MyApplication.getInstance().getSettings().getRemoteConfig();
        timeFormat = AppUtils.getTimeFormat(liveTVActivity);
        // TimeZone.getTimeZone falls back to GMT for an id it does not recognise.
        timeFormat.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getSettings().getTimeZone()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_classic, container, false);
        // Views must be bound before showCategory, because the load task shows the progress bar in
        // onPreExecute.
        bindViews(view);
        showCategory(liveTVActivity.selectedCategory);
        // The monitor starts sampling here, but nothing is displayed until onResume adds the
        // listener.
        speedMonitor = new SpeedMonitor(SpeedMonitor.MonitorMode.ALL);
        speedMonitor.start();
        return view;
    }

    @Override
    public void onResume() {
        // castContext stays null on TV devices or when the shared cast context could not be
        // obtained, so registration is skipped there. Registration is paired with the removal in
        // onPause.
        if (castContext != null && castSessionListener != null) {
            castContext.getSessionManager().addSessionManagerListener(castSessionListener, CastSession.class);
        }
        super.onResume();
        if (speedMonitor != null)
            speedMonitor.addListener(speedListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (speedMonitor != null)
            speedMonitor.removeListener(speedListener);
        if (castContext != null && castSessionListener != null) {
            castContext.getSessionManager().removeSessionManagerListener(castSessionListener, CastSession.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onCreateView having created speedMonitor. Stopping it ends the sampling thread
        // started there.
        speedMonitor.stop();
    }

    /**
     * Looks up every view, routes the buttons to onClick, and sets up the cast, search and aspect
     * controls. It is called once from onCreateView before the first list is shown.
     */
    private void bindViews(View view) {
        channelTopLayout = view.findViewById(R.id.rl_channel_top);
        searchHeader = view.findViewById(R.id.rl_search_header);
        categoryNameText = view.findViewById(R.id.text_channel_category_name);
        mAspect = view.findViewById(R.id.mAspect);
        recyclerView = view.findViewById(R.id.recycler_channels);
        channelProgress = view.findViewById(R.id.channel_progressBar);
        noChannelText = view.findViewById(R.id.live_classic_no_channel);
        channelNameText = view.findViewById(R.id.live_classic_channel_name);
        p2pIndicator = view.findViewById(R.id.p2pindicator);
        viewp2p = view.findViewById(R.id.view_p2p);
        ll_epg_details = view.findViewById(R.id.ll_epg_details);
        currentEpgTime = view.findViewById(R.id.live_classic_current_epg_time);
        currentEpgName = view.findViewById(R.id.live_classic_current_epg_name);
        currentEpgDesc = view.findViewById(R.id.live_classic_current_epg_description);
        epgProgress = view.findViewById(R.id.live_classic_epg_progress);
        nextEpgTime = view.findViewById(R.id.live_classic_next_epg_time);
        nextEpgName = view.findViewById(R.id.live_classic_next_epg_name);
        secNextEpgTime = view.findViewById(R.id.live_classic_sec_next_epg_time);
        secNextEpgName = view.findViewById(R.id.live_classic_sec_next_epg_name);
        noEpgText = view.findViewById(R.id.live_classic_no_epg);
        text_downloadspeed = view.findViewById(R.id.text_downloadspeed);
        live_search = view.findViewById(R.id.live_search);
        et_search = view.findViewById(R.id.et_search);

        view.findViewById(R.id.iv_left_category).setOnClickListener(this);
        view.findViewById(R.id.iv_right_category).setOnClickListener(this);
        view.findViewById(R.id.live_menu).setOnClickListener(this);
        view.findViewById(R.id.btn_cast_off).setOnClickListener(this);
        view.findViewById(R.id.iv_search_back).setOnClickListener(this);
        view.findViewById(R.id.btn_search_cancel).setOnClickListener(this);
        view.findViewById(R.id.player_view).setOnClickListener(this);
        live_search.setOnClickListener(this);

        // Cast is offered only on non-TV devices; a cast context that cannot be had hides the
        // route button.
        mediaRouteButton = view.findViewById(R.id.mediaRouteButton);
        CastButtonFactory.setUpMediaRouteButton(liveTVActivity, mediaRouteButton);
        // The button is wired on every device but stays hidden unless the cast context below is
        // obtained.
        mediaRouteButton.setVisibility(View.GONE);
        if (!AppUtils.isTvDevice(liveTVActivity)) {
            try {
                // The listener is built before the context lookup. If getSharedInstance throws,
                // castContext stays null, so onResume never registers the listener and the button
                // stays hidden.
                setupCastSessionListener();
                castContext = CastContext.getSharedInstance(liveTVActivity);
                castSession = castContext.getSessionManager().getCurrentCastSession();
                mediaRouteButton.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every text change filters the full list again, so deleting characters widens the result.
        et_search.setSearchListener(cs -> filterChannels(cs.toString()));

        // Each tap cycles the aspect ratio of whichever player the activity uses.
        mAspect.setVisibility(MyApplication.getInstance().getSettings().isAspectEnabled() ? View.VISIBLE : View.GONE);
        mAspect.setOnClickListener(v -> {
            if (liveTVActivity.useExoPlayer()) {
                liveTVActivity.toggleScaleMode();
            } else {
                liveTVActivity.vlcPlayer.autochnageaspectratio();
            }
        });
        view.findViewById(R.id.live_date).setVisibility(MyApplication.getInstance().getSettings().isShowDateTime() ? View.VISIBLE : View.GONE);
    }

    /**
     * A null category is only logged: the title and list keep their previous content.
     */
    private void showCategory(String category) {
        AppUtils.log("key123_currentlyPlayingModel", String.valueOf(category));
        if (category != null) {
            categoryNameText.setText(category);
            loadChannelsForCategory(category);
        }
    }

    /**
     * Moves to the category before (left) or after (right) the current one in the activity's
     * category list, wrapping at the ends. Archived categories are skipped; a locked one asks for
     * the PIN first.
     */
    private void moveCategory(String direction) {
        // Starts the visit count at 1, so the recursion stops after every category has been tried
        // once.
        moveCategory(direction, 1);
    }

    private void moveCategory(String direction, int tried) {
        int index = liveTVActivity.indexOfSelectedCategory();
        if (liveTVActivity.channels == null || index == -1) return;
        int size = liveTVActivity.channels.size();
        // Picks the neighbour with wrap-around. With five categories: left from index 0 gives
        // index 4, right from index 0 gives 1, and right from index 4 gives 0.
        LiveChannelModel category = liveTVActivity.channels.get(direction.equals("left") ? (index == 0 ? size - 1 : index - 1) : (index == size - 1 ? 0 : index + 1));
        // The selection moves even to a category that is then skipped or locked, so the next
        // recursive step counts its neighbour from there.
        liveTVActivity.selectedCategory = category.getCategory_name();
        // A category is skipped when it is archived, or when ONLY_24_CATEGORIES is set and its
        // name lacks "24". Once tried reaches the list size the recursion stops: selectedCategory
        // stays on the last skipped category and nothing reloads.
        if (category.isArchive() || (!category.getCategory_name().contains("24") && AppConstants.ONLY_24_CATEGORIES)) {
            if (tried < size)
                moveCategory(direction, tried + 1);
        } else if (category.isParental_control()) {
            // In this dialog, onNegative opens the locked category and onPositive moves on past it
            // in the same direction.
            DialogHelper.showParentalControlDialog(liveTVActivity, new UpdateCallbacks.DialogRetryListener() {
                @Override
                public void onNegative(Dialog dialog) {
                    showCategory(category.getCategory_name());
                }

                @Override
                public void onPositive(Dialog dialog) {
                    moveCategory(direction);
                }
            });
        } else {
            showCategory(category.getCategory_name());
        }
    }

    /**
     * Loads the channels of one category off the main thread (from the activity's map when it
     * holds the category), sorts them, starts playback when nothing plays yet, and shows them.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadChannelsForCategory(String category) {
        new BackgroundTask<Void, Void>() {
            @Override
            public void onPreExecute() {
                channelProgress.setVisibility(View.VISIBLE);
                noChannelText.setVisibility(View.GONE);
            }

            @Override
            public Void doInBackground(Void... params) {
                // Returning here keeps the previous channelModels, which onPostExecute then sorts
                // and shows again.
                if (connectionInfo == null) return null;
                if (liveTVActivity.channelsByCategory != null && liveTVActivity.channelsByCategory.containsKey(category)) {
                    // The cached list is the object held in the host's map, so the in-place sort
                    // in onPostExecute reorders the host's copy as well.
                    channelModels = liveTVActivity.channelsByCategory.get(category);
                    return null;
                }
                // The archive and filter settings and the EPG setting pick the query; the EPG
                // queries give LiveChannelWithEpgModel rows, the others LiveChannelModel rows.
                // Unfiltered, a locked category shows its channels: its PIN was asked before.
                AppRepository repository = AppRepository.initialize(liveTVActivity);
                long uid = connectionInfo.getUid();
                boolean filter = MyApplication.getInstance().getSettings().isLiveChannelFilterEnabled();
                // A new list is created for every repository load, so the previous category's list
                // object is left untouched.
                channelModels = new ArrayList<>();
                if (MyApplication.getInstance().getSettings().isShowArchive()) {
                    if (AppUtils.isEpgEnabled()) {
                        channelModels.addAll(filter ? repository.getLiveChannelsWithEpgFavourite(uid, category) : repository.getLiveChannelWithEpgByName(uid, category));
                    } else {
                        channelModels.addAll(repository.getLiveChannelsByStream(uid, category));
                    }
                } else {
                    if (AppUtils.isEpgEnabled()) {
                        channelModels.addAll(filter ? repository.getLiveChannelsWithEpgByFlag(uid, category, false) : repository.getLiveChannelsWithEpgByKey(uid, category));
                    } else {
                        channelModels.addAll(filter ? repository.getLiveChannelsFavourite(uid, category, false) : repository.getLiveChannels(uid, category));
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                channelProgress.setVisibility(View.GONE);
                // The saved order is applied and saved again. Playback starts only when the host
                // has no current channel, and then with the first row after sorting. For example,
                // sort 3 on channels named B and A plays A.
                sortChannels(MyApplication.getInstance().getSettings().getSortOrder());
                if (channelModels != null && channelModels.size() > 0 && liveTVActivity.currentPlayingChannel == null) {
                    liveTVActivity.currentPlayingChannel = channelModels.get(0);
                    liveTVActivity.playChannel(channelOf(liveTVActivity.currentPlayingChannel));
                }
                setChannelList(channelModels);
            }
        }.execute();
    }

    /**
     * 1 sorts by channel number, 3 by name, 4 by name descending; other values keep the order.
     * The choice is saved for the next load.
     */
    private void sortChannels(int sort) {
        // An empty or missing list returns before the order is saved, so a sort chosen on an empty
        // category is not kept.
        if (channelModels == null || channelModels.isEmpty()) return;
        MyApplication.getInstance().getSettings().setSortOrder(sort);
        // A failing comparison (a channel without a name) leaves the order as it is.
        try {
            // Collections.sort is stable, so the default case and equal keys keep the loaded
            // order. For example, two channels both numbered 5 stay in their original sequence
            // under sort 1.
            Collections.sort(channelModels, (o1, o2) -> {
                switch (sort) {
                    case 1:
                        return Long.compare(channelOf(o1).getNum(), channelOf(o2).getNum());
                    case 3:
                        return channelOf(o1).getName().compareToIgnoreCase(channelOf(o2).getName());
                    case 4:
                        return channelOf(o2).getName().compareToIgnoreCase(channelOf(o1).getName());
                    default:
                        return 0;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a full-list load the adapter holds this same list, so notifying it shows the new
        // order. A search result is a separate copy and keeps its order.
        if (channelAdapter != null) channelAdapter.notifyDataSetChanged();
    }

    /**
     * Case-insensitive match on channel names; channels without a name are left out.
     */
    private void filterChannels(String query) {
        // Filtering always starts from the full list, never from the previous result.
        if (channelModels == null || channelModels.isEmpty()) return;
        List<BaseModel> found = new ArrayList<>();
        for (BaseModel model : channelModels) {
            String name = channelOf(model).getName();
            if (name != null && name.toLowerCase().contains(query.toLowerCase())) found.add(model);
        }
        setChannelList(found);
        // setChannelList moves focus onto the list, so focus is handed back to the search field
        // while the search header is open.
        if (searchHeader.getVisibility() == View.VISIBLE) et_search.requestFocus();
    }

    /**
     * Builds the adapter for the given list, selects the playing channel and shows its guide. An
     * empty list shows a focusable "no channels" text, so left/right still switch categories.
     */
    private void setChannelList(List<BaseModel> channels) {
        // A one-element array lets the selection listener below remember the previously
        // highlighted row between callbacks.
        final View[] lastView = {null};
        if (channels == null || channels.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noChannelText.setVisibility(View.VISIBLE);
            // The early return leaves the previous adapter, the info bar and selectedPosition as
            // they were. Only the list is hidden.
            noChannelText.setFocusable(true);
            noChannelText.requestFocus();
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        noChannelText.setVisibility(View.GONE);
        // A new adapter is built on every call, including each search keystroke and each reset of
        // the search.
        channelAdapter = new ChannelListAdapter(liveTVActivity, channels, liveTVActivity.currentPlayingChannel, true, new ChannelListAdapter.ChannelClickListener() {
            @Override
            public void onChannelClick(RecyclerView.ViewHolder holder, LiveChannelModel channel, int index) {
                // index refers to the list this adapter was built with, which may be a search
                // result. The tapped row's info is shown at once, without waiting for a selection
                // change.
                handleChannelClick(channels, channel, index, AppConstants.DEFAULT_PLAYER);
                showChannelInfoBar(channels.get(index));
            }

            @Override
            public void onChannelClickWithPlayer(RecyclerView.ViewHolder holder, LiveChannelModel channel, int index, String package_name, boolean externalPlayer) {
                handleChannelSelect(channels, channel, index, package_name, externalPlayer);
            }
        }, connectionInfo);
        // On TV devices the grid view's own column and loop settings are used. Elsewhere a
        // one-column GridLayoutManager lays out the rows.
        if (AppUtils.isTvDevice(liveTVActivity)) {
            recyclerView.setNumColumns(1);
            recyclerView.setLoop(false);
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(liveTVActivity, 1));
        }
        recyclerView.setPreserveFocusAfterLayout(true);
        recyclerView.setAdapter(channelAdapter);
        // When the playing channel is not in the list shown (index -1), no row is preselected
        // here.
        int position = liveTVActivity.indexOfCurrentChannel(channels);
        if (position != -1) {
            recyclerView.setSelectedPosition(position);
            recyclerView.scrollToPosition(position);
        }
        recyclerView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // Clears the previous row's selected state, so only one row shows as highlighted.
                if (lastView[0] != null) lastView[0].setSelected(false);
                if (child != null) {
                    lastView[0] = child.itemView;
                    lastView[0].setSelected(true);
                    // selectedPosition indexes the list currently shown, which may be filtered,
                    // and changes only when a real row is selected.
                    showChannelInfoBar(channels.get(position));
                    selectedPosition = position;
                }
            }
        });
        recyclerView.requestFocus();
        // The info bar starts on the playing channel, even when the list shown is a search result
        // that does not contain it.
        showChannelInfoBar(liveTVActivity.currentPlayingChannel);
    }

    /**
     * Tapping the playing channel opens it full screen (or casts it, or opens the chosen external
     * player); tapping another channel makes it current and plays it, or opens it with the given
     * player package.
     */
    private void handleChannelClick(List<BaseModel> channels, LiveChannelModel channel, int position, String package_name) {
        if (channel == null) return;
        // Every click is recorded as a recent channel before anything else is decided.
        recordRecentChannel(channel);
        if (isCurrentChannel(channel)) {
            String livePlayer = MyApplication.getInstance().getSettings().getLiveTvPlayer();
            // A session held in AppConstants2 takes precedence, so the channel is cast instead of
            // played locally.
            if (AppConstants2.castSession != null) {
                AppUtils.castChannel(liveTVActivity, connectionInfo, channel);
            } else if ((livePlayer.equals(AppConstants.DEFAULT_PLAYER) && package_name.equals(AppConstants.DEFAULT_PLAYER)) || livePlayer.equals(AppConstants.PLAYER_EXO)) {
                liveTVActivity.showFragment(liveTVActivity.FULLSCREEN_TAB);
            } else {
                playChannel(channel, livePlayer);
            }
        } else if (package_name.equals(AppConstants.DEFAULT_PLAYER)) {
            // Another channel with the default player becomes current and plays in the host.
            playInActivity(channels.get(position), channel);
        } else {
            playChannel(channel, package_name);
        }
    }

    /**
     * The adapter's play-with callback: like handleChannelClick, but the stored player alone
     * decides for the playing channel, and an external player gets the stream of any channel.
     */
    private void handleChannelSelect(List<BaseModel> channels, LiveChannelModel channel, int position, String package_name, boolean externalPlayer) {
        if (channel == null) return;
        recordRecentChannel(channel);
        if (isCurrentChannel(channel)) {
            String livePlayer = MyApplication.getInstance().getSettings().getLiveTvPlayer();
            if (AppConstants2.castSession != null) {
                AppUtils.castChannel(liveTVActivity, connectionInfo, channel);
                return;
            }
            // With externalPlayer true for the playing channel, control falls through to the final
            // line, which opens it with package_name.
            if (!externalPlayer) {
                if (livePlayer.equals(AppConstants.DEFAULT_PLAYER) || livePlayer.equals(AppConstants.PLAYER_EXO)) {
                    liveTVActivity.showFragment(liveTVActivity.FULLSCREEN_TAB);
                } else {
                    playChannel(channel, livePlayer);
                }
                return;
            }
        } else if (package_name.equals(AppConstants.DEFAULT_PLAYER) || package_name.equals(AppConstants.PLAYER_EXO)) {
            playInActivity(channels.get(position), channel);
            return;
        }
        playChannel(channel, package_name);
    }

    private boolean isCurrentChannel(LiveChannelModel channel) {
        // Compares stream ids after unwrapping, so the same channel counts as current whether it
        // is listed plain or wrapped with its guide.
        return liveTVActivity.currentPlayingChannel != null && channel.getStream_id().equals(channelOf(liveTVActivity.currentPlayingChannel).getStream_id());
    }

    /**
     * Makes the list entry current and plays it in the activity. While browsing favourites the
     * group stays selected.
     */
    private void playInActivity(BaseModel entry, LiveChannelModel channel) {
        liveTVActivity.currentPlayingChannel = entry;
        // The FAVOURITES check ignores case. In any other category, the selection follows the
        // channel's own category name.
        if (!liveTVActivity.selectedCategory.equalsIgnoreCase("FAVOURITES")) {
            liveTVActivity.selectedCategory = channel.getCategory_name();
        }
        liveTVActivity.playChannel(channelOf(entry));
    }

    /**
     * Opens the channel's stream with the given player package. A stream id holding "http" is
     * already the URL.
     */
    private void playChannel(LiveChannelModel channel, String package_name) {
        // Otherwise the URL is built as a live ts stream from the connection. A null result opens
        // nothing.
        String url = channel.getStream_id().contains("http") ? channel.getStream_id() : AppUtils.buildStreamUrl(liveTVActivity, connectionInfo, "live", channel.getStream_id(), "ts");
        if (url != null) {
            AppUtils.launchExternalPlayer(liveTVActivity, package_name, url);
        }
    }

    /**
     * Remembers the channel as recently played when the remote config asks for recent play and
     * not for a default channel.
     */
    @SuppressLint("StaticFieldLeak")
    private void recordRecentChannel(LiveChannelModel channel) {
        // Returns at once when there is no remote config, recent play is off, or default play is
        // on. The flag update then runs off the main thread, keyed by connection id and stream id.
        if (remoteConfig == null || !remoteConfig.isRecent_play() || remoteConfig.isDefault_play()) return;
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                AppRepository.initialize(liveTVActivity).updateLiveChannelCategoryFlag(channel.getConnection_id(), channel.getStream_id());
                return null;
            }
        }.execute();
    }

    /**
     * Shows the channel name at once and its guide 300 ms later, so scrolling quickly through
     * the list runs one guide lookup.
     */
    private void showChannelInfoBar(BaseModel model) {
        // A null model still cancels any pending refresh and hides both guide views.
        // updateEpgInfoBar then returns early, so the guide stays hidden.
        if (model != null) {
            channelNameText.setText(channelOf(model).getName());
            channelNameText.setSelected(true);
        }
        currentModel = model;
        ll_epg_details.setVisibility(View.INVISIBLE);
        noEpgText.setVisibility(View.INVISIBLE);
        // Removing the pending refresh first means only the last call within 300 ms reaches
        // updateEpgInfoBar. For example, three rows passed 100 ms apart cause one lookup, for the
        // third row.
        handler.removeCallbacks(updateInfoRunnable);
        handler.postDelayed(updateInfoRunnable, 300);
    }

    /**
     * Fills the current, next and following programme of currentModel. EPG-wrapped channels carry
     * their guide; plain channels are looked up by epg_channel_id.
     */
    @SuppressLint("StaticFieldLeak")
    private void updateEpgInfoBar() {
        // currentModel is read once, so a selection made while the lookup runs does not change
        // which channel this task queries.
        final BaseModel model = currentModel;
        if (model == null) return;
        new BackgroundTask<Void, List<EPGModel>>() {
            @Override
            public List<EPGModel> doInBackground(Void... params) {
                // Wrapped channels return their own guide without a database call. Plain channels
                // are queried by epg_channel_id.
                if (LiveTVActivity.isLiveChannelWithEpg(model)) {
                    return ((LiveChannelWithEpgModel) model).getEpg_list();
                }
                return AppRepository.initialize(liveTVActivity).getEpgForChannel(((LiveChannelModel) model).getEpg_channel_id());
            }

            @Override
            public void onPostExecute(List<EPGModel> epgList) {
                // pos counts the programmes placed: 0 is the current slot, 1 the next and 2 the
                // one after.
                int pos = 0;
                nextEpgName.setText("");
                nextEpgTime.setText("");
                secNextEpgName.setText("");
                secNextEpgTime.setText("");
                if (epgList != null) {
                    // Sorts a copy by start time, so the model's own guide list keeps its order.
                    List<EPGModel> sorted = new ArrayList<>(epgList);
                    Collections.sort(sorted, (a, b) -> Long.compare(a.getStart_time(), b.getStart_time()));
                    for (EPGModel epg : sorted) {
                        // The first programme ending after now is the current one.
                        if (epg.getEnd_time() <= System.currentTimeMillis()) continue;
                        String time = String.format("%s - %s", timeFormat.format(epg.getStart_time()), timeFormat.format(epg.getEnd_time()));
                        if (pos == 0) {
                            currentEpgName.setText(epg.getProgramme_title());
                            currentEpgDesc.setText(epg.getProgramme_desc());
                            currentEpgTime.setText(time);
                            // Progress is in milliseconds into the programme. For example, a 20:00
                            // to 21:00 programme seen at 20:15 gives a max of 3600000 and progress
                            // of 900000. The int cast holds for programmes shorter than about 24.8
                            // days.
                            epgProgress.setMax((int) (epg.getEnd_time() - epg.getStart_time()));
                            epgProgress.setProgress((int) (System.currentTimeMillis() - epg.getStart_time()));
                        } else if (pos == 1) {
                            nextEpgName.setText(epg.getProgramme_title());
                            nextEpgTime.setText(time);
                        } else {
                            secNextEpgName.setText(epg.getProgramme_title());
                            secNextEpgTime.setText(time);
                            // Stops after the third upcoming programme, so later entries are
                            // ignored.
                            break;
                        }
                        pos++;
                    }
                }
                // With nothing upcoming, the current-programme fields are cleared too, since the
                // reset above covered only the next two slots.
                if (pos == 0) {
                    currentEpgName.setText("");
                    currentEpgDesc.setText("");
                    currentEpgTime.setText("");
                    nextEpgName.setText("");
                    nextEpgTime.setText("");
                    secNextEpgName.setText("");
                    secNextEpgTime.setText("");
                }
                noEpgText.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
                ll_epg_details.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
            }
        }.execute();
    }

    /**
     * The overflow menu: home, sort, archive toggle, channel refresh, settings, report and close.
     */
    private void showPopupMenu(View anchorView) {
        if (popup != null) {
            popup.dismiss();
        }
        LayoutInflater layoutInflater = (LayoutInflater) liveTVActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because it becomes the content of the PopupWindow.
        View customView = layoutInflater.inflate(R.layout.layout_popup_header, null);
        LinearLayout ll_settings = customView.findViewById(R.id.linear_settings);
        LinearLayout ll_report_app = customView.findViewById(R.id.linear_report_app);
        RemoteConfigModel rm = MyApplication.getRemoteConfig();
        // rm is read from MyApplication here, separately from the remoteConfig field.
        // hasReportEmail of app.live.classic.LiveClassicFragment decides whether the report item
        // appears.
        ll_report_app.setVisibility(app.live.classic.LiveClassicFragment.hasReportEmail(rm) ? View.VISIBLE : View.GONE);
        ll_report_app.setOnClickListener(v -> {
            popup.dismiss();
            new ChannelReporter().reportApp(liveTVActivity, connectionInfo, "openPopup live clasic");
        });
        ((TextView) customView.findViewById(R.id.txtrefrshwhat)).setText(liveTVActivity.getString(R.string.refresh_channels));
        customView.findViewById(R.id.linear_archive).setVisibility(View.VISIBLE);
        customView.findViewById(R.id.linear_refresh).setVisibility(View.VISIBLE);
        customView.findViewById(R.id.linear_sorting).setVisibility(View.VISIBLE);
        // Flips the show-archive setting and reloads the category; the setting picks the query.
        customView.findViewById(R.id.linear_archive).setOnClickListener(v -> {
            popup.dismiss();
            MyApplication.getInstance().getSettings().setShowArchive(!MyApplication.getInstance().getSettings().isShowArchive());
            showCategory(liveTVActivity.selectedCategory);
        });
        customView.findViewById(R.id.linear_refresh).setOnClickListener(v -> {
            // Refresh hands the connection to FetchDataActivity as a live refresh started from
            // main, then finishes the host activity.
            Intent intent = new Intent(liveTVActivity, FetchDataActivity.class);
            intent.putExtra("connectionInfoModel", connectionInfo);
            intent.putExtra("fromMain", true);
            intent.putExtra("isrefresh", true);
            intent.putExtra("media_type", "live");
            liveTVActivity.startActivity(intent);
            liveTVActivity.finish();
        });
        // The handlers above use the popup field, which is assigned here before the window can be
        // shown, so it is set by the time an item is clicked. Passing true makes the window
        // focusable, so it takes key input.
        popup = new PopupWindow(customView, (int) liveTVActivity.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        customView.findViewById(R.id.linear_home).setOnClickListener(v -> {
            popup.dismiss();
            // Without a connection, Home only closes the popup.
            if (connectionInfo != null) {
                Intent intent = new Intent(liveTVActivity, DashBoardActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                liveTVActivity.startActivity(intent);
            }
        });
        customView.findViewById(R.id.linear_sorting).setOnClickListener(v -> {
            popup.dismiss();
            // The dialog's chosen index goes straight to sortChannels, which reorders only for 1,
            // 3 and 4.
            DialogHelper.showSortDialog(liveTVActivity, (dialog, index) -> sortChannels(index), liveTVActivity.mediaType);
        });
        ll_settings.setVisibility(MyApplication.getInstance().getSettings().isSettingsHidden() ? View.GONE : View.VISIBLE);
        ll_settings.setOnClickListener(v -> {
            popup.dismiss();
            // Settings open directly when allowed, behind the lock dialog when protected.
            if (AppUtils.canOpenSettings(rm)) {
                openSettings();
            } else if (AppUtils.canOpenSettingsWithPassword(rm)) {
                // In this dialog, onNegative is the path that opens settings. onPositive does
                // nothing.
                DialogHelper.showPasswordDialog(liveTVActivity, new UpdateCallbacks.DialogRetryListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                    }

                    @Override
                    public void onNegative(Dialog dialog) {
                        openSettings();
                    }
                });
            } else {
                Toast.makeText(liveTVActivity, liveTVActivity.getString(R.string.no_permission), Toast.LENGTH_LONG).show();
            }
        });
        customView.findViewById(R.id.linear_close).setOnClickListener(v -> popup.dismiss());
        // Without an anchor the popup is built but never shown.
        if (anchorView != null) {
            popup.showAsDropDown(anchorView, 0, 0);
        }
    }

    private void openSettings() {
        Intent intent = new Intent(liveTVActivity, SettingListActivity.class);
        intent.putExtra("connectionInfoModel", connectionInfo);
        liveTVActivity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_category:
                moveCategory("left");
                break;
            case R.id.iv_right_category:
                moveCategory("right");
                break;
            case R.id.live_search:
                // The category bar and the search header share a place.
                channelTopLayout.setVisibility(View.INVISIBLE);
                searchHeader.setVisibility(View.VISIBLE);
                et_search.requestFocus();
                break;
            case R.id.live_menu:
                showPopupMenu(view);
                break;
            case R.id.iv_search_back:
            case R.id.btn_search_cancel:
                // Both buttons restore the full list. Only the back arrow also closes the search
                // header, while cancel keeps it open for a new query.
                et_search.setText("");
                setChannelList(channelModels);
                if (view.getId() == R.id.iv_search_back) {
                    channelTopLayout.setVisibility(View.VISIBLE);
                    searchHeader.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_cast_off:
                // Unsubscribed users with in-app subscription and a loaded rewarded ad are offered
                // the ad that unlocks cast.
                if (remoteConfig != null && !remoteConfig.isIs_subscribed() && liveTVActivity.rewardedAd != null
                        && remoteConfig.getSub_in_app_status() && AppUtils.isRewardedAdReady(liveTVActivity.rewardedAd)) {
                    AppUtils.showRewardedAdDialog(liveTVActivity, liveTVActivity.getString(R.string.str_rewarded_unlock_cast_header),
                            liveTVActivity.getString(R.string.str_rewarded_unlock_cast_text), liveTVActivity.rewardedAd);
                }
                break;
            case R.id.player_view:
                // Taps on the player view are ignored while a cast device plays.
                if (isCastPlaying || liveTVActivity.currentPlayingChannel == null) return;
                // The index may be -1 when the playing channel is not in this list.
                // handleChannelClick reads it only for a non-current channel, and this channel
                // always matches the current one.
                handleChannelClick(channelModels, channelOf(liveTVActivity.currentPlayingChannel), liveTVActivity.indexOfCurrentChannel(channelModels), AppConstants.DEFAULT_PLAYER);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when it closed an open search (clearing the query); LiveTVActivity then stops
     * handling the back press.
     */
    public boolean handleBackPressed() {
        if (searchHeader != null && searchHeader.getVisibility() == View.VISIBLE) {
            searchHeader.setVisibility(View.GONE);
            channelTopLayout.setVisibility(View.VISIBLE);
            et_search.setText("");
            // The full list is set again because the one shown may be a filtered copy.
            setChannelList(channelModels);
            return true;
        }
        return false;
    }

    /**
     * D-pad keys of the list: up from the first row goes to search, left/right switch the
     * category while a row (or the empty text) has focus. Returns true when the key was used.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        View focus = liveTVActivity.getCurrentFocus();
        // Only key-down events are handled, so each press acts once. With no focused view, nothing
        // is consumed.
        if (event.getAction() != KeyEvent.ACTION_DOWN || focus == null) return false;
        // True on a channel row or on the focusable empty-list text.
        boolean onList = focus.getId() == R.id.ll_live_channel_item || focus.getId() == R.id.live_classic_no_channel;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Because selectedPosition tracks the last highlighted row, up from row 0 leaves
                // the list: for the search field when it is open, otherwise for the search icon.
                if (onList && selectedPosition == 0) {
                    if (searchHeader.getVisibility() == View.VISIBLE) {
                        et_search.requestFocus();
                    } else {
                        live_search.requestFocus();
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (onList) {
                    moveCategory("right");
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (onList) {
                    moveCategory("left");
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Shows the P2P badge (faded after 15 s) or hides it.
     */
    public void setP2pIndicator(boolean enable) {
        // INVISIBLE instead of GONE keeps the badge's space in the layout.
        p2pIndicator.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        viewp2p.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        if (enable) {
            viewp2p.setBackground(ContextCompat.getDrawable(liveTVActivity, R.drawable.bg_p2p));
            // Removing the pending fade restarts the 15 s count on every enable. For example,
            // enabling at 0 s and again at 10 s fades the badge at 25 s.
            handler.removeCallbacks(p2pAlphaRunnable);
            handler.postDelayed(p2pAlphaRunnable, 15000L);
        }
    }

    /**
     * A started or resumed session loads the prepared media; a failed or ended one lets the
     * activity play the channel again.
     */
    private void setupCastSessionListener() {
        // Only starts, resumes and their failures or endings act. The starting, ending, resuming
        // and suspended callbacks do nothing.
        castSessionListener = new SessionManagerListener<CastSession>() {
            @Override
            public void onSessionStarting(CastSession session) {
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
            public void onSessionEnding(CastSession session) {
            }

            @Override
            public void onSessionEnded(CastSession session, int error) {
                onCastDisconnected();
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                onCastConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                onCastDisconnected();
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
            }

            private void onCastConnected(CastSession session) {
                // The session from the callback replaces the stored one before loading, so
                // loadRemoteMedia sends to it.
                castSession = session;
                loadRemoteMedia(0, true);
            }

            private void onCastDisconnected() {
                // Clearing the flag lets player-view taps through again before the host restarts
                // local playback.
                isCastPlaying = false;
                liveTVActivity.replayCurrentChannel();
            }
        };
    }

    /**
     * Sends castMediaInfo (built by playOnCast) to the session's media client.
     */
    private void loadRemoteMedia(int position, boolean autoPlay) {
        // Nothing is sent before playOnCast has built castMediaInfo, or when the session has no
        // media client.
        if (castSession == null || castMediaInfo == null) return;
        final RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) return;
        // The callback unregisters itself on the first status update and does nothing else.
        remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                remoteMediaClient.unregisterCallback(this);
            }
        });
        // position becomes the start time in seconds. The session listener passes 0 with autoplay
        // on.
        remoteMediaClient.load(new MediaLoadRequestData.Builder().setMediaInfo(castMediaInfo).setAutoplay(autoPlay).setCurrentTime(position).build());
    }

    /**
     * Called by LiveTVActivity on every playback start: with a connected cast session the stream
     * (as HLS, redirects resolved) is queued on the cast device and local playback stops.
     */
    @SuppressLint("StaticFieldLeak")
    public void playOnCast(String url) {
        // Only a connected or connecting session continues. Otherwise the call is logged and local
        // playback goes on.
        if (castSession == null || !(castSession.isConnected() || castSession.isConnecting())) {
            Log.e(TAG, "playoncast: cast not connected");
            return;
        }
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // Every ".ts" in the URL is replaced. For example, a path ending in 1.ts ends in
                // 1.m3u8.
                castUrl = url.replace(".ts", ".m3u8");
                try {
                    // On a malformed URL, castUrl keeps the unresolved .m3u8 string.
                    castUrl = LiveEpgFragment.resolveRedirect(new URL(castUrl)).toString();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                // The channel is read when the task finishes, so it is whichever channel is
                // current at that moment.
                LiveChannelModel channel = channelOf(liveTVActivity.currentPlayingChannel);
                castMediaInfo = AppUtils.buildMediaInfo(channel.getName(), channel.getCategory_name(), "", 333, castUrl,
                        "application/x-mpegurl", channel.getStream_icon(), channel.getStream_icon(), null);
                // The current session is fetched again here instead of using castSession, and it
                // must be connected; connecting is not enough at this step.
                CastSession session = CastContext.getSharedInstance(liveTVActivity).getSessionManager().getCurrentCastSession();
                if (castMediaInfo != null && session != null && session.isConnected()) {
                    // A one-item queue with autoplay and a 20 s preload, started at item 0 and
                    // position 0.
                    MediaQueueItem[] queueItems = {new MediaQueueItem.Builder(castMediaInfo).setAutoplay(true).setPreloadTime(20.0).build()};
                    session.getRemoteMediaClient().queueLoad(queueItems, 0, 0, null);
                    isCastPlaying = true;
                    // Local playback stops only after the queue was sent. From now on,
                    // isCastPlaying makes the player view ignore taps.
                    liveTVActivity.stopPlaybackForCast();
                } else {
                    Log.w(TAG, "playOnCast: not connected to a cast device");
                }
            }
        }.execute();
    }
}

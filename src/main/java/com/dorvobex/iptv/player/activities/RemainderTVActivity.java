/*
 * Plays a live channel full screen in a VLC player view and shows a full-screen fragment over it.
 * onCreate first stores the instance and calls findViews, which captures the layout constraint
 * sets and prepares the player. It then calls readIntentData, which decides the data type for
 * lookups and starts the channel passed in the intent. Playback goes playChannel → playOnVlc. The
 * channel is restarted when its stream ends and on each resume, stopped on pause, and released on
 * destroy. LoadChannelsTask reads the channel list in the background through the static accessors
 * and then shows the full-screen fragment.
 */
package com.dorvobex.iptv.player.activities;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.fof.android.vlcplayer.VLCPlayer;
import com.microsoft.appcenter.analytics.Analytics;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelModelforsc;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.BaseActivity;
import app.data.AppRepository;
import app.dashboard.LiveFullScreenFragment2;
import app.common.AppUtils;
import app.task.BackgroundTask;

public class RemainderTVActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "RemainderTVActivity";
    /**
     * Fragment selectors for showFragment; only 1 has a case there.
     */
    public final int MODE_1 = 1;
    public final int MODE_2 = 2;
    public final int MODE_3 = 3;
    /**
     * The URL last handed to the player; playChannel assigns it and playOnVlc parses it.
     */
    public String streamUrl;
    public ConnectionInfoModel connectionInfo;
    public Fragment currentFragment;
    public HashMap<String, List<LiveChannelWithEpgModel>> channelsByGroup;
    public List<LiveChannelModel> channelList;
    public String selectedGroupName = null;
    /**
     * The channel to keep playing; resume and end-of-stream both replay it when it is non-null.
     */
    public LiveChannelModelforsc currentChannel = null;
    public static boolean isActive;
    /**
     * Set only when both the URL and the player are non-null, so it records the last URL actually
     * sent to the player.
     */
    public String lastPlayedUrl = "";
    private FragmentManager fragmentManager;
    private VLCPlayer vlcPlayer;
    private TextView noDataView;
    private ProgressBar progressBar;
    private ConstraintLayout mainLayout;
    private String mediaType;
    /**
     * Stream type used for database queries, worked out in readIntentData.
     */
    private String dataType;
    /**
     * mainLayoutHelper holds the constraints of the inflated layout so they can be reapplied
     * later; the other two come from alternate layout files.
     */
    private ConstraintSet mainLayoutHelper = new ConstraintSet();
    private ConstraintSet classicLayoutHelper = new ConstraintSet();
    private ConstraintSet epgLayoutHelper = new ConstraintSet();
    /**
     * Set to this in onCreate before findViews, which needs it to load the constraint sets.
     */
    private RemainderTVActivity instance;

    /**
     * These static accessors let the inner task reach private views and fields through a given
     * activity instance.
     */
    public static ProgressBar getProgressBar(RemainderTVActivity liveCategoryActivity) {

        return liveCategoryActivity.progressBar;
    }

    public static VLCPlayer getVlcPlayer(RemainderTVActivity liveCategoryActivity) {

        return liveCategoryActivity.vlcPlayer;
    }

    public static String getDataType(RemainderTVActivity liveCategoryActivity) {

        return liveCategoryActivity.dataType;
    }

    public static RemainderTVActivity getSelfActivity(RemainderTVActivity activity) {

        return activity.instance;
    }

    public static TextView getNoDataView(RemainderTVActivity liveCategoryActivity) {

        return liveCategoryActivity.noDataView;
    }

    private void readIntentData() {
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        selectedGroupName = getIntent().getStringExtra("currentlySelectedGroupName");
        currentChannel = getIntent().getParcelableExtra("currentPlayingChannel");
        mediaType = getIntent().getStringExtra("media_type");

        AppUtils.log("groupList123_media_type", String.valueOf(mediaType));
        AppUtils.log("groupList123_connectionInfoModel", String.valueOf(connectionInfo));
        AppUtils.log("groupList123_currentlySelectedGroupName", String.valueOf(selectedGroupName));

        // The data type comes from the channel's own stream type when a channel was passed.
        // Otherwise "epg" (in any letter case) maps to "live", and any other media type is used as
        // is, null included.
        if (currentChannel != null) {
            dataType = currentChannel.getStream_type();
        } else if ("epg".equalsIgnoreCase(mediaType)) {
            dataType = "live";
        } else {
            dataType = mediaType;
        }

        AppUtils.log("groupList123_dataTypeForDatabase", String.valueOf(dataType));

        fragmentManager = getSupportFragmentManager();

        // Reapplies the captured constraints, undoing any layout change, whenever a media type was
        // passed.
        if (mediaType != null) mainLayoutHelper.applyTo(mainLayout);

        // Playing starts here during onCreate; onResume then calls playChannel again right after.
        if (currentChannel != null)
            playChannel(currentChannel);

    }

    private void findViews() {
        noDataView = (TextView) findViewById(R.id.live_activity_no_data);
        mainLayout = (ConstraintLayout) findViewById(R.id.main_constrain);
        vlcPlayer = findViewById(R.id.vlc_player);

        // Cloning must follow setContentView so that mainLayout exists and its constraints can be
        // copied.
        mainLayoutHelper.clone(mainLayout);
        classicLayoutHelper.clone(instance, R.layout.activity_live_tv_classic);
        epgLayoutHelper.clone(instance, R.layout.activity_live_tv_epg);

        progressBar = findViewById(R.id.progressBar1);

        // Set up as live content, so the player is ready before readIntentData may start a
        // channel.
        vlcPlayer.initPlayer(vlcPlayer, null, false);
        vlcPlayer.setLiveContent(true);

        vlcPlayer.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_tv);

        AppUtils.setupWindow(this);
        instance = this;
        findViews();
        readIntentData();
    }

    private void playOnVlc(Map<String, String> headers, LiveChannelModelforsc channel) {

        Log.e(TAG, "playonvlc: url :" + (streamUrl == null ? "url is null" : streamUrl));
        Log.e(TAG, "playonvlc: vlcPlayer :" + (vlcPlayer == null ? "vlcPlayer is null" : "vlcPlayer is not null"));
        // Re-finds and re-initialises the player in the same way as findViews if the field is
        // null.
        if (vlcPlayer == null) {
            vlcPlayer = findViewById(R.id.vlc_player);
            vlcPlayer.initPlayer(vlcPlayer, null, false);
            vlcPlayer.setLiveContent(true);
        }
        vlcPlayer.setVisibility(View.VISIBLE);
        // Each play call replaces the event listener below with a fresh one.
        vlcPlayer.setSource(Uri.parse(streamUrl), headers, null);

        vlcPlayer.vlcEventchangerLisener = new VLCPlayer.VlcEventchangerLisener() {
            @Override
            public void Onswitchplayer() {

            }

            @Override
            public void Onplaying(Object... objects) {

            }

            @Override
            public void OnEndedReached() {

                // Restart the current channel when its stream ends.
                if (!isDestroyed()) {
                    if (currentChannel != null) playChannel(currentChannel);
                }
            }

            @Override
            public void OnStarted() {

            }

            @Override
            public void OnStopped() {

            }

            @Override
            public void OnVout() {


            }

            @Override
            public void OnExit() {


            }

            @Override
            public void TotalTime(String s, long l) {

            }

            @Override
            public void RunningTime(String s, long l) {

            }

        };


        // Reports the played channel with its connection after the source has been set.
        AppUtils.onChannelPlayed(instance, connectionInfo, channel);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vlcPlayer != null)
            vlcPlayer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only stops the player; onResume restarts the same channel from scratch through
        // playChannel.
        if (vlcPlayer != null)
            vlcPlayer.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentChannel != null) playChannel(currentChannel);
    }

    @Override
    public void onBackPressed() {

        // The full-screen fragment gets the first chance at the back key. If it declines and a
        // media type was passed, the activity finishes itself; otherwise default back handling
        // runs.
        if (currentFragment instanceof LiveFullScreenFragment2) {
            if (((LiveFullScreenFragment2) currentFragment).handleBackKey()) {
                return;
            } else {
                if (mediaType != null) {
                    finish();
                    return;
                }
            }
        }


        super.onBackPressed();

    }

    public void playChannel(LiveChannelModelforsc channel) {

        if (channel == null) {
            return;
        }
        // A stream id containing "http" is used as the full URL. Any other id, such as "123", is
        // turned into a live "ts" URL for the current connection by AppUtils.buildStreamUrl.
        streamUrl = channel.getStream_id().contains("http") ? channel.getStream_id() : AppUtils.buildStreamUrl(instance, connectionInfo, "live", channel.getStream_id(), "ts");
        Map<String, String> headers = new HashMap<>();
        // A per-channel user agent, trimmed, wins. Only when there is none is the remote config
        // header added, and then only if its value is non-null. If neither applies, the headers
        // map stays empty.
        if (!TextUtils.isEmpty(channel.getUser_agent())) {
            headers.put("User-Agent", channel.getUser_agent().trim());
        } else {
            if (remoteConfig != null && remoteConfig.getOnlineHeaderValue() != null) {
                headers.put(remoteConfig.getOnlineHeaderKey(), remoteConfig.getOnlineHeaderValue());
            }
        }
        AppUtils.log("play123_useragent", String.valueOf(headers));
        AppUtils.log("play123_url", String.valueOf(streamUrl));

        if (streamUrl != null && vlcPlayer != null) {
            lastPlayedUrl = streamUrl;

            // A player that is already playing is stopped and reset before the new source is set.
            if (vlcPlayer.isPlaying()) {
                vlcPlayer.stop();
                vlcPlayer.reset();
            }
            playOnVlc(headers, channel);
        }
    }

    public void showFragment(int fragment_type) {

        AppUtils.log("key123_fragments_no", String.valueOf(fragment_type));

        // Any value other than 1 leaves currentFragment unchanged and commits it again if one
        // exists.
        switch (fragment_type) {
            case 1:
                Analytics.trackEvent("Live Full Screen");
                // Restores the original constraints before the full-screen fragment is added.
                mainLayoutHelper.applyTo(mainLayout);
                currentFragment = LiveFullScreenFragment2.newInstance("", "");
                break;

            default:
                break;
        }

        if (currentFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
            transaction.commit();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadChannelsTask extends BackgroundTask<Void, Void> {
        private LoadChannelsTask() {
        }

        @Override
        public void onPreExecute() {
            // The progress bar replaces the player while channels load.
            super.onPreExecute();
            AppUtils.log("progressBar123_groupList", String.valueOf(getProgressBar(RemainderTVActivity.this)));
            getProgressBar(RemainderTVActivity.this).setVisibility(View.VISIBLE);
            getVlcPlayer(RemainderTVActivity.this).setVisibility(View.GONE);
        }

        @Override
        public Void doInBackground(Void... params) {
            channelsByGroup = new HashMap<>();

            // The alternate-list setting chooses between looking channels up by flag and by
            // keyword. Both use the connection uid and the derived data type.
            if (!MyApplication.getInstance().getSettings().isAlternateListEnabled()) {
                channelList = AppRepository.initialize(getSelfActivity(RemainderTVActivity.this)).getLiveChannelsByFlag(connectionInfo.getUid(), true, getDataType(RemainderTVActivity.this));
            } else {
                channelList = AppRepository.initialize(getSelfActivity(RemainderTVActivity.this)).getLiveChannelsByKeyword(connectionInfo.getUid(), true, getDataType(RemainderTVActivity.this));
            }

            AppUtils.log("groupList123_groupList", String.valueOf(channelList));
            if (channelList != null) {
                AppUtils.log("groupList123_map", String.valueOf(channelsByGroup));
                // When no group name came with the intent, the first channel's category becomes
                // the selected group; a null list leaves the name unchanged.
                if (selectedGroupName == null) {
                    selectedGroupName = channelList.get(0).getCategory_name();
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void a) {
            super.onPostExecute(a);
            // Back on the main thread, the loading views are hidden, the player is shown again and
            // the full-screen fragment is added.
            getProgressBar(RemainderTVActivity.this).setVisibility(View.GONE);
            getNoDataView(RemainderTVActivity.this).setVisibility(View.GONE);
            getVlcPlayer(RemainderTVActivity.this).setVisibility(View.VISIBLE);
            AppUtils.log("key123_", "onPostExecute");
            showFragment(MODE_1);
        }

    }

    @Override
    public void onClick(View v) {


        // A click on the player is only logged.
        if (v.getId() == R.id.vlc_player) {
            AppUtils.log("vlc123_", "vlc_click");
        }

    }

}

/*
 * onCreate inflates the live-TV layout, prepares the VLC view and reads the channel and the
 * connection from the intent. Playback itself always goes through playChannel, which builds the
 * URL and the request headers and hands them to the player. The end callback calls playChannel
 * again, so one channel repeats until the activity is destroyed. onPause only stops the player and
 * onDestroy releases it, so each resume starts from a fresh setSource.
 */
package com.dorvobex.iptv.player.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.apps.scripts.v9.R;
import com.fof.android.vlcplayer.VLCPlayer;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;

import java.util.HashMap;
import java.util.Map;

import app.base.BaseActivity;
import app.common.AppUtils;

/**
 * Plays one channel of the multi-screen on the whole screen, with sound. MultiScreenActivity
 * passes the pane's channel as "liveChannelWithEpgModel" and the connection as
 * "connectionInfoModel". The stream starts on every resume and again whenever it ends; a tap on
 * the player changes the aspect ratio. Back returns to the multi-screen.
 */
public class StandaloneActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "StandaloneActivity";
    public ConnectionInfoModel connectionInfo;
    public LiveChannelWithEpgModel channelWithEpg;
    /**
     * The URL of the last play attempt; it is set again on every playChannel call.
     */
    public String streamUrl;
    private VLCPlayer vlcPlayer;
    private ProgressBar progressBar;
    private TextView noDataView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv);
        AppUtils.setupWindow(this);
        findViews();
        readIntentData();
    }

    private void findViews() {
        vlcPlayer = findViewById(R.id.vlc_player);
        progressBar = findViewById(R.id.progressBar1);
        noDataView = findViewById(R.id.live_activity_no_data);
        vlcPlayer.initPlayer(vlcPlayer, null, false);
        // The player is marked as live before any source is given to it.
        vlcPlayer.setLiveContent(true);
        vlcPlayer.setOnClickListener(this);
    }

    private void readIntentData() {
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        channelWithEpg = getIntent().getParcelableExtra("liveChannelWithEpgModel");
        // A pane without a channel has nothing to show full screen.
        if (channelWithEpg == null || channelWithEpg.getLiveTVModel() == null) {
            // Only the views change here; playChannel repeats the same null check and returns, so
            // nothing is ever played for such a pane.
            vlcPlayer.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A stream id containing "http" is the whole URL; any other id is played from the connection's
     * live path as ".ts". The channel's own user agent comes first, the config's header second.
     */
    private void playChannel() {
        if (channelWithEpg == null || channelWithEpg.getLiveTVModel() == null) {
            return;
        }
        LiveChannelModel channel = channelWithEpg.getLiveTVModel();
        // An id such as 1234 has no "http" in it, so it goes to AppUtils.buildStreamUrl with
        // "live" and "ts". The check is contains, not startsWith, so an id with "http" anywhere in
        // it is taken as a full URL.
        streamUrl = channel.getStream_id().contains("http") ? channel.getStream_id()
                : AppUtils.buildStreamUrl(this, connectionInfo, "live", channel.getStream_id(), "ts");
        // If neither a user agent nor a config header value is present, the map stays empty and
        // the stream is requested with no extra headers.
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(channel.getUser_agent())) {
            headers.put("User-Agent", channel.getUser_agent().trim());
        } else if (remoteConfig != null && remoteConfig.getOnlineHeaderValue() != null) {
            headers.put(remoteConfig.getOnlineHeaderKey(), remoteConfig.getOnlineHeaderValue());
        }
        AppUtils.log("standalone123_url", String.valueOf(streamUrl));
        // If there is no URL, the player and the spinner are left untouched.
        if (streamUrl == null) {
            return;
        }
        // A stream that is still running is stopped and reset before the new source is set, for
        // example when playChannel runs twice without a pause in between.
        if (vlcPlayer.isPlaying()) {
            vlcPlayer.stop();
            vlcPlayer.reset();
        }
        // The spinner stays visible from here until OnStarted hides it, so a stream that never
        // starts leaves it showing.
        progressBar.setVisibility(View.VISIBLE);
        vlcPlayer.setSource(Uri.parse(streamUrl), headers, new VLCPlayer.VlcEventchangerLisener() {
            @Override
            public void OnStarted() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void Onplaying(Object... values) {
            }

            @Override
            public void OnStopped() {
            }

            @Override
            public void OnExit() {
            }

            @Override
            public void Onswitchplayer() {
            }

            @Override
            public void OnEndedReached() {
                Log.e(TAG, "OnEndedReached: called");
                // A late end event must not start a player that onDestroy has released.
                if (!isDestroyed()) {
                    playChannel();
                }
            }

            @Override
            public void TotalTime(String time_total, long totallong) {
            }

            @Override
            public void RunningTime(String time_total, long totallong) {
            }

            @Override
            public void OnVout() {
            }
        });
        // The multi-screen panes start muted; this screen is the one with sound.
        vlcPlayer.enableVolume();
    }

    @Override
    public void onResume() {
        super.onResume();
        playChannel();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (vlcPlayer != null) {
            // Stopped, not released, so that onResume can play again on the same player.
            vlcPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vlcPlayer != null) {
            vlcPlayer.release();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vlc_player) {
            // Each tap calls autochnageaspectratio; the player picks the next ratio itself.
            vlcPlayer.autochnageaspectratio();
        }
    }
}

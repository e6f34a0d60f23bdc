/*
 * Shows the live channels of one connection and group in a grid, loading them through a background
 * task and opening catch-up for the chosen channel. onCreate reads the connection and group from
 * the fragment arguments, then onCreateView binds the views and starts the load, so the views
 * exist before the loader touches them. The static listener set by newInstance is shared by every
 * instance, and it decides two things: which repository query runs, and whether a click is passed
 * to the listener or opens CatchupActivity. The host must forward key events to handleKeyEvent so
 * D-pad up can leave the grid for the header.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.activities.CatchupActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.views.PageHeaderView;

import java.util.List;

import app.adapters.CatchupChannelAdapter;
import app.common.AppUtils;
import app.ui.UpdateCallbacks;
import app.data.AppRepository;
import app.task.BackgroundTask;

public class CatchupChannelFragment extends Fragment {

    /**
     * Argument keys: the first holds the parcelable connection info and the second holds the group
     * name.
     */
    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";

    private Activity activity;
    /**
     * Holds the adapter position last selected in the grid; handleKeyEvent moves focus to the
     * header only when this is 0.
     */
    public int focusPosition;
    private VerticalGridView channelGrid;
    private TextView emptyText;
    private PageHeaderView headerView;
    private ConnectionInfoModel connectionInfo;
    private String groupName;
    private ProgressBar progressBar;

    /**
     * Static, so it is shared by all instances; each newInstance call overwrites it, possibly with
     * null, and the latest value governs every instance that is loading or clicked afterwards.
     */
    private static UpdateCallbacks.ChannelListener pendingListener;

    /**
     * setupHeader runs before the argument check, so the header is set up even when nothing loads;
     * with a missing connection or group, the grid and empty text keep their inflated state.
     */
    private void loadChannels() {
        setupHeader();
        if (connectionInfo == null || groupName == null) {
            return;
        }

        new ChannelLoader().execute();
    }

    @SuppressLint("StaticFieldLeak")
    public class ChannelLoader extends BackgroundTask<Void, Void> {
        /**
         * Filled by doInBackground and read by onPostExecute; it stays null if the query returns
         * null, which showChannelList treats as empty.
         */
        public List<LiveChannelWithEpgModel> channels;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Show loading indicator
             progressBar.setVisibility(View.VISIBLE);
             // The progress bar takes focus while loading, so D-pad focus has a target before the
             // grid is filled.
             progressBar.requestFocus();
        }

        @Override
        public Void doInBackground(Void... params) {
            // A listener supplied through newInstance switches to the keyed query; otherwise the
            // plain group query runs, both for the same connection uid and group.
            if (pendingListener == null)
                channels = AppRepository.initialize(activity).getLiveChannelsWithEpg(connectionInfo.getUid(), groupName);
             else
                channels = AppRepository.initialize(activity).getLiveChannelsWithEpgByKey(connectionInfo.getUid(), groupName);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Hide loading indicator
            progressBar.setVisibility(View.GONE);
            // Null or empty results fall through to the empty-text branch of showChannelList.
            showChannelList(channels);
        }
    }

    /**
     * Must run before loadChannels, because setupHeader, the loader and showChannelList all use
     * these views.
     */
    private void bindViews(View view) {
        headerView = view.findViewById(R.id.header_view);
        channelGrid = view.findViewById(R.id.recycler_channels);
        emptyText = view.findViewById(R.id.text_no_data);
        progressBar = view.findViewById(R.id.progressBar);

    }

    public CatchupChannelFragment() {

    }

    /**
     * The connection and group travel in the arguments bundle; the listener does not, and lives
     * only in the static field.
     */
    public static CatchupChannelFragment newInstance(ConnectionInfoModel connectionInfo, String group, UpdateCallbacks.ChannelListener listener) {
        CatchupChannelFragment fragment = new CatchupChannelFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM1_KEY, connectionInfo);
        args.putString(PARAM2_KEY, group);
        fragment.setArguments(args);
        pendingListener = listener;
        return fragment;
    }

    private void setupHeader() {
        // The header title comes from the hosting CatchupActivity's own group name, not from this
        // fragment's argument; under any other host the whole header is hidden.
        if (activity instanceof CatchupActivity) {
            headerView.preTitleText.setText(activity.getString(R.string.str_dashboard_catch_up));
            headerView.titleText.setText(((CatchupActivity) activity).groupName);
            headerView.searchIcon.setVisibility(View.GONE);
            headerView.menuIcon.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here; the loader, header setup and click handlers all use this reference.
        activity = getActivity();
        if (getArguments() != null) {
            connectionInfo = getArguments().getParcelable(PARAM1_KEY);
            groupName = getArguments().getString(PARAM2_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catchup_channel, container, false);
        bindViews(view);
        loadChannels();
        return view;
    }

    private void showChannelList(List<LiveChannelWithEpgModel> channels) {
        if (channels != null && !channels.isEmpty()) {
            channelGrid.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            CatchupChannelAdapter adapter = new CatchupChannelAdapter(activity, channels, new CatchupChannelAdapter.OnChannelClickListener() {
                @Override
                public void onChannelClick(CatchupChannelAdapter.ChannelViewHolder holder, int position) {
                    // With a listener, the channel is handed back to it; without one,
                    // CatchupActivity opens with the connection, the group and the channel as a
                    // parcelable extra.
                    if (pendingListener != null) {
                        pendingListener.onChannelSelected(channels.get(position));
                    } else {
                        startActivity(new Intent(activity, CatchupActivity.class)
                                .putExtra("connectionInfoModel", connectionInfo)
                                .putExtra("currentlySelectedGroupName", groupName)
                                .putExtra("liveChannelWithEpgModel", (Parcelable) channels.get(position)));
                    }
                }
            });
            channelGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent,  RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                    // When position 0 becomes selected, for example through setSelectedPosition(0)
                    // below, its item view takes focus, so the first channel is focused once the
                    // list appears.
                    if (position == 0) {
                        ((CatchupChannelAdapter.ChannelViewHolder) child).itemView.requestFocus();
                    }
                    focusPosition = position;
                }
            });
            // TV devices keep the grid's own layout with a single column; other devices swap in a
            // vertical LinearLayoutManager.
            if (AppUtils.isTvDevice(activity)) {
                channelGrid.setNumColumns(1);
            } else {
                channelGrid.setLayoutManager(new LinearLayoutManager(activity));
            }
            channelGrid.setAdapter(adapter);
            channelGrid.setSelectedPosition(0);
        } else {
            channelGrid.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(activity.getString(R.string.str_error_no_channel_found));
            // The empty message takes focus so the D-pad is not left on the hidden grid or the
            // progress bar.
            emptyText.requestFocus();
        }
    }

    /**
     * Returns true only for a key-down D-pad up while a channel item has focus and focusPosition
     * is 0; for example, up from position 3 returns false and the grid handles it.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // D-pad up from the first channel moves focus to the header's back icon
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (activity.getCurrentFocus() != null &&
                        activity.getCurrentFocus().getId() == R.id.frame_catchup_channel_item && focusPosition==0) {

                    headerView.backIcon.requestFocus();
                    return true;
                }
            }
        }

        return false;
    }

}

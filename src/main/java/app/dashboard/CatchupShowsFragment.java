/*
 * Shows a list of catch-up programmes in a vertical grid and plays the one the user clicks.
 * newInstance packs the list into the fragment arguments, onCreate reads it back and caches the
 * host CatchupActivity, and onCreateView binds the views before setupShowList fills the grid. A
 * click goes through onShowClicked to playShow, which builds a timeshift URL from the activity's
 * connection info with buildTimeshiftUrl and sends it to an external player app or to
 * VideoPlayerActivity. The grid's selection listener keeps selectedPosition current, and
 * handleKeyEvent reads it when the host passes D-pad presses on, moving focus from the top row up
 * to the parent's back icon.
 */
package app.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.google.gson.Gson;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.CatchupActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.VideoPlayerActivity;
import com.dorvobex.iptv.player.models.CatchupShowModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.PlayerModel;
import com.dorvobex.iptv.player.models.mode_code.ModelServerinfo;

import java.util.ArrayList;

import app.adapters.CatchUpAdapter;
import app.common.AppConstants;
import app.common.AppConstants2;
import app.common.AppUtils;

public class CatchupShowsFragment extends Fragment{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_DATA_ARRAY  = "dataArray";
    /**
     * Host activity, cast in onCreate; it supplies the connection info read by playShow and is the
     * context for the adapter, the player launch and the focus checks in handleKeyEvent.
     */
    private CatchupActivity catchupActivity;
    private VerticalGridView recyclerView;
    private TextView noDataText;
    private ProgressBar progressBar;
    private static final String TAG = "CatchupShowsFragment";
    private String firstParam;
    /**
     * Read from the arguments in onCreate; stays null if no arguments were set, which
     * setupShowList treats the same as an empty list.
     */
    public ArrayList<CatchupShowModel> catchupShows;
    /**
     * Adapter position of the selected row, written by the grid's selection listener; it starts at
     * 0, matching setSelectedPosition(0) in setupShowList.
     */
    public int selectedPosition;


    public CatchupShowsFragment() {
        // Required empty public constructor
    }


    private void bindViews(View view){
        recyclerView = view.findViewById(R.id.recycler_category);
        noDataText = view.findViewById(R.id.text_no_data);
        progressBar = view.findViewById(R.id.progressBar);
    }
    /**
     * Picks one of four URL layouts from two switches: the global Xstream-mode setting chooses
     * query-string or path form, and code mode chooses where the base URL and credentials come
     * from.
     */
    private String buildTimeshiftUrl(ConnectionInfoModel connectionInfo,CatchupShowModel model,String startTime,long duration){
        String generatedUrl = "";
        // Query-string form: credentials pass through Uri.encode so characters such as '&' or '='
        // in a password do not break the parameters.
        if (MyApplication.getInstance().getSettings().isXstreamMode()) {
            if (FetchDataActivity.isCodeMode(connectionInfo)) {
                Gson gson = new Gson();
                // In code mode the base URL comes from the JSON login data parsed with Gson, and
                // the credentials come from the FetchDataActivity helpers rather than the
                // connection fields.
                ModelServerinfo model_code = gson.fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                String url = model_code.getServerInfo().getLivetv().getUrl();
                generatedUrl = url + "/streaming/timeshift.php?username=" + Uri.encode(FetchDataActivity.getlivetvUsername(false, connectionInfo)) + "&password=" +
                        Uri.encode(FetchDataActivity.getlivetvPassword(false, connectionInfo)) + "&stream=" + model.getStream_id() + "&start=" + startTime + "&duration=" + duration;

            } else {
                generatedUrl = connectionInfo.getDomain_url() + "/streaming/timeshift.php?username=" +
                        Uri.encode(connectionInfo.getUsername()) + "&password=" + Uri.encode(connectionInfo.getPassword())
                        + "&stream=" + model.getStream_id() + "&start=" + startTime + "&duration=" + duration;
            }
        } else {
            if (FetchDataActivity.isCodeMode(connectionInfo)) {
                Gson gson = new Gson();
                ModelServerinfo model_code = gson.fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                String url = model_code.getServerInfo().getLivetv().getUrl();
                generatedUrl = url + "/timeshift/" + FetchDataActivity.getlivetvUsername(false, connectionInfo) + "/" +
                        FetchDataActivity.getlivetvPassword(false, connectionInfo) + "/" + duration + "/" + startTime + "/" + model.getStream_id() + ".ts";

            } else {
                // Path form without encoding, with duration before start. Example: base B, user u,
                // password p, duration 60, start S and stream 42 give B/timeshift/u/p/60/S/42.ts.
                generatedUrl = connectionInfo.getDomain_url() + "/timeshift/" + connectionInfo.getUsername() + "/"
                        + connectionInfo.getPassword() + "/" + duration + "/" + startTime + "/" + model.getStream_id() + ".ts";
            }
        }
        return generatedUrl;

    }

    /**
     * A null URL is ignored; otherwise the URL and the player identifier go to
     * AppUtils.launchExternalPlayer with the host activity as context.
     */
    private void openUrl(String url, String what) {
        if (url != null) {
            app.common.AppUtils.launchExternalPlayer(catchupActivity, what, url);
        }
    }

    /**
     * The list is stored with putParcelableArrayList, so the shows come back from the arguments
     * when the fragment is recreated.
     */
    public static CatchupShowsFragment newInstance(String param1, ArrayList<CatchupShowModel> dataArray) {
        CatchupShowsFragment fragment = new CatchupShowsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putParcelableArrayList(ARG_DATA_ARRAY, dataArray);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a CatchupActivity; any other activity makes this cast throw
        // ClassCastException.
        catchupActivity = (CatchupActivity) getActivity();
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            catchupShows = getArguments().getParcelableArrayList(ARG_DATA_ARRAY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_catchup_shows, container, false);
        bindViews(view);
        // Must run after bindViews, because setupShowList uses the grid and the empty-state text
        // directly.
        setupShowList(catchupShows);
        return view;
    }

    private void setupShowList(ArrayList<CatchupShowModel> shows) {
        if (shows != null && shows.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            // The click callback indexes into the same list given to the adapter, so the positions
            // match one to one.
            CatchUpAdapter catchUpAdapter = new CatchUpAdapter(catchupActivity, shows,false,new CatchUpAdapter.CatchUpListener() {
                @Override
                public void onItemSelected(CatchUpAdapter.CatchupViewHolder holder, int position) {

                }

                @Override
                public void onItemClick(CatchUpAdapter.CatchupViewHolder holder, int position) {
                    CatchupShowsFragment.this.onShowClicked(shows.get(position));
                }
            });
            // Records the adapter position of every selection change, so handleKeyEvent can tell
            // when the top row has focus.
            recyclerView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                    selectedPosition = position;
                }
            });
            // On TV the leanback grid keeps its own layout manager and is set to one column; on
            // other devices it is given a plain vertical LinearLayoutManager.
            if (app.common.AppUtils.isTvDevice(catchupActivity)) {
                recyclerView.setNumColumns(1);
            }else{
                recyclerView.setLayoutManager(new LinearLayoutManager(catchupActivity));
            }
            recyclerView.setAdapter(catchUpAdapter);
            // Starts on the first row, which agrees with selectedPosition starting at 0.
            recyclerView.setSelectedPosition(0);

        }else{
            // Empty or null list: the grid is hidden and the message takes focus, so D-pad
            // navigation still has a target.
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText("No Shows Found.");
            noDataText.requestFocus();
        }
    }


    private void onShowClicked(CatchupShowModel model) {
        // Handle show click event
        playShow(model);
    }
    private void playShow(CatchupShowModel model) {
        // The catch-up player setting decides the launch path below, but only when the external
        // player package is not installed.
        String what = MyApplication.getInstance().getSettings().getCatchupPlayer();
        if (model != null){
            AppUtils.log("catchplay12_",String.valueOf(model));
            String startTimeStamp = model.getStart_timestamp();
            String endTimeStamp = model.getStop_timestamp();
            // Long.parseLong throws NumberFormatException if either timestamp is null or not a
            // number.
            long sTime = Long.parseLong(startTimeStamp);
            long eTime = Long.parseLong(endTimeStamp);
            // A value of -1 in either timestamp makes the click do nothing.
            if (sTime == -1 || eTime == -1) return;
            // Integer division by 60, so a show with start 1000 and stop 4600 gets 3600 / 60 = 60;
            // a 90-second span truncates to 1.
            long time = (eTime - sTime) / 60;
            // Reformats the start from "yyyy-MM-dd HH:mm:ss" into the "yyyy-MM-dd:HH-mm" shape
            // that is placed in the timeshift URL.
            String timeShiftDateTime = AppUtils.convertDateFormat(model.getStart(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd:HH-mm");
            AppUtils.log("catchplay12_duration",String.valueOf(time));
            AppUtils.log("catchplay12_startTime",String.valueOf(timeShiftDateTime));
            ConnectionInfoModel connectionInfo = catchupActivity.connectionInfo;
            if (connectionInfo != null){
                String url = buildTimeshiftUrl(connectionInfo,model,timeShiftDateTime,time);
                // The URL is used only if it contains "http", which covers https as well.
                if (url.contains("http") || url.contains("https")) {
                    // When the external player package is installed it is always used, whatever
                    // the player setting says.
                    if (app.common.AppUtils.isPackageInstalled(catchupActivity, AppConstants2.EXTERNAL_PLAYER)){
                        openUrl(url,AppConstants2.EXTERNAL_PLAYER);
                    }else {
                        // The default and Exo settings play in-app; any other setting value is
                        // passed to openUrl as the external player to launch.
                        if (what.equals(AppConstants.DEFAULT_PLAYER) || what.equals(AppConstants.PLAYER_EXO)) {
                            PlayerModel playerModel = new PlayerModel();
                            playerModel.setMedia_name(model.getProgramTitle());
                            playerModel.setMedia_url(url);
                            playerModel.setWhat(what);

                            Intent intent = new Intent(catchupActivity, VideoPlayerActivity.class);
                            intent.putExtra("player_model", playerModel);
                            intent.putExtra("whatfrom", "catchup");
                            Bundle bundle = new Bundle();

                            Gson gson = new Gson();
                            // The connection info is serialized to JSON inside a nested bundle
                            // under "bundledata", next to the player model and stream id.
                            bundle.putString("connectionInfoModel1", gson.toJson(catchupActivity.connectionInfo));
                            intent.putExtra("bundledata", bundle);
                            intent.putExtra("Stream_ids", model.getStream_id());
                            catchupActivity.startActivity(intent);
                        } else {
                            openUrl(url, what);
                        }
                    }
                }
            }
        }
    }

    /* The function `handleKeyEvent` in Java handles key events for dpad up navigation in a specific
    view within the fragment. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Only key-down events are handled; key-up and repeat-free other actions return false so
        // the host processes them.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && catchupActivity.getCurrentFocus()!= null){
            if (catchupActivity.getCurrentFocus().getId() == R.id.frame_catchup_show_item){
                // Up from the first row moves focus to the parent's back icon; the event is
                // consumed even if the parent is some other fragment type and no focus moves.
                if (selectedPosition == 0){

                    if (getParentFragment() instanceof CatchupViewPagerFragment){
                        CatchupViewPagerFragment fragment = (CatchupViewPagerFragment) getParentFragment();
                        fragment.headerView.backIcon.requestFocus();
                    }
                    return true;
                }
            }
        }
        return false;
    }



}

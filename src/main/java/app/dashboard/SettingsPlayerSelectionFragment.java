/*
 * A settings screen that lets the user pick which player app each kind of content uses: live TV,
 * movies, series, EPG, prime video, cloud time shift, catch-up and 24/7. Choices are read from and
 * written to the settings object held by MyApplication. Tapping a category label runs a background
 * task that loads the stored external players. It then opens a drop-down list under that label,
 * and choosing an entry saves it and relabels the view. The host must be a
 * SettingsFragmentActivity, since onCreate casts to it and every later step reads its fields.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.ExternalPlayerModel;

import java.util.ArrayList;
import java.util.List;

import app.adapters.PopupListAdapter;
import app.data.AppRepository;
import app.common.AppConstants;
import app.common.AppUtils;
import app.task.BackgroundTask;

public class SettingsPlayerSelectionFragment extends Fragment implements View.OnClickListener
{
    private static final String TAG = "SettingsPlayerSelection";
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String                    param1Value;
    private String                    param2Value;
    /**
     * Copied from the host activity in refreshLabels; it decides whether the 24/7 row is shown and
     * is sent along when the header add button opens a new settings activity.
     */
    private ConnectionInfoModel    connectionInfo;
    /**
     * Set in onCreate, so it is available before onCreateView, the popup code and the background
     * task use it.
     */
    private SettingsFragmentActivity activity;
    private TextView                 ltv_player_tv;
    private TextView                 movie_player_tv;
    private TextView                 channel247_player_tv;
    private TextView                 series_player_tv;
    private TextView                 epg_player_tv;
    private TextView                 primevideo_player_tv;
    private LinearLayout             primeVideoLayout;
    private TextView                 btn_reset;
    private TextView                 btn_back;
    private LinearLayout             cloudTimeShiftlayout;
    private TextView                 cloudTimeShiftPlayerTV;
    private LinearLayout             channel247Layout;


    private LinearLayout catchupLayout;
    private TextView     catchupTextView;

    public SettingsPlayerSelectionFragment()
    {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     *
     * @return A new instance of fragment SettingsPlayerSelectionFragment.
     */
    public static SettingsPlayerSelectionFragment newInstance(String param1, String param2)
    {
        SettingsPlayerSelectionFragment fragment = new SettingsPlayerSelectionFragment();
        Bundle                          args     = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes DEFAULT_PLAYER to all eight player settings and labels; unlike a popup choice it sets
     * none of the changed flags.
     */
    private void resetPlayerLabels()
    {
        MyApplication.getInstance().getSettings().setLiveTvPlayer(AppConstants.DEFAULT_PLAYER);
        MyApplication.getInstance().getSettings().setMoviePlayer(AppConstants.DEFAULT_PLAYER);
        MyApplication.getInstance().getSettings().setSeriesPlayer(AppConstants.DEFAULT_PLAYER);
        MyApplication.getInstance().getSettings().setEpgPlayer(AppConstants.DEFAULT_PLAYER);
        MyApplication.getInstance().getSettings().setPrimeVideoPlayer(AppConstants.DEFAULT_PLAYER);
        MyApplication.getInstance().getSettings().setCatchupPlayer(AppConstants.DEFAULT_PLAYER);
        MyApplication.getInstance().getSettings().setCloudTimeShiftPlayer(AppConstants.DEFAULT_PLAYER);
        MyApplication.getInstance().getSettings().setChannel247Player(AppConstants.DEFAULT_PLAYER);

        // Labels get the raw constant here, while refreshLabels and the popup pass values through
        // AppUtils.formatPlayerName first.
        ltv_player_tv.setText(AppConstants.DEFAULT_PLAYER);
        movie_player_tv.setText(AppConstants.DEFAULT_PLAYER);
        series_player_tv.setText(AppConstants.DEFAULT_PLAYER);
        epg_player_tv.setText(AppConstants.DEFAULT_PLAYER);
        primevideo_player_tv.setText(AppConstants.DEFAULT_PLAYER);
        catchupTextView.setText(AppConstants.DEFAULT_PLAYER);
        cloudTimeShiftPlayerTV.setText(AppConstants.DEFAULT_PLAYER);
        channel247_player_tv.setText(AppConstants.DEFAULT_PLAYER);
    }

    private void showPlayerPopup(final View anchor, List<ExternalPlayerModel> db_Players)
    {
        // Only one popup is kept open: the previous one is dismissed before the field is
        // overwritten, otherwise it would stay on screen with no reference left to close it.
        if (playerPopup != null)
        {
            playerPopup.dismiss();
        }

        // inflate the layout of the popup window
        LayoutInflater inflater    = (LayoutInflater) activity.getApplicationContext()
            .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        View           popupView   = inflater.inflate(R.layout.layout_popup, null);
        RecyclerView   recyclerView = popupView.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // create the popup window
        int  width  = (int) activity.getResources().getDimension(R.dimen.popup_dialog_width);
        int  height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // The last argument makes the window focusable, so its list can take key focus.
        playerPopup = new PopupWindow(popupView, width, height, true);

        // Player options
        ArrayList<String> items = new ArrayList<>();
        items.add(AppConstants.DEFAULT_PLAYER);
        items.add(AppConstants.PLAYER_EXO);

        // A null player list still yields three entries: default, Exo and close.
        if (db_Players != null)
        {
            for (int i = 0; i < db_Players.size(); i++)
            {
                items.add(db_Players.get(i).getPlayer_package_name());
            }
        }
        items.add(activity.getString(R.string.popup_close));

        PopupListAdapter.ItemClickListener itemClickListener = new PopupListAdapter.ItemClickListener()
        {
            @Override
            public void onItemClick(PopupListAdapter.ItemViewHolder holder, int position)
            {
                // The clicked position indexes straight into the same items list the adapter was
                // built from.
                String item = items.get(position);

                if (anchor instanceof TextView)
                {
                    // The close entry is recognised by its text, so choosing it changes no setting
                    // and no label.
                    if (!item.equals(activity.getString(R.string.popup_close)))
                    {
                        // Views are matched by identity against the label fields. Live TV and EPG
                        // both set the live-channels changed flag, while movies, series and
                        // catch-up each set their own flag. Prime video, cloud time shift and 24/7
                        // only store the value.
                        if (anchor == ltv_player_tv)
                        {
                            MyApplication.getInstance().getSettings().setLiveTvPlayer(item);
                            MyApplication.getInstance().getSettings().markLiveChannelsChanged(true);
                        }
                        else if (anchor == movie_player_tv)
                        {
                            Log.e(TAG, "onClick: ps_tv_movie: " + item);
                            MyApplication.getInstance().getSettings().setMoviePlayer(item);
                            MyApplication.getInstance().getSettings().markMoviesChanged(true);
                        }
                        else if (anchor == series_player_tv)
                        {
                            MyApplication.getInstance().getSettings().setSeriesPlayer(item);
                            MyApplication.getInstance().getSettings().markSeriesChanged(true);
                        }
                        else if (anchor == epg_player_tv)
                        {
                            MyApplication.getInstance().getSettings().setEpgPlayer(item);
                            MyApplication.getInstance().getSettings().markLiveChannelsChanged(true);
                        }
                        else if (anchor == primevideo_player_tv)
                        {
                            MyApplication.getInstance().getSettings().setPrimeVideoPlayer(item);
                        }
                        else if (anchor == cloudTimeShiftPlayerTV)
                        {
                            MyApplication.getInstance().getSettings().setCloudTimeShiftPlayer(item);
                        }
                        else if (anchor == catchupTextView)
                        {
                            MyApplication.getInstance().getSettings().setCatchupPlayer(item);
                            MyApplication.getInstance().getSettings().markCatchupChanged(true);
                        }
                        else if (anchor == channel247_player_tv)
                        {
                            MyApplication.getInstance().getSettings().setChannel247Player(item);
                        }
                    }

                    // The stored setting keeps the raw item, such as a package name, while the
                    // label shows its formatted form.
                    if (!item.equals(activity.getString(R.string.popup_close)))
                    {
                        ((TextView) anchor).setText(AppUtils.formatPlayerName(activity, item));
                    }
                }
                // Every tap closes the popup, whether it picked a player or the close entry.
                playerPopup.dismiss();
            }
        };

        PopupListAdapter adapter = new PopupListAdapter(activity, items, itemClickListener);
        recyclerView.setAdapter(adapter);

        // show the popup window below the clicked view
        if (playerPopup != null && anchor != null)
        {
            playerPopup.showAsDropDown(anchor, 0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Throws ClassCastException if the fragment is attached to any other activity type.
        activity = ((SettingsFragmentActivity) getActivity());
        // Arguments are optional; without them both param values stay null.
        if (getArguments() != null)
        {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The currently shown popup, or null before the first label tap; shared between
     * showPlayerPopup and its item listener.
     */
    private PopupWindow playerPopup;

    @Override
    public View onCreateView(
        LayoutInflater   inflater,
        ViewGroup        container,
        Bundle           savedInstanceState
    )
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_player_selection, container, false);

        // Views must be looked up before refreshLabels runs below, because it writes to every
        // label field.
        ltv_player_tv = view.findViewById(R.id.ps_tv_live_tv);
        movie_player_tv = view.findViewById(R.id.ps_tv_movie);
        series_player_tv = view.findViewById(R.id.ps_tv_series);
        epg_player_tv = view.findViewById(R.id.ps_tv_epg);
        primevideo_player_tv = view.findViewById(R.id.ps_tv_prime_video);
        btn_reset = view.findViewById(R.id.tv_btn_reset);
        btn_back = view.findViewById(R.id.tv_btn_back);
        cloudTimeShiftPlayerTV = view.findViewById(R.id.ps_tv_cloudtimeshift);
        catchupTextView = view.findViewById(R.id.ps_tv_catchup);
        channel247_player_tv = view.findViewById(R.id.ps_tv__247);

        cloudTimeShiftlayout = view.findViewById(R.id.ll_tv_cloudtimeshift);
        primeVideoLayout = view.findViewById(R.id.ll_tv_prime_video);
        channel247Layout = view.findViewById(R.id.ll_tv_247);
        catchupLayout = view.findViewById(R.id.ll_tv_catchup);

        ltv_player_tv.setOnClickListener(this);
        movie_player_tv.setOnClickListener(this);
        series_player_tv.setOnClickListener(this);
        epg_player_tv.setOnClickListener(this);
        primevideo_player_tv.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        cloudTimeShiftPlayerTV.setOnClickListener(this);
        catchupTextView.setOnClickListener(this);
        channel247_player_tv.setOnClickListener(this);

        // Takes over the click handler of the host's header add button, so the header's behaviour
        // depends on this fragment having been created. The listener reads connectionInfo only
        // when clicked, by which time refreshLabels below has set it.
        activity.headerView.addViewLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(activity, SettingsFragmentActivity.class);
                intent.putExtra("req_tag", 5);
                intent.putExtra("req_name", AppConstants.PLAYER_SELECTION_REQUEST_NAME);
                intent.putExtra("isFromPlayerSelection", true);
                intent.putExtra("connectionInfoModel", connectionInfo);
                startActivity(intent);
            }
        });

        // Fills each label from the saved settings and decides whether the 24/7 row is shown.
        refreshLabels();
        // Hide Cloud time shift option
        if (activity.remoteConfigModel != null)
        {
            if (!activity.remoteConfigModel.isCloudTimeShift())
            {
                cloudTimeShiftlayout.setVisibility(View.GONE);
            }
        }

        // Catch-up visibility is always set explicitly, from the application-wide remote config
        // rather than the activity's copy.
        if (AppUtils.isCatchUpEnabled(MyApplication.getRemoteConfig())) catchupLayout.setVisibility(View.VISIBLE);
        else catchupLayout.setVisibility(View.GONE);

        return view;
    }

    private void refreshLabels()
    {
        // Caches the activity's connection info before it is used for the 24/7 check below and
        // later by the header button intent.
        connectionInfo = activity.connectionInfoModel;
        ltv_player_tv.setText(AppUtils.formatPlayerName(activity, MyApplication.getInstance().getSettings().getLiveTvPlayer()));
        movie_player_tv.setText(AppUtils.formatPlayerName(activity, MyApplication.getInstance().getSettings().getMoviePlayer()));
        series_player_tv.setText(AppUtils.formatPlayerName(activity, MyApplication.getInstance().getSettings().getSeriesPlayer()));
        epg_player_tv.setText(AppUtils.formatPlayerName(activity, MyApplication.getInstance().getSettings().getEpgPlayer()));
        primevideo_player_tv.setText(AppUtils.formatPlayerName(activity, MyApplication.getInstance().getSettings().getPrimeVideoPlayer()));
        cloudTimeShiftPlayerTV.setText(AppUtils.formatPlayerName(activity, MyApplication.getInstance().getSettings().getCloudTimeShiftPlayer()));
        catchupTextView.setText(AppUtils.formatPlayerName(activity, MyApplication.getInstance().getSettings().getCatchupPlayer()));
        channel247_player_tv.setText(AppUtils.formatPlayerName(activity, MyApplication.getInstance().getSettings().getChannel247Player()));

        // The 24/7 row appears only for connections that FetchDataActivity.isCodeMode accepts;
        // otherwise it is removed from layout with GONE.
        if (FetchDataActivity.isCodeMode(connectionInfo))
        {
            channel247Layout.setVisibility(View.VISIBLE);
        }
        else
        {
            channel247Layout.setVisibility(View.GONE);
        }
    }

    /**
     * The anonymous task keeps a reference to this fragment until it finishes, which is what the
     * lint suppression covers.
     */
    @SuppressLint("StaticFieldLeak")
    private void fetchPlayersAndShowPopup(final View anchor)
    {
        // Load the external player list in the background
        new BackgroundTask<Void, Void>()
        {
            // Written on the background thread and read in onPostExecute; it may be null if the
            // repository returns null, which showPlayerPopup accepts.
            List<ExternalPlayerModel> playerList;

            @Override
            public Void doInBackground(Void... voids)
            {
                // The repository query runs off the main thread; the popup is built only after it
                // returns.
                playerList = AppRepository.initialize(activity).getExternalPlayers();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid)
            {
                super.onPostExecute(aVoid);
                // Each tap starts its own task, so fast repeated taps can open several popups in
                // turn, each one dismissing the one before.
                showPlayerPopup(anchor, playerList);
            }
        }.execute();
    }

    @Override
    public void onClick(View v)
    {
        // One listener serves every clickable view, told apart by view id; ids not listed here are
        // ignored.
        switch (v.getId())
        {
            case R.id.tv_btn_back:
                // Back closes the whole host activity, not just this fragment.
                activity.finish();
                break;

            case R.id.tv_btn_reset:
                // Reset takes effect at once, with no confirmation step.
                resetPlayerLabels();
                break;

            // All eight category labels share one path; the clicked view becomes the popup anchor
            // and tells the listener which setting to change.
            case R.id.ps_tv_live_tv:
            case R.id.ps_tv_movie:
            case R.id.ps_tv_series:
            case R.id.ps_tv_epg:
            case R.id.ps_tv_prime_video:
            case R.id.ps_tv__247:
            case R.id.ps_tv_cloudtimeshift:
            case R.id.ps_tv_catchup:
                fetchPlayersAndShowPopup(v);
                break;
        }
    }
}

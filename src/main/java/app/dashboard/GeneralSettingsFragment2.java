/*
 * Settings screen for auto-start, the background image mode and four auto-update toggles. Each
 * option is a LinearLayout whose selected state mirrors a flag in the shared settings object from
 * MyApplication. onCreateView inflates the layout, then bindViews wires the listeners and
 * preselects the update toggles, then refreshSwitches syncs auto-start and the background mode,
 * applies remote-config visibility and fills the background picker. Each click writes the new
 * value to settings and updates the selected state together, so the screen and the stored flags
 * stay in step. Picking a background stores its URL and loads the image into the host activity's
 * background view.
 */
package app.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.bumptech.glide.Glide;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.RemoteConfigModel;

import java.util.ArrayList;
import java.util.Set;

import app.adapters.BackgroundAdapter;
import app.common.AppConstants2;

public class GeneralSettingsFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Argument keys written by newInstance and read in onCreate; no other code in this class reads
     * the two values.
     */
    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";
    private SettingsFragmentActivity settingsActivity;
    private String param1Value;
    private String param2Value;
    private LinearLayout autoStartLayout;
    private LinearLayout autoChangeLayout;
    private LinearLayout manualChangeLayout;
    private LinearLayout autoUpdateChannelLayout;
    private LinearLayout autoUpdateEpgLayout;
    private LinearLayout autoUpdateMovieLayout;
    private LinearLayout autoUpdateShowsLayout;
    private RecyclerView backgroundRecycler;

    public GeneralSettingsFragment2() {
    }

    /**
     * Unlike applySelectedStates, this sets both true and false, so each run fully resets the
     * auto-start toggle and the auto/manual pair.
     */
    private void refreshSwitches() {
        if (MyApplication.getInstance().getSettings().isAutoStartEnabled()) {
            autoStartLayout.setSelected(true);
        } else {
            autoStartLayout.setSelected(false);
        }
        // Auto and manual change exclude each other: exactly one of the two is selected, and the
        // image picker is visible only in manual mode.
        if (MyApplication.getInstance().getSettings().isAutoChange()) {
            backgroundRecycler.setVisibility(View.GONE);
            autoChangeLayout.setSelected(true);
            manualChangeLayout.setSelected(false);
        } else {
            backgroundRecycler.setVisibility(View.VISIBLE);
            autoChangeLayout.setSelected(false);
            manualChangeLayout.setSelected(true);
        }

        RemoteConfigModel remoteConfigModel = MyApplication.getInstance().getSettings().getRemoteConfig();
        // Without a remote config, both options keep the visibility given by the layout file.
        if (remoteConfigModel != null) {
            // Remote config can hide each option on its own, and hiding one does not change the
            // stored auto-change flag.
            if (remoteConfigModel.isBackground_auto_change()) {
                autoChangeLayout.setVisibility(View.VISIBLE);
            } else {
                autoChangeLayout.setVisibility(View.GONE);
            }
            if (remoteConfigModel.isBackground_mannual_change()) {
                manualChangeLayout.setVisibility(View.VISIBLE);
            } else {
                manualChangeLayout.setVisibility(View.GONE);
            }
        }

        if (MyApplication.getInstance().getSettings().getRemoteConfig() != null) {

            // The set is copied into an ArrayList for the adapter, so the row order follows the
            // set's iteration order. A null set leaves the recycler without an adapter.
            Set<String> showImages = MyApplication.getInstance().getSettings().getRemoteConfig().getImageBackArray();
            if (showImages != null) {
                ArrayList<String> al = new ArrayList<>();
                al.addAll(showImages);
                setupBackgroundList(al);
            }
        }

    }

    private void bindViews(View view) {
        autoStartLayout = view.findViewById(R.id.ll_auto_start);
        autoChangeLayout = view.findViewById(R.id.ll_auto_change);
        autoUpdateChannelLayout = view.findViewById(R.id.ll_auto_updatechannel);
        autoUpdateEpgLayout = view.findViewById(R.id.ll_auto_update_epg);
        autoUpdateMovieLayout = view.findViewById(R.id.ll_auto_update_movie);
        autoUpdateShowsLayout = view.findViewById(R.id.ll_auto_update_shows);
        manualChangeLayout = view.findViewById(R.id.ll_manual_change);
        backgroundRecycler = view.findViewById(R.id.recycler_background);
        autoStartLayout.setOnClickListener(this);
        autoChangeLayout.setOnClickListener(this);
        manualChangeLayout.setOnClickListener(this);
        autoUpdateShowsLayout.setOnClickListener(this);
        autoUpdateMovieLayout.setOnClickListener(this);
        autoUpdateEpgLayout.setOnClickListener(this);
        autoUpdateChannelLayout.setOnClickListener(this);
        // Runs last in bindViews, after all four update layouts are found. It only ever turns
        // selection on and relies on freshly inflated views starting unselected.
        applySelectedStates();
    }

    public static GeneralSettingsFragment2 newInstance(String param1, String param2) {
        GeneralSettingsFragment2 fragment = new GeneralSettingsFragment2();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, param1);
        args.putString(PARAM2_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity type,
        // and setupBackgroundList needs this activity's binding.
        settingsActivity = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null) {
            param1Value = getArguments().getString(PARAM1_KEY);
            param2Value = getArguments().getString(PARAM2_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings_general, container, false);
        bindViews(root);
        refreshSwitches();
        return root;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_manual_change:
                // Manual mode shows the picker so the user can choose an image; auto mode below
                // hides it.
                MyApplication.getInstance().getSettings().setAutoChange(false);
                backgroundRecycler.setVisibility(View.VISIBLE);
                autoChangeLayout.setSelected(false);
                manualChangeLayout.setSelected(true);
                break;
            case R.id.ll_auto_change:
                MyApplication.getInstance().getSettings().setAutoChange(true);
                backgroundRecycler.setVisibility(View.GONE);
                autoChangeLayout.setSelected(true);
                manualChangeLayout.setSelected(false);
                break;
            case R.id.ll_auto_start:
                // Auto-start toggles from the stored flag, whereas the update toggles below use
                // the view's selected state; the two agree once refreshSwitches has run.
                if (MyApplication.getInstance().getSettings().isAutoStartEnabled()) {
                    MyApplication.getInstance().getSettings().setAutoStart(false);
                    autoStartLayout.setSelected(false);
                } else {
                    MyApplication.getInstance().getSettings().setAutoStart(true);
                    autoStartLayout.setSelected(true);
                }
                break;
            case R.id.ll_auto_updatechannel:
                // Each update toggle flips the view's selected state first and then stores the new
                // value. For example, a selected channel row becomes unselected and
                // setAutoUpdateChannel(false) is written.
                boolean isEnableUpdateChannel = false;
                if (autoUpdateChannelLayout.isSelected()) {
                    isEnableUpdateChannel = false;
                    autoUpdateChannelLayout.setSelected(false);
                } else {
                    isEnableUpdateChannel = true;
                    autoUpdateChannelLayout.setSelected(true);
                }
                if (isEnableUpdateChannel) {
                    MyApplication.getInstance().getSettings().setAutoUpdateChannel(true);
                } else {
                    MyApplication.getInstance().getSettings().setAutoUpdateChannel(false);
                }
                break;
            case R.id.ll_auto_update_epg:
                boolean isEnableUpdateEpg = false;
                if (autoUpdateEpgLayout.isSelected()) {
                    isEnableUpdateEpg = false;
                    autoUpdateEpgLayout.setSelected(false);
                } else {
                    isEnableUpdateEpg = true;
                    autoUpdateEpgLayout.setSelected(true);
                }
                if (isEnableUpdateEpg) {
                    MyApplication.getInstance().getSettings().setAutoUpdateEpg(true);
                } else {
                    MyApplication.getInstance().getSettings().setAutoUpdateEpg(false);
                }
                break;
            case R.id.ll_auto_update_movie:
                boolean isEnableUpdateMovie = false;
                if (autoUpdateMovieLayout.isSelected()) {
                    isEnableUpdateMovie = false;
                    autoUpdateMovieLayout.setSelected(false);
                } else {
                    isEnableUpdateMovie = true;
                    autoUpdateMovieLayout.setSelected(true);
                }
                if (isEnableUpdateMovie) {
                    MyApplication.getInstance().getSettings().setAutoUpdateMovie(true);
                } else {
                    MyApplication.getInstance().getSettings().setAutoUpdateMovie(false);
                }
                break;
            case R.id.ll_auto_update_shows:
                boolean isEnableShowMovie = false;
                if (autoUpdateShowsLayout.isSelected()) {
                    isEnableShowMovie = false;
                    autoUpdateShowsLayout.setSelected(false);
                } else {
                    isEnableShowMovie = true;
                    autoUpdateShowsLayout.setSelected(true);
                }
                if (isEnableShowMovie) {
                    MyApplication.getInstance().getSettings().setAutoUpdateShows(true);
                } else {
                    MyApplication.getInstance().getSettings().setAutoUpdateShows(false);
                }
                break;
        }
    }

    private void setupBackgroundList(ArrayList<String> backgroundList) {
        // A null or empty list hides the picker rather than showing an empty row, even in manual
        // mode.
        if (backgroundList != null && backgroundList.size() > 0) {
            BackgroundAdapter backgroundAdapter = new BackgroundAdapter(settingsActivity, backgroundList, new BackgroundAdapter.BackgroundListener() {
                @Override
                public void onItemClick(BackgroundAdapter.BackgroundViewHolder holder, int position, String imageUrl) {
                    // The URL goes both into the static AppConstants2.backgroundUrl and into the
                    // settings object, which keeps the two in sync.
                    AppConstants2.backgroundUrl = imageUrl;
                    MyApplication.getInstance().getSettings().setBackgroundUrl(AppConstants2.backgroundUrl);
                    // Loads the image straight into the host activity's background view, so the
                    // change shows without reopening the screen.
                    Glide.with(settingsActivity).load(imageUrl).into(settingsActivity.binding.backgroundView);

                }

                @Override
                public void onItemSelected(BackgroundAdapter.BackgroundViewHolder holder, int position, String imageUrl, boolean isSelected) {

                }
            });
            // Horizontal row, one item per remote image URL.
            backgroundRecycler.setLayoutManager(new LinearLayoutManager(settingsActivity, LinearLayoutManager.HORIZONTAL, false));
            backgroundRecycler.setAdapter(backgroundAdapter);
        } else {
            backgroundRecycler.setVisibility(View.GONE);
        }
    }

    private void applySelectedStates() {
        if (MyApplication.getInstance().getSettings().isAutoUpdateChannel()) {
            autoUpdateChannelLayout.setSelected(true);
        }
        if (MyApplication.getInstance().getSettings().isAutoUpdateEpg()) {
            autoUpdateEpgLayout.setSelected(true);
        }
        if (MyApplication.getInstance().getSettings().isAutoUpdateMovie()) {
            autoUpdateMovieLayout.setSelected(true);
        }
        if (MyApplication.getInstance().getSettings().isAutoUpdateShows()) {
            autoUpdateShowsLayout.setSelected(true);
        }
    }
}

/*
 * Lets the user choose how the app background is set: either it changes automatically, or the user
 * picks manually from a horizontal strip of image URLs supplied by the remote config. It reuses
 * the general settings layout and hides the auto-update and auto-start rows. refreshState loads
 * the mode from the app settings. The two mode rows act as exclusive choices that save
 * setAutoChange and show or hide the strip. Tapping an image saves its URL, shows it in the host's
 * background view and sets restartPending on the host SettingGeneralActivity.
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
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.SettingGeneralActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;

import java.util.ArrayList;
import java.util.Set;

import app.adapters.BackgroundAdapter;
import app.common.AppConstants2;
import com.bumptech.glide.Glide;

public class SettingsBackgroundFragment extends Fragment implements View.OnClickListener {

    private static final String UNIVERSAL_SEARCH_HISTORY = "UniversalSearchHistory";
    private static final String MEDIA_TYPE_ARG= "media_type";

    private SettingGeneralActivity activity;
    private LinearLayout autoStartLayout;
    private LinearLayout autoChangeLayout;
    private LinearLayout autoUpdateChannelLayout;
    private LinearLayout autoUpdateEpgLayout;
    private LinearLayout autoUpdateMovieLayout;
    private LinearLayout autoUpdateShowsLayout;
    private LinearLayout manualChangeLayout;
    private RecyclerView backgroundList;

    public SettingsBackgroundFragment(){}

    public SettingsBackgroundFragment newInstance() {
        SettingsBackgroundFragment fragment = new SettingsBackgroundFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ConnectionInfoModel connectionInfo;
    private boolean backgroundChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast to the host type; the background image view, preview overlay and restartPending
        // flag used below all live on it.
        activity = (SettingGeneralActivity) getActivity();
        connectionInfo = activity.connectionInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings_general, container, false);
        bindViews(root);
        // Runs after bindViews because it reads every bound view field.
        refreshState();
        return root;
    }

    private void bindViews(View root) {
        autoStartLayout = root.findViewById(R.id.ll_auto_start);
        autoChangeLayout = root.findViewById(R.id.ll_auto_change);
        autoUpdateChannelLayout = root.findViewById(R.id.ll_auto_updatechannel);
        autoUpdateEpgLayout = root.findViewById(R.id.ll_auto_update_epg);
        autoUpdateMovieLayout = root.findViewById(R.id.ll_auto_update_movie);
        autoUpdateShowsLayout = root.findViewById(R.id.ll_auto_update_shows);
        manualChangeLayout = root.findViewById(R.id.ll_manual_change);
        backgroundList = root.findViewById(R.id.recycler_background);
        autoUpdateChannelLayout.setVisibility(View.GONE);
        autoUpdateEpgLayout.setVisibility(View.GONE);
        autoUpdateMovieLayout.setVisibility(View.GONE);
        autoUpdateShowsLayout.setVisibility(View.GONE);
        autoStartLayout.setVisibility(View.GONE);
        autoChangeLayout.setOnClickListener(this);
        manualChangeLayout.setOnClickListener(this);
    }


    private void refreshState() {
        // Cleared each time the view is built; only an image tap sets it true again.
        activity.restartPending = false;
        // The auto-start row is hidden in bindViews, but its selected state still follows the
        // setting.
        if (MyApplication.getInstance().getSettings().isAutoStartEnabled()) {
            autoStartLayout.setSelected(true);
        } else {
            autoStartLayout.setSelected(false);
        }

        // Exactly one mode row is selected. Auto mode hides the image strip and manual mode shows
        // it.
        if (MyApplication.getInstance().getSettings().isAutoChange()) {
            backgroundList.setVisibility(View.GONE);
            autoChangeLayout.setSelected(true);
            manualChangeLayout.setSelected(false);
        } else {
            backgroundList.setVisibility(View.VISIBLE);
            autoChangeLayout.setSelected(false);
            manualChangeLayout.setSelected(true);
        }
        // The remote config decides which mode rows are visible, and both can end up hidden. With
        // no remote config both rows keep their layout visibility.
        RemoteConfigModel remoteConfig = MyApplication.getInstance().getSettings().getRemoteConfig();
        if (remoteConfig != null) {
            if (remoteConfig.isBackground_auto_change())
                autoChangeLayout.setVisibility(View.VISIBLE);
            else
                autoChangeLayout.setVisibility(View.GONE);

            if (remoteConfig.isBackground_mannual_change()) {
                manualChangeLayout.setVisibility(View.VISIBLE);
            } else {
                manualChangeLayout.setVisibility(View.GONE);
            }
        }

        // The image Set is copied into an ArrayList for the adapter, so the strip follows the
        // Set's iteration order. A null set leaves the strip without an adapter.
        if (MyApplication.getInstance().getSettings().getRemoteConfig() != null) {
            Set<String> imagelist = MyApplication.getInstance().getSettings().getRemoteConfig().getImageBackArray();
            if (imagelist != null) {
                ArrayList<String> imagearrayList = new ArrayList<>();
                imagearrayList.addAll(imagelist);
                setupBackgroundList(imagearrayList);
            }
        }
    }

    private void setupBackgroundList(ArrayList<String> itemList) {
        // An empty list hides the strip even in manual mode.
        if (itemList != null && itemList.size() > 0) {

            BackgroundAdapter backgroundAdapter = new BackgroundAdapter(activity, itemList, new BackgroundAdapter.BackgroundListener() {
                @Override
                public void onItemClick(BackgroundAdapter.BackgroundViewHolder holder, int position, String item) {
                    // The URL is kept in a static field and also saved in settings, so it outlasts
                    // this screen. It is then drawn with Glide into the host's background view
                    // right away.
                    AppConstants2.backgroundUrl = item;
                    MyApplication.getInstance().getSettings().setBackgroundUrl(AppConstants2.backgroundUrl);
                    Glide.with(activity).load(item).into(activity.binding.backgroundImageView);
                    activity.binding.hidePreviewOverlay();
                    activity.restartPending = true;
                }

                @Override
                public void onItemSelected(BackgroundAdapter.BackgroundViewHolder holder, int position, String item, boolean z) {
                }
            });
            // Horizontal layout, not reversed, so images run left to right in list order.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false);
            backgroundList.setLayoutManager(linearLayoutManager);
            backgroundList.setAdapter(backgroundAdapter);


        } else {
            backgroundList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Each case saves the mode first and then updates the strip and both rows, keeping the
        // same single-selection rule as refreshState.
        switch (v.getId()) {
            case R.id.ll_auto_change:
                MyApplication.getInstance().getSettings().setAutoChange(true);
                backgroundList.setVisibility(View.GONE);
                autoChangeLayout.setSelected(true);
                manualChangeLayout.setSelected(false);
                break;

            case R.id.ll_manual_change:
                MyApplication.getInstance().getSettings().setAutoChange(false);
                backgroundList.setVisibility(View.VISIBLE);
                autoChangeLayout.setSelected(false);
                manualChangeLayout.setSelected(true);
                break;
        }
    }
}

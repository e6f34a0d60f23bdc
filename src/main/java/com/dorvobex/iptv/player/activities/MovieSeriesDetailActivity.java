/*
 * Hosts the detail screen for one movie or series. onCreate sets the layout and window, keeps a
 * reference to itself in instance, then reads the connection, the media model and the adapter
 * position from the Intent. It then records an analytics event and shows MovieSeriesDetailFragment
 * built from that media.
 */
package com.dorvobex.iptv.player.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.microsoft.appcenter.analytics.Analytics;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dashboard.MovieSeriesDetailFragment;
import app.common.AppUtils;
import app.base.BaseActivity;

public class MovieSeriesDetailActivity extends BaseActivity {

    private static final String TAG = "MovieSeriesDetailActi";
    private FragmentManager fragmentManager;
    private Fragment fragment;
    public ConnectionInfoModel connectionInfo;
    public BaseModel media;
    public int adapterPosition;
    public MovieSeriesDetailActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_series_detail);
        AppUtils.setupWindow(this);
        instance=this;
        setupLayout();
        readIntentExtras();
    }

    private void setupLayout(){
    }

    private void readIntentExtras() {
        fragmentManager = getSupportFragmentManager();
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        media = getIntent().getParcelableExtra("media_model");
        // Set to -1 when the caller passed no position.
        adapterPosition = getIntent().getIntExtra("adapterpos", -1);
        showDetailFragment();
    }

    private void showDetailFragment() {
        Analytics.trackEvent("Movie Series Screen");
        fragment = MovieSeriesDetailFragment.newInstance(media, "");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace removes any fragment the container held and tags the new one with its class
        // name.
        ft.replace(R.id.fragment_container, fragment, fragment.getClass().getName());
        ft.commit();
    }



    /**
     * Back finishes the activity after the default handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}

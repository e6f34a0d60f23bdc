package com.dorvobex.iptv.player.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.microsoft.appcenter.analytics.Analytics;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

import h.r.b.i_2;
import h.r.b.r_2;

import app.dashboard.MovieSeriesDetailFragment;
import app.common.AppUtils;
import app.base.BaseActivity;

public class MovieSeriesDetailActivity extends BaseActivity {

    private static final String TAG = "MovieSeriesDetailActi";
    private i_2 fragmentManager;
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

    /**
     * A missing "media_model" extra leaves media null, and a missing "adapterpos" extra gives -1.
     */
    private void readIntentExtras() {
        fragmentManager = x();
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        media = getIntent().getParcelableExtra("media_model");
        adapterPosition = getIntent().getIntExtra("adapterpos", -1);
        // Must run after the extras are read, because the fragment is built from media.
        showDetailFragment();
    }

    private void showDetailFragment() {
        Analytics.n0("Movie Series Screen");
        fragment = MovieSeriesDetailFragment.newInstance(media, "");
        r_2 ft = fragmentManager.b();
        ft.y(R.id.fragment_container, fragment, fragment.getClass().getName());
        ft.m();
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}

/*
 * Hosts the movie and series list screen. onCreate sets the layout and window, then bindData reads
 * the connection, selected group, media type, season and an optional poster URL from the Intent,
 * and takes the selected series from the application object. The poster download and
 * MovieSeriesListFragment start only when both a connection and a media type are present;
 * otherwise the screen stays empty. The poster is downloaded in the background and published
 * through posterDrawable. Key presses go to the fragment's handleDpadUp before the default
 * handling.
 */
package com.dorvobex.iptv.player.activities;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.dashboard.MovieSeriesListFragment;
import app.common.AppUtils;
import app.base.BaseActivity;
import app.task.BackgroundTask;

public class MovieSeriesActivity extends BaseActivity {

    private static final String TAG = "MovieSeriesActivity";
    private FragmentManager fragmentManager;
    private Fragment fragment;
    /**
     * These public fields hold the Intent data. They are set once in bindData.
     */
    public ConnectionInfoModel connectionInfo;
    public BaseModel selectedGroup;
    public String mediaType;
    public BaseModel media;
    public String seasonNumber;
    public String posterImage;
    /**
     * Null until the poster task finishes, then either the downloaded bitmap or the cover_vod
     * fallback.
     */
    public Drawable posterDrawable;
    public String fallbackText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_series);
        AppUtils.setupWindow(this);
        bindData();
    }


    private void bindData() {
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        selectedGroup = getIntent().getParcelableExtra("currentlySelectedGroupModel");
        mediaType = getIntent().getStringExtra("media_type");
        media = MyApplication.getInstance().getSelectedSeries();
        seasonNumber = getIntent().getStringExtra("season_number");
        // An absent extra gives "", which skips the download.
        posterImage = (getIntent().hasExtra("poster_image") ? getIntent().getStringExtra("poster_image") : "");
        fragmentManager = getSupportFragmentManager();
        AppUtils.log("conncet1231_connectionInfoModel", String.valueOf(connectionInfo));
        if (connectionInfo != null && mediaType != null) {
            if (posterImage.equals("")){
                Log.e(TAG, "bindData: poster_image is null or blank");
            }else {
                Log.e(TAG, "bindData: poster_image is not null :"+posterImage );
                loadPoster();
            }
            showFragment();
        }
    }

    private void showFragment() {
        fragment = MovieSeriesListFragment.newInstance("", "");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, fragment, fragment.getClass().getName());
        ft.commit();
    }

    /**
     * Fetches posterImage over HTTP and decodes it off the main thread. If the connection fails or
     * the data cannot be decoded, bitmap stays null and onPostExecute falls back to cover_vod.
     */
    @SuppressLint("StaticFieldLeak")
    public void loadPoster() {
        new BackgroundTask<Void, Void>() {
            public Bitmap bitmap;

            @Override
            public Void doInBackground(Void... voids) {
                try {
                    Log.e(TAG, "doInBackground:poster_image :" + posterImage);
                    URL url = new URL(posterImage);
                    HttpURLConnection connection = null;
                    connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    this.bitmap = BitmapFactory.decodeStream(input);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "drawable_from_url: e :" + e.getMessage());
                    posterDrawable = getResources().getDrawable(R.drawable.cover_vod);
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (bitmap != null) {
                    // Resources.getSystem() scales the bitmap by the system display density.
                    posterDrawable = new BitmapDrawable(Resources.getSystem(), bitmap);
                } else {
                    posterDrawable = getResources().getDrawable(R.drawable.cover_vod);
                }
            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The list fragment sees each key first, and a true result from it consumes the key.
        if (fragment instanceof MovieSeriesListFragment) {
            if (((MovieSeriesListFragment) fragment).handleDpadUp(keyCode, event))
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

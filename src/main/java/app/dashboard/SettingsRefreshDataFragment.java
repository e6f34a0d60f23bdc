/*
 * Offers six refresh buttons, and each one opens FetchDataActivity with a media type to reload.
 * onCreateView reads the connection model from the host activity. It then sets the static
 * hasConnectionData flag from FetchDataActivity.isCodeMode before initViews, because initViews
 * uses that flag to show or hide the 24/7 button. onClick maps the tapped button's id to a media
 * type. The value "all" goes through startFullRefresh, which first sets the refresh-all and
 * refresh-playlist settings. Every other type goes through startRefresh, which sends the type in
 * the intent.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.views.MastermindDashboardTextView;

import app.helper.AppHelper;
import app.task.BackgroundTask;

public class SettingsRefreshDataFragment extends Fragment implements View.OnClickListener {

    private MastermindDashboardTextView clearLiveTvButton;
    private MastermindDashboardTextView clearMoviesButton;
    private MastermindDashboardTextView clearSeriesButton;
    private MastermindDashboardTextView clearTvGuideButton;
    private MastermindDashboardTextView clearAllButton;
    private MastermindDashboardTextView clearLiveTv247Button;

    /**
     * Public and never assigned in this class. onDestroyView dismisses it only when it is
     * non-null.
     */
    public Dialog progressDialog;

    /**
     * Copied from the host activity in onCreateView and sent as an intent extra by startRefresh.
     */
    private ConnectionInfoModel connectionInfo;
    private SettingsFragmentActivity activity;
    private static final String TAG_REQUEST = "req_tag";

    private String requestTag;

    private static AppHelper appSettings;
    private static final String TAG = "SettingsRefreshDataFra";
    /**
     * Static, so one value is shared by all instances. It is recomputed on every onCreateView.
     */
    public static boolean hasConnectionData = false;


    @SuppressLint("StaticFieldLeak")
    private void startFullRefresh() {
        // The background step does nothing. The task only puts the settings changes and the
        // activity start into onPostExecute.
        new BackgroundTask<Void, Void>() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Both flags are set before FetchDataActivity starts.
                MyApplication.getInstance().getSettings().setRefreshAll(true);
                MyApplication.getInstance().getSettings().setRefreshPlaylist(true);

                Intent intent = new Intent(activity, FetchDataActivity.class);
                // Reads the activity's connection model directly, unlike startRefresh, which uses
                // the copy in connectionInfo.
                intent.putExtra("connectionInfoModel", activity.connectionInfoModel);
                intent.putExtra("isfromsetting", true);
                intent.putExtra("fromMain", true);
                // A full refresh still sends the media type "live"; the refresh-all flag set above
                // is what marks it as a full refresh.
                intent.putExtra("media_type","live");
                intent.putExtra("isrefresh",true);

                activity.startActivity(intent);
            }

        }.execute();
    }

    private void onViewsReady() {
    }

    private void initViews(View view) {

        clearLiveTv247Button = view.findViewById(R.id.text_clearlivetv247);
        clearLiveTvButton = view.findViewById(R.id.text_clearlivetv);
        clearMoviesButton = view.findViewById(R.id.text_clearmovie);
        clearSeriesButton = view.findViewById(R.id.text_clearseries);
        clearTvGuideButton = view.findViewById(R.id.text_cleartvguide);
        clearAllButton = view.findViewById(R.id.text_clearall);

        // Each button gets a label, centered gravity, an icon and a size. The size comes from a
        // dimension resource, and the int cast truncates it to whole pixels.
        clearAllButton.setup(activity.getString(R.string.refresh_all), Gravity.CENTER, R.drawable.ic_refresh_white_svg, (int) activity.getResources().getDimension(R.dimen.splash_sub_btn_size)
        );

        clearTvGuideButton.setup(activity.getString(R.string.refresh_epg), Gravity.CENTER, R.drawable.new_ic_epg, (int) activity.getResources().getDimension(R.dimen.splash_sub_btn_size)
        );

        clearSeriesButton.setup(activity.getString(R.string.refresh_show), Gravity.CENTER, R.drawable.new_ic_series, (int) activity.getResources().getDimension(R.dimen.splash_sub_btn_size)
        );

        clearMoviesButton.setup(activity.getString(R.string.refresh_movie), Gravity.CENTER, R.drawable.new_ic_movies, (int) activity.getResources().getDimension(R.dimen.splash_sub_btn_size)
        );

        clearLiveTvButton.setup(activity.getString(R.string.refresh_live_data), Gravity.CENTER, R.drawable.new_ic_tv, (int) activity.getResources().getDimension(R.dimen.splash_sub_btn_size)
        );
        clearLiveTv247Button.setup(activity.getString(R.string.refresh_live_data247), Gravity.CENTER, R.drawable.ic_247_video_white_24dp, (int) activity.getResources().getDimension(R.dimen.splash_sub_btn_size)
        );
        clearLiveTvButton.setOnClickListener(this);
        clearMoviesButton.setOnClickListener(this);
        clearSeriesButton.setOnClickListener(this);
        clearTvGuideButton.setOnClickListener(this);
        clearAllButton.setOnClickListener(this);
        clearLiveTv247Button.setOnClickListener(this);
        // Depends on hasConnectionData having been set in onCreateView before this method runs.
        clearLiveTv247Button.setVisibility(hasConnectionData ? View.VISIBLE :View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Two ids map to the same type: text_cleartvguide and text_clearlivetv both set "live", so
        // both buttons start the same intent.
        String mediaType = "";
        switch (view.getId()) {
            case R.id.text_cleartvguide:
                mediaType = "live";
                break;
            case R.id.text_clearlivetv247:
                mediaType = "24_7";
                break;
            case R.id.text_clearlivetv:
                mediaType = "live";
                break;
            case R.id.text_clearmovie:
                mediaType = "movie";
                break;
            case R.id.text_clearall:
                mediaType = "all";
                break;
            case R.id.text_clearseries:
                mediaType = "series";
                break;
            default:
                // Any other view id returns without starting a refresh.
                return;
        }

        // Only "all" takes the path that changes the stored settings; every other type goes
        // straight to FetchDataActivity.
        if(mediaType.equals("all")){
            startFullRefresh();
        }
        else {
            startRefresh(mediaType);
        }
    }

    public static SettingsRefreshDataFragment newInstance(String tag) {
        SettingsRefreshDataFragment fragment = new SettingsRefreshDataFragment();

        Bundle args = new Bundle();
        args.putString(TAG_REQUEST, tag);
        fragment.setArguments(args);
        return fragment;
    }

    private void startRefresh(String mediaType) {
        Intent intent = new Intent(activity, FetchDataActivity.class);
        intent.putExtra("connectionInfoModel", connectionInfo);
        intent.putExtra("fromMain", true);
        // The media type tells FetchDataActivity what to reload, for example "movie" for the
        // movies button.
        intent.putExtra("media_type",mediaType);
        intent.putExtra("isfromsetting",true);
        intent.putExtra("isrefresh",true);

        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless the host is a SettingsFragmentActivity. onCreateView
        // then reads connectionInfoModel from it.
        activity = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null)
            requestTag = getArguments().getString(TAG_REQUEST);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refresh_data, container, false);
        // Must come before isCodeMode and initViews, since both depend on this value.
        connectionInfo = activity.connectionInfoModel;
        hasConnectionData = FetchDataActivity.isCodeMode(connectionInfo);
        initViews(view);
        onViewsReady();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any exception thrown while dismissing or cancelling the dialog is caught and printed, so
        // view teardown continues.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows the general settings page, where only the P2P streaming toggle and the P2P and HTTP
 * traffic totals stay visible and the other option rows are hidden. onCreate takes the connection
 * from the host SettingGeneralActivity. onCreateView inflates the layout, and bindViews then wires
 * the toggle, sets its selected state from the app-wide settings and writes the traffic totals.
 * For connections not in code mode, bindViews also starts a background load of the account's user
 * info. When that info reports exactly one allowed connection, the P2P controls are hidden and an
 * explanation is shown instead. onClick flips the stored P2P flag and the row's selected state
 * together.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.SettingGeneralActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;

import java.text.DecimalFormat;

import app.common.AppConstants;
import app.data.AppRepository;
import app.common.AppUtils;
import app.task.BackgroundTask;

public class GeneralSettingsFragment extends Fragment implements View.OnClickListener {

    private static final String LOG_TAG = "UniversalSearchHistory";
    /**
     * Binary byte units, each 1024 times the previous one, so BYTES_TB is 1,099,511,627,776 bytes.
     */
    private static final long BYTES_KB = 1024;
    private static final long BYTES_MB = BYTES_KB * 1024;
    private static final long BYTES_GB = BYTES_MB * 1024;
    private static final long BYTES_TB = BYTES_GB * 1024;

    private SettingGeneralActivity settingsActivity;
    /**
     * Taken from the host in onCreate; a null value makes refreshUserInfoIfNeeded skip the lookup.
     */
    public ConnectionInfoModel connectionInfo;
    private boolean p2pEnabled;
    private LinearLayout autoStartLayout;
    private LinearLayout p2pLayout, autoChangeLayout, p2pStatisticsLayout;
    private LinearLayout manualChangeLayout;
    private LinearLayout autoUpdateChannelLayout;
    private LinearLayout autoUpdateEpgLayout;
    private LinearLayout autoUpdateMovieLayout;
    private LinearLayout autoUpdateShowsLayout;
    private RecyclerView backgroundRecycler;
    private TextView p2pUploadText, p2pDownloadText, httpText, p2pInfoText;
    private View p2pRadio, p2pState1View, p2pStateView, p2pState2View;
    private static final String MEDIA_TYPE_KEY = "media_type";
    /**
     * Instance method that returns a new fragment with an empty argument bundle; it does not use
     * the instance it is called on.
     */
    public GeneralSettingsFragment newInstance() {
        GeneralSettingsFragment fragment = new GeneralSettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SettingGeneralActivity, or the cast throws ClassCastException.
        settingsActivity = (SettingGeneralActivity) getActivity();
        connectionInfo = settingsActivity.connectionInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_general, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {

        autoStartLayout = rootView.findViewById(R.id.ll_auto_start);
        autoChangeLayout = rootView.findViewById(R.id.ll_auto_change);
        autoUpdateChannelLayout = rootView.findViewById(R.id.ll_auto_updatechannel);
        autoUpdateEpgLayout = rootView.findViewById(R.id.ll_auto_update_epg);
        autoUpdateMovieLayout = rootView.findViewById(R.id.ll_auto_update_movie);
        autoUpdateShowsLayout = rootView.findViewById(R.id.ll_auto_update_shows);
        manualChangeLayout = rootView.findViewById(R.id.ll_manual_change);
        p2pStatisticsLayout = rootView.findViewById(R.id.ll_p2p_statics);
        p2pLayout = rootView.findViewById(R.id.ll_p2p);
        p2pStateView = rootView.findViewById(R.id.ll_p2pstate);
        p2pState2View = rootView.findViewById(R.id.ll_p2pstate2);
        p2pState1View = rootView.findViewById(R.id.ll_p2pstate1);
        p2pRadio = rootView.findViewById(R.id.iv_p2pradio);
        p2pInfoText = rootView.findViewById(R.id.txtp2pinfotext);
        backgroundRecycler = rootView.findViewById(R.id.recycler_background);
        p2pUploadText = rootView.findViewById(R.id.uploadp2p);
        p2pDownloadText = rootView.findViewById(R.id.downloadp2p);
        httpText = rootView.findViewById(R.id.httpTextView);

        // These rows are hidden on every bind, leaving the P2P row and the statistics as the
        // visible settings.
        autoChangeLayout.setVisibility(View.GONE);
        autoUpdateChannelLayout.setVisibility(View.GONE);
        autoUpdateEpgLayout.setVisibility(View.GONE);
        autoUpdateMovieLayout.setVisibility(View.GONE);
        autoUpdateShowsLayout.setVisibility(View.GONE);
        manualChangeLayout.setVisibility(View.GONE);
        autoStartLayout.setVisibility(View.GONE);


        // Taps on the P2P row are routed to onClick in this fragment.
        p2pLayout.setOnClickListener(this);
        p2pLayout.setVisibility(View.VISIBLE);

        p2pStatisticsLayout.setVisibility(View.VISIBLE);


        Log.e("UniversalSearchHistory", "bindView: getp2penabled :" + MyApplication.getInstance().getSettings().isP2pEnabled());
        Log.e("UniversalSearchHistory", "bindView: getP2PSETTING_DEFAULT :" + MyApplication.getInstance().getSettings().getP2pSettingDefault());

        // The selected state first mirrors the stored enabled flag; the block below may override
        // it.
        if (MyApplication.getInstance().getSettings().isP2pEnabled()) {
            p2pLayout.setSelected(true);
            p2pLayout.requestFocus();
        } else {
            p2pLayout.setSelected(false);
        }

        // Until the user has toggled P2P once, the default setting wins over the enabled flag. For
        // example, enabled false, never changed and default true shows the row as selected.
        if (!MyApplication.getInstance().getSettings().isP2pSettingChanged()) {
            p2pLayout.setSelected(MyApplication.getInstance().getSettings().getP2pSettingDefault());
            p2pLayout.requestFocus();
        }
        // Both calls come after every view is bound, because the user info result writes to
        // p2pInfoText and the state views.
        updateTrafficText();
        refreshUserInfoIfNeeded();
    }

    /**
     * Walks the units from largest to smallest and formats with the first unit not larger than
     * size, paired with the label at the same index. For example, 1536 stops at BYTES_KB (index
     * 3), giving 1.5 with label "MB", so "1.5 MB". A value of 500 reaches the 1-byte unit and
     * gives "500 KB". Sizes below 1, including negatives, return "0 MB".
     */
    public static String formatSize(long size) {
        long[] units = {BYTES_TB, BYTES_GB, BYTES_MB, BYTES_KB, 1};
        String[] labels = {"PB", "TB", "GB", "MB", "KB"};

        if (size < 1) {
            return "0 MB";
        }

        // Any size of at least 1 matches the final unit of 1, so result is set before the loop
        // ends.
        String result = null;
        for (int i = 0; i < units.length; i++) {
            long unit = units[i];
            if (size >= unit) {
                result = formatUnit(size, unit, labels[i]);
                break;
            }
        }
        return result + "";
    }

    /**
     * Formats with at most one decimal and locale grouping. For example, 1,234,567,890 bytes
     * divided by BYTES_GB gives 1.1497, printed as "1.1". A unit of 1 skips the division, so whole
     * counts print without a fraction.
     */
    private static String formatUnit(long size, long unit, String label) {
        double unitValue = size;
        if (unit > 1) {
            unitValue = (double) size / unit;
        }
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        return decimalFormat.format(unitValue) + " " + label;
    }

    @SuppressLint("StaticFieldLeak")
    private void loadUserInfo() {

        // The repository is read in doInBackground and the result is applied in onPostExecute; a
        // null userInfo is handled later as no data.
        new BackgroundTask<Void, Void>() {
            XstreamUserInfoModel userInfo;

            @Override
            public Void doInBackground(Void... voids) {
                // With sub-profiles enabled in remote config, the lookup uses the parent profile
                // id; otherwise it uses the connection's own uid.
                if (AppUtils.isSubProfileEnabled(MyApplication.getRemoteConfig())) {
                    userInfo = AppRepository.initialize(settingsActivity).getXstreamUserInfo(connectionInfo.getParent_profile_id());
                } else {
                    userInfo = AppRepository.initialize(settingsActivity).getXstreamUserInfo(connectionInfo.getUid());
                }
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                applyUserInfo(userInfo);
            }
        }.execute();

    }

    private void applyUserInfo(XstreamUserInfoModel userInfo) {
        showMaxConnectionWarning(userInfo);
    }

    private void refreshUserInfoIfNeeded() {
        // No connection, or a connection in code mode, skips the user info lookup, leaving the P2P
        // controls as bound.
        if (connectionInfo == null || FetchDataActivity.isCodeMode(connectionInfo)) {
            return;
        }
        loadUserInfo();
    }

    private void showMaxConnectionWarning(XstreamUserInfoModel userInfo) {
        // Missing info and a missing connection count both become "N/A", which returns below
        // without changing the layout.
        String maxConnections = (userInfo != null && userInfo.getMax_connection() != null)
                ? userInfo.getMax_connection()
                : "N/A";

        if (maxConnections == null || maxConnections.contains("N/A")) {
            return;
        }

        // Only a count of exactly "1" changes the layout; any other count leaves the P2P controls
        // visible.
        if (maxConnections.equalsIgnoreCase("1")) {
            p2pInfoText.setText("You should have minimum 2 connections in order to start P2P.");
            p2pRadio.setVisibility(View.GONE);
            p2pState2View.setVisibility(View.GONE);
            p2pState1View.setVisibility(View.GONE);
            p2pStateView.setVisibility(View.GONE);
        }
    }

    private void updateTrafficText() {

        // After formatting, any "KB" label is rewritten to "MB", so a stored total of 500 displays
        // as "500 MB".
        p2pDownloadText.setText("" + formatSize((MyApplication.getInstance().getSettings().getP2pDownloadTotal())).replace("KB", "MB"));

        httpText.setText("" + formatSize((MyApplication.getInstance().getSettings().getHttpDownloadTotal())).replace("KB", "MB"));

        p2pUploadText.setText("" + formatSize((MyApplication.getInstance().getSettings().getP2pUploadTotal())).replace("KB", "MB"));

    }

    @Override
    public void onClick(View view) {
        // Both branches mark the setting as changed, so bindViews stops applying the default on
        // later visits. Enabling also resets the P2P mode to AppConstants.P2P_MODE_DEFAULT before
        // turning P2P on.
        if (view.getId() == R.id.ll_p2p) {
            if(MyApplication.getInstance().getSettings().isP2pEnabled()){
                MyApplication.getInstance().getSettings().setP2pSettingChanged(true);
                MyApplication.getInstance().getSettings().setP2pEnabled(false);
                p2pLayout.setSelected(false);
                Toast.makeText(settingsActivity, "P2P Stream Disabled", Toast.LENGTH_SHORT).show();
            }else{
                MyApplication.getInstance().getSettings().setP2pSettingChanged(true);
                MyApplication.getInstance().getSettings().setP2pMode(AppConstants.P2P_MODE_DEFAULT);
                MyApplication.getInstance().getSettings().setP2pEnabled(true);
                p2pLayout.setSelected(true);
                Toast.makeText(settingsActivity, "P2P Stream Enabled", Toast.LENGTH_SHORT).show();
            }

        }
    }
}

/*
 * Lists every launcher activity installed on the device in a grid and opens the chosen app when an
 * item is clicked. onCreate caches the host activity and the arguments, then onCreateView binds
 * the grid and progress bar and starts PlayerLoadTask. That task hides the grid, queries and sorts
 * the launcher entries, and hands the list to setupPlayerList. The grid's selection listener keeps
 * selectedIndex current, so handleParentKey, when fed key events by the host, can move focus from
 * the first row up to the header's back icon. The host must be a SettingsFragmentActivity, because
 * it is cast to that type and its headerView is used.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.ExternalPlayerModel;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapters.ExternalPlayerAdapter;
import app.common.AppUtils;
import app.ui.UpdateDownloader;
import app.task.BackgroundTask;

public class AppListFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them;
     * changing one side without the other loses the values.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String param1Value;
    private String param2Value;
    /**
     * Host activity cached in onCreate and used for the package manager, for launching apps, for
     * focus checks and for the header back icon.
     */
    private SettingsFragmentActivity settingsActivity;
    private UpdateDownloader playerHelper;
    /**
     * Columns per row on TV; handleParentKey also treats positions below this count (0 to 5) as
     * the top row.
     */
    private static final int TV_COLUMNS = 6;
    public AppListFragment() {
    }

    /**
     * Builds a fresh task on each call; onCreateView calls this once per created view.
     */
    private void loadPlayers() {
        PlayerLoadTask task = new PlayerLoadTask();
        task.execute();
    }
    private VerticalGridView appGrid;
    private ProgressBar loadingBar;

    private void bindViews(View rootView) {
        appGrid = rootView.findViewById(R.id.recycler_app_list);
        loadingBar = rootView.findViewById(R.id.progressBar);
    }

    /**
     * Runs its work through the BackgroundTask hooks: onPreExecute swaps the grid for the progress
     * bar, doInBackground fills players, and onPostExecute hides the bar and passes players to
     * setupPlayerList. It is an inner class so it can reach the fragment's views and host
     * activity.
     */
    @SuppressLint("StaticFieldLeak")
    public class PlayerLoadTask extends BackgroundTask<Void, Void> {
        /**
         * Written by collectLaunchers and read in onPostExecute; it stays null if collectLaunchers
         * never ran, and setupPlayerList treats null like an empty list.
         */
        private List<ExternalPlayerModel> players;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            getAppGrid().setVisibility(View.GONE);
            getLoadingBar().setVisibility(View.VISIBLE);
            getLoadingBar().requestFocus();
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public Void doInBackground(Void... unused) {
            // Any exception is logged and swallowed. players then keeps whatever entries were
            // added before the failure, and onPostExecute still shows them.
            try {
                collectLaunchers();
            } catch (Exception e) {
                app.common.AppUtils.log("field1234_ee", String.valueOf(e));
            }
            return null;
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        private void collectLaunchers() {
            players = new ArrayList<>();
            PackageManager pm = getSettingsActivity().getPackageManager();
            // ACTION_MAIN with CATEGORY_LAUNCHER matches the activities shown in the launcher. An
            // app with two launcher activities therefore yields two entries with the same package
            // name.
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
            // Sorted by the label shown to the user, so the grid appears in alphabetical order of
            // app names.
            Collections.sort(pkgAppsList, new ResolveInfo.DisplayNameComparator(pm));

            for (int i = 0; i < pkgAppsList.size(); i++) {
                ResolveInfo info = pkgAppsList.get(i);
                app.common.AppUtils.log("field1234_", String.valueOf(info.activityInfo.packageName));
                ExternalPlayerModel player = new ExternalPlayerModel();
                player.setPlayer_name(info.loadLabel(pm).toString());
                player.setPlayer_package_name(info.activityInfo.packageName);
                players.add(player);
            }
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            getLoadingBar().setVisibility(View.GONE);
            setupPlayerList(players);
        }
    }

    private boolean isSystemApp(ApplicationInfo info) {
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * The arguments travel in the Bundle so onCreate can read them again when the system recreates
     * the fragment.
     */
    public static AppListFragment newInstance(String param1, String param2) {
        AppListFragment fragment = new AppListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupPlayerList(List<ExternalPlayerModel> players) {
        // A null or empty list hides the grid and attaches no adapter.
        if (players != null && players.size() > 0) {
            appGrid.setVisibility(View.VISIBLE);
            ExternalPlayerAdapter adapter = new ExternalPlayerAdapter(settingsActivity, players, new ExternalPlayerAdapter.ExternalPlayerListener() {
                @Override
                public void onItemClick(ExternalPlayerAdapter.PlayerViewHolder holder, int position) {
                    // position indexes the same list given to the adapter, so the adapter must
                    // keep that list's order.
                    ExternalPlayerModel model = players.get(position);
                    // Launches by package, so the package's default launch activity opens rather
                    // than the specific ResolveInfo entry. A package without a launch intent
                    // returns null, and the click then does nothing.
                    Intent intent = getSettingsActivity().getPackageManager().getLaunchIntentForPackage(model.getPlayer_package_name());
                    if (intent != null) {
                        getSettingsActivity().startActivity(intent);
                    }
                }

                @Override
                public void onItemLongClick(ExternalPlayerAdapter.PlayerViewHolder holder, int position) {

                }

            });

            // TV uses VerticalGridView's own column setting, while other devices get a
            // GridLayoutManager instead.
            if (AppUtils.isTvDevice(settingsActivity)) {
                appGrid.setNumColumns(TV_COLUMNS); // Set number of columns for TV
            } else {
                // Otherwise a five-column grid
                GridLayoutManager layoutManager = new GridLayoutManager(settingsActivity, 5);
                appGrid.setLayoutManager(layoutManager);
            }
            appGrid.setAdapter(adapter);
            // Records the selected child's position for handleParentKey.
            appGrid.setOnChildViewHolderSelectedListener(new androidx.leanback.widget.OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int delta) {
                    super.onChildViewHolderSelected(parent, child, position, delta);
                    selectedIndex = position;
                }
            });

        } else {
            appGrid.setVisibility(View.GONE);
        }
    }


    /**
     * Position of the selected grid item, updated by the selection listener; it is 0 until
     * something is selected.
     */
    private int selectedIndex = 0;

    /**
     * Returns true only when it consumes the key. That happens on a DPAD_UP press while focus is
     * on the parent_app_list view and selectedIndex is below TV_COLUMNS (for example 3): focus
     * then moves to the header back icon. Index 6 or higher, any other key, or ACTION_UP all
     * return false, so normal grid navigation handles the key.
     */
    public boolean handleParentKey(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                    && settingsActivity.getCurrentFocus() != null && settingsActivity.getCurrentFocus().getId() == R.id.parent_app_list) {
                if (selectedIndex >= TV_COLUMNS) {
                } else {
                    settingsActivity.headerView.backIcon.requestFocus();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        settingsActivity = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must run before loadPlayers, because the task's onPreExecute reads appGrid and
        // loadingBar.
        View rootView = inflater.inflate(R.layout.fragment_settings_app_list, container, false);
        bindViews(rootView);
        loadPlayers();
        return rootView;
    }

    private SettingsFragmentActivity getSettingsActivity() {
        return settingsActivity;
    }

    private VerticalGridView getAppGrid() {
        return appGrid;
    }

    private ProgressBar getLoadingBar() {
        return loadingBar;
    }
}

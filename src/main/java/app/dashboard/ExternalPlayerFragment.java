/*
 * Lets the user manage external video players through one grid that runs in two modes: a list of
 * saved players, where a long press offers removal, and a scan of installed apps that can open
 * video, where a tap saves that app. openExistingPlayerList and openAddExternalPlayerDialog switch
 * modes. Each sets addingNewPlayer and the header title and add button, then starts a background
 * task whose onPostExecute fills the grid through setupPlayerList or setupSelectList. Saving or
 * removing writes through AppRepository and then reloads the saved list, except that a save
 * finishes the activity when finishOnExit is set. The host must be a SettingsFragmentActivity,
 * whose connection info, header views and isFromPlayerSelection flag are read when the view is
 * created.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.ExternalPlayerModel;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ExternalPlayerAdapter;
import app.adapters.PopupListAdapter;
import app.common.AppConstants;
import app.data.AppRepository;
import app.task.BackgroundTask;
import app.common.AppUtils;

public class ExternalPlayerFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by a cast in onCreate, so the fragment only works inside a SettingsFragmentActivity; any
     * other host makes the cast throw. The header views, repository calls and string lookups below
     * all go through it.
     */
    private SettingsFragmentActivity activity;
    private ConnectionInfoModel connectionInfo;
    /**
     * True while the scan list of installed apps is shown. The back handlers read it to decide
     * between returning to the saved list and finishing.
     */
    private boolean addingNewPlayer = false;
    /**
     * Copied from the activity's isFromPlayerSelection. When true the screen opens straight in add
     * mode, back always finishes, and saving a choice closes the activity instead of showing the
     * saved list.
     */
    private boolean finishOnExit = false;
    private TextView noPlayerText;
    private ProgressBar progressBar;
    private ExternalPlayerAdapter playerAdapter;
    private LinearLayout noPlayerLayout;
    private VerticalGridView playerGrid;
    /**
     * Holds the most recent remove/close popup. showPopup dismisses it before replacing it, so at
     * most one popup from this fragment stays open.
     */
    private PopupWindow popupWindow;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String param1;
    private String param2;

    public ExternalPlayerFragment() {
        // Required empty public constructor
    }

    /**
     * The two strings go into the arguments bundle, and onCreate reads them back into param1 and
     * param2, so they survive re-creation of the fragment.
     */
    public static ExternalPlayerFragment newInstance(String param1, String param2) {
        ExternalPlayerFragment fragment = new ExternalPlayerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate so that it is already set when onCreateView binds listeners on the
        // activity's header.
        activity = (SettingsFragmentActivity) getActivity();

        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting_add_external_player, container, false);
        initUI(root);
        // Runs after initUI because the tasks it starts show and hide the views that initUI binds.
        loadFragmentData();
        return root;
    }

    private void loadFragmentData() {
        connectionInfo = activity.connectionInfoModel;
        finishOnExit = activity.isFromPlayerSelection;
        // With no connection info, neither mode is entered and no task runs, so the views keep
        // their inflated state.
        if (connectionInfo != null) {
            if (finishOnExit) {
                openAddExternalPlayerDialog();
            } else {
                openExistingPlayerList();
            }
        }
    }
    private void initUI(View rootView) {

        playerGrid = rootView.findViewById(R.id.recycler_external_player);
        noPlayerText = rootView.findViewById(R.id.text_no_player_found);
        progressBar = rootView.findViewById(R.id.progressBar);
        noPlayerLayout = rootView.findViewById(R.id.linear_no_external_player_added);
        noPlayerLayout.setOnClickListener(this);

        // The add button and back icon belong to the activity's header, so these listeners replace
        // any listeners set earlier on those views.
        activity.headerView.addViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAddExternalPlayerDialog();
            }
        });


        activity.headerView.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back from add mode returns to the saved list. Otherwise, or always when opened
                // from player selection, it finishes the activity. This is the same rule
                // handleBackPress applies.
                if (addingNewPlayer && !finishOnExit) {
                    openExistingPlayerList();
                } else {
                    activity.finish();
                }
            }
        });
    }
    /**
     * Enters list mode. It clears addingNewPlayer, shows the header add button and title, then
     * reloads the saved players from the repository.
     */
    private void openExistingPlayerList() {
        addingNewPlayer = false;
        activity.headerView.addViewLayout.setVisibility(View.VISIBLE);
        activity.headerView.titleText.setText(activity.getString(R.string.settings_external_player));
        new PlayerLoadTask().execute();
    }

    /**
     * Enters add mode. It sets the flag that back handling checks, hides the header add button
     * while the scan list is shown, and scans installed players.
     */
    private void openAddExternalPlayerDialog() {
        addingNewPlayer = true;
        activity.headerView.addViewLayout.setVisibility(View.GONE);
        activity.headerView.titleText.setText(activity.getString(R.string.external_player_add_new_player));
        new PlayerScanTask().execute();
    }

    /**
     * Shows saved players. A tap does nothing and a long press opens the remove popup for that
     * position. A null or empty list shows the no-player layout and focuses it; clicking it
     * reaches onClick, which opens add mode.
     */
    private void setupPlayerList(List<ExternalPlayerModel> playerModelList) {
        if (playerModelList != null && playerModelList.size() > 0) {
            playerGrid.setVisibility(View.VISIBLE);
            noPlayerText.setVisibility(View.GONE);
            noPlayerLayout.setVisibility(View.GONE);

            playerAdapter = new ExternalPlayerAdapter(activity, playerModelList, new ExternalPlayerAdapter.ExternalPlayerListener() {
                @Override
                public void onItemClick(ExternalPlayerAdapter.PlayerViewHolder holder, int position) {

                }

                @Override
                public void onItemLongClick(ExternalPlayerAdapter.PlayerViewHolder holder, int position) {
                    showPopup(holder.itemView, playerModelList, position);
                }

                @Override
                public void onItemFocusChanged(ExternalPlayerAdapter.PlayerViewHolder holder, int position, boolean z) {
                }
            });

            // On a TV device the VerticalGridView is set to one column; elsewhere it gets a
            // vertical LinearLayoutManager. A new adapter is built on every call and replaces the
            // previous one.
            if (AppUtils.isTvDevice(activity)) {
                playerGrid.setNumColumns(1);
            } else {
                playerGrid.setLayoutManager(new LinearLayoutManager(activity));
            }

            playerGrid.setAdapter(playerAdapter);
        } else {
            noPlayerLayout.setVisibility(View.VISIBLE);
            playerGrid.setVisibility(View.GONE);
            noPlayerText.setVisibility(View.GONE);
            noPlayerLayout.requestFocus();
        }
    }

    /**
     * Reads the saved players in doInBackground and keeps them in a field until onPostExecute
     * hides the progress bar and passes them to setupPlayerList. onPreExecute hides both the list
     * and the empty layout while loading.
     */
    @SuppressLint("StaticFieldLeak")
    public class PlayerLoadTask extends BackgroundTask<Void, Void> {

        /**
         * Written in doInBackground and read in onPostExecute. A null result from the repository
         * is treated as an empty list by setupPlayerList.
         */
        public List<ExternalPlayerModel> externalPlayerModelList;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            progressBar.requestFocus();
            noPlayerLayout.setVisibility(View.GONE);
            playerGrid.setVisibility(View.GONE);
        }

        @Override
        public Void doInBackground(Void... params) {
            externalPlayerModelList = AppRepository.initialize(activity).getExternalPlayers();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            setupPlayerList(externalPlayerModelList);
        }
    }

    /**
     * Anchors a popup under the long-pressed item with two options, remove and close. The tapped
     * option is identified by comparing its text with the remove string, so close, or any other
     * text, only dismisses. Width comes from a dimension resource and height wraps the content.
     */
    private void showPopup(View view, List<ExternalPlayerModel> playerList, int position) {
        // Closes an earlier popup before the field is overwritten, so it is not left open without
        // a reference.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_popup, null);
        RecyclerView recyclerOptions = layout.findViewById(R.id.recycler_popup);

        recyclerOptions.setLayoutManager(new LinearLayoutManager(activity));
        popupWindow = new PopupWindow(layout, (int) activity.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final List<String> options = new ArrayList<>();

        options.add(activity.getString(R.string.external_player_remove));
        options.add(activity.getString(R.string.popup_close));

        PopupListAdapter adapter = new PopupListAdapter(activity, options, new PopupListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(PopupListAdapter.ItemViewHolder holder, int optionIndex) {
                String item = options.get(optionIndex);
                if (item.equals(getSettingsActivity(ExternalPlayerFragment.this).getString(R.string.external_player_remove))) {
                    removePlayer(playerList, position);
                }
                // Dismisses whatever the field holds at tap time, which is this call's popup
                // unless a later showPopup has replaced it.
                getPopup(ExternalPlayerFragment.this).dismiss();
            }
        });

        recyclerOptions.setAdapter(adapter);

        // If the anchor view is null, the popup is built but never shown.
        if (popupWindow != null && view != null) {
            popupWindow.showAsDropDown(view, 0, 0);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void removePlayer(List<ExternalPlayerModel> playerModelList, int position) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                ExternalPlayerModel externalPlayerModel = playerModelList.get(position);
                AppRepository.initialize(activity).deleteExternalPlayer(playerModelList.get(position));
                // Each slot is compared case-insensitively and reset to EMPTY_PLAYER on its own.
                // For example, if the removed package is both the default and slot 3, both are
                // cleared and the other five slots are untouched.
                if (MyApplication.getInstance().getSettings().getDefaultPlayerPackage().equalsIgnoreCase(externalPlayerModel.getPlayer_package_name())) {
                    MyApplication.getInstance().getSettings().setDefaultPlayerPackage(AppConstants.EMPTY_PLAYER);
                }
                if (MyApplication.getInstance().getSettings().getPlayerPackage2().equalsIgnoreCase(externalPlayerModel.getPlayer_package_name())) {
                    MyApplication.getInstance().getSettings().setPlayerPackage2(AppConstants.EMPTY_PLAYER);
                }

                if (MyApplication.getInstance().getSettings().getPlayerPackage3().equalsIgnoreCase(externalPlayerModel.getPlayer_package_name())) {
                    MyApplication.getInstance().getSettings().setPlayerPackage3(AppConstants.EMPTY_PLAYER);
                }

                if (MyApplication.getInstance().getSettings().getPlayerPackage4().equalsIgnoreCase(externalPlayerModel.getPlayer_package_name())) {
                    MyApplication.getInstance().getSettings().setPlayerPackage4(AppConstants.EMPTY_PLAYER);
                }

                if (MyApplication.getInstance().getSettings().getPlayerPackage5().equalsIgnoreCase(externalPlayerModel.getPlayer_package_name())) {
                    MyApplication.getInstance().getSettings().setPlayerPackage5(AppConstants.EMPTY_PLAYER);
                }

                if (MyApplication.getInstance().getSettings().getPlayerPackage6().equalsIgnoreCase(externalPlayerModel.getPlayer_package_name())) {
                    MyApplication.getInstance().getSettings().setPlayerPackage6(AppConstants.EMPTY_PLAYER);
                }

                if (MyApplication.getInstance().getSettings().getPlayerPackage7().equalsIgnoreCase(externalPlayerModel.getPlayer_package_name())) {
                    MyApplication.getInstance().getSettings().setPlayerPackage7(AppConstants.EMPTY_PLAYER);
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Reloading re-enters list mode, so the grid shows the list without the deleted
                // player.
                refreshPlayers(ExternalPlayerFragment.this);
            }
        }.execute();

    }

    /**
     * Finds installed activities that accept a VIEW intent for a file video and turns each into a
     * model holding its label and package name for setupSelectList. Any exception during the scan
     * is logged and swallowed. The list then keeps the entries added before the failure, and an
     * empty result shows the no-player text.
     */
    @SuppressLint("StaticFieldLeak")
    public class PlayerScanTask extends BackgroundTask<Void, Void> {

        private List<ExternalPlayerModel> externalPlayerModelList;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            noPlayerLayout.setVisibility(View.GONE);
            noPlayerText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.requestFocus();
            playerGrid.setVisibility(View.GONE);
        }

        /**
         * RequiresApi is a lint annotation only; it does not stop this code from running on older
         * releases.
         */
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public Void doInBackground(Void... params) {
            try {
                scanInstalledPlayers();
            }catch (Exception e){
                AppUtils.log("field1234_ee",""+e);
            }

            return null;
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        private void scanInstalledPlayers() {
            this.externalPlayerModelList = new ArrayList();
            PackageManager packageManager = getSettingsActivity(ExternalPlayerFragment.this).getPackageManager();

            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.parse("file://"), "video/*");

            // MATCH_DEFAULT_ONLY keeps only activities that also accept CATEGORY_DEFAULT. A
            // package with several matching activities yields one entry per activity, so one
            // package can appear more than once.
            List<ResolveInfo> installedPlayers = packageManager.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
            for (int i = 0; i < installedPlayers.size(); i++) {
                ResolveInfo resolveInfo = installedPlayers.get(i);
                AppUtils.log("field1234_",""+resolveInfo.activityInfo.packageName);
                ExternalPlayerModel externalPlayerModel = new ExternalPlayerModel();
                externalPlayerModel.setPlayer_name(resolveInfo.loadLabel(packageManager).toString());
                externalPlayerModel.setPlayer_package_name(resolveInfo.activityInfo.packageName);
                this.externalPlayerModelList.add(externalPlayerModel);
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            setupSelectList(externalPlayerModelList);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void saveSelectedPlayer(ExternalPlayerModel externalPlayerModel) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                AppRepository.initialize(activity).addExternalPlayer(externalPlayerModel);
                return null;
            }
            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (isFinishOnExit(ExternalPlayerFragment.this)) {
                    getSettingsActivity(ExternalPlayerFragment.this).finish();
                } else {
                    refreshPlayers(ExternalPlayerFragment.this);
                }
            }
        }.execute();
    }

    /**
     * Shows the scanned apps; tapping one saves it. A null or empty scan shows and focuses the
     * no-player text rather than the clickable empty layout, so there is nothing to click into
     * another scan.
     */
    private void setupSelectList(List<ExternalPlayerModel> playerModelList) {
        if (playerModelList != null && playerModelList.size() > 0) {
            playerGrid.setVisibility(View.VISIBLE);
            noPlayerText.setVisibility(View.GONE);
            noPlayerLayout.setVisibility(View.GONE);

            ExternalPlayerAdapter selectAdapter = new ExternalPlayerAdapter(activity, playerModelList, new ExternalPlayerAdapter.ExternalPlayerListener() {
                @Override
                public void onItemClick(ExternalPlayerAdapter.PlayerViewHolder holder, int position) {
                    saveSelectedPlayer(playerModelList.get(position));
                }

                @Override
                public void onItemLongClick(ExternalPlayerAdapter.PlayerViewHolder holder, int position) {
                }

                @Override
                public void onItemFocusChanged(ExternalPlayerAdapter.PlayerViewHolder holder, int position, boolean z) {

                }
            });

            if (AppUtils.isTvDevice(activity)) {
                playerGrid.setNumColumns( 1);
            } else {
                playerGrid.setLayoutManager(new LinearLayoutManager(activity));
            }

            playerGrid.setAdapter(selectAdapter);
        } else {
            noPlayerLayout.setVisibility(View.GONE);
            playerGrid.setVisibility(View.GONE);
            noPlayerText.setVisibility(View.VISIBLE);
            noPlayerText.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {

        // Only the empty-list layout registers this fragment as its listener, and clicking it
        // opens add mode.
        switch (v.getId()) {
            case R.id.linear_no_external_player_added:
                openAddExternalPlayerDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Back-press hook for the host. It returns true when it consumed the press by going from add
     * mode back to the saved list, and false to leave the press to the caller, including whenever
     * finishOnExit is set.
     */
    public boolean handleBackPress() {
        if (isAddingNewPlayer(this) && !isFinishOnExit(this)) {
            openExistingPlayerList();
            return true;
        } else {
            return false;
        }
    }

    /**
     * This and the static methods below forward to private members for a given fragment instance.
     * The inner tasks and anonymous listeners above call several of them instead of touching the
     * fields directly.
     */
    public static void openAddForm(ExternalPlayerFragment externalPlayerFragment) {
        externalPlayerFragment.openAddExternalPlayerDialog();
    }

    public static boolean isAddingNewPlayer(ExternalPlayerFragment externalPlayerFragment) {
        return externalPlayerFragment.addingNewPlayer;
    }

    public static void applyPlayerList(ExternalPlayerFragment externalPlayerFragment, List<ExternalPlayerModel> list) {
        externalPlayerFragment.setupPlayerList(list);
    }

    public static TextView getNoPlayerText(ExternalPlayerFragment externalPlayerFragment) {
        return externalPlayerFragment.noPlayerText;
    }

    public static void applySelectList(ExternalPlayerFragment externalPlayerFragment, List<ExternalPlayerModel> list) {
        externalPlayerFragment.setupSelectList(list);
    }

    public static void showItemPopup(ExternalPlayerFragment externalPlayerFragment, View view, List<ExternalPlayerModel> list, int i) {
        externalPlayerFragment.showPopup(view, list, i);
    }

    public static void saveSelected(ExternalPlayerFragment externalPlayerFragment, ExternalPlayerModel externalPlayerModel) {
        externalPlayerFragment.saveSelectedPlayer(externalPlayerModel);
    }

    public static void removePlayerAt(ExternalPlayerFragment externalPlayerFragment, List<ExternalPlayerModel> list, int i) {
        externalPlayerFragment.removePlayer(list, i);
    }

    public static PopupWindow getPopup(ExternalPlayerFragment externalPlayerFragment) {
        return externalPlayerFragment.popupWindow;
    }

    public static boolean isFinishOnExit(ExternalPlayerFragment externalPlayerFragment) {
        return externalPlayerFragment.finishOnExit;
    }

    public static void refreshPlayers(ExternalPlayerFragment externalPlayerFragment) {
        externalPlayerFragment.openExistingPlayerList();
    }

    public static SettingsFragmentActivity getSettingsActivity(ExternalPlayerFragment externalPlayerFragment) {
        return externalPlayerFragment.activity;
    }

    public static ProgressBar getProgressBar(ExternalPlayerFragment externalPlayerFragment) {
        return externalPlayerFragment.progressBar;
    }

    public static LinearLayout getNoPlayerLayout(ExternalPlayerFragment externalPlayerFragment) {
        return externalPlayerFragment.noPlayerLayout;
    }

    public static VerticalGridView getPlayerGrid(ExternalPlayerFragment externalPlayerFragment) {
        return externalPlayerFragment.playerGrid;
    }
}

/*
 * Runs the main dashboard screen. It shows one of fifteen dashboard fragments, chosen from the
 * saved or remotely configured theme. On creation it takes the connection from the launching
 * intent and starts several background jobs. These prune expired recording schedules, set alarms
 * for pending channel reminders and reset the stored connection flags. When enabled, a cloud
 * request returns live, movie and series favorites and history; parseJson fills seven lists and
 * onSuccess writes them to the local repository. The anonymous tasks and callbacks share the
 * static connectionInfo and the per-activity lists, reaching them through static accessors, and
 * schedules can also go to an external recording plugin through a share chooser.
 */
package com.dorvobex.iptv.player.activities;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.google.gson.Gson;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.HistoryModel;
import com.dorvobex.iptv.player.models.LiveChannelModelforsc;
import com.dorvobex.iptv.player.models.RecordingScheduleModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.favhistorymodels.ModelfavoritefromServer;
import com.dorvobex.iptv.player.services.MyIntentService;

import lib.net.callback.ApiCallback;
import app.service.report.ChannelReporter;
import app.task.BackgroundTask;
import lib.net.request.HttpRequestTask;
import app.base.BaseActivity;
import app.common.AppUtils;
import app.ui.DialogHelper;
import app.dashboard.DashboardEightFragment;
import app.dashboard.DashboardElevenFragment;
import app.dashboard.DashboardFiveFragment;
import app.dashboard.DashboardFourFragment2;
import app.dashboard.DashboardFourFragment;
import app.dashboard.DashboardFragment;
import app.dashboard.DashboardFragment2;
import app.dashboard.DashboardFragment3;
import app.dashboard.DashboardMastermindFragment;
import app.dashboard.DashboardNineFragment;
import app.dashboard.DashboardPurpleFragment;
import app.dashboard.DashboardPurpleFragment2;
import app.dashboard.DashboardSixFragment;
import app.dashboard.DashboardTeqiqFragment;
import app.iptv.player.core.fragments.FourteenDashboardFragment;
import app.data.AppRepository;
import app.common.AppConstants;
import app.common.AppConstants2;

import androidx.fragment.app.FragmentTransaction;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import org.jetbrains.annotations.Nullable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Its state lives in instance fields that anonymous tasks reach through the static accessors
 * below, plus the static connectionInfo, which is shared by every instance rather than owned by
 * one.
 */
public class DashBoardActivity extends BaseActivity {


    private static final String TAG = "DashBoardActivity";
    /**
     * Integer codes accepted by showThemeFragment. initDashboard maps theme names to them without
     * regard to case, so "l9" gives 9, and showThemeFragment maps 9 to DashboardNineFragment and
     * 15 to FourteenDashboardFragment.
     */
    public static final int THEME_LAYOUT_1 = 1;
    public static final int THEME_LAYOUT_2 = 2;
    public static final int THEME_LAYOUT_3 = 3;
    public static final int THEME_LAYOUT_4 = 4;
    public static final int THEME_LAYOUT_5 = 5;
    public static final int THEME_LAYOUT_6 = 6;
    public static final int THEME_LAYOUT_7 = 7;
    public static final int THEME_LAYOUT_8 = 8;
    public static final int THEME_LAYOUT_9 = 9;
    public static final int THEME_LAYOUT_10 = 10;
    public static final int THEME_LAYOUT_11 = 11;
    public static final int THEME_LAYOUT_12 = 12;
    public static final int THEME_LAYOUT_13 = 13;
    public static final int THEME_LAYOUT_14 = 14;
    public static final int THEME_LAYOUT_15 = 15;


    /**
     * Static, so it outlives any single activity. initDashboard overwrites it from the
     * "connectionInfoModel" extra on every creation, and it is null when that extra is missing.
     * The reminder extras, the history inserts and the cloud request body all read it.
     */
    public static ConnectionInfoModel connectionInfo = null;
    public ProgressDialog progressDialog;
    public Calendar calendar;
    public Dialog dialog;
    /**
     * Snapshot taken from MyApplication.getRemoteConfig() in initDashboard. It gates theme choice,
     * cloud sync and user logging, and its about name becomes the "fbname" form field.
     */
    public RemoteConfigModel remoteConfig;
    /**
     * Self reference assigned in onCreate before initDashboard runs. getSelfActivity, the
     * repository calls and the cloud request read it, so anything using it before onCreate sees
     * null.
     */
    private DashBoardActivity activity;
    /**
     * Set only by the loadRecordingSchedules worker, which replaces it with a fresh list and then
     * adds the schedules that have not started yet. It is null until that worker runs.
     */
    private ArrayList<RecordingScheduleModel> recordingSchedules;
    /**
     * This list and the six below are filled by parseJson from the cloud reply and read by
     * loadCallback.onSuccess. parseJson only appends to them and nothing here clears them, so a
     * second reply adds to what the first left.
     */
    private ArrayList<ModelfavoritefromServer> liveFavorites = new ArrayList<>();
    private ArrayList<ModelfavoritefromServer> liveHistory = new ArrayList<>();
    private ArrayList<ModelfavoritefromServer> liveDefaultPlay = new ArrayList<>();
    private ArrayList<ModelfavoritefromServer> movieFavorites = new ArrayList<>();
    private ArrayList<ModelfavoritefromServer> movieHistory = new ArrayList<>();
    private ArrayList<ModelfavoritefromServer> seriesFavorites = new ArrayList<>();
    private ArrayList<ModelfavoritefromServer> seriesHistory = new ArrayList<>();
    /**
     * Copied from remote config in loadCloudRecentFav. It stays empty when cloud sync is switched
     * off.
     */
    public String cloudRecentFavUrl = "";
    /**
     * Sent as the "stream_type" form field. loadCloudRecentFav sets it to "live" before the
     * request. Inside parseJson a local variable with the same name shadows this field.
     */
    public String streamType = "";
    /**
     * Read from the "isjumptodashboard" intent extra and set to true when that extra is absent.
     */
    public boolean jumpToDashboard = true;
    /**
     * Reminder channels loaded by the checkAndSetReminders worker. Each load replaces the list
     * rather than merging into it.
     */
    private List<LiveChannelModelforsc> liveChannels = new ArrayList<>();
    /**
     * The fragment last chosen by showThemeFragment. onKeyDown checks its type to decide whether
     * key events go to it first.
     */
    public Fragment currentFragment;


    /**
     * The static accessors take the activity as a parameter, so anonymous task and callback
     * classes reach private state through one path. This one returns the activity field, which is
     * null until onCreate assigns it.
     */
    public static DashBoardActivity getSelfActivity(DashBoardActivity v) {
        return v.activity;
    }

    /**
     * Replaces the schedule list and returns the new reference. The loadRecordingSchedules worker
     * calls it with an empty list before adding the schedules it keeps.
     */
    public static ArrayList setRecordingSchedules(DashBoardActivity v, ArrayList s) {
        v.recordingSchedules = s;
        return v.recordingSchedules;
    }

    /**
     * Forwards to deleteRecording, which removes the recordings on a background task, so the
     * caller does not wait for the deletion to finish.
     */
    public static void deleteRecordingFor(DashBoardActivity v, long id) {
        v.deleteRecording(id);
    }

    /**
     * Forwards to sendAllRecordingSchedules. The continue button in the schedule dialog uses it.
     */
    public static void sendRecordingSchedulesFor(DashBoardActivity v) {
        v.sendAllRecordingSchedules();
    }

    /**
     * Returns the backing list itself, not a copy, typed as a raw List. Callers cast it to
     * List<LiveChannelModelforsc> before iterating.
     */
    public static List getLiveChannels(DashBoardActivity v) {
        return v.liveChannels;
    }

    /**
     * Swaps in a whole new list. checkAndSetReminders passes whatever the repository returned, and
     * the null check in its onPostExecute covers a null result.
     */
    public static List setLiveChannels(DashBoardActivity v, List livechannels) {
        v.liveChannels = livechannels;
        return v.liveChannels;
    }

    /**
     * These getters return the live backing lists. That is how parseJson appends to the same
     * objects that onSuccess later iterates.
     */
    public static ArrayList getLiveFavorites(
            DashBoardActivity v) {
        return v.liveFavorites;
    }

    public static ArrayList getMovieFavorites(
            DashBoardActivity v) {
        return v.movieFavorites;
    }

    public static ArrayList getSeriesFavorites(
            DashBoardActivity v) {
        return v.seriesFavorites;
    }

    public static ArrayList getLiveHistory(DashBoardActivity v) {
        return v.liveHistory;
    }

    public static ArrayList getMovieHistory(DashBoardActivity v) {
        return v.movieHistory;
    }

    public static ArrayList getSeriesHistory(
            DashBoardActivity v) {
        return v.seriesHistory;
    }

    public static ArrayList getLiveDefaultPlay(
            DashBoardActivity v) {
        return v.liveDefaultPlay;
    }

    // set alarm for channel reminder event
    @SuppressLint("StaticFieldLeak")
    private void checkAndSetReminders() {
        // The try covers only building and starting the task. Exceptions thrown later inside
        // doInBackground or onPostExecute happen outside it and are not caught here.
        try {
            new BackgroundTask<Void, Void>() {
                @Override
                public Void doInBackground(Void... param) {
                    // Runs on the worker thread. It loads the reminder channels from the
                    // repository and stores them, so onPostExecute can schedule the alarms on the
                    // main thread.
                    setLiveChannels(DashBoardActivity.this,
                            AppRepository.initialize(
                                    getSelfActivity(DashBoardActivity.this)).getScLiveChannels());
                    return null;
                }

                @Override
                public void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // Scheduling is skipped when the repository returned null or an empty list.
                    if (getLiveChannels(DashBoardActivity.this) != null &&
                            !getLiveChannels(DashBoardActivity.this).isEmpty()) {
                        for (LiveChannelModelforsc reminder : (List<LiveChannelModelforsc>) getLiveChannels(DashBoardActivity.this)) {
                            // Only reminders whose status is exactly "pending" get an alarm. The
                            // match is case-sensitive, and every other status is passed over.
                            if (reminder.getChannelstatus().equals("pending")) {
                                Gson gson = new Gson();
                                // The start time becomes the alarm trigger unchanged, so it must
                                // be wall-clock milliseconds since the epoch to match RTC_WAKEUP.
                                long time = reminder.getStart_time();
                                // The whole channel model is serialised with Gson, so the service
                                // can rebuild it from the "tmp" extra.
                                String json = gson.toJson(reminder);
                                Intent intent =
                                        new Intent(getSelfActivity(DashBoardActivity.this),
                                                MyIntentService.class);
                                // The extras go into a nested Bundle under the "kkk" key rather
                                // than onto the intent itself. The receiving service must unpack
                                // that bundle to reach the reminder JSON, its id and the
                                // connection.
                                Bundle extras = new Bundle();
                                extras.putString("tmp", json);
                                extras.putLong("uid", reminder.getIds());
                                extras.putParcelable("connectionInfoModel", connectionInfo);
                                intent.putExtra("kkk", extras);
                                // The request code is the reminder id narrowed to int. Intent
                                // equality ignores extras, so distinct request codes are what keep
                                // each reminder's PendingIntent separate. Ids that match in their
                                // low 32 bits share a code: 1 and 4294967297 both give 1.
                                PendingIntent pendingIntent = PendingIntent.getService(
                                        getSelfActivity(DashBoardActivity.this), (int) reminder.getIds(),
                                        intent,
                                        0);
                                AlarmManager alarmManager = (AlarmManager)
                                        getSelfActivity(DashBoardActivity.this)
                                        .getSystemService(Context.ALARM_SERVICE);
                                // getSystemService may return null, and in that case this reminder
                                // is not scheduled and nothing is reported.
                                if (alarmManager != null) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        AppUtils.log("schedule123_alarm",
                                                String.valueOf(alarmManager));
                                    }
                                    // setExact fires at the given wall-clock time and RTC_WAKEUP
                                    // wakes the device. An alarm whose time has already passed
                                    // fires right away.
                                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
                                }
                            }
                        }
                    }
                }
            }.execute();
        } catch (Exception e) {
            Log.e("DashBoardActivity", "checknsetreminderwithalarm: catch:" + e.getMessage());
        }
    }

    /**
     * Clears the recordings for the given id off the main thread. Nothing reports back when it
     * finishes.
     */
    @SuppressLint("StaticFieldLeak")
    private void deleteRecording(long id) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... param) {
                AppRepository.initialize(getSelfActivity(DashBoardActivity.this)).clearRecordingsForConnection(id);
                return null;

            }
        }.execute();
    }

    /**
     * Starts the cloud fetch only when remote config enables it, supplies a non-empty URL, and a
     * connection with a username is present. Otherwise nothing is requested and the seven lists
     * stay empty.
     */
    private void loadCloudRecentFav() {
        // The flag must equal "true" exactly. Unlike the other remote flags here this check is
        // case-sensitive, so "TRUE" leaves cloud sync off.
        if (remoteConfig != null && remoteConfig.getCloud_recent_fav().equals("true")) {
            cloudRecentFavUrl = remoteConfig.getCloud_recent_fav_url();
            if (!(cloudRecentFavUrl == null || cloudRecentFavUrl.equals(""))
                    && connectionInfo != null && connectionInfo.getUsername() != null) {
                // Must be set before the request starts, because getRequestBody reads this field
                // into the form.
                streamType = "live";
                // The request is a POST to the configured URL with a null argument. loadCallback
                // supplies getRequestBody and receives the reply through onResponse and onSuccess.
                new HttpRequestTask(activity,
                        HttpRequestTask.REQUEST_POST, cloudRecentFavUrl,
                        null, loadCallback).execute();
            }
        }
    }

    /**
     * Reports the connection through ChannelReporter only while settings say the user is not
     * logged. This method reads that flag but does not change it.
     */
    private void showUserLogging() {
        boolean logging = MyApplication.getInstance().getSettings().isUserLogged();
        if (!logging) {
            new ChannelReporter().report(DashBoardActivity.this, connectionInfo);
        }
    }

    /**
     * Sorts the recording path into two cases. Exactly "/" counts as OTG. Any other path starting
     * with "/", such as "/storage/emulated/0/Rec", does not. A path without a leading "/" does.
     * The result goes to the plugin as "ispathotgselected".
     */
    public static boolean isPathOtgSelected() {
        boolean isPathOTGSelected;
        if (MyApplication.getInstance().getSettings().getRecordingPath().equals("/")) {
            isPathOTGSelected = true;
        } else {
            if (MyApplication.getInstance().getSettings().getRecordingPath().startsWith("/")) {
                isPathOTGSelected = false;
            } else {
                isPathOTGSelected = true;
            }
        }
        return isPathOTGSelected;
    }

    /**
     * Runs clearConnectionData and then resetConnectionProfile on one background task. Because
     * they run in that order, resetConnectionProfile gets the chosen connection after the stored
     * flags have been cleared.
     */
    @SuppressLint("StaticFieldLeak")
    private void saveConnectionInfo(final ConnectionInfoModel connection) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... param) {
                clearConnectionData(connection);
                AppRepository.initialize(getSelfActivity(DashBoardActivity.this)).resetConnectionProfile(connection);
                return null;
            }
        }.execute();
    }

    /**
     * Called on the saveConnectionInfo worker thread because it touches the repository once per
     * stored connection. It passes every stored connection to setConnectionActive with false. When
     * sub-profiles are enabled, it also passes each connection under the chosen one's parent
     * profile to setConnectionInactive with false.
     */
    private void clearConnectionData(ConnectionInfoModel connection) {
        List<ConnectionInfoModel> allCInfoModelData
                = AppRepository.initialize(activity).getConnectionsList();
        if (allCInfoModelData != null && !allCInfoModelData.isEmpty()) {
            for (ConnectionInfoModel c : allCInfoModelData) {
                AppRepository.initialize(activity).setConnectionActive(c, false);
            }
        }
        if (AppUtils.isSubProfileEnabled(MyApplication.getRemoteConfig())) {
            if (allCInfoModelData != null) {
                allCInfoModelData.clear();
            }
            // Replaces the full list with the connections under the chosen connection's parent
            // profile id.
            allCInfoModelData = AppRepository.initialize(activity).getConnectionsForProfile(connection.getParent_profile_id());
            if (allCInfoModelData != null && !allCInfoModelData.isEmpty()) {
                for (ConnectionInfoModel c : allCInfoModelData) {
                    AppRepository.initialize(activity).setConnectionInactive(c, false);
                }
            }
        }
    }

    /**
     * Relies on recordingSchedules having been set by the loadRecordingSchedules worker. Before
     * that the field is null.
     */
    private void sendAllRecordingSchedules() {
        sendRecordingSchedules(DashBoardActivity.this, recordingSchedules);
        for (int i = 0; i < recordingSchedules.size(); i++) {
        }
    }

    /**
     * Takes one of two paths. If the recording plugin is installed, its share activities receive
     * the schedule list through an explicit chooser. If not, the settings screen opens with the
     * plugin request extras.
     */
    private void sendRecordingSchedules(Context context, ArrayList<RecordingScheduleModel> list) {

        Log.e(TAG, "abc called : sentScheduleRecording: ");
        if (AppUtils.isPackageInstalled(context, AppConstants2.RECORDING_PLUGIN_PACKAGE)) {

            final List pkgAppsList = new ArrayList();

            PackageManager packManager = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            List<ResolveInfo> resInfo = packManager.queryIntentActivities(intent, 0);

            for (int i = 0; i < resInfo.size(); i++) {
                ResolveInfo ri = resInfo.get(i);
                String packageName = ri.activityInfo.packageName;
                Log.e("Package Name", packageName);

                // Matches by substring, so any activity whose package name contains the plugin
                // package name is included, and each one gets its own intent.
                if (packageName.contains(AppConstants2.RECORDING_PLUGIN_PACKAGE)) {
                    Intent newIntent = new Intent();
                    newIntent.setComponent(new ComponentName(packageName, resInfo.get(i).activityInfo
                            .name));
                    newIntent.setAction(Intent.ACTION_SEND);
                    newIntent.setType("*/*");

                    // Gson serialises the whole schedule list into one string. The plugin receives
                    // it with request type "deleteallandinsertagainandsc" inside the
                    // "deletedataandinsertagain" bundle.
                    String listString = new Gson().toJson(list);

                    Bundle b = new Bundle();
                    b.putString("recordingScheduleModellist", listString);
                    b.putString("reqtype", "deleteallandinsertagainandsc");
                    newIntent.putExtra("deletedataandinsertagain", b);
                    // Besides the schedules, the plugin receives the OTG flag, this app's package
                    // name and the recording path from settings.
                    newIntent.putExtra("ispathotgselected", isPathOtgSelected());
                    newIntent.putExtra("pkgname", context.getPackageName());
                    newIntent.putExtra("path", MyApplication.getInstance().getSettings().getRecordingPath());
                    newIntent.setPackage(packageName);
                    pkgAppsList.add(newIntent);

                }
            }
            // With no matching activity only a console line is printed and nothing is started.
            if (pkgAppsList.isEmpty()) {
                System.out.println("Do not Have Intent");
            } else {
                // The first explicit intent becomes the chooser's main target and is removed from
                // the list first, so it is not offered twice. Any other intents are added as
                // EXTRA_INITIAL_INTENTS. With a single match the extra is an empty array.
                Intent openInChooser = Intent.createChooser(
                        (Intent) pkgAppsList.remove(0),
                        "Choose app to share");
                openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        (Parcelable[]) pkgAppsList.toArray(new Parcelable[]{})
                );
                context.startActivity(openInChooser);
            }
        } else {
            // The plugin request code travels with req_tag 12, the label "Recording Plugin" and
            // the current connection.
            Intent i = new Intent(context, SettingsFragmentActivity.class);
            i.putExtra("req_name", AppConstants.REQ_RECORDING_PLUGIN);
            i.putExtra("req_tag", 12);
            i.putExtra("reqfor", "Recording Plugin");
            i.putExtra("connectionInfoModel", connectionInfo);
            context.startActivity(i);
        }
    }

    /**
     * Sets defaults only on first use. Each of the two player slots gets EMPTY_PLAYER once and its
     * flag is set, so later launches leave any player chosen since then untouched.
     */
    private void initPlayerSettings() {

        if (!MyApplication.getInstance().getSettings().isFirstPlayerSet()) {
            MyApplication.getInstance().getSettings().setFirstPlayerSet(true);
            MyApplication.getInstance().getSettings().setDefaultPlayerPackage(
                    AppConstants.EMPTY_PLAYER);
        }

        if (!MyApplication.getInstance().getSettings().isSecondPlayerSet()) {
            MyApplication.getInstance().getSettings().setSecondPlayerSet(true);
            MyApplication.getInstance().getSettings().setPlayerPackage2(
                    AppConstants.EMPTY_PLAYER);
        }
    }

    /**
     * Back shows the exit dialog instead of closing the screen directly.
     */
    @Override
    public void onBackPressed() {
        DialogHelper.showExitDialog(activity);
    }


    /**
     * Reads the connection and flags from the launching intent, shows the fragment for the active
     * theme, then starts the background work. connectionInfo is assigned first because
     * loadRecordingSchedules, loadCloudRecentFav and checkAndSetReminders all read it.
     */
    private void initDashboard() {
        remoteConfig = MyApplication.getRemoteConfig();
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        jumpToDashboard = getIntent().getBooleanExtra("isjumptodashboard", true);

        AppUtils.log("default_theme123", String.valueOf(remoteConfig.getTheme_default_layout()));


        // The user's saved theme is used only when remote config allows theme changes and settings
        // hold a selection. Otherwise the remote default layout is used. If that is null as well,
        // no fragment is shown.
        if (remoteConfig != null && remoteConfig.getTheme_change_allow() != null && remoteConfig.getTheme_change_allow().equalsIgnoreCase("true") &&
                MyApplication.getInstance().getSettings().isThemeSelected() && MyApplication.getInstance().getSettings().getSelectedTheme() != null) {
//                    theme check
            String thm = MyApplication.getInstance().getSettings().getSelectedTheme();
            // The L12 flag is recorded before the fragment is chosen. For example, "l12" sets it
            // true and leads to DashboardFragment2.
            MyApplication.getInstance().getSettings().setL12Theme(thm.equalsIgnoreCase("L12"));
            // Names are compared without regard to case. A name that matches no branch falls back
            // to layout 1, which is DashboardFragment3.
            if (thm.equalsIgnoreCase("L1")) {
                showThemeFragment(THEME_LAYOUT_1);
            } else if (thm.equalsIgnoreCase("L2")) {
                showThemeFragment(THEME_LAYOUT_2);
            } else if (thm.equalsIgnoreCase("L4")) {
                showThemeFragment(THEME_LAYOUT_4);
            } else if (thm.equalsIgnoreCase("L5")) {
                showThemeFragment(THEME_LAYOUT_5);
            } else if (thm.equalsIgnoreCase("L6")) {
                showThemeFragment(THEME_LAYOUT_6);
            } else if (thm.equalsIgnoreCase("L7")) {
                showThemeFragment(THEME_LAYOUT_7);
            } else if (thm.equalsIgnoreCase("L8")) {
                showThemeFragment(THEME_LAYOUT_8);
            } else if (thm.equalsIgnoreCase("L9")) {
                showThemeFragment(THEME_LAYOUT_9);
            } else if (thm.equalsIgnoreCase("L10")) {
                showThemeFragment(THEME_LAYOUT_10);
            } else if (thm.equalsIgnoreCase("L11")) {
                showThemeFragment(THEME_LAYOUT_11);
            } else if (thm.equalsIgnoreCase("L12")) {
                showThemeFragment(THEME_LAYOUT_12);
            } else if (thm.equalsIgnoreCase("L13")) {
                showThemeFragment(THEME_LAYOUT_13);
            } else if (thm.equalsIgnoreCase("L14")) {
                showThemeFragment(THEME_LAYOUT_14);
            } else if (thm.equalsIgnoreCase("L15")) {
                showThemeFragment(THEME_LAYOUT_15);
            } else {
                showThemeFragment(THEME_LAYOUT_1);
            }

        } else if (remoteConfig != null && remoteConfig.getTheme_default_layout() != null) {
//                    default theme
            MyApplication.getInstance().getSettings().setL12Theme(remoteConfig.getTheme_default_layout().equalsIgnoreCase("L12"));
            if (remoteConfig.getTheme_default_layout().equalsIgnoreCase("L1")) {
                showThemeFragment(THEME_LAYOUT_1);
            } else if (remoteConfig.getTheme_default_layout().equalsIgnoreCase("L2")) {
                showThemeFragment(THEME_LAYOUT_2);
            } else if (remoteConfig.getTheme_default_layout().equalsIgnoreCase("L3")) {
                showThemeFragment(THEME_LAYOUT_3);
            } else if (remoteConfig.getTheme_default_layout().equalsIgnoreCase("L4")) {
                showThemeFragment(THEME_LAYOUT_4);
            } else if (remoteConfig.getTheme_default_layout().equalsIgnoreCase("L5")) {
                showThemeFragment(THEME_LAYOUT_5);
            } else if (remoteConfig.getTheme_default_layout().equalsIgnoreCase("L6")) {
                showThemeFragment(THEME_LAYOUT_6);
            } else if (remoteConfig.getTheme_default_layout().equalsIgnoreCase("L7")) {
                showThemeFragment(THEME_LAYOUT_7);
            } else if (remoteConfig.getTheme_default_layout().equalsIgnoreCase("cirkud") || remoteConfig.getTheme_default_layout().equalsIgnoreCase("L8")) {
                showThemeFragment(THEME_LAYOUT_8);
            } else if (remoteConfig.getTheme_default_layout().equalsIgnoreCase("L9")) {
                showThemeFragment(THEME_LAYOUT_9);
            } else if (remoteConfig.getTheme_default_layout().equalsIgnoreCase("L10")) {
                showThemeFragment(THEME_LAYOUT_10);
            } else if (remoteConfig.getTheme_default_layout().equalsIgnoreCase("L11")) {
                showThemeFragment(THEME_LAYOUT_11);
            } else if (remoteConfig.getTheme_default_layout().equalsIgnoreCase("L12")) {
                showThemeFragment(THEME_LAYOUT_12);
            } else if (remoteConfig.getTheme_default_layout().equalsIgnoreCase("L13")) {
                showThemeFragment(THEME_LAYOUT_13);
            } else if (remoteConfig.getTheme_default_layout().equalsIgnoreCase("L14")) {
                showThemeFragment(THEME_LAYOUT_14);
            } else if (remoteConfig.getTheme_default_layout().equalsIgnoreCase("L15")) {
                showThemeFragment(THEME_LAYOUT_15);
            } else {
                showThemeFragment(THEME_LAYOUT_1);
            }
        }

        // Each job below is started in turn, and none of them waits for another's result.
        initPlayerSettings();

        loadRecordingSchedules();

        loadCloudRecentFav();

        checkAndSetReminders(); // set alarm for channel reminder event

        // When a connection was passed in, the data-loaded and cache-loaded flags are set to
        // false, the connection reset runs in the background, and its username is stored as the
        // current one.
        if (connectionInfo != null) {
            MyApplication.getInstance().getSettings().setDataLoaded(false);
            MyApplication.getInstance().getSettings().setCacheLoaded(false);
            saveConnectionInfo(connectionInfo);
            MyApplication.getInstance().getSettings().setCurrentUsername(connectionInfo.getUsername());
        }

        // user_logging is compared without regard to case, so "TRUE" also turns reporting on.
        if (remoteConfig != null && remoteConfig.getUser_logging() != null
                && remoteConfig.getUser_logging().equalsIgnoreCase("true")) {
            showUserLogging();
        }
    }

    /**
     * Maps a layout code to a new fragment instance. It replaces whatever is in
     * fragment_container, tagging the new fragment with its class name. A code outside 1 to 15
     * leaves currentFragment unchanged, so any previous fragment is committed again.
     */
    public void showThemeFragment(int themeLayout) {

        switch (themeLayout) {
            case THEME_LAYOUT_1:
                currentFragment = DashboardFragment3.newInstance("", "");
                break;
            case THEME_LAYOUT_2:
                currentFragment = DashboardMastermindFragment.newInstance("", "");
                break;
            case THEME_LAYOUT_3:
                currentFragment = DashboardTeqiqFragment.newInstance("", "");
                break;
            case THEME_LAYOUT_4:
                currentFragment = DashboardFourFragment.newInstance("", "");
                break;
            case THEME_LAYOUT_5:
                currentFragment = DashboardFiveFragment.newInstance("", "");
                break;
            case THEME_LAYOUT_6:
                currentFragment = DashboardSixFragment.newInstance("", "");
                break;
            case THEME_LAYOUT_7:
                currentFragment = DashboardFourFragment2.newInstance("", "");
                break;
            case THEME_LAYOUT_8:
                currentFragment = DashboardEightFragment.newInstance("", "");
                break;
            case THEME_LAYOUT_9:
                currentFragment = DashboardNineFragment.newInstance("", "");
                break;
            case THEME_LAYOUT_10:
                currentFragment = DashboardPurpleFragment2.newInstance("", "");
                break;
            case THEME_LAYOUT_11:
                currentFragment = DashboardElevenFragment.newInstance("", "");
                break;
            case THEME_LAYOUT_12:
                currentFragment = DashboardFragment2.newInstance("", "");
                break;
            case THEME_LAYOUT_13:
                currentFragment = DashboardFragment.newInstance("", "");
                break;
            case THEME_LAYOUT_14:
                currentFragment = DashboardPurpleFragment.newInstance("", "");
                break;
            case THEME_LAYOUT_15:
                currentFragment = FourteenDashboardFragment.newInstance("", "");
                break;

        }
        if (currentFragment != null) {
            // commit() is asynchronous: the fragment swap happens when the fragment manager next
            // runs its pending transactions.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
            transaction.commit();
        }

    }


    /**
     * The layout is set first because showThemeFragment needs fragment_container to exist.
     * activity is assigned before initDashboard because the helpers read it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        AppUtils.setupWindow(this);
        activity = this;

        // On API 24 and above the device checks run first. A non-zero device state or a blocked
        // device finishes the activity without any initialisation. Older versions skip the checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            if (AppUtils.checkDeviceState(activity) != 0 ||
                    Boolean.valueOf(AppUtils.isDeviceBlocked(activity))) {
                activity.finish();
            } else {
                initDashboard();
            }
        } else {
            initDashboard();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the selected ids in settings to an empty set when the screen is destroyed, so
        // they do not carry over to the next dashboard.
        MyApplication.getInstance().getSettings().setSelectedIds(new HashSet<String>());
    }

    /**
     * Loads this connection's recording schedules on an AsyncTask and prunes them. Schedules that
     * have already started have their recordings deleted, and future ones are kept in
     * recordingSchedules. The empty catch covers only creating and starting the task.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadRecordingSchedules() {
        try {

            AsyncTask<Void, String, Void> mAsyncTask = new AsyncTask<Void, String, Void>() {

                // Runs on a worker thread. A null connectionInfo leaves the list empty, because the
                // surrounding try does not cover this thread.
                @Override
                public Void doInBackground(Void... params) {
                    // The field is swapped for an empty list before the query, so the early return
                    // below still leaves a non-null list.
                    setRecordingSchedules(DashBoardActivity.this, new ArrayList<RecordingScheduleModel>());
                    ConnectionInfoModel connection = connectionInfo;
                    if (connection == null) {
                        return null;
                    }
                    // This local variable shadows the field, which is why kept entries are added
                    // through DashBoardActivity.this below.
                    List<RecordingScheduleModel> recordingSchedules =
                            AppRepository.initialize(
                                    DashBoardActivity.this).getRecordingSchedules(
                                    connection.getUid());

                    for (int i = 0; i < recordingSchedules.size(); i++) {
                        RecordingScheduleModel d = recordingSchedules.get(i);
                        // A schedule that starts before now is dropped. With now = 10000, a start
                        // of 9999 has its recordings deleted, while starts of 10000 or 10001 are
                        // kept.
                        if (d.getStartTime() < System.currentTimeMillis()) {
                            // The deletion is queued as another background task, so the loop
                            // carries on without waiting for it.
                            DashBoardActivity.deleteRecordingFor(DashBoardActivity.this, d.getUid());
                        } else {
                            DashBoardActivity.this.recordingSchedules.add(d);
                        }
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                }
            };
            // A plain AsyncTask.execute runs its work on the shared serial executor, one task at a
            // time.
            mAsyncTask.execute();

        } catch (Exception e) {
        }
    }

    /**
     * The dialog cannot be cancelled, so only stop or continue closes it. Continue dismisses it
     * first and then sends the schedules to the plugin.
     */
    private void showScheduleDialog() {
        dialog = new Dialog(this, R.style.Theme_D1NoTitleDim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_scldule);
        dialog.setCancelable(false);
        TextView btn_continue = (TextView) dialog.findViewById(R.id.btn_sc_continue);
        TextView btn_stop = (TextView) dialog.findViewById(R.id.btn_sc_stop);
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sendRecordingSchedulesFor(DashBoardActivity.this);
            }
        });
        // The window attributes are copied, set to full width and wrapped height, and centred
        // before the dialog is shown.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(dialog.getWindow().getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wlp);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // DashboardNineFragment gets the first look at key presses. The normal activity handling
        // runs only if it returns false.
        if (currentFragment != null && currentFragment instanceof DashboardNineFragment) {
            DashboardNineFragment fg = (DashboardNineFragment) currentFragment;
            if (fg.handleKeyDown(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callback for the cloud request. onResponse hands the reply to parseJson. onSuccess writes
     * whatever the lists hold at that moment into the repository. onStart and onStreamResponse do
     * nothing, and onError only logs.
     */
    private ApiCallback loadCallback = new ApiCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onStreamResponse(@Nullable InputStream is) {

        }

        @Override
        public void onResponse(String json) {
            // Parsing appends to the seven lists that onSuccess reads.
            parseJson(json);
        }

        @Override
        public void onError(String msg, int code) {
            // Errors are only logged, and the lists keep whatever they already held.
            Log.e("DashBoardActivity", "onError: called");
            Log.e("DashBoardActivity", "onError: errorcode" + code);
        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public void onSuccess() {
            // Each non-empty list gets its own AsyncTask. Connection ids arrive as strings and are
            // parsed here, so an entry whose connectionId was missing ("") throws
            // NumberFormatException. That ends the loop for that list only; the other lists still
            // run.
            if (getLiveFavorites(DashBoardActivity.this) != null && !getLiveFavorites(DashBoardActivity.this).isEmpty()) {
                new AsyncTask<String, String, String>() {

                    @Override
                    public String doInBackground(String... strings) {
                        try {
                            for (ModelfavoritefromServer d : (ArrayList<ModelfavoritefromServer>) getLiveFavorites(DashBoardActivity.this)) {
                                // Live favorites call updateLiveChannelEnabled with true for the
                                // entry's connection and stream id.
                                AppRepository.initialize(getSelfActivity(DashBoardActivity.this))
                                        .updateLiveChannelEnabled(
                                                Long.parseLong(d.getConnectionId()), d.getStreamId(), true);
                            }
                        } catch (Exception e) {
                            Log.e("DashBoardActivity", "doInBackground: catch in sucess" + e.getMessage());
                        }
                        return null;
                    }
                }.execute();
            }
            if (getMovieFavorites(DashBoardActivity.this) != null && !getMovieFavorites(DashBoardActivity.this).isEmpty()) {
                new AsyncTask<String, String, String>() {

                    @Override
                    public String doInBackground(String... strings) {
                        try {
                            for (ModelfavoritefromServer d : (ArrayList<ModelfavoritefromServer>) getMovieFavorites(DashBoardActivity.this)) {
                                // Movie favorites call updateVodFlag with true for the same
                                // connection and stream id pair.
                                AppRepository.initialize(getSelfActivity(DashBoardActivity.this))
                                        .updateVodFlag(
                                                Long.parseLong(d.getConnectionId()), d.getStreamId(), true);
                            }
                        } catch (Exception e) {
                            Log.e("DashBoardActivity", "doInBackground: catch in sucess" + e.getMessage());
                        }
                        return null;
                    }
                }.execute();
            }
            if (getSeriesFavorites(DashBoardActivity.this) != null && !getSeriesFavorites(DashBoardActivity.this).isEmpty()) {
                new AsyncTask<String, String, String>() {

                    @Override
                    public String doInBackground(String... strings) {
                        try {
                            for (ModelfavoritefromServer d : (ArrayList<ModelfavoritefromServer>) getSeriesFavorites(DashBoardActivity.this)) {
                                // Series favorites are keyed by the series id that parseJson
                                // stored, not by the stream id.
                                AppRepository.initialize(getSelfActivity(DashBoardActivity.this))
                                        .updateSeriesFlag(
                                                Long.parseLong(d.getConnectionId()), d.getSeriesId(), true);
                            }
                        } catch (Exception e) {
                            Log.e("DashBoardActivity", "doInBackground: catch in sucess" + e.getMessage());
                        }
                        return null;
                    }
                }.execute();
            }

            if (getLiveHistory(DashBoardActivity.this) != null && !getLiveHistory(DashBoardActivity.this).isEmpty()) {
                new AsyncTask<String, String, String>() {

                    @Override
                    public String doInBackground(String... strings) {
                        try {
                            for (ModelfavoritefromServer d : (ArrayList<ModelfavoritefromServer>) getLiveHistory(DashBoardActivity.this)) {
                                // Each history entry becomes a HistoryModel carrying the entry's
                                // connection id, stream id and stream type. Its time is the
                                // current time in epoch milliseconds, written as a string.
                                HistoryModel model = new HistoryModel();
                                model.setConnection_id(Long.parseLong(d.getConnectionId()));
                                model.setStream_id(d.getStreamId());
                                model.setStream_type(d.getStreamType());
                                model.setTimedate(String.valueOf(System.currentTimeMillis()));
                                // The row is inserted under the current connection's uid, read on
                                // this worker. If connectionInfo is null the call throws, and the
                                // catch ends this list.
                                AppRepository.initialize(getSelfActivity(DashBoardActivity.this))
                                        .insertHistory(
                                                connectionInfo.getUid(), model);
                            }
                        } catch (Exception e) {
                            Log.e("DashBoardActivity", "doInBackground: catch in sucess" + e.getMessage());
                        }
                        return null;
                    }
                }.execute();
            }
            if (getMovieHistory(DashBoardActivity.this) != null && !getMovieHistory(DashBoardActivity.this).isEmpty()) {
                new AsyncTask<String, String, String>() {

                    @Override
                    public String doInBackground(String... strings) {
                        try {
                            for (ModelfavoritefromServer d : (ArrayList<ModelfavoritefromServer>) getMovieHistory(DashBoardActivity.this)) {
                                // Same mapping as live history; only the source list differs.
                                HistoryModel model = new HistoryModel();
                                model.setConnection_id(Long.parseLong(d.getConnectionId()));
                                model.setStream_id(d.getStreamId());
                                model.setStream_type(d.getStreamType());
                                model.setTimedate(String.valueOf(System.currentTimeMillis()));
                                AppRepository.initialize(getSelfActivity(DashBoardActivity.this))
                                        .insertHistory(
                                                connectionInfo.getUid(), model);
                            }
                        } catch (Exception e) {
                            Log.e("DashBoardActivity", "doInBackground: catch in sucess" + e.getMessage());
                        }
                        return null;
                    }
                }.execute();
            }
            if (getSeriesHistory(DashBoardActivity.this) != null && !getSeriesHistory(DashBoardActivity.this).isEmpty()) {
                new AsyncTask<String, String, String>() {

                    @Override
                    public String doInBackground(String... strings) {
                        try {
                            // Same mapping as the other history tasks, but failures here are
                            // caught without being logged.
                            for (ModelfavoritefromServer d : (ArrayList<ModelfavoritefromServer>) getSeriesHistory(DashBoardActivity.this)) {
                                HistoryModel model = new HistoryModel();
                                model.setConnection_id(Long.parseLong(d.getConnectionId()));
                                model.setStream_id(d.getStreamId());
                                model.setStream_type(d.getStreamType());
                                model.setTimedate(String.valueOf(System.currentTimeMillis()));
                                AppRepository.initialize(getSelfActivity(DashBoardActivity.this))
                                        .insertHistory(
                                                connectionInfo.getUid(), model);
                            }
                        } catch (Exception e) {
                        }
                        return null;
                    }
                }.execute();
            }
            if (getLiveDefaultPlay(DashBoardActivity.this) != null && !getLiveDefaultPlay(DashBoardActivity.this).isEmpty()) {
                new AsyncTask<String, String, String>() {

                    @Override
                    public String doInBackground(String... strings) {
                        try {
                            // Default-play entries go to updateLiveChannelCategoryFlag with only
                            // the connection and stream id.
                            for (ModelfavoritefromServer d : (ArrayList<ModelfavoritefromServer>) getLiveDefaultPlay(DashBoardActivity.this)) {
                                AppRepository.initialize(getSelfActivity(DashBoardActivity.this))
                                        .updateLiveChannelCategoryFlag(
                                                Long.parseLong(d.getConnectionId()), d.getStreamId());
                            }
                        } catch (Exception e) {
                        }
                        return null;
                    }
                }.execute();
            } else {
                // This is logged only when the default-play list is empty; the other lists skip
                // without a message.
                Log.e("DashBoardActivity", "onSuccess: doInBackground modelsetasdefault is null");
            }
        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public RequestBody getRequestBody() {

            RequestBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("fbname", remoteConfig.getAbout_name())
                    .addFormDataPart("friendlyname", connectionInfo.getFriendly_name())
                    .addFormDataPart("url", connectionInfo.getDomain_url())
                    .addFormDataPart("user", connectionInfo.getUsername())
                    .addFormDataPart("pass", connectionInfo.getPassword())
                    .addFormDataPart("type", "favorite")
                    .addFormDataPart("stream_type", streamType)
                    .addFormDataPart("connectionId", String.valueOf(connectionInfo.getUid()))
                    .addFormDataPart("reqtype", "select")
                    .build();


            return formBody;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };


    /**
     * Parses the cloud reply into the seven lists. The expected shape is top-level "live",
     * "series" and "movie" objects. "live" holds "defaultplay", "history" and "favorite" arrays,
     * while series and movie hold "history" and "favorite". Every entry field is optional: a
     * missing string becomes "" and a missing current_time becomes 0. A single try wraps
     * everything, so a bad value stops parsing at that entry.
     */
    private void parseJson(String json) {
        try {

            JSONObject jSONObject = new JSONObject(json);
            // Live entries carry a stream_id with a section prefix, which is removed before
            // storing.
            if (jSONObject.has("live")) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("live");

                if (jSONObject2.has("defaultplay")) {
                    JSONArray defaltPlaylist = jSONObject2.getJSONArray("defaultplay");
                    int i = 0;
                    // A while loop with a manual index; the index moves on only after the entry
                    // has been appended.
                    while (i < defaltPlaylist.length()) {
                        JSONObject jSONObject1 = defaltPlaylist.getJSONObject(i);
                        Log.e(TAG, "parseJson:jSONObject1: " + jSONObject1.optString("stream_id"));
                        String fbName;
                        // The has() check turns a missing key into "". A key that is present with
                        // a JSON null value comes back from getString as the text "null".
                        if (!jSONObject1.has("fbname")) {
                            fbName = "";
                        } else {
                            fbName = jSONObject1.getString("fbname");
                        }
                        String friendlyName;
                        if (!jSONObject1.has("friendlyname")) {
                            friendlyName = "";
                        } else {
                            friendlyName = jSONObject1.getString("friendlyname");
                        }
                        String url;
                        if (!jSONObject1.has("url")) {
                            url = "";
                        } else {
                            url = jSONObject1.getString("url");
                        }
                        String user;
                        if (!jSONObject1.has("user")) {
                            user = "";
                        } else {
                            user = jSONObject1.getString("user");
                        }
                        String pass;
                        if (!jSONObject1.has("pass")) {
                            pass = "";
                        } else {
                            pass = jSONObject1.getString("pass");
                        }
                        String type;
                        if (!jSONObject1.has("type")) {
                            type = "";
                        } else {
                            type = jSONObject1.getString("type");
                        }
                        String fav;
                        if (!jSONObject1.has("fav")) {
                            fav = "";
                        } else {
                            fav = jSONObject1.getString("fav");
                        }
                        String streamType;
                        if (!jSONObject1.has("stream_type")) {
                            streamType = "";
                        } else {
                            streamType = jSONObject1.getString("stream_type");
                        }

                        String connectionId;
                        if (!jSONObject1.has("connectionId")) {
                            connectionId = "";
                        } else {
                            connectionId = jSONObject1.getString("connectionId");
                        }
                        String streamid;
                        if (!jSONObject1.has("stream_id")) {
                            streamid = "";
                        } else {
                            // replace removes every occurrence, not just a leading one.
                            // "defaultplay_42" becomes "42", and so does
                            // "defaultplay_defaultplay_42".
                            streamid = jSONObject1.getString(
                                    "stream_id").replace("defaultplay_", "");
                        }

                        long current_time;
                        if (!jSONObject1.has("current_time")) {
                            current_time = 0;
                        } else {
                            // getLong accepts a number or a numeric string. Anything else throws,
                            // which ends all remaining parsing.
                            current_time = jSONObject1.getLong("current_time");
                        }

                        // All parsed fields go into the builder. The model is appended to the
                        // default-play list, which onSuccess later sends to
                        // updateLiveChannelCategoryFlag.
                        ModelfavoritefromServer modelfavoritefromServer = new ModelfavoritefromServer.Builder()
                                .withConnectionId(connectionId)
                                .withCurrentTime(current_time)
                                .withFav(fav)
                                .withFbname(fbName)
                                .withFriendlyname(friendlyName)
                                .withPass(pass)
                                .withStreamType(streamType)
                                .withStreamId(streamid)
                                .withType(type)
                                .withUrl(url)
                                .withUser(user)
                                .build();
                        getLiveDefaultPlay(DashBoardActivity.this).add(modelfavoritefromServer);
                        i++;
                    }
                }
                // Live history strips "history_" from stream_id, so "history_7" becomes "7".
                if (jSONObject2.has("history")) {
                    JSONArray history = jSONObject2.getJSONArray("history");
                    for (int i = 0; i < history.length(); i++) {
                        JSONObject jSONObject1 = history.getJSONObject(i);
                        String fbName;
                        if (!jSONObject1.has("fbname")) {
                            fbName = "";
                        } else {
                            fbName = jSONObject1.getString("fbname");
                        }
                        String friendlyName;
                        if (!jSONObject1.has("friendlyname")) {
                            friendlyName = "";
                        } else {
                            friendlyName = jSONObject1.getString("friendlyname");
                        }
                        String url;
                        if (!jSONObject1.has("url")) {
                            url = "";
                        } else {
                            url = jSONObject1.getString("url");
                        }
                        String user;
                        if (!jSONObject1.has("user")) {
                            user = "";
                        } else {
                            user = jSONObject1.getString("user");
                        }
                        String pass;
                        if (!jSONObject1.has("pass")) {
                            pass = "";
                        } else {
                            pass = jSONObject1.getString("pass");
                        }
                        String type;
                        if (!jSONObject1.has("type")) {
                            type = "";
                        } else {
                            type = jSONObject1.getString("type");
                        }
                        String fav;
                        if (!jSONObject1.has("fav")) {
                            fav = "";
                        } else {
                            fav = jSONObject1.getString("fav");
                        }
                        String streamType;
                        if (!jSONObject1.has("stream_type")) {
                            streamType = "";
                        } else {
                            streamType = jSONObject1.getString("stream_type");
                        }

                        String connectionId;
                        if (!jSONObject1.has("connectionId")) {
                            connectionId = "";
                        } else {
                            connectionId = jSONObject1.getString("connectionId");
                        }
                        String streamid;
                        if (!jSONObject1.has("stream_id")) {
                            streamid = "";
                        } else {
                            streamid = jSONObject1.getString(
                                    "stream_id").replace("history_", "");
                        }

                        long current_time;
                        if (!jSONObject1.has("current_time")) {
                            current_time = 0;
                        } else {
                            current_time = jSONObject1.getLong("current_time");
                        }

                        ModelfavoritefromServer modelfavoritefromServer = new ModelfavoritefromServer.Builder()
                                .withConnectionId(connectionId)
                                .withCurrentTime(current_time)
                                .withFav(fav)
                                .withFbname(fbName)
                                .withFriendlyname(friendlyName)
                                .withPass(pass)
                                .withStreamType(streamType)
                                .withStreamId(streamid)
                                .withType(type)
                                .withUrl(url)
                                .withUser(user)
                                .build();
                        // Appended to liveHistory, which onSuccess turns into history rows.
                        getLiveHistory(DashBoardActivity.this).add(modelfavoritefromServer);
                    }
                }
                // Live favorites strip "favorite_" from stream_id, so "favorite_7" becomes "7".
                if (jSONObject2.has("favorite")) {
                    JSONArray favorite = jSONObject2.getJSONArray("favorite");
                    for (int i = 0; i < favorite.length(); i++) {
                        JSONObject jSONObject1 = favorite.getJSONObject(i);
                        String fbName;
                        if (!jSONObject1.has("fbname")) {
                            fbName = "";
                        } else {
                            fbName = jSONObject1.getString("fbname");
                        }
                        String friendlyName;
                        if (!jSONObject1.has("friendlyname")) {
                            friendlyName = "";
                        } else {
                            friendlyName = jSONObject1.getString("friendlyname");
                        }
                        String url;
                        if (!jSONObject1.has("url")) {
                            url = "";
                        } else {
                            url = jSONObject1.getString("url");
                        }
                        String user;
                        if (!jSONObject1.has("user")) {
                            user = "";
                        } else {
                            user = jSONObject1.getString("user");
                        }
                        String pass;
                        if (!jSONObject1.has("pass")) {
                            pass = "";
                        } else {
                            pass = jSONObject1.getString("pass");
                        }
                        String type;
                        if (!jSONObject1.has("type")) {
                            type = "";
                        } else {
                            type = jSONObject1.getString("type");
                        }
                        String fav;
                        if (!jSONObject1.has("fav")) {
                            fav = "";
                        } else {
                            fav = jSONObject1.getString("fav");
                        }
                        String streamType;
                        if (!jSONObject1.has("stream_type")) {
                            streamType = "";
                        } else {
                            streamType = jSONObject1.getString("stream_type");
                        }

                        String connectionId;
                        if (!jSONObject1.has("connectionId")) {
                            connectionId = "";
                        } else {
                            connectionId = jSONObject1.getString("connectionId");
                        }
                        String streamid;
                        if (!jSONObject1.has("stream_id")) {
                            streamid = "";
                        } else {
                            streamid = jSONObject1.getString(
                                    "stream_id").replace("favorite_", "");
                        }

                        long current_time;
                        if (!jSONObject1.has("current_time")) {
                            current_time = 0;
                        } else {
                            current_time = jSONObject1.getLong("current_time");
                        }

                        ModelfavoritefromServer modelfavoritefromServer = new ModelfavoritefromServer.Builder()
                                .withConnectionId(connectionId)
                                .withCurrentTime(current_time)
                                .withFav(fav)
                                .withFbname(fbName)
                                .withFriendlyname(friendlyName)
                                .withPass(pass)
                                .withStreamType(streamType)
                                .withStreamId(streamid)
                                .withType(type)
                                .withUrl(url)
                                .withUser(user)
                                .build();
                        // Appended to liveFavorites, which onSuccess passes to
                        // updateLiveChannelEnabled.
                        getLiveFavorites(DashBoardActivity.this).add(modelfavoritefromServer);
                    }
                }
            }

            // Series entries also carry a series_id, which onSuccess uses as the key for series
            // favorites.
            if (jSONObject.has("series")) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("series");

                if (jSONObject2.has("history")) {
                    JSONArray history = jSONObject2.getJSONArray("history");
                    for (int i = 0; i < history.length(); i++) {
                        JSONObject jSONObject1 = history.getJSONObject(i);
                        String fbName;
                        if (!jSONObject1.has("fbname")) {
                            fbName = "";
                        } else {
                            fbName = jSONObject1.getString("fbname");
                        }
                        String friendlyName;
                        if (!jSONObject1.has("friendlyname")) {
                            friendlyName = "";
                        } else {
                            friendlyName = jSONObject1.getString("friendlyname");
                        }
                        String url;
                        if (!jSONObject1.has("url")) {
                            url = "";
                        } else {
                            url = jSONObject1.getString("url");
                        }
                        String user;
                        if (!jSONObject1.has("user")) {
                            user = "";
                        } else {
                            user = jSONObject1.getString("user");
                        }
                        String pass;
                        if (!jSONObject1.has("pass")) {
                            pass = "";
                        } else {
                            pass = jSONObject1.getString("pass");
                        }
                        String type;
                        if (!jSONObject1.has("type")) {
                            type = "";
                        } else {
                            type = jSONObject1.getString("type");
                        }
                        String fav;
                        if (!jSONObject1.has("fav")) {
                            fav = "";
                        } else {
                            fav = jSONObject1.getString("fav");
                        }
                        String streamType;
                        if (!jSONObject1.has("stream_type")) {
                            streamType = "";
                        } else {
                            streamType = jSONObject1.getString("stream_type");
                        }

                        String connectionId;
                        if (!jSONObject1.has("connectionId")) {
                            connectionId = "";
                        } else {
                            connectionId = jSONObject1.getString("connectionId");
                        }

                        // In series history both series_id and stream_id lose the "history_"
                        // prefix.
                        String seriesid;
                        if (!jSONObject1.has("series_id")) {
                            seriesid = "";
                        } else {
                            seriesid = jSONObject1.getString(
                                    "series_id").replace("history_", "");
                        }

                        String streamid;
                        if (!jSONObject1.has("stream_id")) {
                            streamid = "";
                        } else {
                            streamid = jSONObject1.getString(
                                    "stream_id").replace("history_", "");
                        }

                        long current_time;
                        if (!jSONObject1.has("current_time")) {
                            current_time = 0;
                        } else {
                            current_time = jSONObject1.getLong("current_time");
                        }

                        // Unlike the live and movie builders, this one also sets the series id.
                        ModelfavoritefromServer modelfavoritefromServer = new ModelfavoritefromServer.Builder()
                                .withSeriesId(seriesid)
                                .withConnectionId(connectionId)
                                .withCurrentTime(current_time)
                                .withFav(fav)
                                .withFbname(fbName)
                                .withFriendlyname(friendlyName)
                                .withPass(pass)
                                .withStreamType(streamType)
                                .withStreamId(streamid)
                                .withType(type)
                                .withUrl(url)
                                .withUser(user)
                                .build();
                        // Appended to seriesHistory, which onSuccess inserts as history rows.
                        getSeriesHistory(DashBoardActivity.this).add(modelfavoritefromServer);
                    }
                }

                if (jSONObject2.has("favorite")) {
                    JSONArray favorite = jSONObject2.getJSONArray("favorite");
                    for (int i = 0; i < favorite.length(); i++) {
                        JSONObject jSONObject1 = favorite.getJSONObject(i);
                        String fbName;
                        if (!jSONObject1.has("fbname")) {
                            fbName = "";
                        } else {
                            fbName = jSONObject1.getString("fbname");
                        }
                        String friendlyName;
                        if (!jSONObject1.has("friendlyname")) {
                            friendlyName = "";
                        } else {
                            friendlyName = jSONObject1.getString("friendlyname");
                        }
                        String url;
                        if (!jSONObject1.has("url")) {
                            url = "";
                        } else {
                            url = jSONObject1.getString("url");
                        }
                        String user;
                        if (!jSONObject1.has("user")) {
                            user = "";
                        } else {
                            user = jSONObject1.getString("user");
                        }
                        String pass;
                        if (!jSONObject1.has("pass")) {
                            pass = "";
                        } else {
                            pass = jSONObject1.getString("pass");
                        }
                        String type;
                        if (!jSONObject1.has("type")) {
                            type = "";
                        } else {
                            type = jSONObject1.getString("type");
                        }
                        String fav;
                        if (!jSONObject1.has("fav")) {
                            fav = "";
                        } else {
                            fav = jSONObject1.getString("fav");
                        }

                        // Series favorites strip "favorite_" from series_id, so "favorite_12"
                        // becomes "12".
                        String seriesid;
                        if (!jSONObject1.has("series_id")) {
                            seriesid = "";
                        } else {
                            seriesid = jSONObject1.getString(
                                    "series_id").replace("favorite_", "");
                        }

                        String streamType;
                        if (!jSONObject1.has("stream_type")) {
                            streamType = "";
                        } else {
                            streamType = jSONObject1.getString("stream_type");
                        }

                        String connectionId;
                        if (!jSONObject1.has("connectionId")) {
                            connectionId = "";
                        } else {
                            connectionId = jSONObject1.getString("connectionId");
                        }
                        String streamid;
                        if (!jSONObject1.has("stream_id")) {
                            streamid = "";
                        } else {
                            streamid = jSONObject1.getString("stream_id");
                        }

                        long current_time;
                        if (!jSONObject1.has("current_time")) {
                            current_time = 0;
                        } else {
                            current_time = jSONObject1.getLong("current_time");
                        }

                        ModelfavoritefromServer modelfavoritefromServer = new ModelfavoritefromServer.Builder()
                                .withSeriesId(seriesid)
                                .withConnectionId(connectionId)
                                .withCurrentTime(current_time)
                                .withFav(fav)
                                .withFbname(fbName)
                                .withFriendlyname(friendlyName)
                                .withPass(pass)
                                .withStreamType(streamType)
                                .withStreamId(streamid)
                                .withType(type)
                                .withUrl(url)
                                .withUser(user)
                                .build();
                        // Appended to seriesFavorites, which onSuccess passes to updateSeriesFlag
                        // with the series id.
                        getSeriesFavorites(DashBoardActivity.this).add(modelfavoritefromServer);
                    }
                }
            }


            // The movie section follows the live history and favorite handling, without a
            // default-play array.
            if (jSONObject.has("movie")) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("movie");

                if (jSONObject2.has("history")) {
                    JSONArray history = jSONObject2.getJSONArray("history");
                    for (int i = 0; i < history.length(); i++) {
                        JSONObject jSONObject1 = history.getJSONObject(i);
                        String fbName;
                        if (!jSONObject1.has("fbname")) {
                            fbName = "";
                        } else {
                            fbName = jSONObject1.getString("fbname");
                        }
                        String friendlyName;
                        if (!jSONObject1.has("friendlyname")) {
                            friendlyName = "";
                        } else {
                            friendlyName = jSONObject1.getString("friendlyname");
                        }
                        String url;
                        if (!jSONObject1.has("url")) {
                            url = "";
                        } else {
                            url = jSONObject1.getString("url");
                        }
                        String user;
                        if (!jSONObject1.has("user")) {
                            user = "";
                        } else {
                            user = jSONObject1.getString("user");
                        }
                        String pass;
                        if (!jSONObject1.has("pass")) {
                            pass = "";
                        } else {
                            pass = jSONObject1.getString("pass");
                        }
                        String type;
                        if (!jSONObject1.has("type")) {
                            type = "";
                        } else {
                            type = jSONObject1.getString("type");
                        }
                        String fav;
                        if (!jSONObject1.has("fav")) {
                            fav = "";
                        } else {
                            fav = jSONObject1.getString("fav");
                        }
                        String streamType;
                        if (!jSONObject1.has("stream_type")) {
                            streamType = "";
                        } else {
                            streamType = jSONObject1.getString("stream_type");
                        }

                        String connectionId;
                        if (!jSONObject1.has("connectionId")) {
                            connectionId = "";
                        } else {
                            connectionId = jSONObject1.getString("connectionId");
                        }
                        String streamid;
                        if (!jSONObject1.has("stream_id")) {
                            streamid = "";
                        } else {
                            streamid = jSONObject1.getString(
                                    "stream_id").replace("history_", "");
                        }

                        long current_time;
                        if (!jSONObject1.has("current_time")) {
                            current_time = 0;
                        } else {
                            current_time = jSONObject1.getLong("current_time");
                        }

                        ModelfavoritefromServer modelfavoritefromServer = new ModelfavoritefromServer.Builder()
                                .withConnectionId(connectionId)
                                .withCurrentTime(current_time)
                                .withFav(fav)
                                .withFbname(fbName)
                                .withFriendlyname(friendlyName)
                                .withPass(pass)
                                .withStreamType(streamType)
                                .withStreamId(streamid)
                                .withType(type)
                                .withUrl(url)
                                .withUser(user)
                                .build();
                        // Appended to movieHistory, which onSuccess inserts as history rows.
                        getMovieHistory(DashBoardActivity.this).add(modelfavoritefromServer);
                    }
                }
                if (jSONObject2.has("favorite")) {
                    JSONArray favorite = jSONObject2.getJSONArray("favorite");
                    for (int i = 0; i < favorite.length(); i++) {
                        JSONObject jSONObject1 = favorite.getJSONObject(i);
                        String fbName;
                        if (!jSONObject1.has("fbname")) {
                            fbName = "";
                        } else {
                            fbName = jSONObject1.getString("fbname");
                        }
                        String friendlyName;
                        if (!jSONObject1.has("friendlyname")) {
                            friendlyName = "";
                        } else {
                            friendlyName = jSONObject1.getString("friendlyname");
                        }
                        String url;
                        if (!jSONObject1.has("url")) {
                            url = "";
                        } else {
                            url = jSONObject1.getString("url");
                        }
                        String user;
                        if (!jSONObject1.has("user")) {
                            user = "";
                        } else {
                            user = jSONObject1.getString("user");
                        }
                        String pass;
                        if (!jSONObject1.has("pass")) {
                            pass = "";
                        } else {
                            pass = jSONObject1.getString("pass");
                        }
                        String type;
                        if (!jSONObject1.has("type")) {
                            type = "";
                        } else {
                            type = jSONObject1.getString("type");
                        }
                        String fav;
                        if (!jSONObject1.has("fav")) {
                            fav = "";
                        } else {
                            fav = jSONObject1.getString("fav");
                        }
                        String streamType;
                        if (!jSONObject1.has("stream_type")) {
                            streamType = "";
                        } else {
                            streamType = jSONObject1.getString("stream_type");
                        }

                        String connectionId;
                        if (!jSONObject1.has("connectionId")) {
                            connectionId = "";
                        } else {
                            connectionId = jSONObject1.getString("connectionId");
                        }
                        String streamid;
                        if (!jSONObject1.has("stream_id")) {
                            streamid = "";
                        } else {
                            // Movie favorites strip "favorite_" from stream_id, so "favorite_5"
                            // becomes "5".
                            streamid = jSONObject1.getString("stream_id").replace("favorite_", "");
                        }

                        long current_time;
                        if (!jSONObject1.has("current_time")) {
                            current_time = 0;
                        } else {
                            current_time = jSONObject1.getLong("current_time");
                        }

                        ModelfavoritefromServer modelfavoritefromServer = new ModelfavoritefromServer.Builder()
                                .withConnectionId(connectionId)
                                .withCurrentTime(current_time)
                                .withFav(fav)
                                .withFbname(fbName)
                                .withFriendlyname(friendlyName)
                                .withPass(pass)
                                .withStreamType(streamType)
                                .withStreamId(streamid)
                                .withType(type)
                                .withUrl(url)
                                .withUser(user)
                                .build();
                        // Appended to movieFavorites, which onSuccess passes to updateVodFlag.
                        getMovieFavorites(DashBoardActivity.this).add(modelfavoritefromServer);
                    }
                }
            }

        } catch (Exception e) {
            // Any JSON or number error is logged here and ends parsing. Entries appended before
            // the failure stay in their lists.
            Log.e(TAG, "parseJson: catch" + e.getMessage());
        }
    }
}

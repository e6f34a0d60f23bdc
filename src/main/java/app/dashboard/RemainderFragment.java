/*
 * Loads scheduled channel reminders from the repository on a background task, sorts them into
 * today, tomorrow, upcoming, ongoing and past buckets, and hands those buckets with a list of
 * section markers to a ReminderSectionAdapter. onCreate captures the host activity and date
 * format, and onCreateView binds the views before setupViews sets the header and starts
 * loadReminders. loadReminders then runs splitByDate, which calls setupAdapter, on the main
 * thread. The adapter's refresh callback runs the same load again. Deleting goes from the row
 * popup to a confirm dialog, then to removeReminder, which clears the stored schedule and cancels
 * its alarm; the static deleteRecording removes recording files from either a local path or a
 * document tree.
 */
package app.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.RemainderListActivity;
import com.dorvobex.iptv.player.models.BaseFakeModel;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.LiveChannelModelforsc;
import com.dorvobex.iptv.player.models.RecordingModel;
import com.dorvobex.iptv.player.services.MyIntentService;
import com.dorvobex.iptv.player.views.PageHeaderView;

import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.adapters.PopupListAdapter;
import app.adapters.ReminderSectionAdapter;
import app.data.AppRepository;
import app.common.AppUtils;
import app.ui.DialogHelper;
import app.ui.PermissionChecker;
import app.ui.UpdateCallbacks;
import app.task.BackgroundTask;

public class RemainderFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "RecordingFragment";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Replaced by every setupAdapter call, so each reload swaps in a new adapter rather than
     * updating the old one.
     */
    public ReminderSectionAdapter remainderAdapter;
    private String mParam1;
    private String mParam2;
    /**
     * Host activity cast in onCreate; repository, dialog, popup and alarm calls all use it as
     * their Context, so the fragment must be hosted by RemainderListActivity.
     */
    private RemainderListActivity activity;
    /**
     * Written on the background thread in loadReminders and read on the main thread in
     * splitByDate, which runs only after the fetch finishes.
     */
    private List<LiveChannelModelforsc> reminders;
    private PageHeaderView headerView;
    private RecyclerView recyclerCategory;
    private ProgressBar progressBar;
    private TextView categoryNameText;
    private TextView noDataText;
    private PopupWindow popupWindow;
    /**
     * Taken from AppUtils in onCreate; a start time matches today or tomorrow only when this
     * format renders it the same way as the "dd-MMM-yyyy" formatter in splitByDate.
     */
    private SimpleDateFormat dateFormat;
    private ArrayList<BaseModel> items;
    private ReminderSectionAdapter adapter;
    private int selectedIndex;

    /**
     * Section marker list rebuilt by each split and passed to the adapter together with the five
     * buckets.
     */
    private ArrayList<BaseFakeModel> fakeModels;
    /**
     * Each bucket is replaced with a new list on every split, so the adapter built afterward holds
     * the new instances.
     */
    private List<LiveChannelModelforsc> todayList;
    private List<LiveChannelModelforsc> tomorrowList;
    private List<LiveChannelModelforsc> upcomingList;
    private List<LiveChannelModelforsc> pastList;
    private List<LiveChannelModelforsc> ongoingList;

    /**
     * Must run after bindViews, because setHeader dereferences headerView; the reminder list then
     * fills in asynchronously.
     */
    private void setupViews() {
        setHeader();
        loadReminders();
    }

    private void bindViews(View rootView) {
        headerView = rootView.findViewById(R.id.header_view);
        recyclerCategory = rootView.findViewById(R.id.recycler_category);
        categoryNameText = rootView.findViewById(R.id.text_category_name);
        noDataText = rootView.findViewById(R.id.text_no_data);
        progressBar = rootView.findViewById(R.id.progressBar);
    }

    /**
     * Picks the delete route from the configured recording path. If the path's absolute form
     * contains "emulated" and exists, it is treated as local storage and the recording's own file
     * path is deleted. Any other path is parsed as a tree URI, and the child whose name is the
     * recording's file name is deleted through DocumentFile. With no configured path it falls back
     * to the recording's file path. The result is true only when a delete call reports success.
     */
    public static boolean deleteRecording(Context context, RecordingModel recording) {
        String externalUrl = MyApplication.getInstance().getSettings().getRecordingPath();
        Log.e(TAG, "del: external_url" + externalUrl);
        if (externalUrl != null) {
            File file1 = new File(externalUrl);
            // A local path is deleted directly, anything else is treated as a document tree
            if (file1.getAbsolutePath().contains("emulated") && file1.exists()) {
                // Inside the local branch, a null recording, null path or missing file falls
                // through to the final false.
                if (recording != null && recording.getFilePath() != null) {
                    File file = new File(recording.getFilePath());
                    if (file.exists()) {
                        return file.delete();
                    }
                }
            } else {
                DocumentFile fileUri = DocumentFile.fromTreeUri(context, Uri.parse(externalUrl));
                // A null tree skips straight to the final false.
                if (fileUri != null) {
                    Log.e(TAG, "delete: 1");
                    // Any exception is caught and reported as false, including a null recording or
                    // findFile returning null when no child has that name.
                    try {
                        Log.e(TAG, "delete: 2");
                        DocumentFile file = fileUri.findFile(recording.getFileName());
                        Log.e(TAG, "delete: 3");
                        return file.delete();
                    } catch (Exception e) {
                        Log.e(TAG, "delete: 4");
                        return false;
                    }
                }
            }
            Log.e(TAG, "delete: 5");
        } else if (recording != null && recording.getFilePath() != null) {
            File file = new File(recording.getFilePath());
            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * Runs when the confirm dialog's show listener fires. It removes the entry at index from the
     * given bucket and the stored schedule, then sets the list or empty-state visibility from that
     * one bucket's remaining size.
     */
    private void showDeleteDialog(String file, List<LiveChannelModelforsc> reminderList, int index) {
        DialogHelper.showConfirmDeleteDialog(activity, file, new UpdateCallbacks.ShowListener() {
            @Override
            public void onShow(Dialog dialog) {
                // Read before the removal, so removeReminder still gets the entry after the list
                // shifts.
                LiveChannelModelforsc reminder = reminderList.get(index);
                if (adapter != null) {
                    reminderList.remove(index);
                    adapter.notifyDataSetChanged();
                }
                removeReminder(reminder);
                // Visibility depends only on the passed bucket, not on the other sections.
                if (reminderList.size() > 0) {
                    recyclerCategory.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                } else {
                    recyclerCategory.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                    noDataText.setText(activity.getString(R.string.str_error_no_remainder_found));
                    noDataText.requestFocus();
                }
            }
        });
    }

    /**
     * Deletes the file at the recording's path and returns false for a null recording, a null path
     * or a missing file.
     */
    private boolean deleteFile(RecordingModel recording) {
        if (recording != null && recording.getFilePath() != null) {
            File file = new File(recording.getFilePath());
            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * Clears repository recordings for the id off the main thread; there is no completion step, so
     * callers get no result.
     */
    @SuppressLint("StaticFieldLeak")
    private void deleteReminder(long reminderId) {
        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                AppRepository.initialize(activity).clearRecordingsForConnection(reminderId);
                return null;
            }
        }.execute();
    }

    /**
     * Fetches the scheduled channels into reminders on a background thread, then splits and
     * rebinds them on the main thread. The adapter's refresh callback also calls this, so every
     * refresh rebuilds the whole list.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadReminders() {
        new BackgroundTask<Void, Void>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public Void doInBackground(Void... voids) {
                reminders = AppRepository.initialize(activity).getScLiveChannels();
                Log.e(TAG, "doInBackground: ArrayList:" + reminders.size());
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {

                super.onPostExecute(aVoid);
                // Runs after doInBackground has finished, so splitByDate sees the freshly fetched
                // reminders.
                splitByDate();
            }

        }.execute();
    }

    /**
     * Stores both strings in the arguments bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static RemainderFragment newInstance(String param1, String param2) {
        RemainderFragment fragment = new RemainderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void onItemBound(List<LiveChannelModelforsc> channels, RecyclerView.ViewHolder holder, int position) {
    }


    /**
     * Closes any open popup, then shows a focusable one offering Delete and Close for the reminder
     * at position. Delete opens the confirm dialog, and either choice dismisses the popup.
     */
    private void showPopup(View anchorView, List<LiveChannelModelforsc> reminders, int position) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_popup, null);
        RecyclerView recyclerPopup = popupView.findViewById(R.id.recycler_popup);
        recyclerPopup.setLayoutManager(new LinearLayoutManager(activity));
        // The width comes from a dimension resource and the height wraps the option list; the true
        // flag makes the window focusable so it takes key input.
        popupWindow = new PopupWindow(popupView, (int) activity.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final LiveChannelModelforsc reminder = reminders.get(position);
        final ArrayList<String> options = new ArrayList<>();
        options.add(activity.getString(R.string.str_delete));
        options.add(activity.getString(R.string.popup_close));
        recyclerPopup.setAdapter(new PopupListAdapter(activity, options, new PopupListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(PopupListAdapter.ItemViewHolder holder, final int which) {
                // The option is matched by its displayed text, so the check follows whichever
                // localized string is in use.
                if (options.get(which).equals(activity.getString(R.string.str_delete))) {
                    showDeleteDialog("", reminders, position);
                }
                popupWindow.dismiss();
            }
        }));
        if (popupWindow != null && anchorView != null) {
            // Drops down from the anchor, shifted right by half its width and up by its full
            // height so it overlaps the row; a 200x60 row gives offsets (100, -60).
            popupWindow.showAsDropDown(anchorView, anchorView.getWidth() / 2, -anchorView.getHeight());
        }
    }

    private void onRecordingSelected(RecordingModel recordingModel) {
    }


    /**
     * Deletes the stored schedule by uid in the background. On the main thread it then cancels the
     * alarm registered under the reminder's ids and shows a toast.
     */
    @SuppressLint("StaticFieldLeak")
    private void removeReminder(LiveChannelModelforsc reminder) {
        if (reminder != null) {
            new BackgroundTask<Void, Void>() {

                @Override
                public Void doInBackground(Void... voids) {
                    AppRepository.initialize(activity).clearRecordingSchedules(reminder.getUid());
                    return null;
                }

                @Override
                public void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                    Intent intent1 = new Intent(activity, MyIntentService.class);
                    // Cancelling needs a PendingIntent equal to the scheduled one: the same
                    // service class and request code, with extras not counted. Casting the long
                    // ids to int keeps only its low 32 bits.
                    PendingIntent recordPendingIntent = PendingIntent.getService(activity, (int) reminder.getIds(), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                    if (recordPendingIntent != null) {
                        alarmManager.cancel(recordPendingIntent);
                    }
                    Toast.makeText(activity, "Reminder Removed Successfully", Toast.LENGTH_SHORT).show();
                }
            }.execute();
        }
    }

    /**
     * Sets the reminder title and hides the header's helper, pre-title, search and menu controls.
     */
    private void setHeader() {
        headerView.titleText.setText(activity.getString(R.string.str_dashboard_remainder));
        headerView.helperView.setVisibility(View.GONE);
        headerView.preTitleText.setVisibility(View.GONE);
        headerView.searchIcon.setVisibility(View.GONE);
        headerView.menuIcon.setVisibility(View.GONE);
    }


    /**
     * Assigns each reminder to exactly one bucket. A start after now goes to today, tomorrow or
     * upcoming by comparing formatted day labels. Otherwise the reminder is ongoing when now lies
     * between its start and end, and past if not. Any exception abandons the split and leaves the
     * previous adapter showing.
     */
    private void splitByDate() {
        if (reminders != null) {
            try {

                // Clearing empties the lists the previous adapter still holds before they are
                // replaced below.
                if (todayList != null && !todayList.isEmpty()) {
                    todayList.clear();
                }

                if (tomorrowList != null && !tomorrowList.isEmpty()) {
                    tomorrowList.clear();
                }

                if (upcomingList != null && !upcomingList.isEmpty()) {
                    upcomingList.clear();
                }

                if (pastList != null && !pastList.isEmpty()) {
                    pastList.clear();
                }

                if (ongoingList != null && !ongoingList.isEmpty()) {
                    ongoingList.clear();
                }


                todayList = new ArrayList<>();
                tomorrowList = new ArrayList<>();
                upcomingList = new ArrayList<>();
                pastList = new ArrayList<>();
                ongoingList = new ArrayList<>();


                for (LiveChannelModelforsc model : reminders) {
                    // Day label of the reminder's start, compared below against today's and
                    // tomorrow's labels.
                    String currentDate = dateFormat.format(model.getStart_time());

                    // Today and tomorrow come from the device clock and are rendered in the
                    // configured time zone, so a start at 01:00 on the next calendar day in that
                    // zone lands in tomorrow even when it is only minutes away.
                    Calendar currentCalendar = Calendar.getInstance();
                    Calendar tomorrowCalendar = Calendar.getInstance();
                    tomorrowCalendar.add(Calendar.DATE, 1);

                    SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                    format.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getSettings().getTimeZone()));
                    format.format(currentCalendar.getTime());

                    String str_currentDate = format.format(currentCalendar.getTime());
                    String str_tomorrowDate = format.format(tomorrowCalendar.getTime());


                    // Only starts strictly after now count as future; a start equal to now goes on
                    // to the ongoing and past checks.
                    if (model.getStart_time() > System.currentTimeMillis()) {
                        if (str_currentDate.equals(currentDate)) {
                            Log.e(TAG, "splitdatabydate: matched today");
                            todayList.add(model);
                        } else {
                            if (str_tomorrowDate.equals(currentDate)) {
                                tomorrowList.add(model);
                                Log.e(TAG, "splitdatabydate: matched tomorrow");
                            } else {
                                upcomingList.add(model);
                                Log.e(TAG, "splitdatabydate: not matched  ");
                            }
                        }
                    } else if (app.common.AppUtils.isBetween(System.currentTimeMillis(), model.getStart_time(), model.getEnd_time()))
                        ongoingList.add(model);
                    else pastList.add(model);
                }

                // Section markers passed to the adapter
                fakeModels = new ArrayList<>();
                // Fixed marker codes go to the adapter alongside the buckets; the 102 marker is
                // added only when upcomingList has entries, so with no upcoming reminders four
                // markers are passed.
                fakeModels.add(new BaseFakeModel(99));
                fakeModels.add(new BaseFakeModel(100));
                fakeModels.add(new BaseFakeModel(101));
                if (upcomingList != null && !upcomingList.isEmpty()) {
                    fakeModels.add(new BaseFakeModel(102));
                }
                fakeModels.add(new BaseFakeModel(103));

                // Reached only when every reminder was classified; an exception from any reminder
                // skips the rebind.
                setupAdapter();

            } catch (Exception obj) {
                Log.e(TAG, "setad: catch:" + obj.getMessage());
            }
        }
    }

    /**
     * Shows the list even when every bucket is empty. It builds a new adapter from the host's
     * connectionInfo, the markers and the five buckets, with a refresh callback that reloads from
     * the repository.
     */
    private void setupAdapter() {
        recyclerCategory.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);
        remainderAdapter = new ReminderSectionAdapter(activity.connectionInfo, fakeModels, pastList, upcomingList, todayList, tomorrowList, ongoingList, getContext(), new ReminderSectionAdapter.RefreshListener() {

            @Override
            public void onRefresh() {
                loadReminders();
            }
        });
        recyclerCategory.setLayoutManager(new LinearLayoutManager(activity));
        recyclerCategory.setNestedScrollingEnabled(true);
        recyclerCategory.setAdapter(remainderAdapter);
        remainderAdapter.notifyDataSetChanged();
    }


    /**
     * The host must be a RemainderListActivity or the cast throws; the date format has to be ready
     * here because onCreateView starts the load that splitByDate depends on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (RemainderListActivity) getActivity();
        dateFormat = AppUtils.getDateFormat(activity);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_remainderlist, container, false);
        // bindViews must come first, because setupViews and the later split touch the bound views.
        bindViews(rootView);
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A denial closes the host activity, and a grant leaves the screen as it is.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        {
            PermissionChecker.with(activity).onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionChecker.ResultListener() {
                @Override
                public void onDenied() {
                    activity.finish();
                }

                @Override
                public void onGranted() {
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Always returns false, so key events go on to default handling whatever branch runs.
     */
    public boolean onKey(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (activity.getCurrentFocus() != null) {
                        if (activity.getCurrentFocus().getId() == R.id.frame_recording) {
                            if (selectedIndex == 0) {
                            }
                        }
                    }
                    break;
            }
        }
        return false;
    }

}

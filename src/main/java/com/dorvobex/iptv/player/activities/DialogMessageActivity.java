/*
 * Shows one of two dialogs built from data in the launching Intent: a plain notification with an
 * optional image, or a programme reminder that offers record, watch or dismiss. onCreate applies
 * the locale and calls readIntentData, which decodes the JSON extras with Gson and picks the
 * dialog. Each reminder button writes the user's choice against the uid row off the main thread
 * and then closes the activity. Recording goes through scheduleRecording, which starts a recording
 * now or saves a schedule entry, depending on whether the programme has already begun. The
 * activity only hosts the dialog: closing the dialog, pressing back or stopping the activity each
 * finish it.
 */
package com.dorvobex.iptv.player.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import com.apps.scripts.v9.R;
import com.google.gson.Gson;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelModelforsc;
import com.dorvobex.iptv.player.models.ModelNotifications;
import com.dorvobex.iptv.player.models.RecordingScheduleModel;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.request.RequestOptions;
import app.dashboard.LiveEpgFragment;
import app.common.LocaleHelper;
import app.data.AppRepository;
import app.common.AppUtils;
import app.ui.DialogHelper;
import app.task.BackgroundTask;

public class DialogMessageActivity extends AppCompatActivity {
    private static final String TAG = DialogMessageActivity.class.getSimpleName();
    /**
     * The dialog currently on screen, of either kind. onStop and onKeyDown dismiss it when it is
     * non-null.
     */
    public Dialog dialog;
    public ModelNotifications notification;
    private ConnectionInfoModel connectionInfo;
    public LiveChannelModelforsc liveChannel;
    public VideoView videoView;
    private SimpleDateFormat dateFormat;
    /**
     * Row id of the stored reminder whose status gets updated. The value -1 means there is no row
     * to update, either because the extra was absent or because a status has already been written,
     * so later handlers skip the write.
     */
    private long uid = -1;
    public Context context;

    /**
     * Records the channel's programme. The stream URL is the stream id itself when it contains
     * "http"; otherwise AppUtils.buildStreamUrl builds a live "ts" URL from the connection passed
     * in the Intent.
     */
    private void scheduleRecording(LiveChannelModelforsc liveChannel, ConnectionInfoModel connectionInfo) {
        String streamUrl = "";
        if (liveChannel != null) {
            if (liveChannel.getStream_id().contains("http")) {
                streamUrl = liveChannel.getStream_id();
            } else
                streamUrl = AppUtils.buildStreamUrl(this, this.connectionInfo, "live", liveChannel.getStream_id(), "ts");
        }
        long startTime;

        boolean isCurrentProgramme = false;

        // A programme that has already started is recorded right away, a future one is scheduled.
        if (liveChannel.getStart_time() < System.currentTimeMillis()) {
            // A running programme is recorded from now, so the duration below covers only the part
            // still to air.
            startTime = System.currentTimeMillis();
            isCurrentProgramme = true;
        } else
            startTime = liveChannel.getStart_time();

        if (isCurrentProgramme) {
            long endTime = liveChannel.getEnd_time();
            long durationInMilli = endTime - startTime;
            app.common.AppUtils.log("schedule123_startTime", String.valueOf(startTime));
            app.common.AppUtils.log("schedule123_endTime", String.valueOf(endTime));
            app.common.AppUtils.log("schedule123_durationInMilli", String.valueOf(durationInMilli));
            // Whole minutes, truncated. An end 45 min 30 s away is 2,730,000 ms, which gives 45.
            long durat = durationInMilli / 1000 / 60;

            // The file name is the trimmed title passed through AppUtils.toFileName. Recording
            // starts at once and reports to DialogHelper.recordingListener.
            DialogHelper.startRecording(this, AppUtils.toFileName(liveChannel.getProgramme_title().trim()), streamUrl, (int) durat, connectionInfo, DialogHelper.recordingListener);

        } else {
            // The pattern ddMMyyyyHHmm yields a 12-digit stamp, so schedule entries for the same
            // show at different slots get distinct file names.
            String formatedstarttime = String.format("%s", getTimestampFormat().format(startTime));
            // Each run of characters other than letters, digits, '&' and '.' becomes one
            // underscore, so "News at 10: Live" becomes "News_at_10_Live".
            String name = liveChannel.getProgramme_title().trim().replaceAll("[^a-zA-Z0-9&.]+", "_");
            name = name + "_" + formatedstarttime + ".mp4";
            RecordingScheduleModel recordingScheduleModel = new RecordingScheduleModel();
            SimpleDateFormat sdfdate = AppUtils.getTimeFormat(this);

            Log.e(TAG, "onPostExecute: before time:" + sdfdate.format(liveChannel.getEnd_time()));
            Log.e(TAG, "onPostExecute: after time:" + sdfdate.format(LiveEpgFragment.subtractOneMinute(liveChannel.getEnd_time())));

            // The entry holds the connection uid, the file name, the channel, the start time, the
            // end time, the URL, the recording folder from app settings and this package name.
            recordingScheduleModel.setConnection_id(this.connectionInfo.getUid());
            recordingScheduleModel.setShowName(name);
            recordingScheduleModel.setChannelName(liveChannel.getName());
            recordingScheduleModel.setStartTime(startTime);
            // The stored end is the programme end passed through
            // LiveEpgFragment.subtractOneMinute, the same value logged just above.
            long endTimePlus = LiveEpgFragment.subtractOneMinute(liveChannel.getEnd_time());
            recordingScheduleModel.setEndTime(endTimePlus);
            recordingScheduleModel.setUrl(streamUrl);
            String recordpath = MyApplication.getInstance().getSettings().getRecordingPath();
            recordingScheduleModel.setRecordpath(recordpath);
            recordingScheduleModel.setPkgname(MyApplication.getAppContext().getPackageName());
            // New entries carry the pending-status string from resources.
            recordingScheduleModel.setStatus(getString(R.string.recording_panding));
            AppUtils.saveRecordingSchedule(this, recordingScheduleModel, this.connectionInfo, DialogHelper.recordingListener);
            Toast.makeText(this, "Add to schedule recording successfully.", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onBackPressed() {
        Log.e(TAG, "onBackPressed: app");
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // applyLocale runs before readIntentData, so any configuration it sets is already in place
        // when the dialog texts are loaded.
        LocaleHelper.applyLocale(this);
        readIntentData();

    }

    /**
     * Returns a new formatter on each call because SimpleDateFormat is not thread-safe. It formats
     * in the device's default time zone.
     */
    public static SimpleDateFormat getTimestampFormat() {
        return new SimpleDateFormat("ddMMyyyyHHmm", Locale.US);
    }

    /**
     * Reads the Intent extras and chooses the dialog. The extras are "connectionInfoModel" (a
     * Parcelable), "uid", "noti" (ModelNotifications as JSON) and "liveChannelModelforscstr" (the
     * channel as JSON).
     */
    private void readIntentData() {

        Log.e(TAG, "getIntentdata: ");
        Intent intent = getIntent();
        connectionInfo = intent.getParcelableExtra("connectionInfoModel");
        // Becomes -1 when the extra is absent, which turns off every status write.
        uid = intent.getLongExtra("uid", -1l);
        Log.e(TAG, "getIntentdata:uid: " + uid);
        Gson gson = new Gson();
        String connection = intent.getStringExtra("noti");
        String liveChannelModelforsc = intent.getStringExtra("liveChannelModelforscstr");
        // Gson returns null for a null string, so a missing extra leaves notification or
        // liveChannel null.
        notification = gson.fromJson(connection, ModelNotifications.class);
        liveChannel = gson.fromJson(liveChannelModelforsc, LiveChannelModelforsc.class);
        Log.e(TAG, "getIntentdata: liveChannelModelforsc" + liveChannel);
        // Shows nothing when there is no notification, or when a reminder comes without channel
        // data.
        if (notification != null) {
            if (!notification.isIsreminder()) {
                showNotificationDialog();
            } else if (liveChannel != null) {
                Log.e(TAG, "getIntentdata: 1");
                // Any exception while building the reminder dialog is logged and dropped, which
                // leaves the activity without a dialog.
                try {
                    showReminderDialog(liveChannel);
                }catch (Exception e){
                    Log.e(TAG, "getIntentdata: ctach"+e.getMessage() );
                }
            }
        }
    }

    /**
     * Builds the reminder dialog: programme times, minutes left, description, title, channel logo
     * and three buttons. Every button and the dialog's back key first write a status for uid, then
     * close the activity.
     */
    private void showReminderDialog(LiveChannelModelforsc liveChannelModelforsc) {

        dateFormat = AppUtils.getTimeFormat(this);
        // Times are shown in the zone chosen in app settings, not in the device zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getSettings().getTimeZone()));

        // Back on the dialog counts as a dismissal and stores "dismissed".
        dialog = new Dialog(this, R.style.Theme_D1NoTitleDim) {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onBackPressed() {
                // Store the user's answer to the reminder off the main thread.
                if (uid != -1) {
                    new BackgroundTask<Void, Void>() {
                        @Override
                        public Void doInBackground(Void... voids) {
                            AppRepository.initialize(DialogMessageActivity.this).updateReminderStatus(uid, "dismissed");
                            // uid is cleared after the write so that no second status is stored
                            // for the same reminder.
                            uid = -1;
                            return null;
                        }
                    }.execute();
                }
                Log.e(TAG, "onBackPressed: showpopupforreminder");
                super.onBackPressed();
                // Finishing here also closes the host activity, which has no content of its own.
                finish();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_remainder);
        dialog.setCancelable(true);
        TextView live_classic_title = (TextView) dialog.findViewById(R.id.txtTitle);
        TextView live_classic_channel_name = (TextView) dialog.findViewById(R.id.live_classic_channel_name);
        TextView live_classic_current_epg_name = (TextView) dialog.findViewById(R.id.live_classic_current_epg_name);
        final TextView live_classic_current_epg_time = (TextView) dialog.findViewById(R.id.live_classic_current_epg_time);
        final TextView live_remaining_programme_time = (TextView) dialog.findViewById(R.id.live_remaining_programme_time);
        final TextView live_classic_current_epg_description = dialog.findViewById(R.id.live_classic_current_epg_description);
        ProgressBar live_classic_epg_progress = (ProgressBar) dialog.findViewById(R.id.live_classic_epg_progress);
        live_classic_epg_progress.setVisibility(View.GONE);
        ImageView live_full_channel_logo = (ImageView) dialog.findViewById(R.id.live_full_channel_logo);


        // Shows "start - end" in the settings time zone.
        live_classic_current_epg_time.setText(String.format("%s - %s", dateFormat.format(liveChannelModelforsc.getStart_time()), dateFormat.format(liveChannelModelforsc.getEnd_time())));

        // Now minus end is negative before the programme ends, and stripping the '-' gives the
        // absolute value. An end 90 minutes ahead therefore reads "90 min ". toMinutes truncates
        // toward zero.
        long diff2 = System.currentTimeMillis() - liveChannelModelforsc.getEnd_time();
        live_remaining_programme_time.setText(String.format("%d min ", TimeUnit.MILLISECONDS.toMinutes(diff2)).replace("-",""));

        // The description shows only when it is non-empty, on one line. setSelected(true) lets a
        // marquee ellipsize scroll, if the layout sets one.
        if (!TextUtils.isEmpty(liveChannelModelforsc.getProgramme_desc())) {
            live_classic_current_epg_description.setVisibility(View.VISIBLE);
            String desc = liveChannelModelforsc.getProgramme_desc();
            live_classic_current_epg_description.setSelected(true);
            live_classic_current_epg_description.setMaxLines(1);
            live_classic_current_epg_description.setText(desc);
        } else {
            live_classic_current_epg_description.setVisibility(View.GONE);
        }

        live_classic_title.setText(String.format("%s Reminds You", getResources().getString(R.string.app_name)));
        live_classic_channel_name.setText(liveChannelModelforsc.getName());
        // A null or empty title shows as blank text.
        if (liveChannelModelforsc.getProgramme_title() == null || liveChannelModelforsc.getProgramme_title().isEmpty()) {
            live_classic_current_epg_name.setText("");
        } else {
            live_classic_current_epg_name.setText(liveChannelModelforsc.getProgramme_title());
        }


        // The same TV icon shows while the logo loads and when loading fails.
        com.bumptech.glide.request.BaseRequestOptions<RequestOptions> svgPlaceholderDrawable = new RequestOptions();
        svgPlaceholderDrawable.placeholder(R.drawable.ic_smart_tv_svg);
        svgPlaceholderDrawable.error(R.drawable.ic_smart_tv_svg);
        com.bumptech.glide.Glide.with(this)
                .load(liveChannelModelforsc.getStream_icon())
                .apply(svgPlaceholderDrawable)
                .into(live_full_channel_logo);

        final CardView btnreord = dialog.findViewById(R.id.cv_recordnow);
        final CardView btnOpen = dialog.findViewById(R.id.cv_openshow);
        // Open gets the first focus, so a remote's OK key picks watch by default.
        btnOpen.requestFocus();
        final CardView btndismiss = dialog.findViewById(R.id.cv_dismiss);


        // Stores "recordnow", then records through scheduleProgramme when a connection was passed;
        // without one it shows an error toast. It closes in both cases.
        btnreord.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View view) {
                if (uid != -1) {
                    new BackgroundTask<Void, Void>() {
                        @Override
                        public Void doInBackground(Void... voids) {
                            AppRepository.initialize(DialogMessageActivity.this).updateReminderStatus(uid, "recordnow");
                            uid = -1;
                            return null;
                        }
                    }.execute();
                }
                if (getConnectionInfo(DialogMessageActivity.this) != null) {
                    scheduleProgramme(DialogMessageActivity.this, liveChannelModelforsc, getConnectionInfo(DialogMessageActivity.this));
                } else {
                    Toast.makeText(DialogMessageActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                finish();
            }
        });
        // Stores "watched" and opens RemainderTVActivity full-screen on the reminder's channel. It
        // passes the connection and the group "all".
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View view) {
                if (uid != -1) {
                    new BackgroundTask<Void, Void>() {
                        @Override
                        public Void doInBackground(Void... voids) {
                            AppRepository.initialize(DialogMessageActivity.this).updateReminderStatus(uid, "watched");
                            uid = -1;
                            return null;
                        }
                    }.execute();
                }
                Intent intent = new Intent(DialogMessageActivity.this, RemainderTVActivity.class);
                intent.putExtra("connectionInfoModel", getConnectionInfo(DialogMessageActivity.this));
                intent.putExtra("currentlySelectedGroupName", "all");
                intent.putExtra("media_type", "live_fullscreen");
                intent.putExtra("currentPlayingChannel", liveChannelModelforsc);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });

        // Stores "dismissed" and closes without any recording or playback.
        btndismiss.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View view) {
                if (uid != -1) {
                    Log.e(TAG, "onClick: reminder dismissed 1: uid:" + uid);
                    new BackgroundTask<Void, Void>() {
                        @Override
                        public Void doInBackground(Void... voids) {
                            AppRepository.initialize(DialogMessageActivity.this).updateReminderStatus(uid, "dismissed");
                            uid = -1;
                            return null;
                        }
                    }.execute();
                }
                dialog.dismiss();
                finish();
            }
        });

        // Starts from the dialog window's current attributes so that the theme's settings remain,
        // then stretches the dialog to full width with content height and centres it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * Shows the notification's title and message. When isimage is the string "true", it also shows
     * the image loaded from its URL. The single card button closes both the dialog and the
     * activity.
     */
    private void showNotificationDialog() {

        dialog = new Dialog(this, R.style.Theme_D1NoTitleDim) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                finish();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_notification);


        dialog.setCancelable(true);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        TextView txtDes = (TextView) dialog.findViewById(R.id.txtDes);
        VideoView videoview = (VideoView) dialog.findViewById(R.id.dialog_vdoplayer);
        txtTitle.setText(notification.getTitle());
        txtDes.setText(notification.getMsg());
        ImageView img_dialog = (ImageView) dialog.findViewById(R.id.img_dialog);
        // Videos are not played here, the player always stays hidden.
        if (notification.getIsvideo().equals("true") && !notification.getVdo_url().equals("")) {
            videoview.setVisibility(View.GONE);
        }
        videoview.setVisibility(View.GONE);
        if (notification.getIsimage().equals("true")) {
            com.bumptech.glide.Glide.with(this).load(notification.getImgUrl()).into(img_dialog);
            img_dialog.setVisibility(View.VISIBLE);
        } else {
            img_dialog.setVisibility(View.GONE);
        }

        // Stops the video view if it is playing before closing.
        CardView cardview = dialog.findViewById(R.id.cardUpdate);
        cardview.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if (videoview.isPlaying()) {
                    videoview.stopPlayback();
                }
                dialog.dismiss();
                finish();
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * Returns the connection read from the Intent, which may be null. Callers check it before
     * recording.
     */
    public static ConnectionInfoModel getConnectionInfo(DialogMessageActivity dialogMessageActivity) {
        return dialogMessageActivity.connectionInfo;
    }

    /**
     * Runs scheduleRecording on the given activity.
     */
    public static void scheduleProgramme(DialogMessageActivity dialogMessageActivity, LiveChannelModelforsc currentPlayingChannel, ConnectionInfoModel connectionInfo) {
        dialogMessageActivity.scheduleRecording(currentPlayingChannel, connectionInfo);
    }

    public static long getUid(DialogMessageActivity dialogMessageActivity) {
       return dialogMessageActivity.uid;
    }

    /**
     * Stores uid on the activity and returns the same value.
     */
    public static long setUid(DialogMessageActivity dialogMessageActivity,long uid) {
        dialogMessageActivity.uid=uid;
        return uid;
    }

    public static String getTag() {
        return  TAG;
    }

    /**
     * The activity never outlives its visibility. Once it is stopped, for example when
     * RemainderTVActivity starts or the app goes to the background, the dialog is dismissed and
     * the activity finishes.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keys that reach the activity close the dialog and the activity and are consumed;
        // other keys take the default path. Unlike the dialog's own back handler, this path writes
        // no reminder status.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (dialog != null) {
                dialog.dismiss();
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}

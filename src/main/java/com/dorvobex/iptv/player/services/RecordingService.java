/*
 * onStartCommand parses the schedule, counts it in running and hands it to a new thread. record
 * marks the row Recording, copies bytes into the stream from openOutput and writes the final
 * status. finished then lowers the count and stops the service when no recording is left. Several
 * recordings can run at once, each on its own thread.
 */
package com.dorvobex.iptv.player.services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.RecordingScheduleModel;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import app.data.AppRepository;

/**
 * Records one programme: the alarm of a scheduled recording (or a "record now") starts it with the
 * schedule row as JSON under "recordingScheduleModel". The stream URL is copied as it comes over
 * HTTP into a file named after the show, in the row's recording folder (a path, or a document tree
 * URI as the storage setting allows), until the row's end time or the end of the stream. The row's
 * status follows: Recording, then Completed or Failed.
 */
public class RecordingService extends Service {
    private static final String TAG = "RecordingService";
    public static final String STATUS_RECORDING = "Recording";
    public static final String STATUS_COMPLETED = "Completed";
    public static final String STATUS_FAILED = "Failed";
    /**
     * Counts the recordings in progress. The service stops itself only when this count returns to
     * 0, so one recording finishing does not end the others.
     */
    private int running = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or a missing extra gives a null schedule.
        final RecordingScheduleModel schedule = intent == null ? null
                : new Gson().fromJson(intent.getStringExtra("recordingScheduleModel"), RecordingScheduleModel.class);
        if (schedule == null || TextUtils.isEmpty(schedule.getUrl())) {
            // An invalid start must not stop the service while other recordings are still writing,
            // so it is dropped without stopping.
            if (running == 0) {
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }
        running++;
        new Thread(new Runnable() {
            @Override
            public void run() {
                record(schedule);
                finished(startId);
            }
        }).start();
        // START_NOT_STICKY means a killed service is not restarted; a row whose recording was cut
        // off this way keeps the Recording status.
        return START_NOT_STICKY;
    }

    /**
     * synchronized so that two threads finishing together update the count one after the other.
     * stopSelf gets the startId of the recording that ended last.
     */
    private synchronized void finished(int startId) {
        running--;
        if (running == 0) {
            stopSelf(startId);
        }
    }

    /**
     * This runs on the worker thread, so blocking I/O is fine here. The row is marked Recording
     * before the connection opens, so even a failure to connect ends as Failed.
     */
    private void record(RecordingScheduleModel schedule) {
        AppRepository repository = AppRepository.initialize(this);
        repository.updateRecordingStatus(schedule.getConnection_id(), schedule.getUid(), STATUS_RECORDING);
        String status = STATUS_COMPLETED;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(schedule.getUrl()).openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(15000);
            // If no data arrives for 15 s, a SocketTimeoutException ends the recording as Failed,
            // even when part of the show was already written.
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream(); OutputStream out = openOutput(schedule)) {
                byte[] buffer = new byte[8192];
                int read;
                // The end time (milliseconds, compared with currentTimeMillis) is checked before
                // each read of up to 8192 bytes. A stream that ends early (read returns -1) counts
                // as Completed, not Failed.
                while (System.currentTimeMillis() < schedule.getEndTime() && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (SocketTimeoutException e) {
            Log.e(TAG, "record: stream stalled: " + e.getMessage());
            status = STATUS_FAILED;
        } catch (IOException e) {
            Log.e(TAG, "record: failed: " + e.getMessage());
            status = STATUS_FAILED;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        Log.e(TAG, "record: " + schedule.getShowName() + " " + status);
        // The final status is written whether or not the copy succeeded, and a partly written file
        // is left in place.
        repository.updateRecordingStatus(schedule.getConnection_id(), schedule.getUid(), status);
    }

    /**
     * The show name is the file name; one without an extension is saved as ".mp4", as the
     * scheduled ones are named.
     */
    private OutputStream openOutput(RecordingScheduleModel schedule) throws IOException {
        // The row's own folder is used first; an empty one falls back to the recording path
        // setting.
        String folder = TextUtils.isEmpty(schedule.getRecordpath()) ? MyApplication.getInstance().getSettings().getRecordingPath() : schedule.getRecordpath();
        // For example, "News" becomes "News.mp4", while "News 9.30" already contains a dot and is
        // kept as it is.
        String fileName = schedule.getShowName().contains(".") ? schedule.getShowName() : schedule.getShowName() + ".mp4";
        // A leading slash marks a file system path; anything else is parsed as a document tree
        // URI.
        if (folder.startsWith("/")) {
            File dir = new File(folder);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + folder);
            }
            return new FileOutputStream(new File(dir, fileName));
        }
        // When no tree is obtained or no file can be created in it, the IOException below reports
        // it, and record marks the row Failed.
        DocumentFile dir = DocumentFile.fromTreeUri(this, Uri.parse(folder));
        DocumentFile file = dir == null ? null : dir.createFile("video/mp4", fileName);
        if (file == null) {
            throw new IOException("cannot create " + fileName + " in " + folder);
        }
        return getContentResolver().openOutputStream(file.getUri());
    }
}

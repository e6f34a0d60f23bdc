/*
 * Downloads a file from a URL on a background AsyncTask and, on success, asks the user to install
 * it through the system package installer. Work starts as soon as the object is built: either at
 * once through startUpdate, or after a storage-permission request whose result the hosting
 * Activity must forward to onRequestPermissionsResult. DownloadTask writes either to a plain File
 * under an app-named folder or to a document created in a tree URI taken from settings. It leaves
 * success, downloadedFile and downloadedUri for onPostExecute and installApk to read on the UI
 * thread. On failure a toast is shown and the CancelListener is called, and both the permission
 * request and the N+ install path cast context to Activity.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.SplashActivity;

import app.common.AppUtils;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class UpdateDownloader {
    public String url;
    public Context context;
    /**
     * Holds the latest task. installApk reads its downloadedUri when no File was written, and
     * cancelDownload cancels it.
     */
    public DownloadTask downloadTask;
    public String fileName;
    public Dialog dialog;
    public int mode = 0;
    public UpdateCallbacks.CancelListener cancelListener;
    public boolean force;
    private static final String LOG_TAG = "AutoDownloadFileFrom";

    /**
     * Results arriving with any other request code are ignored by onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;
    public static String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private List<String> pendingPermissions;

    /**
     * Starts downloading immediately with no permission check. startUpdate returns silently if the
     * url fails its guard.
     */
    public UpdateDownloader(Context mContext, String url, String fileName, int mode, UpdateCallbacks.CancelListener cancelUpdateListener, boolean force) {
        this.context = mContext;
        this.url = url;
        this.force = force;
        this.fileName = fileName;
        this.mode = mode;
        this.cancelListener = cancelUpdateListener;
        startUpdate();
    }

    /**
     * The form the update and plugin screens use: with askPermission the storage permission is
     * requested first when missing (the download then starts from onRequestPermissionsResult); a
     * null fileName takes the last part of the URL.
     */
    public UpdateDownloader(Context mContext, String url, boolean askPermission, String fileName, int mode, UpdateCallbacks.CancelListener cancelUpdateListener, boolean force) {
        this.context = mContext;
        this.url = url;
        this.force = force;
        // For example, a url ending in /files/app.apk with a null fileName gives "app.apk". A null
        // url leaves fileName null.
        this.fileName = fileName != null || url == null ? fileName : Uri.parse(url).getLastPathSegment();
        this.mode = mode;
        this.cancelListener = cancelUpdateListener;
        // Below Android M, hasMissingPermissions is always false, so this path starts the download
        // directly.
        if (askPermission && hasMissingPermissions()) {
            requestMissingPermissions();
        } else {
            startUpdate();
        }
    }

    /**
     * Starts a fresh download without looking at permission state. It is reached from the
     * permission dialog's positive button through recheckPermission.
     */
    private void checkPermission() {
        Log.e(LOG_TAG, "checkPermission: called");
        startDownload();
    }

    public static void recheckPermission(UpdateDownloader d) {
        d.checkPermission();
    }

    /**
     * This is an inner class, so it reads fileName and cancelListener from the enclosing
     * downloader and passes UpdateDownloader.this to installDownloadedApk.
     */
    @SuppressLint("StaticFieldLeak")
    public class DownloadTask extends AsyncTask<String, String, String> {

        /**
         * This is set only on the emulated-storage path. It stays null on the document path, and
         * that null is how installApk knows to use downloadedUri instead.
         */
        public File downloadedFile;
        public ProgressBar progressBar;
        public TextView statusView;
        public int lastRead;
        public OutputStream outputStream;
        public String downloadName;
        public Uri downloadedUri;

        public Context context;
        /**
         * Becomes 1 only after the whole body has been copied, flushed and closed. Every early
         * exit leaves it at 0.
         */
        public int success = 0;
        public String folderPath;

        public DownloadTask(Context context, ProgressBar bar, TextView status) {
            Log.e(LOG_TAG, "DownloadFileFromUrl: called");
            this.progressBar = bar;
            this.statusView = status;
            this.context = context;
            // A char plus a String concatenates, giving a leading slash followed by the app_name
            // string.
            this.folderPath = '/' + context.getString(R.string.app_name);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        public String doInBackground(String... f_url) {
            Log.e(LOG_TAG, "doInBackground: called");
            // Cancellation is checked only here, before connecting. A task cancelled earlier skips
            // all work and returns null.
            if(!isCancelled()) {
                Log.e(LOG_TAG, "doInBackground: called if");
                try {
                    URL url = new URL(f_url[0]);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    Log.e(LOG_TAG, "doInBackground: ...1"+f_url[0]);
                    // Both 200 and 301 are accepted. The body is then read through
                    // url.openStream(), which opens its own request rather than reusing this
                    // connection.
                    int res = connection.getResponseCode();
                    Log.e(LOG_TAG, "doInBackground: ...2"+res);
                    AppUtils.log("app1234_status", String.valueOf(res));

                    // Expect either OK (200) or MOVED PERMANENTLY (301)
                    if (res == HttpURLConnection.HTTP_OK || res == HttpURLConnection.HTTP_MOVED_PERM) {// 301
                        Log.e(LOG_TAG, "doInBackground: ...3");
                        // This is -1 when the server sends no length, which switches the progress
                        // step below to an empty string.
                        int fileLength = connection.getContentLength();
                        InputStream input = new BufferedInputStream(url.openStream(), 8192);

                        String text = AppUtils.getStoragePath(context,folderPath);
                        Log.e(LOG_TAG, "doInBackground: ...4"+text);
                        File file = new File(text);

                        AppUtils.log("app1234_getPath",file.getAbsolutePath());
                        AppUtils.log("app1234_dirFile.exists()", String.valueOf(file.exists()));
                        if (!file.exists()) {
                            Log.e(LOG_TAG, "doInBackground: ...5");
                            // mkdir creates only the last folder level, so it fails if a parent is
                            // missing. Its result is only logged.
                            AppUtils.log("app1234_createFile", String.valueOf(file.mkdir()));
                        }
                        downloadName = fileName;
                        AppUtils.log("app1234_file_name", String.valueOf(downloadName));
                        // A resolved path such as one under /storage/emulated/… is written as an
                        // ordinary File. Any other path goes through a document tree from the
                        // recording-path setting instead.
                        if(file.getAbsolutePath().contains("emulated")){
                            Log.e(LOG_TAG, "doInBackground: ...6");
                            downloadedFile = new File(file + "/" + downloadName);

                            // Deleting the old file first makes exists() false below, so the
                            // stream opens in overwrite mode rather than append mode.
                            if (downloadedFile.exists() && !downloadedFile.isDirectory()) {
                                downloadedFile.delete();
                            }

                            downloadedFile = new File(file + "/" + downloadName);
                            outputStream = new FileOutputStream(downloadedFile.getAbsolutePath(), downloadedFile.exists());
                            Log.e(LOG_TAG, "doInBackground: ...6.1");

                        }else{
                            Log.e(LOG_TAG, "doInBackground: ...7");
                            String apkSavePath = MyApplication.getInstance().getSettings().getRecordingPath();
                            DocumentFile document = DocumentFile.fromTreeUri(context, Uri.parse(apkSavePath));
                            AppUtils.log("app1234_document", String.valueOf(document));
                            if (document != null) {
                                try {
                                    // Any exception here is only logged, which leaves outputStream
                                    // null and leads to the failure return below.
                                    DocumentFile apkFile = document.createFile("video/MP2T", downloadName);
                                    AppUtils.log("app1234_apkFile", String.valueOf(apkFile));
                                    if (apkFile != null) {
                                        downloadedUri = apkFile.getUri();
                                        outputStream = context.getContentResolver().openOutputStream(apkFile.getUri());
                                    }
                                }catch (Exception e){
                                    AppUtils.log("app1234_ee1111", String.valueOf(e));
                                }
                            }
                        }
                        Log.e(LOG_TAG, "doInBackground: ...8");
                        AppUtils.log("app1234_outputStream", String.valueOf(outputStream));

                        // Reached when the document tree is null or the file could not be created.
                        // success stays 0, so onPostExecute reports an error.
                        if(outputStream == null){
                            Log.e(LOG_TAG, "doInBackground: ...9");
                            success = 0;
                            return null;
                        }

                        Log.e(LOG_TAG, "doInBackground: ...10");

                        byte[] buffer = new byte[8192];
                        long total = 0;
                        while ((lastRead = input.read(buffer)) != -1) {
                            total += lastRead;
                            // publish the progress....
                            if (fileLength != -1) {
                                // Percent uses long arithmetic so large files do not overflow. For
                                // example, 4096 bytes read out of 16384 gives 409600 / 16384 = 25.
                                publishProgress("" + (int) ((total * 100) / fileLength));
                            } else {
                                publishProgress("");
                            }
                            outputStream.write(buffer, 0, lastRead);
                        }
                        Log.e(LOG_TAG, "doInBackground: ...11");

                        outputStream.flush();
                        outputStream.close();
                        input.close();
                        success = 1;
                    }else{
                        Log.e(LOG_TAG, "doInBackground: ...12");
                        success = 0;
                        return null;
                    }
                } catch (Exception e) {
                    // Any failure, such as a malformed URL, an I/O error or a denied write, ends
                    // here with success 0 and is reported by onPostExecute.
                    Log.e(LOG_TAG, "doInBackground: ...13");
                    success = 0;
                    AppUtils.log("app1234_Error:", String.valueOf(e));
                }
            }else{
                Log.e(LOG_TAG, "doInBackground: called else");
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Log.e(LOG_TAG, "onPreExecute: called");
        }

        @Override
        public void onProgressUpdate(String... progress) {
        }

        @Override
        public void onPostExecute(String file_url) {
            // AsyncTask calls this only for tasks that were not cancelled, so a cancelled download
            // never reaches the toast or the CancelListener.
            if (context != null) {
                AppUtils.log("app1234_response_result:", String.valueOf(success));
                if (success == 1) {
                        installDownloadedApk(UpdateDownloader.this, downloadedFile);
                } else {
                    AppUtils.log("app1234_elseee:", "elseee");
                    AppUtils.log("app1234_onCancelUpdateListener", String.valueOf(cancelListener));
                    Toast.makeText(context, context.getString(R.string.str_error_unknown), Toast.LENGTH_LONG).show();
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            }
        }

        @Override
        public void onCancelled(String s) {
        }
    }

    /**
     * Shows a confirmation dialog first; the installer is launched only from its positive button.
     * A ClassCastException, a missing activity or a FileProvider error is caught and shown as a
     * toast.
     */
    private void installApk(File downloadedFile) {
        DialogHelper.showInstallDialog(context, new UpdateCallbacks.InstallDialogListener() {
            @Override
            public void onPositive(Dialog dialog) {
                dialog.dismiss();
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // FileProvider needs this authority to match a provider declared in the
                        // manifest whose paths cover the download folder, or it throws
                        // IllegalArgumentException.
                        Uri apkUri = downloadedFile != null ? FileProvider.getUriForFile(context, "com.apks.revolutionpurple.v9.provider", downloadedFile) : downloadTask.downloadedUri;
                        AppUtils.log("update123_", String.valueOf(apkUri));
                        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                        intent.setData(apkUri);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        ((Activity)context).startActivityForResult(intent, SplashActivity.installRequestCode);
                    } else {
                        Uri apkUri = downloadedFile != null ? Uri.fromFile(downloadedFile) : downloadTask.downloadedUri;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not
                        // an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "installApk: error" + e.getMessage());
                    Toast.makeText(context, "Something went wrong while updating Apk.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNegative(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Runtime permissions exist only from Android M, so older versions always report nothing
     * missing.
     */
    private boolean hasMissingPermissions() {
        // Check each permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return true; // At least one missing
                }
            }
        }
        return false; // All permissions granted
    }

    /**
     * Only permissions not yet granted are requested. The answer arrives in the Activity's own
     * callback, which must pass it to onRequestPermissionsResult.
     */
    private void requestMissingPermissions() {
        List<String> permissionsNeeded = new ArrayList<String>();

        for (String p : PERMISSIONS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int result = context.checkSelfPermission(p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(p);
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((Activity) context).requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Each call creates a new task and replaces the stored reference, so an earlier task keeps
     * running untracked.
     */
    private void startDownloadTask(ProgressBar progressBar, TextView downloadStatus) {
        Log.e(LOG_TAG, "startDownloadTask: called");
        AppUtils.log("app1234_1111", String.valueOf(url));
        downloadTask = new DownloadTask(context, progressBar, downloadStatus);
        downloadTask.execute(url);
    }

    private void startUpdate() {
        Log.e(LOG_TAG, "startUpdate: called 1");
        AppUtils.log("app1234_status", String.valueOf(url));
        // contains("http") accepts both http and https URLs. When the guard fails, no task starts
        // and no callback fires.
        if (context != null && url != null && !url.equalsIgnoreCase("") && url.contains("http")) {
            Log.e(LOG_TAG, "startUpdate: called 2");
            startDownloadTask(null, null);
        }
    }

    public void cancelDownload() {
        // A task that is still PENDING or has already FINISHED is left alone.
        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancel(true);
        }
    }

    public void startDownload() {
        // Unlike startUpdate, this skips the url check. A null or bad url fails inside
        // doInBackground and is reported as an error.
        startDownloadTask(null, null);
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // startDownload runs once for each granted entry before the first denial. An empty
            // grantResults, as when the request is interrupted, does nothing.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    DialogHelper.showPermissionDialog(context, new UpdateCallbacks.DialogOptionListener() {
                        @Override
                        public void onPositive(Dialog dialog) {
                            // This retries the download directly rather than asking for the
                            // permission again.
                            recheckPermission(UpdateDownloader.this);
                        }

                        @Override
                        public void onNegative(Dialog dialog) {
                            if (cancelListener != null) {
                                cancelListener.onCancel();
                            }
                        }
                    });
                    break;
                } else {
                    startDownload();
                }
            }
        }
    }

    /**
     * DownloadTask.onPostExecute calls this static entry point to reach the private installApk.
     */
    public static void installDownloadedApk(UpdateDownloader downloader, File file) {
        downloader.installApk(file);
    }
}

/*
 * Downloads an XMLTV-style programme guide for the current connection, parses it with an
 * XmlPullParser and stores programme entries through AppRepository, broadcasting progress as
 * "EPGSERVICE" intents with a "status" extra. loadEpg is the entry point: it stores the context
 * and connection, then calls fetchEpg, which streams an HTTP response straight into the parser, or
 * downloadAndParse for URLs containing ".gz". On that path, downloadAndParse saves the file,
 * extractGzFile decompresses it and parseEpgFile parses the result, each stage starting the next
 * from its onPostExecute. The static flags running and downloading are shared by all instances,
 * and the parse loops stop as soon as sendStatus clears running.
 */
package app.epg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.mode_code.ModelServerinfo;
import com.dorvobex.iptv.player.models.mode_code.ServerInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.data.AppRepository;
import app.task.BackgroundTask;
import lib.net.request.HttpRequestTask;
import lib.net.request.HttpSetup;
import app.common.AppUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.MultipartBody;

/**
 * EPG (Electronic Program Guide) data downloader and parser.
 * Fetches EPG from URL, parses XML (programme, channel, title, desc, start, stop),
 * saves it through AppRepository, and broadcasts its status as EPGSERVICE.
 */
public class EpgDownloader {
    /**
     * Reused by saveUpdateDate and created there on first use; static, so all instances share it.
     */
    public static Calendar calendar;
    /**
     * Last path segment of the download URL. The background stage of downloadAndParse sets it, and
     * onPostExecute reads it to find the downloaded file, so a second download started meanwhile
     * would overwrite it.
     */
    public static String fileName;
    public Context context;
    public static final String TAG = "EpgDownloaderparser";
    /**
     * Set while a download, extraction or parse is in progress and cleared when a stage finishes;
     * volatile because background threads write it.
     */
    public static volatile boolean downloading = false;
    /**
     * Set in each task's onPreExecute. Both parse loops check it on every event, so when
     * sendStatus clears it with "completed" or "failed", parsing stops early.
     */
    public static volatile boolean running = false;
    /**
     * Buffer for parsed entries in fetchEpg, saved in batches of 5000. Each parse replaces it with
     * a new list, and the final flush sets it to null.
     */
    public ArrayList<EPGModel> epg_list = new ArrayList<>();
    /**
     * Credentials that loadEpg sets before calling fetchEpg; they are sent as multipart form
     * fields and, after a 401, in the query string.
     */
    public static String username = "";
    public static String password = "";
    /**
     * Runs the repeating "running" broadcasts on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the most recent repeating status runnable so that removeCallbacks can cancel the
     * pending instance.
     */
    public static Runnable statusRunnable;
    /**
     * Its uid tags every saved entry and selects which entries get cleared, so it must be set
     * before any parse starts; loadEpg sets it.
     */
    public ConnectionInfoModel connectionInfo;

    /**
     * default constructor
     */
    public EpgDownloader() {

    }

    /**
     * sendStatus broadcasts only when this context is non-null; loadEpg replaces it with the
     * context it receives.
     */
    public EpgDownloader(Context context) {
        this.context = context;
    }

    /**
     * Streams the gzip contents into outFileName in 1 KB chunks, overwriting any existing file,
     * until read reports end of stream. IOExceptions propagate to the caller.
     */
    public static void decompressGzip(String gZipFileName, String outFileName) throws IOException {
        Log.e(TAG, "deCompressGZipFile: called");
        FileInputStream fis = new FileInputStream(gZipFileName);
        GZIPInputStream gis = new GZIPInputStream(fis);
        FileOutputStream fos = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int len;
        while ((len = gis.read(buffer)) > 0) {
            fos.write(buffer, 0, len);
        }
        //close resources
        fos.close();
        gis.close();
    }

    /**
     * First stage of the gzip path: the background task saves the URL's content in the app files
     * directory, and onPostExecute passes the saved file to extractGzFile. A null result means the
     * download failed.
     */
    private void downloadAndParse(String url) {
        Log.e(TAG, "downloadandparse: url:" + url);
        BackgroundTask<File, File> task = new BackgroundTask<File, File>() {

            @Override
            public void onPreExecute() {
                // Pre Code
                super.onPreExecute();
                // Set before the background work so the parse loops started later in the chain can
                // run.
                running = true;
            }

            // The body is empty, so the percentages computed in the download loop only appear in
            // the log.
            private void publishProgress(String s) {
            }

            @Override
            public void onPostExecute(File file) {
                // Post Code
                super.onPostExecute(file);
                // Cleared here even on success; extractGzFile sets it again when its task begins.
                downloading = false;
                // A null file means doInBackground caught an exception. Sending "failed" also
                // clears running and stops the repeating broadcasts.
                if (file == null) {
                    sendStatus("failed");
                    return;
                }
                // The path is rebuilt from the static fileName that the background stage recorded,
                // because the local variable there is not visible here.
                String dirPath = MyApplication.getAppContext().getFilesDir().getAbsolutePath();
                Log.e(TAG, "doInBackground: dirPath :" + dirPath);
                File projDir = new File(dirPath);
                if (!projDir.exists())
                    projDir.mkdir();
                File gzFile;
                Log.e(TAG, "doInBackground: file_name :" + fileName);
                gzFile = new File(projDir + "/" + fileName);

                // Extraction runs only for an existing regular file; otherwise the chain ends here
                // without sending a status.
                if (gzFile.exists() && !gzFile.isDirectory())
                    extractGzFile(gzFile, dirPath, fileName);

            }

            @Override
            public File doInBackground(final File... patametri) {
                try {
                    downloading = true;
                    URL u = new URL(url);
                    // This connection is opened only to read the content length, which is -1 when
                    // the server sends none. The data itself comes from the separate openStream
                    // call below.
                    URLConnection sConn = u.openConnection();
                    sConn.connect();

                    int length = sConn.getContentLength();
                    InputStream rawIn = u.openStream();
                    InputStream in = new BufferedInputStream(rawIn, 8192);
                    String dirPath = MyApplication.getAppContext().getFilesDir().getAbsolutePath();
                    Log.e(TAG, "doInBackground: dirPath :" + dirPath);
                    File projDir = new File(dirPath);
                    if (!projDir.exists())
                        projDir.mkdir();
                    // Takes the final path segment, so a URL ending in "/guide.xml.gz" gives
                    // "guide.xml.gz". extractGzFile later derives the output name from it.
                    String fileName = Uri.parse(u.toString()).getLastPathSegment();
                    EpgDownloader.fileName = fileName;
                    Log.e(TAG, "doInBackground: file_name :" + fileName);

                    //delete previous version file in internal storage if exists
                    File file2 = new File(projDir + "/" + fileName);
                    // Deletes any earlier copy so this download starts from an empty file.
                    if (file2.exists()) {
                        if (!file2.isDirectory())
                            file2.delete();
                    }


                    File apkFile1 = new File(projDir + "/" + fileName);
                    Log.e(TAG, "doInBackground: file_name :" + fileName);
                    Log.e(TAG, "doInBackground: apkFile1: :" + apkFile1.getAbsolutePath());
                    // The append flag is exists(), which is normally false after the delete above,
                    // so writing starts at the beginning of the file.
                    OutputStream outStream = new FileOutputStream(apkFile1.getAbsolutePath(), apkFile1.exists());

                    byte[] buffer = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        total += count;
                        // progress is only known when the server sent a content length
                        if (length > 0) {
                            // Percentage in long arithmetic, which keeps total*100 from
                            // overflowing an int. Example: total 512000 of length 1024000 gives
                            // 51200000/1024000 = 50.
                            Log.e(TAG, "doInBackground: downloading" + (int) ((total * 100) / length));
                            publishProgress("" + (int) ((total * 100) / length));
                        }
                        outStream.write(buffer, 0, count);
                    }

                    outStream.flush();
                    outStream.close();
                    in.close();
                    return apkFile1;
                } catch (Exception e) {
                    // Any exception ends here, and the task returns null, which onPostExecute
                    // reports as "failed".
                    Log.e("Error: ", e.getMessage());
                }
                return null;
            }
        };

        task.execute();

    }

    private void extractGzFile(File gzFile, String extractDir, String fileName) {

        // The output name removes every ".gz" from the input name, so "guide.xml.gz" becomes
        // "guide.xml", in the same directory.
        File extractFile = new File(extractDir + "/" + fileName.replace(".gz", ""));

        BackgroundTask<Void, Void> task;
        task = new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... patametri) {
                try {
                    downloading = true;
                    if (!extractFile.exists())
                        extractFile.createNewFile();
                    Log.e(TAG, "doInBackground: ewee :" + extractFile.getAbsolutePath());
                    // Decompression writes over any existing file of the same name.
                    decompressGzip(gzFile.getAbsolutePath(), extractFile.getAbsolutePath());

                } catch (IOException e) {
                    // The exception is only printed, and onPostExecute still runs afterwards and
                    // parses whatever file is present.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Void voyd) {
                super.onPostExecute(voyd);
                Log.e(TAG, "onPostExecute: called");
                // The toast needs a non-null context. Parsing of the extracted file starts
                // immediately after it is shown.
                Toast.makeText(context, "Successfully extracted", Toast.LENGTH_SHORT).show();
                parseEpgFile(extractFile);
            }
        };
        task.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void parseEpgFile(File epgFile) {
        BackgroundTask<Void, Void> task = new BackgroundTask<Void, Void>() {
            // Written by doInBackground and read by onPostExecute on another thread, hence
            // volatile.
            private volatile boolean failed;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                running = true;
                // The update date is recorded before parsing begins, so it changes even if parsing
                // later fails.
                saveUpdateDate();
            }

            @Override
            public Void doInBackground(Void... voids) {
                try {
                    downloading = true;
                    XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
                    XmlPullParser myparser = xmlPullParserFactory.newPullParser();
                    // The file is decoded as UTF-8 regardless of any encoding the XML declares.
                    myparser.setInput(new FileInputStream(epgFile), "UTF-8");

                    int event = myparser.getEventType();
                    EPGModel epgModel = null;
                    String text = "";
                    epg_list = new ArrayList<>();
                    // Removes entries stored for this connection before new ones are written, so a
                    // completed run replaces the old guide rather than adding duplicates.
                    AppRepository.initialize(context).clearEpgForConnection(connectionInfo.getUid());
                    // "running" starts the once-a-second repeated broadcast, which keeps going
                    // until "completed" or "failed" is sent.
                    sendStatus("running");
                    while (event != XmlPullParser.END_DOCUMENT && running) {
                        // getName is null for TEXT events, so name is compared only in the tag
                        // cases.
                        String name = myparser.getName();
                        switch (event) {
                            case XmlPullParser.START_TAG:
                                if (name.equalsIgnoreCase("programme")) {
                                    epgModel = new EPGModel();
                                    epgModel.setConnection_id(connectionInfo.getUid());
                                    // Start and stop attributes go through AppUtils.parseEpgTime;
                                    // channel becomes the channel id used for gap checks.
                                    epgModel.setStart_time(AppUtils.parseEpgTime(myparser.getAttributeValue(null, "start")));
                                    epgModel.setEnd_time(AppUtils.parseEpgTime(myparser.getAttributeValue(null, "stop")));
                                    Log.e(TAG, "doInBackground: setEpg_channel_id:" + myparser.getAttributeValue(null, "channel"));
                                    epgModel.setEpg_channel_id(myparser.getAttributeValue(null, "channel"));
                                }

                                break;
                            case XmlPullParser.TEXT:
                                // Keeps only the latest text event, so at a title or desc end tag
                                // it holds that element's text; whitespace between tags overwrites
                                // it too.
                                text = myparser.getText();
                                break;

                            case XmlPullParser.END_TAG:
                                if (name.equalsIgnoreCase("programme")) {
                                    if (epgModel != null) {
                                        Log.e(TAG, "doInBackground: epg_list.size() :" + (epg_list.size()));

                                        // Gap fill against stored data: if the entry returned by
                                        // getCurrentEpgNow is on the same channel and its end
                                        // differs from the new start, a placeholder covering that
                                        // span is saved. For example, an end of 1000 and a start
                                        // of 1600 give a "No Programme Found." entry from 1000 to
                                        // 1600.
                                        if (AppRepository.initialize(context).getAllEpg().size() > 0) {
                                            Log.e(TAG, "doInBackground: inside if 1");
                                            EPGModel epgModel1 = AppRepository.initialize(context).getCurrentEpgNow();
                                            if (epgModel1.getEpg_channel_id().equals(epgModel.getEpg_channel_id())) {
                                                if (epgModel1.getEnd_time() != epgModel.getStart_time()) {
                                                    Log.e(TAG, "doInBackground: inside if 2");
                                                    AppRepository.initialize(context).saveEpg(createPlaceholderEpg(epgModel1.getEpg_channel_id(), epgModel1.getEnd_time(), epgModel.getStart_time()));
                                                }
                                            }

                                        }
                                        Log.e(TAG, "doInBackground: outside   1");
                                        // Each programme is saved individually here rather than
                                        // collected in epg_list.
                                        AppRepository.initialize(context).saveEpg(epgModel);
                                    }
                                } else if (name.equalsIgnoreCase("title")) {
                                    // Title and desc are applied only while a programme model
                                    // exists.
                                    if (epgModel != null)
                                        epgModel.setProgramme_title(text);
                                } else if (name.equalsIgnoreCase("desc")) {
                                    if (epgModel != null)
                                        epgModel.setProgramme_desc(text);

                                }

                                break;

                            default:
                                break;
                        }
                        event = myparser.next();

                    }
                    // A normal return leaves failed false, so onPostExecute sends "completed".
                    return null;
                } catch (XmlPullParserException e) {
                    app.common.AppUtils.log("epg1234_eee111", String.valueOf(e));
                    e.printStackTrace();
                } catch (IOException e) {
                    app.common.AppUtils.log("epg1234_eee2222", String.valueOf(e));
                    e.printStackTrace();
                }
                // Reached only through the caught parser or IO exceptions. Sending "failed" from
                // this thread clears running and cancels the repeating broadcast.
                failed = true;
                sendStatus("failed");
                return null;

            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // "failed" was already sent, so only downloading needs clearing here.
                if (failed) {
                    downloading = false;
                    return;
                }
                // A follow-up task saves anything left in epg_list, then sends "completed", which
                // clears running and stops the repeating broadcasts.
                BackgroundTask<Void, Void> task = new BackgroundTask<Void, Void>() {
                    @Override
                    public Void doInBackground(Void... voids) {
                        if (epg_list != null && !epg_list.isEmpty()) {
                            AppRepository.initialize(context).saveEpgList(epg_list);
                            epg_list.clear();
                            epg_list = null;
                        }
                        return null;
                    }

                    @Override
                    public void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        downloading = false;
                        sendStatus("completed");

                    }
                };
                task.execute();
            }
        };
        task.execute();
    }

    /**
     * Stores today's date as the last EPG update date.
     */

    public static void saveUpdateDate() {
        if (calendar == null)
            calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        String datetime = String.valueOf(DateFormat.format("dd-MMM-yyyy", calendar));

        Log.e(TAG, "onFinish: date:" + datetime);
        MyApplication.getInstance().getSettings().setEpgUpdateDate(datetime);
    }

    /**
     * Builds a filler entry titled "No Programme Found." for one channel between two times;
     * connectionInfo must already be set because its uid is copied.
     */
    public EPGModel createPlaceholderEpg(String channelId, long start, long end) {
        EPGModel epgModel = new EPGModel();
        epgModel.setConnection_id(connectionInfo.getUid());
        epgModel.setStart_time(start);
        epgModel.setEnd_time(end);
        epgModel.setProgramme_title("No Programme Found.");
        epgModel.setEpg_channel_id(channelId);
        return epgModel;
    }

    @SuppressLint("StaticFieldLeak")
    public void fetchEpg(final String url, final int reqmethod) {
        BackgroundTask<Void, Void> task = new BackgroundTask<Void, Void>() {
            private volatile boolean failed;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                running = true;
                saveUpdateDate();
            }

            @Override
            public Void doInBackground(Void... voids) {

                try {
                    Log.e(TAG, "doInBackground: reqmethod:" + reqmethod);
                    app.common.AppUtils.log("fetch1231_epg1234_ssssss", String.valueOf(url));

                    XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
                    XmlPullParser myParser = xmlPullParserFactory.newPullParser();

                    // Only URLs containing "http" are requested; anything else falls through to
                    // the "failed" path below.
                    if (url != null && url.contains("http")) {
                        Request.Builder builder = new Request.Builder();
                        builder.url(url);
                        if (reqmethod == HttpRequestTask.REQUEST_POST) {
                            builder.post(new MultipartBody.Builder()
                                    .setType(MultipartBody.FORM)
                                    .addFormDataPart("username", username)
                                    .addFormDataPart("password", password)
                                    .build());
                        } else {
                            builder.get();
                        }

                        Request request = builder.build();

                        // The custom TLS spec is listed first, followed by MODERN_TLS and
                        // CLEARTEXT; CLEARTEXT is what lets OkHttp request plain http URLs.
                        List<ConnectionSpec> specs = new ArrayList<>();
                        specs.add(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                                .supportsTlsExtensions(true)
                                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                                .cipherSuites(
                                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                                        CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
                                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA).build());
                        specs.addAll(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));


                        HttpSetup.prepare();
                        Response response = new okhttp3.OkHttpClient.Builder()
                                .hostnameVerifier(new HostnameVerifier() {
                                    @Override
                                    public boolean verify(String hostname, SSLSession session) {
                                        // Hostnames are checked with the platform's default
                                        // HttpsURLConnection verifier.
                                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                                    }
                                }).connectionSpecs(specs)
                                .connectTimeout(3, TimeUnit.MINUTES)
                                .readTimeout(3, TimeUnit.MINUTES)
                                .writeTimeout(3, TimeUnit.MINUTES)
                                .build().newCall(request).execute();


                        // Parsing continues only for a response that came from the network with a
                        // body and has code 200, or code 401 on a POST; every other case reports
                        // "failed".
                        if (response.networkResponse() != null) {
                            if (response.body() != null) {
                                int code = response.networkResponse().code();
                                if (code == 200 || (code == 401 && reqmethod == HttpRequestTask.REQUEST_POST)) {
                                    // 401 == authentication required
                                    if (code == 401) {
                                        // loadEpg builds URLs ending in "xmltv.php?", so the
                                        // appended text becomes the query. For example, a user "a
                                        // b" gives "xmltv.php?username=a%20b&password=..." after
                                        // Uri.encode. The retry is a GET on a fresh client with
                                        // the same specs.
                                        builder.url(url + "username=" + Uri.encode(username) + "&password=" + Uri.encode(password));
                                        builder.get();
                                        request = builder.build();

                                        response = new okhttp3.OkHttpClient.Builder()
                                                .hostnameVerifier(new HostnameVerifier() {
                                                    @Override
                                                    public boolean verify(String hostname, SSLSession session) {
                                                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                                                    }
                                                }).connectionSpecs(specs)
                                                .connectTimeout(3, TimeUnit.MINUTES)
                                                .readTimeout(3, TimeUnit.MINUTES)
                                                .writeTimeout(3, TimeUnit.MINUTES)
                                                .build().newCall(request).execute();
                                    }

                                    // After a retry, response refers to the second call, so its
                                    // body is the one parsed.
                                    myParser.setInput(response.body().byteStream(), "UTF-8");

                                    int event = myParser.getEventType();
                                    EPGModel epgModel = null;
                                    String text = "";
                                    epg_list = new ArrayList<>();
                                    // Stored entries for this connection are cleared only after
                                    // the request has succeeded.
                                    AppRepository.initialize(context).clearEpgForConnection(connectionInfo.getUid());
                                    sendStatus("running");
                                    downloading = true;
                                    // Same event loop as parseEpgFile, but entries are collected
                                    // in epg_list and saved in batches.
                                    while (event != XmlPullParser.END_DOCUMENT && running) {
                                        String name = myParser.getName();
                                        switch (event) {
                                            case XmlPullParser.START_TAG:
                                                if (name.equalsIgnoreCase("programme")) {


                                                    epgModel = new EPGModel();
                                                    epgModel.setConnection_id(connectionInfo.getUid());
                                                    epgModel.setStart_time(AppUtils.parseEpgTime(myParser.getAttributeValue(null, "start")));
                                                    epgModel.setEnd_time(AppUtils.parseEpgTime(myParser.getAttributeValue(null, "stop")));
                                                    epgModel.setEpg_channel_id(myParser.getAttributeValue(null, "channel"));

                                                }

                                                break;

                                            case XmlPullParser.TEXT:
                                                text = myParser.getText();
                                                break;

                                            case XmlPullParser.END_TAG:

                                                if (name.equalsIgnoreCase("programme")) {
                                                    if (epgModel != null) {
                                                        // The gap check compares against the last buffered
                                                        // entry on the same channel. After a batch flush the
                                                        // list is empty, so the next programme is not
                                                        // compared. Example: an end of 1000 followed by a
                                                        // start of 1600 adds a placeholder for 1000 to 1600
                                                        // before the new entry.
                                                        if (epg_list.size() > 0) {
                                                            EPGModel epgModel1 = epg_list.get(epg_list.size() - 1);
                                                            if (epgModel1.getEpg_channel_id().equals(epgModel.getEpg_channel_id())) {
                                                                if (epgModel1.getEnd_time() != epgModel.getStart_time())
                                                                    epg_list.add(createPlaceholderEpg(epgModel1.getEpg_channel_id(), epgModel1.getEnd_time(), epgModel.getStart_time()));
                                                            }
                                                        }
                                                        epg_list.add(epgModel);
                                                        Log.e(TAG, "epg doInBackground:epg_list: " + epg_list.size());
                                                        // When the buffer reaches 5000 entries it is saved
                                                        // and cleared, which limits how many entries are
                                                        // held in memory.
                                                        if (epg_list.size() == 5000) {
                                                            AppRepository.initialize(context).saveEpgList(epg_list);
                                                            epg_list.clear();
                                                        }

                                                        // Reset so that title or desc elements outside a
                                                        // programme are ignored.
                                                        epgModel = null;
                                                    }

                                                } else if (name.equalsIgnoreCase("title")) {
                                                    if (epgModel != null)
                                                        epgModel.setProgramme_title(text);
                                                } else if (name.equalsIgnoreCase("desc")) {
                                                    if (epgModel != null)
                                                        epgModel.setProgramme_desc(text);

                                                }

                                                break;

                                            default:
                                                break;
                                        }
                                        event = myParser.next();

                                    }
                                    // Saves the final partial batch, then drops the list.
                                    if (epg_list != null && !epg_list.isEmpty()) {
                                        AppRepository.initialize(context).saveEpgList(epg_list);
                                        epg_list.clear();
                                        epg_list = null;
                                    }

                                    return null;

                                }
                            }
                        }
                    }

                } catch (XmlPullParserException e) {
                    app.common.AppUtils.log("epg1234_eee111", String.valueOf(e));
                    e.printStackTrace();
                } catch (IOException e) {
                    app.common.AppUtils.log("epg1234_eee2222", String.valueOf(e));
                    e.printStackTrace();
                }

                // Reached on caught exceptions and on every rejected request: a non-http URL, no
                // network response, a null body or an unaccepted code.
                failed = true;
                sendStatus("failed");
                return null;

            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Cleared in both outcomes; "completed" is sent only when doInBackground did not
                // set failed.
                downloading = false;
                if (failed)
                    return;
                sendStatus("completed");
            }
        };
        task.execute();
    }

    /**
     * Broadcasts an "EPGSERVICE" intent with the status. "running" also schedules a runnable that
     * rebroadcasts every 1000 ms, while "completed" or "failed" (case-insensitive) clears running
     * and cancels that runnable.
     */
    public void sendStatus(String status) {
        Log.e(TAG, "sendBroadcast: status:" + status);
        Intent intent = new Intent();
        intent.setAction("EPGSERVICE");
        intent.putExtra("status", status);

        if (context != null)
            context.sendBroadcast(intent);
        if (status.equalsIgnoreCase("running")) {
            mainHandler.postDelayed(statusRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction("EPGSERVICE");
                    intent.putExtra("status", status);

                    context.sendBroadcast(intent);
                    // Reposts itself through the static field, so removeCallbacks(statusRunnable)
                    // matches the pending instance.
                    mainHandler.postDelayed(statusRunnable, 1000);
                }
            }, 1000);
        }
        if (status.equalsIgnoreCase("completed") || status.equalsIgnoreCase("failed")) {
            running = false;
            mainHandler.removeCallbacks(statusRunnable);
        }
    }

    public void loadEpg(ConnectionInfoModel connectionInfoModel, Context context) {
        // Both fields are stored before the null check so sendStatus can still broadcast "failed"
        // when only the connection is missing.
        this.context = context;
        this.connectionInfo = connectionInfoModel;
        if (context == null || connectionInfoModel == null) {

            sendStatus("failed");
            return;

        }
        try {
            Log.e(TAG, "onHandleIntent: load epg");
            if (connectionInfo == null)
                return;
            // In normal mode, a "portal" connection posts its credentials to domain +
            // "/xmltv.php?"; other connections use their EPG URL, and any URL containing ".gz"
            // takes the download-and-extract path.
            if (!FetchDataActivity.isCodeMode(connectionInfo)) {
                if (connectionInfo.getType().equals("portal")) {

                    String epgurl;
                    epgurl = connectionInfo.getDomain_url() + "/" + "xmltv.php?";
                    username = connectionInfo.getUsername();
                    password = connectionInfo.getPassword();

                    app.common.AppUtils.log("fetch1231_Epg123_url_123_", String.valueOf(epgurl));
                    fetchEpg(epgurl, HttpRequestTask.REQUEST_POST);

                } else {

                    String epgUrl = connectionInfo.getEpg_url();

                    // contains rather than a suffix check, so ".gz" anywhere in the URL selects
                    // the gzip path. A null URL throws here and is only logged by the outer catch.
                    if (epgUrl.contains(".gz")){
                        downloadAndParse(epgUrl);
                    }else {

                        fetchEpg(epgUrl, HttpRequestTask.REQUEST_GET);
                    }
                }
            } else {

                ModelServerinfo modelServerinfo = null;
                try {
                    // In code mode, the stored login JSON is parsed with Gson. Livetv type
                    // "Xtream" (case-insensitive) posts credentials to its URL + "/xmltv.php?";
                    // any other type uses the livetv EPG URL with the same ".gz" split. Missing
                    // pieces are only logged, and no status is broadcast for them.
                    modelServerinfo = new Gson().fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                    if (modelServerinfo != null && modelServerinfo.getServerInfo() != null) {
                        ServerInfo serverInfo = modelServerinfo.getServerInfo();
                        if (serverInfo.getLivetv() != null && serverInfo.getLivetv().getType() != null) {
                            if (serverInfo.getLivetv().getType().equalsIgnoreCase("Xtream")) {
                                String epgurl = serverInfo.getLivetv().getUrl() + "/" + "xmltv.php?";
                                username = serverInfo.getLivetv().getUsername();
                                password = serverInfo.getLivetv().getPassowrd();


                                fetchEpg(epgurl, HttpRequestTask.REQUEST_POST);
                            } else {
                                String epgUrl = serverInfo.getLivetv().getEpgurl();
                                if (epgUrl != null && !epgUrl.equalsIgnoreCase("")) {

                                    if (epgUrl.contains(".gz")){
                                        downloadAndParse(epgUrl);
                                    }else {

                                        fetchEpg(epgUrl, HttpRequestTask.REQUEST_GET);
                                    }
                                } else {
                                    Log.e(TAG, "startEpgService: m3u epg url is null ");
                                }
                            }
                        } else {
                            Log.e(TAG, "startEpgService: getLivetv is null  or getType is null ");
                        }
                    } else {
                        Log.e(TAG, "startEpgService: modelServerinfo is null ");
                    }
                } catch (Exception e) {

                    e.printStackTrace();

                    Log.e(TAG, "startEpgService: Code mode epg error ");
                }
            }
        } catch (Exception e) {
            // Exceptions from the selection above are logged only, without a "failed" broadcast.
            Log.e(TAG, "onHandleIntent: catch:" + e.getMessage());
        }
    }
}

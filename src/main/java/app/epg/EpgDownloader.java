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
import app.task.SslHelper;
import app.ui.AppUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import s.c0;
import s.e0;
import s.h0;
import s.i_2;
import s.l_2;
import s.y;

/**
 * EPG (Electronic Program Guide) data downloader and parser.
 * Fetches EPG from URL, parses XML (programme, channel, title, desc, start, stop),
 * saves it through AppRepository, and broadcasts its status as EPGSERVICE.
 */
public class EpgDownloader {
    public static Calendar calendar;
    public static String fileName;
    public Context context;
    public static final String TAG = "EpgDownloaderparser";
    public static volatile boolean downloading = false;
    public static volatile boolean running = false;
    public ArrayList<EPGModel> epg_list = new ArrayList<>();
    public static String username = "";
    public static String password = "";
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Runnable statusRunnable;
    public ConnectionInfoModel connectionInfo;

    /**
     * default constructor
     */
    public EpgDownloader() {

    }

    public EpgDownloader(Context context) {
        this.context = context;
    }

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

    private void downloadAndParse(String url) {
        Log.e(TAG, "downloadandparse: url:" + url);
        BackgroundTask<File, File> task = new BackgroundTask<File, File>() {

            @Override
            public void f() {
                // Pre Code
                super.f();
                running = true;
            }

            private void publishProgress(String s) {
            }

            @Override
            public void e(File file) {
                // Post Code
                super.e(file);
                downloading = false;
                String dirPath = MyApplication.getAppContext().getFilesDir().getAbsolutePath();
                Log.e(TAG, "doInBackground: dirPath :" + dirPath);
                File projDir = new File(dirPath);
                if (!projDir.exists())
                    projDir.mkdir();
                File gzFile;
                Log.e(TAG, "doInBackground: file_name :" + fileName);
                gzFile = new File(projDir + "/" + fileName);

                if (gzFile.exists() && !gzFile.isDirectory())
                    extractGzFile(gzFile, dirPath, fileName);

            }

            @Override
            public File b(final File... patametri) {
                try {
                    downloading = true;
                    URL u = new URL(url);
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
                    String fileName = Uri.parse(u.toString()).getLastPathSegment();
                    EpgDownloader.fileName = fileName;
                    Log.e(TAG, "doInBackground: file_name :" + fileName);

                    //delete previous version file in internal storage if exists
                    File file2 = new File(projDir + "/" + fileName);
                    if (file2.exists()) {
                        if (!file2.isDirectory())
                            file2.delete();
                    }


                    File apkFile1 = new File(projDir + "/" + fileName);
                    Log.e(TAG, "doInBackground: file_name :" + fileName);
                    Log.e(TAG, "doInBackground: apkFile1: :" + apkFile1.getAbsolutePath());
                    OutputStream outStream = new FileOutputStream(apkFile1.getAbsolutePath(), apkFile1.exists());

                    byte[] buffer = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        total += count;
                        // progress is only known when the server sent a content length
                        if (length > 0) {
                            Log.e(TAG, "doInBackground: downloading" + (int) ((total * 100) / length));
                            publishProgress("" + (int) ((total * 100) / length));
                        }
                        outStream.write(buffer, 0, count);
                    }

                    outStream.flush();
                    outStream.close();
                    in.close();
                } catch (Exception e) {
                    Log.e("Error: ", e.getMessage());
                }
                return null;
            }
        };

        task.c();

    }

    private void extractGzFile(File gzFile, String extractDir, String fileName) {

        File extractFile = new File(extractDir + "/" + fileName.replace(".gz", ""));

        BackgroundTask<Void, Void> task;
        task = new BackgroundTask<Void, Void>() {

            @Override
            public Void b(Void... patametri) {
                try {
                    downloading = true;
                    if (!extractFile.exists())
                        extractFile.createNewFile();
                    Log.e(TAG, "doInBackground: ewee :" + extractFile.getAbsolutePath());
                    decompressGzip(gzFile.getAbsolutePath(), extractFile.getAbsolutePath());

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void e(Void voyd) {
                super.e(voyd);
                Log.e(TAG, "onPostExecute: called");
                Toast.makeText(context, "Successfully extracted", Toast.LENGTH_SHORT).show();
                parseEpgFile(extractFile);
            }
        };
        task.c();
    }

    @SuppressLint("StaticFieldLeak")
    private void parseEpgFile(File epgFile) {
        BackgroundTask<Void, Void> task = new BackgroundTask<Void, Void>() {

            @Override
            public void f() {
                super.f();
                running = true;
                saveUpdateDate();
            }

            @Override
            public Void b(Void... voids) {
                try {
                    downloading = true;
                    XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
                    XmlPullParser myparser = xmlPullParserFactory.newPullParser();
                    myparser.setInput(new FileInputStream(epgFile), "UTF-8");

                    int event = myparser.getEventType();
                    EPGModel epgModel = null;
                    String text = "";
                    epg_list = new ArrayList<>();
                    sendStatus("running");
                    while (event != XmlPullParser.END_DOCUMENT && running) {
                        String name = myparser.getName();
                        switch (event) {
                            case XmlPullParser.START_TAG:
                                if (name.equalsIgnoreCase("programme")) {
                                    epgModel = new EPGModel();
                                    epgModel.setConnection_id(connectionInfo.getUid());
                                    epgModel.setStart_time(AppUtils.parseEpgTime(myparser.getAttributeValue(null, "start")));
                                    epgModel.setEnd_time(AppUtils.parseEpgTime(myparser.getAttributeValue(null, "stop")));
                                    Log.e(TAG, "doInBackground: setEpg_channel_id:" + myparser.getAttributeValue(null, "channel"));
                                    epgModel.setEpg_channel_id(myparser.getAttributeValue(null, "channel"));
                                }

                                break;
                            case XmlPullParser.TEXT:
                                text = myparser.getText();
                                break;

                            case XmlPullParser.END_TAG:
                                if (name.equalsIgnoreCase("programme")) {
                                    if (epgModel != null) {
                                        Log.e(TAG, "doInBackground: epg_list.size() :" + (epg_list.size()));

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
                                        AppRepository.initialize(context).saveEpg(epgModel);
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
                        event = myparser.next();

                    }
                    return null;
                } catch (XmlPullParserException e) {
                    app.common.AppUtils.log("epg1234_eee111", String.valueOf(e));
                    e.printStackTrace();
                } catch (IOException e) {
                    app.common.AppUtils.log("epg1234_eee2222", String.valueOf(e));
                    e.printStackTrace();
                }
                sendStatus("failed");
                return null;

            }

            @Override
            public void e(Void aVoid) {
                super.e(aVoid);
                BackgroundTask<Void, Void> task = new BackgroundTask<Void, Void>() {
                    @Override
                    public Void b(Void... voids) {
                        if (epg_list != null && !epg_list.isEmpty()) {
                            AppRepository.initialize(context).saveEpgList(epg_list);
                            epg_list.clear();
                            epg_list = null;
                        }
                        return null;
                    }

                    @Override
                    public void e(Void aVoid) {
                        super.e(aVoid);
                        downloading = false;
                        sendStatus("completed");

                    }
                };
                task.c();
            }
        };
        task.c();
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

            @Override
            public void f() {
                super.f();
                running = true;
                saveUpdateDate();
            }

            @Override
            public Void b(Void... voids) {

                try {
                    Log.e(TAG, "doInBackground: reqmethod:" + reqmethod);
                    app.common.AppUtils.log("fetch1231_epg1234_ssssss", String.valueOf(url));

                    XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
                    XmlPullParser myParser = xmlPullParserFactory.newPullParser();

                    if (url != null && url.contains("http")) {
                        c0.a builder = new c0.a();
                        builder.q(url);
                        if (reqmethod == 11111) {
                            builder.l(new y.a()
                                    .g(y.j)
                                    .a("username", username)
                                    .a("password", password)
                                    .f());
                        } else {
                            builder.f();
                        }

                        c0 request = builder.b();

                        List<l_2> specs = new ArrayList<>();
                        specs.add(new l_2.a(l_2.h)
                                .f(true)
                                .h(h0.TLS_1_2, h0.TLS_1_1, h0.TLS_1_0)
                                .e(
                                        i_2.Z0,
                                        i_2.d1,
                                        i_2.k0,
                                        i_2.k1,
                                        i_2.A0,
                                        i_2.B0).c());
                        specs.addAll(Arrays.asList(l_2.h, l_2.j));


                        SslHelper.setup();
                        e0 response = new s.z.b()
                                .q(new HostnameVerifier() {
                                    @Override
                                    public boolean verify(String hostname, SSLSession session) {
                                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                                    }
                                }).i(specs)
                                .g(3, TimeUnit.MINUTES)
                                .y(3, TimeUnit.MINUTES)
                                .E(3, TimeUnit.MINUTES)
                                .d().a(request).execute();


                        if (response.R() != null) {
                            if (response.a() != null) {
                                int code = response.R().h();
                                if (code == 200 || code == 401) {
                                    // 401 == authentication required
                                    if (code == 401) {
                                        builder.q(url + "username=" + username + "&password=" + password);
                                        builder.f();
                                        request = builder.b();

                                        response = new s.z.b()
                                                .q(new HostnameVerifier() {
                                                    @Override
                                                    public boolean verify(String hostname, SSLSession session) {
                                                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                                                    }
                                                }).i(specs)
                                                .g(3, TimeUnit.MINUTES)
                                                .y(3, TimeUnit.MINUTES)
                                                .E(3, TimeUnit.MINUTES)
                                                .d().a(request).execute();
                                    }

                                    myParser.setInput(response.a().a(), "UTF-8");

                                    int event = myParser.getEventType();
                                    EPGModel epgModel = null;
                                    String text = "";
                                    epg_list = new ArrayList<>();
                                    AppRepository.initialize(context).clearEpgForConnection(connectionInfo.getUid());
                                    sendStatus("running");
                                    downloading = true;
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
                                                        if (epg_list.size() > 0) {
                                                            EPGModel epgModel1 = epg_list.get(epg_list.size() - 1);
                                                            if (epgModel1.getEpg_channel_id().equals(epgModel.getEpg_channel_id())) {
                                                                if (epgModel1.getEnd_time() != epgModel.getStart_time())
                                                                    epg_list.add(createPlaceholderEpg(epgModel1.getEpg_channel_id(), epgModel1.getEnd_time(), epgModel.getStart_time()));
                                                            }
                                                        }
                                                        epg_list.add(epgModel);
                                                        Log.e(TAG, "epg doInBackground:epg_list: " + epg_list.size());
                                                        if (epg_list.size() == 5000) {
                                                            AppRepository.initialize(context).saveEpgList(epg_list);
                                                            epg_list.clear();
                                                        }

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

                sendStatus("failed");
                return null;

            }

            @Override
            public void e(Void aVoid) {
                super.e(aVoid);
                downloading = false;
                sendStatus("completed");
            }
        };
        task.c();
    }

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
            if (!FetchDataActivity.isCodeMode(connectionInfo)) {
                if (connectionInfo.getType().equals("portal")) {

                    String epgurl;
                    epgurl = connectionInfo.getDomain_url() + "/" + "xmltv.php?";
                    username = connectionInfo.getUsername();
                    password = connectionInfo.getPassword();

                    app.common.AppUtils.log("fetch1231_Epg123_url_123_", String.valueOf(epgurl));
                    fetchEpg(epgurl, 11111);

                } else {

                    String epgUrl = connectionInfo.getEpg_url();

                    if (epgUrl.contains(".gz")){
                        downloadAndParse(epgUrl);
                    }else {

                        fetchEpg(epgUrl, 11011);
                    }
                }
            } else {

                ModelServerinfo modelServerinfo = null;
                try {
                    modelServerinfo = new Gson().fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                    if (modelServerinfo != null && modelServerinfo.getServerInfo() != null) {
                        ServerInfo serverInfo = modelServerinfo.getServerInfo();
                        if (serverInfo.getLivetv() != null && serverInfo.getLivetv().getType() != null) {
                            if (serverInfo.getLivetv().getType().equalsIgnoreCase("Xtream")) {
                                String epgurl = serverInfo.getLivetv().getUrl() + "/" + "xmltv.php?";
                                username = serverInfo.getLivetv().getUsername();
                                password = serverInfo.getLivetv().getPassowrd();


                                fetchEpg(epgurl, 11111);
                            } else {
                                String epgUrl = serverInfo.getLivetv().getEpgurl();
                                if (epgUrl != null && !epgUrl.equalsIgnoreCase("")) {

                                    if (epgUrl.contains(".gz")){
                                        downloadAndParse(epgUrl);
                                    }else {

                                        fetchEpg(epgUrl, 11011);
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
            Log.e(TAG, "onHandleIntent: catch:" + e.getMessage());
        }
    }
}

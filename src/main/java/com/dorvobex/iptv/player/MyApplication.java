/*
 * Holds the app-wide singleton, the preferences it creates on first use, and state passed between
 * screens: the selected series, user data and group name. onCreate stores the instance first, then
 * installs security providers, initialises the locale helper, sets the three archive-startup flags
 * and starts the push notification SDK. getRemoteConfig parses the config JSON kept in preferences
 * each time it is called. initP2p reads that config to decide whether to build a P2pConfig and
 * start P2pEngine, at most once per process. The static helpers need onCreate to have set the
 * instance first.
 */
package com.dorvobex.iptv.player;

import android.content.Context;
import android.os.Build;

import app.common.LocaleHelper;
import app.notification.NotificationHandler;
import app.ui.AppPreferences;
import app.common.AppUtils;

import com.apps.scripts.v9.R;
import com.galvilor.core.p2p.P2pConfig;
import com.galvilor.core.p2p.P2pStatisticsListener;
import com.galvilor.core.utils.LogLevel;
import com.galvilor.sdk.P2pEngine;
import com.google.gson.Gson;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.SeriesInfoModel;

import androidx.multidex.MultiDexApplication;
import androidx.appcompat.app.AppCompatDelegate;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.security.ProviderInstaller;
import com.onesignal.OneSignal;

import lib.net.request.HttpSetup;

public class MyApplication extends MultiDexApplication {
    private static final String TAG = "MyApplication";
    /**
     * Set in onCreate and null before then, so getInstance, getAppContext, getRemoteConfig and
     * initP2p can only be used after the Application has been created.
     */
    private static MyApplication instance;
    /**
     * Guard for initP2p. It is set to true before P2pEngine.init runs, so the engine is configured
     * at most once per process, even if that init throws.
     */
    public static boolean p2pInitialized =false;
    private SeriesInfoModel selectedSeries;
    public static String emptyValue = "";
    private Object userData;
    private String groupName;

    private AppPreferences settings;

    /**
     * Runs only when the guard is false and the config's isp2penabled equals "true", ignoring
     * case. It expects getRemoteConfig to return a non-null model, and each call re-parses the
     * stored JSON. If the user has never changed the P2P settings, P2P and sharing are switched on
     * as defaults. The two builder branches differ only in the signaling address.
     */
    public static void initP2p(){

        if (!p2pInitialized && MyApplication.getRemoteConfig().getIsp2penabled() != null && MyApplication.getRemoteConfig().getIsp2penabled().equalsIgnoreCase("true")) {

            // A choice the user has already made in settings is kept and not overwritten by the
            // defaults.
            if (!MyApplication.getInstance().getSettings().isP2pSettingChanged()){
                MyApplication.getInstance().getSettings().setP2pEnabled(true);
                MyApplication.getInstance().getSettings().setP2pSharingEnabled(true);
            }

            p2pInitialized = true;
            Map<String, String> headers2 = new HashMap<>();
            headers2.put("referer", "Android");
            headers2.put("User-Agent", "SampleP2P");

            P2pConfig p2pConfig = null;

            if (MyApplication.getRemoteConfig().getP2p_signal() != null && !MyApplication.getRemoteConfig().getP2p_signal().equals("") && MyApplication.getRemoteConfig().getP2p_signal().contains("/")) {
                p2pConfig = new P2pConfig.Builder()
                        .logEnabled(true)
                        .logLevel(LogLevel.DEBUG)
                        .wsSignalerAddr(MyApplication.getRemoteConfig().getP2p_signal())
                        .channelIdPrefix("galvilor")
                        .isSetTopBox(isSetTopBox())
                        .withTag(MyApplication.getAppContext().getString(R.string.app_name_firebase))
                        .httpHeadersForHls(headers2)
                        .build();
            } else {
                p2pConfig = new P2pConfig.Builder()
                        .logEnabled(true)
                        .logLevel(LogLevel.DEBUG)
                        .wsSignalerAddr("wss://signal.galvilor.com")
                        .channelIdPrefix("galvilor")
                        .isSetTopBox(isSetTopBox())
                        .withTag(MyApplication.getAppContext().getString(R.string.app_name_firebase))
                        .httpHeadersForHls(headers2)
                        .build();
            }


            // The engine must be initialised here, before P2pEngine.getInstance is used on the
            // next statement to register the listener.
            P2pEngine.init(MyApplication.getAppContext(), "YOUR_GALVILOR_TOKEN", p2pConfig);

            P2pEngine.getInstance().addP2pStatisticsListener(new P2pStatisticsListener() {
                @Override
                public void onHttpDownloaded(long l) {

                }

                @Override
                public void onP2pDownloaded(long l, int i) {

                }

                @Override
                public void onP2pUploaded(long l) {

                }

                @Override
                public void onPeers(List<String> list) {

                    if (!list.isEmpty()){

                        for (String str : list){

                        }

                    }

                }

                @Override
                public void onServerConnected(boolean b) {

                }
            });

        }
    }



    public static Context getAppContext() {
        // If getApplicationContext returns null, the Application object itself is returned as the
        // Context.
        return instance.getApplicationContext() != null ? instance.getApplicationContext() : instance;
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * Creates a new Gson and parses the stored JSON on every call, so each caller gets a fresh
     * model and changes made to it are not saved. Gson returns null when the stored string is
     * null.
     */
    public static RemoteConfigModel getRemoteConfig(){
        Gson gson = new Gson();
        return gson.fromJson(getInstance().getSettings().getRemoteConfigJson(),RemoteConfigModel.class);

    }

    public Object getUserData() {
        return userData;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Created lazily on first call and then reused, so getPrefManager and all the static helpers
     * share a single AppPreferences.
     */
    public AppPreferences getSettings() {
        if (settings == null)
            settings = new AppPreferences(this);
        return settings;
    }

    // The same preferences under the name most screens use.
    public AppPreferences getPrefManager() {
        return getSettings();
    }

    public SeriesInfoModel getSelectedSeries() {
        return selectedSeries;
    }

    public void setUserData(Object _userData) {
        userData = _userData;
    }

    public void setGroupName(String _groupName) {
        groupName = _groupName;
    }


    public void setSelectedSeries(SeriesInfoModel series) {
        this.selectedSeries = series;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run right after super.onCreate, because everything below and every static
        // helper reaches the app through this field.
        instance = this;

        // Vector-drawable compatibility is enabled only on API 19 (KitKat) and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Runs before any library setup or network use, so HTTP and TLS are prepared first.
        initSecurity(this);
        initLibraries();
        // Each start offers the archive screen once on the first visit to live, movie and series
        // categories (CategoryListActivity, when the config's startup_archive_category is "true").
        getSettings().setArchiveStartupLive(true);
        getSettings().setArchiveStartupMovie(true);
        getSettings().setArchiveStartupSeries(true);

        // Notifications are shown even while the app is in the foreground, and taps on them are
        // handled by NotificationHandler.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationOpenedHandler(new NotificationHandler())
                .init();

    }


    /**
     * A model name containing "aft" (matched case-sensitively) returns false before the TV check
     * runs. Any other device gets the result of AppUtils.isTvDevice.
     */
    private static boolean isSetTopBox(){

        if (Build.MODEL.contains("aft")) {
            return false;
        }

        if (AppUtils.isTvDevice(getAppContext())){
            return true;
        }

        return false;
    }

    /**
     * Calls HttpSetup.prepare and then asks for a TLSv1.2 SSLContext. ProviderInstaller then
     * updates the security provider through Google Play services. Any failure in either step is
     * only printed, and app start continues.
     */
    public static void initSecurity(Context context) {

        try {
            HttpSetup.prepare();
            SSLContext.getInstance("TLSv1.2");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            ProviderInstaller.installIfNeeded(context.getApplicationContext());
        } catch (com.google.android.gms.common.GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    private void initLibraries() {
        // The locale helper receives the application context, not the activity context.
        LocaleHelper.init(getApplicationContext());
    }
}

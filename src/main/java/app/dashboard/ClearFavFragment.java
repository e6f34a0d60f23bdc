/*
 * Fragment hosted by UniversalSearchHistoryLiveActivity that clears locally stored favourites or
 * watch history, per category (movies, series, live, 24/7) or all together, and pulls favourites
 * and history back from a cloud endpoint. bindView picks the mode from the activity's mediaType:
 * "universal_history" means history, and any other value means favourites. A clear button opens a
 * confirmation dialog, and clearByType records the cloud stream type before a background task
 * deletes rows through AppRepository and relaunches the activity. Alongside that,
 * sendFavoritesToServer posts a "clear" request when remote config enables cloud sync. The sync
 * button posts a "select" request: onResponse parses the reply into seven lists, and onSuccess
 * writes whatever those lists hold into the local database before relaunching the activity.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.UniversalSearchHistoryLiveActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.HistoryModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.models.favhistorymodels.ModelfavoritefromServer;
import com.dorvobex.iptv.player.views.MastermindDashboardTextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.data.AppRepository;
import app.common.AppUtils;
import lib.net.callback.ApiCallback;
import app.task.BackgroundTask;
import lib.net.request.HttpRequestTask;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

/**
 * Implements View.OnClickListener so every button bound in bindView routes its clicks to this
 * single onClick, which tells the buttons apart by view id.
 */
public class ClearFavFragment extends Fragment implements View.OnClickListener {

    private static final String LIVE_LIST_KEY = "mLiveList";
    private static final String VOD_LIST_KEY = "mVodList";
    private static final String SERIES_LIST_KEY = "mSeriesList";
    private static final String UNKNOWN_LIST_KEY = "mUnknownList";
    /**
     * Bundle key under which newInstance stores the media type; it is the only one of these keys
     * that the shown code writes.
     */
    private static final String MEDIA_TYPE_KEY = "media_type";

    private static final String TAG = "ClearfavFragment";

    /**
     * Static, so every instance of this fragment shares one reference. newInstance sets it from
     * its argument and onCreate overwrites it with the real host. Dialogs, toasts, resources,
     * repository calls and relaunch intents all go through it, so it must be set before
     * onCreateView runs.
     */
    public static UniversalSearchHistoryLiveActivity searchActivity;

    /**
     * Static mode string. newInstance fills it from its argument, and bindView then replaces it
     * with the host activity's own mediaType, so the activity's value is the one that decides the
     * mode.
     */
    public static String mediaType = "";

    /**
     * Cloud entries parsed by onResponse and read by onSuccess, which writes each non-empty list
     * into the local database. The three favourite lists and three history lists are filled from
     * the "favorite" and "history" arrays of the matching JSON section.
     */
    private ArrayList<ModelfavoritefromServer> liveFavorites = new ArrayList<>();
    private ArrayList<ModelfavoritefromServer> seriesFavorites = new ArrayList<>();
    private ArrayList<ModelfavoritefromServer> movieFavorites = new ArrayList<>();

    private ArrayList<ModelfavoritefromServer> liveHistory = new ArrayList<>();
    private ArrayList<ModelfavoritefromServer> movieHistory = new ArrayList<>();
    private ArrayList<ModelfavoritefromServer> seriesHistory = new ArrayList<>();

    /**
     * Entries from the live section's "defaultplay" array, with the "defaultplay_" text removed
     * from their stream ids. onSuccess hands each one to updateLiveChannelCategoryFlag.
     */
    private ArrayList<ModelfavoritefromServer> defaultPlayList = new ArrayList<>();

    /**
     * Taken from the host activity in onCreateView. Its uid, credentials, domain and friendly name
     * go into both cloud request bodies, and it is passed back in every relaunch intent so the new
     * activity keeps the same connection.
     */
    public ConnectionInfoModel connectionInfo;

    private TextView noDataText;

    private MastermindDashboardTextView movieClearBtn;
    private MastermindDashboardTextView seriesClearBtn;
    private MastermindDashboardTextView liveClearBtn;
    private MastermindDashboardTextView live247ClearBtn;
    private MastermindDashboardTextView syncBtn;
    private MastermindDashboardTextView clearAllBtn;

    /**
     * False only when the mode string equals "universal_history". It selects between the
     * favourite-clearing and deleteHistory repository calls, the "type" form field
     * (favorite/history), the sync button label and the media_type extra on relaunch.
     */
    private boolean isFavorite;
    /**
     * Stream type that the cloud clear request targets. clearByType sets it before starting a
     * clear, and accountCheckCallback reads it when building the request body; it is "" for
     * clear-all.
     */
    public String streamType = "";

    private Dialog confirmDialog;
    /**
     * Spinner shown while the sync request runs. favSyncCallback.onStart creates it, and
     * onSuccess, onError or a parse failure in onResponse dismisses it.
     */
    public ProgressDialog progressDialog;
    /**
     * Read once when the fragment object is created. When it is null, both fetchRemoteFavorites
     * and sendFavoritesToServer return without sending anything.
     */
    private RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();


    /**
     * Only mediaType and the activity are kept: the activity goes into the static field, and
     * mediaType goes into both the static field and the arguments bundle. The four list parameters
     * are not stored anywhere in this method.
     */
    public static ClearFavFragment newInstance(String mediaType,
                                               ArrayList<LiveChannelWithEpgModel> liveList,
                                               ArrayList<VodModel> vodRatingList,
                                               ArrayList<SeriesModel> seriesRatingList,
                                               ArrayList<LiveChannelWithEpgModel> unknownList,
                                               UniversalSearchHistoryLiveActivity activity) {
        ClearFavFragment fragment = new ClearFavFragment();

        Bundle bundle = new Bundle();
        searchActivity = activity;
        ClearFavFragment.mediaType = mediaType;
        bundle.putString(MEDIA_TYPE_KEY, mediaType);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-reads the host after the framework attaches the fragment, so a fragment recreated by
        // the system still gets a host reference. The cast throws ClassCastException if this
        // fragment is placed in any other activity type.
        searchActivity = ((UniversalSearchHistoryLiveActivity)getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.log("search123_onCreateView", "onCreateView");
        View view;
        Bundle bundle = getArguments();
        AppUtils.log("search123_getArguments", String.valueOf(bundle));
        view = inflater.inflate(R.layout.fragment_fav_clear, container, false);
        // Relies on searchActivity having been set by newInstance or onCreate. A null host here
        // would throw NullPointerException before any view is bound.
        connectionInfo = searchActivity.connectionInfoModel;
        bundle = getArguments();
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        // Mode taken from the host activity, overriding whatever newInstance stored; later code
        // reads isFavorite rather than this string.
        mediaType = searchActivity.mediaType;

        Log.e(TAG, "bindView: media_type:" + mediaType);
        // For example, "universal_history" gives history mode, while null, "universal_favourite"
        // or any other string gives favourites mode. The null check keeps a missing mode from
        // throwing.
        if (mediaType!=null && mediaType.equals("universal_history"))
            isFavorite = false;
        else
            isFavorite = true;

        Log.e(TAG, "bindView: isfav:" + isFavorite);
        noDataText = (TextView) view.findViewById(R.id.text_no_data);
        clearAllBtn = (MastermindDashboardTextView) view.findViewById(R.id.text_clearallfav);
        liveClearBtn = (MastermindDashboardTextView) view.findViewById(R.id.text_clearlivefav);
        live247ClearBtn = (MastermindDashboardTextView) view.findViewById(R.id.text_clearlive247fav);
        movieClearBtn = (MastermindDashboardTextView) view.findViewById(R.id.text_clearmoviefav);
        seriesClearBtn = (MastermindDashboardTextView) view.findViewById(R.id.text_clearseriesfav);
        syncBtn = (MastermindDashboardTextView) view.findViewById(R.id.text_syncfav);


        // View.post queues each setup call on the UI thread's message queue to run after this
        // method returns. All six buttons get a label and icon this way, including ones hidden
        // further down.
        clearAllBtn.post(this::bindClearAllText);
        liveClearBtn.post(this::bindLiveText);
        live247ClearBtn.post(this::bind247Text);
        movieClearBtn.post(this::bindMovieText);
        seriesClearBtn.post(this::bindSeriesText);
        syncBtn.post(this::bindSyncText);

        // Each flag becomes 1 only when the matching host list is non-null and has at least one
        // item. Together they decide below whether the no-data message replaces the clear-all
        // button.
        int hasLive = 0;
        int hasMovies = 0;
        int has247 = 0;
        int hasSeries = 0;

        if (searchActivity.liveList != null && searchActivity.liveList.size() > 0) {
            hasLive = 1;
            liveClearBtn.setVisibility(View.VISIBLE);
            // Queues a second setup with the same label, icon and size as bindLiveText. It is
            // posted only when the live list has items, so only visible buttons get it.
            liveClearBtn.post(this::bindLiveTextDeferred);
        } else {
            liveClearBtn.setVisibility(View.GONE);
        }

        // The 24/7 button needs more than a non-empty 24/7 list: FetchDataActivity.isCodeMode must
        // also return true for this connection, otherwise it stays hidden and has247 stays 0.
        if (searchActivity.liveList247 != null && searchActivity.liveList247.size() > 0 && FetchDataActivity.isCodeMode(connectionInfo)) {
            has247 = 1;
            live247ClearBtn.setVisibility(View.VISIBLE);
            live247ClearBtn.post(this::bind247TextDeferred);
        } else {
            live247ClearBtn.setVisibility(View.GONE);
        }

        if (searchActivity.seriesList != null && searchActivity.seriesList.size() > 0) {
            hasSeries = 1;
            seriesClearBtn.setVisibility(View.VISIBLE);
            seriesClearBtn.post(this::bindSeriesTextDeferred);
        } else {
            seriesClearBtn.setVisibility(View.GONE);
        }
        if (searchActivity.vodList != null && searchActivity.vodList.size() > 0) {
            hasMovies = 1;
            movieClearBtn.setVisibility(View.VISIBLE);
            movieClearBtn.post(this::bindMovieTextDeferred);
        } else {
            movieClearBtn.setVisibility(View.GONE);
        }

        // Only when all four categories are empty does the no-data text appear and clear-all
        // disappear. The sync button is left visible either way, so an empty screen can still pull
        // data from the cloud.
        if (hasLive == 0 && hasMovies == 0 && hasSeries == 0 && has247 == 0) {

            noDataText.setVisibility(View.VISIBLE);
            clearAllBtn.setVisibility(View.GONE);
        } else {
            noDataText.setVisibility(View.GONE);
        }



        // Listeners are attached to every button, including ones set to GONE above. Gone views are
        // not laid out, so they cannot be tapped.
        clearAllBtn.setOnClickListener(this);
        movieClearBtn.setOnClickListener(this);
        seriesClearBtn.setOnClickListener(this);
        liveClearBtn.setOnClickListener(this);
        syncBtn.setOnClickListener(this);
        live247ClearBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Maps the tapped button to the numeric code that clearByType switches on: 0 all, 1
        // movies, 2 series, 3 live, 4 24/7. The sync button skips the confirmation dialog and
        // starts the fetch directly, and unknown ids return with no action.
        int clearType = 0;
        switch (view.getId()) {
            case R.id.text_clearallfav:
                clearType = 0;
                break;
            case R.id.text_clearmoviefav:
                clearType = 1;
                break;
            case R.id.text_clearseriesfav:
                clearType = 2;
                break;
            case R.id.text_clearlivefav:
                clearType = 3;
                break;
            case R.id.text_clearlive247fav:
                clearType = 4;
                break;
            case R.id.text_syncfav:
                fetchRemoteFavorites();
                return;
            default:
                return;
        }
        showClearDialog(clearType);
    }

    /**
     * Builds a confirmation dialog from the shared warning layout. "No" only dismisses it, while
     * "Yes" dismisses it and passes the code captured from onClick to clearByType, so nothing is
     * deleted without that second tap.
     */
    private void showClearDialog(int i) {
        confirmDialog = new Dialog(searchActivity, R.style.ThemeDialog);
        confirmDialog.setContentView(R.layout.dialog_refreshdatawarning);
        TextView title = (TextView) confirmDialog.findViewById(R.id.text_msg);
        TextView no = (TextView) confirmDialog.findViewById(R.id.btn_no);
        TextView yes = (TextView) confirmDialog.findViewById(R.id.btn_yes);

        title.setText(" Are you sure want to clear data?");
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                clearByType(i);

            }
        });
        // Setting the layout after setContentView and before show makes the dialog window fill the
        // screen in both directions.
        confirmDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        confirmDialog.show();
    }

    @SuppressLint("StaticFieldLeak")
    private void clearMovies() {

        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... param) {
                // The mode picks the repository call: clearMovieFavorites in favourites mode, or
                // deleteHistory with the "movie" stream type in history mode.
                if (isFavorite) {
                    AppRepository.initialize(getContext())
                            .clearMovieFavorites();
                } else {
                    AppRepository.initialize(getContext())
                            .deleteHistory("movie");
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);



                Toast.makeText(searchActivity, "Cleared Successfully", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(searchActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                // Mirrors the current mode so the relaunched activity opens on the same favourites
                // or history screen that the user just cleared.
                intent.putExtra("media_type", isFavorite ? "universal_favourite" : "universal_history");
                startActivity(intent);
                searchActivity.finish();
            }
        }.execute();

        // Runs right after execute() returns, so the cloud clear request is started without
        // waiting for the local delete. It relies on clearByType having already set streamType to
        // "movie".
        sendFavoritesToServer();
    }

    @SuppressLint("StaticFieldLeak")
    private void clearSeries() {

        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... param) {
                if (isFavorite) {

                    AppRepository.initialize(getContext())
                            .clearSeriesFavorites();
                } else {
                    AppRepository.initialize(getContext())
                            .deleteHistory("series");
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                Toast.makeText(searchActivity, "Cleared Successfully", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(searchActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", isFavorite ? "universal_favourite" : "universal_history");
                startActivity(intent);
                searchActivity.finish();
            }
        }.execute();

        sendFavoritesToServer();
    }

    @SuppressLint("StaticFieldLeak")
    private void clearAll() {

        new BackgroundTask<Void, Void>() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public Void doInBackground(Void... param) {
                if (isFavorite) {
                    AppRepository.initialize(getContext())
                            .clearLiveFavorites();
                    AppRepository.initialize(getContext())
                            .clearLive247Favorites();
                    AppRepository.initialize(getContext())
                            .clearSeriesFavorites();
                    AppRepository.initialize(getContext())
                            .clearMovieFavorites();
                } else {
                    // History types are deleted by the same stream-type strings that the
                    // single-category clear methods use: "live", "24_7", "series" and "movie".
                    AppRepository.initialize(getContext())
                            .deleteHistory("live");
                    AppRepository.initialize(getContext())
                            .deleteHistory("24_7");
                    AppRepository.initialize(getContext())
                            .deleteHistory("series");
                    AppRepository.initialize(getContext())
                            .deleteHistory("movie");
                }

                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);

                Toast.makeText(searchActivity, "Cleared Successfully", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(searchActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", isFavorite ? "universal_favourite" : "universal_history");
                startActivity(intent);
                searchActivity.finish();
            }
        }.execute();


        // Sends the cloud clear once for all categories, with the empty stream type set by
        // clearByType.
        sendFavoritesToServer();
    }

    @SuppressLint("StaticFieldLeak")
    private void clearLive() {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... param) {
                if (isFavorite) {
                    AppRepository.initialize(getContext()).clearLiveFavorites();
                } else {
                    AppRepository.initialize(getContext()).deleteHistory("live");
                }

                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                Toast.makeText(searchActivity, "Cleared Successfully", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(searchActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", isFavorite ? "universal_favourite" : "universal_history");
                startActivity(intent);
                searchActivity.finish();

            }
        }.execute();

        // Cloud clear request with streamType "live", started without waiting for the background
        // delete.
        sendFavoritesToServer();
    }

    @SuppressLint("StaticFieldLeak")
    private void clearLive247() {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... param) {
                if (isFavorite) {
                    AppRepository.initialize(getContext()).clearLive247Favorites();
                } else {
                    AppRepository.initialize(getContext()).deleteHistory("24_7");
                }

                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                Toast.makeText(searchActivity, "Cleared Successfully", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(searchActivity, UniversalSearchHistoryLiveActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", isFavorite ? "universal_favourite" : "universal_history");
                startActivity(intent);
                searchActivity.finish();

            }
        }.execute();

        // Cloud clear request with streamType "24_7", matching the history type deleted locally.
        sendFavoritesToServer();
    }

    // 0 = all, 1 = movies, 2 = series, 3 = live, 4 = 24/7
    private void clearByType(int i) {
        // streamType has to be assigned before each clear method runs, because those methods call
        // sendFavoritesToServer, whose request body reads the field. Any code outside 0–4 falls
        // through the switch and does nothing.
        switch (i) {
            case 0:
                streamType = "";
                clearAll();
                break;
            case 1:
                streamType = "movie";
                clearMovies();
                break;
            case 2:
                streamType = "series";
                clearSeries();
                break;
            case 3:
                streamType = "live";
                clearLive();
                break;
            case 4:
                streamType = "24_7";
                clearLive247();
                break;
        }
    }

    /**
     * Endpoint copied from remote config on each sync attempt; the same config value is used by
     * sendFavoritesToServer for clear requests.
     */
    public String cloudFavUrl = "";
    /**
     * fetchRemoteFavorites sets this to "live" before every request, and it is sent as the
     * stream_type form field of the "select" request.
     */
    public String syncStreamType = "";

    /**
     * Returns without a message or dialog unless remote config exists, its cloud flag is exactly
     * the string "true", the URL is non-empty and a connection is loaded. The comparison is
     * case-sensitive, so a flag of "TRUE" disables sync.
     */
    private void fetchRemoteFavorites() {
        if (remoteConfig == null
                || !"true".equals(remoteConfig.getCloud_recent_fav())) {
            return;
        }
        cloudFavUrl = remoteConfig.getCloud_recent_fav_url();
        if (cloudFavUrl == null
                || cloudFavUrl.equals("")
                || connectionInfo == null) {
            return;
        }
        syncStreamType = "live";

        // POSTs to the configured URL with favSyncCallback, which supplies the form body, shows
        // the spinner, parses the reply and applies the results.
        new HttpRequestTask(searchActivity, HttpRequestTask.REQUEST_POST, cloudFavUrl, null, favSyncCallback).execute();
    }

    // Fetches favourites and history from the cloud and stores them in the local database.
    private ApiCallback favSyncCallback = new ApiCallback() {

        // Multipart form for the "select" request. Besides the credentials and mode, it sends
        // syncStreamType and the local connection uid as connectionId, two fields the clear
        // request built by accountCheckCallback does not send in the same form.
        @Override
        @SuppressLint("StaticFieldLeak")
        public RequestBody getRequestBody() {

            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("fbname", remoteConfig.getAbout_name())
                    .addFormDataPart("friendlyname", connectionInfo.getFriendly_name())
                    .addFormDataPart("url", connectionInfo.getDomain_url())
                    .addFormDataPart("user", connectionInfo.getUsername())
                    .addFormDataPart("pass", connectionInfo.getPassword())
                    .addFormDataPart("type", isFavorite ? "favorite" : "history")
                    .addFormDataPart("stream_type", syncStreamType)
                    .addFormDataPart("connectionId", String.valueOf(connectionInfo.getUid()))
                    .addFormDataPart("reqtype", "select")
                    .build();

            return requestBody;
        }


        @Override
        public void onStart() {
            progressDialog = new ProgressDialog(searchActivity);
            progressDialog.setMessage("Please wait sync in progress...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        @SuppressLint("StaticFieldLeak")
        public void onSuccess() {
            progressDialog.dismiss();
            Log.e(TAG, "onSuccess: called");
            // Only this live-favourites task has an onPostExecute, so the "Sync Successfully"
            // toast and the host's onSyncFinished call happen only when the cloud returned live
            // favourites.
            if (liveFavorites != null && !liveFavorites.isEmpty()) {
                new AsyncTask<String, String, String>() {
                    @Override
                    public String doInBackground(String... param) {
                        try {
                            Log.e(TAG, "doInBackground: 1");
                            for (ModelfavoritefromServer mModel : liveFavorites) {

                                Log.e(TAG, "doInBackground: 2");
                                // Long.parseLong fails on an empty or non-numeric connectionId,
                                // for example one missing from the JSON and left as "". The
                                // exception is caught below and ends the loop, so later items in
                                // the same list are skipped.
                                AppRepository.initialize(searchActivity).updateLiveChannelEnabled(Long.parseLong(mModel.getConnectionId()), mModel.getStreamId(), true);

                            }
                        } catch (Exception e) {
                            Log.e(TAG, "doInBackground: catch in sucess" + e.getMessage());
                        }
                        return null;
                    }

                    @Override
                    public void onPostExecute(String result) {
                        super.onPostExecute(result);
                        Toast.makeText(searchActivity, "Sync Successfully", Toast.LENGTH_SHORT).show();
                        searchActivity.onSyncFinished();

                    }
                }.execute();
            }
            // Movie favourites set the VOD flag by stream id, under the connection id each entry
            // carries.
            if (movieFavorites != null && !movieFavorites.isEmpty()) {
                new AsyncTask<String, String, String>() {
                    @Override
                    public String doInBackground(String... param) {
                        try {
                            Log.e(TAG, "doInBackground: 1");
                            for (ModelfavoritefromServer mModel : movieFavorites) {

                                Log.e(TAG, "doInBackground: 2");
                                AppRepository.initialize(searchActivity).updateVodFlag(Long.parseLong(mModel.getConnectionId()), mModel.getStreamId(), true);

                            }
                        } catch (Exception e) {
                            Log.e(TAG, "doInBackground: catch in sucess" + e.getMessage());
                        }
                        return null;
                    }
                }.execute();
            }
            if (seriesFavorites != null && !seriesFavorites.isEmpty()) {
                new AsyncTask<String, String, String>() {
                    @Override
                    public String doInBackground(String... param) {
                        try {
                            Log.e(TAG, "doInBackground: 1");
                            for (ModelfavoritefromServer mModel : seriesFavorites) {

                                Log.e(TAG, "doInBackground: 2");
                                // Series favourites are matched by series id rather than stream
                                // id; onResponse fills that id from the "series_id" field.
                                AppRepository.initialize(searchActivity).updateSeriesFlag(Long.parseLong(mModel.getConnectionId()), mModel.getSeriesId(), true);

                            }
                        } catch (Exception e) {
                            Log.e(TAG, "doInBackground: catch in sucess" + e.getMessage());
                        }
                        return null;
                    }
                }.execute();
            }
            // Live history entries become HistoryModel rows stamped with the device's current time
            // instead of the server's current_time. They are inserted under the local connection
            // uid, while the model's own connection_id comes from the server entry.
            if (liveHistory != null && !liveHistory.isEmpty()) {
                new AsyncTask<String, String, String>() {
                    @Override
                    public String doInBackground(String... param) {
                        try {
                            Log.e(TAG, "doInBackground: 1");
                            for (ModelfavoritefromServer mModel : liveHistory) {

                                Log.e(TAG, "doInBackground: 2");
                                HistoryModel historyModel = new HistoryModel();
                                historyModel.setConnection_id(Long.parseLong(mModel.getConnectionId()));
                                historyModel.setStream_id(mModel.getStreamId());
                                historyModel.setStream_type(mModel.getStreamType());
                                historyModel.setTimedate(String.valueOf(System.currentTimeMillis()));
                                AppRepository.initialize(searchActivity).insertHistory(connectionInfo.getUid(), historyModel);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "doInBackground: catch in sucess" + e.getMessage());
                        }
                        return null;
                    }
                }.execute();
            }
            // Same conversion as live history, applied to movie history entries.
            if (movieHistory != null && !movieHistory.isEmpty()) {
                new AsyncTask<String, String, String>() {
                    @Override
                    public String doInBackground(String... param) {
                        try {
                            Log.e(TAG, "doInBackground: 1");

                            for (ModelfavoritefromServer mModel : movieHistory) {

                                Log.e(TAG, "doInBackground: 2");

                                HistoryModel mHist = new HistoryModel();
                                mHist.setConnection_id(Long.parseLong(mModel.getConnectionId()));
                                mHist.setStream_id(mModel.getStreamId());
                                mHist.setStream_type(mModel.getStreamType());
                                mHist.setTimedate(String.valueOf(System.currentTimeMillis()));
                                AppRepository.initialize(searchActivity).insertHistory(connectionInfo.getUid(), mHist);

                            }

                        } catch (Exception e) {
                            Log.e(TAG, "doInBackground: catch in sucess" + e.getMessage());
                        }
                        return null;
                    }
                }.execute();
            }
            // Same conversion for series history. The catch below is empty, so a bad entry ends
            // the loop without a log line.
            if (seriesHistory != null && !seriesHistory.isEmpty()) {
                new AsyncTask<String, String, String>() {
                    @Override
                    public String doInBackground(String... param) {
                        try {
                            Log.e(TAG, "doInBackground: 1");
                            for (ModelfavoritefromServer mModel : seriesHistory) {

                                Log.e(TAG, "doInBackground: 2");
                                HistoryModel mHist = new HistoryModel();
                                mHist.setConnection_id(Long.parseLong(mModel.getConnectionId()));
                                mHist.setStream_id(mModel.getStreamId());
                                mHist.setStream_type(mModel.getStreamType());
                                mHist.setTimedate(String.valueOf(System.currentTimeMillis()));

                                AppRepository.initialize(searchActivity).insertHistory(connectionInfo.getUid(), mHist);

                            }
                        } catch (Exception e) {
                        }
                        return null;
                    }
                }.execute();
            }

            // Default-play entries call updateLiveChannelCategoryFlag for each stream id. An empty
            // list only logs.
            if (defaultPlayList != null && !defaultPlayList.isEmpty()) {
                new AsyncTask<String, String, String>() {
                    @Override
                    public String doInBackground(String... param) {
                        try {
                            Log.e(TAG, "doInBackground:modelsetasdefault 1");
                            for (ModelfavoritefromServer mModel : defaultPlayList) {

                                Log.e(TAG, "doInBackground: modelsetasdefault 2");
                                AppRepository.initialize(searchActivity).updateLiveChannelCategoryFlag(Long.parseLong(mModel.getConnectionId()), mModel.getStreamId());

                            }
                        } catch (Exception e) {
                        }
                        return null;
                    }
                }.execute();
            } else {
                Log.e(TAG, "onSuccess: doInBackground modelsetasdefault is null");
            }
            // Relaunches the activity in the current mode and finishes this one, while the
            // database tasks queued above may still be running.
            Intent intent = new Intent(searchActivity, UniversalSearchHistoryLiveActivity.class);
            intent.putExtra("connectionInfoModel", connectionInfo);
            intent.putExtra("media_type", isFavorite ? "universal_favourite" : "universal_history");
            startActivity(intent);
            searchActivity.finish();
        }

        @Override
        public void onError(String error, int errorCode) {
            progressDialog.dismiss();
            Log.e(TAG, "onError: called");
            Toast.makeText(searchActivity, "No content Available", Toast.LENGTH_SHORT).show();
            searchActivity.onSyncFinished();

        }

        @Override
        public void onResponse(String response) {

            try {
                JSONObject root = new JSONObject(response);

                // The live section is read only when present. Series and movie below fall back to
                // an empty JSONObject instead, so their has() checks simply fail when the section
                // is missing.
                if (root.has("live")) {

                    JSONObject liveObj = root.getJSONObject("live");
                    if (liveObj.has("defaultplay")) {
                        JSONArray array = liveObj.getJSONArray("defaultplay");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            Log.e(TAG, "parseJson:jSONObject1: " + item);
                            String fbname = "";
                            if (item.has("fbname")) {
                                fbname = item.getString("fbname");
                            }

                            String friendlyname = "";
                            if (item.has("friendlyname")) {
                                friendlyname = item.getString("friendlyname");
                            }
                            String url = "";
                            if (item.has("url")) {
                                url = item.getString("url");
                            }

                            String user = "";
                            if (item.has("user")) {
                                user = item.getString("user");
                            }

                            String pass = "";
                            if (item.has("pass")) {
                                pass = item.getString("pass");
                            }

                            String type = "";
                            if (item.has("type")) {
                                type = item.getString("type");
                            }

                            String fav = "";
                            if (item.has("fav")) {
                                fav = item.getString("fav");
                            }

                            String stream_type = "";
                            if (item.has("stream_type")) {
                                stream_type = item.getString("stream_type");
                            }

                            String connection_id = "";
                            if (item.has("connectionId")) {
                                connection_id = item.getString("connectionId");
                            }

                            String stream_id = "";
                            if (item.has("stream_id")) {
                                // String.replace removes every occurrence of the text, not just a
                                // leading one. For example, "defaultplay_123" becomes "123".
                                stream_id = item.getString("stream_id").replace("defaultplay_","");
                            }

                            long current_time = 0;
                            if (item.has("current_time")) {
                                current_time = item.getLong("current_time");
                            }


                            ModelfavoritefromServer modelsetasdefaulttfromserver = new ModelfavoritefromServer.Builder()
                                    .withConnectionId(connection_id)
                                    .withCurrentTime(current_time)
                                    .withFav(fav)
                                    .withFbname(fbname)
                                    .withFriendlyname(friendlyname)
                                    .withPass(pass)
                                    .withStreamType(stream_type)
                                    .withStreamId(stream_id)
                                    .withType(type)
                                    .withUrl(url)
                                    .withUser(user)
                                    .build();

                            defaultPlayList.add(modelsetasdefaulttfromserver);

                        }
                    }

                    //Live history

                    if (liveObj.has("history")) {

                        // A live history array is read with the same field set as defaultplay;
                        // only the stripped prefix differs.
                        JSONArray array = liveObj.getJSONArray("history");
                        int i = 0;
                        while (i < array.length()) {
                            JSONObject item = array.getJSONObject(i);
                            String fbname = "";
                            if (item.has("fbname")) {
                                fbname = item.getString("fbname");
                            }
                            String friendlyname = "";
                            if (item.has("friendlyname")) {
                                friendlyname = item.getString("friendlyname");
                            }
                            String url = "";
                            if (item.has("url")) {
                                url = item.getString("url");
                            }
                            String user = "";

                            if (item.has("user")) {
                                user = item.getString("user");
                            }
                            String pass = "";
                            if (item.has("pass")) {
                                pass = item.getString("pass");
                            }
                            String type = "";
                            if (item.has("type")) {
                                type = item.getString("type");
                            }

                            String fav = "";
                            if (item.has("fav")) {
                                fav = item.getString("fav");
                            }

                            String stream_type = "";

                            if (item.has("stream_type")) {
                                stream_type = item.getString("stream_type");
                            }

                            String connection_id = "";


                            if (item.has("connectionId")) {
                                connection_id = item.getString("connectionId");
                            }

                            String stream_id = "";

                            if (item.has("stream_id")) {
                                // Strips "history_" from live history stream ids, for example
                                // "history_77" becomes "77".
                                stream_id = item.getString("stream_id").replace("history_", "");
                            }

                            long current_timerecentfromserver = 0L;

                            if (item.has("current_time")) {
                                current_timerecentfromserver = item.getLong("current_time");
                            }

                            ModelfavoritefromServer liverecentfromserver = new ModelfavoritefromServer.Builder()
                                    .withConnectionId(connection_id)
                                    .withCurrentTime(current_timerecentfromserver)
                                    .withFav(fav)
                                    .withFbname(fbname)
                                    .withFriendlyname(friendlyname)
                                    .withPass(pass)
                                    .withStreamType(stream_type)
                                    .withStreamId(stream_id)
                                    .withType(type)
                                    .withUrl(url)
                                    .withUser(user)
                                    .build();

                            liveHistory.add(liverecentfromserver);
                            i++;
                        }
                    }

                    if (liveObj.has("favorite")) {
                        // Live favourites use the same field set, with "favorite_" stripped from
                        // the stream id.
                        JSONArray array = liveObj.getJSONArray("favorite");
                        int i = 0;
                        while (i < array.length()) {
                            JSONObject item = array.getJSONObject(i);
                            String fbname = "";
                            if (item.has("fbname")) {
                                fbname = item.getString("fbname");
                            }
                            String friendlyname = "";
                            if (item.has("friendlyname")) {
                                friendlyname = item.getString("friendlyname");
                            }
                            String url = "";
                            if (item.has("url")) {
                                url = item.getString("url");
                            }
                            String user = "";

                            if (item.has("user")) {
                                user = item.getString("user");
                            }
                            String pass = "";
                            if (item.has("pass")) {
                                pass = item.getString("pass");
                            }
                            String type = "";
                            if (item.has("type")) {
                                type = item.getString("type");
                            }

                            String fav = "";
                            if (item.has("fav")) {
                                fav = item.getString("fav");
                            }

                            String stream_type = "";

                            if (item.has("stream_type")) {
                                stream_type = item.getString("stream_type");
                            }

                            String connection_id = "";


                            if (item.has("connectionId")) {
                                connection_id = item.getString("connectionId");
                            }

                            String stream_id = "";

                            if (item.has("stream_id")) {
                                // A stream id of "favorite_55" is stored as "55", the form
                                // updateLiveChannelEnabled receives in onSuccess.
                                stream_id = item.getString("stream_id").replace("favorite_", "");
                            }

                            long current_time = 0L;

                            if (item.has("current_time")) {
                                current_time = item.getLong("current_time");
                            }
                            ModelfavoritefromServer liverecentfromserver = new ModelfavoritefromServer.Builder()
                                    .withConnectionId(connection_id)
                                    .withCurrentTime(current_time)

                                    .withFav(fav)
                                    .withFbname(fbname)
                                    .withFriendlyname(friendlyname)
                                    .withPass(pass)
                                    .withStreamType(stream_type)
                                    .withStreamId(stream_id)
                                    .withType(type)
                                    .withUrl(url)
                                    .withUser(user)
                                    .build();

                            liveFavorites.add(liverecentfromserver);
                            i++;
                        }
                    }
                }

                // Substitutes an empty object when the reply has no series section, so the two
                // has() checks below are false and nothing is added.
                JSONObject seriesObj = root.has("series")?root.getJSONObject("series"):  new JSONObject() ;


                //Series history


                if (seriesObj.has("history") ) {

                    JSONArray array = seriesObj.getJSONArray("history");
                    int i = 0;
                    while (i < array.length()) {
                        JSONObject item = array.getJSONObject(i);
                        String fbname = "";
                        if (item.has("fbname")) {
                            fbname = item.getString("fbname");
                        }
                        String friendlyname = "";
                        if (item.has("friendlyname")) {
                            friendlyname = item.getString("friendlyname");
                        }
                        String url = "";
                        if (item.has("url")) {
                            url = item.getString("url");
                        }
                        String user = "";

                        if (item.has("user")) {
                            user = item.getString("user");
                        }
                        String pass = "";
                        if (item.has("pass")) {
                            pass = item.getString("pass");
                        }
                        String type = "";
                        if (item.has("type")) {
                            type = item.getString("type");
                        }

                        String fav = "";
                        if (item.has("fav")) {
                            fav = item.getString("fav");
                        }

                        String stream_type = "";

                        if (item.has("stream_type")) {
                            stream_type = item.getString("stream_type");
                        }

                        String connection_id = "";


                        if (item.has("connectionId")) {
                            connection_id = item.getString("connectionId");
                        }
                        String series_id = "";
                        if (item.has("series_id")) {
                            // Series history carries both ids, and "history_" is removed from
                            // each.
                            series_id = item.getString("series_id").replace("history_", "");
                        }

                        String stream_id = "";

                        if (item.has("stream_id")) {
                            stream_id = item.getString("stream_id").replace("history_", "");
                        }


                        long current_timerecentfromserver = 0L;

                        if (item.has("current_time")) {
                            current_timerecentfromserver = item.getLong("current_time");
                        }

                        ModelfavoritefromServer liverecentfromserver = new ModelfavoritefromServer.Builder()
                                .withSeriesId(series_id)
                                .withConnectionId(connection_id)
                                .withCurrentTime(current_timerecentfromserver)
                                .withFav(fav)
                                .withFbname(fbname)
                                .withFriendlyname(friendlyname)
                                .withPass(pass)
                                .withStreamType(stream_type)
                                .withStreamId(stream_id)
                                .withType(type)
                                .withUrl(url)
                                .withUser(user)
                                .build();

                        seriesHistory.add(liverecentfromserver);
                        i++;
                    }

                }

                //fetch series Fav from cloud

                if (seriesObj.has("favorite")) {

                    JSONArray array = seriesObj.getJSONArray("favorite");
                    int i = 0;
                    while (i < array.length()) {
                        JSONObject item = array.getJSONObject(i);
                        String fbname = "";
                        if (item.has("fbname")) {
                            fbname = item.getString("fbname");
                        }
                        String friendlyname = "";
                        if (item.has("friendlyname")) {
                            friendlyname = item.getString("friendlyname");
                        }
                        String url = "";
                        if (item.has("url")) {
                            url = item.getString("url");
                        }
                        String user = "";
                        if (item.has("user")) {
                            user = item.getString("user");
                        }
                        String pass = "";
                        if (item.has("pass")) {
                            pass = item.getString("pass");
                        }
                        String type = "";
                        if (item.has("type")) {
                            type = item.getString("type");
                        }

                        String fav = "";
                        if (item.has("fav")) {
                            fav = item.getString("fav");
                        }

                        String series_id = "";
                        if (item.has("series_id")) {
                            // Series favourites strip "favorite_" from series_id, the id onSuccess
                            // uses, while stream_id below is kept exactly as received.
                            series_id = item.getString("series_id").replace("favorite_", "");
                        }

                        String stream_type = "";
                        if (item.has("stream_type")) {
                            stream_type = item.getString("stream_type");
                        }

                        String connection_id = "";
                        if (item.has("connectionId")) {
                            connection_id = item.getString("connectionId");
                        }

                        String stream_id = "";
                        if (item.has("stream_id")) {
                            stream_id = item.getString("stream_id");
                        }

                        long current_time = 0L;
                        if (item.has("current_time")) {
                            current_time = item.getLong("current_time");
                        }

                        ModelfavoritefromServer seriesfavfromserver = new ModelfavoritefromServer.Builder()
                                .withSeriesId(series_id)
                                .withConnectionId(connection_id)
                                .withCurrentTime(current_time)
                                .withFav(fav)
                                .withFbname(fbname)
                                .withFriendlyname(friendlyname)
                                .withPass(pass)
                                .withStreamType(stream_type)
                                .withStreamId(stream_id)
                                .withType(type)
                                .withUrl(url)
                                .withUser(user)
                                .build();

                        seriesFavorites.add(seriesfavfromserver);
                        i++;
                    }
                }

                // Same empty-object fallback for a reply without a movie section.
                JSONObject movieObj = root.has("movie") ? root.getJSONObject("movie") : new JSONObject();

                if (movieObj.has("history") )

                {

                    JSONArray array = movieObj.getJSONArray("history");
                    int i = 0;

                    while (i < array.length()) {
                        JSONObject item = array.getJSONObject(i);
                        String fbname = "";
                        if (item.has("fbname")) {
                            fbname = item.getString("fbname");
                        }

                        String friendlyname = "";
                        if (item.has("friendlyname")) {
                            friendlyname = item.getString("friendlyname");
                        }
                        String url = "";
                        if (item.has("url")) {
                            url = item.getString("url");
                        }

                        String user = "";
                        if (item.has("user")) {
                            user = item.getString("user");
                        }

                        String pass = "";
                        if (item.has("pass")) {
                            pass = item.getString("pass");
                        }

                        String type = "";
                        if (item.has("type")) {
                            type = item.getString("type");
                        }

                        String fav = "";
                        if (item.has("fav")) {
                            fav = item.getString("fav");
                        }

                        String stream_type = "";

                        if (item.has("stream_type")) {
                            stream_type = item.getString("stream_type");
                        }

                        String connection_id = "";
                        if (item.has("connectionId")) {
                            connection_id = item.getString("connectionId");
                        }


                        String stream_id = "";
                        if (item.has("stream_id")) {
                            // Movie history stream ids lose their "history_" text, like live
                            // history.
                            stream_id = item.getString("stream_id").replace("history_", "");
                        }

                        long current_timerecentfromserver = 0L;
                        if (item.has("current_time")) {
                            current_timerecentfromserver = item.getLong("current_time");
                        }

                        ModelfavoritefromServer liverecentfromserver = new ModelfavoritefromServer.Builder()
                                .withConnectionId(connection_id)
                                .withCurrentTime(current_timerecentfromserver)

                                .withFav(fav)
                                .withFbname(fbname)
                                .withFriendlyname(friendlyname)
                                .withPass(pass)
                                .withStreamType(stream_type)
                                .withStreamId(stream_id)
                                .withType(type)
                                .withUrl(url)
                                .withUser(user)
                                .build();
                        movieHistory.add(liverecentfromserver);

                        i++;
                    }
                }


                //fetch movie Fav from cloud

                if (movieObj.has("favorite"))

                {

                    JSONArray array = movieObj.getJSONArray("favorite");
                    int i = 0;

                    while (i < array.length()) {
                        JSONObject item = array.getJSONObject(i);
                        String fbname = "";
                        if (item.has("fbname")) {
                            fbname = item.getString("fbname");
                        }

                        String friendlyname = "";
                        if (item.has("friendlyname")) {
                            friendlyname = item.getString("friendlyname");
                        }
                        String url = "";
                        if (item.has("url")) {
                            url = item.getString("url");
                        }
                        String user = "";
                        if (item.has("user")) {
                            user = item.getString("user");
                        }

                        String pass = "";
                        if (item.has("pass")) {
                            pass = item.getString("pass");
                        }

                        String type = "";
                        if (item.has("type")) {
                            type = item.getString("type");
                        }

                        String fav = "";
                        if (item.has("fav")) {
                            fav = item.getString("fav");
                        }

                        String stream_type = "";

                        if (item.has("stream_type")) {
                            stream_type = item.getString("stream_type");
                        }

                        String connection_id = "";
                        if (item.has("connectionId")) {
                            connection_id = item.getString("connectionId");
                        }


                        String stream_id = "";
                        if (item.has("stream_id")) {
                            // Movie favourite stream ids lose their "favorite_" text before
                            // onSuccess passes them to updateVodFlag.
                            stream_id = item.getString("stream_id").replace("favorite_", "");
                        }


                        long current_timerecentfromserver = 0L;
                        if (item.has("current_time")) {
                            current_timerecentfromserver = item.getLong("current_time");
                        }

                        ModelfavoritefromServer movierecentfromserver = new ModelfavoritefromServer.Builder()
                                .withConnectionId(connection_id)
                                .withCurrentTime(current_timerecentfromserver)

                                .withFav(fav)
                                .withFbname(fbname)
                                .withFriendlyname(friendlyname)
                                .withPass(pass)
                                .withStreamType(stream_type)
                                .withStreamId(stream_id)
                                .withType(type)
                                .withUrl(url)
                                .withUser(user)
                                .build();
                        movieFavorites.add(movierecentfromserver);

                        i++;
                    }
                }

            } catch (Exception e2) {
                // Any exception, such as a section that is not an object or a current_time that
                // cannot be read as a long, stops parsing. Entries already added stay in their
                // lists, and the spinner is dismissed.
                progressDialog.dismiss();
                Log.e(TAG, "parseJson: catch" + e2.getMessage());
            }
        }

        @Override
        public void onStreamResponse(InputStream is) {

        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };


    /**
     * Sends the cloud clear only when remote config exists, the URL is non-empty, the connection
     * has non-null username and password, and the cloud flag is exactly "true". Otherwise it
     * returns without a message, and only the local clear takes effect.
     */
    private void sendFavoritesToServer() {

        if (remoteConfig == null) {
            return;
        }
        String clearUrl = remoteConfig.getCloud_recent_fav_url();
        if (clearUrl == null
                || clearUrl.equals("")
                || connectionInfo == null
                || connectionInfo.getUsername() == null
                || connectionInfo.getPassword() == null
                || remoteConfig.getCloud_recent_fav() == null
                || !remoteConfig.getCloud_recent_fav().equals("true")) {
            return;
        }
        Log.e(TAG, "sendtoserver:auth_url " + clearUrl);
        // Calling getRequestBody here builds the form once just for the log line, and it reads
        // streamType at this point, so clearByType must already have set it.
        Log.e(TAG, "sendtoserver:checkAccountStatus " + accountCheckCallback.getRequestBody());
        new HttpRequestTask(searchActivity, HttpRequestTask.REQUEST_POST, clearUrl, null, accountCheckCallback).execute();
    }

    // Asks the cloud to clear the same entries that were cleared locally.
    private ApiCallback accountCheckCallback = new ApiCallback() {

        @Override
        @SuppressLint("StaticFieldLeak")
        public RequestBody getRequestBody() {

            // Form for the "clear" request: the same credentials and mode as the sync request,
            // with stream_type taken from streamType and no connectionId field.
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("fbname", remoteConfig.getAbout_name())
                    .addFormDataPart("friendlyname", connectionInfo.getFriendly_name())
                    .addFormDataPart("url", connectionInfo.getDomain_url())
                    .addFormDataPart("user", connectionInfo.getUsername())
                    .addFormDataPart("pass", connectionInfo.getPassword())
                    .addFormDataPart("type", isFavorite ? "favorite" : "history")
                    .addFormDataPart("stream_type", streamType)
                    .addFormDataPart("reqtype", "clear")
                    .build();

            return requestBody;
        }


        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called");
        }

        @Override
        public void onError(String error, int errorCode) {
            Log.e(TAG, "onError: called");
        }

        @Override
        public void onResponse(String response) {
        }

        @Override
        public void onStreamResponse(InputStream is) {

        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };


    /**
     * Each setup call passes a label, centred gravity, an icon and a size. The size is the
     * dimension's pixel value cast to int, so the fraction is dropped: 48.75 becomes 48.
     */
    private void bindClearAllText() {
        clearAllBtn.setup(searchActivity.getResources().getString(R.string.clearall), Gravity.CENTER, R.drawable.ic_close_svg,
                (int) searchActivity.getResources().getDimension(R.dimen.splash_sub_btn_size));
    }

    private void bindLiveText() {
        // The label is "Clear " followed by the localized live TV string.
        liveClearBtn.setup("Clear " + searchActivity.getResources().getString(R.string.str_dashboard_live_tv), Gravity.CENTER, R.drawable.new_ic_tv,
                (int) searchActivity.getResources().getDimension(R.dimen.splash_sub_btn_size));
    }

    private void bind247Text() {
        live247ClearBtn.setup("Clear " + searchActivity.getResources().getString(R.string.str_dashboard_247_channel), Gravity.CENTER, R.drawable.ic_247_video_white_24dp,
                (int) searchActivity.getResources().getDimension(R.dimen.splash_sub_btn_size));
    }

    private void bindMovieText() {
        movieClearBtn.setup("Clear " + searchActivity.getResources().getString(R.string.str_dashboard_movie), Gravity.CENTER, R.drawable.new_ic_movies,
                (int) searchActivity.getResources().getDimension(R.dimen.splash_sub_btn_size));
    }

    private void bindSeriesText() {
        seriesClearBtn.setup("Clear " + searchActivity.getResources().getString(R.string.str_dashboard_series), Gravity.CENTER, R.drawable.new_ic_series,
                (int) searchActivity.getResources().getDimension(R.dimen.splash_sub_btn_size));
    }

    /**
     * The label depends on isFavorite, which bindView assigns before posting this, so it reads
     * "Sync" plus the favourites or recents string to match the mode.
     */
    private void bindSyncText() {
        syncBtn.setup("Sync " + (isFavorite ? searchActivity.getResources().getString(R.string.str_dashboard_favourites) : searchActivity.getResources().getString(R.string.str_dashboard_recents)),
                Gravity.CENTER, R.drawable.ic_refresh_white_svg, (int) searchActivity.getResources().getDimension(R.dimen.splash_sub_btn_size));
    }

    /**
     * Same arguments as bindLiveText. bindView posts this one only when the live list has items,
     * after the unconditional bindLiveText.
     */
    private void bindLiveTextDeferred() {
        liveClearBtn.setup("Clear " + searchActivity.getResources().getString(R.string.str_dashboard_live_tv), Gravity.CENTER, R.drawable.new_ic_tv,
                (int) searchActivity.getResources().getDimension(R.dimen.splash_sub_btn_size));
    }

    /**
     * Same arguments as bind247Text, posted only when the 24/7 button is shown.
     */
    private void bind247TextDeferred() {
        live247ClearBtn.setup("Clear " + searchActivity.getResources().getString(R.string.str_dashboard_247_channel), Gravity.CENTER, R.drawable.ic_247_video_white_24dp,
                (int) searchActivity.getResources().getDimension(R.dimen.splash_sub_btn_size));
    }

    /**
     * Same arguments as bindSeriesText, posted only when the series list has items.
     */
    private void bindSeriesTextDeferred() {
        seriesClearBtn.setup("Clear " + searchActivity.getResources().getString(R.string.str_dashboard_series), Gravity.CENTER, R.drawable.new_ic_series,
                (int) searchActivity.getResources().getDimension(R.dimen.splash_sub_btn_size));
    }

    /**
     * Same arguments as bindMovieText, posted only when the movie list has items.
     */
    private void bindMovieTextDeferred() {
        movieClearBtn.setup("Clear " + searchActivity.getResources().getString(R.string.str_dashboard_movie), Gravity.CENTER, R.drawable.new_ic_movies,
                (int) searchActivity.getResources().getDimension(R.dimen.splash_sub_btn_size));
    }

}

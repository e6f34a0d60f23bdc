/*
 * Fetches the archived, catch-up programmes of the live channel selected in CatchupActivity and
 * shows them as one tab per day. onCreateView binds the views and, once the activity has a
 * connection, a group name and a channel, fills the header and posts the request. The shared
 * callback parses the listing, keeps entries flagged as archived, decodes their Base64 title and
 * description, and groups them by formatted start date into epgMap. onSuccess turns that map into
 * pager pages and custom tab labels. A failed POST is retried once as a GET, with the static
 * loading flag guarding against a second retry.
 */
package app.dashboard;

import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.apps.scripts.v9.R;
import com.google.android.material.tabs.TabLayout;
import com.dorvobex.iptv.player.activities.CatchupActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.models.CatchupShowModel;
import com.dorvobex.iptv.player.views.PageHeaderView;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import app.adapter.SettingsPagerAdapter;
import app.common.AppUtils;
import lib.net.callback.ApiCallback;
import lib.net.request.HttpRequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import org.jetbrains.annotations.Nullable;

public class CatchupViewPagerFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * This flag is static, so it is shared by every instance. onError sets it when it sends the
     * fallback request, and onResponse or a final failure clears it, so one failure cannot start
     * a second fallback while the first is pending.
     */
    public static boolean loading = false;
    public PageHeaderView headerView;
    /**
     * Base URL of the last POST. onError appends query parameters to it for the GET retry, and an
     * empty value means no request was sent, so no retry happens.
     */
    public String requestUrl = "";
    private String param1Value;
    private String param2Value;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ProgressBar progressBar;
    private LinearLayout searchLayout;
    private TextView noDataText;
    /**
     * Maps a formatted day string to that day's shows. onResponse rebuilds it as a LinkedHashMap,
     * so the tab order follows the order in which each day first appears in the listing.
     */
    private HashMap<String, ArrayList<CatchupShowModel>> epgMap;
    private CatchupActivity activity;

    public static CatchupViewPagerFragment newInstance(String param1, String param2) {
        CatchupViewPagerFragment fragment = new CatchupViewPagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host is not a CatchupActivity; every later step reads
        // connection and channel data from that activity.
        activity = (CatchupActivity) getActivity();
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_catchup_viewpager, container, false);
        bindViews(root);
        loadIfReady();
        return root;
    }

    private void bindViews(View root) {
        headerView = root.findViewById(R.id.header_view);
        tabLayout = root.findViewById(R.id.search_tabLayout);
        viewPager = root.findViewById(R.id.search_viewPager);
        progressBar = root.findViewById(R.id.progressBar);
        searchLayout = root.findViewById(R.id.ll_search_main);
        noDataText = root.findViewById(R.id.text_no_data);
        // The results area and spinner start hidden. The callback's onStart shows the spinner, and
        // onSuccess shows the results.
        searchLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * All three activity values are required. If any is null, no request is made and the screen
     * keeps its initial hidden state.
     */
    private void loadIfReady() {
        if (activity.connectionInfo != null && activity.groupName != null && activity.liveChannel != null) {
            bindHeader();
            fetchCatchupData();
        }
    }

    private void bindHeader() {
        headerView.titleText.setText(activity.liveChannel.getLiveTVModel().getName());
        headerView.preTitleText.setText(activity.groupName);
        headerView.searchIcon.setVisibility(View.GONE);
        headerView.menuIcon.setVisibility(View.GONE);
    }

    private void fetchCatchupData() {
        // The default endpoint is the connection's domain plus /player_api.php. Code mode replaces
        // the whole URL with the one FetchDataActivity builds.
        String url = activity.connectionInfo.getDomain_url() + "/player_api.php";
        AppUtils.log("catch121_url", String.valueOf(activity.connectionInfo));
        if (FetchDataActivity.isCodeMode(activity.connectionInfo)) {
            url = FetchDataActivity.getlivetvurl(false, activity.connectionInfo);
        }
        AppUtils.log("catch121_url", String.valueOf(url));
        AppUtils.log("catch121_getStream_id", String.valueOf(activity.liveChannel.getLiveTVModel().getStream_id()));
        requestUrl = url;
        // Sends a POST whose form body comes from callback.getRequestBody, with no extra headers.
        new HttpRequestTask(activity, HttpRequestTask.REQUEST_POST, url, null, callback).execute();
    }

    /**
     * Must run after tabLayout.setupWithViewPager, which creates one tab per adapter page. Before
     * that, getTabAt returns null and requireNonNull throws.
     */
    private void populateTabs() {
        if (epgMap != null) {
            // populatePager uses the same Lists.newArrayList call on the same key set, so tab i labels page i as
            // long as epgMap is not replaced in between.
            List<String> dateList = Lists.newArrayList(epgMap.keySet());
            for (int i = 0; i < dateList.size(); i++) {
                View rowItem = LayoutInflater.from(activity).inflate(R.layout.layout_search_tab, null);
                TextView titleTv = rowItem.findViewById(R.id.tab_text);
                titleTv.setText(dateList.get(i));
                Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(rowItem);
            }
        }
    }

    /**
     * Adds one CatchupShowsFragment page per day, titled with that day's key and given that day's
     * list of shows.
     */
    private void populatePager(ViewPager viewPager) {
        if (epgMap != null) {
            SettingsPagerAdapter adapter = new SettingsPagerAdapter(getChildFragmentManager());
            List<String> dateList = Lists.newArrayList(epgMap.keySet());
            for (int i = 0; i < dateList.size(); i++) {
                adapter.addFragment(CatchupShowsFragment.newInstance("", epgMap.get(dateList.get(i))), dateList.get(i));
            }
            viewPager.setAdapter(adapter);
        }
    }


    public ApiCallback callback = new ApiCallback() {
        @Override
        public void onResponse(String response) {
            ArrayList<String> datesList = new ArrayList<>();
            // A fresh map for each response. A parse exception partway through keeps the days
            // already grouped, so a partial listing can still be shown.
            epgMap = Maps.newLinkedHashMap();
            try {
                // Cleared before parsing, so a completed retry re-arms the fallback even if the
                // response body turns out to be malformed.
                loading = false;
                ArrayList<CatchupShowModel> catchupShowModels = new ArrayList<>();
                JSONObject obj = new JSONObject(response);
                if (obj.has("epg_listings")) {
                    JSONArray epg_listings_array = obj.getJSONArray("epg_listings");
                    for (int i = 0; i < epg_listings_array.length(); i++) {
                        JSONObject jsonObject = epg_listings_array.getJSONObject(i);
                        // has_archive counts only when it parses as a JSON integer. A string "1"
                        // or a boolean leaves it at 0, and the entry is skipped.
                        int has_archive = 0;
                        if (jsonObject.has("has_archive")) {
                            if (jsonObject.get("has_archive") instanceof Integer) {
                                has_archive = jsonObject.getInt("has_archive");
                            }
                        }
                        if (has_archive == 1) {
                            CatchupShowModel catchupShowModel = new CatchupShowModel();
                            // The stream id comes from the selected channel, not from the listing
                            // entry.
                            catchupShowModel.setStream_id(activity.liveChannel.getLiveTVModel().getStream_id());
                            if (jsonObject.has("id")) {
                                catchupShowModel.setId(jsonObject.getString("id"));
                            }
                            if (jsonObject.has("epg_id")) {
                                catchupShowModel.setEpg_id(jsonObject.getString("epg_id"));
                            }
                            if (jsonObject.has("title")) {
                                // Flag 0 is Base64.DEFAULT; the decoded bytes are read as UTF-8.
                                byte[] dataDec = Base64.decode(jsonObject.getString("title"), 0);
                                catchupShowModel.setProgramTitle(new String(dataDec, "UTF-8"));
                            }
                            if (jsonObject.has("lang")) {
                                catchupShowModel.setLang(jsonObject.getString("lang"));
                            }
                            if (jsonObject.has("description")) {
                                byte[] dataDec = Base64.decode(jsonObject.getString("description"), 0);
                                catchupShowModel.setDescription(new String(dataDec, "UTF-8"));
                            }
                            if (jsonObject.has("channel_id")) {
                                catchupShowModel.setChannel_id(jsonObject.getString("channel_id"));
                            }
                            if (jsonObject.has("now_playing")) {
                                // getInt throws JSONException on a non-numeric value, which ends
                                // the whole loop, not just this entry.
                                catchupShowModel.setNow_playing(jsonObject.getInt("now_playing"));
                            }
                            if (jsonObject.has("has_archive")) {
                                catchupShowModel.setHas_archive(jsonObject.getInt("has_archive"));
                            }
                            if (jsonObject.has("end")) {
                                catchupShowModel.setEnd(jsonObject.getString("end"));
                            }
                            if (jsonObject.has("start")) {
                                catchupShowModel.setStart(jsonObject.getString("start"));
                            }
                            if (jsonObject.has("stop_timestamp")) {
                                String stop_timestamp = jsonObject.getString("stop_timestamp");
                                // Fractional seconds are dropped before storing, e.g.
                                // "1700000000.5" becomes "1700000000".
                                if (stop_timestamp.contains(".")) {
                                    String[] stop_timestamp_array = stop_timestamp.split("\\.");
                                    stop_timestamp = stop_timestamp_array[0];
                                }
                                catchupShowModel.setStop_timestamp(stop_timestamp);
                            }
                            if (jsonObject.has("start_timestamp")) {
                                String start_timestamp = jsonObject.getString("start_timestamp");
                                if (start_timestamp.contains(".")) {
                                    String[] start_timestamp_array = start_timestamp.split("\\.");
                                    start_timestamp = start_timestamp_array[0];
                                }
                                catchupShowModel.setStart_timestamp(start_timestamp);
                                // Seconds are scaled to milliseconds, and the formatted result
                                // becomes the grouping key.
                                long millis = Long.parseLong(start_timestamp) * 1000L;
                                String dateStr = AppUtils.formatDate(millis);
                                AppUtils.log("catch121_date_string", String.valueOf(dateStr));

                                if (dateStr != null) {
                                    // An existing day gets the show appended; a new day gets a new
                                    // list. Days need not be consecutive: entries dated A, B, A
                                    // give keys A then B, with two shows under A.
                                    if (datesList.contains(dateStr)) {
                                        ArrayList<CatchupShowModel> catchupShowModels1 = epgMap.get(dateStr);
                                        if (catchupShowModels1 != null) {
                                            catchupShowModels1.add(catchupShowModel);
                                        }
                                    } else {
                                        datesList.add(dateStr);
                                        catchupShowModels = new ArrayList<>();
                                        catchupShowModels.add(catchupShowModel);
                                        epgMap.put(dateStr, catchupShowModels);
                                    }
                                }
                            }

                        }
                    }
                }
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String err, int code) {
            // The spinner is hidden on every error, whether or not a retry follows.
            progressBar.setVisibility(View.GONE);
            // The fallback runs only for error code 5, when no fallback is pending and a base URL
            // was recorded. It sends the same fields as getRequestBody, but in the query string,
            // under request id 11011.
            if (code == HttpRequestTask.ERROR_POST_FAILED && !loading && requestUrl != null && !requestUrl.equalsIgnoreCase("")) {
                loading = true;
                // The LinkedHashMap keeps the parameters in insertion order in the built query
                // string.
                HashMap<String, String> params = new LinkedHashMap<>();
                params.put("username", FetchDataActivity.getlivetvUsername(false, activity.connectionInfo));
                params.put("password", FetchDataActivity.getlivetvPassword(false, activity.connectionInfo));
                params.put("action", "get_simple_data_table");
                params.put("stream_id", activity.liveChannel.getLiveTVModel().getStream_id());
                // Reuses the same callback, so the retry's result goes back through onResponse or
                // onError. With loading set, a second failure lands in the else branch.
                new HttpRequestTask(activity, HttpRequestTask.REQUEST_GET, AppUtils.buildUrl(requestUrl, params), null, callback).execute();
            } else {
                // Any other error code, or a failed retry, ends loading and shows the no-data
                // message.
                loading = false;
                noDataText.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onSuccess() {
            progressBar.setVisibility(View.GONE);
            noDataText.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            populatePager(viewPager);
            // Creates tabs from the adapter's page titles; populateTabs then replaces each tab's
            // view with the custom layout.
            tabLayout.setupWithViewPager(viewPager);
            populateTabs();
        }

        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.requestFocus();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", FetchDataActivity.getlivetvUsername(false, activity.connectionInfo))
                    .addFormDataPart("password", FetchDataActivity.getlivetvPassword(false, activity.connectionInfo))
                    .addFormDataPart("action", "get_simple_data_table")
                    .addFormDataPart("stream_id", activity.liveChannel.getLiveTVModel().getStream_id())
                    .build();
        }

        @Override
        public void onStreamResponse(@Nullable InputStream inputStream) {
        }
    };

}

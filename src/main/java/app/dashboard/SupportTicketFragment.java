/*
 * A press on start resets the result fields, starts a SpeedMonitor with speedCallback and launches
 * a StreamRequestTask on getTestUrl. The task's callbacks show the progress bar, read the body on
 * a worker thread, and finally stop the monitor and show either the computed speed or the error
 * message. The download thread and the main thread share only bytesRead, elapsedMs and cancelled,
 * all volatile. Leaving the view sets cancelled and stops the monitor, so a test in flight ends
 * its read loop and readings stop.
 */
package app.dashboard;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Objects;

import app.common.AppUtils;
import app.common.CoordinateCallback;
import app.common.SpeedMonitor;
import lib.net.callback.ApiCallback;
import lib.net.request.HttpRequestTask;
import lib.net.request.StreamRequestTask;
import okhttp3.RequestBody;

/**
 * Speed test of the settings (tag 14). Start downloads from the connection's own server for at
 * most TEST_DURATION_MS: an Xtream portal's live stream list, otherwise the playlist address.
 * While it runs, the SpeedMonitor readings of the device's traffic are shown; at the end the
 * speed of this download (bytes read over the time taken) is the result.
 */
public class SupportTicketFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "SupportTicketFragment";
    /**
     * Ten seconds; the read loop stops after this much time even if the answer is longer, so a
     * large playlist never has to finish downloading.
     */
    private static final long TEST_DURATION_MS = 10000L;

    private SettingsFragmentActivity activity;
    private ProgressBar progressBar;
    private TextView currentSpeedText;
    private TextView resultText;
    private TextView startButton;
    private TextView backButton;
    /**
     * Created on the first test and reused by later ones; each test adds speedCallback and
     * stopMonitor removes it again.
     */
    private SpeedMonitor speedMonitor;

    /**
     * Written by the download on its worker thread, read on the main thread once it has ended.
     */
    private volatile long bytesRead;
    private volatile long elapsedMs;
    /**
     * Set when the view goes away, so a running download stops reading.
     */
    private volatile boolean cancelled;

    /**
     * The text is changed through runOnUiThread, so readings delivered on any thread reach the
     * view on the main thread; a null activity means the fragment is detached and the reading is
     * dropped.
     */
    private final CoordinateCallback speedCallback = new CoordinateCallback() {
        @Override
        public void onCoordinatesChanged(final double downloadSpeed, final double uploadSpeed) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (currentSpeedText != null) {
                        String download = AppUtils.formatSpeed(downloadSpeed, false);
                        String upload = AppUtils.formatSpeed(uploadSpeed, false);
                        currentSpeedText.setText(AppUtils.formatSpeedText(download, upload));
                    }
                }
            });
        }
    };

    public SupportTicketFragment() {
        // Required empty public constructor
    }

    public static SupportTicketFragment newInstance(String requestTag, String param2) {
        return new SupportTicketFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SettingsFragmentActivity, which holds the connection.
        activity = (SettingsFragmentActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support_ticket, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        progressBar = view.findViewById(R.id.progress_speed_test);
        currentSpeedText = view.findViewById(R.id.text_current_speed);
        resultText = view.findViewById(R.id.text_speed_result);
        startButton = view.findViewById(R.id.tv_btn_start_test);
        backButton = view.findViewById(R.id.tv_btn_back);
        startButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        startButton.requestFocus();
    }

    /**
     * A portal is tested on its player_api live stream list (the code-mode live server when the
     * connection came from an activation code); anything else on its domain address, which for a
     * playlist is the playlist itself.
     */
    private String getTestUrl() {
        ConnectionInfoModel connection = activity.connectionInfoModel;
        if (connection == null) {
            return null;
        }
        // The type check ignores case, so PORTAL matches too; an empty or null live URL falls
        // through to the domain address.
        if ("portal".equalsIgnoreCase(connection.getType())) {
            String apiUrl = FetchDataActivity.getlivetvurl(false, connection);
            if (apiUrl != null && !apiUrl.isEmpty()) {
                // appendQueryParameter encodes each value, so credentials with spaces or symbols
                // stay valid in the query.
                return Uri.parse(apiUrl).buildUpon()
                        .appendQueryParameter("username", FetchDataActivity.getlivetvUsername(false, connection))
                        .appendQueryParameter("password", FetchDataActivity.getlivetvPassword(false, connection))
                        .appendQueryParameter("action", "get_live_streams")
                        .build().toString();
            }
        }
        return connection.getDomain_url();
    }

    private void startTest() {
        // All three shared fields are reset first so that a previous run's count, time or
        // cancellation does not carry into this one.
        bytesRead = 0;
        elapsedMs = 0;
        cancelled = false;
        resultText.setText("");
        currentSpeedText.setText("");
        String url = getTestUrl();
        // Only the host is logged, never the full URL, which for a portal carries the username and
        // password as query parameters.
        AppUtils.log("speedtest123_url", url == null ? "null" : String.valueOf(Uri.parse(url).getHost()));
        if (speedMonitor == null) {
            speedMonitor = new SpeedMonitor(SpeedMonitor.MonitorMode.ALL);
        }
        speedMonitor.addListener(speedCallback);
        // The monitor starts before the request so that its readings cover the connection set-up
        // as well as the transfer.
        speedMonitor.start();
        // A missing or non-http address ends in onError with the invalid URL message.
        new StreamRequestTask(activity, HttpRequestTask.REQUEST_GET, url, null, speedTestCallback).execute();
    }

    private void stopMonitor() {
        if (speedMonitor != null) {
            speedMonitor.removeListener(speedCallback);
            speedMonitor.stop();
        }
    }

    private final ApiCallback speedTestCallback = new ApiCallback() {
        @Override
        public void onStart() {
            // The start button is gone for the whole test, so a second test cannot be started
            // until onSuccess or onError shows it again.
            progressBar.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(String response) {

        }

        /**
         * Runs on the worker thread. Reading stops at the end of the answer, after
         * TEST_DURATION_MS, or when the screen is closed.
         */
        @Override
        public void onStreamResponse(InputStream inputStream) {
            byte[] buffer = new byte[8192];
            long start = SystemClock.elapsedRealtime();
            long total = 0;
            try {
                int read;
                // cancelled and the elapsed time are checked only between reads, so a read that
                // blocks holds the loop until data arrives or the stream fails; the last block
                // read is counted before the time check.
                while (!cancelled && (read = inputStream.read(buffer)) != -1) {
                    total += read;
                    if (SystemClock.elapsedRealtime() - start >= TEST_DURATION_MS) {
                        break;
                    }
                }
            } catch (IOException e) {
                // An I/O failure ends the loop, and the two fields below are still written with
                // the partial count and time.
                Log.e(TAG, "onStreamResponse: " + e.getMessage());
            }
            bytesRead = total;
            // Example: 6,000,000 bytes read in 10,000 ms gives elapsedMs 10000; the floor of 1 ms
            // keeps a body that ends at once from dividing by zero.
            elapsedMs = Math.max(SystemClock.elapsedRealtime() - start, 1);
        }

        @Override
        public void onSuccess() {
            // The monitor is stopped before the isAdded check, so it stops even when the fragment
            // is already gone.
            stopMonitor();
            if (!isAdded()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
            startButton.setText("Test again");
            // Bytes per second: with the numbers above, 6,000,000 × 1000.0 / 10,000 = 600,000,
            // which formatSpeed turns into text.
            double bytesPerSecond = bytesRead * 1000.0 / elapsedMs;
            AppUtils.log("speedtest123_result", bytesRead + " bytes in " + elapsedMs + " ms");
            resultText.setText(AppUtils.formatSpeed(bytesPerSecond, false));
        }

        @Override
        public void onError(String message, int code) {
            stopMonitor();
            if (!isAdded()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
            // The message from the request task is shown in place of a speed, and the button keeps
            // its previous label.
            resultText.setText(message);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_start_test:
                startTest();
                break;
            case R.id.tv_btn_back:
                Objects.requireNonNull(getActivity()).finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting cancelled makes a running read loop exit at its next check instead of
        // downloading for the rest of the ten seconds.
        cancelled = true;
        stopMonitor();
    }
}

/*
 * Shows a web page, chosen by a request tag, in a WebView inside SettingsFragmentActivity.
 * loadContent picks the URL: tag 21 uses pendingUrl when set and otherwise the config's support
 * page, while tag 10 uses the privacy policy page. When a URL is found, the page loads with
 * JavaScript and DOM storage enabled, and WebPageClient shows the progress bar while each page
 * loads. When none is found, an error toast appears and the activity finishes half a second later.
 */
package app.dashboard;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.RemoteConfigModel;

import app.common.AppUtils;

public class WebViewFragment extends Fragment {
    private static final String REQ_TAG_KEY = "req_tag";

    // Overrides the support page URL when set; cleared when the fragment is destroyed.
    public static String pendingUrl;

    /**
     * Defaults to 0 when there are no arguments; any tag other than 21 or 10 leaves the URL empty.
     */
    private int reqTag;
    private RemoteConfigModel remoteConfig;

    private WebView webView;
    private ProgressBar progressBar;
    private TextView errorText;
    private SettingsFragmentActivity settingsActivity;

    /**
     * Static accessor that lets outside code reach the private progress bar.
     */
    public static ProgressBar getProgressBar(WebViewFragment fragment) {
        return fragment.progressBar;
    }

    public static WebViewFragment newInstance(int reqTag) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putInt(REQ_TAG_KEY, reqTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsActivity = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null) {
            reqTag = getArguments().getInt(REQ_TAG_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_web_view, container, false);
        bindViews(view);
        loadContent();
        return view;
    }

    private void bindViews(View view) {
        webView = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progressBar);
        errorText = view.findViewById(R.id.text_error);
    }

    private void closeActivity() {
        settingsActivity.finish();
    }

    private void loadContent() {
        AppUtils.log("weburl_", String.valueOf(reqTag));
        String url = "";
        remoteConfig = MyApplication.getInstance().getSettings().getRemoteConfig();
        // A tag of -1 or a missing remote config skips the switch and leaves the URL empty.
        if (reqTag != -1 && remoteConfig != null) {
            switch (reqTag) {
                case 21:
                    if (pendingUrl != null) {
                        url = pendingUrl;
                    } else {
                        // A non-null pendingUrl takes priority over the configured page. If both
                        // are unset, or the config page is empty, the URL stays "" and the error
                        // branch runs.
                        if (!remoteConfig.getSupport_web().equals(""))
                            url = remoteConfig.getSupport_web();
                    }
                    break;
                case 10:
                    url = remoteConfig.getWeb_privacy_policy();
                    break;
            }
        }
        AppUtils.log("weburl_", String.valueOf(url));

        if (!url.equalsIgnoreCase("")) {
            webView.setVisibility(View.VISIBLE);
            // The bar is hidden here; WebPageClient shows it again when the page starts and hides
            // it when the page finishes.
            progressBar.setVisibility(View.GONE);
            webView.loadUrl(url);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            webView.setHorizontalScrollBarEnabled(false);
            WebSettings settingsWeb = webView.getSettings();
            settingsWeb.setLoadWithOverviewMode(true);
            settingsWeb.setAllowContentAccess(true);
            settingsWeb.setUseWideViewPort(true);
            settingsWeb.setDomStorageEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebPageClient());
        } else {
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(settingsActivity, "" + settingsActivity.getResources().getString(R.string.str_error_unknown), Toast.LENGTH_LONG).show();
            // Runs on the main looper 500 ms after the toast appears, then finishes the host
            // activity.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                closeActivity();
            }, 500);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared static here stops one instance's URL from leaking into the next
        // instance of this fragment.
        pendingUrl = null;
    }

    /**
     * Inner (non-static) class, so its callbacks can reach the enclosing fragment's progressBar.
     */
    public class WebPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}

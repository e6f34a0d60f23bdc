/*
 * Full-screen live support page. When the view is created, the host activity's window switches to
 * full screen and a WebView loads the chat URL from the remote config in the shared settings.
 * JavaScript, DOM storage and script-opened windows are enabled for the chat page. A plain
 * WebViewClient keeps link navigation inside the WebView. Clicks are received but do nothing.
 */
package app.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;

import app.helper.AppHelper;

public class LiveSupportFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "SettingsRefreshDataFra";
    private static final String REQUEST_TAG_KEY = "req_tag";
    private WebView webView;
    private SettingsFragmentActivity settingsActivity;
    private String requestTag;
    private ConnectionInfoModel connectionInfo;
    private static AppHelper sharedHelper;

    public LiveSupportFragment() {
    }

    private void loadChatPage(View root) {
        // The remote config must be loaded before this screen opens, because its chat URL is read
        // without a null check.
        RemoteConfigModel remoteConfig = MyApplication.getInstance().getSettings().getRemoteConfig();
        webView = root.findViewById(R.id.wv);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, Android hands link clicks to an outside app; setting one keeps
        // them in this view.
        webView.setWebViewClient(new WebViewClient());

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(remoteConfig.getChat_url());

    }

    public static LiveSupportFragment newInstance(String requestTag) {
        LiveSupportFragment fragment = new LiveSupportFragment();
        Bundle args = new Bundle();
        args.putString(REQUEST_TAG_KEY, requestTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsActivity = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null) {
            requestTag = getArguments().getString(REQUEST_TAG_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The full-screen flag is set on the activity window, so it stays after this fragment is
        // gone unless other code clears it.
        settingsActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View root = inflater.inflate(R.layout.fragment_live_support_data, container, false);
        connectionInfo = settingsActivity.connectionInfoModel;
        loadChatPage(root);
        return root;
    }

    @Override
    public void onClick(View view) {

    }
}

/*
 * Subscription screen with a subscribe button and a back button. Subscribing passes the product id
 * from the host activity's remote config, plus its connection info, to BillingHelper.
 * BillingHelper also gets the first look at activity results and is disposed when the fragment is
 * destroyed. The subscribe button takes focus as soon as the view is built, so keypad or remote
 * navigation starts on it.
 */
package app.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;

import java.util.Objects;

import app.ui.BillingHelper;

public class InAppPurchaseFragment extends Fragment implements View.OnClickListener {

    private static final String REQUEST_TAG_KEY = "req_tag";
    private SettingsFragmentActivity settingsActivity;
    private TextView subscribeButton;
    private TextView backButton;
    private String requestTag;

    private void focusSubscribe() {
        subscribeButton.requestFocus();
    }

    private void bindViews(View view) {
        subscribeButton = view.findViewById(R.id.tv_btn_subscribe);
        backButton = view.findViewById(R.id.tv_btn_back);
        backButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
    }

    public static InAppPurchaseFragment newInstance(String requestTag) {
        InAppPurchaseFragment fragment = new InAppPurchaseFragment();
        Bundle args = new Bundle();
        args.putString(REQUEST_TAG_KEY, requestTag);
        fragment.setArguments(args);
        return fragment;
    }

    public InAppPurchaseFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BillingHelper returns true when it consumed the result; only the results it does not
        // consume reach the default handling.
        if (!BillingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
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
        View root = inflater.inflate(R.layout.fragment_settings_in_app_purchase, container, false);
        bindViews(root);
        // Called after bindViews, so subscribeButton is already bound when focus is requested.
        focusSubscribe();
        return root;
    }

    @Override
    public void onDestroy() {
        // Billing resources are released before the fragment's own teardown runs.
        BillingHelper.dispose();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_btn_subscribe) {
            // Reads remoteConfigModel and connectionInfoModel at click time, so the host activity
            // must have set both by then.
            BillingHelper.launchPurchase(settingsActivity, settingsActivity.remoteConfigModel.getSub_product_id(), settingsActivity.connectionInfoModel);
        } else if (v.getId() == R.id.tv_btn_back) {
            Objects.requireNonNull(getActivity()).finish();
        }
    }
}

/*
 * Shows a two-entry list for picking a TV or mobile layout and writes the choice into the shared
 * settings object reached through MyApplication. onCreate captures the host activity as the
 * context and reads the request tag. onCreateView then inflates the layout, binds the views and
 * builds the list, in that order, because setupFormatList needs both the context and the bound
 * views. The reset handler picks the layout from the device type, and the back button finishes the
 * host activity.
 */
package app.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;

import java.util.ArrayList;
import java.util.Objects;

import app.adapters.FormatAdapter;
import app.helper.AppHelper;
import app.common.AppUtils;

public class DeviceTypeSettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle key that newInstance and onCreate both use for the request tag, so the two must stay
     * the same string.
     */
    private static final String REQUEST_TAG_KEY = "req_tag";
    public FormatAdapter formatAdapter;
    public ArrayList<String> formatNames;
    private Context context;
    private RecyclerView recyclerView;
    private TextView resetButton;
    private TextView backButton;
    private LinearLayout formatLayout;
    private TextView noFormatText;
    private String requestTag;
    private static AppHelper sharedHelper;

    public DeviceTypeSettingsFragment() {
    }

    /**
     * Builds the list from two localized strings, so it is never empty here and the empty-state
     * text is always hidden.
     */
    private void setupFormatList() {
        formatNames = new ArrayList<>();
        formatNames.add(context.getString(R.string.setting_tv_layout));
        formatNames.add(context.getString(R.string.setting_mobile_layout));
        formatLayout.setVisibility(View.VISIBLE);
        noFormatText.setVisibility(View.GONE);

        formatAdapter = new FormatAdapter(context, formatNames, new FormatAdapter.FormatListener() {
            @Override
            public void onItemClick(FormatAdapter.FormatViewHolder holder, int position) {
                // The changed flag is set before the layout flag on every click, so tapping the
                // entry that is already active still counts as a change.
                MyApplication.getInstance().getSettings().setLayoutChanged(true);
                // Matches on the localized label with contains rather than on the position, so
                // reordering formatNames keeps each entry's meaning.
                if (formatNames.get(position).contains(context.getString(R.string.setting_tv_layout))) {
                    MyApplication.getInstance().getSettings().setTvLayout(true);
                } else if (formatNames.get(position).contains(context.getString(R.string.setting_mobile_layout))) {
                    MyApplication.getInstance().getSettings().setTvLayout(false);
                    // Only the mobile branch records a refresh reason; the TV branch leaves the
                    // stored reason as it was.
                    MyApplication.getInstance().getSettings().setRefreshReason("bindData");
                }

            }

            @Override
            public void onItemSelected(FormatAdapter.FormatViewHolder holder, int position, boolean isSelected) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(formatAdapter);

    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_sf);
        resetButton = view.findViewById(R.id.tv_btn_reset);
        backButton = view.findViewById(R.id.tv_btn_back);
        formatLayout = view.findViewById(R.id.ll_list_format);
        noFormatText = view.findViewById(R.id.tv_no_format);
        resetButton.setOnClickListener(this);
        // The reset button gets a listener but is hidden at once, so its onClick branch runs only
        // if something shows it again.
        resetButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
    }

    public static DeviceTypeSettingsFragment newInstance(String requestTag) {
        DeviceTypeSettingsFragment fragment = new DeviceTypeSettingsFragment();
        Bundle args = new Bundle();
        args.putString(REQUEST_TAG_KEY, requestTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        if (getArguments() != null) {
            requestTag = getArguments().getString(REQUEST_TAG_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings_device_type, container, false);
        bindViews(root);
        setupFormatList();
        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_reset:
                MyApplication.getInstance().getSettings().setLayoutChanged(true);
                // Mirrors the list click. TV devices get the TV layout; all other devices get the
                // mobile layout plus a refresh reason.
                if (AppUtils.isTvDevice(context)) {
                    MyApplication.getInstance().getSettings().setTvLayout(true);
                } else {
                    MyApplication.getInstance().getSettings().setTvLayout(false);
                    MyApplication.getInstance().getSettings().setRefreshReason("tv_btn_reset");
                }
                // formatAdapter is created in onCreateView, which runs before any click can
                // arrive.
                formatAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_btn_back:
                // requireNonNull throws if the fragment is already detached, instead of failing
                // silently.
                Objects.requireNonNull(getActivity()).finish();
                break;
        }
    }
}

/*
 * Lets the user pick the stream format for playback from a fixed list and stores the choice in the
 * app-wide settings. onCreate captures the host activity as context and reads the request tag from
 * the arguments. onCreateView inflates the screen and binds the views and buttons, then setupList
 * builds the list and adapter; it must run after bindViews because it touches the bound views. Row
 * clicks write the chosen format straight into settings, reset writes the default back, and back
 * finishes the host activity.
 */
package app.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;

import java.util.ArrayList;
import java.util.Objects;

import app.adapters.FormatAdapter;
import app.helper.AppHelper;
import app.common.AppConstants;

public class StreamFormatFragment extends Fragment implements View.OnClickListener {
    private static final String REQ_TAG_KEY = "req_tag";

    private String requestTag;
    private static AppHelper preferences;
    private Context context;
    private LinearLayout formatList;
    private RecyclerView recyclerView;
    private TextView emptyText, resetButton, backButton;
    public FormatAdapter adapter;
    /**
     * Order matters because click positions index this list: position 0 is the default format, 1
     * is m3u8 and 2 is ts.
     */
    private ArrayList<String> formats;

    private void setupList() {
        formats = new ArrayList<>();
        formats.add(AppConstants.DEFAULT_STREAM_FORMAT);
        formats.add("m3u8");
        formats.add("ts");
        // The list is always shown and the empty message hidden, since the list built here always
        // has three entries.
        formatList.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        adapter = new FormatAdapter(context, formats, new FormatAdapter.FormatListener() {
            @Override
            public void onItemSelected(FormatAdapter.FormatViewHolder holder, int position, boolean isShow) {

            }

            @Override
            public void onItemClick(FormatAdapter.FormatViewHolder holder, int position) {
                // The position maps straight to a format, so clicking position 2 stores ts; the
                // selected flag is turned on by the first click on any row and stays on
                // afterwards.
                MyApplication.getInstance().getSettings().setStreamFormat(formats.get(position));
                if (!MyApplication.getInstance().getSettings().isStreamFormatSelected()) {
                    MyApplication.getInstance().getSettings().setStreamFormatSelected(true);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_sf);
        resetButton = view.findViewById(R.id.tv_btn_reset);
        backButton = view.findViewById(R.id.tv_btn_back);
        formatList = view.findViewById(R.id.ll_list_format);
        emptyText = view.findViewById(R.id.tv_no_format);

        resetButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    public static StreamFormatFragment newInstance(String requestTag) {
        StreamFormatFragment fragment = new StreamFormatFragment();
        Bundle args = new Bundle();
        args.putString(REQ_TAG_KEY, requestTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        if (getArguments() != null) {
            requestTag = getArguments().getString(REQ_TAG_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_stream_format, container, false);
        bindViews(rootView);
        setupList();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_btn_back) {
            // requireNonNull throws if the fragment is no longer attached to an activity.
            Objects.requireNonNull(getActivity()).finish();
        } else if (id == R.id.tv_btn_reset) {
            // Reset stores only the default format and leaves the selected flag as it is.
            MyApplication.getInstance().getSettings().setStreamFormat(AppConstants.DEFAULT_STREAM_FORMAT);
            // The list contents do not change, so this only makes every row rebind after the
            // stored format has changed.
            adapter.notifyDataSetChanged();
        }
    }
}

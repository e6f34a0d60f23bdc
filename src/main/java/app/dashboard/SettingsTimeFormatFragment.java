/*
 * Lets the user pick a 12- or 24-hour clock format and a time zone, and saves both in the app
 * settings. The constructor builds the zone list once per instance from every id that TimeZone
 * reports, each labelled with its current GMT offset. onCreateView binds the views;
 * setupFormatList then fills the two-entry format list and calls setupTimeZoneSpinner, which
 * preselects the saved zone. Picking a zone in the spinner only updates selectedTimeZone, and
 * nothing is stored until the change button is pressed. The save and reset actions post a
 * BlankHolder on the default EventBus.
 */
package app.dashboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.SpinnerModel;
import com.dorvobex.iptv.player.views.WDigitalClock;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Objects;
import java.util.TimeZone;

import app.adapters.FormatAdapter;
import app.adapters.TimeZoneSpinnerAdapter;
import app.common.AppConstants;
import app.model.holder.BlankHolder;
import app.helper.AppHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * A simple {@link Fragment} subclass.
 */
public class SettingsTimeFormatFragment extends Fragment implements View.OnClickListener {
    private static final String LOG_TAG = "SettingsTimeFormatFra";
    private static final String REQ_TAG_KEY = "req_tag";
    private Context context;
    private static AppHelper appHelper;
    public FormatAdapter formatAdapter;
    private RecyclerView timeFormatList;
    private LinearLayout formatListLayout;
    private TextView noFormatLabel, format24Label, backButton, changeTimeZoneButton, resetTimeZoneButton;
    private String reqTag;
    public ArrayList<String> formatNames;
    public WDigitalClock digitalClock;
    public ArrayList<SpinnerModel> timeZoneModels;
    /**
     * Zone held by the spinner until it is saved. It starts at the app's default zone and is
     * replaced by each spinner selection.
     */
    private String selectedTimeZone = AppConstants.DEFAULT_TIME_ZONE;
    public TimeZoneSpinnerAdapter timeZoneAdapter;
    public AppCompatSpinner timeZoneSpinner;
    public ArrayAdapter<String> spinnerAdapter;



    public SettingsTimeFormatFragment() {
        // Runs at construction, before onCreate, so it needs no context; the labels reflect the
        // offsets at that moment.
        timeZoneModels = buildTimeZoneModels(TimeZone.getAvailableIDs());
    }

    /**
     * The entries are localized label strings, and the clicked label itself is what gets saved as
     * the time format.
     */
    private void setupFormatList() {
        formatNames = new ArrayList<>();
        formatNames.add(context.getString(R.string.setting_24_hour));
        formatNames.add(context.getString(R.string.setting_12_hour));
        formatListLayout.setVisibility(View.VISIBLE);
        noFormatLabel.setVisibility(View.GONE);
        formatAdapter = new FormatAdapter(this.context, formatNames, new FormatAdapter.FormatListener() {
            @Override
            public void onItemClick(FormatAdapter.FormatViewHolder holder, final int position) {
                MyApplication.getInstance().getSettings().saveTimeFormat(formatNames.get(position));
                digitalClock = new WDigitalClock(getContext());
            }

            @Override
            public void onItemSelected(FormatAdapter.FormatViewHolder holder, int position, boolean isChecked) {

            }
        });
        timeFormatList.setLayoutManager(new LinearLayoutManager(context));
        timeFormatList.setAdapter(formatAdapter);
        // Placed here so the spinner is set up once the format list is ready.
        setupTimeZoneSpinner();
    }

    private void bindViews(View view) {
        timeFormatList = view.findViewById(R.id.recycler_sf);
        format24Label = view.findViewById(R.id.tv_btn_reset);
        backButton = view.findViewById(R.id.tv_btn_back);
        changeTimeZoneButton = view.findViewById(R.id.tv_changetimezone);
        resetTimeZoneButton = view.findViewById(R.id.tv_resettimezone);
        formatListLayout = view.findViewById(R.id.ll_list_format);
        noFormatLabel = view.findViewById(R.id.tv_no_format);
        timeZoneSpinner = view.findViewById(R.id.mytimezonespinner);

        format24Label.setOnClickListener(this);
        backButton.setOnClickListener(this);
        changeTimeZoneButton.setOnClickListener(this);
        resetTimeZoneButton.setOnClickListener(this);
    }

    /**
     * Builds one spinner model per zone id, pairing the id with its display offset.
     */
    private ArrayList<SpinnerModel> buildTimeZoneModels(String[] ids) {
        ArrayList<SpinnerModel> modelArrayList = new ArrayList<>();
        for (String id : ids) {
            TimeZone timeZone = TimeZone.getTimeZone(id);
            timeZone
                    .getDisplayName();
            // The offset is taken at the current instant, so daylight saving in force now is
            // included.
            int offsetInMillis = timeZone.getOffset(
                    GregorianCalendar.getInstance(timeZone)
                            .getTimeInMillis());

            // Integer division truncates toward zero, so both parts keep the offset's sign before
            // abs. For example, -12600000 ms gives hours -3 and minutes -210 % 60 = -30, which
            // format as "03:30".
            String offset = String.format(
                    "%02d:%02d",
                    Math.abs(offsetInMillis / 3600000),
                    Math.abs((offsetInMillis / 60000) % 60));
            // The sign comes from the raw offset, so zero gets a plus: UTC ends up as "
            // GMT+00:00", with the leading space added below.
            offset = (offsetInMillis >= 0 ? "+" : "-")
                    + offset;

            offset = "GMT" + offset;
            offset = " " + offset;
            SpinnerModel model = new SpinnerModel();
            // The zone id is kept for matching against the saved setting; the offset text is only
            // for display.
            model.setGmtName(timeZone.getID());
            model.setGmttime(offset);
            modelArrayList.add(model);

        }
        return modelArrayList;
    }

    public static SettingsTimeFormatFragment newInstance(String reqTag) {
        SettingsTimeFormatFragment fragment = new SettingsTimeFormatFragment();
        Bundle args = new Bundle();
        args.putString(REQ_TAG_KEY, reqTag);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupTimeZoneSpinner() {
        // The reset action calls this again, which rebuilds the adapter and reselects the saved
        // zone.
        timeZoneAdapter = new TimeZoneSpinnerAdapter(context, R.layout.spinner_rows, timeZoneModels);
        timeZoneSpinner.setAdapter(timeZoneAdapter);
        // Ids from getAvailableIDs are distinct, so at most one row matches; with no match,
        // setSelection is not called.
        for (int k = 0; k < timeZoneModels.size(); k++) {
            if (timeZoneModels.get(k).getGmtName().equals(MyApplication.getInstance().getSettings().getTimeZone())) {
                timeZoneSpinner.setSelection(k);
            }
        }
        // Turns the selected row's text white on each layout pass. Every call of this method adds
        // another such listener.
        timeZoneSpinner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                TextView selectedTextView = (TextView) timeZoneSpinner.getSelectedView();
                selectedTextView.setTextColor(Color.WHITE);
            }
        });
        timeZoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selection only updates the pending zone; the change button saves it.
                SpinnerModel selectedModel = timeZoneModels.get(position);
                selectedTimeZone = selectedModel.getGmtName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity serves as the context for strings, adapters and toasts.
        context = getActivity();
        if (getArguments() != null) {
            reqTag = getArguments().getString(REQ_TAG_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_time_format, container, false);
        bindViews(view);
        digitalClock = new WDigitalClock(getContext());
        setupFormatList();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_changetimezone:
                // Saves the pending spinner zone and posts a BlankHolder for subscribers of the
                // default EventBus.
                Log.e(LOG_TAG, "onClick: timezones:" + selectedTimeZone);
                MyApplication.getInstance().getSettings().saveTimeZone(selectedTimeZone);
                Toast.makeText(context, "Timezone Changed Successfully", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new BlankHolder());
                // falls through: the screen closes after the timezone is saved
            case R.id.tv_btn_back:
                // requireNonNull throws if the fragment is no longer attached to an activity.
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.tv_btn_reset:
                // Resets the format to the 24-hour label string, the same value the first list
                // entry saves, then redraws the list.
                MyApplication.getInstance().getSettings().saveTimeFormat(context.getString(R.string.setting_24_hour));
                EventBus.getDefault().post(new BlankHolder());
                formatAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_resettimezone:
                // Time.getCurrentTimezone gives the device's default zone id, which becomes the
                // saved zone. The spinner is then rebuilt so its selection matches.
                Time now = new Time(Time.getCurrentTimezone());
                now.setToNow();
                MyApplication.getInstance().getSettings().saveTimeZone(now.timezone);
                EventBus.getDefault().post(new BlankHolder());
                Toast.makeText(context, "Timezone Reset Successfully", Toast.LENGTH_SHORT).show();
                setupTimeZoneSpinner();
                break;
        }

    }
}

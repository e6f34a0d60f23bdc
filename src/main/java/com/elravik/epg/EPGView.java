/*
 * Hosts a program guide in one of two layouts, picked in onFinishInflate from whether the device
 * is a TV. The TV layout has a leanback VerticalGridView, a day label, five half-hour header
 * labels and a current-time marker, and it rebuilds an EpgAdapter over a 2.5-hour window whenever
 * that window moves. The mobile layout passes the channel list to an EPG widget through
 * ChannelEpgSource and listens for its touch and keypad events. Both layouts report to one
 * EpgActionListener as highlighted, selected or clicked programs. onFinishInflate must run before
 * any data is set, because it assigns the grid or the mobile widget.
 */
package com.elravik.epg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.elravik.epg.epg_mobile.EPG;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.epg.guide.EpgAdapter;
import app.epg.guide.mobile.EpgClickListener;
import app.epg.guide.mobile.EpgKeyPadListener;
import app.epg.guide.mobile.data.ChannelEpgSource;
import app.common.AppUtils;

public class EPGView extends FrameLayout {
    private static final String TAG = "EPGView";
    private VerticalGridView channelGrid;
    private EPG epgMobile;
    private TextView dayView;
    private View currentTimeView;
    private EpgActionListener actionListener;
    private boolean tvLayout = true;
    public Context context;
    /**
     * Header labels spaced half an hour apart from baseTime; five of them span the 2.5-hour
     * window.
     */
    private TextView[] timeSlotViews = new TextView[5];
    /**
     * 9,000,000 ms is 2.5 hours. It sets the end of the adapter's window, the forward-scroll check
     * and the time-marker range.
     */
    private static final long VISIBLE_WINDOW_MS = 9_000_000;
    /**
     * 4,500,000 ms is 75 minutes, half of the visible window.
     */
    private static final long SHORT_WINDOW_MS = 4_500_000;
    /**
     * Left edge of the TV window in epoch milliseconds; 0 means setBaseTime has not yet aligned
     * it.
     */
    private long baseTime = 0;
    /**
     * Time recorded when baseTime is first aligned.
     */
    private long baseTimeNow = 0;
    private List<LiveChannelWithEpgModel> channelList;
    /**
     * Grid row currently selected; each rebuilt adapter receives it and the grid is reselected to
     * it.
     */
    public int selectedPosition = 0;
    private View selectedChannelView;
    /**
     * Row of the program last reported as selected; used with clickedProgram to tell a first pick
     * from a repeat click.
     */
    public int selectedRow = 0;
    /**
     * Schedules the once-a-second refresh of the current-time marker.
     */
    private Handler handler = new Handler();
    /**
     * Program last focused in the TV grid; performScroll checks it and each new adapter receives
     * it.
     */
    private EPGModel focusedProgram;
    private EPGModel clickedProgram;

    public EPGView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public EPGView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public EPGView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setOnActionListener(EpgActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Three levels of event: focus moved onto a program, a program picked, and a pick repeated on
     * the same program and row.
     */
    public interface EpgActionListener {
        void onProgramHighlighted(int position, EPGModel program);

        void onProgramSelected(int position, EPGModel program, Object object);

        void onProgramClicked(int position, EPGModel program, Object object);
    }


    /**
     * Depends on tvLayout and the views from onFinishInflate. On TV it builds an adapter for the
     * current window. On mobile it loads the widget, attaches both listeners and reports the
     * widget's initial selection without a view.
     */
    public void setEpgList(List<LiveChannelWithEpgModel> epgList) {
        channelList = epgList;
        if (tvLayout) {
            setEPGAdapter(channelList);
        } else {
            epgMobile.setEpgData(new ChannelEpgSource(epgList), true);
            epgMobile.redraw(false);
            epgMobile.setEPGClickListener(epgClickListener);
            epgMobile.setEPGKeyPadListener(epgKeyPadListener);
            if (actionListener != null) {
                // Report the initially selected program of the mobile EPG
                actionListener.onProgramSelected(epgMobile.selectedChannelPosition, epgMobile.selectedEvent, null);
            }
        }
    }

    /**
     * On TV this only stores the list; the grid shows it at the next adapter rebuild, from a key
     * scroll or an hour shift.
     */
    public void setChannelList(List<LiveChannelWithEpgModel> epgList) {
        channelList = epgList;
        if (epgMobile != null) {
            epgMobile.setEpgData(new ChannelEpgSource(epgList), true);
            epgMobile.redraw(false);
            epgMobile.setEPGClickListener(epgClickListener);
            epgMobile.setEPGKeyPadListener(epgKeyPadListener);
        }
    }

    /**
     * Channels match by stream id. The loop never breaks, so the last match wins, and with no
     * match row 0 is used. Only the TV grid is moved.
     */
    public void selectChannel(LiveChannelWithEpgModel liveChannelWithEpgModel) {
        if (channelList != null && liveChannelWithEpgModel != null) {
            int channelIndex = -1;

            for (int i = 0; i < channelList.size(); i++) {
                LiveChannelWithEpgModel epgModel = channelList.get(i);
                if (liveChannelWithEpgModel.getLiveTVModel().getStream_id().equals(epgModel.getLiveTVModel().getStream_id())) {
                    channelIndex = i;
                }
            }
            AppUtils.log("epg2421_index", String.valueOf(channelIndex));
            if (channelIndex == -1) {
                channelIndex = 0;
            }
            if (tvLayout) {
                channelGrid.setSelectedPosition(channelIndex);
            }

        }
    }

    /**
     * Receives touch events from the mobile widget; channel selection is ignored and no view is
     * forwarded.
     */
    public EpgClickListener epgClickListener = new EpgClickListener() {
        @Override
        public void onChannelSelected(int channel_position, LiveChannelModel liveChannelModel) {

        }

        @Override
        public void onEventSelected(int channel_position, int row_Number, EPGModel epgModel) {
            Log.e(TAG, "onEventSelected: called");
            AppUtils.log("click1234_", "onEventSelected");
            AppUtils.log("click1234_onEventSelected", channel_position + "--" + row_Number + "--" + epgModel);
            if (actionListener != null) {
                actionListener.onProgramSelected(channel_position, epgModel, null);
            }

        }

        @Override
        public void onEventClicked(int channel_position, int row_Number, EPGModel epgModel) {
            Log.e(TAG, "onEventClicked: called");
            if (actionListener != null) {
                actionListener.onProgramClicked(channel_position, epgModel, null);
            }
        }

        @Override
        public void onEdgeReached() {
            if (epgMobile != null) {
                // Redraws with true here, whereas loading data redraws with false.
                epgMobile.redraw(true);
            }
        }
    };

    /**
     * Maps keypad events from the mobile widget onto the action listener, always passing a null
     * view.
     */
    public EpgKeyPadListener epgKeyPadListener = new EpgKeyPadListener() {
        @Override
        public void onItemSelected(EPGModel epgModel, int channel_position, int row_Number) {
            if (actionListener != null) {
                actionListener.onProgramSelected(channel_position, epgModel, null);
            }
        }

        @Override
        public void onItemClicked(EPGModel epgModel, int channel_position, int row_Number, Object view) {
            if (actionListener != null) {
                actionListener.onProgramClicked(channel_position, epgModel, null);
            }
        }

        @Override
        public void onItemHighlighted(EPGModel epgModel, int channel_position, int row_Number) {
            if (actionListener != null) {
                actionListener.onProgramHighlighted(channel_position, epgModel);
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the marker after a reattach, since detaching cancels its refresh; baseTime 0
        // means the header is not yet set up.
        if (tvLayout && currentTimeView != null && baseTime != 0) {
            updateCurrentTimeIndicator();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the pending refresh so it does not keep firing while the view is detached.
        handler.removeCallbacks(updateIndicatorTask);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Must come first, because it picks which layout is inflated here and which branch every
        // later method takes.
        tvLayout = AppUtils.isTvDevice(context);

        AppUtils.log("tvos1234_", String.valueOf(tvLayout));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (tvLayout) {
            // Inflate and assign the custom layout for TV
            View tvLayout = inflater.inflate(R.layout.layout_epg_tvos, this, false);
            currentTimeView = tvLayout.findViewById(R.id.current_time_view);
            dayView = tvLayout.findViewById(R.id.day);
            timeSlotViews[0] = tvLayout.findViewById(R.id.text1);
            timeSlotViews[1] = tvLayout.findViewById(R.id.text2);
            timeSlotViews[2] = tvLayout.findViewById(R.id.text3);
            timeSlotViews[3] = tvLayout.findViewById(R.id.text4);
            timeSlotViews[4] = tvLayout.findViewById(R.id.text5);
            channelGrid = tvLayout.findViewById(R.id.live_vertical_grid);

            addView(tvLayout);
            // With baseTime still 0, this aligns the window to the hour and fills the header; the
            // shift of 0 is ignored.
            setBaseTime(0);
        } else {
            // Inflate and assign the standard layout for mobile
            View mobileLayout = inflater.inflate(R.layout.layout_epg_mobile, this, false);
            epgMobile = mobileLayout.findViewById(R.id.epg_mobile);
            addView(mobileLayout);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.log("center123_onKeyDown", "onKeyDown");
        // Horizontal scroll direction is mirrored for the Arabic (right-to-left) layout
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (tvLayout) {
                boolean scrolled;
                // For Arabic, right means back. The return value tells the framework whether the
                // key was used, so a press that cannot scroll returns false and focus moves
                // normally.
                if (MyApplication.getInstance().getSettings().getLanguageCode().equalsIgnoreCase("ar")) {
                    scrolled = performScroll(true, false);
                    AppUtils.log("center123_KEYCODE_DPAD_LEFT", "KEYCODE_DPAD_LEFT");
                    AppUtils.log("center123_KEYCODE_DPAD_LEFT", String.valueOf(((Activity) context).getCurrentFocus()));
                    AppUtils.log("center123_performScroll", String.valueOf(scrolled));
                } else {
                    scrolled = performScroll(false, true);
                    AppUtils.log("center123_KEYCODE_DPAD_RIGHT", "KEYCODE_DPAD_RIGHT");
                    AppUtils.log("center123_onKeyDown", String.valueOf(scrolled));

                }
                if (scrolled) {
                    // The window moved, so a new adapter is built for the new range.
                    setEPGAdapter(channelList);
                }

                return scrolled;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (tvLayout) {
                boolean scrolled;
                if (MyApplication.getInstance().getSettings().getLanguageCode().equalsIgnoreCase("ar")) {

                    scrolled = performScroll(false, true);
                    AppUtils.log("center123_KEYCODE_DPAD_RIGHT", "KEYCODE_DPAD_RIGHT");
                    AppUtils.log("center123_onKeyDown", String.valueOf(scrolled));

                } else {
                    scrolled = performScroll(true, false);
                    AppUtils.log("center123_KEYCODE_DPAD_LEFT", "KEYCODE_DPAD_LEFT");
                    AppUtils.log("center123_KEYCODE_DPAD_LEFT", String.valueOf(((Activity) context).getCurrentFocus()));
                    AppUtils.log("center123_performScroll", String.valueOf(scrolled));

                }
                if (scrolled) {
                    setEPGAdapter(channelList);
                }
                return scrolled;
            }
        }
        // The mobile layout and all other keys are left to default handling.
        return false;
    }


    /**
     * back moves the window back one hour and forward moves it forward one hour. A back move needs the
     * focused program to start at or before baseTime. A forward move needs it to end at or after
     * the right edge. Example: with a window of 20:00 to 22:30, a focused program from 21:30 to
     * 23:00 moves the base to 21:00. With no focused program, nothing moves.
     */
    public boolean performScroll(boolean back, boolean forward) {
        long shift;
        // If both flags are true, back wins because it is checked first.
        if (back) {
            if (focusedProgram == null) {
                return false;
            }
            long startTime = focusedProgram.getStart_time();
            long endTime = focusedProgram.getEnd_time();

            if (startTime > baseTime) {
                return false;
            }
            shift = -3600000L;
        } else if (forward) {

            if (focusedProgram == null) {
                return false;
            }
            long startTime = focusedProgram.getStart_time();
            long endTime = focusedProgram.getEnd_time();

            if (endTime < baseTime + VISIBLE_WINDOW_MS) {
                return false;
            }
            shift = 3600000L;
        } else {
            return false;
        }
        // Moves baseTime and refreshes the header and marker; the caller still has to rebuild the
        // adapter.
        setBaseTime(shift);

        return true;

    }

    /**
     * t is a shift in milliseconds, applied only after the first call. The first call drops the
     * remainder modulo one hour of epoch time: a remainder of 2,830,000 ms (47 min 10 s) is
     * removed, giving a whole UTC hour.
     */
    private void setBaseTime(long t) {
        // The first call aligns the base time to the start of the current hour
        if (baseTime == 0) {
            long currentTimeMillis = System.currentTimeMillis();
            baseTime = currentTimeMillis - (currentTimeMillis % 3600000L);
            baseTimeNow = currentTimeMillis;
        } else {
            baseTime += t;

        }


        SimpleDateFormat vDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat vHourFormat = null;
        SimpleDateFormat vHourSecondFormat = null;
        // The day label and hour labels use the app's time-zone setting, not the device default.
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        vHourFormat = new SimpleDateFormat("HH:mm", Locale.US);
        dateFormat1.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getSettings().getTimeZone()));
        vHourFormat.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getSettings().getTimeZone()));
        // Hour format choice: HH:mm by default. A 12-hour device clock switches to hh:mm plus a
        // separate AM/PM formatter. A time-format setting containing "24" switches back to HH:mm
        // but leaves the AM/PM formatter set, so the label loop checks the setting again.
        if (!DateFormat.is24HourFormat(context)) {
            vHourFormat = new SimpleDateFormat("hh:mm");
            vHourSecondFormat = new SimpleDateFormat("a");
            vHourFormat.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getSettings().getTimeZone()));
            vHourSecondFormat.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getSettings().getTimeZone()));
        }
        if (MyApplication.getInstance().getSettings().getTimeFormat().contains("24")) {
            vHourFormat = new SimpleDateFormat("HH:mm");
            vHourFormat.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getSettings().getTimeZone()));
        }

        // The marker is repositioned against the new baseTime before the labels change.
        updateCurrentTimeIndicator();

        dayView.setText(dateFormat1.format(new Date(baseTime)));

        for (int i = 0; timeSlotViews.length > i; i++) {
            // Slot i starts i half-hours after baseTime; a base of 20:00 gives 20:00, 20:30,
            // 21:00, 21:30 and 22:00.
            Date slotTime = new Date(baseTime + (i * 1_800_000L));
            if (vHourSecondFormat != null) {
                // The AM/PM suffix is lowercased and joined straight on, giving "08:30pm" for
                // example.
                timeSlotViews[i].setText(vHourFormat.format(slotTime) + (MyApplication.getInstance().getSettings().getTimeFormat().contains("24") ? "" : vHourSecondFormat.format(slotTime).toLowerCase()));
            } else {
                timeSlotViews[i].setText(vHourFormat.format(slotTime));
            }
        }
    }

    /**
     * Each call builds a new adapter for baseTime to baseTime + 2.5 h, passing the focused program
     * and selected row; a null list does nothing.
     */
    private void setEPGAdapter(List<LiveChannelWithEpgModel> channelList) {
        if (channelList != null) {
            EpgAdapter epgAdapter = new EpgAdapter(context, channelList, baseTime, baseTime + VISIBLE_WINDOW_MS, focusedProgram, selectedPosition, new EpgAdapter.ProgramListener() {
                @Override
                public void onShiftHours(int i) {
                    // The hour count is converted to milliseconds in int arithmetic, which stays
                    // exact only while the count is at most 596 hours either way.
                    setBaseTime(i * 60 * 60 * 1000);
                    setEPGAdapter(EPGView.this.channelList);
                }

                @Override
                public void onProgramClicked(LiveChannelModel liveChannelModel, EPGModel epgModel, int currentSelectedRow, Object view) {
                    // A toast with the program title appears on every click, before the
                    // selected-or-clicked decision.
                    Toast.makeText(context, epgModel.getProgramme_title(), Toast.LENGTH_LONG).show();
                    // The first click on a program, or on a different row, is reported as a
                    // selection and remembered; a second click on the same program and row is
                    // reported as a click. The pick is remembered only when a listener is set.
                    if (clickedProgram == null || clickedProgram.getUid() != epgModel.getUid() || currentSelectedRow != selectedRow) {
                        if (actionListener != null) {
                            clickedProgram = epgModel;
                            selectedRow = currentSelectedRow;
                            actionListener.onProgramSelected(currentSelectedRow, epgModel, view);
                        }
                    } else {
                        if (actionListener != null) {
                            actionListener.onProgramClicked(currentSelectedRow, epgModel, view);
                        }
                    }
                }

                @Override
                @SuppressLint("LongLogTag")
                public void onProgramFocused(LiveChannelModel liveChannelModel, EPGModel epgModel, int currentSelectedRow, Object view) {
                    // The first focus in the grid counts as a selection and is remembered as
                    // clicked, so clicking that program next reports a click; later focus moves
                    // are only highlights.
                    if (focusedProgram == null) {
                        if (actionListener != null) {
                            actionListener.onProgramSelected(currentSelectedRow, epgModel, view);
                            clickedProgram = epgModel;
                            selectedRow = currentSelectedRow;

                        }
                    } else {
                        if (actionListener != null) {
                            actionListener.onProgramHighlighted(currentSelectedRow, epgModel);
                        }
                    }
                    // Stored even without a listener, because scrolling and adapter rebuilds rely
                    // on it.
                    focusedProgram = epgModel;
                }

            });
            channelGrid.setAdapter(epgAdapter);
            // Restores the remembered row after the adapter swap.
            channelGrid.setSelectedPosition(selectedPosition);
            channelGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {

                @SuppressLint("LongLogTag")
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);

                    AppUtils.log("currentSelectedPosition_onChildViewHolderSelected", String.valueOf(position));
                    // Remembered so the next adapter rebuild returns to this row.
                    selectedPosition = position;
                    if (selectedChannelView != null) {
                        // The previous channel cell loses its selected state before the new one
                        // gains it; a null child leaves no cell selected.
                        selectedChannelView.setSelected(false);
                    }
                    if (child == null) {
                        selectedChannelView = null;
                        return;
                    }
                    // Relies on every holder from EpgAdapter being a ProgramViewHolder.
                    selectedChannelView = ((EpgAdapter.ProgramViewHolder) child).channelView;
                    selectedChannelView.setSelected(true);

                }
            });
        }

    }

    public Runnable updateIndicatorTask = new Runnable() {
        @Override
        public void run() {
            updateCurrentTimeIndicator();
        }
    };


    /**
     * Shows the marker only while now lies strictly inside the window. Its left margin, or its
     * right margin for Arabic, is the channel column width plus the hours elapsed times the hour
     * width: base 20:00 and now 21:15 give 1.25 hour widths. While visible it reschedules itself
     * every second. Once outside the window it hides and stops until setBaseTime runs again or the
     * view is reattached.
     */
    private void updateCurrentTimeIndicator() {
        long currentTime = System.currentTimeMillis();
        if (currentTime > baseTime && currentTime < baseTime + VISIBLE_WINDOW_MS) {
            currentTimeView.setVisibility(View.VISIBLE);
            // Offset the marker by the hours elapsed since the base time
            float offset = ((currentTime - baseTime) / 3600000f) * EpgAdapter.getHourWidth(context);
            // The marker is 2 pixels wide and spans the full height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(2, ViewGroup.LayoutParams.MATCH_PARENT);
            if (MyApplication.getInstance().getSettings().getLanguageCode().equalsIgnoreCase("ar")) {
                params.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.epg_grid_channel_layout_width) + (int) offset, 0);
            } else {
                params.setMargins((int) context.getResources().getDimension(R.dimen.epg_grid_channel_layout_width) + (int) offset, 0, 0, 0);
            }

            currentTimeView.setLayoutParams(params);

            // Removing before posting keeps only one refresh pending.
            handler.removeCallbacks(updateIndicatorTask);
            handler.postDelayed(updateIndicatorTask, 1000);
        } else {
            handler.removeCallbacks(updateIndicatorTask);
            currentTimeView.setVisibility(View.GONE);
        }
    }
}

/*
 * Lays programmes out on a time axis. x grows by hourWidth pixels per hour from the right edge of
 * the channel column, and y grows by rowHeight per channel below the time bar. setEpgData fixes
 * the time bounds and the selection, and redraw picks the scroll position. onDraw paints the
 * visible programme boxes, then the fixed channel column, the time bar and the now line on top,
 * all at the view's scroll offsets. Taps, flings and D-pad keys all change the shared
 * selectedChannelPosition and selectedEvent and report the change to the click and key-pad
 * listeners.
 */
package com.elravik.epg.epg_mobile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.dorvobex.iptv.player.models.EPGModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.epg.guide.mobile.EpgClickListener;
import app.epg.guide.mobile.EpgKeyPadListener;
import app.epg.guide.mobile.data.ChannelEpgSource;

/**
 * Programme guide for phones and tablets, drawn on a canvas: a time bar on top, a channel column
 * on the left and one row of programme boxes per channel, scrolled with the finger in both
 * directions. A red line marks the current time. A first tap on a programme selects it, a second
 * tap on the same programme clicks it; the D-pad moves the selection the same way.
 */
public class EPG extends View {
    private static final long HOUR_MS = 3_600_000L;
    private static final float HOUR_WIDTH_DP = 200f;
    private static final float ROW_HEIGHT_DP = 64f;
    private static final float TIME_BAR_HEIGHT_DP = 32f;
    private static final float CHANNEL_WIDTH_DP = 96f;
    private static final float PADDING_DP = 6f;

    /**
     * This is the row index of the selection. onDraw highlights a box only when both this index
     * and selectedEvent match.
     */
    public int selectedChannelPosition = 0;
    public EPGModel selectedEvent;

    private ChannelEpgSource epgData;
    private EpgClickListener clickListener;
    private EpgKeyPadListener keyPadListener;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Rect clipRect = new Rect();
    /**
     * Kept as a float so the time-to-pixel maths keeps fractions; at density 2.0 it is 400 px per
     * hour.
     */
    private final float hourWidth;
    private final int rowHeight;
    private final int timeBarHeight;
    private final int channelWidth;
    private final int padding;
    /**
     * Start of the time axis, a whole multiple of one hour in epoch milliseconds. At this time x
     * equals channelWidth.
     */
    private long timeLowerBoundary;
    private long timeUpperBoundary;
    /**
     * Limits onEdgeReached to one call per touch-down or redraw.
     */
    private boolean edgeReported = false;

    public EPG(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        hourWidth = HOUR_WIDTH_DP * density;
        rowHeight = (int) (ROW_HEIGHT_DP * density);
        timeBarHeight = (int) (TIME_BAR_HEIGHT_DP * density);
        channelWidth = (int) (CHANNEL_WIDTH_DP * density);
        padding = (int) (PADDING_DP * density);
        // Using scaledDensity makes the 14 sp text follow the user's font scale.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
        // Focusable, also in touch mode, so that onKeyDown receives D-pad keys.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setEPGClickListener(EpgClickListener listener) {
        this.clickListener = listener;
    }

    public void setEPGKeyPadListener(EpgKeyPadListener listener) {
        this.keyPadListener = listener;
    }

    /**
     * Replaces the data. With resetSelection the programme on air on the first channel becomes the
     * selected event (or the channel's first programme, or none when it has no programmes).
     */
    public void setEpgData(ChannelEpgSource data, boolean resetSelection) {
        this.epgData = data;
        long now = System.currentTimeMillis();
        // The span covers all loaded programmes and at least one hour back and three ahead.
        long start = Math.min(data.getStartTime(), now - HOUR_MS);
        long end = Math.max(data.getEndTime(), now + 3 * HOUR_MS);
        // Worked example: a start 20 minutes past a whole UTC hour loses those 20 minutes, so the
        // axis begins on that hour.
        timeLowerBoundary = start - (start % HOUR_MS);
        timeUpperBoundary = end;
        // The selection is also reset when the old row no longer exists, which keeps
        // selectedChannelPosition a valid row.
        if (resetSelection || selectedChannelPosition >= data.getChannelCount()) {
            selectedChannelPosition = 0;
            // eventAt reads channel 0, hence the count check.
            selectedEvent = data.getChannelCount() > 0 ? eventAt(0, now) : null;
        }
    }

    /**
     * Draws again. Without keepPosition the grid scrolls to half an hour before now and to the top;
     * with it the scroll position is only kept inside the (new) bounds.
     */
    public void redraw(boolean keepPosition) {
        if (!keepPosition) {
            // Worked example: now is 2.5 h past the lower bound at 400 px per hour. now - 30 min
            // maps to channelWidth + 800, so scrollX becomes 800 and that moment sits just right
            // of the channel column.
            scrollTo(Math.max(0, xFor(System.currentTimeMillis() - HOUR_MS / 2) - channelWidth), 0);
        } else {
            // Clamping matters when new data shortens the span or reduces the channel count.
            scrollTo(clampX(getScrollX()), clampY(getScrollY()));
        }
        edgeReported = false;
        invalidate();
    }

    private int xFor(long time) {
        // A linear map from time to x; the int cast truncates toward zero.
        return channelWidth + (int) ((time - timeLowerBoundary) * hourWidth / HOUR_MS);
    }

    private long timeFor(int x) {
        // The inverse of xFor, exact to within one pixel's worth of milliseconds.
        return timeLowerBoundary + (long) ((x - channelWidth) * HOUR_MS / hourWidth);
    }

    private int maxScrollX() {
        // At the largest scroll x, timeUpperBoundary sits on the right edge. The value is 0 when
        // the whole span fits in the view.
        return Math.max(0, xFor(timeUpperBoundary) - getWidth());
    }

    private int maxScrollY() {
        int count = epgData != null ? epgData.getChannelCount() : 0;
        // Content height is the time bar plus one row per channel. The value is 0 while no data is
        // set.
        return Math.max(0, timeBarHeight + count * rowHeight - getHeight());
    }

    private int clampX(int x) {
        return Math.max(0, Math.min(x, maxScrollX()));
    }

    private int clampY(int y) {
        return Math.max(0, Math.min(y, maxScrollY()));
    }

    /** The programme of a row running at the given time, else the row's first, else null. */
    private EPGModel eventAt(int channel, long time) {
        // The start is inclusive and the end exclusive, so at a shared boundary the later
        // programme wins.
        List<EPGModel> events = epgData.getEvents(channel);
        for (EPGModel event : events) {
            if (event.getStart_time() <= time && time < event.getEnd_time()) {
                return event;
            }
        }
        return events.isEmpty() ? null : events.get(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.parseColor("#1E1E2A"));
        if (epgData == null) {
            return;
        }
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        int count = epgData.getChannelCount();
        // Loose bounds: a row just outside the view may be drawn, and the canvas clips it. With
        // zero channels lastRow is -1, so no rows are drawn.
        int firstRow = Math.max(0, scrollY / rowHeight);
        int lastRow = Math.min(count - 1, (scrollY + getHeight()) / rowHeight);
        // Times at the left edge of the programme area and at the right edge of the view.
        long visibleStart = timeFor(scrollX + channelWidth);
        long visibleEnd = timeFor(scrollX + getWidth());

        for (int row = firstRow; row <= lastRow; row++) {
            int top = timeBarHeight + row * rowHeight;
            for (EPGModel event : epgData.getEvents(row)) {
                if (event.getEnd_time() < visibleStart || event.getStart_time() > visibleEnd) {
                    continue;
                }
                // A programme that began off-screen is cut at the column edge so that its title
                // stays visible.
                int left = Math.max(xFor(event.getStart_time()), scrollX + channelWidth);
                int right = xFor(event.getEnd_time());
                // The comparison is by reference, so an equal but different EPGModel instance is
                // not highlighted.
                boolean selected = event == selectedEvent && row == selectedChannelPosition;
                boolean onAir = event.getStart_time() <= System.currentTimeMillis() && System.currentTimeMillis() < event.getEnd_time();
                fillPaint.setColor(selected ? Color.parseColor("#3D7BFF") : onAir ? Color.parseColor("#3A3A4E") : Color.parseColor("#2B2B3A"));
                // The one-pixel inset leaves a visible gap between neighbouring boxes.
                canvas.drawRect(left + 1, top + 1, right - 1, top + rowHeight - 1, fillPaint);
                drawText(canvas, event.getProgramme_title(), left + padding, top, right - padding, Color.WHITE);
            }
        }

        // Channel column, drawn over the programmes so it stays fixed while scrolling sideways.
        for (int row = firstRow; row <= lastRow; row++) {
            int top = timeBarHeight + row * rowHeight;
            fillPaint.setColor(row == selectedChannelPosition ? Color.parseColor("#34344A") : Color.parseColor("#26263A"));
            canvas.drawRect(scrollX, top + 1, scrollX + channelWidth, top + rowHeight - 1, fillPaint);
            drawText(canvas, epgData.getChannel(row).getName(), scrollX + padding, top, scrollX + channelWidth - padding, Color.LTGRAY);
        }

        // Time bar with half-hour labels, fixed at the top.
        fillPaint.setColor(Color.parseColor("#14141C"));
        canvas.drawRect(scrollX, scrollY, scrollX + getWidth(), scrollY + timeBarHeight, fillPaint);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Rounds down to a half-hour multiple of epoch time, so the labels step in 30-minute
        // slots.
        long slot = visibleStart - (visibleStart % (HOUR_MS / 2));
        for (long t = slot; t <= visibleEnd; t += HOUR_MS / 2) {
            int x = xFor(t);
            // Labels whose slot falls under the channel column are skipped.
            if (x < scrollX + channelWidth) {
                continue;
            }
            textPaint.setColor(Color.LTGRAY);
            canvas.drawText(format.format(new Date(t)), x + padding, scrollY + timeBarHeight - padding * 1.5f, textPaint);
        }

        // Current time line.
        int nowX = xFor(System.currentTimeMillis());
        if (nowX > scrollX + channelWidth && nowX < scrollX + getWidth()) {
            fillPaint.setColor(Color.RED);
            canvas.drawRect(nowX - 1, scrollY, nowX + 1, scrollY + getHeight(), fillPaint);
        }
    }

    private void drawText(Canvas canvas, String text, int left, int top, int right, int color) {
        if (text == null || right - left <= 0) {
            return;
        }
        textPaint.setColor(color);
        CharSequence shown = TextUtils.ellipsize(text, textPaint, right - left, TextUtils.TruncateAt.END);
        // The height of a capital A stands in for text height. The baseline at top + (rowHeight +
        // h) / 2 therefore centres capitals in the row.
        textPaint.getTextBounds("A", 0, 1, clipRect);
        canvas.drawText(shown, 0, shown.length(), left, top + (rowHeight + clipRect.height()) / 2f, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector; only when it declines does the default
        // handling run.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Animates a fling: each frame moves to the scroller's position and requests another frame
        // until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    private void reportEdge(int wantedX) {
        // Only horizontal overshoot counts, and it is tested on the wanted x before clamping.
        if ((wantedX < 0 || wantedX > maxScrollX()) && !edgeReported) {
            edgeReported = true;
            if (clickListener != null) {
                clickListener.onEdgeReached();
            }
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any running fling and re-arms the edge report. Returning true
            // claims the gesture.
            scroller.forceFinished(true);
            edgeReported = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the last position minus the current one, so a leftward drag raises
            // scrollX and shows later times.
            int wantedX = getScrollX() + (int) distanceX;
            reportEdge(wantedX);
            scrollTo(clampX(wantedX), clampY(getScrollY() + (int) distanceY));
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocities are negated because scroll offsets move against the finger. The bounds
            // keep the fling inside the scrollable range, and computeScroll then animates it.
            scroller.fling(getScrollX(), getScrollY(), (int) -velocityX, (int) -velocityY, 0, maxScrollX(), 0, maxScrollY());
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (epgData == null) {
                return false;
            }
            // Converts from screen to content coordinates by adding the scroll offsets.
            int x = (int) e.getX() + getScrollX();
            int y = (int) e.getY() + getScrollY();
            int row = (y - timeBarHeight) / rowHeight;
            // Raw y is used for the time-bar test because the bar stays fixed at the top.
            if (e.getY() < timeBarHeight || row < 0 || row >= epgData.getChannelCount()) {
                return false;
            }
            // Raw x is used for the same reason: the channel column stays fixed at the left.
            if (e.getX() < channelWidth) {
                if (clickListener != null) {
                    clickListener.onChannelSelected(row, epgData.getChannel(row));
                }
                return true;
            }
            long time = timeFor(x);
            for (EPGModel event : epgData.getEvents(row)) {
                if (event.getStart_time() <= time && time < event.getEnd_time()) {
                    // A tap on the programme that is already selected counts as a click; any other
                    // tap only selects. The row is passed for both position arguments.
                    boolean again = event == selectedEvent && row == selectedChannelPosition;
                    selectedChannelPosition = row;
                    selectedEvent = event;
                    invalidate();
                    if (clickListener != null) {
                        if (again) {
                            clickListener.onEventClicked(row, row, event);
                        } else {
                            clickListener.onEventSelected(row, row, event);
                        }
                    }
                    return true;
                }
            }
            // A tap in a gap between programmes, or past the last one, does nothing.
            return false;
        }
    }

    /**
     * Up and down select the programme at the same time on the next row, left and right the
     * programme beside the selected one; centre and enter click the selected programme.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (epgData == null || epgData.getChannelCount() == 0) {
            return super.onKeyDown(keyCode, event);
        }
        // The anchor is the selected programme's start, or the left-edge time if it began earlier.
        // Example: a programme started at 9:00 and the view shows from 9:40, so the next row picks
        // its 9:40 programme. With no selection the anchor is now.
        long anchor = selectedEvent != null ? Math.max(selectedEvent.getStart_time(), timeFor(getScrollX() + channelWidth)) : System.currentTimeMillis();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                int row = selectedChannelPosition + (keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1);
                if (row < 0 || row >= epgData.getChannelCount()) {
                    // On the first or last row the key goes to the default handling.
                    return super.onKeyDown(keyCode, event);
                }
                selectedChannelPosition = row;
                selectedEvent = eventAt(row, anchor);
                showSelection();
                if (keyPadListener != null) {
                    keyPadListener.onItemSelected(selectedEvent, row, row);
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                List<EPGModel> events = epgData.getEvents(selectedChannelPosition);
                // Moves by list index within the current row.
                int index = events.indexOf(selectedEvent) + (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1);
                // Past either end the key is consumed and only onEdgeReached is reported.
                if (index < 0 || index >= events.size()) {
                    if (clickListener != null) {
                        clickListener.onEdgeReached();
                    }
                    return true;
                }
                selectedEvent = events.get(index);
                showSelection();
                if (keyPadListener != null) {
                    keyPadListener.onItemHighlighted(selectedEvent, selectedChannelPosition, selectedChannelPosition);
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Centre and enter are consumed even when nothing is selected.
                if (selectedEvent != null && keyPadListener != null) {
                    keyPadListener.onItemClicked(selectedEvent, selectedChannelPosition, selectedChannelPosition, this);
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /** Scrolls so that the selected row and the start of the selected programme are visible. */
    private void showSelection() {
        int x = getScrollX();
        int y = getScrollY();
        if (selectedEvent != null) {
            // The scroll x that puts the programme's start just right of the channel column.
            int left = xFor(selectedEvent.getStart_time()) - channelWidth;
            // Scrolls sideways only when that start is left of the view or too close to the right
            // edge.
            if (left < x || left > x + getWidth() - channelWidth - padding) {
                x = left;
            }
        }
        // Scrolling to y = top places the row directly under the fixed time bar. The bottom check
        // adds the bar's height because rows sit below it.
        int top = selectedChannelPosition * rowHeight;
        if (top < y) {
            y = top;
        } else if (top + rowHeight + timeBarHeight > y + getHeight()) {
            y = top + rowHeight + timeBarHeight - getHeight();
        }
        // Clamped so that following the selection never scrolls past the content.
        scrollTo(clampX(x), clampY(y));
        invalidate();
    }
}

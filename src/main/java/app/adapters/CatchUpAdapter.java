/*
 * Turns each catch-up show into a time range and a title. The range is formatted from the show's
 * Unix start and stop seconds in the time zone from the app settings, and the day can be put in
 * front of it. Clicks are always passed on with the holder's current position, but focus is
 * reported only when it is gained.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.CatchupShowModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.common.AppUtils;

/**
 * Catch-up programmes of a channel: start and end time in the app's time zone and format, then
 * the title. With showDate (the lists inside the live screens, which mix days) the day is shown
 * before the times; the catch-up screen has a tab per day and leaves it out. Focus and clicks are
 * reported by position.
 */
public class CatchUpAdapter extends RecyclerView.Adapter<CatchUpAdapter.CatchupViewHolder> {
    private final Context context;
    private final ArrayList<CatchupShowModel> shows;
    private final boolean showDate;
    private final CatchUpListener listener;

    public interface CatchUpListener {
        void onItemSelected(CatchupViewHolder holder, int position);

        void onItemClick(CatchupViewHolder holder, int position);
    }

    public CatchUpAdapter(Context context, ArrayList<CatchupShowModel> shows, boolean showDate, CatchUpListener listener) {
        this.context = context;
        this.shows = shows;
        this.showDate = showDate;
        this.listener = listener;
    }

    /**
     * Builds the time text of a row. Without both timestamps it falls back to the raw start
     * string, or to empty, and skips the day. Otherwise, with an HH:mm format in UTC, start 3600
     * and stop 7200 give "01:00 - 02:00", or "Thu 01/01  01:00 - 02:00" with showDate in an
     * English locale.
     */
    private String formatTimes(CatchupShowModel show) {
        if (TextUtils.isEmpty(show.getStart_timestamp()) || TextUtils.isEmpty(show.getStop_timestamp())) {
            return show.getStart() != null ? show.getStart() : "";
        }
        // TimeZone.getTimeZone returns GMT for an id it does not recognise, so an unknown setting
        // shows GMT times rather than failing.
        TimeZone zone = TimeZone.getTimeZone(MyApplication.getInstance().getSettings().getTimeZone());
        SimpleDateFormat timeFormat = AppUtils.getTimeFormat(context);
        timeFormat.setTimeZone(zone);
        // The timestamps are seconds, hence the multiplication by 1000. A non-numeric value makes
        // parseLong throw NumberFormatException, which nothing here catches.
        Date start = new Date(Long.parseLong(show.getStart_timestamp()) * 1000L);
        Date stop = new Date(Long.parseLong(show.getStop_timestamp()) * 1000L);
        String times = timeFormat.format(start) + " - " + timeFormat.format(stop);
        if (showDate) {
            // The day uses the device locale for the weekday name, and the same zone as the times,
            // so a show near midnight gets the day on which it starts there.
            SimpleDateFormat dayFormat = new SimpleDateFormat("EEE dd/MM", Locale.getDefault());
            dayFormat.setTimeZone(zone);
            // Two spaces separate the day from the time range.
            times = dayFormat.format(start) + "  " + times;
        }
        return times;
    }

    @NonNull
    @Override
    public CatchupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CatchupViewHolder(LayoutInflater.from(context).inflate(R.layout.item_catchup_show, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CatchupViewHolder holder, int position) {
        CatchupShowModel show = shows.get(position);
        holder.timeText.setText(formatTimes(show));
        holder.titleText.setText(show.getProgramTitle());
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder, holder.getAdapterPosition()));
        // Only gaining focus is reported; losing it is ignored.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                listener.onItemSelected(holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return shows != null ? shows.size() : 0;
    }

    public static class CatchupViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView titleText;

        public CatchupViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.txt_catchup_time);
            titleText = itemView.findViewById(R.id.txt_catchup_title);
        }
    }
}

/*
 * Built once per window: the constructor fixes the time span, the row and programme to refocus,
 * and the pixel scale, and onBindViewHolder lays out a row's cells from them. Each bind clears the
 * row and adds one TextView per programme in the window, or a single empty cell when there is
 * none, then hands focus back on the selected row. Clicks, focus changes and hour shifts go
 * straight to the ProgramListener, which decides what to rebuild.
 */
package app.epg.guide;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;

import java.util.List;

/**
 * Rows of the TV guide grid (com.elravik.epg.EPGView): one row per channel with a cell for each
 * programme that overlaps the window from startTime to endTime. A cell's width is its share of
 * the window at getHourWidth pixels per hour, cut at the window edges. Focus and clicks on a cell
 * are reported with the row's holder, which also carries the channel's favourite icon.
 */
public class EpgAdapter extends RecyclerView.Adapter<EpgAdapter.ProgramViewHolder> {
    /** The TV grid shows two and a half hours across the screen. */
    private static final float WINDOW_HOURS = 2.5f;
    private static final long HOUR_MS = 3_600_000L;
    private final Context context;
    private final List<LiveChannelWithEpgModel> channels;
    private final long startTime;
    private final long endTime;
    private final EPGModel focusedProgram;
    private final int selectedPosition;
    private final ProgramListener listener;
    /**
     * Computed once in the constructor; a change of screen width needs a new adapter.
     */
    private final float hourWidth;

    public interface ProgramListener {
        /** The row has no programme in the window and the D-pad asked for the previous or next hour. */
        void onShiftHours(int hours);

        void onProgramClicked(LiveChannelModel liveChannelModel, EPGModel epgModel, int row, Object view);

        void onProgramFocused(LiveChannelModel liveChannelModel, EPGModel epgModel, int row, Object view);
    }

    public EpgAdapter(Context context, List<LiveChannelWithEpgModel> channels, long startTime, long endTime,
                      EPGModel focusedProgram, int selectedPosition, ProgramListener listener) {
        this.context = context;
        this.channels = channels;
        this.startTime = startTime;
        this.endTime = endTime;
        this.focusedProgram = focusedProgram;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
        this.hourWidth = getHourWidth(context);
    }

    /**
     * Pixels per hour: the screen width left of the channel column, divided by the 2.5 hours the
     * grid shows.
     */
    public static float getHourWidth(Context context) {
        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        float channelWidth = context.getResources().getDimension(R.dimen.epg_grid_channel_layout_width);
        // Example: a 1920-pixel screen with a 420-pixel channel column gives (1920 − 420) / 2.5 =
        // 600 pixels per hour.
        return (screenWidth - channelWidth) / WINDOW_HOURS;
    }

    @NonNull
    @Override
    public ProgramViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_epg_row, parent, false);
        return new ProgramViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProgramViewHolder holder, int position) {
        LiveChannelWithEpgModel channelWithEpg = channels.get(position);
        LiveChannelModel channel = channelWithEpg.getLiveTVModel();
        holder.channelName.setText(channel.getName());
        holder.channelNumber.setText(String.valueOf(channel.getNum()));
        holder.favouriteIcon.setVisibility(channel.isFavourite() ? View.VISIBLE : View.GONE);
        // Recycled holders still carry the cells of the row they showed before, so these are
        // removed before new ones are added.
        holder.programsLayout.removeAllViews();

        View toFocus = null;
        List<EPGModel> programs = channelWithEpg.getEpg_list();
        if (programs != null) {
            for (EPGModel program : programs) {
                // A programme that ends exactly at startTime or starts exactly at endTime only
                // touches the window and gets no cell.
                if (program.getEnd_time() <= startTime || program.getStart_time() >= endTime) {
                    continue;
                }
                long from = Math.max(program.getStart_time(), startTime);
                long to = Math.min(program.getEnd_time(), endTime);
                // The programme is cut to the window before scaling: at 600 pixels per hour, a
                // show running from 20 minutes before startTime to 40 minutes after it gives
                // 2,400,000 ms × 600 / 3,600,000 = 400 pixels, truncated by the int cast.
                View cell = addCell(holder, program.getProgramme_title(), (int) ((to - from) * hourWidth / HOUR_MS));
                // The row is read from holder.getAdapterPosition at click time, not from the bound
                // position, so it follows the row if the list changes; it is
                // RecyclerView.NO_POSITION while the row is being removed.
                cell.setOnClickListener(v -> listener.onProgramClicked(channel, program, holder.getAdapterPosition(), holder));
                cell.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        listener.onProgramFocused(channel, program, holder.getAdapterPosition(), holder);
                    }
                });
                // The programme to refocus is matched by uid rather than by object.
                if (focusedProgram != null && program.getUid() == focusedProgram.getUid()) {
                    toFocus = cell;
                }
            }
        }
        if (holder.programsLayout.getChildCount() == 0) {
            // A row without programmes in the window gets one empty cell across it; left and
            // right on it move the window by an hour.
            View cell = addCell(holder, "", (int) ((endTime - startTime) * hourWidth / HOUR_MS));
            cell.setOnKeyListener((v, keyCode, event) -> {
                // Only key-down events act, so one press moves the window by one hour and the
                // matching key-up does nothing; every other key returns false so up and down still
                // move focus between rows.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    listener.onShiftHours(-1);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    listener.onShiftHours(1);
                    return true;
                }
                return false;
            });
        }
        // After a rebuild the selected row gets focus back on the programme that had it, or on
        // its first cell.
        if (position == selectedPosition) {
            // getChildAt(0) always exists here, because a row with no programme cell was given the
            // empty one above.
            View target = toFocus != null ? toFocus : holder.programsLayout.getChildAt(0);
            // The request is posted so that it runs after the row has been attached and laid out.
            target.post(target::requestFocus);
        }
    }

    private View addCell(ProgramViewHolder holder, String title, int width) {
        TextView cell = (TextView) LayoutInflater.from(context).inflate(R.layout.item_epg_program, holder.programsLayout, false);
        cell.setText(title);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell.getLayoutParams();
        // The margins are taken out of the computed width so that cell plus margins span the
        // programme's time; a 300-pixel share with 2-pixel margins on each side gives 296, and the
        // width never drops below 1 pixel.
        params.width = Math.max(width - params.leftMargin - params.rightMargin, 1);
        holder.programsLayout.addView(cell, params);
        return cell;
    }

    @Override
    public int getItemCount() {
        return channels != null ? channels.size() : 0;
    }

    public static class ProgramViewHolder extends RecyclerView.ViewHolder {
        public View channelView;
        public View favouriteIcon;
        TextView channelName;
        TextView channelNumber;
        LinearLayout programsLayout;

        public ProgramViewHolder(@NonNull View itemView) {
            super(itemView);
            channelView = itemView.findViewById(R.id.epg_channel_layout);
            favouriteIcon = itemView.findViewById(R.id.epg_favourite_icon);
            channelName = itemView.findViewById(R.id.epg_channel_name);
            channelNumber = itemView.findViewById(R.id.epg_channel_number);
            programsLayout = itemView.findViewById(R.id.epg_programs);
        }
    }
}

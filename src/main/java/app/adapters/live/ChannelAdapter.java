/*
 * Shows 24/7 channels, given bare or wrapped with their EPG, and reuses ChannelListAdapter's row
 * binding, popup and history removal. channelOf unwraps each list entry and bindChannel fills the
 * row. The selected channel is tracked by stream id, so the activated mark follows the channel
 * rather than a row position. A click moves the mark and reports the channel, and toggleFavourite
 * writes the new flag through AppRepository on a BackgroundTask.
 */
package app.adapters.live;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannel247WithEpgModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;

import java.util.List;

import app.adapters.ChannelListAdapter;
import app.data.AppRepository;
import app.task.BackgroundTask;

/**
 * 24/7 channel list (LiveChannelModel247 rows, bare or with their EPG), with the same rows and
 * popup as the live list (ChannelListAdapter): a click plays the channel, a long press offers the
 * players and the favourite toggle.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {
    private final Activity activity;
    private final List<BaseModel> channels;
    private final boolean showLogo;
    private final LiveChannel247EventListener listener;
    /**
     * Stream id of the channel marked as selected, or null when none is; each row's id is compared
     * with it on bind.
     */
    private String selectedStreamId;

    public interface LiveChannel247EventListener {
        void onChannelClick(RecyclerView.ViewHolder holder, LiveChannelModel247 channel, int position);

        /** A player was chosen in the long-press popup: the app's player, or an external package. */
        void onChannelClickWithPlayer(RecyclerView.ViewHolder holder, LiveChannelModel247 channel, int position, String player, boolean externalPlayer);

        default void onChannelFocused(int position) {
        }

        /** The channel at position was removed from the favourites, or the history, through the popup. */
        default void onItemRemoved(int position) {
        }
    }

    public ChannelAdapter(Activity activity, List<BaseModel> channels, BaseModel selectedChannel, boolean showLogo, LiveChannel247EventListener listener, ConnectionInfoModel connectionInfo) {
        this.activity = activity;
        this.channels = channels;
        this.showLogo = showLogo;
        this.listener = listener;
        LiveChannelModel247 selected = channelOf(selectedChannel);
        // Only the stream id is kept, so the selected channel is still recognised if the list is
        // reordered or rebuilt with new objects.
        this.selectedStreamId = selected != null ? selected.getStream_id() : null;
    }

    private static LiveChannelModel247 channelOf(BaseModel model) {
        if (model instanceof LiveChannel247WithEpgModel) {
            return ((LiveChannel247WithEpgModel) model).getLiveTVModel();
        }
        // Entries of any other type, and null, yield null and are not bound.
        return model instanceof LiveChannelModel247 ? (LiveChannelModel247) model : null;
    }

    /** Clears the mark of the selected channel; the next click sets it again. */
    public void resetSelection() {
        selectedStreamId = null;
        // Every row is rebound, so each one clears its activated state.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_live_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        LiveChannelModel247 channel = channelOf(channels.get(position));
        if (channel == null) {
            return;
        }
        ChannelListAdapter.bindChannel(activity, holder.itemView, channel, showLogo);
        // Activated marks the selected row; a channel without a stream id is never marked.
        holder.itemView.setActivated(channel.getStream_id() != null && channel.getStream_id().equals(selectedStreamId));
        holder.itemView.setOnClickListener(v -> {
            // Read before the refresh, which leaves the holder without a position until relaid.
            int clicked = holder.getAdapterPosition();
            selectedStreamId = channel.getStream_id();
            // All rows are rebound, so the previously selected row loses its mark and this one
            // gains it.
            notifyDataSetChanged();
            listener.onChannelClick(holder, channel, clicked);
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                listener.onChannelFocused(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            // The popup hands back the chosen position and a player value. Null means the
            // favourite entry, the REMOVE_FROM_HISTORY value means removal from the history under
            // the type "24_7", and any other value is a player to play with, external when the
            // flag says so.
            ChannelListAdapter.showChannelPopup(activity, holder, channel, (chosen, player, externalPlayer) -> {
                if (player == null) {
                    toggleFavourite(channel, chosen);
                } else if (ChannelListAdapter.REMOVE_FROM_HISTORY.equals(player)) {
                    ChannelListAdapter.removeFromHistory(activity, channel.getConnection_id(), channel.getStream_id(), "24_7", () -> listener.onItemRemoved(chosen));
                } else {
                    listener.onChannelClickWithPlayer(holder, channel, chosen, player, externalPlayer);
                }
            });
            // Returning true consumes the long press, so no click follows.
            return true;
        });
    }

    private void toggleFavourite(LiveChannelModel247 channel, int position) {
        // The new state is the opposite of the channel's current flag, read when the favourite
        // entry is chosen.
        final boolean favourite = !channel.isFavourite();
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // The repository call takes the channel's name as well as its ids, and the
                // in-memory flag is changed only after the call returns.
                AppRepository.initialize(activity).updateLiveChannel247Url(channel.getConnection_id(), channel.getStream_id(), favourite, channel.getName());
                channel.setFavourite(favourite);
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                notifyItemChanged(position);
                if (!favourite) {
                    // Only a removal is passed on, through onItemRemoved, the same call used for
                    // history removal.
                    listener.onItemRemoved(position);
                }
            }
        }.execute();
    }

    @Override
    public int getItemCount() {
        return channels != null ? channels.size() : 0;
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

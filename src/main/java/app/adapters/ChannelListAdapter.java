/*
 * Binds live channel entries, unwrapping those that carry an EPG, and tracks the playing channel
 * by its stream id. Clicks, focus and long presses go to a ChannelClickListener. A long press
 * first loads the saved external players in a BackgroundTask, then shows a popup. The choice from
 * the popup becomes playing the channel, toggling the favourite in the repository, or deleting the
 * history entry. The static helpers for row binding, the popup, history removal, the loader and
 * recording are shared with the other channel list.
 */
package app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.bumptech.glide.Glide;
import com.dorvobex.iptv.player.activities.UniversalSearchHistoryLiveActivity;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.ExternalPlayerModel;
import com.dorvobex.iptv.player.models.LiveChannelBaseModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;

import java.util.ArrayList;
import java.util.List;

import app.common.AppConstants;
import app.common.AppUtils;
import app.data.AppRepository;
import app.task.BackgroundTask;
import app.ui.DialogHelper;

/**
 * Live channel list (LiveChannelModel rows, bare or with their EPG): number, logo, name, and
 * marks for favourite and locked channels. The row of the selected channel (the one playing) is
 * marked. A click plays the channel; a long press opens a popup to play it in the app or in one of
 * the saved external players, or to add it to or remove it from the favourites (and, on the history
 * screen, to remove it from the history).
 */
public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.ChannelViewHolder> {
    /** Length asked for when a channel is recorded from now on, without a programme to end with. */
    private static final int RECORD_NOW_MINUTES = 60;
    private final Activity activity;
    private final List<BaseModel> channels;
    /**
     * When false, the logo view is hidden and no image is loaded into it.
     */
    private final boolean showLogo;
    private final ChannelClickListener listener;
    /**
     * Holds the stream id of the marked row rather than its position or the object, so the mark
     * follows the channel when the list is reordered or rebuilt. null marks no row.
     */
    private String selectedStreamId;

    public interface ChannelClickListener {
        void onChannelClick(RecyclerView.ViewHolder holder, LiveChannelModel channel, int position);

        /** A player was chosen in the long-press popup: the app's player, or an external package. */
        void onChannelClickWithPlayer(RecyclerView.ViewHolder holder, LiveChannelModel channel, int position, String player, boolean externalPlayer);

        default void onChannelFocused(int position) {
        }

        default void onChannelLongPressed(int position) {
        }

        /** The channel at position was removed from the favourites through the popup. */
        default void onFavouriteRemoved(int position) {
        }

        /** The channel at position was removed from the history through the popup. */
        default void onHistoryRemoved(int position) {
        }
    }

    public ChannelListAdapter(Activity activity, List<BaseModel> channels, BaseModel selectedChannel, boolean showLogo, ChannelClickListener listener, ConnectionInfoModel connectionInfo) {
        this.activity = activity;
        this.channels = channels;
        this.showLogo = showLogo;
        this.listener = listener;
        // The selected channel may be bare or wrapped. Any other type, or null, leaves no row
        // marked.
        LiveChannelModel selected = channelOf(selectedChannel);
        this.selectedStreamId = selected != null ? selected.getStream_id() : null;
    }

    /**
     * Returns the LiveChannelModel behind an entry: the channel a LiveChannelWithEpgModel wraps,
     * the entry itself if it is a channel, and null for any other type or for null.
     */
    private static LiveChannelModel channelOf(BaseModel model) {
        if (model instanceof LiveChannelWithEpgModel) {
            return ((LiveChannelWithEpgModel) model).getLiveTVModel();
        }
        return model instanceof LiveChannelModel ? (LiveChannelModel) model : null;
    }

    /** Clears the mark of the selected channel; the next click sets it again. */
    public void resetSelection() {
        selectedStreamId = null;
        // All rows are rebound because the position of the previously marked row is not kept.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_live_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        LiveChannelModel channel = channelOf(channels.get(position));
        // An entry that is not a live channel is bound to nothing and gets no listeners.
        if (channel == null) {
            return;
        }
        bindChannel(activity, holder.itemView, channel, showLogo);
        // A channel with a null stream id is never marked, even when no channel is selected.
        holder.itemView.setActivated(channel.getStream_id() != null && channel.getStream_id().equals(selectedStreamId));
        holder.itemView.setOnClickListener(v -> {
            // Read before the refresh, which leaves the holder without a position until relaid.
            int clicked = holder.getAdapterPosition();
            // Moves the mark to this channel; the full refresh also clears the mark on the old
            // row.
            selectedStreamId = channel.getStream_id();
            notifyDataSetChanged();
            listener.onChannelClick(holder, channel, clicked);
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                listener.onChannelFocused(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            // The listener hears of the long press before the players are loaded and the popup
            // appears.
            listener.onChannelLongPressed(holder.getAdapterPosition());
            // chosen is the holder's position at the moment a popup entry was picked, which can
            // differ from the position at the long press if the list changed meanwhile.
            showChannelPopup(activity, holder, channel, (chosen, player, externalPlayer) -> {
                // Decodes the popup's choice: a null player toggles the favourite,
                // REMOVE_FROM_HISTORY deletes the history entry with the stream type "live", and
                // anything else is a player to play the channel with.
                if (player == null) {
                    toggleFavourite(channel, chosen);
                } else if (REMOVE_FROM_HISTORY.equals(player)) {
                    removeFromHistory(activity, channel.getConnection_id(), channel.getStream_id(), "live", () -> listener.onHistoryRemoved(chosen));
                } else {
                    listener.onChannelClickWithPlayer(holder, channel, chosen, player, externalPlayer);
                }
            });
            return true;
        });
    }

    /** Fills a channel row (item_live_channel) of either channel list. */
    public static void bindChannel(Context context, View row, LiveChannelBaseModel channel, boolean showLogo) {
        ((TextView) row.findViewById(R.id.txt_channel_number)).setText(String.valueOf(channel.getNum()));
        ((TextView) row.findViewById(R.id.txt_channel_name)).setText(channel.getName());
        // Visibility is set both ways on every bind, so a recycled row never keeps the marks of
        // its earlier channel.
        row.findViewById(R.id.iv_channel_favourite).setVisibility(channel.isFavourite() ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.iv_channel_lock).setVisibility(channel.isParental_control() ? View.VISIBLE : View.GONE);
        ImageView logoView = row.findViewById(R.id.iv_channel_logo);
        logoView.setVisibility(showLogo ? View.VISIBLE : View.GONE);
        if (showLogo) {
            Glide.with(context).load(channel.getStream_icon()).placeholder(R.drawable.ic_smart_tv_svg).error(R.drawable.ic_smart_tv_svg).into(logoView);
        }
    }

    /** Passed as the player when the removal from the history was chosen in the popup. */
    public static final String REMOVE_FROM_HISTORY = "remove_from_history";

    /** The recently watched list, where the popups also offer to remove the entry. */
    public static boolean isHistoryScreen(Activity activity) {
        // Only the search and history activity opened with the media type "universal_history"
        // counts; the same activity opened with another media type does not.
        return activity instanceof UniversalSearchHistoryLiveActivity && "universal_history".equals(((UniversalSearchHistoryLiveActivity) activity).mediaType);
    }

    /** Deletes the history entry of the item, then tells the screen, which drops it from its list. */
    public static void removeFromHistory(Activity activity, long connectionId, String streamId, String streamType, Runnable removed) {
        // removed is run from onPostExecute, after doInBackground has made the repository call, so
        // the screen drops the item only once the deletion has been attempted.
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // The entry is named by connection id, stream id and stream type; the channel list
                // passes "live".
                AppRepository.initialize(activity).removeHistory(connectionId, streamId, streamType);
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                removed.run();
            }
        }.execute();
    }

    /**
     * What was chosen in the channel popup: a player (player null: the favourite toggle;
     * REMOVE_FROM_HISTORY: the removal from the history).
     */
    public interface PopupChoice {
        void onChoice(int position, String player, boolean externalPlayer);
    }

    /**
     * The long-press popup of either channel list: play, one entry per saved external player, the
     * favourite toggle, on the history screen the removal from the history, close.
     */
    public static void showChannelPopup(Activity activity, RecyclerView.ViewHolder holder, LiveChannelBaseModel channel, PopupChoice choice) {
        // The popup is built in onPostExecute, after doInBackground has read the saved external
        // players, so its entries always include them.
        new BackgroundTask<Void, Void>() {
            List<ExternalPlayerModel> players;

            @Override
            public Void doInBackground(Void... voids) {
                players = AppRepository.initialize(activity).getExternalPlayers();
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // Items are added in a fixed order that the click handler depends on: play at
                // index 0, the players at 1 to n, then the favourite toggle, the history entry if
                // there is one, and close. With two players: 0 play, 1 and 2 the players, 3
                // favourite, 4 remove from history or close.
                final List<String> items = new ArrayList<>();
                items.add(activity.getString(R.string.longpressed_popup_play));
                // A null result counts as no players, so the favourite entry moves to index 1.
                if (players != null) {
                    for (ExternalPlayerModel player : players) {
                        items.add(player.getPlayer_name());
                    }
                }
                // The label follows the favourite flag as it is when the popup opens, and the
                // click handler matches on this same string.
                final String favourite = activity.getString(channel.isFavourite() ? R.string.str_remove_from_favourite : R.string.str_add_to_favourite);
                items.add(favourite);
                // Stays null when not on the history screen, so the equals check below never
                // matches it.
                final String history = isHistoryScreen(activity) ? activity.getString(R.string.str_remove_from_history) : null;
                if (history != null) {
                    items.add(history);
                }
                items.add(activity.getString(R.string.popup_close));
                PopupListAdapter.show(activity, holder.itemView, items, (popupHolder, which) -> {
                    // The position is read when the entry is picked, not at the long press.
                    int position = holder.getAdapterPosition();
                    if (which == 0) {
                        choice.onChoice(position, AppConstants.DEFAULT_PLAYER, false);
                    } else if (players != null && which <= players.size()) {
                        choice.onChoice(position, players.get(which - 1).getPlayer_package_name(), true);
                    } else if (items.get(which).equals(favourite)) {
                        choice.onChoice(position, null, false);
                    } else if (items.get(which).equals(history)) {
                        choice.onChoice(position, REMOVE_FROM_HISTORY, false);
                    }
                });
            }
        }.execute();
    }

    private void toggleFavourite(LiveChannelModel channel, int position) {
        // The new state is computed once and used both for the stored row and for the in-memory
        // flag.
        final boolean favourite = !channel.isFavourite();
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // The repository is written first and the model's flag is set after it, both in
                // doInBackground. The row is redrawn only in onPostExecute.
                AppRepository.initialize(activity).updateLiveChannelUrl(channel.getConnection_id(), channel.getStream_id(), favourite, channel.getName());
                channel.setFavourite(favourite);
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                notifyItemChanged(position);
                // Only a removal is reported, so that a favourites screen can drop the row; adding
                // a favourite needs no callback.
                if (!favourite) {
                    listener.onFavouriteRemoved(position);
                }
            }
        }.execute();
    }

    /**
     * Shown while a recording is being prepared; it closes when the next window (the recording
     * dialog) takes the focus, or with back.
     */
    public static void showLoader(Activity activity) {
        // The dialog dismisses itself when its window loses focus, so no caller has to keep a
        // reference to it.
        Dialog loader = new Dialog(activity) {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                if (!hasFocus) {
                    dismiss();
                }
            }
        };
        loader.setContentView(R.layout.dialog_loading);
        loader.show();
    }

    /**
     * Records the channel from now on: the app's recording dialog, named after the channel, for
     * RECORD_NOW_MINUTES.
     */
    public static void startRecording(LiveChannelBaseModel channel, String name, String url, ConnectionInfoModel connectionInfo, Activity activity) {
        // The given name is trimmed and turned into a file name by AppUtils.toFileName, so a null
        // name throws NullPointerException at trim.
        DialogHelper.startRecording(activity, AppUtils.toFileName(name.trim()), url, RECORD_NOW_MINUTES, connectionInfo, false);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return channels != null ? channels.size() : 0;
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

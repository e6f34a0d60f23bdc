/*
 * Binds a mixed list of BaseModel items (movies, series, episodes, seasons) to poster tiles and
 * routes user actions to the VodItemListener. nameOf and posterOf pick the name and poster by item
 * type, and both filter and binding use them. A long press on a movie or series opens a popup
 * built by PopupListAdapter. Its first entry runs toggleFavourite, which writes the flag through
 * AppRepository on a BackgroundTask and then refreshes the tile; on the history screen a second
 * entry removes the item through ChannelListAdapter.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.bumptech.glide.Glide;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.SeriesInfoModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.data.AppRepository;
import app.task.BackgroundTask;

/**
 * Poster tiles of movies, series, seasons and episodes: the poster (or the placeholder), the name,
 * and marks for favourites and watched episodes. Episode lists use wide tiles. In a dashboard row
 * (a HorizontalGridView given) the tiles are as high as the row. A click opens the item; a long
 * press on a movie or series offers to add it to or remove it from the favourites (and, on the
 * history screen, to remove it from the history).
 */
public class VodAdapter extends RecyclerView.Adapter<VodAdapter.VodViewHolder> {
    private final Activity activity;
    private final List<BaseModel> items;
    private final VodItemListener listener;
    private final Drawable placeholder;
    private final boolean wideTiles;
    private final HorizontalGridView rowView;
    /**
     * Snapshot of the full list, taken on the first filter call and used as the source for every
     * later one.
     */
    private List<BaseModel> allItems;

    public interface VodItemListener {
        void onItemClick(RecyclerView.ViewHolder holder, BaseModel item, int position);

        default void onItemFocus(int position) {
        }

        default void onItemLongClick(int position) {
        }

        /** The item at position was removed from the favourites through the popup. */
        default void onFavouriteRemoved(int position) {
        }

        /** The item at position was removed from the history through the popup. */
        default void onHistoryRemoved(int position) {
        }
    }

    public VodAdapter(Activity activity, List<BaseModel> items, VodItemListener listener, ConnectionInfoModel connectionInfo) {
        this(activity, items, listener, connectionInfo, null, false, null, null);
    }

    /**
     * @param wideTiles    true for episode and season lists
     * @param categoryName the category the items belong to (not shown on the tiles)
     */
    public VodAdapter(Activity activity, List<BaseModel> items, VodItemListener listener, ConnectionInfoModel connectionInfo,
                      Drawable placeholder, boolean wideTiles, String categoryName) {
        this(activity, items, listener, connectionInfo, placeholder, wideTiles, categoryName, null);
    }

    public VodAdapter(Activity activity, List<BaseModel> items, VodItemListener listener, ConnectionInfoModel connectionInfo,
                      Drawable placeholder, boolean wideTiles, String categoryName, HorizontalGridView rowView) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        this.placeholder = placeholder;
        this.wideTiles = wideTiles;
        this.rowView = rowView;
    }

    /**
     * Keeps in the list (the caller's own list, so positions stay the caller's) only the items whose
     * name contains the text, ignoring case; the full list is kept to filter again.
     */
    public void filter(String text) {
        // The snapshot is taken only once, so the first call fixes the set of items that later
        // queries choose from.
        if (allItems == null) {
            allItems = new ArrayList<>(items);
        }
        // A null text is treated like an empty query, which every name contains.
        String query = text == null ? "" : text.toLowerCase(Locale.getDefault());
        items.clear();
        for (BaseModel item : allItems) {
            String name = nameOf(item);
            // Both sides are lowercased with the default locale, so the match ignores case; for
            // example the query "mat" keeps "The Matrix". Items whose type nameOf does not know
            // have no name and are always dropped.
            if (name != null && name.toLowerCase(Locale.getDefault()).contains(query)) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    private static String nameOf(BaseModel item) {
        if (item instanceof VodModel) {
            return ((VodModel) item).getName();
        } else if (item instanceof SeriesModel) {
            return ((SeriesModel) item).getName();
        } else if (item instanceof SeriesInfoModel.Episodes) {
            return ((SeriesInfoModel.Episodes) item).getTitle();
        } else if (item instanceof SeriesInfoModel.Seasons) {
            return ((SeriesInfoModel.Seasons) item).getSeason_number();
        }
        return null;
    }

    /**
     * Only movies and series carry a poster URL; episodes and seasons get null, which leaves Glide
     * on the fallback drawable.
     */
    private static String posterOf(BaseModel item) {
        if (item instanceof VodModel) {
            return ((VodModel) item).getStream_icon();
        } else if (item instanceof SeriesModel) {
            return ((SeriesModel) item).getStream_icon();
        }
        return null;
    }

    @NonNull
    @Override
    public VodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_vod, parent, false);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The row's height is known only after it has been laid out; until then the tile keeps the
        // layout size, narrowed below for wide tiles.
        if (rowView != null && rowView.getHeight() > 0) {
            // Posters are 2:3, episode stills 16:9.
            params.height = rowView.getHeight() - params.topMargin - params.bottomMargin;
            // Example: a 300 px row with 10 px top and bottom margins gives a height of 280, so a
            // poster is 280 * 2 / 3 = 186 px wide and a wide tile 280 * 16 / 9 = 497 px, integer
            // division rounding down.
            params.width = wideTiles ? params.height * 16 / 9 : params.height * 2 / 3;
        } else if (wideTiles) {
            // Outside a row, wide tiles keep the layout's width and take 9/16 of its height.
            params.height = params.height * 9 / 16;
        }
        view.setLayoutParams(params);
        return new VodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VodViewHolder holder, int position) {
        BaseModel item = items.get(position);
        holder.nameText.setText(nameOf(item));
        // The constructor's placeholder wins; otherwise cover_vod serves both as the image while
        // loading and as the image on error.
        Drawable fallback = placeholder != null ? placeholder : ContextCompat.getDrawable(activity, R.drawable.cover_vod);
        Glide.with(activity).load(posterOf(item)).placeholder(fallback).error(fallback).into(holder.posterView);
        // Only movies and series have a favourite flag; other types count as not favourite. The
        // long-press handler below captures this value, so the popup offers the state the tile was
        // bound with, and the notifyItemChanged in toggleFavourite rebinds the tile to refresh it.
        boolean favourite = item instanceof VodModel ? ((VodModel) item).isFavourite() : item instanceof SeriesModel && ((SeriesModel) item).isFavourite();
        holder.favouriteIcon.setVisibility(favourite ? View.VISIBLE : View.GONE);
        holder.watchedIcon.setVisibility(item instanceof SeriesInfoModel.Episodes && ((SeriesInfoModel.Episodes) item).isWatched() ? View.VISIBLE : View.GONE);
        // The position is read at click time, so it follows moves made since the bind.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder, items.get(holder.getAdapterPosition()), holder.getAdapterPosition()));
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                listener.onItemFocus(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick(holder.getAdapterPosition());
            if (item instanceof VodModel || item instanceof SeriesModel) {
                showFavouritePopup(holder, item, favourite);
            }
            return true;
        });
    }

    /**
     * The favourite entry is always first and close is always last, with remove-from-history
     * between them only on the history screen. For example, on the history screen the indices are
     * 0 favourite, 1 history and 2 close; elsewhere they are 0 favourite and 1 close. An index
     * that matches no branch, such as close, runs nothing.
     */
    private void showFavouritePopup(VodViewHolder holder, BaseModel item, boolean favourite) {
        final List<String> entries = new ArrayList<>();
        entries.add(activity.getString(favourite ? R.string.str_remove_from_favourite : R.string.str_add_to_favourite));
        final boolean history = ChannelListAdapter.isHistoryScreen(activity);
        if (history) {
            entries.add(activity.getString(R.string.str_remove_from_history));
        }
        entries.add(activity.getString(R.string.popup_close));
        PopupListAdapter.show(activity, holder.itemView, entries, (popupHolder, which) -> {
            // The position is read when an entry is chosen, and that value is passed to both the
            // toggle and the history callback.
            int position = holder.getAdapterPosition();
            if (which == 0) {
                toggleFavourite(item, !favourite, position);
            } else if (history && which == 1) {
                boolean movie = item instanceof VodModel;
                // Movies are removed by stream id under the type "movie" and series by series id
                // under "series"; the listener is told through the callback handed to
                // ChannelListAdapter.
                ChannelListAdapter.removeFromHistory(activity, movie ? ((VodModel) item).getConnection_id() : ((SeriesModel) item).getConnection_id(),
                        movie ? ((VodModel) item).getStream_id() : ((SeriesModel) item).getSeries_id(), movie ? "movie" : "series",
                        () -> listener.onHistoryRemoved(position));
            }
        });
    }

    private void toggleFavourite(BaseModel item, boolean favourite, int position) {
        // The repository write and the change to the model's flag both run in doInBackground; the
        // refresh and the listener call follow in onPostExecute, after they finish.
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                if (item instanceof VodModel) {
                    VodModel vod = (VodModel) item;
                    AppRepository.initialize(activity).updateVodFlag(vod.getConnection_id(), vod.getStream_id(), favourite);
                    vod.setFavourite(favourite);
                } else {
                    SeriesModel series = (SeriesModel) item;
                    AppRepository.initialize(activity).updateSeriesFlag(series.getConnection_id(), series.getSeries_id(), favourite);
                    series.setFavourite(favourite);
                }
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                notifyItemChanged(position);
                if (!favourite) {
                    // Only a removal is reported, so a favourites screen can drop the tile; adding
                    // a favourite only redraws it.
                    listener.onFavouriteRemoved(position);
                }
            }
        }.execute();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    public static class VodViewHolder extends RecyclerView.ViewHolder {
        ImageView posterView;
        TextView nameText;
        ImageView favouriteIcon;
        ImageView watchedIcon;

        public VodViewHolder(@NonNull View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.iv_vod_poster);
            nameText = itemView.findViewById(R.id.txt_vod_name);
            favouriteIcon = itemView.findViewById(R.id.iv_vod_favourite);
            watchedIcon = itemView.findViewById(R.id.iv_vod_watched);
        }
    }
}

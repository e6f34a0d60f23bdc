/*
 * Turns each entry of a mixed model list into a category tile by checking its runtime type. Live
 * channels, bare or wrapped with an EPG, and VOD and series models give a name, a count and the
 * hidden and locked flags; a season gives only its number. A click passes the tile view to the
 * listener, and a long press reports the position. The selected model is matched by identity.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.LiveChannelBaseModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.SeriesInfoModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;

import java.util.List;

/**
 * Category tiles: each model of the list stands for its category (name and channel count). With
 * showFlags (the hide-categories and parental-control screens) a hidden category is dimmed and a
 * locked one shows a lock. The tile of the selected model is marked. A click reports the tile's
 * view; a long press reports the tile as selected, which opens its options where that applies.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final Context context;
    private final List<BaseModel> categories;
    private final boolean showFlags;
    private final OnCategoryClickListener listener;
    /**
     * Compared by reference in onBindViewHolder, so only this very object in the list is marked,
     * not an equal copy.
     */
    private final BaseModel selectedModel;

    public interface OnCategoryClickListener {
        void onItemSelected(ViewHolder holder, int position);

        void onItemClick(ViewHolder holder, int position, View view);
    }

    public CategoryAdapter(Context context, List<BaseModel> categories, boolean showFlags, OnCategoryClickListener listener, BaseModel selectedModel) {
        this.context = context;
        this.categories = categories;
        this.showFlags = showFlags;
        this.listener = listener;
        this.selectedModel = selectedModel;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseModel model = categories.get(position);
        // A channel wrapped with its EPG is unwrapped first, so that the LiveChannelBaseModel
        // branch below can read it.
        if (model instanceof LiveChannelWithEpgModel) {
            model = ((LiveChannelWithEpgModel) model).getLiveTVModel();
        }
        String name = null;
        // -1 means no count. It stays -1 for seasons and for unknown types, and the count text is
        // then left empty.
        int count = -1;
        boolean hidden = false;
        boolean locked = false;
        if (model instanceof LiveChannelBaseModel) {
            LiveChannelBaseModel channel = (LiveChannelBaseModel) model;
            name = channel.getCategory_name();
            count = channel.getChannel_count_per_group();
            // The archive flag is what marks a category as hidden in this adapter.
            hidden = channel.isArchive();
            locked = channel.isParental_control();
        } else if (model instanceof VodModel) {
            VodModel vod = (VodModel) model;
            name = vod.getCategory_name();
            count = vod.getChannel_count_per_group();
            hidden = vod.isArchive();
            locked = vod.isParental_control();
        } else if (model instanceof SeriesModel) {
            SeriesModel series = (SeriesModel) model;
            name = series.getCategory_name();
            count = series.getChannel_count_per_group();
            hidden = series.isArchive();
            locked = series.isParental_control();
        } else if (model instanceof SeriesInfoModel.Seasons) {
            name = ((SeriesInfoModel.Seasons) model).getSeason_number();
        }
        // An unknown model type leaves name null, which clears the text of a recycled tile.
        holder.nameText.setText(name);
        // For example, a count of 0 shows "0", while the -1 default shows nothing.
        holder.countText.setText(count >= 0 ? String.valueOf(count) : "");
        // Dimming and the lock need showFlags as well as the flag, so other screens show hidden
        // and locked categories like any other tile.
        holder.nameText.setAlpha(showFlags && hidden ? 0.4f : 1f);
        holder.lockIcon.setVisibility(showFlags && locked ? View.VISIBLE : View.GONE);
        // The list entry itself, before unwrapping, is compared with the selected model, and the
        // activated state is what marks the tile.
        holder.itemView.setActivated(selectedModel != null && categories.get(position) == selectedModel);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder, holder.getAdapterPosition(), v));
        // Returning true consumes the long press, so no click follows it.
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemSelected(holder, holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return categories != null ? categories.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView countText;
        ImageView lockIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_category_name);
            countText = itemView.findViewById(R.id.txt_category_count);
            lockIcon = itemView.findViewById(R.id.iv_category_lock);
        }
    }
}

/*
 * Shows the dashboard's added apps as equal tiles, sized when each holder is created from the grid
 * size given to the constructor. Binding sets the app's package icon and name. Click, long press
 * and gaining focus go to the listener with the row's current position, and losing focus is not
 * reported. The sizes are final, so a new grid size needs a new adapter.
 */
package app.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.models.ExternalAppModel;

import java.util.List;

/**
 * The row of apps added to dashboard nine. Each tile is as high as the row and a fifth of its
 * width, so five apps show at a time.
 */
public class MainAppsAdapter extends RecyclerView.Adapter<MainAppsAdapter.ViewHolder> {
    /**
     * Number of tiles that share the row's width.
     */
    private static final int VISIBLE_TILES = 5;
    private final Context context;
    private final List<ExternalAppModel> apps;
    private final Listener listener;
    /**
     * Row height and width in pixels, measured by the caller. Zero for either keeps the layout's
     * own tile size.
     */
    private final int gridHeight;
    private final int gridWidth;

    public interface Listener {
        void onItemClicked(ViewHolder holder, int position);

        void onItemFocused(ViewHolder holder, int position);

        void onItemLongClicked(ViewHolder holder, int position);
    }

    public MainAppsAdapter(Context context, List<ExternalAppModel> apps, Listener listener, int gridHeight, int gridWidth) {
        this.context = context;
        this.apps = apps;
        this.listener = listener;
        this.gridHeight = gridHeight;
        this.gridWidth = gridWidth;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        // Before the row is laid out its size is 0, and the tile keeps its own size.
        if (gridHeight > 0 && gridWidth > 0) {
            // The cast holds because inflating against the RecyclerView parent gives the view
            // RecyclerView layout params, which extend MarginLayoutParams.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Margins are taken off so that tile plus margins fill the row exactly.
            params.height = gridHeight - params.topMargin - params.bottomMargin;
            // Example: a 1000 px row with 10 px side margins gives 1000 / 5 - 10 - 10 = 180 px per
            // tile. Integer division drops any remainder, so up to 4 px of the row can stay empty.
            params.width = gridWidth / VISIBLE_TILES - params.leftMargin - params.rightMargin;
            view.setLayoutParams(params);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ExternalAppModel app = apps.get(position);
        holder.nameText.setText(app.getPlayer_name());
        try {
            holder.iconView.setImageDrawable(context.getPackageManager().getApplicationIcon(app.getPlayer_package_name()));
        } catch (PackageManager.NameNotFoundException e) {
            // Clears the recycled icon when the package is not installed.
            holder.iconView.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(v -> listener.onItemClicked(holder, holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClicked(holder, holder.getAdapterPosition());
            return true;
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Only gaining focus is reported, and it carries the position read at that moment.
                listener.onItemFocused(holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps != null ? apps.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_tile_icon);
            nameText = itemView.findViewById(R.id.txt_tile_name);
        }
    }
}

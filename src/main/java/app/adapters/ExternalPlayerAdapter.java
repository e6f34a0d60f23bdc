/*
 * Shows each player as a tile, looking up its icon by package name on every bind, so a player
 * whose app is gone still shows its name over an empty icon. Click, long press and focus changes
 * all go to one listener with the holder and the row's current position, and the listener decides
 * what each gesture does. The constructor keeps the caller's list itself rather than a copy, so a
 * caller that changes it must notify the adapter.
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
import com.dorvobex.iptv.player.models.ExternalPlayerModel;

import java.util.List;

/**
 * External players (saved ones, scanned candidates, or the launchable list of the app screen):
 * each tile shows the player app's icon from the package manager and the player's name.
 */
public class ExternalPlayerAdapter extends RecyclerView.Adapter<ExternalPlayerAdapter.PlayerViewHolder> {
    private final Context context;
    /**
     * May be null, and getItemCount then reports no rows.
     */
    private final List<ExternalPlayerModel> players;
    private final ExternalPlayerListener listener;

    /**
     * Callbacks get the holder as well as the position, so a listener can reach the tile's views
     * directly.
     */
    public interface ExternalPlayerListener {
        void onItemClick(PlayerViewHolder holder, int position);

        void onItemLongClick(PlayerViewHolder holder, int position);

        /** Optional: only the external player settings listen to focus. */
        default void onItemFocusChanged(PlayerViewHolder holder, int position, boolean hasFocus) {
        }
    }

    public ExternalPlayerAdapter(Context context, List<ExternalPlayerModel> players, ExternalPlayerListener listener) {
        this.context = context;
        this.players = players;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlayerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlayerViewHolder holder, int position) {
        ExternalPlayerModel player = players.get(position);
        holder.nameText.setText(player.getPlayer_name());
        try {
            // getApplicationIcon throws NameNotFoundException for a package that is not installed.
            // The catch clears the icon so that a recycled tile does not keep the last player's
            // image.
            holder.iconView.setImageDrawable(context.getPackageManager().getApplicationIcon(player.getPlayer_package_name()));
        } catch (PackageManager.NameNotFoundException e) {
            holder.iconView.setImageDrawable(null);
        }
        // The position is read when the event fires, not when the row is bound, so it stays right
        // after rows move. It can be RecyclerView.NO_POSITION (-1) while a row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder, holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick(holder, holder.getAdapterPosition());
            // Returning true consumes the long press, so no plain click follows it.
            return true;
        });
        // Fires on both gaining and losing focus; a listener that does not override the method
        // gets the empty default.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> listener.onItemFocusChanged(holder, holder.getAdapterPosition(), hasFocus));
    }

    @Override
    public int getItemCount() {
        return players != null ? players.size() : 0;
    }

    public static class PlayerViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameText;

        public PlayerViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_tile_icon);
            nameText = itemView.findViewById(R.id.txt_tile_name);
        }
    }
}

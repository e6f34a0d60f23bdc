/*
 * Binds each saved connection to a tile in one of two layouts, chosen by the profiles flag.
 * Profile mode shows an icon and the sub-profile name, falling back to the friendly name. Playlist
 * mode shows the friendly name above a line with the upper-cased type and the user. Clicks and
 * long presses report the holder's current position, and profileIcon maps the stored icon name to
 * a drawable.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

import java.util.List;

import app.common.AppConstants2;

/**
 * Tiles of the saved playlists (login screen) and of the sub-profiles ("who is watching"). With
 * profiles on, a tile shows the profile's icon and name; otherwise the playlist's name and its
 * type and user. A click opens the connection, a long press asks for its menu.
 */
public class ConnectionListAdapter extends RecyclerView.Adapter<ConnectionListAdapter.ConnectionViewHolder> {
    private final Context context;
    private final List<ConnectionInfoModel> connections;
    private final ConnectionClickListener listener;
    /**
     * Fixed for the adapter's lifetime, so every tile of one list uses the same layout.
     */
    private final boolean profiles;

    public interface ConnectionClickListener {
        void onItemClick(ConnectionViewHolder holder, int position);

        void onItemLongClick(ConnectionViewHolder holder, int position);
    }

    public ConnectionListAdapter(Context context, List<ConnectionInfoModel> connections, ConnectionClickListener listener, boolean profiles) {
        this.context = context;
        this.connections = connections;
        this.listener = listener;
        this.profiles = profiles;
    }

    /**
     * True for the "add profiles" placeholder tile that the sub-profile list appends: it is not a
     * connection and opens the add-profile screen instead.
     */
    public static boolean isConnectionBlocked(ConnectionInfoModel connection, Activity activity) {
        // The placeholder is recognised only by a friendly name equal to the localized
        // add_profiles string, so a real connection with exactly that name is treated the same
        // way.
        return connection.getFriendly_name() != null && connection.getFriendly_name().equals(activity.getString(R.string.add_profiles));
    }

    @NonNull
    @Override
    public ConnectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ConnectionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_connection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ConnectionViewHolder holder, int position) {
        ConnectionInfoModel connection = connections.get(position);
        if (profiles) {
            // An empty or null sub-profile name falls back to the playlist's friendly name.
            holder.nameText.setText(!TextUtils.isEmpty(connection.getSub_profile_name()) ? connection.getSub_profile_name() : connection.getFriendly_name());
            holder.detailText.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(profileIcon(connection.getSub_profile_ic_name()));
        } else {
            holder.nameText.setText(connection.getFriendly_name());
            // A null type becomes empty. For example, type "m3u" with no user shows "M3U", and
            // with user "user1" shows "M3U - user1".
            String type = connection.getType() != null ? connection.getType().toUpperCase() : "";
            holder.detailText.setText(TextUtils.isEmpty(connection.getUsername()) ? type : type + " - " + connection.getUsername());
            holder.detailText.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder, holder.getAdapterPosition()));
        // Returning true consumes the long press, so onItemClick does not also fire.
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick(holder, holder.getAdapterPosition());
            return true;
        });
    }

    /**
     * The icon name is a theme name of the profile carousel, or for the placeholder tile the
     * drawable id written as a number; anything else gets the first theme's icon.
     */
    private static int profileIcon(String iconName) {
        // Theme names are matched case-insensitively first and return the thumb at the same index
        // of THEME_THUMBS, so the two arrays must line up by index.
        if (iconName != null) {
            for (int i = 0; i < AppConstants2.THEME_NAMES.length; i++) {
                if (AppConstants2.THEME_NAMES[i].equalsIgnoreCase(iconName)) {
                    return AppConstants2.THEME_THUMBS[i];
                }
            }
            // A digits-only name is taken as a drawable id itself. The isEmpty check is needed
            // because isDigitsOnly is true for an empty string, and a number beyond the int range
            // makes parseInt throw.
            if (TextUtils.isDigitsOnly(iconName) && !iconName.isEmpty()) {
                return Integer.parseInt(iconName);
            }
        }
        // A null name, or one that matches no theme and is not a number, falls back to the first
        // theme's thumb.
        return AppConstants2.THEME_THUMBS[0];
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return connections != null ? connections.size() : 0;
    }

    public static class ConnectionViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameText;
        TextView detailText;

        public ConnectionViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_connection_icon);
            nameText = itemView.findViewById(R.id.txt_connection_name);
            detailText = itemView.findViewById(R.id.txt_connection_detail);
        }
    }
}

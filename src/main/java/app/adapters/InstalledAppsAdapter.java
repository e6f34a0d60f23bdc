/*
 * Binds installed apps to tiles showing each app's package icon, its name and an added mark read
 * from the model's isadded text. Clicks and long presses go to the listener with the row's current
 * position. selectedPosition is final, so focusing a different row needs a new adapter.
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
 * Installed apps in the "add apps" dialog of dashboard nine: icon, name and a check mark on the
 * apps already added to the dashboard. The row at selectedPosition takes focus when shown, so
 * focus stays on the row that was just toggled.
 */
public class InstalledAppsAdapter extends RecyclerView.Adapter<InstalledAppsAdapter.ViewHolder> {
    private final Context context;
    private final List<ExternalAppModel> apps;
    private final Listener listener;
    /**
     * Position whose row requests focus when bound. A value outside the list, such as -1, makes no
     * row request it.
     */
    private final int selectedPosition;

    public interface Listener {
        void onItemClicked(ViewHolder holder, int position);

        void onItemLongClicked(ViewHolder holder, int position);
    }

    public InstalledAppsAdapter(Context context, List<ExternalAppModel> apps, Listener listener, int selectedPosition) {
        this.context = context;
        this.apps = apps;
        this.listener = listener;
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ExternalAppModel app = apps.get(position);
        holder.nameText.setText(app.getPlayer_name());
        try {
            // A package that is no longer installed throws NameNotFoundException, and the catch
            // clears the icon left over from a recycled tile.
            holder.iconView.setImageDrawable(context.getPackageManager().getApplicationIcon(app.getPlayer_package_name()));
        } catch (PackageManager.NameNotFoundException e) {
            holder.iconView.setImageDrawable(null);
        }
        // Only the text "true", in any letter case, shows the mark. Null or any other text hides
        // it with GONE, which also frees its space.
        holder.addedMark.setVisibility("true".equalsIgnoreCase(app.getIsadded()) ? View.VISIBLE : View.GONE);
        // Positions are read when the event fires, so they follow any moves in the list.
        holder.itemView.setOnClickListener(v -> listener.onItemClicked(holder, holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClicked(holder, holder.getAdapterPosition());
            // Consumes the long press so no click follows it.
            return true;
        });
        if (position == selectedPosition) {
            // Posted so the request runs on a later pass of the message queue, after the row is
            // attached. The request repeats each time this position is bound again, for example
            // after scrolling back to it.
            holder.itemView.post(holder.itemView::requestFocus);
        }
    }

    @Override
    public int getItemCount() {
        return apps != null ? apps.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameText;
        ImageView addedMark;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_tile_icon);
            nameText = itemView.findViewById(R.id.txt_tile_name);
            addedMark = itemView.findViewById(R.id.iv_tile_mark);
        }
    }
}

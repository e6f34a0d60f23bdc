/*
 * Shows a list of settings as focusable tiles and reports click, long press and focus to the
 * ItemListener given at construction. onCreateViewHolder inflates item_setting once per holder.
 * onBindViewHolder fills the name and icon and installs all three handlers again on every bind, so
 * a recycled view drops its old handlers. Each handler reads the holder's adapter position when
 * the event fires. The settings list is held by reference, so caller changes show only after the
 * caller notifies the adapter.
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
import com.dorvobex.iptv.player.models.SettingModel;

import java.util.ArrayList;

/**
 * Tiles of the settings menu, each the setting's icon and name, in the order of the list given.
 * Click, focus and long press are reported by position.
 */
public class SettingListAdapter extends RecyclerView.Adapter<SettingListAdapter.SettingViewHolder> {
    private final Context context;
    private final ArrayList<SettingModel> settings;
    private final ItemListener listener;

    public interface ItemListener {
        void onItemClick(SettingViewHolder holder, int position);

        void onItemSelected(SettingViewHolder holder, int position);

        void onItemLongClick(SettingViewHolder holder, int position);
    }

    public SettingListAdapter(Context context, ArrayList<SettingModel> settings, ItemListener listener) {
        this.context = context;
        this.settings = settings;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SettingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SettingViewHolder holder, int position) {
        SettingModel setting = settings.get(position);
        holder.nameText.setText(setting.getSettingname());
        // An icon id of 0 is not a resource, so setImageResource is called only for a non-zero id.
        if (setting.getSetingic() != 0) {
            holder.iconView.setImageResource(setting.getSetingic());
        }
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder, holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick(holder, holder.getAdapterPosition());
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // Only gaining focus is reported, as the D-pad moves onto a tile; losing focus is
            // ignored.
            if (hasFocus) {
                listener.onItemSelected(holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return settings != null ? settings.size() : 0;
    }

    public static class SettingViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameText;

        public SettingViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_tile_icon);
            nameText = itemView.findViewById(R.id.txt_tile_name);
        }
    }
}

/*
 * Shows each plugin's name in a row and checks the device for its package every time the row is
 * bound, so a redraw after an install or removal updates the mark. Clicks and focus gains go to
 * the listener with the row's current position.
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
import com.dorvobex.iptv.player.models.plugins.PluginsModel;

import java.util.List;

import app.common.AppUtils;

/**
 * Plugin list of the first-run intro and the plugin settings: the plugin's name, with a check
 * mark when its package is installed on the device. Clicks and focus are reported by position.
 */
public class PluginsAdapter extends RecyclerView.Adapter<PluginsAdapter.PluginViewHolder> {
    private final Context context;
    private final List<PluginsModel> plugins;
    private final PluginItemListener listener;

    public interface PluginItemListener {
        /**
         * The holder is passed as the general RecyclerView.ViewHolder, so a listener has to cast
         * it to PluginViewHolder to reach the row's views.
         */
        void onItemClick(RecyclerView.ViewHolder holder, int position);

        void onItemSelected(RecyclerView.ViewHolder holder, int position);
    }

    public PluginsAdapter(Context context, List<PluginsModel> plugins, PluginItemListener listener) {
        this.context = context;
        this.plugins = plugins;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PluginViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PluginViewHolder(LayoutInflater.from(context).inflate(R.layout.item_icon_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PluginViewHolder holder, int position) {
        PluginsModel plugin = plugins.get(position);
        holder.nameText.setText(plugin.getName());
        // Checked on every bind, so to refresh the marks a caller only has to notify the adapter.
        holder.installedMark.setVisibility(AppUtils.isPackageInstalled(context, plugin.getPkg_name()) ? View.VISIBLE : View.GONE);
        // The position is read when the click happens, so it stays right after rows move.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder, holder.getAdapterPosition()));
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // Losing focus is not reported.
            if (hasFocus) {
                listener.onItemSelected(holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return plugins != null ? plugins.size() : 0;
    }

    public static class PluginViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView installedMark;

        public PluginViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_row_name);
            installedMark = itemView.findViewById(R.id.iv_row_mark);
        }
    }
}

/*
 * Shows each private menu entry's name and loads its icon from the entry's icon address with
 * Glide. Clicks and focus gains go to the listener with the row's current position.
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
import com.bumptech.glide.Glide;
import com.dorvobex.iptv.player.models.PrivateMenuModel;

import java.util.List;

/**
 * Entries of the private menu (extra apps named by the remote config): the app's icon from its URL
 * and its name. Clicks and focus are reported by position.
 */
public class PrivateMenuAdapter extends RecyclerView.Adapter<PrivateMenuAdapter.PrivateMenuViewHolder> {
    private final Context context;
    private final List<PrivateMenuModel> menus;
    private final PrivateMenuItemListener listener;

    public interface PrivateMenuItemListener {
        void onItemClick(PrivateMenuViewHolder holder, int position);

        void onItemSelected(PrivateMenuViewHolder holder, int position);
    }

    public PrivateMenuAdapter(Context context, List<PrivateMenuModel> menus, PrivateMenuItemListener listener) {
        this.context = context;
        this.menus = menus;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PrivateMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PrivateMenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_icon_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PrivateMenuViewHolder holder, int position) {
        PrivateMenuModel menu = menus.get(position);
        holder.nameText.setText(menu.getAddition_app_name());
        // Set visible on every bind, so the icon area shows whatever state the inflated row layout
        // starts in.
        holder.iconView.setVisibility(View.VISIBLE);
        // Glide loads the image asynchronously and fills the view when it arrives. Passing the
        // view again on a recycled row replaces its earlier request for that view.
        Glide.with(context).load(menu.getAddition_app_icon()).into(holder.iconView);
        // The position is read when the click happens, so it stays right after rows move.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder, holder.getAdapterPosition()));
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // Only gaining focus is reported.
            if (hasFocus) {
                listener.onItemSelected(holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return menus != null ? menus.size() : 0;
    }

    public static class PrivateMenuViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameText;

        public PrivateMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_row_icon);
            nameText = itemView.findViewById(R.id.txt_row_name);
        }
    }
}

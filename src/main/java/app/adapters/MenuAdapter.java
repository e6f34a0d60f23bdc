/*
 * Inflates one tile per menu entry. When the menu layout has already been measured, each tile's
 * width is set to an equal share of it. Binding sets the name and icon and their visibility, and
 * sends clicks and focus gains to the listener with the row's current position. The width is read
 * when a holder is created, so holders that already exist keep their width if the layout is later
 * resized.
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
import com.dorvobex.iptv.player.models.MenuModel;

import java.util.List;

/**
 * Menu row of the purple and fourteen dashboards. The entries share the width of the menu layout
 * equally, so all of them show at once. Each shows the menu icon when it has one, and its name
 * when showName is set.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuHolder> {
    private final Context context;
    private final List<MenuModel> menus;
    private final OnMenuClickListener listener;
    private final boolean showName;
    /**
     * Its measured width is divided among the entries. Null keeps the tile layout's own width.
     */
    private final View menuLayout;

    public interface OnMenuClickListener {
        void onFocus(MenuHolder holder, int position);

        void onClick(MenuHolder holder, int position);
    }

    public MenuAdapter(Context context, List<MenuModel> menus, OnMenuClickListener listener, boolean showName, View menuLayout) {
        this.context = context;
        this.menus = menus;
        this.listener = listener;
        this.showName = showName;
        this.menuLayout = menuLayout;
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
        // A width of 0 means the layout has not been measured yet, and the item count check keeps
        // the division from being by zero.
        if (menuLayout != null && menuLayout.getWidth() > 0 && getItemCount() > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Example: a 900 px menu with 6 entries and 5 px margins on each side gives 900 / 6 -
            // 5 - 5 = 140 px per tile.
            params.width = menuLayout.getWidth() / getItemCount() - params.leftMargin - params.rightMargin;
            view.setLayoutParams(params);
        }
        return new MenuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        MenuModel menu = menus.get(position);
        holder.nameText.setText(menu.getMenuname());
        // GONE rather than INVISIBLE, so a hidden name takes up no space in the tile.
        holder.nameText.setVisibility(showName ? View.VISIBLE : View.GONE);
        holder.iconView.setImageDrawable(menu.getMenuicon());
        // The drawable is set even when it is null, which clears a recycled tile's old icon before
        // hiding the view.
        holder.iconView.setVisibility(menu.getMenuicon() != null ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> listener.onClick(holder, holder.getAdapterPosition()));
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Losing focus is not reported, only gaining it.
                listener.onFocus(holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return menus != null ? menus.size() : 0;
    }

    public static class MenuHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameText;

        public MenuHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_tile_icon);
            nameText = itemView.findViewById(R.id.txt_tile_name);
        }
    }
}

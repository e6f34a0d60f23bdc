/*
 * Shows a list of strings as clickable rows, and the static show method builds a popup window
 * around such an adapter. show wraps the caller's listener so that the popup closes first and the
 * caller's callback then runs with the clicked row's position. The row at position 0 requests
 * focus when bound.
 */
package app.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;

import java.util.List;

/**
 * Entries of a popup menu, one text row each. The first entry takes focus when the popup opens,
 * so the D-pad starts inside the menu. A click reports the row's position in the list given.
 */
public class PopupListAdapter extends RecyclerView.Adapter<PopupListAdapter.ItemViewHolder> {
    private final Context context;
    private final List<String> items;
    private final ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(ItemViewHolder holder, int position);
    }

    public PopupListAdapter(Context context, List<String> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Shows the entries in a popup over the anchor's window, as the screens' own popups do; a
     * click dismisses it before the listener runs.
     */
    public static PopupWindow show(Context context, View anchor, List<String> items, ItemClickListener listener) {
        // Inflated with no parent, because the view becomes the popup's content and not a child of
        // the anchor's hierarchy.
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_popup, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // getDimension returns pixels for the current screen density, and the cast drops the
        // fraction.
        int width = (int) context.getResources().getDimension(R.dimen.popup_dialog_width);
        // The last argument makes the popup focusable, so it receives key events and its rows can
        // hold focus.
        PopupWindow popupWindow = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The lambda captures popupWindow, so the adapter can only be set once the window exists.
        recyclerView.setAdapter(new PopupListAdapter(context, items, (holder, position) -> {
            popupWindow.dismiss();
            listener.onItemClick(holder, position);
        }));
        // Gravity.CENTER with zero offsets centres the popup in the anchor's window. The anchor
        // supplies only the window, not the position.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        // Returned so a caller can dismiss the popup on its own.
        return popupWindow;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_popup_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.textView.setText(items.get(position));
        holder.itemView.setOnClickListener(v -> {
            // The listener may be null, and the click is then ignored.
            if (listener != null) {
                listener.onItemClick(holder, holder.getAdapterPosition());
            }
        });
        if (position == 0) {
            // Posted so focus is requested after the row is attached. The request repeats whenever
            // position 0 is bound again.
            holder.itemView.post(holder.itemView::requestFocus);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txt_popup_item);
        }
    }
}

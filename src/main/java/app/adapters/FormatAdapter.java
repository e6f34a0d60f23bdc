/*
 * Shows option strings as radio rows and works out the checked row on every bind from the
 * application's stored settings. isStored matches a row's text against the stored stream and time
 * formats, and matches rows naming the TV or mobile layout against the stored TV mode flag. When
 * no row in the list matches a stored value, the check falls back to clickedPosition. The click
 * handler sets that position, calls the listener and then redraws all rows.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;

import java.util.ArrayList;

import app.ui.AppPreferences;

/**
 * Single-choice list of option texts: stream format, time format, device type and the DNS server
 * choice. A row is checked when it is the stored stream format or time format, or the stored
 * device layout (TV or mobile), so a redraw after the caller stores a value (a click, a reset)
 * moves the check. In a list none of whose rows is a stored value, the clicked row is checked.
 * Focus changes are reported as the row's selected state.
 */
public class FormatAdapter extends RecyclerView.Adapter<FormatAdapter.FormatViewHolder> {
    private final Context context;
    private final ArrayList<String> items;
    private final FormatListener listener;
    /**
     * Position of the last clicked row, with -1 for none. So in a list with no stored values, no
     * row is checked until the first click.
     */
    private int clickedPosition = -1;

    public interface FormatListener {
        void onItemClick(FormatViewHolder holder, int position);

        void onItemSelected(FormatViewHolder holder, int position, boolean selected);
    }

    public FormatAdapter(Context context, ArrayList<String> items, FormatListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * The two format strings must match exactly. Layout rows match by substring, so a row's text
     * only has to contain the layout label.
     */
    private boolean isStored(String value) {
        AppPreferences settings = MyApplication.getInstance().getSettings();
        if (value.equals(settings.getStreamFormat()) || value.equals(settings.getTimeFormat())) {
            return true;
        }
        // Example: with TV mode on, a row containing the TV layout label returns true and one
        // containing the mobile label returns false, so one of the pair is checked.
        if (value.contains(context.getString(R.string.setting_tv_layout))) {
            return settings.isTvMode();
        }
        if (value.contains(context.getString(R.string.setting_mobile_layout))) {
            return !settings.isTvMode();
        }
        return false;
    }

    @NonNull
    @Override
    public FormatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FormatViewHolder(LayoutInflater.from(context).inflate(R.layout.item_radio_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FormatViewHolder holder, int position) {
        String value = items.get(position);
        holder.nameText.setText(value);
        // The whole list is scanned on every bind. If any row is stored, every row uses the
        // stored-value rule and clickedPosition is ignored.
        boolean anyStored = false;
        for (String item : items) {
            anyStored |= isStored(item);
        }
        // Example: two strings, neither stored. After a click on position 1, clickedPosition is 1
        // and only that row is checked.
        holder.radioButton.setChecked(anyStored ? isStored(value) : position == clickedPosition);
        holder.itemView.setOnClickListener(v -> {
            clickedPosition = holder.getAdapterPosition();
            if (listener != null) {
                listener.onItemClick(holder, clickedPosition);
            }
            // The listener has already run, so any value it stored is seen by isStored when every
            // row is bound again. This moves the check off the old row.
            notifyDataSetChanged();
        });
        // Reports both gaining and losing focus through the selected flag.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (listener != null) {
                listener.onItemSelected(holder, holder.getAdapterPosition(), hasFocus);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class FormatViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        TextView nameText;

        public FormatViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.radio_item);
            nameText = itemView.findViewById(R.id.txt_item_name);
        }
    }
}

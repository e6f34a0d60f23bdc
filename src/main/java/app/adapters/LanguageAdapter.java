/*
 * Shows each language's name in a radio row and checks the row whose code equals the language code
 * in the application settings, read afresh on every bind. A click passes the position to the
 * listener and then redraws every row, so the check moves only if the listener stored a new code.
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
import com.dorvobex.iptv.player.models.LanguageModel;

import java.util.ArrayList;

/**
 * Language picker rows. The row whose code is the stored language code is checked; after a click
 * the rows are redrawn, so the check follows whatever the listener stored.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageListener> {
    private final Context context;
    private final ArrayList<LanguageModel> languages;
    private final ItemListener listener;

    public interface ItemListener {
        void onItemClick(LanguageListener holder, int position);
    }

    public LanguageAdapter(Context context, ArrayList<LanguageModel> languages, ItemListener listener) {
        this.context = context;
        this.languages = languages;
        this.listener = listener;
    }

    @NonNull
    @Override
    public LanguageListener onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageListener(LayoutInflater.from(context).inflate(R.layout.item_radio_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageListener holder, int position) {
        LanguageModel language = languages.get(position);
        // Read on every bind, so the check always reflects the code stored now and not one held by
        // the adapter.
        String storedCode = MyApplication.getInstance().getSettings().getLanguageCode();
        holder.nameText.setText(language.getName());
        // A language with a null code is never checked, and a null stored code checks no row.
        holder.radioButton.setChecked(language.getCode() != null && language.getCode().equals(storedCode));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder, holder.getAdapterPosition());
            }
            // Runs after the listener, and also when there is no listener, so every row is rebound
            // against the code stored at that moment.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return languages != null ? languages.size() : 0;
    }

    /** The row holder (the callers know it under this name). */
    public static class LanguageListener extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        TextView nameText;

        public LanguageListener(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.radio_item);
            nameText = itemView.findViewById(R.id.txt_item_name);
        }
    }
}

/*
 * Shows one image per URL, loaded with Glide into each row, and passes clicks and focus changes to
 * the BackgroundListener given at construction. The adapter keeps the list it is handed by
 * reference, so the caller changes that list and then notifies the adapter.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Row of background images (by URL) for the background settings. A click and each focus change
 * report the row with its image URL.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
    private final Context context;
    private final ArrayList<String> imageUrls;
    private final BackgroundListener listener;

    public interface BackgroundListener {
        void onItemClick(BackgroundViewHolder holder, int position, String imageUrl);

        void onItemSelected(BackgroundViewHolder holder, int position, String imageUrl, boolean selected);
    }

    public BackgroundAdapter(Context context, ArrayList<String> imageUrls, BackgroundListener listener) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BackgroundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BackgroundViewHolder(LayoutInflater.from(context).inflate(R.layout.item_background, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundViewHolder holder, int position) {
        String url = imageUrls.get(position);
        // Each bind loads the row's own URL into the holder's view, which replaces whatever image
        // a recycled holder showed before.
        Glide.with(context).load(url).into(holder.imageView);
        // The listener gets the holder's current adapter position, which can be
        // RecyclerView.NO_POSITION while a layout is pending. The URL is the one captured at bind
        // time.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder, holder.getAdapterPosition(), url));
        // Focus is reported both ways: selected is true when the row gains focus and false when it
        // loses it, unlike the focus-only reports of the other lists.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> listener.onItemSelected(holder, holder.getAdapterPosition(), url, hasFocus));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called on it.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    public static class BackgroundViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BackgroundViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_background);
        }
    }
}

/*
 * Lists the channels it is given as rows of logo and name, each read from the LiveChannelModel
 * that a LiveChannelWithEpgModel entry wraps. Clicks are reported with the holder's current
 * position. The list is held by reference, so the caller changes it and notifies the adapter.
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
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;

import java.util.List;

/**
 * Channels that have catch-up, for picking the channel whose past programmes to show: logo and
 * name. A click reports the row.
 */
public class CatchupChannelAdapter extends RecyclerView.Adapter<CatchupChannelAdapter.ChannelViewHolder> {
    private final Context context;
    private final List<LiveChannelWithEpgModel> channels;
    private final OnChannelClickListener listener;

    public interface OnChannelClickListener {
        void onChannelClick(ChannelViewHolder holder, int position);
    }

    public CatchupChannelAdapter(Context context, List<LiveChannelWithEpgModel> channels, OnChannelClickListener listener) {
        this.context = context;
        this.channels = channels;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_catchup_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        // Only the wrapped live channel is read; the EPG part of the entry is not used here. Each
        // entry must wrap a channel.
        LiveChannelModel channel = channels.get(position).getLiveTVModel();
        holder.nameText.setText(channel.getName());
        // The TV icon is shown both while the logo loads and when loading fails, so a recycled row
        // does not keep showing the logo of its earlier channel.
        Glide.with(context).load(channel.getStream_icon()).placeholder(R.drawable.ic_smart_tv_svg).error(R.drawable.ic_smart_tv_svg).into(holder.logoView);
        // The position is read when the click happens, not at bind time, so it stays right after
        // rows move.
        holder.itemView.setOnClickListener(v -> listener.onChannelClick(holder, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return channels != null ? channels.size() : 0;
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView nameText;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_catchup_channel_logo);
            nameText = itemView.findViewById(R.id.txt_catchup_channel_name);
        }
    }
}

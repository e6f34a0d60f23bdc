/*
 * The constructor does all the work once: it sorts every channel's programme list and widens the
 * time span from each row's first start and last end. The getters only read the stored list and
 * span, and getEvents turns a missing programme list into an empty one.
 */
package app.epg.guide.mobile.data;

import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The channels and programmes the phone EPG grid draws: one row per channel, the programmes of a
 * row in start-time order, and the time span they cover.
 */
public class ChannelEpgSource {
    private final List<LiveChannelWithEpgModel> channels;
    private long startTime = Long.MAX_VALUE;
    private long endTime = Long.MIN_VALUE;

    public ChannelEpgSource(List<LiveChannelWithEpgModel> channels) {
        // A null list becomes an empty one, so getChannelCount is 0 rather than failing.
        this.channels = channels != null ? channels : new ArrayList<>();
        for (LiveChannelWithEpgModel channel : this.channels) {
            List<EPGModel> events = channel.getEpg_list();
            if (events == null || events.isEmpty()) {
                continue;
            }
            // Sorting happens on the list object getEpg_list returns, not on a copy.
            Collections.sort(events, (l, r) -> Long.compare(l.getStart_time(), r.getStart_time()));
            startTime = Math.min(startTime, events.get(0).getStart_time());
            // Example: rows spanning 10:00–12:00 and 09:30–11:00 give a span of 09:30 to 12:00.
            endTime = Math.max(endTime, events.get(events.size() - 1).getEnd_time());
        }
    }

    public int getChannelCount() {
        return channels.size();
    }

    public LiveChannelModel getChannel(int position) {
        return channels.get(position).getLiveTVModel();
    }

    public List<EPGModel> getEvents(int position) {
        List<EPGModel> events = channels.get(position).getEpg_list();
        return events != null ? events : Collections.emptyList();
    }

    /** Start of the earliest programme, or Long.MAX_VALUE with no programmes. */
    public long getStartTime() {
        return startTime;
    }

    /** End of the latest programme, or Long.MIN_VALUE with no programmes. */
    public long getEndTime() {
        return endTime;
    }
}

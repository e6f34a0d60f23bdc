package app.epg.guide.mobile;

import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;

/**
 * Touch callbacks of the phone EPG grid (com.elravik.epg.epg_mobile.EPG).
 */
public interface EpgClickListener {
    /** A tap on the channel column. */
    void onChannelSelected(int channelPosition, LiveChannelModel liveChannelModel);

    /** A first tap on a programme, which selects it. */
    void onEventSelected(int channelPosition, int rowNumber, EPGModel epgModel);

    /** A tap on the programme that is already selected. */
    void onEventClicked(int channelPosition, int rowNumber, EPGModel epgModel);

    /** The grid was scrolled to the first or last hour of the loaded programmes. */
    void onEdgeReached();
}

package app.epg.guide.mobile;

import com.dorvobex.iptv.player.models.EPGModel;

/**
 * D-pad callbacks of the phone EPG grid, for devices with a remote or a keyboard.
 */
public interface EpgKeyPadListener {
    /** The selection moved to another channel row. */
    void onItemSelected(EPGModel epgModel, int channelPosition, int rowNumber);

    /** Centre or enter on the selected programme. */
    void onItemClicked(EPGModel epgModel, int channelPosition, int rowNumber, Object view);

    /** The selection moved to another programme of the same row. */
    void onItemHighlighted(EPGModel epgModel, int channelPosition, int rowNumber);
}

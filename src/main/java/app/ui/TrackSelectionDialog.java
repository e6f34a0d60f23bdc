/*
 * Lists the video, audio and subtitle renderers of the current media, then opens ExoPlayer's
 * TrackSelectionDialogBuilder for the one picked, which applies the choice to the
 * DefaultTrackSelector. create hands the selector and a dismiss listener to the fragment through
 * fields. hasTracks lets a caller check first whether the list would be empty. Both the check and
 * the list use selectableRenderers, so they agree on which renderers count.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's track chooser: lists the video, audio and subtitle renderers that have tracks, and
 * opens ExoPlayer's track list of the one picked, whose choice goes to the track selector.
 */
public class TrackSelectionDialog extends DialogFragment {

    /**
     * These fields are set only by create and are not kept in arguments. A fragment that is
     * rebuilt with a null selector shows an empty list.
     */
    private DefaultTrackSelector trackSelector;
    private DialogInterface.OnDismissListener onDismissListener;

    public static TrackSelectionDialog create(DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.trackSelector = trackSelector;
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    /**
     * Whether the current media has any video, audio or subtitle track to choose from.
     */
    public static boolean hasTracks(DefaultTrackSelector trackSelector) {
        // The mapped info is null while the selector has no mapping, which counts as having no
        // tracks.
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        return info != null && !selectableRenderers(info).isEmpty();
    }

    /**
     * Renderer indexes are kept rather than types, because the builder needs the index. Renderers
     * with no track groups or of another type are skipped.
     */
    private static List<Integer> selectableRenderers(MappingTrackSelector.MappedTrackInfo info) {
        List<Integer> renderers = new ArrayList<>();
        for (int i = 0; i < info.getRendererCount(); i++) {
            int type = info.getRendererType(i);
            // A stream with a video group and an audio group but no subtitle group gives two
            // entries.
            if (info.getTrackGroups(i).length > 0
                    && (type == C.TRACK_TYPE_VIDEO || type == C.TRACK_TYPE_AUDIO || type == C.TRACK_TYPE_TEXT)) {
                renderers.add(i);
            }
        }
        return renderers;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        MappingTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        List<Integer> renderers = info == null ? new ArrayList<>() : selectableRenderers(info);
        // names runs parallel to renderers, so one list position picks both the label and the
        // renderer index.
        String[] names = new String[renderers.size()];
        for (int i = 0; i < names.length; i++) {
            // info is non-null here, because renderers is only non-empty when info was.
            int type = info.getRendererType(renderers.get(i));
            // The filter admits only three types, so anything that is neither video nor audio is
            // text.
            names[i] = type == C.TRACK_TYPE_VIDEO ? "Video" : type == C.TRACK_TYPE_AUDIO ? "Audio" : "Subtitles";
        }
        // Picking an item closes this list, which runs onDismiss and the dismiss listener while
        // the track chooser opens on its own.
        return new AlertDialog.Builder(context)
                .setTitle("Tracks")
                .setItems(names, (dialog, which) ->
                        new TrackSelectionDialogBuilder(context, names[which], trackSelector, renderers.get(which)).build().show())
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // super runs first so the fragment finishes its own dismissal before the listener is
        // called.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}

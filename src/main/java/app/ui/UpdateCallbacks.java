/*
 * Collects the callback interfaces that dialog and download code implement. Each nested interface
 * is a separate type, even where several share the same onPositive and onNegative shape, so an
 * implementation of one cannot be passed where another is expected. UpdateDownloader uses three of
 * them: it hands InstallDialogListener and DialogOptionListener to DialogHelper, and it stores a
 * CancelListener that it calls when an update does not go ahead.
 */
package app.ui;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;

public class UpdateCallbacks {

    /**
     * DialogCallbacks, DialogOptionListener, PermissionDialogListener, InstallDialogListener,
     * DialogRetryListener, DialogChoice, DialogActions and ConfirmListener all declare the same
     * two methods, yet Java treats them as unrelated types.
     */
    public interface DialogCallbacks {
        void onPositive(Dialog dialog);
        void onNegative(Dialog dialog);
    }

    /**
     * The implementer receives the dialog together with a progress bar and a text view, so it can
     * show download state inside that dialog.
     */
    public interface DownloadStartListener {
        void onPositive(Dialog dialog);
        void onDownloadStart(Dialog dialog, ProgressBar progressBar, TextView textView);
    }

    /**
     * UpdateDownloader passes one of these to the permission dialog. Its positive side starts the
     * download again and its negative side calls the stored CancelListener.
     */
    public interface DialogOptionListener {
        void onPositive(Dialog dialog);
        void onNegative(Dialog dialog);
    }

    public interface PermissionDialogListener {
        void onPositive(Dialog dialog);
        void onNegative(Dialog dialog);
    }

    /**
     * In UpdateDownloader.installApk, the positive side dismisses the dialog and launches the
     * package installer, and the negative side only dismisses it.
     */
    public interface InstallDialogListener {
        void onPositive(Dialog dialog);
        void onNegative(Dialog dialog);
    }

    public interface DialogRetryListener {
        void onPositive(Dialog dialog);
        void onNegative(Dialog dialog);
    }

    public interface DialogChoice {
        void onPositive(Dialog dialog);
        void onNegative(Dialog dialog);
    }

    public interface DoneListener {
        void onDone();
    }

    /**
     * UpdateDownloader calls this when a download ends without success and when the user declines
     * the permission dialog. It takes no argument, so the receiver cannot tell which case
     * happened.
     */
    public interface CancelListener {
        void onCancel();
    }

    public interface SingleActionListener {
        void onPositive(Dialog dialog);
    }

    /**
     * Unlike InputListener, only the negative side carries the text the user typed.
     */
    public interface InputCancelListener {
        void onPositive(Dialog dialog);
        void onInputNegative(Dialog dialog, String input);
    }

    public interface DialogActions {
        void onPositive(Dialog dialog);
        void onNegative(Dialog dialog);
    }

    public interface SelectionListener {
        void onSelect(Dialog dialog, int which);
        void onNegative(Dialog dialog);
    }

    public interface StringInputListener {
        void onInput(Dialog dialog, String input);
    }

    public interface InputListener {
        void onInput(Dialog dialog, String input);
        void onNegative(Dialog dialog);
    }

    public interface ConfirmListener {
        void onPositive(Dialog dialog);
        void onNegative(Dialog dialog);
    }

    public interface ConfirmActions {
        void onConfirm(Dialog dialog);
        void onCancel(Dialog dialog);
    }

    public interface ConfirmOnlyListener {
        void onPositive(Dialog dialog);
    }

    public interface IntSelectListener {
        void onSelect(Dialog dialog, int position);
    }

    /**
     * This has the same shape as ValueListener, but the two are not interchangeable types.
     */
    public interface StringValueListener {
        void onValue(String value);
    }

    public interface BooleanListener {
        void onResult(boolean value);
    }

    public interface IntValueListener {
        void onValue(int value);
    }

    public interface ProgressListener {
        void onProgress(int value);
    }

    public interface CompletionListener {
        void onComplete();
    }

    public interface ValueListener {
        void onValue(String value);
    }

    public interface ShowListener {
        void onShow(Dialog dialog);
    }

    public interface ResultListener {
        void onResult(String value, boolean isSuccess);
    }

    public interface ChannelListener {
        void onChannelSelected(LiveChannelWithEpgModel channel);
        void onUrlReady(String url);
    }

    public interface SelectionUpdateListener {
        boolean isEnabled();
        void onSelect(Dialog picker, int which);
        void onMessage(String message);
    }

    /**
     * This reports only the outcome, with no payload or error detail.
     */
    public interface ResultCallback {
        void onSuccess();
        void onFailure();
    }

}

/*
 * Builds and shows the app's AlertDialogs and turns each button press into a call on one of the
 * UpdateCallbacks listeners. Most yes/no prompts go through confirm, which maps the two buttons
 * onto two single-action handlers. Each overload of showConfirmDialog or showPermissionDialog
 * therefore only picks which listener methods fill those two roles. The PIN prompts compare the
 * typed digits with a value read from the settings or the remote config before they dismiss. The
 * sort, layout and update lists turn a list position into a code, and startRecording fills a
 * schedule and hands it to AppUtils.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.RecordingScheduleModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.views.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.common.AppUtils;

/**
 * The app's dialogs: confirmations, the parental and settings PIN prompts, exit, restart,
 * permission, install and update choices, sorting, the multi-screen layout, the licence key, and
 * "record now".
 */
public final class DialogHelper {

    /**
     * Passed on with a recording the reminder screen starts.
     */
    public static boolean recordingListener = false;

    /**
     * Every member is static, so no instance is made.
     */
    private DialogHelper() {
    }

    /**
     * A null title leaves only the message. An AlertDialog closes on either button set this way,
     * so each handler runs and the dialog is then dismissed. The DialogInterface is cast to Dialog
     * because the handlers take a Dialog.
     */
    private static AlertDialog confirm(Context context, String title, String message, int positiveText, int negativeText,
                                       UpdateCallbacks.SingleActionListener onPositive, UpdateCallbacks.SingleActionListener onNegative) {
        // The negative slot is also a SingleActionListener and is called through onPositive, so
        // whichever listener method fills that slot runs on the negative button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> onPositive.onPositive((Dialog) dialog))
                .setNegativeButton(negativeText, (dialog, which) -> onNegative.onPositive((Dialog) dialog));
        // show creates and displays the dialog in one step and returns it.
        return builder.show();
    }

    // ---------------------------------------------------------------- confirmations

    public static void showConfirmDialog(Context context, String message, UpdateCallbacks.DialogActions listener) {
        // Yes calls onPositive and No calls onNegative, with no title.
        confirm(context, null, message, android.R.string.yes, android.R.string.no, listener::onPositive, listener::onNegative);
    }

    public static void showConfirmDialog(Context context, String message, UpdateCallbacks.ConfirmListener listener) {
        confirm(context, null, message, android.R.string.yes, android.R.string.no, listener::onPositive, listener::onNegative);
    }

    public static void showConfirmDialog(Context context, String message, UpdateCallbacks.ConfirmActions listener) {
        // For ConfirmActions, Yes calls onConfirm and No calls onCancel.
        confirm(context, null, message, android.R.string.yes, android.R.string.no, listener::onConfirm, listener::onCancel);
    }

    public static void showConfirmDialog(Context context, String title, String message, UpdateCallbacks.DialogActions listener) {
        confirm(context, title, message, android.R.string.yes, android.R.string.no, listener::onPositive, listener::onNegative);
    }

    /**
     * The removal of file is confirmed through onShow.
     */
    public static void showConfirmDeleteDialog(Context context, String file, UpdateCallbacks.ShowListener listener) {
        // For the file "a.mp4" the message reads "Delete a.mp4?". No runs an empty handler, so
        // pressing it only closes the dialog.
        confirm(context, null, "Delete " + file + "?", android.R.string.yes, android.R.string.no, listener::onShow, dialog -> {
        });
    }

    public static void showMessageDialog(Context context, String message, UpdateCallbacks.DoneListener listener) {
        // The dialog is not cancelable, so the back key and outside taps cannot close it; onDone
        // runs only after OK.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onDone())
                .show();
    }

    // ---------------------------------------------------------------- exit and restart

    /**
     * Yes closes the app.
     */
    public static void showExitDialog(Context context) {
        confirm(context, null, "Do you want to exit?", android.R.string.yes, android.R.string.no, dialog -> {
            // finishAffinity closes this activity and the ones below it in the same task. With a
            // non-Activity context, Yes only closes the dialog.
            if (context instanceof Activity) {
                ((Activity) context).finishAffinity();
            }
        }, dialog -> {
        });
    }

    /**
     * Leaving the multi-screen: change the layout (onSuccess) or exit (onFailure).
     */
    public static void showExitDialog(Context context, UpdateCallbacks.ResultCallback callback) {
        // No cancel listener is set, so leaving the dialog with the back key calls neither
        // onSuccess nor onFailure.
        new AlertDialog.Builder(context)
                .setMessage("Change the screen layout, or exit the multi-screen?")
                .setPositiveButton("Change layout", (dialog, which) -> callback.onSuccess())
                .setNegativeButton("Exit", (dialog, which) -> callback.onFailure())
                .show();
    }

    public static void showRestartDialog(Context context, UpdateCallbacks.DialogActions listener, String message) {
        // The buttons are OK and Cancel here, not Yes and No, and the message comes last in the
        // parameter list.
        confirm(context, null, message, android.R.string.ok, android.R.string.cancel, listener::onPositive, listener::onNegative);
    }

    public static void showRestartDialog(Context context, UpdateCallbacks.DialogActions listener) {
        // The default text is the restart_instruction string resource.
        showRestartDialog(context, listener, context.getString(R.string.restart_instruction));
    }

    // ---------------------------------------------------------------- PIN prompts

    /**
     * Asks for the parental PIN. The right PIN calls onNegative (unlocked); cancelling calls
     * onPositive; a wrong PIN is reported and asked again.
     */
    public static void showParentalControlDialog(Context context, UpdateCallbacks.DialogRetryListener listener) {
        // The expected PIN is read when the dialog opens. If it is null, no entry matches, so only
        // Cancel leaves the prompt.
        pinDialog(context, "Enter parental PIN", MyApplication.getInstance().getSettings().getParentalPassword(), listener);
    }

    /**
     * Asks for the settings passcode of the config, with the same callbacks as the parental PIN.
     */
    public static void showPasswordDialog(Context context, UpdateCallbacks.DialogRetryListener listener) {
        RemoteConfigModel config = MyApplication.getRemoteConfig();
        // Without a remote config the expected passcode is null, and no entry can unlock.
        pinDialog(context, "Enter settings passcode", config == null ? null : config.getApp_settings_passcode(), listener);
    }

    private static void pinDialog(Context context, String title, String expected, UpdateCallbacks.DialogRetryListener listener) {
        EditText input = new EditText(context);
        // The number class with the password variation hides the digits and brings up a numeric
        // keyboard.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The OK listener is null here and is set in onShow instead, so a wrong PIN does not close
        // the dialog. The dialog stays cancelable, so the back key closes it without calling
        // either callback.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onPositive((Dialog) d))
                .create();
        // The button exists only once the dialog is shown. A click listener set directly on it
        // replaces the default close-on-click, so the dialog stays open until this code dismisses
        // it.
        dialog.setOnShowListener(shown -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // The strings must match exactly, with no trimming: an expected "1234" matches the
            // entry "1234" but not " 1234".
            if (expected != null && expected.equals(input.getText().toString())) {
                // The dialog is dismissed before onNegative, so the callback runs with the prompt
                // already closed.
                dialog.dismiss();
                listener.onNegative(dialog);
            } else {
                // The field is cleared so that the next try starts empty while the dialog stays
                // up.
                input.setText("");
                Toast.makeText(context, context.getString(R.string.parental_incorrect_password), Toast.LENGTH_SHORT).show();
            }
        }));
        dialog.show();
    }

    // ---------------------------------------------------------------- permission, install, update

    public static void showPermissionDialog(Context context, UpdateCallbacks.DialogOptionListener listener) {
        // The three showPermissionDialog overloads differ only in the listener type; OK maps to
        // onPositive and Cancel to onNegative.
        confirm(context, null, "Storage permission is needed to continue. Allow it?", android.R.string.ok, android.R.string.cancel, listener::onPositive, listener::onNegative);
    }

    public static void showPermissionDialog(Context context, UpdateCallbacks.DialogActions listener) {
        confirm(context, null, "Storage permission is needed to continue. Allow it?", android.R.string.ok, android.R.string.cancel, listener::onPositive, listener::onNegative);
    }

    public static void showPermissionDialog(Context context, UpdateCallbacks.ConfirmListener listener) {
        confirm(context, null, "Storage permission is needed to continue. Allow it?", android.R.string.ok, android.R.string.cancel, listener::onPositive, listener::onNegative);
    }

    public static void showInstallDialog(Context context, UpdateCallbacks.InstallDialogListener listener) {
        confirm(context, null, "A new version of the app is available. Install it now?", android.R.string.yes, android.R.string.no, listener::onPositive, listener::onNegative);
    }

    /**
     * Where to update from: 1 the store, 2 a direct download.
     */
    public static void showUpdateOptionsDialog(Context context, UpdateCallbacks.SelectionListener listener) {
        // The listener gets the position plus one, so "Google Play" gives 1 and "Download" gives
        // 2.
        String[] options = {"Google Play", "Download"};
        new AlertDialog.Builder(context)
                .setTitle("Update")
                .setItems(options, (dialog, which) -> listener.onSelect((Dialog) dialog, which + 1))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onNegative((Dialog) dialog))
                .show();
    }

    // ---------------------------------------------------------------- choices and input

    /**
     * Sort codes 1 default order, 2 newest first, 3 name A to Z, 4 name Z to A; the current one
     * of the media type is checked.
     */
    public static void showSortDialog(Context context, UpdateCallbacks.IntSelectListener listener, String mediaType) {
        // List positions 0 to 3 stand for sort codes 1 to 4.
        String[] options = {"Default", "Recently added", "A to Z", "Z to A"};
        AppPreferences settings = MyApplication.getInstance().getSettings();
        int current;
        // The constant comes first in equals, so a null mediaType never throws and falls through
        // to getSortOrder, like any unknown type.
        if ("live".equals(mediaType)) {
            current = settings.getLiveCategorySortOrder();
        } else if ("247".equals(mediaType) || "24_7".equals(mediaType)) {
            current = settings.get247CategorySortOrder();
        } else if ("movie".equals(mediaType)) {
            current = settings.getMovieSortOrder();
        } else if ("series".equals(mediaType)) {
            current = settings.getSeriesSortOrder();
        } else {
            current = settings.getSortOrder();
        }
        new AlertDialog.Builder(context)
                .setTitle("Sort")
                .setSingleChoiceItems(options, current >= 1 && current <= 4 ? current - 1 : -1, (dialog, which) -> {
                    // A single-choice list does not close on a tap, so it is dismissed here.
                    dialog.dismiss();
                    // The code is passed on and not stored here, so the caller must save it;
                    // tapping "Z to A" at position 3 passes 4.
                    listener.onSelect((Dialog) dialog, which + 1);
                })
                .show();
    }

    public static void showLayoutSelectDialog(Context context, UpdateCallbacks.IntValueListener listener) {
        // options and layouts are parallel arrays indexed by the same position, so their orders
        // must stay in step.
        String[] options = {"2 screens", "3 screens", "3 screens (alternate)", "4 screens", "4 screens (alternate)", "6 screens"};
        int[] layouts = {FlowLayout.LAYOUT_TWO_SCREENS, FlowLayout.LAYOUT_THREE_SCREENS_FIRST, FlowLayout.LAYOUT_THREE_SCREENS_SECOND,
                FlowLayout.LAYOUT_FOUR_SCREENS_FIRST, FlowLayout.LAYOUT_FOUR_SCREENS_SECOND, FlowLayout.LAYOUT_SIX_SCREENS};
        new AlertDialog.Builder(context)
                .setTitle("Screen layout")
                .setItems(options, (dialog, which) -> listener.onValue(layouts[which]))
                .show();
    }

    public static void showLicenseKeyDialog(Context context, UpdateCallbacks.InputListener listener) {
        EditText input = new EditText(context);
        // The dialog is not cancelable, so it can only be left through OK or Cancel.
        input.setSingleLine(true);
        new AlertDialog.Builder(context)
                .setTitle("Enter your code")
                .setView(input)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onInput((Dialog) dialog, input.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onNegative((Dialog) dialog))
                .show();
    }

    // ---------------------------------------------------------------- recording

    /**
     * Records the stream from now for the given minutes, into a file named after the show and
     * the start time.
     */
    public static void startRecording(Context context, String showName, String url, int minutes, ConnectionInfoModel connection, boolean fromReminder) {
        // One timestamp feeds the file name, the start and the end, so all three agree.
        long now = System.currentTimeMillis();
        RecordingScheduleModel schedule = new RecordingScheduleModel();
        // getUid is called on connection unconditionally, so a null connection throws here.
        schedule.setConnection_id(connection.getUid());
        // The name is the show name, an underscore, the day, month, year, hour and minute as 2, 2,
        // 4, 2 and 2 digits in the default time zone, then ".mp4". Locale.US keeps the digits
        // ASCII on any device.
        schedule.setShowName(showName + "_" + new SimpleDateFormat("ddMMyyyyHHmm", Locale.US).format(now) + ".mp4");
        schedule.setChannelName(showName);
        schedule.setStartTime(now);
        // Multiplying by 60000L makes the product a long; 30 minutes gives an end 1,800,000 ms
        // after the start.
        schedule.setEndTime(now + minutes * 60000L);
        schedule.setUrl(url);
        schedule.setRecordpath(MyApplication.getInstance().getSettings().getRecordingPath());
        schedule.setPkgname(context.getPackageName());
        // The status starts as the recording_panding string resource.
        schedule.setStatus(context.getString(R.string.recording_panding));
        // Saving is left to AppUtils.saveRecordingSchedule, which also receives the connection and
        // the fromReminder flag.
        AppUtils.saveRecordingSchedule(context, schedule, connection, fromReminder);
    }
}

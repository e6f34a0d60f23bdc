/*
 * Builds report texts from channels, connection details and typed input, and POSTs them as a form
 * to the reporting API named in the remote config. Each public method reads the config from
 * MyApplication, picks a recipient and subject from it, adds the user and server lines from
 * describe, and passes everything to send. Send builds the form, runs HttpRequestTask and handles
 * the callback. It silently drops the report when the API or the recipient is blank. Toasts appear
 * only when tellUser is set, which the login report leaves off.
 */
package app.service.report;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelBaseModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;

import java.io.InputStream;
import java.util.HashMap;

import lib.net.callback.ApiCallback;
import lib.net.request.HttpRequestTask;
import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Sends problem reports, broken-channel reports, login reports and content requests to the
 * reporting API the remote config names ("reporting_api"), addressed with the config's report
 * e-mail settings. Where the config names no API or no recipient, nothing is sent.
 */
public class ChannelReporter {

    /**
     * Asks the user what is wrong and sends it as a problem report; source tells where it was
     * opened from.
     */
    public void reportApp(final Context context, final ConnectionInfoModel connection, final String source) {
        final RemoteConfigModel config = MyApplication.getRemoteConfig();
        // Both values are checked before the dialog is built, so the user is never asked to type a
        // report that send would then drop; the recipient checked here is the same one passed to
        // send below.
        if (config == null || isEmpty(config.getReport_api()) || isEmpty(config.getReport_issue_to_email())) {
            return;
        }
        // The listener keeps a reference to this field and reads its text only when Send is
        // pressed, not when the dialog opens.
        final EditText input = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle("Report a problem")
                .setView(input)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String message = input.getText().toString().trim() + "\n\n" + describe(connection) + "Opened from : " + source + "\n";
                        // The config object read when the dialog opened is the one used here,
                        // together with the recipient that was checked before showing it.
                        send(context, config, config.getReport_issue_to_email(), "Problem Report", message, true, null);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Reports a channel that does not play.
     */
    public void report(LiveChannelBaseModel channel, ConnectionInfoModel connection, Activity activity) {
        RemoteConfigModel config = MyApplication.getRemoteConfig();
        // Only a missing config is checked here; send itself drops the report when the API or the
        // channel recipient is blank.
        if (config == null) {
            return;
        }
        String message = "Channel Name : " + channel.getName() + "\n" + "Stream Id : " + channel.getStream_id() + "\n"
                + "Category : " + channel.getCategory_name() + "\n" + describe(connection);
        // Example: with no configured subject and a channel named "News HD", the subject sent
        // below is "Channel Report | News HD"; a whitespace-only configured subject also falls
        // back to "Channel Report".
        String subject = isEmpty(config.getChannel_report_email_subject()) ? "Channel Report" : config.getChannel_report_email_subject();
        // Channel reports go to channel_reporting_to_email, a different address from problem and
        // login reports.
        send(activity, config, config.getChannel_reporting_to_email(), subject + " | " + channel.getName(), message, true, null);
    }

    /**
     * Reports the user's login once; the user counts as logged when the report went through.
     */
    public void report(Activity activity, ConnectionInfoModel connection) {
        RemoteConfigModel config = MyApplication.getRemoteConfig();
        if (config == null) {
            return;
        }
        // tellUser is false, so no toast appears either way; the Runnable runs only from
        // onSuccess, so a failed request leaves the user_logged flag as it was.
        send(activity, config, config.getReport_issue_to_email(), "User Login", describe(connection), false, new Runnable() {
            @Override
            public void run() {
                MyApplication.getInstance().getSettings().setUserLogged(true);
            }
        });
    }

    /**
     * Requests a movie; message and subject are already written by the request form.
     */
    public void sendMovieRequest(String message, String subject, ConnectionInfoModel connection, Context context, String name, String language, String description) {
        // Goes through the same path as series requests, so both use the request recipient and the
        // shared subject prefix.
        sendRequest(context, connection, subject, message);
    }

    /**
     * Requests a series or episode; message and subject are already written by the request form.
     */
    public void sendSeriesRequest(String message, String subject, ConnectionInfoModel connection, Context context, String name, String season, String episode, String description) {
        sendRequest(context, connection, subject, message);
    }

    private void sendRequest(Context context, ConnectionInfoModel connection, String subject, String message) {
        RemoteConfigModel config = MyApplication.getRemoteConfig();
        if (config == null) {
            return;
        }
        // Example: a configured prefix "Requests" and subject "Movie Request" give "Requests |
        // Movie Request"; with no prefix the subject passes through unchanged.
        String prefix = isEmpty(config.getMovie_shows_reqest_email_subject()) ? "" : config.getMovie_shows_reqest_email_subject() + " | ";
        // describe is appended straight after the message, so any line break between them has to
        // be at the end of the message.
        send(context, config, config.getMovie_show_request_to_email(), prefix + subject, message + describe(connection), true, null);
    }

    private static String describe(ConnectionInfoModel connection) {
        // A null connection yields an empty string, so a report is still sent, just without the
        // user and server lines.
        if (connection == null) {
            return "";
        }
        return "User : " + connection.getUsername() + "\n" + "Server : " + connection.getDomain_url() + "\n";
    }

    /**
     * POSTs the report form to the reporting API; does nothing without an API or a recipient.
     */
    private void send(final Context context, RemoteConfigModel config, String toEmail, String subject, String message,
                      final boolean tellUser, final Runnable onSent) {
        // isEmpty also treats whitespace-only values as blank, so neither a blank API nor a blank
        // recipient ever reaches HttpRequestTask.
        if (isEmpty(config.getReport_api()) || isEmpty(toEmail)) {
            return;
        }
        // The form is built once here and returned by getRequestBody; a missing sender becomes an
        // empty string, so the "from" field is always present.
        final RequestBody form = new FormBody.Builder()
                .add("to", toEmail)
                .add("from", config.getReport_issue_from_email() == null ? "" : config.getReport_issue_from_email())
                .add("subject", subject)
                .add("message", message)
                .build();
        new HttpRequestTask(context, HttpRequestTask.REQUEST_POST, config.getReport_api(), null, new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onStreamResponse(InputStream inputStream) {
            }

            @Override
            public void onSuccess() {
                // onSent runs before the toast, so the login flag is stored even when no toast is
                // shown.
                if (onSent != null) {
                    onSent.run();
                }
                if (tellUser) {
                    Toast.makeText(context, "Sent successfully", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error, int code) {
                // The error text comes from the request task and is shown as is, only for
                // user-started reports.
                if (tellUser) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public HashMap<String, String> getHeaders() {
                return null;
            }

            @Override
            public RequestBody getRequestBody() {
                return form;
            }
        }).execute();
    }

    /**
     * Example: null, "" and "   " all count as empty; " a " does not.
     */
    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}

/*
 * Builds and posts local notifications from a ModelNotifications payload, and can also open a
 * dialog activity. showNotification is the entry point: it prepares the tap PendingIntent, a
 * builder on the admin_channel channel and a raw-resource sound, then picks a style. With no image
 * URL it posts an inbox-style notification and plays a separate sound. Otherwise it downloads the
 * image on an AsyncTask, waits for the result and posts a big-picture notification, falling back
 * to the inbox style when no bitmap arrives. Both styles use the payload's push and popup flags to
 * decide whether to notify, show the dialog, or both.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.apps.scripts.v9.R;
import com.google.gson.Gson;
import com.dorvobex.iptv.player.activities.DialogMessageActivity;
import com.dorvobex.iptv.player.models.ModelNotifications;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutionException;

public class NotificationHelper {

    /**
     * Used for system services, resources and starting activities; a non-Activity context works
     * because the popup intent adds FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    private static String TAG = "e";

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Clears every notification this app has posted, whatever its ID.
     */
    public static void cancelAllNotifications(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    private void showBigPictureNotification(Bitmap bitmap, NotificationCompat.Builder builder, int icon, String title, String message, String timeStamp, PendingIntent resultPendingIntent, Uri alarmSound, NotificationManager mNotificationManager, String channelId, ModelNotifications notifications) {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        // The summary shows the message with HTML converted to plain text, while setContentText
        // below keeps the raw string.
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        bigPictureStyle.bigPicture(bitmap);
        // Fixed ID, so each new big-picture notification replaces the previous one; simple
        // notifications use 100 and never replace these.
        final int NOTIFICATION_ID = 101;
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Priority 1 is PRIORITY_HIGH and category msg is CATEGORY_MESSAGE; setWhen(0) passes a
        // zero timestamp instead of the current time.
        builder.setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setColor(context.getResources().getColor(R.color.black))
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setSound(alarmSound)
                .setStyle(bigPictureStyle)
                .setPriority(1).setCategory("msg").setSmallIcon(R.drawable.ic_notifications_black_24dp)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentText(message);
        // From Android 8.0 the builder's channel must exist for the notification to show. Creating
        // it again later does not change an existing channel's sound or importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Flag value 2 is DEFAULT_VIBRATE.
            builder.setDefaults(2);
            // Alarm usage makes the channel sound follow the alarm volume rather than the
            // notification volume.
            AudioAttributes att = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            CharSequence name = context.getString(R.string.notifications_channel_name);
            String description = context.getString(R.string.notifications_channel_description);
            NotificationChannel notificationChannel = new NotificationChannel("admin_channel", name, importance);
            notificationChannel.setSound(alarmSound, att);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setDescription(description);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Push and popup are independent string flags matched case-sensitively against "true". A
        // payload with both set posts the notification and opens the dialog; one with neither
        // shows nothing.
        if (notifications.getPush().equals("true")) {
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
        if (notifications.getPopup().equals("true")) {
            Intent startIntent = new Intent(context, DialogMessageActivity.class);
            // The dialog receives the whole payload serialized as JSON under the extra key noti.
            startIntent.putExtra("noti", new Gson().toJson(notifications));
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startIntent);
        }
    }

    /**
     * Same flow as the big-picture variant, but with the message as the single line of an inbox
     * style, ID 100 and a 100 ms delay/100 ms vibrate pattern. Any exception, including a null
     * push or popup flag, is swallowed.
     */
    private void showSimpleNotification(NotificationCompat.Builder builder, int icon, String title, String message, String timeStamp, PendingIntent resultPendingIntent, Uri alarmSound, NotificationManager mNotificationManager, String channelId, ModelNotifications noti) {
        try {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.addLine(message);
            final int NOTIFICATION_ID = 100;
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            builder.setTicker(title)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(title).setContentText(message)
                    .setVibrate(new long[]{100, 100})
                    .setContentIntent(resultPendingIntent)
                    .setSound(alarmSound)
                    .setStyle(inboxStyle)
                    .setPriority(1)
                    .setColor(context.getResources().getColor(R.color.black)).setSmallIcon(R.drawable.ic_notifications_black_24dp)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                    .setContentText(message);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                builder.setDefaults(2);
                AudioAttributes att = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                CharSequence name = context.getString(R.string.notifications_channel_name);
                String description = context.getString(R.string.notifications_channel_description);
                NotificationChannel notificationChannel = new NotificationChannel("admin_channel", name, importance);
                notificationChannel.setSound(alarmSound, att);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setDescription(description);
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            if (noti.getPush().equals("true")) {
                notificationManager.notify(NOTIFICATION_ID, builder.build());
            }
            if (noti.getPopup().equals("true")) {
                Intent startIntent = new Intent(context, DialogMessageActivity.class);
                startIntent.putExtra("noti", new Gson().toJson(noti));
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startIntent);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Plays raw/notification1, a different resource from the raw/notification sound attached to
     * notifications; any failure is only printed.
     */
    public void playNotificationSound() {
        try {
            Uri
                    alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/notification1");
            Ringtone ringtone = RingtoneManager.getRingtone(context, alarmSound);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    public void showNotification(String title, String message, String timeStamp, Intent intent, String notId, NotificationManager mNotificationManager, String channelId, String imageUrl, ModelNotifications noti) {
        // A null or empty message returns before anything is posted, so a payload with only a
        // title is dropped.
        if (TextUtils.isEmpty(message))
            return;
        // notification icon
        final int icon = R.mipmap.ic_launcher;
        // CLEAR_TOP with SINGLE_TOP makes a tap reuse an existing instance of the target activity
        // instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent, so
        // only the newest notification's tap action stays valid.
        final PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                );
        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "admin_channel");
        Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/notification");
        // TextUtils.isEmpty is also true for null, so a null or empty URL takes this path, the
        // only one that calls playNotificationSound.
        if (TextUtils.isEmpty(imageUrl)) {
            showSimpleNotification(builder, icon, title, message, timeStamp, resultPendingIntent, alarmSound, mNotificationManager, channelId, noti);
            playNotificationSound();
        } else if (imageUrl != null) {
            Bitmap bitmap;
            BitmapDownloadTask bitmapDownloadTask = new BitmapDownloadTask();
            try {
                // get() waits on the calling thread until doInBackground returns; an interrupted
                // or failed task leaves bitmap null.
                bitmap = bitmapDownloadTask.execute(imageUrl).get();
            } catch (ExecutionException e) {
                e.printStackTrace();
                bitmap = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
                bitmap = null;
            }
            // A null bitmap covers failed downloads, undecodable data and the errors caught above,
            // all falling back to the inbox style.
            if (bitmap != null) {
                showBigPictureNotification(bitmap, builder, icon, title, message, timeStamp, resultPendingIntent, alarmSound, mNotificationManager, channelId, noti);
            } else {
                showSimpleNotification(builder, icon, title, message, timeStamp, resultPendingIntent, alarmSound, mNotificationManager, channelId, noti);
            }
        }
    }

    /**
     * An AsyncTask instance runs only once, which is why showNotification creates a new task on
     * every call.
     */
    public class BitmapDownloadTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(String... urls) {
            Bitmap bmp = null;
            try {
                // Only the first URL is used. A malformed URL throws MalformedURLException, a kind
                // of IOException, so it also ends with a null result.
                String strURL = urls[0];
                URL url = new URL(strURL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream returns null when the bytes are not a decodable image.
                bmp = BitmapFactory.decodeStream(input);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bmp;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
        }
    }
}

/*
 * Builds a single row list once, in the constructor, in the order given by the sections list, with
 * a title string placed before each non-empty reminder list. getItemViewType separates headers
 * from reminders by the class of each row. Binding a reminder formats its start day, start time
 * and end time in the time zone stored in the settings. A click or long press opens a two-entry
 * popup. Picking the first entry asks for confirmation; confirming deletes the reminder's schedule
 * row, cancels its alarm, shows a message and asks the listener to reload. rows changes only in
 * the constructor, so new data needs a new adapter.
 */
package app.adapters;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.bumptech.glide.Glide;
import com.dorvobex.iptv.player.models.BaseFakeModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelModelforsc;
import com.dorvobex.iptv.player.services.MyIntentService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.dorvobex.iptv.player.MyApplication;

import app.common.AppUtils;
import app.data.AppRepository;
import app.task.BackgroundTask;
import app.ui.DialogHelper;

/**
 * The reminder list in sections, one per marker of the sections list: 99 on air now, 100 today,
 * 101 tomorrow, 102 upcoming, 103 past. A section without reminders is left out. A click or long
 * press on a reminder offers to delete it; after the deletion (database row and its alarm) the
 * listener reloads the list.
 */
public class ReminderSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_REMINDER = 1;
    private final Context context;
    private final RefreshListener listener;
    /** Rows in display order: a String is a section title, a LiveChannelModelforsc a reminder. */
    private final List<Object> rows = new ArrayList<>();

    public interface RefreshListener {
        void onRefresh();
    }

    public ReminderSectionAdapter(ConnectionInfoModel connectionInfo, ArrayList<BaseFakeModel> sections,
                                  List<LiveChannelModelforsc> pastList, List<LiveChannelModelforsc> upcomingList,
                                  List<LiveChannelModelforsc> todayList, List<LiveChannelModelforsc> tomorrowList,
                                  List<LiveChannelModelforsc> ongoingList, Context context, RefreshListener listener) {
        this.context = context;
        this.listener = listener;
        // Each marker adds its section where it appears, so the display order follows the sections
        // list. A repeated marker adds its section twice, and an unknown marker is skipped.
        for (BaseFakeModel section : sections) {
            switch (section.getType()) {
                case 99:
                    addSection(R.string.reminder_section_ongoing, ongoingList);
                    break;
                case 100:
                    addSection(R.string.reminder_section_today, todayList);
                    break;
                case 101:
                    addSection(R.string.reminder_section_tomorrow, tomorrowList);
                    break;
                case 102:
                    addSection(R.string.reminder_section_upcoming, upcomingList);
                    break;
                case 103:
                    addSection(R.string.reminder_section_past, pastList);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * title is a string resource id, resolved once here.
     */
    private void addSection(int title, List<LiveChannelModelforsc> reminders) {
        // A null or empty list adds no header, so every title shown has reminders under it.
        if (reminders != null && !reminders.isEmpty()) {
            rows.add(context.getString(title));
            rows.addAll(reminders);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A String row is a header and any other row is a reminder. This relies on rows holding
        // only these two types.
        return rows.get(position) instanceof String ? TYPE_HEADER : TYPE_REMINDER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_reminder_header, parent, false));
        }
        return new ReminderViewHolder(inflater.inflate(R.layout.item_reminder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class matches the row because onCreateViewHolder picks the holder from the
        // same String test.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).titleText.setText((String) rows.get(position));
            return;
        }
        ReminderViewHolder reminderHolder = (ReminderViewHolder) holder;
        LiveChannelModelforsc reminder = (LiveChannelModelforsc) rows.get(position);
        reminderHolder.programmeText.setText(reminder.getProgramme_title());
        reminderHolder.channelText.setText(reminder.getName());
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MM", Locale.getDefault());
        SimpleDateFormat timeFormat = AppUtils.getTimeFormat(context);
        // Both formatters use the stored zone, so the times shown follow the zone chosen in
        // settings and not the device's.
        TimeZone zone = TimeZone.getTimeZone(MyApplication.getInstance().getSettings().getTimeZone());
        dayFormat.setTimeZone(zone);
        timeFormat.setTimeZone(zone);
        // Start and end times are millisecond timestamps passed to Date. Example: with an "HH:mm"
        // time format, a start at 20:00 and an end at 21:30 read as the start's day and month, two
        // spaces, then "20:00 - 21:30". Only the start's day is shown, even if the end falls on
        // the next day.
        reminderHolder.timeText.setText(dayFormat.format(new Date(reminder.getStart_time())) + "  "
                + timeFormat.format(new Date(reminder.getStart_time())) + " - " + timeFormat.format(new Date(reminder.getEnd_time())));
        // The same drawable is used while loading and on error, so a channel with no usable logo
        // still shows an image.
        Glide.with(context).load(reminder.getStream_icon()).placeholder(R.drawable.ic_smart_tv_svg).error(R.drawable.ic_smart_tv_svg).into(reminderHolder.logoView);
        // The reminder object is captured when the row is bound, and binding the row again
        // replaces the listener.
        holder.itemView.setOnClickListener(v -> showPopup(v, reminder));
        holder.itemView.setOnLongClickListener(v -> {
            showPopup(v, reminder);
            return true;
        });
    }

    private void showPopup(View anchor, LiveChannelModelforsc reminder) {
        final List<String> options = new ArrayList<>();
        options.add(context.getString(R.string.str_delete));
        options.add(context.getString(R.string.popup_close));
        // which is the index in options: 0 is delete and 1 is close. Close does nothing beyond the
        // dismissal that show already performs.
        PopupListAdapter.show(context, anchor, options, (holder, which) -> {
            if (which == 0) {
                // context must be an Activity here, otherwise the cast throws ClassCastException.
                DialogHelper.showConfirmDeleteDialog((Activity) context, "", dialog -> deleteReminder(reminder));
            }
        });
    }

    /** Deletes the reminder's row and cancels the alarm that DashBoardActivity set for it. */
    private void deleteReminder(LiveChannelModelforsc reminder) {
        // The database delete is done in doInBackground. The alarm, message and reload are done in
        // onPostExecute, which follows it.
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // The schedule row is found by the reminder's uid, and the alarm below by its ids
                // value.
                AppRepository.initialize(context).clearRecordingSchedules(reminder.getUid());
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // With FLAG_NO_CREATE the call returns null instead of creating an intent when no
                // match exists. To match, the request code (ids narrowed to int) and the service
                // intent must equal the ones used when scheduling.
                PendingIntent alarm = PendingIntent.getService(context, (int) reminder.getIds(),
                        new Intent(context, MyIntentService.class), PendingIntent.FLAG_NO_CREATE);
                // The alarm's PendingIntent is found only with the flags it was made with (an added
                // FLAG_IMMUTABLE names another one); it is cancelled on the application's manager,
                // where AppUtils.scheduleReminder set it.
                AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                // Covers both the case where no alarm is pending and the case where no alarm
                // service is available.
                if (alarm != null && alarmManager != null) {
                    alarmManager.cancel(alarm);
                }
                Toast.makeText(context, "Reminder Removed Successfully", Toast.LENGTH_SHORT).show();
                // Called last, after the row is deleted and the alarm cancelled, so the reloaded
                // list no longer contains this reminder.
                listener.onRefresh();
            }
        }.execute();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txt_reminder_section);
        }
    }

    /**
     * Holds the logo, programme, channel and time views of a reminder row.
     */
    static class ReminderViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView programmeText;
        TextView channelText;
        TextView timeText;

        ReminderViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_reminder_logo);
            programmeText = itemView.findViewById(R.id.txt_reminder_programme);
            channelText = itemView.findViewById(R.id.txt_reminder_channel);
            timeText = itemView.findViewById(R.id.txt_reminder_time);
        }
    }
}

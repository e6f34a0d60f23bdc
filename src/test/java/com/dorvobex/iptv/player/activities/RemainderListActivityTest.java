/*
 * Drives the reminder flow end to end under Robolectric. A reminder chosen from the open
 * programme's menu schedules an RTC_WAKEUP alarm aimed at MyIntentService, and the dashboard's
 * reminder list shows it under a day heading. Deleting it removes both the stored row and the
 * alarm. reminderComes fires that alarm by hand, runs the service's handler directly and opens the
 * DialogMessageActivity it starts, so the watch and record-now tests begin from a shown reminder
 * message. Each test must call account.openNextProgramme() first, because the helper picks the
 * reminder option from whichever programme menu is open.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.StoredAccount;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModelforsc;
import com.dorvobex.iptv.player.services.MyIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.common.AppUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class RemainderListActivityTest {
    /**
     * Built fresh before each test; its repository is read to see the stored reminders and
     * recording schedules.
     */
    private StoredAccount account;
    /**
     * Shadow of the application's AlarmManager, so the alarms the app schedules can be listed and
     * inspected without a real clock.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        account = new StoredAccount().fetched();
        alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void reminderSetInTheGuideIsListedAndDeletingItCancelsItsAlarm() {
        EPGModel next = account.openNextProgramme();
        TestSupport.choose(R.string.add_to_remainder);
        // One reminder must give exactly one alarm; the wait covers the time the menu choice takes
        // to be handled.
        runUntil(() -> alarms.getScheduledAlarms().size() == 1);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The trigger time is the programme start in epoch milliseconds, with no lead time
        // subtracted.
        assertEquals(next.getStart_time(), alarm.triggerAtTime);
        // The pending intent targets MyIntentService, which is what reminderComes relies on when
        // the alarm fires.
        assertEquals(MyIntentService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // The dashboard's reminder tile opens the list: the programme under its day.
        DashBoardActivity dashboard = account.dashboard();
        dashboard.findViewById(R.id.iv_reminder_list).performClick();
        // The intent the dashboard started is passed to buildActivity, so the list gets the same
        // extras the tile sent.
        RemainderListActivity list = Robolectric.buildActivity(RemainderListActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_category);
        // Two rows are expected: the day heading at position 0 and the programme at position 1.
        runUntil(() -> rows.getChildCount() == 2);
        // The heading depends on whether the programme's date, by AppUtils.formatDate, equals
        // today's; for example, at 23:50 a next programme at 00:10 falls on another date, so the
        // tomorrow heading is expected.
        boolean today = AppUtils.formatDate(next.getStart_time()).equals(AppUtils.formatDate(System.currentTimeMillis()));
        assertEquals(list.getString(today ? R.string.reminder_section_today : R.string.reminder_section_tomorrow),
                ((TextView) rows.getChildAt(0).findViewById(R.id.txt_reminder_section)).getText().toString());
        TextView programme = rows.getChildAt(1).findViewById(R.id.txt_reminder_programme);
        assertEquals(next.getProgramme_title(), programme.getText().toString());
        assertEquals("Stub News HD", ((TextView) rows.getChildAt(1).findViewById(R.id.txt_reminder_channel)).getText().toString());

        // A click on the programme row opens its menu, and the delete choice then asks for
        // confirmation through the positive button.
        rows.getChildAt(1).performClick();
        TestSupport.choose(R.string.str_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both conditions are required: a delete that dropped the stored row but left the alarm
        // scheduled would pass a check on one alone.
        runUntil(() -> account.repository.getScLiveChannels().isEmpty() && alarms.getScheduledAlarms().isEmpty());
        // No rows at all means the day heading also goes once its last programme is removed.
        runUntil(() -> rows.getChildCount() == 0);
    }

    /** Sets a reminder for the programme open in the guide and lets its time come: the message it opens. */
    private DialogMessageActivity reminderComes() {
        // Turns on Robolectric's automatic alarm scheduling, so an alarm's operation can actually
        // be sent when its time comes instead of only being recorded.
        ShadowAlarmManager.setAutoSchedule(true);
        TestSupport.choose(R.string.add_to_remainder);
        runUntil(() -> alarms.getScheduledAlarms().size() == 1);
        // Nothing may start when the reminder is only set; the service must start only once the
        // alarm's time comes.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

        TestSupport.timeComes(alarms.getScheduledAlarms().get(0));
        Intent fired = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyIntentService.class.getName(), fired.getComponent().getClassName());
        // onHandleIntent is called directly on the built service, so its work runs on the test
        // thread before the started activity is read.
        Robolectric.buildIntentService(MyIntentService.class, fired).create().get().onHandleIntent(fired);

        // The service ends by starting an activity from the application context; that intent opens
        // the reminder message.
        Intent message = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DialogMessageActivity reminder = Robolectric.buildActivity(DialogMessageActivity.class, message).setup().get();
        // The message is returned with its dialog already showing, so callers can click the
        // dialog's buttons.
        assertTrue(reminder.dialog.isShowing());
        return reminder;
    }

    @Test
    public void atTheReminderTimeTheMessageOpensAndWatchPlaysTheChannel() {
        EPGModel next = account.openNextProgramme();
        DialogMessageActivity reminder = reminderComes();
        assertEquals("Stub News HD", ((TextView) reminder.dialog.findViewById(R.id.live_classic_channel_name)).getText().toString());
        assertEquals(next.getProgramme_title(), ((TextView) reminder.dialog.findViewById(R.id.live_classic_current_epg_name)).getText().toString());

        reminder.dialog.findViewById(R.id.cv_openshow).performClick();
        // The stored reminder's status turns to "watched" after the click; waiting for it ensures
        // the click was handled before the started activity is read.
        runUntil(() -> "watched".equals(status()));
        Intent watch = shadowOf(reminder).getNextStartedActivity();
        RemainderTVActivity player = Robolectric.buildActivity(RemainderTVActivity.class, watch).setup().get();
        // The player must play the account's stream URL for stream "101" with the "ts" extension.
        assertEquals(account.streamUrl("101", "ts"), player.lastPlayedUrl);
        assertTrue(RemainderTVActivity.getVlcPlayer(player).isPlaying());
    }

    @Test
    public void recordNowFromTheReminderSchedulesTheProgrammeUntilAMinuteBeforeItsEnd() {
        EPGModel next = account.openNextProgramme();
        DialogMessageActivity reminder = reminderComes();
        reminder.dialog.findViewById(R.id.cv_recordnow).performClick();
        runUntil(() -> !account.repository.getRecordingSchedules(account.connection.getUid()).isEmpty());
        // The schedule ends 60000 ms, one minute, before the programme: an end time of 21:00:00
        // gives 20:59:00.
        assertEquals(next.getEnd_time() - 60000, account.repository.getRecordingSchedules(account.connection.getUid()).get(0).getEndTime());
    }

    /**
     * Status of the first stored reminder, or null when there is none; only index 0 is read, so
     * the tests rely on a single reminder.
     */
    private String status() {
        List<LiveChannelModelforsc> reminders = account.repository.getScLiveChannels();
        return reminders.isEmpty() ? null : reminders.get(0).getChannelstatus();
    }
}

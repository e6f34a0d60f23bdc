/*
 * Schedules a recording from the programme guide and follows it until a file is written: the
 * guide's menu stores a schedule and sets an alarm, the alarm starts RecordingService, and the
 * service saves the channel's stream to external storage. StoredAccount supplies an account that
 * has already fetched its channels and guide and keeps the guide screen it opened last, whose
 * AlarmManager the tests inspect.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.StoredAccount;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.RecordingScheduleModel;
import com.dorvobex.iptv.player.services.RecordingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;

import app.common.AppConstants2;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class GuideRecordingTest {

    private StoredAccount account;

    @Before
    public void setUp() {
        account = new StoredAccount().fetched();
    }

    /** Schedules the News channel's next programme from its menu in the guide and waits for its alarm. */
    private EPGModel scheduleNextProgramme() {
        account.config(config -> config.setRecording("true"));
        // Auto-scheduling lets alarms set through the shadow AlarmManager fire when the looper's
        // clock reaches their trigger time, which TestSupport.timeComes relies on.
        ShadowAlarmManager.setAutoSchedule(true);
        // The guide offers recording with the recording plugin installed and storage allowed.
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = AppConstants2.RECORDING_PLUGIN_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(plugin);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // openNextProgramme opens the programme's menu, choose picks the entry by its string, and
        // runUntil advances until exactly one alarm is set.
        EPGModel next = account.openNextProgramme();
        TestSupport.choose(R.string.recording_add_schedule_recording);
        runUntil(() -> alarms().getScheduledAlarms().size() == 1);
        return next;
    }

    /** The alarms the guide screen opened last has set. */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) account.guide.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void recordingScheduledInTheGuideSavesTheStreamInTheRecordingFolderWhenItsTimeComes() throws Exception {
        EPGModel next = scheduleNextProgramme();
        ShadowAlarmManager alarms = alarms();
        // The alarm fires at the programme's exact start time, and the stored schedule records
        // channel 101's stream URL in ts form.
        assertEquals(next.getStart_time(), alarms.getScheduledAlarms().get(0).triggerAtTime);
        RecordingScheduleModel schedule = account.repository.getRecordingSchedules(account.connection.getUid()).get(0);
        assertEquals(account.streamUrl("101", "ts"), schedule.getUrl());

        // Firing the alarm only records a started service, so the test builds RecordingService
        // from that intent and delivers the start command itself.
        TestSupport.timeComes(alarms.getScheduledAlarms().get(0));
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RecordingService.class.getName(), start.getComponent().getClassName());
        ServiceController<RecordingService> service = Robolectric.buildService(RecordingService.class, start).create().startCommand(0, 1);

        // The stand-in's stream (one short MPEG-TS piece) ends before the programme does.
        File recorded = new File(Environment.getExternalStorageDirectory(), schedule.getShowName());
        // The service stops itself once the stream ends; the file named after the show must then
        // hold the whole stream, checked by its length and its first byte.
        runUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals(3008, recorded.length());
        assertEquals(0x47, Files.readAllBytes(recorded.toPath())[0]);
    }

    @Test
    public void scheduledProgrammeOffersRemoveScheduleWhichDeletesIt() {
        scheduleNextProgramme();
        // Opening the same programme again now offers removal instead, and choosing it deletes the
        // stored schedule.
        account.openNextProgramme();
        TestSupport.choose(R.string.recording_remove_schedule_recording);
        runUntil(() -> account.repository.getRecordingSchedules(account.connection.getUid()).isEmpty());
    }
}

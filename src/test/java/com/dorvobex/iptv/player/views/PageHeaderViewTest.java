/*
 * Drives the screen header's menu in a bare Robolectric activity and checks that a typed problem
 * report reaches the reporting API. A remote config that points the report API at the stub server
 * is installed in the app settings first. The settings layout then supplies a real header, and the
 * report row of the menu popup opens a dialog whose text is submitted. The test ends by reading
 * back the form the stub server recorded under the subject "Problem Report" and checking its
 * recipient and message.
 */
package com.dorvobex.iptv.player.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * The screen header's menu: the problem report, sent to the config's reporting API. (Its movie
 * request is tested from the movie detail screen, MovieSeriesDetailActivityTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class PageHeaderViewTest {

    @Test
    public void problemReportFromTheMenuIsSent() {
        // The config is stored before the header is inflated and clicked, so the report is sent to
        // the stub server's /api/report path with these from and to addresses.
        StubServer server = TestSupport.server();
        RemoteConfigModel config = new RemoteConfigModel();
        config.setApp_mode("Xstream");
        config.setReport_api(server.baseUrl() + "/api/report");
        config.setReport_issue_from_email("app@stub.invalid");
        config.setReport_issue_to_email("support@stub.invalid");
        MyApplication.getInstance().getSettings().setRemoteConfig(config);
        // A plain AppCompatActivity is enough here: the settings layout is set on it only to get a
        // real PageHeaderView with its menu icon.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.activity_settings_fragment);
        PageHeaderView header = activity.findViewById(R.id.header_view);

        header.menuIcon.performClick();
        // The popup is reached through the header only after the icon click has opened it, and the
        // report row must be visible under this config before it is clicked.
        View report = PageHeaderView.getPopupWindow(header).getContentView().findViewById(R.id.linear_report_app);
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first EditText found in the dialog's decor view takes the problem text, and the
        // positive button then submits it.
        TestSupport.find(dialog.getWindow().getDecorView(), EditText.class).setText("Channel list is empty");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // TestSupport.report picks the recorded report whose subject matches. The message only has
        // to start with the typed text, so anything appended after it still passes.
        JsonObject form = TestSupport.report(subject -> subject.equals("Problem Report"));
        assertEquals("support@stub.invalid", form.get("to").getAsString());
        assertTrue(form.get("message").getAsString().startsWith("Channel list is empty"));
    }
}

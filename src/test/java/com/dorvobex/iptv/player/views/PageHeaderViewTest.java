package com.dorvobex.iptv.player.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * The screen header's menu: the problem report and the movie request, both sent to the config's
 * reporting API.
 */
@RunWith(RobolectricTestRunner.class)
public class PageHeaderViewTest {
    private StubServer server;
    private AppCompatActivity activity;
    private PageHeaderView header;

    @Before
    public void setUp() {
        server = TestSupport.server();
        RemoteConfigModel config = new RemoteConfigModel();
        config.setApp_mode("Xstream");
        config.setReport_api(server.baseUrl() + "/api/report");
        config.setReport_issue_from_email("app@stub.invalid");
        config.setReport_issue_to_email("support@stub.invalid");
        config.setMovie_show_request("true");
        config.setMovie_show_request_to_email("content@stub.invalid");
        MyApplication.getInstance().getSettings().setRemoteConfigJson(new Gson().toJson(config));
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.activity_settings_fragment);
        header = activity.findViewById(R.id.header_view);
    }

    private JsonObject waitForReport(String subject) {
        JsonObject[] found = new JsonObject[1];
        TestSupport.waitUntil(() -> {
            for (JsonObject report : server.reports()) {
                JsonObject form = report.getAsJsonObject("form");
                if (form.has("subject") && form.get("subject").getAsString().equals(subject)) {
                    found[0] = form;
                }
            }
            return found[0] != null;
        }, 5000);
        return found[0];
    }

    @Test
    public void problemReportFromTheMenuIsSent() {
        header.menuIcon.performClick();
        View report = PageHeaderView.getPopupWindow(header).getContentView().findViewById(R.id.linear_report_app);
        assertEquals(View.VISIBLE, report.getVisibility());

        report.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText("Channel list is empty");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        JsonObject form = waitForReport("Problem Report");
        assertEquals("support@stub.invalid", form.get("to").getAsString());
        assertTrue(form.get("message").getAsString().startsWith("Channel list is empty"));
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void movieRequestNeedsANameAndIsSent() {
        // the movie list's menu (LiveCategoryFragment passes its filter, here "movie")
        header.showMenuPopupWithArchive("movie", header.menuIcon, null, null, null, activity);
        View request = PageHeaderView.getPopupWindow(header).getContentView().findViewById(R.id.linear_movies_series_request);
        assertEquals(View.VISIBLE, request.getVisibility());
        request.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("Name must not be empty!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_name)).setText("Ocean Deep");
        ((EditText) dialog.findViewById(R.id.et_language)).setText("English");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());

        JsonObject form = waitForReport("Movies Request  | Ocean Deep");
        assertEquals("content@stub.invalid", form.get("to").getAsString());
        assertTrue(form.get("message").getAsString().contains("Language : English"));
    }
}

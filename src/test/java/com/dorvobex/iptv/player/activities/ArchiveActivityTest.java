package com.dorvobex.iptv.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.data.AppRepository;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class ArchiveActivityTest {
    private StubServer server;
    private ConnectionInfoModel connection;

    @Before
    public void setUp() {
        server = TestSupport.server();
        connection = LiveTestData.store(server);
    }

    @Test
    public void startupArchiveListsTheLiveCategoriesAndAClickHidesOne() {
        LiveTestData.setConfig("startup_archive_category", "true");
        MyApplication.getInstance().getSettings().setArchiveStartupLive(true);
        CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class, LiveTestData.categoryIntent(connection, "live")).setup().get();
        Intent intent = shadowOf(categories).getNextStartedActivity();
        assertEquals(ArchiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("live", intent.getStringExtra("req_tag"));
        assertFalse(MyApplication.getInstance().getSettings().isArchiveStartupLive());

        ArchiveActivity archive = Robolectric.buildActivity(ArchiveActivity.class, intent).setup().get();
        RecyclerView list = archive.findViewById(R.id.recycler_category);
        LiveTestData.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3, 5000);
        assertEquals("Sports", ((TextView) list.getChildAt(1).findViewById(R.id.txt_category_name)).getText().toString());
        list.getChildAt(1).performClick();
        // The row dims once the flag is stored.
        LiveTestData.waitFor(() -> ((TextView) list.getChildAt(1).findViewById(R.id.txt_category_name)).getAlpha() < 1f, 5000);
        assertTrue(AppRepository.initialize(archive).getLiveChannelsByFlag(connection.getUid(), false, "live").get(1).isArchive());
        assertFalse(AppRepository.initialize(archive).getLiveChannelsByFlag(connection.getUid(), false, "live").get(0).isArchive());
    }
}

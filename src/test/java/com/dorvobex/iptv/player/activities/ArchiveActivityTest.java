/*
 * Checks the archive of live categories on a fetched account at a large landscape size. With both
 * startup archive options on, opening the live category list starts ArchiveActivity for live and
 * turns the local setting off. In ArchiveActivity, clicking a row dims it and stores the archive
 * flag on that category's stored row only.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.StoredAccount;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.data.AppRepository;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class ArchiveActivityTest {
    private StoredAccount account;
    private ConnectionInfoModel connection;

    @Before
    public void setUp() {
        account = new StoredAccount().fetched();
        connection = account.connection;
    }

    @Test
    public void startupArchiveListsTheLiveCategoriesAndAClickHidesOne() {
        // Both the remote config option and the local setting are turned on before the category
        // list opens.
        account.config(config -> config.setStartup_archive_category("true"));
        MyApplication.getInstance().getSettings().setArchiveStartupLive(true);
        CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class, account.intent(CategoryListActivity.class, "live")).setup().get();
        Intent intent = shadowOf(categories).getNextStartedActivity();
        assertEquals(ArchiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("live", intent.getStringExtra("req_tag"));
        // The startup setting is turned off once it has been used.
        assertFalse(MyApplication.getInstance().getSettings().isArchiveStartupLive());

        ArchiveActivity archive = Robolectric.buildActivity(ArchiveActivity.class, intent).setup().get();
        RecyclerView list = archive.findViewById(R.id.recycler_category);
        // Three rows: one per live category of the fixture, with no All or Favourites row here.
        runUntil(() -> list.getAdapter() != null && list.getChildCount() == 3);
        assertEquals("Sports", ((TextView) list.getChildAt(1).findViewById(R.id.txt_category_name)).getText().toString());
        // Index 1 is Sports, which is the row checked for the flag below.
        list.getChildAt(1).performClick();
        // The row dims once the flag is stored.
        runUntil(() -> ((TextView) list.getChildAt(1).findViewById(R.id.txt_category_name)).getAlpha() < 1f);
        assertTrue(AppRepository.initialize(archive).getLiveChannelsByFlag(connection.getUid(), false, "live").get(1).isArchive());
        // The neighbouring category keeps its flag unset, so the click changed one row only.
        assertFalse(AppRepository.initialize(archive).getLiveChannelsByFlag(connection.getUid(), false, "live").get(0).isArchive());
    }
}

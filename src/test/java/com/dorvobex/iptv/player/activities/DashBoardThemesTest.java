/*
 * Runs each dashboard check once per theme value: Robolectric's parameterized runner builds the
 * class from a theme string and the fragment class expected for it. Each test stores an account
 * whose config carries that theme, opens the dashboard through StoredAccount, and inspects the
 * fragment the activity keeps in currentFragment. The expiry label is filled after the dashboard
 * opens, so both tests poll it with TestSupport.waitUntil before reading it.
 */
package com.dorvobex.iptv.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.StoredAccount;
import com.dorvobex.iptv.player.TestSupport;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.Collection;

import app.dashboard.DashboardEightFragment;
import app.dashboard.DashboardElevenFragment;
import app.dashboard.DashboardFiveFragment;
import app.dashboard.DashboardFourFragment;
import app.dashboard.DashboardFourFragment2;
import app.dashboard.DashboardFragment;
import app.dashboard.DashboardFragment2;
import app.dashboard.DashboardFragment3;
import app.dashboard.DashboardMastermindFragment;
import app.dashboard.DashboardNineFragment;
import app.dashboard.DashboardPurpleFragment;
import app.dashboard.DashboardPurpleFragment2;
import app.dashboard.DashboardSixFragment;
import app.dashboard.DashboardTeqiqFragment;
import app.iptv.player.core.fragments.FourteenDashboardFragment;

/**
 * After a fetch the dashboard opens with the layout of the config's theme_defult_layout, showing
 * the account's expiry date and the clock.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class DashBoardThemesTest {
    /**
     * The name pattern {0} labels each run with its theme string, so a failing case reads as, for
     * example, L7. The last row checks that a theme value outside L1 to L15 falls back to the same
     * fragment as L1.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> themes() {
        return Arrays.asList(new Object[][]{
                {"L1", DashboardFragment3.class}, {"L2", DashboardMastermindFragment.class},
                {"L3", DashboardTeqiqFragment.class}, {"L4", DashboardFourFragment.class},
                {"L5", DashboardFiveFragment.class}, {"L6", DashboardSixFragment.class},
                {"L7", DashboardFourFragment2.class}, {"L8", DashboardEightFragment.class},
                {"L9", DashboardNineFragment.class},
                {"L10", DashboardPurpleFragment2.class}, {"L11", DashboardElevenFragment.class},
                {"L12", DashboardFragment2.class}, {"L13", DashboardFragment.class},
                {"L14", DashboardPurpleFragment.class}, {"L15", FourteenDashboardFragment.class},
                {"unknown", DashboardFragment3.class}});
    }

    /**
     * Set by the constructor from one row of themes(); the runner creates a new instance for every
     * row and test, so these never change within a run.
     */
    private final String theme;
    private final Class<?> fragment;

    public DashBoardThemesTest(String theme, Class<?> fragment) {
        this.theme = theme;
        this.fragment = fragment;
    }

    @Test
    public void opensTheConfiguredLayout() {
        StoredAccount account = new StoredAccount();
        account.config(config -> config.setTheme_default_layout(theme));
        // Pins the zone the dashboard formats times in, so the expected date text does not depend
        // on the machine running the test.
        MyApplication.getInstance().getSettings().saveTimeZone("UTC");

        DashBoardActivity activity = account.dashboard();

        assertEquals(fragment, activity.currentFragment.getClass());
        View view = activity.currentFragment.getView();
        TextView expiry = view.findViewById(R.id.tv_expire_date);
        // The expiry text is empty when the fragment first appears, so the test polls until it has
        // content instead of reading it at once.
        TestSupport.waitUntil(() -> expiry.getText().length() > 0);
        assertEquals("14 Dec 2027", expiry.getText().toString());
        TextView clock = view.findViewById(R.id.dashboard_clock);
        // Only the leading HH:MM is checked because the clock shows the current time; the trailing
        // .* accepts anything after it. The clock's text doubles as the failure message.
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("\\d\\d:\\d\\d.*"));
    }

    /** The Xtream login stores a provider's "exp_date": null as the text "null". */
    @Test
    public void showsAnExpiryOfNullAsNotAvailable() {
        StoredAccount account = new StoredAccount();
        account.config(config -> config.setTheme_default_layout(theme));
        XstreamUserInfoModel info = new XstreamUserInfoModel();
        info.setConnection_id(account.connection.getUid());
        info.setUser_name("demo");
        info.setAccount_status("Active");
        // The literal string "null" is stored, not a Java null, and replaceXstreamUserInfo puts
        // this record in place of the stored user info that the dashboard reads.
        info.setExpiry_date("null");
        account.repository.replaceXstreamUserInfo(info);

        TextView expiry = account.dashboard().currentFragment.getView().findViewById(R.id.tv_expire_date);
        TestSupport.waitUntil(() -> expiry.getText().length() > 0);
        assertEquals("N/A", expiry.getText().toString());
    }
}

/*
 * Feeds a ViewPager one ProfileItemFragment per entry of the themes list, each given the activity
 * and the pager's height and width. Pages are built on demand through getItem and, as in a state
 * pager, rebuilt from the list when they come back on screen; a null list yields no pages.
 */
package app.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dorvobex.iptv.player.models.ThemeModel;

import java.util.ArrayList;

import app.dashboard.ProfileItemFragment;

/**
 * Pages of the profile icon carousel on the add and edit profile screens: one ProfileItemFragment
 * per theme, sized to the pager.
 */
public class ThemePagerAdapter extends FragmentStatePagerAdapter {
    private final FragmentActivity activity;
    private final ArrayList<ThemeModel> themes;
    private final int height;
    private final int width;

    public ThemePagerAdapter(@NonNull FragmentManager fragmentManager, FragmentActivity activity, ArrayList<ThemeModel> themes, int height, int width) {
        // With this behaviour only the current page reaches the resumed state, while the others
        // stay at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        this.themes = themes;
        this.height = height;
        this.width = width;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ProfileItemFragment.newInstance(themes.get(position), activity, height, width);
    }

    @Override
    public int getCount() {
        return themes != null ? themes.size() : 0;
    }
}

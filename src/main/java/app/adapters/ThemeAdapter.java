/*
 * Feeds a ViewPager one ThemeItemFragment per entry of the themes list, passing each page the
 * context and the pager's height and width. As a FragmentStatePagerAdapter it destroys pages that
 * leave the screen and calls getItem again when they return, so the theme is read from the list at
 * that moment.
 */
package app.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dorvobex.iptv.player.models.ThemeModel;

import java.util.ArrayList;

import app.dashboard.ThemeItemFragment;

/**
 * Pages of the theme carousel on the theme settings screen: one ThemeItemFragment preview per
 * theme, sized to the pager. The pages live in the given fragment manager.
 */
public class ThemeAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private final ArrayList<ThemeModel> themes;
    private final int height;
    private final int width;

    public ThemeAdapter(Context context, @NonNull FragmentManager fragmentManager, ArrayList<ThemeModel> themes, int height, int width) {
        // Only the page on screen is resumed; neighbouring pages are held at the started state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.themes = themes;
        this.height = height;
        this.width = width;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ThemeItemFragment.newInstance(themes.get(position), context, height, width);
    }

    @Override
    public int getCount() {
        return themes != null ? themes.size() : 0;
    }
}

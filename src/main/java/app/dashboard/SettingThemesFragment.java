/*
 * Lets the user choose an app theme from a swipeable pager and apply it by restarting the app. The
 * theme list comes from a comma-separated remote-config string, turned into upper-case codes that
 * start with "L", each using the same placeholder thumbnail. The pager is set up in a posted
 * runnable after the view is laid out, so its measured size can be passed to ThemeAdapter. The
 * Apply button saves the name of the theme on the current page, flags the theme as changed and
 * relaunches SplashActivity.
 */
package app.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.ThemeModel;
import com.dorvobex.iptv.player.views.PurpleViewPager;
import com.dorvobex.iptv.player.views.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;

import app.adapters.ThemeAdapter;

public class SettingThemesFragment extends Fragment implements PurpleViewPager.PagerListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String firstParam;
    private String secondParam;
    private PurpleViewPager themesPager;
    public DotsIndicator dotsIndicator;
    private TextView applyThemeButton;
    private static final String TAG = "SettingThemesFragment";
    /**
     * This list is empty until setupPager runs; Apply does nothing while it is empty.
     */
    private ArrayList<ThemeModel> themes = new ArrayList<>();

    public SettingThemesFragment() {
        // Required empty public constructor
    }

    private void bindViews(View view){
        themesPager = view.findViewById(R.id.purpleViewPager);
        applyThemeButton = view.findViewById(R.id.txt_applytheme);
        dotsIndicator = (DotsIndicator) view.findViewById(R.id.dots_indicator);
        applyThemeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (themes.isEmpty()) {
                    return;
                }
                MyApplication.getInstance().getSettings().setThemeChanged(true);
                // The theme on the current pager page is saved; themes and the pager pages come
                // from the same list, so the index matches.
                MyApplication.getInstance().getSettings().saveThemeName(themes.get(getPager(SettingThemesFragment.this).getCurrentItem()).getTheme_name());
                Toast.makeText(requireActivity(), "Theme Applied successfully", Toast.LENGTH_SHORT).show();
                // Starting SplashActivity and finishing this activity reloads the app with the
                // newly saved theme.
                requireActivity().startActivity(new Intent(requireContext(), SplashActivity.class));
                requireActivity().finish();
            }
        });
    }
    /**
     * A null or empty config value gives an empty list, which leaves Apply doing nothing.
     */
    private ArrayList<ThemeModel> buildThemeList() {
        ArrayList<ThemeModel> options = new ArrayList<>();
        RemoteConfigModel sett = MyApplication.getRemoteConfig();
        if (sett.getTheme_change_layout() != null) {
            if (!sett.getTheme_change_layout().equalsIgnoreCase("")) {
                // Entries are not trimmed, so a space after a comma stays part of the code.
                for (String layoutStr : sett.getTheme_change_layout().split(",")) {
                    Log.e(TAG, "getthemes: " + layoutStr);
                    ThemeModel model = new ThemeModel();
                    // Entries that already contain an L in either case are only upper-cased;
                    // others get an "L" prefix, so "1,l2,L3" becomes L1, L2 and L3.
                    if (layoutStr.contains("L") || layoutStr.contains("l")) {
                        model.setTheme_name(layoutStr.toUpperCase());
                    } else {
                        String themeCode = "L" + layoutStr;
                        model.setTheme_name(themeCode.toUpperCase());
                    }
                    model.setTheme_thumb(R.drawable.live_tv_dummy);

                    options.add(model);
                }
            }
        }
        return options;
    }

    public static SettingThemesFragment newInstance(String param1, String param2) {
        SettingThemesFragment fragment = new SettingThemesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting_themes, container, false);
        bindViews(view);
        // Posting defers setup until the pager has been laid out, so getHeight and getWidth in
        // setupPager return measured sizes instead of 0.
        themesPager.post(new Runnable() {
            @Override
            public void run() {
                SettingThemesFragment.refreshPager(SettingThemesFragment.this);
            }
        });
        return view;
    }

    /**
     * Static entry point used by the posted runnable; it rebuilds the theme list and the pager
     * adapter.
     */
    public static void refreshPager(SettingThemesFragment instance){
        instance.setupPager();
    }
    private void setupPager() {
        themes = buildThemeList();
        // The pager's measured height and width are passed to the adapter along with the child
        // fragment manager.
        ThemeAdapter dailyDealAdapter = new ThemeAdapter(getContext(), getChildFragmentManager(), themes, themesPager.getHeight(),themesPager.getWidth());
        themesPager.setAdapter(dailyDealAdapter);
        Log.e(TAG, "onCreate: " + "dailyDealModels" + themes.size());
        themesPager.setAnimationEnabled(true);
        themesPager.setFadeEnabled(true);
        themesPager.setFadeFactor(0.6f);
        themesPager.setlistner(this);
        // Every setup starts on the first theme, which is the one Apply saves unless the user
        // swipes.
        themesPager.setCurrentItem(0);

        // Each setupPager call adds another listener; all of them only log the selected page.
        themesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e(TAG, "onPageSelected: called:" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The dots indicator is attached after the adapter is set so it can read the page count.
        dotsIndicator.setViewPager(themesPager);

    }
    /**
     * Static accessors expose the pager and the theme list of a given instance; the Apply handler
     * uses getPager to read the current page.
     */
    public static PurpleViewPager getPager(SettingThemesFragment instance){
        return instance.themesPager;
    }
    public static ArrayList getThemes(SettingThemesFragment instance){
        return instance.themes;
    }
    @Override
    public void onPagerReady() {

    }

    @Override
    public void onPagerDetached() {

    }
}

/*
 * Builds the slide list once in onCreate from the intent extras, the saved settings and the remote
 * config, then hands the slides to a ViewPager. Every way forward (the Next button, the slide
 * callbacks, the permission answer) goes through moveNext, which respects each slide's
 * canMoveFurther and ends the intro after the last slide. The Back button and the back key both go
 * through moveBack. The plugin slide opens store, download and uninstall screens, and their
 * results come back to onActivityResult, which refreshes that slide's list. The intro-done flag in
 * finishIntro is the only setting this class writes.
 */
package com.dorvobex.iptv.player.activities.intro;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.models.RemoteConfigModel;

import java.util.ArrayList;

import agency.tango.materialintroscreen.SlideFragment;
import app.adapter.SettingsPagerAdapter;
import app.intro.slides.BootDialogSlide;
import app.intro.slides.DeviceSelectSlide;
import app.intro.slides.FinishSlide;
import app.intro.slides.LanguageSlide;
import app.intro.slides.PermissionSlide;
import app.intro.slides.PluginsSlide;
import app.ui.DialogHelper;
import app.ui.UpdateDownloader;
import app.ui.UpdateCallbacks;

/**
 * First-run wizard that SplashActivity starts for a result (request 121). It pages through the
 * slides this start needs: language, device type, storage permission, start on boot, plugins and
 * the closing slide. Passing the last slide marks the intro as done and returns RESULT_OK; leaving
 * from the first slide returns RESULT_CANCELED. SplashActivity goes on to the login either way.
 */
public class IntroActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "IntroActivity";
    /**
     * Request code of the system uninstall screen opened for a plugin. SettingsFragmentActivity
     * uses the same code for its plugin screen.
     */
    public static final int UNINSTALL_REQUEST_CODE = 1103;
    /**
     * Used only to tell the storage answer apart in onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 1104;

    /**
     * Always the same object as this, for use inside the listeners and callbacks.
     */
    private IntroActivity activity;
    /**
     * Recoloured for each slide by applySlideColors.
     */
    private View rootLayout;
    private ViewPager viewPager;
    private TextView backButton;
    private TextView nextButton;
    /**
     * Filled once by addSlides before setupPager. Page i of the pager is slides.get(i), so pager
     * positions index this list.
     */
    private final ArrayList<SlideFragment> slides = new ArrayList<>();
    /**
     * Stays null unless addSlides added the plugin slide; onActivityResult checks for that.
     */
    private PluginsSlide pluginsSlide;

    /**
     * True when the config asks the user to pick TV or mobile layout at startup.
     */
    private boolean startupDeviceSelect;
    /**
     * Who opened the intro; SplashActivity passes "splash".
     */
    private String requestFrom;
    /**
     * True when a saved connection has been loaded before, so this is not a first run.
     */
    private boolean connectionOnline;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        activity = this;
        // The extras must be read first, because addSlides depends on them. addSlides fills the
        // list that setupPager turns into pages, so those two cannot swap either.
        readIntentExtras();
        findViews();
        addSlides();
        setupPager();
    }

    private void readIntentExtras() {
        startupDeviceSelect = getIntent().getBooleanExtra("startup_device_select", false);
        requestFrom = getIntent().getStringExtra("reqfrom");
        connectionOnline = getIntent().getBooleanExtra("isConnectionOnline", false);
        Log.e(TAG, "readIntentExtras: reqfrom:" + requestFrom + " startup_device_select:" + startupDeviceSelect
                + " isConnectionOnline:" + connectionOnline);
    }

    private void findViews() {
        rootLayout = findViewById(R.id.intro_root);
        viewPager = findViewById(R.id.intro_pager);
        backButton = findViewById(R.id.tv_intro_back);
        nextButton = findViewById(R.id.tv_intro_next);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * The questions of a first run (language when the config asks for it, storage permission
     * while it is not granted, start on boot when the config turns it on, plugins when the config
     * offers them at startup) are skipped once the intro is done or a connection has been loaded.
     * The device choice follows the config's startup_device_select alone, because SplashActivity
     * also opens the intro for it after the first run. The closing slide always comes last.
     */
    private void addSlides() {
        RemoteConfigModel config = MyApplication.getRemoteConfig();
        // firstRun is true only when the intro is not done and no connection has been loaded. A
        // returning user with startup_device_select false therefore sees only the closing slide.
        boolean firstRun = !MyApplication.getInstance().getSettings().isIntroDone() && !connectionOnline;

        if (firstRun && config != null && config.isShow_language_selection()) {
            slides.add(new LanguageSlide(from -> onLanguageStep(from)));
        }
        if (startupDeviceSelect) {
            slides.add(new DeviceSelectSlide(() -> moveNext()));
        }
        if (firstRun && needsStoragePermission()) {
            slides.add(new PermissionSlide(new PermissionSlide.Listener() {
                @Override
                public void onPermissionGranted() {
                    // The slide's grant button only sends the request. The system's answer arrives
                    // in onRequestPermissionsResult, which is what moves the intro on.
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
                }

                @Override
                public void onPermissionSkipped() {
                    moveNext();
                }
            }));
        }
        if (firstRun && MyApplication.getInstance().getSettings().isAutoBoot()) {
            slides.add(new BootDialogSlide(new BootDialogSlide.Listener() {
                @Override
                public void onBootAccepted() {
                    moveNext();
                }

                @Override
                public void onBootDeclined() {
                    moveNext();
                }
            }));
        }
        if (firstRun && config != null && config.isApp_external_plugin() && config.isStartup_plugin_install()) {
            pluginsSlide = new PluginsSlide(() -> moveNext(),
                    (mode, pkgName, url) -> installPlugin(mode, pkgName, url),
                    pkgName -> uninstallPackage(pkgName));
            slides.add(pluginsSlide);
        }
        slides.add(new FinishSlide(() -> finishIntro()));
    }

    private void setupPager() {
        SettingsPagerAdapter adapter = new SettingsPagerAdapter(getSupportFragmentManager());
        for (SlideFragment slide : slides) {
            adapter.addFragment(slide, "");
        }
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                applySlideColors(position);
            }
        });
        // Setting the adapter does not call onPageSelected for the first page, so the colours of
        // slide 0 are applied by hand.
        applySlideColors(0);
    }

    /**
     * The root takes the slide's background colour and both buttons its buttons colour. The last
     * slide's Next finishes the intro.
     */
    private void applySlideColors(int position) {
        // position always has a slide, because the list always holds at least FinishSlide.
        SlideFragment slide = slides.get(position);
        rootLayout.setBackgroundColor(ContextCompat.getColor(activity, slide.backgroundColor()));
        ColorStateList buttonsColor = ColorStateList.valueOf(ContextCompat.getColor(activity, slide.buttonsColor()));
        ViewCompat.setBackgroundTintList(backButton, buttonsColor);
        ViewCompat.setBackgroundTintList(nextButton, buttonsColor);
        // Only the label changes on the last slide; moveNext decides what Next does there.
        nextButton.setText(position == slides.size() - 1 ? "Done" : "Next");
    }

    private boolean needsStoragePermission() {
        // Before Android 6.0, permissions are granted at install time, so no permission slide is
        // needed.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * "rv" comes with every tap on a language, which moves on to the next slide. "direct" only
     * says that the list was shown.
     */
    private void onLanguageStep(String from) {
        Log.e(TAG, "onLanguageStep: " + from);
        if ("rv".equals(from)) {
            moveNext();
        }
    }

    /**
     * A slide whose canMoveFurther is false keeps the user on it. Past the last slide the intro
     * ends.
     */
    private void moveNext() {
        int current = viewPager.getCurrentItem();
        // Next taps and slide callbacks both pass through this check, so a slide can hold the user
        // even when its own callback asks to move on.
        if (!slides.get(current).canMoveFurther()) {
            return;
        }
        // With three slides, Next on index 1 moves to index 2, and Next on index 2 calls
        // finishIntro.
        if (current < slides.size() - 1) {
            viewPager.setCurrentItem(current + 1, true);
        } else {
            finishIntro();
        }
    }

    private void moveBack() {
        int current = viewPager.getCurrentItem();
        if (current > 0) {
            viewPager.setCurrentItem(current - 1, true);
        } else {
            // On the first slide, Back leaves without setting the intro-done flag, so firstRun is
            // still true the next time the intro opens.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    private void finishIntro() {
        MyApplication.getInstance().getSettings().setIntroShown(true);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Mode 2: the plugin has an APK and a Play Store address, so the user picks one; 1: APK only;
     * 3: Play Store only. The store or install screen reports back to onActivityResult.
     */
    private void installPlugin(int mode, String pkgName, String url) {
        switch (mode) {
            case 1:
                downloadPlugin(url);
                break;
            case 3:
                openStorePage(pkgName);
                break;
            case 2:
                DialogHelper.showUpdateOptionsDialog(activity, new UpdateCallbacks.SelectionListener() {
                    @Override
                    public void onSelect(Dialog dialog, int choice) {
                        // Choice 1 opens the store and choice 2 the download; any other choice, or
                        // the negative button, does nothing.
                        if (choice == 1) {
                            openStorePage(pkgName);
                        } else if (choice == 2) {
                            downloadPlugin(url);
                        }
                    }

                    @Override
                    public void onNegative(Dialog dialog) {

                    }
                });
                break;
            // Any mode other than 1, 2 or 3 does nothing.
            default:
                break;
        }
    }

    private void openStorePage(String pkgName) {
        try {
            // A market: address opens the store app; when no app handles it, the web page is
            // opened instead. Both use SplashActivity.marketRequestCode, so onActivityResult
            // refreshes the plugin list either way.
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName)), SplashActivity.marketRequestCode);
        } catch (ActivityNotFoundException e) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName)), SplashActivity.marketRequestCode);
        }
    }

    private void downloadPlugin(String url) {
        // No reference to the downloader is kept, and cancelling it does nothing here.
        new UpdateDownloader(activity, url, false, null, 0, new UpdateCallbacks.CancelListener() {
            @Override
            public void onCancel() {
            }
        }, true);
    }

    /**
     * A tap on a plugin that is already installed offers to uninstall it. EXTRA_RETURN_RESULT
     * makes the system report the outcome to onActivityResult.
     */
    private void uninstallPackage(String pkgName) {
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + pkgName));
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        startActivityForResult(intent, UNINSTALL_REQUEST_CODE);
    }

    /**
     * After a store visit, an install or an uninstall the plugin list is redrawn, so each row's
     * installed mark shows the new state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: requestCode:" + requestCode + " resultCode:" + resultCode);
        if (requestCode == UNINSTALL_REQUEST_CODE || requestCode == SplashActivity.marketRequestCode
                || requestCode == SplashActivity.installRequestCode) {
            // Null when the plugin slide was not added or its list has not been built yet.
            if (pluginsSlide != null && pluginsSlide.adapter != null) {
                pluginsSlide.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The answer is the user's; the intro moves on whether storage was granted or not.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored. moveNext still checks the permission slide's
        // canMoveFurther.
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            moveNext();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_intro_back:
                moveBack();
                break;
            case R.id.tv_intro_next:
                moveNext();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key acts like the Back button: it steps back one slide, and only on the
        // first slide does it leave with RESULT_CANCELED.
        moveBack();
    }
}

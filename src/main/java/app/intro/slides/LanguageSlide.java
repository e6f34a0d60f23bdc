/*
 * Intro slide for picking the interface language from a fixed set of eleven names and codes. Each
 * onResume reads whether the intro is already done, rebuilds the list and a fresh adapter, and
 * scrolls to the saved language. A pick or a reset stores the new code in settings. During the
 * first intro a pick applies the locale in place, while after the intro a dialog offers an app
 * restart instead. Next marks the intro as shown and may hand off to the login screen, and Back
 * closes the host activity.
 */
package app.intro.slides;

import agency.tango.materialintroscreen.parallax.ParallaxLinearLayout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.CustomLoginActivity;
import com.dorvobex.iptv.player.models.LanguageModel;

import agency.tango.materialintroscreen.SlideFragment;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.adapters.LanguageAdapter;
import app.common.AppUtils;
import app.ui.DialogHelper;
import app.ui.UpdateCallbacks;
import app.common.LocaleHelper;

public class LanguageSlide extends SlideFragment implements View.OnClickListener {


    private static final String TAG = "CustomSlideForLaunguage";

    public ParallaxLinearLayout layout;
    /**
     * Re-read on every onResume. It decides which navigation button shows and how a language change is
     * applied.
     */
    public boolean isSaved;
    public Listener listener;
    public LanguageAdapter languageAdapter;
    private RecyclerView recyclerView;
    private TextView resetButton;
    private TextView backButton;
    private TextView nextButton;
    private ArrayList<LanguageModel> languages;
    /**
     * Index into languages of the stored language code; it starts at 0 and keeps its previous
     * value when no code matches.
     */
    private int selectedIndex;

    /**
     * Captured once in onCreateView and used for the adapter, dialogs, locale changes and the
     * login intent; launchLoginIfNeeded casts it to Activity.
     */
    private Context context;

    public LanguageSlide() {
    }

    public LanguageSlide(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean canMoveFurther() {
        return true;
    }

    @Override
    public int backgroundColor() {
        return R.color.selected_color;
    }

    @Override
    public int buttonsColor() {
        return R.color.selected_color;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                   @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_forlaungaugae, container, false);
        context = getContext();
        layout = view.findViewById(R.id.layout);
        layout.setBackgroundResource(R.drawable.app_bg);
        bindViews(view);
        return view;
    }

    private void populateLanguages() {
        HashMap<String, String> lang = new HashMap<String, String>();
        lang.put("English", "en");
        lang.put("Hindi", "hi");
        lang.put("French", "fr");
        lang.put("Spanish", "es");
        lang.put("Chinese", "zh");
        lang.put("Arabic", "ar");
        lang.put("Portuguese", "pt");
        lang.put("German", "de");
        lang.put("Romanian ", "ro");
        lang.put("Italian", "it");
        lang.put("Dutch", "nl");
        // A HashMap gives no fixed key order, so the list order, and with it selectedIndex,
        // follows the map's iteration order rather than the order of the put calls above.
        ArrayList<String> langList = new ArrayList<String>(lang.keySet());
        languages = new ArrayList<LanguageModel>();

        for (int i = 0; i < langList.size(); i++) {
            LanguageModel languageModel = new LanguageModel();
            languageModel.setName(langList.get(i));
            languageModel.setCode(lang.get(langList.get(i)));
            // For example, a stored "fr" sets selectedIndex to wherever French lands in langList.
            if (MyApplication.getInstance().getSettings().getLanguageCode().equals(languageModel.getCode())) {
                selectedIndex = i;
            }
            languages.add(languageModel);
        }
    }

    private void updateNavigation() {
        // Intro not done: only Next is visible. Intro done: only Back is visible, and it finishes
        // the host activity.
        isSaved = MyApplication.getInstance().getSettings().isIntroDone();
        if (!isSaved) {
            backButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
        }
    }

    private void bindViews(View viewLanguage) {
        recyclerView = viewLanguage.findViewById(R.id.recycler_language);
        resetButton = viewLanguage.findViewById(R.id.tv_btn_reset);
        backButton = viewLanguage.findViewById(R.id.tv_btn_back);
        nextButton = viewLanguage.findViewById(R.id.tv_btn_next);

        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    private void launchLoginIfNeeded() {
        Log.e(TAG, "onNextClick: CustomSlideForLaunguage called");
        // The intro-shown flag is written before the app-name check, so it is set even when no
        // login screen is opened.
        MyApplication.getInstance().getSettings().setIntroShown(true);
        String appType = MyApplication.getInstance().getSettings().getAppName();

        AppUtils.log("login123_app_type111", String.valueOf(appType));
        Intent intent = null;
        // Only one specific app name routes to CustomLoginActivity; for any other name, or null,
        // nothing is launched and this slide stays in place.
        if (appType != null && appType.equalsIgnoreCase("Purple IPTV")) {
            intent = new Intent(context, CustomLoginActivity.class);
        }
        if (intent != null) {
            startActivity(intent);
            ((Activity) context).finish();
        }
    }

    /**
     * Called from onResume, so the adapter is rebuilt on every pass and always reflects the current list
     * and selection.
     */
    private void setupLanguageList() {
        languageAdapter = new LanguageAdapter(context, languages, new LanguageAdapter.ItemListener() {
            @Override
            public void onItemClick(LanguageAdapter.LanguageListener childView, int position) {
                LanguageModel languageModel = languages.get(position);
                String languageCode = MyApplication.getInstance().getSettings().getLanguageCode();
                if (listener != null) {
                    // The listener hears "rv" on every tap, even a tap on the language already in
                    // use.
                    listener.onStepChosen("rv");
                }
                // Tapping the current language stores nothing and triggers no locale change or
                // dialog.
                if (!languageCode.equals(languageModel.getCode())) {
                    MyApplication.getInstance().getSettings().setLanguageCode(languageModel.getCode());
                    if (!isSaved) {
                        LocaleHelper.applyLocale(context, languageModel.getCode());
                    } else {
                        checkPermissions();
                    }
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(languageAdapter);
        // Scrolls so the stored language is in view; when no code matched, selectedIndex still
        // holds its earlier value.
        if (selectedIndex != -1) {
            recyclerView.scrollToPosition(selectedIndex);
        }
        if (listener != null) {
            // "direct" marks this setup pass, which runs on every onResume, as opposed to "rv"
            // from a tap.
            listener.onStepChosen("direct");
        }
    }

    private void checkPermissions() {
        DialogHelper.showPermissionDialog(context, new UpdateCallbacks.DialogActions() {
            @Override
            public void onPositive(Dialog dialog) {
                // Only the positive button acts and restarts the app; a negative answer keeps the
                // new code in settings without restarting.
                AppUtils.restartApp(context);
            }

            @Override
            public void onNegative(Dialog dialog) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: called");
        // updateNavigation runs first so isSaved is current before the adapter's click handler
        // reads it, and populateLanguages must come before setupLanguageList because the adapter
        // is built on the languages list.
        updateNavigation();
        populateLanguages();
        setupLanguageList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_back:
                // Throws NullPointerException if getActivity() returns null, rather than silently skipping.
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.tv_btn_next:
                launchLoginIfNeeded();
                break;
            case R.id.tv_btn_reset:
                // Reset does nothing when English is already stored.
                if (!MyApplication.getInstance().getSettings().getLanguageCode().equals("en")) {
                    MyApplication.getInstance().getSettings().setLanguageCode("en");
                    if (!isSaved) {
                        if (languageAdapter != null) {
                            // Before the intro is done, reset only stores "en" and redraws the
                            // list; unlike a tap in the list, it does not call
                            // LocaleHelper.applyLocale.
                            languageAdapter.notifyDataSetChanged();
                        }
                    } else {
                        checkPermissions();
                    }
                }
                break;
            default:
                break;
        }
    }

    public interface Listener {
        void onStepChosen(String from);
    }
}

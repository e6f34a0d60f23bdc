/*
 * Language picker that lists fixed language names with their codes and stores the chosen code in
 * the shared settings object. It then offers to restart the app from the splash screen so the new
 * locale applies. onCreateView binds the views, reads the startup-flow flag, builds the list and
 * attaches the adapter, in that order, because building the list records which row holds the
 * current code. In the startup flow a next button leads to a login screen, and the locale is not
 * applied on selection. Declining the restart dialog restores the code that was active before the
 * change.
 */
package app.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.CustomLoginActivity;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.models.LanguageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.adapters.LanguageAdapter;
import app.common.AppUtils;
import app.common.LocaleHelper;
import app.ui.DialogHelper;
import app.ui.UpdateCallbacks;

public class LanguageSettingsFragment extends Fragment implements View.OnClickListener {

    public LanguageAdapter languageAdapter;
    public boolean isStartupFlow;
    /**
     * Holds the code that was active before the latest change. It is set before the new code is
     * written, so the dialog's negative action can restore it.
     */
    public String pendingLanguageCode;
    private static final String REQUEST_TAG_KEY = "req_tag";
    private String requestTag;
    private Context context;
    private RecyclerView languageList;
    private TextView resetButton;
    private TextView backButton;
    private TextView nextButton;
    private ArrayList<LanguageModel> languages;
    /**
     * Row of the current language code. It keeps its default 0 when no entry matches, so the list
     * then scrolls to the first row.
     */
    private int selectedIndex;

    private void buildLanguageList() {
        // Maps each display name to a two-letter ISO 639-1 language code.
        HashMap<String, String> languageMap = new HashMap<>();
        languageMap.put("English", "en");
        languageMap.put("Hindi", "hi");
        languageMap.put("French", "fr");
        languageMap.put("Spanish", "es");
        languageMap.put("Chinese", "zh");
        languageMap.put("Arabic", "ar");
        languageMap.put("Portuguese", "pt");
        languageMap.put("German", "de");
        languageMap.put("Romanian ", "ro");
        languageMap.put("Italian", "it");
        languageMap.put("Dutch", "nl");

        // Row order is the HashMap's key iteration order, which does not follow the put order
        // above, so row positions can differ from the order written here.
        ArrayList<String> sortedKeys = new ArrayList<>(languageMap.keySet());
        languages = new ArrayList<>();

        for (int i = 0; i < sortedKeys.size(); i++) {
            LanguageModel model = new LanguageModel();
            model.setName(sortedKeys.get(i));
            model.setCode(languageMap.get(sortedKeys.get(i)));

            if (MyApplication.getInstance().getSettings().getLanguageCode().equals(model.getCode())) {
                selectedIndex = i;
            }
            languages.add(model);
        }
    }

    private void loadStartupFlag() {
        isStartupFlow = MyApplication.getInstance().getSettings().isStartupFlow();
        // The back button is always shown. The next button is shown only in the startup flow.
        backButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(isStartupFlow ? View.VISIBLE : View.GONE);
    }

    private void bindViews(View view) {
        languageList = view.findViewById(R.id.recycler_language);
        resetButton = view.findViewById(R.id.tv_btn_reset);
        backButton = view.findViewById(R.id.tv_btn_back);
        nextButton = view.findViewById(R.id.tv_btn_next);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    private void onLanguageSelected(LanguageAdapter.LanguageListener listener, int position) {
        LanguageModel selectedLanguage = languages.get(position);
        // Saves the active code before overwriting it. Picking the language that is already active
        // does nothing and shows no dialog.
        pendingLanguageCode = MyApplication.getInstance().getSettings().getLanguageCode();

        if (!pendingLanguageCode.equals(selectedLanguage.getCode())) {
            MyApplication.getInstance().getSettings().setLanguageCode(selectedLanguage.getCode());
            // Outside the startup flow the locale is applied to the context at once; inside it,
            // only the stored code changes until the restart.
            if (!isStartupFlow) {
                LocaleHelper.applyLocale(requireContext(), selectedLanguage.getCode());
            }
            showRestartDialog();
        }
    }

    public static LanguageSettingsFragment newInstance(String requestTag) {
        LanguageSettingsFragment fragment = new LanguageSettingsFragment();
        Bundle args = new Bundle();
        args.putString(REQUEST_TAG_KEY, requestTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        if (getArguments() != null) {
            requestTag = getArguments().getString(REQUEST_TAG_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings_language, container, false);
        bindViews(root);
        loadStartupFlag();
        buildLanguageList();
        setupLanguageList();
        return root;
    }

    private void proceedToLogin() {
        // The login-requested flag is stored before the app-name check, so it is set even when no
        // activity is launched.
        MyApplication.getInstance().getSettings().setLoginRequested(true);
        Intent launchIntent = null;

        String appType = MyApplication.getInstance().getSettings().getAppName();
        AppUtils.log("login123_app_type111", String.valueOf(appType));
        // Only one app name, compared case-insensitively, yields a login intent. Any other name or
        // null leaves launchIntent null, and next then only sets the flag.
        if (appType != null && appType.equalsIgnoreCase("Purple IPTV")) {
            launchIntent = new Intent(context, CustomLoginActivity.class);
        }

        if (launchIntent != null) {
            startActivity(launchIntent);
            ((Activity) context).finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_reset:
                // Reset switches to English only when another code is active. Outside the startup
                // flow it just redraws the list, with no locale change and no dialog; inside it,
                // the restart dialog opens.
                pendingLanguageCode = MyApplication.getInstance().getSettings().getLanguageCode();
                if (!pendingLanguageCode.equals("en")) {
                    MyApplication.getInstance().getSettings().setLanguageCode("en");
                    if (!isStartupFlow) {
                        if (languageAdapter != null) {
                            languageAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showRestartDialog();
                    }
                }
                break;
            case R.id.tv_btn_back:
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.tv_btn_next:
                proceedToLogin();
                break;
        }
    }

    private void setupLanguageList() {
        languageAdapter = new LanguageAdapter(context, languages, (listener, position) -> onLanguageSelected(listener, position));
        languageList.setLayoutManager(new LinearLayoutManager(context));
        languageList.setAdapter(languageAdapter);

        // Scrolls so the row of the current language is visible when the list opens.
        if (selectedIndex != -1) {
            languageList.scrollToPosition(selectedIndex);
        }
    }

    private void showRestartDialog() {
        DialogHelper.showRestartDialog(context, new UpdateCallbacks.DialogActions() {
            @Override
            public void onPositive(Dialog dialog) {
                // Restarting through the splash activity and finishing this one rebuilds the app's
                // screens under the new code.
                context.startActivity(new Intent(context, SplashActivity.class));
                ((Activity) context).finish();
            }

            @Override
            public void onNegative(Dialog dialog) {
                // Falls back to English if no earlier code was captured, then redraws so the rows
                // reflect the restored code.
                MyApplication.getInstance().getSettings().setLanguageCode(pendingLanguageCode != null ? pendingLanguageCode : "en");
                if (languageAdapter != null) {
                    languageAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}

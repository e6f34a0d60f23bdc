/*
 * Gates the parental-control settings behind a numeric PIN kept in the app settings. When the view
 * is created, the enter-PIN panel shows if a PIN is already stored, otherwise the set-PIN panel,
 * and showOnly makes one of the three panels visible and hides the others. Setting a valid PIN, or
 * entering the stored one, calls showTabs, which builds a ViewPager of child fragments chosen by
 * the host activity's connection type and gives each tab a custom view. Either cancel button
 * closes the host activity.
 */
package app.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.apps.scripts.v9.R;
import com.google.android.material.tabs.TabLayout;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;

import java.util.ArrayList;
import java.util.Objects;

import app.adapter.SettingsPagerAdapter;

public class ParentalControlFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_REQ_TAG = "req_tag";

    private FrameLayout setPasswordFrame, enterPasswordFrame, tabListFrame;
    private EditText setPasswordInput, confirmPasswordInput, enterPasswordInput;
    private TextView setPasswordCancelButton, setPasswordOkButton, enterPasswordCancelButton, enterPasswordOkButton;
    private ViewPager viewPager;
    private TabLayout tabLayout;


    /**
     * Host activity, cast in onCreate; its connectionInfoModel decides which tabs are built.
     */
    private SettingsFragmentActivity settingsActivity;
    private String requestTag;
    /**
     * Titles appended in the same order as the pages added to the adapter, so in setupTabViews the
     * title at index i belongs to tab i.
     */
    private ArrayList<String> tabTitles;

    public ParentalControlFragment() {
        // Required empty public constructor
    }

    /**
     * Static accessor used by the tab listener to reach the pager.
     */
    public static ViewPager getViewPager(ParentalControlFragment f) {
        return f.viewPager;
    }

    public static ParentalControlFragment newInstance(String requestTag, String param2) {
        ParentalControlFragment fragment = new ParentalControlFragment();
        Bundle args = new Bundle();
        args.putString(ARG_REQ_TAG, requestTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SettingsFragmentActivity, or this cast throws ClassCastException.
        settingsActivity = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null) {
            requestTag = getArguments().getString(ARG_REQ_TAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_parental_control, container, false);
        bindViews(view);
        showInitialPanel();
        return view;
    }

    private void showInitialPanel() {
        // A stored, non-null PIN means the user must enter it; with none stored, the user is asked
        // to create one.
        FrameLayout initialFrame = MyApplication.getInstance().getSettings().getParentalPassword() != null ? enterPasswordFrame : setPasswordFrame;
        showOnly(initialFrame);
    }

    private void bindViews(View view) {
        setPasswordFrame = view.findViewById(R.id.frame_sp);
        setPasswordInput = view.findViewById(R.id.sp_et_password);
        confirmPasswordInput = view.findViewById(R.id.sp_et_confirm_password);
        setPasswordCancelButton = view.findViewById(R.id.sp_btn_cancel);
        setPasswordOkButton = view.findViewById(R.id.sp_btn_ok);

        enterPasswordFrame = view.findViewById(R.id.frame_ep);
        enterPasswordInput = view.findViewById(R.id.ep_et_password);
        enterPasswordInput.requestFocus();
        enterPasswordCancelButton = view.findViewById(R.id.ep_btn_cancel);
        enterPasswordOkButton = view.findViewById(R.id.ep_btn_ok);

        tabListFrame = view.findViewById(R.id.frame_list);
        tabLayout = view.findViewById(R.id.pc_tabLayout);
        viewPager = view.findViewById(R.id.pc_viewPager);
        // Selecting a tab moves the pager to the same position.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ParentalControlFragment.getViewPager(ParentalControlFragment.this).setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        setPasswordCancelButton.setOnClickListener(this);
        setPasswordOkButton.setOnClickListener(this);
        enterPasswordOkButton.setOnClickListener(this);
        enterPasswordCancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Either cancel button finishes the host activity, closing parental control without
        // changes.
        switch (v.getId()) {
            case R.id.ep_btn_cancel:
            case R.id.sp_btn_cancel:
                // Go back
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.sp_btn_ok:
                // A valid new PIN is saved and confirmed by a toast before the tabs are shown; a
                // failed validation returns early, so the set-PIN panel stays up with its error.
                if (validateSetPassword()) {
                    final String password = setPasswordInput.getText().toString();
                    MyApplication.getInstance().getSettings().setParentalPassword(password);
                    Toast.makeText(settingsActivity, settingsActivity.getString(R.string.parental_password_set_successfully), Toast.LENGTH_LONG).show();
                } else {
                    return;
                }
                // show tabs
                showTabs();

                break;
            case R.id.ep_btn_ok:
                // The entry must pass the format checks and then equal the stored PIN exactly; a
                // wrong PIN shows a toast and the enter-PIN panel stays.
                if (validateEnterPassword()) {
                    if (enterPasswordInput.getText().toString().equals(MyApplication.getInstance().getSettings().getParentalPassword())) {
                        showTabs();
                    } else {
                        Toast.makeText(settingsActivity, settingsActivity.getString(R.string.parental_incorrect_password), Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Order matters: the adapter must be set before setupWithViewPager creates tabs from it, and
     * setupTabViews then needs those tabs for getTabAt.
     */
    private void showTabs() {
        showOnly(tabListFrame);
        setupPagerAdapter(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setupTabViews();
    }

    private void setupTabViews() {
        // Each tab gets a custom view inflated from layout_search_tab that shows the title at the
        // same index; requireNonNull throws if a title has no matching tab.
        for (int i = 0; i < tabTitles.size(); i++) {
            View view = LayoutInflater.from(settingsActivity).inflate(R.layout.layout_search_tab, null);
            TextView textView = view.findViewById(R.id.tab_text);
            textView.setText(tabTitles.get(i));
            Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(view);
        }
    }

    private boolean validateEnterPassword() {
        // An empty entry, or one shorter than 4 characters, puts an error on the field; otherwise
        // the text must parse as an int, so "1234" passes, while "12a4" or a value too large for
        // an int such as "99999999999" fails with a toast.
        if (enterPasswordInput.getText().toString().length() <= 0) {
            enterPasswordInput.setError(settingsActivity.getString(R.string.login_enter_password));
            return false;
        } else if(enterPasswordInput.getText().toString().length() < 4) {
            enterPasswordInput.setError(settingsActivity.getString(R.string.str_error_password_4_digit));
            return false;
        }else {
            String pin = enterPasswordInput.getText().toString();
            try {
                Integer.parseInt(pin);
                return true;
            } catch (NumberFormatException e) {
                Toast.makeText(settingsActivity, settingsActivity.getString(R.string.str_error_password_4_digit), Toast.LENGTH_LONG).show();
                return false;
            }

        }
    }

    private boolean validateSetPassword() {
        // The new PIN goes through the same checks as validateEnterPassword, and the confirmation
        // field is checked only after it passes.
        if (setPasswordInput.getText().toString().length() <= 0) {
            setPasswordInput.setError(settingsActivity.getString(R.string.login_enter_password));
            return false;
        }
        else if(setPasswordInput.getText().toString().length() < 4) {
            setPasswordInput.setError(settingsActivity.getString(R.string.str_error_password_4_digit));
            return false;
        }else {
            String pin = setPasswordInput.getText().toString();
            try {
                Integer.parseInt(pin);
            } catch (NumberFormatException e) {
                Toast.makeText(settingsActivity, settingsActivity.getString(R.string.str_error_password_4_digit), Toast.LENGTH_LONG).show();
                return false;
            }
        }
        // An empty confirmation gets a field error; otherwise the two entries must match, compared
        // ignoring case, or a toast is shown.
        if (confirmPasswordInput.getText().toString().length() <= 0) {
            confirmPasswordInput.setError(settingsActivity.getString(R.string.login_enter_confirm_password));
            return false;
        } else if (!setPasswordInput.getText().toString().equalsIgnoreCase(confirmPasswordInput.getText().toString())) {
            Toast.makeText(settingsActivity, settingsActivity.getString(R.string.login_confirm_password_same), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void setupPagerAdapter(ViewPager viewPager) {
        // Pages and titles are appended in step. A portal gets live, an optional 24/7 page in code
        // mode, then movie and series; a playlist gets the optional 24/7 page and then one live
        // page titled with str_all; every type ends with change-password and settings pages. For
        // example, a portal outside code mode yields 5 tabs and a playlist in code mode 4. With no
        // connection model, no adapter is set and tabTitles stays empty.
        tabTitles = new ArrayList<>();
        // Page fragments are managed by this fragment's child fragment manager.
        final FragmentManager childFragmentManager = getChildFragmentManager();
        SettingsPagerAdapter adapter = new SettingsPagerAdapter(childFragmentManager);
        if (settingsActivity.connectionInfoModel != null) {
            if (settingsActivity.connectionInfoModel.getType().equalsIgnoreCase("portal")) {
                adapter.addFragment(ParentCategoryFragment.newInstance("live"), settingsActivity.getString(R.string.str_dashboard_live_tv));
                if (FetchDataActivity.isCodeMode(settingsActivity.connectionInfoModel)) {
                    adapter.addFragment(ParentCategoryFragment.newInstance("24_7"), settingsActivity.getString(R.string.str_dashboard_247_channel));
                }
                adapter.addFragment(ParentCategoryFragment.newInstance("movie"), settingsActivity.getString(R.string.str_dashboard_movie));
                adapter.addFragment(ParentCategoryFragment.newInstance("series"), settingsActivity.getString(R.string.str_dashboard_series));

                tabTitles.add(settingsActivity.getString(R.string.str_dashboard_live_tv));
                if (FetchDataActivity.isCodeMode(settingsActivity.connectionInfoModel)) {
                    tabTitles.add(settingsActivity.getString(R.string.str_dashboard_247_channel));
                }
                tabTitles.add(settingsActivity.getString(R.string.str_dashboard_movie));
                tabTitles.add(settingsActivity.getString(R.string.str_dashboard_series));

            } else if (settingsActivity.connectionInfoModel.getType().equalsIgnoreCase("playlist")) {
                if (FetchDataActivity.isCodeMode(settingsActivity.connectionInfoModel)) {
                    adapter.addFragment(ParentCategoryFragment.newInstance("24_7"), settingsActivity.getString(R.string.str_dashboard_247_channel));
                    tabTitles.add(settingsActivity.getString(R.string.str_dashboard_247_channel));
                }
                adapter.addFragment(ParentCategoryFragment.newInstance("live"), settingsActivity.getString(R.string.str_all));
                tabTitles.add(settingsActivity.getString(R.string.str_all));
            }
            adapter.addFragment(ChangePasswordFragment.newInstance(""), settingsActivity.getString(R.string.parental_change_password));
            tabTitles.add(settingsActivity.getString(R.string.parental_change_password));
            adapter.addFragment(ParentalSettingFragment.newInstance("",""), settingsActivity.getString(R.string.parental_setting));
            tabTitles.add(settingsActivity.getString(R.string.parental_setting));
            viewPager.setAdapter(adapter);
        }
    }

    private void showOnly(View target) {
        // Hides all three panels and then shows the target; a null target leaves all of them
        // hidden.
        setPasswordFrame.setVisibility(View.GONE);
        enterPasswordFrame.setVisibility(View.GONE);
        tabListFrame.setVisibility(View.GONE);
        if (target != null) {
            target.setVisibility(View.VISIBLE);
        }
    }
}

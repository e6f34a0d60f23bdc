/*
 * Builds a sub-profile of the connection held by the hosting SubProfileActivity. The user types a
 * name, picks a theme icon in a paged carousel and may mark the profile as the default login.
 * Pressing add runs validateName, then a background task that loads the parent's existing
 * sub-profiles and rejects a name that matches one of them, ignoring case. Only after that check
 * does persistProfile run a second task, which builds the record with createSubProfile, hands it
 * to the repository and switches the activity to the profile list. The carousel is configured from
 * a runnable posted after layout, because its adapter is given the pager's measured height and
 * width.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.SubProfileActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.ThemeModel;
import com.dorvobex.iptv.player.views.PurpleViewPager;
import com.dorvobex.iptv.player.views.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ThemePagerAdapter;
import app.common.AppConstants2;
import app.common.AppUtils;
import app.data.AppRepository;
import app.task.BackgroundTask;

/**
 * Implements PurpleViewPager.PagerListener so that setupPager can register this fragment on the
 * carousel with setlistner; both callbacks are empty here.
 */
public class AddSubProfileFragment extends Fragment implements PurpleViewPager.PagerListener {
    private static final String TAG = "AddSubProfileFragment";
    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";
    public DotsIndicator dotsIndicator;
    /**
     * Names of the parent's existing sub-profiles, rebuilt by each duplicate check; it stays null
     * until a check finds at least one connection.
     */
    private ArrayList<String> profileNames;
    private TextView addProfileButton;
    private TextView rememberText;
    private EditText nameInput;
    /**
     * Cast from getActivity in onCreate, which throws ClassCastException under any other host. Its
     * connectionInfoModel is the parent: its uid scopes the duplicate check, and every new
     * sub-profile copies its settings from it.
     */
    private SubProfileActivity subProfileActivity;
    private Context appContext;
    private LinearLayout defaultProfileLayout;
    private LinearLayout defaultSelectLayout;
    /**
     * Primary fragment parameters
     */
    private Object profileArg;
    private String secondArg;

    private ImageView userLogo;
    private ImageView editIcon;
    private PurpleViewPager themePager;
    /**
     * Backs the carousel and is replaced in setupPager; createSubProfile indexes it with the
     * pager's current item, so its order must match the adapter's pages.
     */
    private ArrayList<ThemeModel> themes = new ArrayList<>();

    /**
     * Validation runs first, so the background duplicate check starts only when the field is not
     * empty.
     */
    private void onSaveClicked() {
        if (validateName()) {
            checkDuplicateName();
        }
    }

    /**
     * Stores the parent connection under PARAM1_KEY; onCreate reads it back into profileArg.
     */
    public static AddSubProfileFragment newInstance(ConnectionInfoModel connectionInfoModel) {
        AddSubProfileFragment fragment = new AddSubProfileFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM1_KEY, connectionInfoModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the one-argument factory, but also stores param2 under PARAM2_KEY, which onCreate
     * reads into secondArg.
     */
    public static AddSubProfileFragment newInstance(ConnectionInfoModel connectionInfoModel, String param2) {
        AddSubProfileFragment fragment = new AddSubProfileFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM1_KEY, connectionInfoModel);
        args.putString(PARAM2_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs from the runnable that bindViews posts, after the pager has been laid out, so getHeight
     * and getWidth hand real sizes to the adapter rather than zero. The same themes list goes to
     * the adapter and stays in the field, which keeps page index and theme index aligned.
     */
    private void setupPager() {
        themes = buildThemeList();
        ThemePagerAdapter adapter = new ThemePagerAdapter(getChildFragmentManager(), getActivity(), themes, themePager.getHeight(), themePager.getWidth());
        themePager.setAdapter(adapter);

        Log.e(TAG, "onCreate: dailyDealModels" + themes.size());

        themePager.setAnimationEnabled(true);
        themePager.setFadeEnabled(true);
        themePager.setFadeFactor(0.6f);
        themePager.setlistner(this);
        // Starts on the middle theme. With 7 themes, 7 / 2 = 3 selects the fourth page; with 1
        // theme it selects page 0. Whatever page is current at save time decides the icon name.
        themePager.setCurrentItem(themes.size() / 2);
        //track changes
        themePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e(TAG, "onPageSelected: called:" + position);
            }
        });
        //show dots with Pager instance binding
        dotsIndicator.setViewPager(themePager);
        // Gives the carousel focus so that key events move through the themes right away.
        themePager.requestFocus();
    }


    /**
     * Looks up the views, wires the add button and the two default-profile toggles, and defers
     * carousel setup until the pager has been measured.
     */
    private void bindViews(View view) {
        userLogo = view.findViewById(R.id.user_logo);
        nameInput = view.findViewById(R.id.et_user_profile_name);
        defaultProfileLayout = view.findViewById(R.id.ll_default_profile_selection);
        addProfileButton = view.findViewById(R.id.btn_add_profile);
        rememberText = view.findViewById(R.id.txt_remember);
        defaultSelectLayout = view.findViewById(R.id.sf_linear);
        editIcon = view.findViewById(R.id.tv_edit);
        themePager = view.findViewById(R.id.purpleViewPager);
        dotsIndicator = view.findViewById(R.id.dots_indicator);

        addProfileButton.setOnClickListener(v -> onAddClicked(v));
        // The remember text and the default layout both flip the same selected flag on
        // defaultSelectLayout. createSubProfile later reads that flag as the default-login choice.
        rememberText.setOnClickListener(v -> onRememberClicked(v));
        defaultSelectLayout.setOnClickListener(v -> onDefaultToggle(v));
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Posting to the pager's message queue delays setupPager until after the view's first
        // layout pass.
        themePager.post(new Runnable() {
            @Override
            public void run() {
                initPager(AddSubProfileFragment.this);
            }
        });
        // The default-profile row is shown only when AppUtils reports that the remote config from
        // MyApplication enables default profiles.
        if (AppUtils.isDefaultProfileEnabled(MyApplication.getRemoteConfig())) defaultProfileLayout.setVisibility(View.VISIBLE);
        else defaultProfileLayout.setVisibility(View.GONE);


    }


    /**
     * Suppresses the lint warning about the anonymous task keeping an implicit reference to this
     * fragment.
     */
    @SuppressLint("StaticFieldLeak")
    private void checkDuplicateName() {
        // doInBackground fetches the parent's connections into the task's field. onPostExecute
        // then either marks the name field with an error or continues to persistProfile.
        new BackgroundTask<Void, Void>() {
            public List<ConnectionInfoModel> connections;

            @Override
            public Void doInBackground(Void... voids) {
                connections = AppRepository.initialize(appContext).getConnectionsForProfile(subProfileActivity.connectionInfoModel.getUid());
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // If the query returns null or an empty list, there is nothing to clash with and
                // the flow goes straight to persistProfile.
                if (connections != null && !connections.isEmpty()) {
                    profileNames = new ArrayList<>();
                    for (ConnectionInfoModel c : connections)
                        profileNames.add(c.getSub_profile_name());

                    // The typed name is trimmed and compared ignoring case, so entering " kids "
                    // clashes with an existing "Kids".
                    boolean isExist = false;
                        if (profileNames != null && !profileNames.isEmpty())
                            for (String name : profileNames)
                                if (
                                        name.equalsIgnoreCase(
                                                nameInput.getText().toString().trim()
                                        )
                                ) {
                                    isExist = true;
                                    break;
                                }
                        if (isExist) {
                            nameInput.setError(appContext.getString(R.string.already_profile_exist_error));
                            nameInput.requestFocus();
                            // Returning here skips persistProfile and leaves the form open, with
                            // the error shown on the field.
                            return;
                        }

                }
                persistProfile();

            }
        }.execute();
    }

    /**
     * Joins the parent and sub names as "name ( sub ) ". For example, "Home" and "Kids" give "Home
     * ( Kids ) ", including the trailing space. If either name is null or empty, the result is the
     * empty string.
     */
    public static String formatName(String name, String subName) {
        String returnName = "";
        if (name != null && !name.equalsIgnoreCase("") && subName != null && !subName.equalsIgnoreCase("")) {
            returnName = name + " ( " + subName + " ) ";
            return returnName;
        }
        return returnName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subProfileActivity = (SubProfileActivity) getActivity();
        // Cached because both background tasks need the context later, for the repository and for
        // string lookup.
        appContext = getContext();
        if (getArguments() != null) {
            profileArg = getArguments().getParcelable(PARAM1_KEY);
            secondArg = getArguments().getString(PARAM2_KEY);
        }
    }

    /**
     * Pairs THEME_NAMES with THEME_THUMBS by position. THEME_THUMBS needs at least as many entries
     * as THEME_NAMES, or the index throws ArrayIndexOutOfBoundsException.
     */
    private ArrayList<ThemeModel> buildThemeList() {
        ArrayList<ThemeModel> temp = new ArrayList<>();
        int index = 0;
        for (String themeName : AppConstants2.THEME_NAMES) {
            ThemeModel theme = new ThemeModel();
            theme.setTheme_name(themeName);
            theme.setTheme_thumb(AppConstants2.THEME_THUMBS[index++]);
            temp.add(theme);
        }
        return temp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_sub_profile, container, false);
        bindViews(view);
        return view;
    }

    @SuppressLint("StaticFieldLeak")
    private void persistProfile() {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // Reads the parent from the activity when the task runs, not when the button was
                // pressed.
                ConnectionInfoModel profileToSave = subProfileActivity.connectionInfoModel;
                ConnectionInfoModel subProfile = createSubProfile(profileToSave);
                AppRepository.initialize(appContext).removeConnection(subProfile);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Once the repository step returns, a fixed toast is shown and the activity swaps
                // in the profile list fragment.
                Toast.makeText(subProfileActivity, "User profile added successfully.", Toast.LENGTH_SHORT).show();
                subProfileActivity.showFragment(SubProfileActivity.FRAGMENT_PROFILE_LIST, null);
            }
        }.execute();
    }

    /**
     * Called from the persist task's doInBackground, so the repository reads and updates below run
     * in that step. It also reads nameInput, defaultSelectLayout and the pager's current item from
     * there.
     */
    private ConnectionInfoModel createSubProfile(ConnectionInfoModel parent) {
        // When the new profile is to be the default, the default flag is first cleared and saved
        // on each existing sub-profile of the parent, so none of them keeps it.
        if (defaultSelectLayout.isSelected()) {
            List<ConnectionInfoModel> connections = AppRepository.initialize(appContext).getConnectionsForProfile(parent.getUid());
            if (connections != null && !connections.isEmpty()) {
                for (ConnectionInfoModel c: connections){
                    c.setIs_default_sub_login_profile(false);
                    AppRepository.initialize(appContext).updateConnection(c);
                }
            }
        }
        ConnectionInfoModel subProfile = new ConnectionInfoModel();
        // The friendly name combines parent and sub names through formatName; the trimmed input
        // alone is also stored as the sub-profile name.
        subProfile.setFriendly_name(formatName(parent.getFriendly_name(),nameInput.getText().toString().trim()));
        subProfile.setDomain_url(parent.getDomain_url());
        subProfile.setUsername(parent.getUsername());
        subProfile.setPassword(parent.getPassword());
        subProfile.setType(parent.getType());
        subProfile.setEpg_mode(parent.getEpg_mode());
        subProfile.setEpg_offset(parent.getEpg_offset());
        subProfile.setGroup_channel_numbering(parent.getGroup_channel_numbering());
        subProfile.setExpire_date(parent.getExpire_date());
        // These flags mark the record as a child and link it to the parent by the same uid that
        // the duplicate check passes to getConnectionsForProfile.
        subProfile.setIs_main_profile(false);
        subProfile.setIs_sub_profile(true);
        subProfile.setParent_profile_id(parent.getUid());
        subProfile.setSub_profile_name(nameInput.getText().toString().trim());
        subProfile.setIs_default_sub_login_profile(defaultSelectLayout.isSelected());

        // The icon name comes from the theme at the carousel's current page, which relies on
        // themes matching the adapter's pages.
        subProfile.setSub_profile_ic_name(String.valueOf(themes.get(themePager.getCurrentItem()).getTheme_name()));

        subProfile.setEpg_url(parent.getEpg_url());
        subProfile.setVod_url(parent.getVod_url());
        subProfile.setUser_agent(parent.getUser_agent());
        subProfile.setResolvebeforedomain(parent.getResolvebeforedomain());
        subProfile.setCodelogindata(parent.getCodelogindata());
        subProfile.setCodemodetoken(parent.getCodemodetoken());
        subProfile.setIscodemode(parent.getIscodemode());
        return subProfile;
    }

    /**
     * Checks the raw length only, so input made of spaces passes here and becomes an empty string
     * after the later trims.
     */
    private boolean validateName() {
        if (nameInput.getText().toString().length() <= 0) {
            nameInput.setError(appContext.getString(R.string.login_enter_profile_name));
            nameInput.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    private void onAddClicked(View v) {
        onSaveClicked();
    }

    private void onRememberClicked(View view) {
        defaultSelectLayout.setSelected(!defaultSelectLayout.isSelected());
    }

    private void onDefaultToggle(View view) {
        defaultSelectLayout.setSelected(!defaultSelectLayout.isSelected());
    }


    /**
     * Static bridges that reach this fragment's private members from outside; bindViews' posted
     * runnable uses initPager. saveProfile calls persistProfile directly, without validation or
     * the duplicate check.
     */
    public static void initPager(AddSubProfileFragment addSubProfileFragment) {
        addSubProfileFragment.setupPager();
    }

    public static SubProfileActivity getActivityRef(AddSubProfileFragment addSubProfileFragment) {
        return addSubProfileFragment.subProfileActivity;
    }

    public static ConnectionInfoModel buildSubProfile(AddSubProfileFragment addSubProfileFragment, ConnectionInfoModel c) {
        return addSubProfileFragment.createSubProfile(c);
    }

    public static Context getContextRef(AddSubProfileFragment addSubProfileFragment) {
        return addSubProfileFragment.appContext;
    }

    public static ArrayList getProfileNames(AddSubProfileFragment addSubProfileFragment) {
        return addSubProfileFragment.profileNames;
    }

    public static ArrayList setProfileNames(AddSubProfileFragment addSubProfileFragment, ArrayList profileNames) {
        addSubProfileFragment.profileNames = profileNames;
        return profileNames;
    }

    public static EditText getNameInput(AddSubProfileFragment addSubProfileFragment) {
        return addSubProfileFragment.nameInput;
    }

    public static void saveProfile(AddSubProfileFragment addSubProfileFragment) {
        addSubProfileFragment.persistProfile();
    }


    @Override
    public void onPagerReady() {


    }

    @Override
    public void onPagerDetached() {

    }
}

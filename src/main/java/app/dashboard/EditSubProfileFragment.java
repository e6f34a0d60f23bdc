/*
 * Edits an existing sub-profile. The profile arrives as a parcelable argument and pre-fills a name
 * field, a default-profile toggle and a pager of theme pages. onCreate must run before
 * onCreateView, because bindViews reads the argument, context and activity that onCreate stores.
 * Saving first validates the name on the UI thread. A background task then loads the sibling
 * profiles to check for duplicate names, and a second task loads the parent profile, copies the
 * form state onto connectionInfo and stores it. Finally the host activity switches to the profile
 * list.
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
import app.data.AppRepository;
import app.common.AppConstants2;
import app.common.AppUtils;
import app.task.BackgroundTask;

/**
 * A simple {@link Fragment} subclass.
 */
public class EditSubProfileFragment extends Fragment implements PurpleViewPager.PagerListener {
    private static final String TAG = "EditSubProfileFragment";
    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";
    private TextView nameLabel, rememberLabel;
    private ImageView userLogo, editIcon;
    private EditText et_profile_name;
    private LinearLayout ll_default_profile_selection, sf_linear;
    public DotsIndicator dotsIndicator;
    private PurpleViewPager purpleViewPager;
    /**
     * Theme pages shown by the pager. It stays empty until applyThemePager replaces it, and
     * fillProfileModel indexes it by the pager's current item.
     */
    private ArrayList<ThemeModel> themeModels = new ArrayList<>();
    private Context context;
    private SubProfileActivity activity;
    /**
     * Raw parcelable read from the arguments bundle. bindViews adopts it as connectionInfo only
     * when it is a ConnectionInfoModel.
     */
    private Object argument;
    private String argument2;
    /**
     * Names of the sibling profiles other than the one being edited, rebuilt on each save by
     * checkDuplicateNames.
     */
    private ArrayList<String> profileNames;
    /**
     * Profile being edited. The save path calls its getters with no null check and writes the form
     * values into this same object.
     */
    public ConnectionInfoModel connectionInfo;
    public EditSubProfileFragment() {
        // Required empty public constructor
    }

    private void bindViews(View view) {
        // The argument is adopted only when it is a ConnectionInfoModel; otherwise connectionInfo
        // stays null and the form starts blank.
        if (argument != null && argument instanceof ConnectionInfoModel) {
            Log.e(TAG, "bindviews: mParam1:" + ((ConnectionInfoModel) argument).toString());
            connectionInfo = (ConnectionInfoModel) argument;
        }
        nameLabel = view.findViewById(R.id.btn_add_profile);
        rememberLabel = view.findViewById(R.id.txt_remember);
        userLogo = view.findViewById(R.id.user_logo);
        et_profile_name = view.findViewById(R.id.et_user_profile_name);
        ll_default_profile_selection = view.findViewById(R.id.ll_default_profile_selection);
        sf_linear = view.findViewById(R.id.sf_linear);
        editIcon = view.findViewById(R.id.tv_edit);
        purpleViewPager = view.findViewById(R.id.purpleViewPager);
        dotsIndicator = view.findViewById(R.id.dots_indicator);
        // The button's label is replaced with the update string, and clicking it starts the save
        // chain through onSaveClicked.
        nameLabel.setText(context.getResources().getString(R.string.update_update));
        nameLabel.setOnClickListener(this::onSaveClicked);
        // The remember label and the row toggle the same selected state on sf_linear, which
        // fillProfileModel later reads as the default flag.
        rememberLabel.setOnClickListener(this::onRememberClicked);
        sf_linear.setOnClickListener(this::onDefaultClicked);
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

        // Deferred with post so that the pager's getHeight and getWidth, which are passed to the
        // adapter, are read after layout rather than during inflation.
        purpleViewPager.post(new Runnable() {
            @Override
            public void run() {
                applyThemePager();
            }
        });
        // The default-profile row is shown only when the remote config enables it, but sf_linear's
        // state is read on save either way.
        ll_default_profile_selection.setVisibility(AppUtils.isDefaultProfileEnabled(MyApplication.getRemoteConfig()) ? View.VISIBLE : View.GONE);

        // Pre-fills the form from the edited profile; the selected state of sf_linear marks it as
        // the default sub-login profile.
        if (connectionInfo != null) {
            et_profile_name.setText(connectionInfo.getSub_profile_name());
            sf_linear.setSelected(connectionInfo.isIs_default_sub_login_profile());
        }

    }

    private void submitForm() {
        // first validate the form then move ahead
        if (!validateNameInput()) {
            return;
        }
        checkDuplicateNames();
    }

    @SuppressLint("StaticFieldLeak")
    private void checkDuplicateNames() {
        // The background step loads every profile under the parent account whose uid the host
        // activity holds; the names are then compared on the UI thread.
        new BackgroundTask<Void, Void>() {
            public List<ConnectionInfoModel> profiles;

            @Override
            public Void doInBackground(Void... voids) {
                profiles = AppRepository.initialize(context).getConnectionsForProfile(
                        activity.connectionInfoModel.getUid());
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // With no sibling profiles the duplicate check is skipped and the update goes
                // ahead.
                if (profiles != null && !profiles.isEmpty()) {
                    profileNames = new ArrayList<>();
                    for (ConnectionInfoModel profile : profiles) {
                        // The profile's own current name is excluded, ignoring case, so saving
                        // without renaming is not flagged. Any sibling whose name matches it apart
                        // from case is excluded as well.
                        if (!profile.getSub_profile_name().equalsIgnoreCase(connectionInfo.getSub_profile_name())) {
                            profileNames.add(profile.getSub_profile_name());
                        }
                    }
                    // contains compares the trimmed field text exactly, so case matters here. With
                    // a sibling named Kids, typing kids passes while Kids is rejected.
                    if (profileNames != null && !profileNames.isEmpty() && profileNames.contains(et_profile_name.getText().toString().trim())) {
                        et_profile_name.setError(context.getString(R.string.already_profile_exist_error));
                        et_profile_name.requestFocus();
                        return;
                    }
                }
                // Reached when no sibling has the entered name.
                updateProfile();
            }

        }.execute();
    }

    /**
     * Returns the position of the theme whose name matches the profile's icon name, ignoring case,
     * and 0 when no name is stored. If a name is stored but nothing matches, the loop runs out and
     * the result equals the list size, for example 3 for three themes.
     */
    private int findThemeIndex(ArrayList<ThemeModel> themeModels) {
        int index = 0;
        if (connectionInfo != null && connectionInfo.getSub_profile_ic_name() != null && !connectionInfo.getSub_profile_ic_name().equalsIgnoreCase("")) {
            for (ThemeModel theme: themeModels) {
                if (theme.getTheme_name().equalsIgnoreCase(connectionInfo.getSub_profile_ic_name())) {
                    return index;
                }
                index++;
            }
        }
        return index;
    }

    /**
     * Joins the two names with spaced parentheses: "Home" and "Kids" give "Home ( Kids ) ", with a
     * trailing space. If either name is null or empty the result is an empty string.
     */
    public static String formatFriendlyName(String friendlyName, String subProfileName) {
        if (friendlyName != null && !friendlyName.equalsIgnoreCase("")
                && subProfileName != null && !subProfileName.equalsIgnoreCase(""))
            return friendlyName + " ( " + subProfileName + " ) ";
        else
            return "";
    }

    /**
     * Pairs each name in THEME_NAMES with the thumbnail at the same index of THEME_THUMBS, so
     * THEME_THUMBS needs at least as many entries.
     */
    private ArrayList<ThemeModel> buildThemeList() {
        ArrayList<ThemeModel> themeModels = new ArrayList<>();
        int index = 0;
        for (String theme : AppConstants2.THEME_NAMES) {
            ThemeModel model = new ThemeModel();
            model.setTheme_name(theme);
            model.setTheme_thumb(AppConstants2.THEME_THUMBS[index]);
            themeModels.add(model);
            index++;
        }
        return themeModels;
    }

    /**
     * Called on the background thread from updateProfile. It mutates profileModel in place and
     * returns that same object.
     */
    private ConnectionInfoModel fillProfileModel(ConnectionInfoModel profileModel, ConnectionInfoModel parentProfile) {
        // Choosing this profile as default first clears the flag on every profile under the parent
        // and writes each one back; this model then sets the flag again below.
        if (sf_linear.isSelected()) {
            List<ConnectionInfoModel> connectionInfoModels = AppRepository.initialize(context).getConnectionsForProfile(parentProfile.getUid());
            if (connectionInfoModels != null && !connectionInfoModels.isEmpty()) {
                for (ConnectionInfoModel profile: connectionInfoModels) {
                    profile.setIs_default_sub_login_profile(false);
                    AppRepository.initialize(context).updateConnection(profile);
                }
            }
        }
        // The friendly name is built from the parent's friendly name and the trimmed field text.
        profileModel.setFriendly_name(formatFriendlyName(parentProfile.getFriendly_name(), et_profile_name.getText().toString().trim()));
        profileModel.setSub_profile_name(et_profile_name.getText().toString().trim());
        profileModel.setIs_default_sub_login_profile(sf_linear.isSelected());
        // Stores the name of the theme on the pager's current page, which relies on
        // applyThemePager having filled themeModels.
        profileModel.setSub_profile_ic_name(String.valueOf(themeModels.get(purpleViewPager.getCurrentItem()).getTheme_name()));
        return profileModel;
    }

    private boolean validateNameInput() {
        // Only an empty field fails here. The length is checked before trimming, while the stored
        // name is trimmed.
        if (et_profile_name.getText().toString().length() <= 0) {
            et_profile_name.setError(context.getString(R.string.login_enter_profile_name));
            et_profile_name.requestFocus();
            return false;
        }
        return true;
    }

    private void onSaveClicked(View view) {
        submitForm();
    }

    private void onRememberClicked(View view) {
        sf_linear.setSelected(!sf_linear.isSelected());
    }

    private void onDefaultClicked(View view) {
        sf_linear.setSelected(!sf_linear.isSelected());
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param connectionInfoModel the sub profile to edit
     * @return A new instance of fragment 'EditSubProfileFragment'.
     */
    public static EditSubProfileFragment newInstance(ConnectionInfoModel connectionInfoModel) {
        EditSubProfileFragment fragment = new EditSubProfileFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM1_KEY, connectionInfoModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param connectionInfoModel the sub profile to edit
     * @param param2              second argument
     * @return A new instance of fragment 'EditSubProfileFragment'.
     */
    public static EditSubProfileFragment newInstance(ConnectionInfoModel connectionInfoModel, String param2) {
        EditSubProfileFragment fragment = new EditSubProfileFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM1_KEY, connectionInfoModel);
        // onCreate reads param2 into argument2.
        args.putString(PARAM2_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void applyThemePager() {
        themeModels = buildThemeList();
        // The adapter receives the pager's measured height and width, which is why this runs from
        // the posted Runnable.
        purpleViewPager.setAdapter(new ThemePagerAdapter(getChildFragmentManager(), getActivity(), themeModels, purpleViewPager.getHeight(), purpleViewPager.getWidth()));
        Log.e(TAG, "onCreate: dailyDealModels" + themeModels.size());
        purpleViewPager.setAnimationEnabled(true);
        purpleViewPager.setFadeEnabled(true);
        purpleViewPager.setFadeFactor(0.6f);
        purpleViewPager.setlistner(this);
        // Opens the page for the profile's saved theme. findThemeIndex can return the list size
        // when no theme name matches.
        purpleViewPager.setCurrentItem(findThemeIndex(themeModels));
        purpleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.e(TAG, "onPageSelected: called:" + i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The dots indicator is bound once the adapter is set on the pager.
        dotsIndicator.setViewPager(purpleViewPager);
        purpleViewPager.requestFocus();
    }

    @Override
    public void onPagerReady() {

    }

    @Override
    public void onPagerDetached() {

    }

    private void updateProfile() {
        @SuppressLint("StaticFieldLeak") BackgroundTask<Void, Void> backgroundTask = new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // Loads the parent profile by the edited profile's parent id; fillProfileModel
                // needs its uid and friendly name.
                ConnectionInfoModel parentProfile = AppRepository.initialize(context).getConnectionById(connectionInfo.getParent_profile_id());
                ConnectionInfoModel profileModel = fillProfileModel(connectionInfo, parentProfile);
                // The object written is connectionInfo itself, since fillProfileModel returns the
                // model it was given.
                AppRepository.initialize(context).insertConnection(profileModel);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Toast.makeText(activity, "Profile updated successfully.", Toast.LENGTH_SHORT).show();
                // After the toast, the host activity replaces this screen with the profile list.
                activity.showFragment(SubProfileActivity.FRAGMENT_PROFILE_LIST,null);
            }
        };
        backgroundTask.execute();
    }

    // Lifecycle methods
    // ----------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_sub_profile, container, false);
        // bindViews depends on the argument, context and activity that onCreate stored earlier.
        bindViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a SubProfileActivity host; its connectionInfoModel uid is used to find
        // sibling profiles.
        activity = (SubProfileActivity) getActivity();
        context = getContext();
        if (getArguments() != null) {
            // A missing key gives null, which leaves connectionInfo null in bindViews.
            argument = getArguments().getParcelable(PARAM1_KEY);
            argument2 = getArguments().getString(PARAM2_KEY);
        }

    }




}

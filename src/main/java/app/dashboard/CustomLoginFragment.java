/*
 * Login screen that validates a user id and numeric passcode, posts them as a multipart form to
 * the activity's remoteConfig.onlineLogin URL and, on success, opens PlaylistLoginActivity. When
 * the fragment is created, loadSavedUser may skip the form entirely if settings show a login or a
 * saved online user. onClick copies the inputs into userId and passcode, which loginCallback's
 * body reads; onResponse builds onlineUser, which onSuccess passes to openMainActivity. Remembered
 * credentials come from and go back to the shared settings, steered by rememberMe and
 * rememberLayout's selection.
 */
package app.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.activities.PlaylistLoginActivity;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.CustomLoginActivity;
import com.dorvobex.iptv.player.models.OnlineUserModel;

import java.io.InputStream;
import java.util.HashMap;

import app.common.AppUtils;
import lib.net.callback.ApiCallback;
import lib.net.request.HttpRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class CustomLoginFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "CustomLoginFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    // UI references.
    private EditText userIdInput;
    private EditText passcodeInput;
    private TextView loginButton;
    private TextView registerButton;
    private TextView skipButton;
    private ProgressBar progressBar;
    private CustomLoginActivity activity;

    /**
     * Captured in onClick just before the request, so the body sends the text as it was at
     * submission.
     */
    private String userId;
    private String passcode;
    private AppCompatCheckBox rememberMeCheckBox;
    private TextView rememberText;
    /**
     * Its selected state is one half of the remember flag that onSuccess checks.
     */
    public LinearLayout rememberLayout;

    /**
     * Stays null until the first login response; a fresh model replaces it on every response.
     */
    private OnlineUserModel onlineUser = null;
    /**
     * Overwritten in bindViews from whether a user id is saved, so the initial true is seen only
     * before the view exists.
     */
    private boolean rememberMe = true;

    private void resetState() {

    }

    public CustomLoginFragment() {
        // Required empty public constructor
    }

    private void bindViews(View viewMain) {
        userIdInput = viewMain.findViewById(R.id.et_login_userid);

        passcodeInput = viewMain.findViewById(R.id.et_login_passcode);
        rememberText = viewMain.findViewById(R.id.txt_remember);

        loginButton = viewMain.findViewById(R.id.btn_login_login);
        registerButton = viewMain.findViewById(R.id.btn_login_register);
        skipButton = viewMain.findViewById(R.id.btn_login_skip);

        progressBar = viewMain.findViewById(R.id.progress_login);
        rememberMeCheckBox = viewMain.findViewById(R.id.cb_rememberme);

        // Prefills from settings; onSuccess stores empty strings there when remember is off, which
        // leaves these fields blank next time.
        userIdInput.setText(MyApplication.getInstance().getSettings().getUserId());
        passcodeInput.setText(MyApplication.getInstance().getSettings().getPasscode());

        // Flips rememberMe and the check box but not rememberLayout's selection; onSuccess saves
        // credentials only when both are true.
        rememberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rememberMe = !rememberMe;

                rememberMeCheckBox.setChecked(rememberMe);
            }
        });

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        rememberLayout = viewMain.findViewById(R.id.sf_linear);
        // Toggles the layout's selection and copies it into rememberMe, keeping the two in step.
        rememberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rememberLayout.setSelected(!rememberLayout.isSelected());
                rememberMe = rememberLayout.isSelected();
            }
        });

        // Remember starts on only when a non-empty user id is saved, i.e. the last successful
        // login had remember on.
        boolean checked = false;
        if (!MyApplication.getInstance().getSettings().getUserId().equals(""))
            checked = true;
        rememberLayout.setSelected(checked);
        rememberMe = checked;

    }

    /**
     * Load saved user.
     */
    private void loadSavedUser() {
        // Three cases. Settings say logged in: open the next screen at once with savedUser, which
        // may be null. Not logged in but a saved user with a non-empty id: open with that user.
        // Otherwise return and show the form. It runs from onCreate before any view is bound,
        // which works because openMainActivity touches only activity and settings.
        OnlineUserModel savedUser = MyApplication.getInstance().getSettings().getOnlineUser();
        if(MyApplication.getInstance().getSettings().isLoggedIn()){
            AppUtils.log("login123_iffff","else iffff");

        }else if(savedUser != null){
            AppUtils.log("login123_iffff",String.valueOf(savedUser));
            if(savedUser.getUserId()==null||savedUser.getUserId().equalsIgnoreCase("")){
                return;
            }
        }else {
            return;
        }
        openMainActivity(savedUser);
    }

    /**
     * Open MainActivty.
     *
     * @param savedUser Saved user.
     */
    private void openMainActivity(OnlineUserModel savedUser) {
        // A null user (skip, or logged in with nothing saved) leaves remoteConfig untouched. Ads
        // can only be switched off here: with showAds true a premium user sets it false, a
        // non-premium user keeps it true, and showAds already false stays false.
        if (savedUser != null) {
            if (savedUser.isPrivateAccess()) {
                activity.remoteConfig.setIs_private_access_on(true);
            } else {
                activity.remoteConfig.setIs_private_access_on(false);
            }
            if (activity.remoteConfig.isShowAds()) {
                if (savedUser.isPremium()) {
                    activity.remoteConfig.setShowAds(false);
                } else {
                    activity.remoteConfig.setShowAds(true);
                }
            }
        }
        // Both flags are set, so loadSavedUser takes its first branch on the next start.
        MyApplication.getInstance().getSettings().setLoggedIn(true);
        MyApplication.getInstance().getSettings().setAutoLogin(true);
        startActivity(new Intent(CustomLoginFragment.this.activity, PlaylistLoginActivity.class));
        // Finishing the login activity means back does not return to this screen.
        activity.finish();
    }

    private ApiCallback loginCallback = new ApiCallback() {

        // Both fields keep their values between requests; onResponse updates them only when the
        // keys are present.
        String status;
        boolean error;


        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            // Form parts userid and pwd carry the values onClick captured, untrimmed.
            return new MultipartBody.Builder().
                    setType(MultipartBody.FORM).
                    addFormDataPart("userid", userId).
                    addFormDataPart("pwd", passcode).
                    build();
        }

        @Override
        public void onStart() {
            // Hiding the login button while the progress bar shows prevents a second submission
            // during the request.
            progressBar.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            progressBar.requestFocus();
        }

        @Override
        public void onSuccess() {
            // Relies on onResponse having already set error, status and onlineUser for this
            // response.
            progressBar.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            if (!error) {
                // Credentials are saved trimmed, and only when the layout is selected and
                // rememberMe is true.
                if(rememberLayout.isSelected() == true && rememberMe == true)
                {
                    MyApplication.getInstance().getSettings().setUserId(userIdInput.getText().toString().trim());
                    MyApplication.getInstance().getSettings().setPasscode(passcodeInput.getText().toString().trim());
                }else{
                    MyApplication.getInstance().getSettings().setUserId("");
                    MyApplication.getInstance().getSettings().setPasscode("");
                }
                openMainActivity(onlineUser);
            } else {
                // status holds the server's message, or the unknown-error text after a parse
                // failure.
                Toast.makeText(activity, status, Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onResponse(String result) {
            try {
                // A non-JSON body throws JSONException, which the catch turns into error = true
                // with a generic status.
                JSONObject root = new JSONObject(result);
                if (root.has("error")) {

                    error = Boolean.valueOf(root.getBoolean("error"));
                }
                if (root.has("status")) {
                    status = root.getString("status");
                }
                onlineUser = new OnlineUserModel();
                if (root.has("private_access")) {
                    // A value of 1 means true, any other integer false; a missing key leaves the
                    // model's default.
                    if (root.getInt("private_access") == 1) {
                        onlineUser.setPrivateAccess(true);
                    } else {
                        onlineUser.setPrivateAccess(false);
                    }
                }
                if (root.has("premuim")) {
                    if (root.getInt("premuim") == 1) {
                        onlineUser.setPremium(true);
                    } else {
                        onlineUser.setPremium(false);
                    }
                }
                // The id comes from the submitted input, not from the response.
                onlineUser.setUserId(userId);
                if (root.has("http_code")) {
                    // The user is persisted only when http_code reads "200" (any case); otherwise
                    // onSuccess still proceeds if error is false, but nothing is saved.
                    if (root.getString("http_code").equalsIgnoreCase("200")) {
                        MyApplication.getInstance().getSettings().saveOnlineUser(onlineUser);
                    }
                }
            } catch (JSONException e) {
                error = true;
                status = activity.getString(R.string.str_error_unknown);
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String msg, int errCode) {
            // Shows the failure text and restores the button so the user can try again.
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStreamResponse(@NotNull InputStream is) {

        }
    };

    /**
     * Validate User input
     *
     * @return boolean.
     */
    private boolean validateLoginInput() {
        // Checks run in order and stop at the first failure: empty id, space in id, space in
        // passcode, empty passcode, then numeric passcode.
        if (userIdInput.getText().toString().length() <= 0) {
            userIdInput.setError(activity.getString(R.string.login_enter_user_id));
            return false;
        }
        if (userIdInput.getText().toString().contains(" ")) {
            userIdInput.setError(activity.getString(R.string.login_enter_user_namevalid));
            return false;
        }
        if (passcodeInput.getText().toString().contains(" ")) {
            passcodeInput.setError(activity.getString(R.string.login_enter_pass_valid));
            return false;
        }
        if (passcodeInput.getText().toString().length() <= 0) {
            passcodeInput.setError(activity.getString(R.string.login_enter_password));
            return false;
        }
        String pass = passcodeInput.getText().toString();
        try {
            // parseInt accepts an optional sign and digits within int range: "0042" and "-12"
            // pass, "12a4" and "99999999999" fail. Length is not checked here.
            Integer.parseInt(pass);
        } catch (NumberFormatException nfe) {
            Toast.makeText(activity, activity.getString(R.string.str_error_password_4_digit), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


    public static CustomLoginFragment newInstance(String param1, String param2) {
        CustomLoginFragment fragment = new CustomLoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadSavedUser runs here and may start PlaylistLoginActivity and finish the host before
        // onCreateView.
        activity = (CustomLoginActivity) getActivity();
        loadSavedUser();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_custom_login, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_login:
                if (!validateLoginInput()) {
                    return;
                }
                // Inputs already contain no spaces, since validation rejected them, so only the
                // stored copies in onSuccess need trim.
                userId = userIdInput.getText().toString();
                passcode = passcodeInput.getText().toString();
                AppUtils.log("fetch1231_status",String.valueOf(activity.remoteConfig.onlineLogin));
                // loginCallback is a single instance, so its status and error carry over between
                // repeated attempts.
                new HttpRequestTask(activity, HttpRequestTask.REQUEST_POST, activity.remoteConfig.onlineLogin, null, loginCallback).execute();
                break;
            case R.id.btn_login_register:
                // Swaps this fragment for the registration screen inside the same activity.
                activity.showFragment(CustomLoginActivity.STATE_REGISTER);
                break;
            case R.id.btn_login_skip:
                // Skip passes null, so remoteConfig stays as it is but the logged-in and
                // auto-login flags are still set.
                openMainActivity(null);
                break;
        }
    }

}

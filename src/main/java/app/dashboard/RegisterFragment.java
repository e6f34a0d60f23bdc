/*
 * Registration screen shown inside the login activity. It collects a user id and a numeric
 * passcode with confirmation, checks them locally, then posts them as a multipart form to the
 * register URL from the host activity's remote config. When the register reply reports no error,
 * the same credentials are posted to the login URL. The login reply becomes an OnlineUserModel,
 * which is saved to settings and sets the private-access and ad flags before the playlist screen
 * opens and the host finishes. Skip opens the playlist screen without either request, and the
 * login button switches the host back to the login fragment.
 */
package app.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Serves as the click listener for all three buttons and reaches the host through the activity
 * field set in onCreate.
 */
public class RegisterFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private EditText userIdInput;
    private EditText passcodeInput;
    private EditText confirmPasscodeInput;

    private TextView loginButton;
    private TextView registerButton;
    private TextView skipButton;
    private ProgressBar progressBar;
    private CustomLoginActivity activity;

    /**
     * Copied from the inputs only after validation passes; both callbacks build their request
     * bodies from these fields, not from the views.
     */
    private String userId;
    private String passcode;
    /**
     * Filled by loginCallback's onResponse and passed to openMainActivity; the skip path passes
     * null instead.
     */
    private OnlineUserModel onlineUser = null;
    public RegisterFragment() {
        // Required empty public constructor
    }

    /**
     * Called from onCreateView and must run before any click, since validation and both callbacks
     * read these view fields.
     */
    private void bindViews(View viewMain) {
        userIdInput = viewMain.findViewById(R.id.et_register_userid);
        passcodeInput = viewMain.findViewById(R.id.et_register_passcode);
        confirmPasscodeInput = viewMain.findViewById(R.id.et_register_confirm_passcode);

        loginButton = viewMain.findViewById(R.id.btn_register_login);
        registerButton = viewMain.findViewById(R.id.btn_register_register);
        skipButton = viewMain.findViewById(R.id.btn_register_skip);

        progressBar = viewMain.findViewById(R.id.progress_register);

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    /**
     * For a non-null user, private access mirrors the user's flag, while ads are only switched
     * off: with showAds true, premium gives false and non-premium keeps true, and with showAds
     * false nothing changes.
     */
    private void openMainActivity(OnlineUserModel savedUser) {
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
        // The logged-in flag is set on every path, including skip with a null user.
        MyApplication.getInstance().getSettings().setLoggedIn(true);
        startActivity(new Intent(RegisterFragment.this.activity, PlaylistLoginActivity.class));
        // Finishing the host removes it from the back stack, so pressing back does not return to
        // the login screens.
        activity.finish();
    }

    private void openLoginScreen() {
        activity.showFragment(CustomLoginActivity.STATE_CUSTOM_LOGIN);
    }

    /**
     * Checks run in this order and stop at the first failure, so only one message shows at a time;
     * field problems go on the EditText, while the numeric and mismatch cases use a toast.
     */
    private boolean validateRegisterInput() {
        if (userIdInput.getText().toString().length() <= 0) {
            userIdInput.setError(activity.getString(R.string.login_enter_user_id));
            return false;
        }
        if (passcodeInput.getText().toString().length() <= 0) {
            passcodeInput.setError(activity.getString(R.string.login_enter_password));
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
        // The passcode must parse as a Java int: "1234" passes, while "12a4" or a value past the
        // int range such as "99999999999" fails with the four-digit message.
        String pass = passcodeInput.getText().toString();
        try {
            Integer.parseInt(pass);
        } catch (NumberFormatException nfe) {
            Toast.makeText(activity, activity.getString(R.string.str_error_password_4_digit), Toast.LENGTH_LONG).show();
            return false;
        }
        if (confirmPasscodeInput.getText().toString().length() <= 0) {
            confirmPasscodeInput.setError(activity.getString(R.string.login_enter_confirm_password));
            return false;
        }
        // The confirmation must equal the passcode, ignoring letter case.
        if (!passcodeInput.getText().toString().equalsIgnoreCase(confirmPasscodeInput.getText().toString())) {
            Toast.makeText(activity, activity.getString(R.string.login_confirm_password_same), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * error and status are fields of this callback object, set only when the reply carries the
     * matching keys, so they keep earlier values otherwise.
     */
    private ApiCallback loginCallback = new ApiCallback() {

        String status;
        boolean error;


        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            return new MultipartBody.Builder().
                    setType(MultipartBody.FORM).
                    addFormDataPart("userid", userId).
                    addFormDataPart("pwd", passcode).
                    build();
        }

        // Hiding the register button while the request runs keeps the user from starting a second
        // one.
        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
            registerButton.setVisibility(View.GONE);
            progressBar.requestFocus();
        }

        // On success the activity is replaced, so the spinner is left visible; on error the button
        // returns and the server's status text is toasted.
        @Override
        public void onSuccess() {
            if (!error) {
                openMainActivity(onlineUser);
            } else {
                progressBar.setVisibility(View.GONE);
                registerButton.setVisibility(View.VISIBLE);
                registerButton.requestFocus();
                Toast.makeText(activity, status, Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onResponse(String result) {
            try {
                JSONObject root = new JSONObject(result);
                // A reply without an error key leaves error as it was, false on first use.
                if (root.has("error")) {

                    error = Boolean.valueOf(root.getBoolean("error"));
                }
                if (root.has("status")) {
                    status = root.getString("status");
                }
                // The model is built and saved even when error is true; a missing private_access
                // or premuim key leaves that setter uncalled.
                onlineUser = new OnlineUserModel();
                if (root.has("private_access")) {
                    // Only the integer 1 means true and any other number means false; a
                    // non-numeric value throws and falls to the catch below.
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
                onlineUser.setUserId(userId);
                // Saved before onSuccess runs, so settings already hold this user when
                // openMainActivity reads onlineUser.
                MyApplication.getInstance().getSettings().saveOnlineUser(onlineUser);
            } catch (JSONException e) {
                e.printStackTrace();
                error = true;
                status = activity.getString(R.string.str_error_unknown);
            }
        }

        @Override
        public void onError(String msg, int errCode) {
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            registerButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStreamResponse(@NotNull InputStream is) {

        }
    };


    /**
     * Sends the same form body as the login callback but to the register URL; a reply without
     * error chains straight into the login request.
     */
    private ApiCallback registerCallback = new ApiCallback() {

        String status;
        boolean error;


        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            return new MultipartBody.Builder().
                    setType(MultipartBody.FORM).
                    addFormDataPart("userid", userId).
                    addFormDataPart("pwd", passcode).
                    build();
        }

        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
            registerButton.setVisibility(View.GONE);
            progressBar.requestFocus();
        }

        @Override
        public void onSuccess() {
            // The spinner is hidden here before the login request starts; loginCallback's onStart
            // shows it again.
            progressBar.setVisibility(View.GONE);
            registerButton.setVisibility(View.VISIBLE);
            if (!error) {
                // Registration succeeded: log the new user in right away
                new HttpRequestTask(activity, HttpRequestTask.REQUEST_POST, activity.remoteConfig.onlineLogin, null, loginCallback).execute();
            } else {
                Toast.makeText(activity, status, Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onResponse(String result) {
            try {
                JSONObject root = new JSONObject(result);
                if (root.has("error")) {

                    error = Boolean.valueOf(root.getBoolean("error"));
                }
                if (root.has("status")) {
                    status = root.getString("status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String msg, int errCode) {
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            registerButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStreamResponse(@NotNull InputStream is) {

        }
    };

    /**
     * Both strings go into the arguments bundle, which the fragment keeps across recreation;
     * onCreate reads them back.
     */
    public static RegisterFragment newInstance(String param1, String param2) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a CustomLoginActivity host; any other host throws ClassCastException
        // here.
        activity = (CustomLoginActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_custom_register, container, false);
        bindViews(view);
        return view;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register_login:
                openLoginScreen();
                break;
            case R.id.btn_register_register:
                if (!validateRegisterInput()) {
                    return;
                }
                // Fields are set after validation and before the request, so getRequestBody in
                // either callback sees these values.
                userId = userIdInput.getText().toString();
                passcode = passcodeInput.getText().toString();
                AppUtils.log("fetch1231_status",String.valueOf(activity.remoteConfig.onlineRegister));
                new HttpRequestTask(activity, HttpRequestTask.REQUEST_POST, activity.remoteConfig.onlineRegister, null, registerCallback).execute();
                break;
            case R.id.btn_register_skip:
                // Passing null skips the remote-config changes and only marks the user logged in.
                openMainActivity(null);
                break;
        }
    }
}

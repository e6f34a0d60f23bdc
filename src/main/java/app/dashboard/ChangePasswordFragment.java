/*
 * Shows a form for changing the parental-control password, with fields for the old password, a new
 * one and its confirmation, plus OK and Cancel buttons. onCreateView inflates the layout, and
 * bindViews wires both buttons to onClick. On OK, onClick checks the fields through validateInputs
 * and, only when that passes, stores the new password in the application settings and closes the
 * host activity. Cancel closes the activity without saving. The context field used for error
 * strings and toasts is set in onCreate, so validation relies on onCreate having run first.
 */
package app.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;

import java.util.Objects;

import app.common.AppUtils;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener{

    private String requestTag;
    private Context context;
    private FrameLayout frame;
    private EditText oldPasswordField;
    private EditText newPasswordField;
    private EditText confirmPasswordField;
    private TextView cancelButton;
    private TextView okButton;
    private static final String ARG_TAG = "req_tag";

    /**
     * Must run before any click, because validateInputs and onClick read the field references it
     * fills in.
     */
    private void bindViews(View v){
        frame = v.findViewById(R.id.frame_cp);
        oldPasswordField = v.findViewById(R.id.cp_et_old_password);
        newPasswordField = v.findViewById(R.id.cp_et_new_password);
        confirmPasswordField = v.findViewById(R.id.cp_et_confirm_new_password);
        cancelButton = v.findViewById(R.id.cp_btn_cancel);
        okButton = v.findViewById(R.id.cp_btn_ok);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * Returns true only when all three fields are non-empty, the old password matches the stored
     * one and the new password matches its confirmation. Checks stop at the first failure: an
     * empty field gets an inline error, and a mismatch shows a long toast.
     */
    private boolean validateInputs(){
        boolean valid = false;
        if(oldPasswordField.getText().toString().length() <= 0){
            oldPasswordField.setError(context.getString(R.string.parental_enter_old_password));
            return valid;
        }else if(newPasswordField.getText().toString().length() <= 0){
            newPasswordField.setError(context.getString(R.string.parental_enter_new_password));
            return valid;
        }else if(confirmPasswordField.getText().toString().length() <= 0){
            confirmPasswordField.setError(context.getString(R.string.parental_enter_confirm_new_password));
            return valid;
        }else {
            // When no parental password is stored (null), the old-password comparison is skipped,
            // so any non-empty text passes. The comparison ignores case, so a stored "Abc1"
            // accepts a typed "aBC1".
            String password = MyApplication.getInstance().getSettings().getParentalPassword();
            if (password != null && !oldPasswordField.getText().toString().equalsIgnoreCase(password)) {
                Toast.makeText(context, context.getString(R.string.parental_invalid_old_password), Toast.LENGTH_LONG).show();
                return valid;
            } else if (!newPasswordField.getText().toString().equalsIgnoreCase(confirmPasswordField.getText().toString())) {
                Toast.makeText(context, context.getString(R.string.login_confirm_password_same), Toast.LENGTH_LONG).show();
                return valid;
            } else {
                valid = true;
            }
            return valid;
        }
    }


    /**
     * The tag goes into the argument bundle so it survives fragment re-creation, and onCreate
     * reads it back into requestTag.
     */
    public static ChangePasswordFragment newInstance(String req_tag) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TAG, req_tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = getActivity();
        if (getArguments() != null) {
            requestTag = getArguments().getString(ARG_TAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_setting_parent_control_change_password, container, false);
        bindViews(view);



        return view;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.cp_btn_cancel:
                // requireNonNull throws at once if the fragment is no longer attached to an
                // activity.
                Objects.requireNonNull(getActivity()).finish();
                break;

            case R.id.cp_btn_ok:

                AppUtils.log("thread123_", Thread.currentThread().getName() + "");
                            if(validateInputs()){
                                String newPassword = newPasswordField.getText().toString();
                                // Saved only after validation passes, and the value is read from
                                // the new-password field, not from the confirmation.
                                MyApplication.getInstance().getSettings().setParentalPassword(newPassword);
                                Toast.makeText(context, "Password Changed Successfully", Toast.LENGTH_SHORT).show();
                                Objects.requireNonNull(getActivity()).finish();
                                return;
                            }

                break;
        }
    }
}

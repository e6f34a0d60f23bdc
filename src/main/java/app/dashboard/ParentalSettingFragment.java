/*
 * The fragment keeps its activity as a Context from onCreate, inflates its layout in onCreateView
 * and wires both buttons to itself, so onClick tells them apart by view id. The password change
 * goes straight to the application-wide settings object, and nothing is kept in the fragment
 * besides the views and that context.
 */
package app.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;

import java.util.Objects;

/**
 * Last tab of the parental control screen. It removes the parental password, so the next visit to
 * parental control asks to set a new one (ParentalControlFragment shows the set-password panel
 * only while no password is stored). Both buttons close the host activity, as the change-password
 * tab does.
 */
public class ParentalSettingFragment extends Fragment implements View.OnClickListener {

    /**
     * The host activity captured in onCreate; only the toast uses it, after the view exists.
     */
    private Context context;
    private TextView removeButton;
    private TextView cancelButton;

    public ParentalSettingFragment() {
        // Required empty public constructor
    }

    /**
     * Both arguments are ignored and no Bundle is attached, so the fragment is the same whatever
     * the caller passes.
     */
    public static ParentalSettingFragment newInstance(String requestTag, String param2) {
        return new ParentalSettingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parental_setting, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        // Both ids must exist in fragment_parental_setting, or setOnClickListener below fails with
        // a NullPointerException.
        removeButton = view.findViewById(R.id.ps_btn_remove);
        cancelButton = view.findViewById(R.id.ps_btn_cancel);
        removeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ps_btn_remove:
                // null, not "", is what marks the password as never set.
                MyApplication.getInstance().getSettings().setParentalPassword(null);
                Toast.makeText(context, "Password removed", Toast.LENGTH_SHORT).show();
                // requireNonNull throws a NullPointerException if the click arrives after the
                // fragment has been detached from its activity.
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.ps_btn_cancel:
                Objects.requireNonNull(getActivity()).finish();
                break;
            default:
                break;
        }
    }
}

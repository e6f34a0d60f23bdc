/*
 * Offers two login choices on the playlist login screen and hands the chosen one back to the host
 * activity. onCreate casts the host to PlaylistLoginActivity. onCreateView inflates the layout,
 * and bindViews sets up both buttons with a label, centered gravity, an icon and a height taken
 * from that activity's resources, gives them a shared font and focuses the first one. onClick maps
 * the clicked button's id to one of the activity's fragment constants and asks the activity to
 * show that fragment.
 */
package app.dashboard;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.activities.PlaylistLoginActivity;
import com.dorvobex.iptv.player.views.MastermindDashboardTextView;

public class LoginOptionsFragment extends Fragment implements View.OnClickListener {
    private String firstParam, secondParam;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private PlaylistLoginActivity loginActivity;
    private MastermindDashboardTextView m3uButton, xstreamButton;
    private ImageView logoView;

    private void bindViews(View v) {
        m3uButton = v.findViewById(R.id.text_btn_m3u);
        xstreamButton =v.findViewById(R.id.text_btn_xstream);
        logoView = v.findViewById(R.id.app_logo_main);

        // Focus is requested right after setup, so the screen opens with this option selected.
        m3uButton.setup(loginActivity.getString(R.string.fragment_live_load_playlist_from_url), Gravity.CENTER, R.drawable.ic_person_black_24dp, (int)loginActivity.getResources().getDimension(R.dimen.teqiq_dashboard_btn_height));
        m3uButton.requestFocus();

        // The font is loaded once, and the same Typeface instance is applied to both buttons' text
        // views.
        Typeface face = ResourcesCompat.getFont(loginActivity, R.font.roboto_medium_500);

        m3uButton.textView.setTypeface(face);
        xstreamButton.textView.setTypeface(face);

        xstreamButton.setup(loginActivity.getString(R.string.fragment_live_login_with_xstream_url), Gravity.CENTER, R.drawable.ic_person_black_24dp, (int)loginActivity.getResources().getDimension(R.dimen.teqiq_dashboard_btn_height));

        m3uButton.setOnClickListener(this);
        xstreamButton.setOnClickListener(this);

    }

    /**
     * Both strings are stored in the argument bundle and copied into fields again in onCreate.
     */
    public static LoginOptionsFragment newInstance(String param1, String param2) {
        LoginOptionsFragment fragment = new LoginOptionsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        // bindViews and onClick both depend on this reference, so it must be set before
        // onCreateView runs.
        loginActivity = (PlaylistLoginActivity) getActivity();
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_options_fragments, container, false);
        bindViews(rootView);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two buttons return early, so showFragment is never called with the
        // initial value 0.
        int callId = 0;
        switch (v.getId()) {
            case R.id.text_btn_m3u:
                callId = PlaylistLoginActivity.FRAGMENT_PLAYLIST_LOGIN;
                break;
            case R.id.text_btn_xstream:
                callId = PlaylistLoginActivity.FRAGMENT_PORTAL_LOGIN;
                break;
            default:
                return;
        }

        // The activity decides what to do with the constant; this fragment only reports the
        // choice.
        loginActivity.showFragment(callId);
    }
}

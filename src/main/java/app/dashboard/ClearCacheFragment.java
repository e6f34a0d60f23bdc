/*
 * Settings screen that empties the app's cache directory when asked and closes its host activity
 * on back. onCreateView inflates the layout, binds both buttons to this fragment as their click
 * listener and puts focus on the clear button. A click on clear runs clearAppCache, which deletes
 * the cache directory tree depth-first and reports the result in a toast.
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
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;

import java.io.File;
import java.util.Objects;

public class ClearCacheFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the tag and onCreate reads it back.
     */
    private static final String ARG_REQ_TAG = "req_tag";
    private String reqTag;

    private SettingsFragmentActivity activity;
    //UI
    private TextView clearCacheButton;
    private TextView backButton;

    /**
     * Must run after bindViews has assigned clearCacheButton, so that the first focused control is
     * the clear button.
     */
    private void requestClearFocus() {
        clearCacheButton.requestFocus();
    }

    private void bindViews(View view) {
        clearCacheButton = view.findViewById(R.id.tv_btn_clear_catch);
        backButton = view.findViewById(R.id.tv_btn_back);
        backButton.setOnClickListener(this);
        clearCacheButton.setOnClickListener(this);
    }

    /**
     * Depth-first delete, needed because File.delete fails on a directory that still has entries.
     * It stops at the first failure and returns false, leaving the rest in place; null or a path
     * that is neither file nor directory gives false. Example: dir/a/b.txt deletes b.txt, then a,
     * then dir itself, so the passed root is removed too.
     */
    public static boolean deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // list() gives null on an I/O error; null and empty both fall through to deleting the
            // directory directly.
            if (children == null || children.length == 0) {
                return dir.delete();
            }
            for (String child : children)
                if (!deleteRecursively(new File(dir, child)))
                    return false;

            return dir.delete();
        } else if (dir != null && dir.isFile()) return dir.delete();
        else return false;
    }

    public static ClearCacheFragment newInstance(String reqTag) {
        ClearCacheFragment fragment = new ClearCacheFragment();
        Bundle args = new Bundle();
        args.putString(ARG_REQ_TAG, reqTag);
        fragment.setArguments(args);
        return fragment;
    }

    public void clearAppCache(Context context) {
        try {
            // A failure anywhere in the tree gives the generic error toast, though earlier entries
            // may already be gone.
            boolean success = deleteRecursively(context.getCacheDir());
            if (success) {
                Toast.makeText(context,context.getResources().getString(R.string.clear_catch_clear_catch_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.str_error_unknown), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Catches failures such as a null context from a detached fragment, so the click never
            // crashes.
            e.printStackTrace();
        }
    }

    public ClearCacheFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast fails with ClassCastException if the fragment is hosted by any other activity type.
        activity = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null) {
            reqTag = getArguments().getString(ARG_REQ_TAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_clear_catch, container, false);
        bindViews(view);
        requestClearFocus();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_back:
                // requireNonNull throws if the fragment is no longer attached when the click
                // arrives.
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.tv_btn_clear_catch:
                clearAppCache(getContext());
                break;
        }
    }
}

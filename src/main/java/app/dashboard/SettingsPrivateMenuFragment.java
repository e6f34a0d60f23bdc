/*
 * Shows the private-menu apps from AppRepository in a six-column grid and opens the app the user
 * picks. PrivateMenuLoadTask hides the grid and error text, shows the progress bar, and loads the
 * menu list in the background. Afterwards it hides the progress bar and passes the list to
 * showApps. showApps shows either the grid or the error text. A tap launches the app by package
 * name if possible. Otherwise it opens an UpdateDownloader on devices with the given system
 * feature, or views the app's URL elsewhere. Permission results are forwarded to that downloader
 * once it exists.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.PrivateMenuModel;

import java.util.List;

import app.adapters.PrivateMenuAdapter;
import app.data.AppRepository;
import app.common.AppUtils;
import app.ui.UpdateDownloader;
import app.ui.UpdateCallbacks;
import app.task.BackgroundTask;

public class SettingsPrivateMenuFragment extends Fragment {

    /**
     * System feature name passed to hasSystemFeature to choose between the in-app downloader and
     * opening the URL in another app.
     */
    private static final String FIRE_TV_FEATURE = "amazon.hardware.fire_tv";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";



    private String firstParam;
    private String secondParam;
    private VerticalGridView appGrid;
    private ProgressBar progressBar;
    private SettingsFragmentActivity activity;
    private TextView errorText;

    private UpdateDownloader installDialog;
    public SettingsPrivateMenuFragment() {
        // Required empty public constructor
    }



    public static SettingsPrivateMenuFragment newInstance(String param1, String param2) {
        SettingsPrivateMenuFragment fragment = new SettingsPrivateMenuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is any other activity type.
        activity = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_private_menu, container, false);
        initViews(view);
        loadApps();

        // Only logs whether any activity can view a web URL; the result does not affect the
        // layout.
        AppUtils.log("isBrowser_Available",String.valueOf(isBrowserAvailable()));
        return view;
    }

    private void loadApps(){
        new PrivateMenuLoadTask().execute();
    }



    private void initViews(View view)
    {
        appGrid = view.findViewById(R.id.recycler_app_list);
        progressBar = view.findViewById(R.id.progressBar);
        errorText = view.findViewById(R.id.text_error);
    }

    /**
     * Not a static class, so it can reach the fragment's views and activity. Its private
     * constructor limits creation to this fragment.
     */
    @SuppressLint("StaticFieldLeak")
    public class PrivateMenuLoadTask extends BackgroundTask<Void,Void>
    {
        private List<PrivateMenuModel> apps;

        private PrivateMenuLoadTask() {
        }

        /**
         * Puts the screen into a loading state before the query starts, with only the progress bar
         * visible and focused.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            appGrid.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.requestFocus();
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public Void doInBackground(Void... voids) {
            // May be null; showApps treats null the same as an empty list.
            apps = AppRepository.initialize(activity).getPrivateMenus();
            return null;
        }

        @Override
        public void onPostExecute(Void avoid)
        {
            super.onPostExecute(avoid);
            // The spinner is hidden before showApps decides between the grid and the error text.
            progressBar.setVisibility(View.GONE);
            onAppsLoaded(apps);
        }
    }
    private void onAppsLoaded(List<PrivateMenuModel> apps)
    {
        showApps(apps);
    }

    private void showApps(List<PrivateMenuModel> menus)
    {
        // A null or empty list shows the error text instead of the grid.
        if (menus != null && menus.size()>0){
            appGrid.setVisibility(View.VISIBLE);

            PrivateMenuAdapter adapter = new PrivateMenuAdapter(activity, menus, new PrivateMenuAdapter.PrivateMenuItemListener() {
                @Override
                public void onItemClick(PrivateMenuAdapter.PrivateMenuViewHolder holder, int position) {
                    PrivateMenuModel menu = menus.get(position);
                    try {
                        // Any exception from getting or starting the launch intent falls through
                        // to the catch. The catch then offers the app's URL instead.
                        Intent appIntent = activity.getPackageManager().getLaunchIntentForPackage(menu.getAddition_app_pkg());
                        activity.startActivity(appIntent);
                    }
                    catch (Exception e)
                    {

                        // Devices reporting the feature get the in-app download dialog; all others
                        // hand the URL to ACTION_VIEW.
                        if (activity.getPackageManager().hasSystemFeature(FIRE_TV_FEATURE))
                        {
                            showInstallDialog(menu.getAddition_app_url());
                        }
                        else {
                            try {

                                // If this also throws, for example because nothing can view the
                                // URL, the exception is swallowed and the tap does nothing.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(menu.getAddition_app_url()));
                                activity.startActivity(intent);
                            } catch (Exception e1) {

                            }
                        }

                    }
                }

                @Override
                public void onItemSelected(PrivateMenuAdapter.PrivateMenuViewHolder holder, int position) {

                }
            });

            // TV devices set the column count on the VerticalGridView itself; other devices get a
            // GridLayoutManager. Both give 6 columns.
            if (AppUtils.isTvDevice(activity))
                appGrid.setNumColumns(6);
            else
                appGrid.setLayoutManager(new GridLayoutManager(activity,6));
            appGrid.setAdapter(adapter);
        }
        else {
            appGrid.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);

        }
    }
    private void showInstallDialog(String apkUrl)
    {
        createInstallDialog(apkUrl);
    }


    private void createInstallDialog(String apkUrl)
    {

        // Kept in a field so that onRequestPermissionsResult can forward permission results to it.
        // The cancel listener does nothing.
        installDialog = new UpdateDownloader(activity, apkUrl, false, null,0, new UpdateCallbacks.CancelListener() {
            @Override
            public void onCancel() { }

        },false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results arriving before any install dialog exists are ignored.
        if (installDialog!=null)
            installDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private boolean isBrowserAvailable()
    {
        // A bare https scheme. resolveActivity returns null when no installed activity handles
        // ACTION_VIEW for it.
        Uri uri = Uri.parse("https://");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        return  intent.resolveActivity(activity.getPackageManager()) != null;
    }

}

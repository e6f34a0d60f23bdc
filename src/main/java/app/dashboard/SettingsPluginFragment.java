/*
 * Shows the host activity's active plugins in a list, and on a tap either launches an installed
 * plugin or asks for it to be installed. newInstance stores the install listener, launch listener
 * and required package name in static fields, so every instance shares whatever the most recent
 * call set. onCreateView inflates the layout, then loadPlugins queries AppRepository in a
 * BackgroundTask. When the query finishes, onPluginsLoaded calls setupAdapter, which builds the
 * adapter over the loaded list. A tap on a plugin is routed to the launch listener or to the
 * install listener with a type code.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.plugins.PluginsModel;

import java.util.ArrayList;
import java.util.List;

import app.adapters.PluginsAdapter;
import app.data.AppRepository;
import app.common.AppUtils;
import app.helper.AppHelper;
import app.task.BackgroundTask;

public class SettingsPluginFragment extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Starts empty and is replaced wholesale by loadPlugins. The adapter and the click handler
     * both read this field, so the adapter must not be built before the load finishes.
     */
    private List<PluginsModel> plugins = new ArrayList<>();
    public PluginsAdapter adapter;
    private SettingsFragmentActivity activity;
    private LinearLayoutManager layoutManager;

    private static final String REQUEST_TAG_KEY = "req_tag";
    private static final String TAG = "SettingsPluginFragment";

    private String requestTag;

    private static AppHelper appSettings;
    /**
     * Set only by newInstance and read in setupAdapter. A null or empty value shows no prompt.
     */
    private static String requiredPackageName;

    /**
     * Both listeners are static and overwritten by each newInstance call. Until newInstance is
     * called they are null, which is why every use checks the getter's result for null.
     */
    private static PluginInstallListener pluginInstallListener;
    private static PluginLaunchListener pluginLaunchListener;

    public static PluginLaunchListener getPluginLaunchListener() {
        return pluginLaunchListener;
    }

    public static PluginInstallListener getPluginInstallListener() {
        return pluginInstallListener;
    }

    @SuppressLint("StaticFieldLeak")
    private void loadPlugins() {
        // The repository query runs in doInBackground. onPostExecute follows it and builds the
        // adapter, so the list is never shown half loaded.
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // Assigns a new list rather than filling the old one, so any adapter made earlier
                // would keep the stale empty list.
                plugins = AppRepository.initialize(activity).getActivePlugins();

                Log.e(TAG, "doInBackground: pluginsModelArrayList:"+plugins.size() );
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                onPluginsLoaded();
            }

        }.execute();
    }


    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv_plugin);
        // Only created here; setupAdapter attaches it to the RecyclerView together with the
        // adapter.
        layoutManager = new LinearLayoutManager(activity);
    }


    /**
     * Only the tag goes into the arguments Bundle. The listeners and package name are held in
     * static fields instead.
     */
    public static SettingsPluginFragment newInstance(String tag, PluginInstallListener pluginInstallListener,PluginLaunchListener pluginLaunchListener,String pluginToBeInstalled) {
        SettingsPluginFragment fragment = new SettingsPluginFragment();

        SettingsPluginFragment.pluginInstallListener = pluginInstallListener;
        SettingsPluginFragment.pluginLaunchListener = pluginLaunchListener;
        SettingsPluginFragment.requiredPackageName = pluginToBeInstalled;

        Bundle args = new Bundle();
        args.putString(REQUEST_TAG_KEY, tag);
        fragment.setArguments(args);
        return fragment;
    }



    private void setupAdapter() {
        if(requiredPackageName!=null && !requiredPackageName.equals(""))
        {
            Toast.makeText(activity, "Please install "+requiredPackageName, Toast.LENGTH_SHORT).show();
        }

        adapter = new PluginsAdapter(getContext(), plugins, new PluginsAdapter.PluginItemListener() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {

                // Indexes the same list object that was handed to the adapter, so positions line
                // up.
                PluginsModel currentPlugin = plugins.get(position);

                String pluginPkg = currentPlugin.getPkg_name();

                if (getContext() != null) {

                    // An installed package is launched. Otherwise the available URLs decide which
                    // install type is requested.
                    if (AppUtils.isPackageInstalled(activity, pluginPkg)) {
                        //Launch the plugin
                        if ( getPluginLaunchListener()!=null){
                            getPluginLaunchListener().launchPlugin(pluginPkg); }

                    } else {
                        // Show plugin installation
                        if ( !AppUtils.isPackageInstalled(activity, pluginPkg)) {
                            // The type code is chosen from which URLs are non-empty. If both the
                            // APK and store URLs are set the type is 2, if only the APK URL is set
                            // it is 1, and if only the store URL is set it is 3. For example, an
                            // empty APK URL with a store URL fails this test and the next one, and
                            // matches the third test.
                            if (pluginPkg != null && !pluginPkg.equals("") && !currentPlugin.getApk_url().equals("") && !currentPlugin.getPlaystore_url().equals("")) {
                                if ( getPluginInstallListener()!=null) {
                                    getPluginInstallListener().installPlugin(2, pluginPkg, currentPlugin.getApk_url());
                                }
                            } else if (pluginPkg != null && !pluginPkg.equals("") && !currentPlugin.getApk_url().equals("")){

                                if ( getPluginInstallListener()!=null) {
                                    getPluginInstallListener().installPlugin(1, pluginPkg, currentPlugin.getApk_url());
                                }
                            }
                            else if (pluginPkg != null && !pluginPkg.equals("") && !currentPlugin.getPlaystore_url().equals("")){

                                if ( getPluginInstallListener()!=null) {
                                    getPluginInstallListener().installPlugin(3, pluginPkg, currentPlugin.getApk_url());
                                }
                            }else {
                                // Reached when the package name is null or empty, or when both
                                // URLs are empty.
                                Toast.makeText(activity, "Something Went Wrong...", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                }

            }


            @Override
            public void onItemSelected(RecyclerView.ViewHolder holder, int position) {

            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Makes the new adapter draw the list that was loaded just before this call.
        adapter.notifyDataSetChanged();


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    private void onPluginsLoaded() {
        setupAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null)
            requestTag = getArguments().getString(REQUEST_TAG_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plugins, container, false);
        initViews(view);
        // Runs on every view creation, so the list is reloaded whenever the view is rebuilt.
        loadPlugins();
        return view;
    }

    /****
     * Interface used to handle process for plugin installation
     * *******/
    public interface PluginInstallListener {
        /**
         * type is 1, 2 or 3 as chosen in setupAdapter; pluginApk is the plugin's APK URL field in
         * each case.
         */
        void installPlugin(int type, String pluginPkg, String pluginApk);
    }

    public interface PluginLaunchListener {
        void launchPlugin(String pluginPkg);
    }

}

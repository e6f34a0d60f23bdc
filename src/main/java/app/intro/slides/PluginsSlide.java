/*
 * Intro slide that lists active plugins and lets the user open or install each one. onCreateView
 * binds the list and the Next button, then starts a BackgroundTask that replaces the plugins list
 * from AppRepository. That task's onPostExecute builds the adapter, so the list stays empty until
 * the load finishes. A tap checks whether the plugin's package is installed: if so, the open
 * listener gets the package name; otherwise the install listener gets a mode chosen from which
 * download URLs are present. All three listeners are optional and absent after a system restore
 * through the no-argument constructor.
 */
package app.intro.slides;

import agency.tango.materialintroscreen.parallax.ParallaxLinearLayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.models.plugins.PluginsModel;

import agency.tango.materialintroscreen.SlideFragment;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.adapters.PluginsAdapter;
import app.common.AppUtils;
import app.data.AppRepository;
import app.task.BackgroundTask;

public class PluginsSlide extends SlideFragment {

    private static final String TAG = "CustomSlideForPlugins";

    public ParallaxLinearLayout layout;
    public PluginsAdapter adapter;
    public Listener nextListener;
    public InstallListener installListener;
    public OpenListener openListener;

    private LinearLayoutManager layoutManager;

    private RecyclerView pluginsList;
    private Context context;
    /**
     * setupAdapter reads this field after the swap, so adapter positions index into the loaded
     * list.
     */
    private List<PluginsModel> plugins = new ArrayList<>();
    public ImageButton nextButton;

    public PluginsSlide() {
    }

    public PluginsSlide(Listener listener, InstallListener listener2, OpenListener listener3) {
        this.nextListener = listener;
        this.installListener = listener2;
        this.openListener = listener3;
    }

    @Override
    public boolean canMoveFurther() {
        return true;
    }

    @SuppressLint("StaticFieldLeak")
    private void loadPlugins() {
        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                plugins = AppRepository.initialize(getContext()).getActivePlugins();
                Log.e(TAG, "doInBackground: pluginsModelArrayList:" + plugins.size());
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The adapter is created only here, after loading, so pluginsList and
                // layoutManager must already be set by bindViews.
                setupAdapter();
            }
        }.execute();
    }

    private void bindViews(View view) {
        pluginsList = view.findViewById(R.id.rv_plugin);
        nextButton = (ImageButton) view.findViewById(R.id.button_next);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nextListener != null) {
                    nextListener.onNextClicked();
                }
            }
        });
        // Created here but attached in setupAdapter, together with the adapter.
        layoutManager = new LinearLayoutManager(getContext());
    }

    private void setupAdapter() {
        adapter = new PluginsAdapter(getContext(), plugins, new PluginsAdapter.PluginItemListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder childView, int position) {
                PluginsModel plugin = plugins.get(position);
                String pkgName = plugin.getPkg_name();

                // A tap is ignored once the slide is detached and getContext() returns null; the
                // checks below use the context field captured in onCreateView.
                if (getContext()!= null) {
                    // An installed package is opened rather than reinstalled, whatever URLs the
                    // plugin carries.
                    if (AppUtils.isPackageInstalled(context, pkgName)) {
                        if (openListener != null) {
                            openListener.onPluginOpened(pkgName);
                        }
                    } else {
                        if (!AppUtils.isPackageInstalled(context, pkgName)) {
                            // mode 2: apk and Play Store url, 1: apk url only, 3: Play Store url only
                            if (pkgName != null && !pkgName.equals("") && !plugin.getApk_url().equals("")
                                    && !plugin.getPlaystore_url().equals("")) {
                                // Example: apk_url and playstore_url both non-empty gives mode 2;
                                // only apk_url gives mode 1; an empty apk_url with playstore_url
                                // set gives mode 3.
                                if (installListener != null) installListener.onInstallRequested(2,
                                        pkgName, plugin.getApk_url());

                            } else if (pkgName != null && !pkgName.equals("") && !plugin.getApk_url().equals("")) {
                                if (installListener != null) installListener.onInstallRequested(1,
                                        pkgName, plugin.getApk_url());
                            } else if (pkgName != null && !pkgName.equals("") && !plugin.getPlaystore_url().equals("")) {
                                if (installListener != null) installListener.onInstallRequested(3,
                                        pkgName, plugin.getApk_url());

                            } else {
                                // Reached when pkgName is null or empty, or when both URLs are
                                // empty strings; nothing is sent to the install listener.
                                Toast.makeText(context, "Something Went Wrong...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                }
            }

            @Override
            public void onItemSelected(RecyclerView.ViewHolder childView, int position) {

            }
        });
        pluginsList.setAdapter(adapter);
        pluginsList.setLayoutManager(layoutManager);
        // Each call to setupAdapter creates a new adapter, so this refresh only redraws the one
        // just attached.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int backgroundColor() {
        return R.color.selected_color;
    }

    @Override
    public int buttonsColor() {
        return R.color.selected_color;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                   @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_forplugins, container, false);
        context = getContext();
        // bindViews must run before loadPlugins so the views its completion handler uses exist.
        bindViews(view);
        loadPlugins();
        // The layout lookup follows the load call; it only sets the background, which the result
        // handler does not touch.
        layout = view.findViewById(R.id.layout);

        layout.setBackgroundResource(R.drawable.app_bg);
        return view;
    }

    public interface Listener {
        void onNextClicked();
    }

    public interface InstallListener {
        void onInstallRequested(int mode, String pkgName, String url);
    }

    public interface OpenListener {
        void onPluginOpened(String pkgName);
    }
}

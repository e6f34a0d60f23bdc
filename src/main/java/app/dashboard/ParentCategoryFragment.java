/*
 * Lists the content categories of one type for the current connection and lets the user switch
 * parental control on or off for each category by clicking it. The type comes from the request tag
 * passed to newInstance. onCreateView binds the views and starts a CategoryLoader, which queries
 * AppRepository in the background and then hands the list to displayCategories. Clicking a row
 * runs toggleParentalControl, which flips the model's flag, saves it for that category id under
 * the connection uid, and then refreshes the row. Both background tasks read hostActivity, which
 * onCreate must set before onCreateView runs.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;

import java.util.ArrayList;
import java.util.List;

import app.adapters.CategoryAdapter;
import app.data.AppRepository;
import app.common.AppUtils;
import app.task.BackgroundTask;

public class ParentCategoryFragment extends Fragment {
    private static final String LOG_TAG = "SettingsParentC";

    private SettingsFragmentActivity hostActivity;
    private String requestTag;
    private ConnectionInfoModel connectionInfo;
    private CategoryAdapter modelAdapter;
    private RecyclerView categoryRecycler;
    private ProgressBar progressBar;
    private TextView noDataText;
    private int position;
    /**
     * The argument key written by newInstance and read back in onCreate.
     */
    private static final String ARG_TAG = "req_tag";
    private View _previewsview = null;

    private void bindViews(View view) {
        categoryRecycler = view.findViewById(R.id.recycler_category);
        progressBar = view.findViewById(R.id.progressBar);
        noDataText = view.findViewById(R.id.text_no_data);
    }

    /**
     * Connection info is read from the host activity each time. If it or the tag is null, no load
     * starts, and neither the list nor the no-data text is changed.
     */
    private void startCategoryLoad() {
        connectionInfo = hostActivity.connectionInfoModel;
        if (connectionInfo != null && requestTag != null) {
            new CategoryLoader(requestTag).execute();
        }
    }

    public static ParentCategoryFragment newInstance(String req_tag) {
        ParentCategoryFragment fragment = new ParentCategoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TAG, req_tag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a new adapter on every call, so each load replaces the whole list instead of merging
     * into it.
     */
    private void displayCategories(final List<BaseModel> models) {
        // Null and empty lists both show the no-data text. An unknown type tag leaves the loader's
        // list empty, so it also ends up here.
        if (models == null || models.size() <= 0) {
            categoryRecycler.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            return;
        }

        categoryRecycler.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);


        // The click listener captures the same models list the adapter displays, so a clicked
        // position indexes the model for that row.
        modelAdapter = new CategoryAdapter(hostActivity, models, true, new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemSelected(CategoryAdapter.ViewHolder holder, int position) {

            }

            @Override
            public void onItemClick(CategoryAdapter.ViewHolder holder, int position, View _view) {
                _previewsview = _view;
                toggleParentalControl(models.get(position), holder, position);
            }
        }, null);


        // A one-column grid lays the categories out as a single vertical list.
        categoryRecycler.setLayoutManager(new GridLayoutManager(hostActivity, 1));
        categoryRecycler.setAdapter(modelAdapter);
    }


    // Flips the parental-control flag of the category in the background and refreshes its row afterwards.
    @SuppressLint("StaticFieldLeak")
    private void toggleParentalControl(final BaseModel baseModel, final CategoryAdapter.ViewHolder holder, int position) {
        // All four model types are handled the same way. The in-memory flag is inverted first, so
        // the object in the displayed list carries the new value, and then the same value is
        // written to the repository under the connection uid and category id. For example, a
        // VodModel with the flag true becomes false, and updateVodSelection(uid, categoryId,
        // false) is called. Other BaseModel subclasses are left unchanged.
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                if (baseModel instanceof LiveChannelModel) {
                    if (((LiveChannelModel) baseModel).isParental_control()) {
                        ((LiveChannelModel) baseModel).setParental_control(false);
                        AppRepository.initialize(hostActivity).updateLiveChannelSelection(hostActivity.connectionInfoModel.getUid(),
                                ((LiveChannelModel) baseModel).getCategory_id(), false);
                    } else {
                        ((LiveChannelModel) baseModel).setParental_control(true);
                        AppRepository.initialize(hostActivity).updateLiveChannelSelection(hostActivity.connectionInfoModel.getUid(),
                                ((LiveChannelModel) baseModel).getCategory_id(), true);
                    }
                } else if (baseModel instanceof LiveChannelModel247) {
                    if (((LiveChannelModel247) baseModel).isParental_control()) {
                        ((LiveChannelModel247) baseModel).setParental_control(false);
                        AppRepository.initialize(hostActivity).updateLiveChannel247Selection(hostActivity.connectionInfoModel.getUid(),
                                ((LiveChannelModel247) baseModel).getCategory_id(), false);
                    } else {
                        ((LiveChannelModel247) baseModel).setParental_control(true);
                        AppRepository.initialize(hostActivity).updateLiveChannel247Selection(hostActivity.connectionInfoModel.getUid(),
                                ((LiveChannelModel247) baseModel).getCategory_id(), true);
                    }
                } else if (baseModel instanceof VodModel) {
                    if (((VodModel) baseModel).isParental_control()) {
                        ((VodModel) baseModel).setParental_control(false);
                        AppRepository.initialize(hostActivity).updateVodSelection(hostActivity.connectionInfoModel.getUid(),
                                ((VodModel) baseModel).getCategory_id(), false);
                    } else {
                        ((VodModel) baseModel).setParental_control(true);
                        AppRepository.initialize(hostActivity).updateVodSelection(hostActivity.connectionInfoModel.getUid(),
                                ((VodModel) baseModel).getCategory_id(), true);
                    }
                } else if (baseModel instanceof SeriesModel) {
                    if (((SeriesModel) baseModel).isParental_control()) {
                        ((SeriesModel) baseModel).setParental_control(false);
                        AppRepository.initialize(hostActivity).updateSeriesSelection(hostActivity.connectionInfoModel.getUid(),
                                ((SeriesModel) baseModel).getCategory_id(), false);
                    } else {
                        ((SeriesModel) baseModel).setParental_control(true);
                        AppRepository.initialize(hostActivity).updateSeriesSelection(hostActivity.connectionInfoModel.getUid(),
                                ((SeriesModel) baseModel).getCategory_id(), true);
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                AppUtils.log("parental123_adapter", "" + modelAdapter);
                if (modelAdapter != null) {
                    AppUtils.log("parental123_", "ifff");
                    modelAdapter.notifyItemChanged(position);
                    if (holder != null) {
                        Log.e(LOG_TAG, "onPostExecute: _previewsview != null" );
                        holder.itemView.requestFocus();
                    }else{
                        Log.e(LOG_TAG, "onPostExecute: _previewsview == null" );
                    }
                }

            }
        }.execute();
    }


    // Loads the categories of the requested type for the current connection.
    @SuppressLint("StaticFieldLeak")
    public class CategoryLoader extends BackgroundTask<Void, Void> {
        /**
         * Filled in doInBackground and read in onPostExecute. It is recreated empty on each run,
         * so a repeated load never appends to earlier results.
         */
        public List<BaseModel> categories;
        public String categoryType;
        public CategoryLoader(String type){
            categoryType = type;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown before the query starts; onPostExecute hides it again whatever the outcome.
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        public Void doInBackground(Void... voids) {
            categories = new ArrayList<>();
            List<? extends BaseModel> objects = null;

            // The tag must match one of four literals exactly. The live and 24_7 queries also pass
            // the tag on as the repository's type argument. Any other value returns with
            // categories still empty, which displays as no data. connectionInfo here is the field
            // set in startCategoryLoad.
            if (categoryType.equals("live")) {
                objects = AppRepository.initialize(hostActivity).
                        getLiveChannelsByFlag(connectionInfo.getUid(), false, "live");
            } else if (categoryType.equals("24_7")) {
                objects = AppRepository.initialize(hostActivity).
                        getLiveChannels247ByFlag(connectionInfo.getUid(), false, "24_7");
            } else if (categoryType.equals("movie")) {
                objects = AppRepository.initialize(hostActivity).getMovieCategories(connectionInfo.getUid(), false);
            } else if (categoryType.equals("series")) {
                objects = AppRepository.initialize(hostActivity).getSeriesCategories(connectionInfo.getUid(), false);
            } else {
                return null;
            }
            categories.addAll(objects);

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs back on the main thread, so the view changes in displayCategories take place
            // after the background query.
            progressBar.setVisibility(View.GONE);
            displayCategories(categories);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a SettingsFragmentActivity, because its
        // connectionInfoModel is read by startCategoryLoad and toggleParentalControl.
        hostActivity = (SettingsFragmentActivity) getActivity();

        if (getArguments() != null) {
            requestTag = getArguments().getString(ARG_TAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_parent_control_category, container, false);
        bindViews(view);
        // Loading starts each time the view is created, so a re-created view queries the
        // repository again.
        startCategoryLoad();
        return view;
    }
}

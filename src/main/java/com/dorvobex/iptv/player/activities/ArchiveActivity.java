/*
 * Lists the categories of one media type for the connection passed in the intent and lets the user
 * switch each category's archive flag. onCreate reads the extras, binds the views and starts
 * LoadCategoriesTask, which queries AppRepository off the main thread and passes the result to
 * showCategories. A click runs toggleArchiveState. It flips the model's flag in memory, writes it
 * through the repository in the background, then rebinds that row and returns focus to it. Both
 * tasks read the activity's context and connectionInfo fields.
 */
package com.dorvobex.iptv.player.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CategoryAdapter;
import app.base.BaseActivity;
import app.common.AppUtils;
import app.data.AppRepository;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.views.PageHeaderView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.task.BackgroundTask;

public class ArchiveActivity extends BaseActivity {
    private static final String TAG = "ArchiveActivity";
    private Context context;
    private RecyclerView categoryRecycler;
    private CategoryAdapter adapter;
    private int selectedPosition;
    private ProgressBar progressBar;
    /**
     * Taken from the "req_tag" extra. "live" and "epg" run the live query, while "movie" and
     * "series" run their own queries. Any other value produces an empty list.
     */
    private String requestTag;
    private View focusedView = null;
    private PageHeaderView headerView;
    private TextView noDataText;

    private ConnectionInfoModel connectionInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive);

        AppUtils.setupWindow(this);
        context = this;
        // The extras must be read before loadCategories, which checks them. initViews must also
        // come first, because the task's onPreExecute shows progressBar.
        readIntentExtras();
        initViews();
        loadCategories();

    }

    private void initViews() {
        categoryRecycler = findViewById(R.id.recycler_category);
        progressBar = findViewById(R.id.progressBar);
        noDataText = findViewById(R.id.text_no_data);

        headerView = findViewById(R.id.page_header_view);
        headerView.preTitleText.setVisibility(View.INVISIBLE);
        headerView.titleText.setText(" Archive Categories");
        headerView.searchIcon.setVisibility(View.INVISIBLE);
        headerView.menuIcon.setVisibility(View.INVISIBLE);
        // The back icon does the same as the back key: it closes this screen.
        headerView.backIcon.setOnClickListener(view -> ArchiveActivity.this.finish());

    }

    private void readIntentExtras() {
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        requestTag = getIntent().getStringExtra("req_tag");
    }

    private void loadCategories() {
        // If either extra is missing, no task runs. The recycler and the no-data text then stay as
        // the layout defines them.
        if (connectionInfo != null && requestTag != null) {
            new LoadCategoriesTask(requestTag).execute();
        }
    }

    /**
     * A non-empty list creates a new CategoryAdapter and shows the recycler. A null or empty list
     * hides the recycler and shows the no-data text. The click listener indexes the same list the
     * adapter was given, so positions match.
     */
    private void showCategories(List<BaseModel> categories) {
        if (categories != null && categories.size() > 0) {
            categoryRecycler.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            adapter = new CategoryAdapter(context, categories, true,
                    new CategoryAdapter.OnCategoryClickListener() {
                        @Override
                        public void onItemSelected(CategoryAdapter.ViewHolder holder, int position) {

                        }

                        @Override
                        public void onItemClick(CategoryAdapter.ViewHolder holder, int position, View v) {
                            focusedView = v;
                            toggleArchiveState(categories.get(position), holder, position);
                        }
                    }, null);
            // A grid with a span of 1 lays the categories out as a single vertical column.
            categoryRecycler.setLayoutManager(new GridLayoutManager(context, 1));
            categoryRecycler.setAdapter(adapter);
        } else {
            categoryRecycler.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void toggleArchiveState(BaseModel baseModel, CategoryAdapter.ViewHolder holder, int position) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(@SuppressWarnings("unused") Void... unused) {
                if (baseModel instanceof LiveChannelModel) {
                    LiveChannelModel liveChannelModel = (LiveChannelModel) baseModel;
                    if (liveChannelModel.isArchive()) {
                        // The in-memory flag is changed on the object that came from the list
                        // passed to the adapter. Rebinding that position in onPostExecute can then
                        // show the new state.
                        liveChannelModel.setArchive(false);
                        AppRepository.initialize(context).updateLiveChannelFlag(connectionInfo.getUid(),
                                liveChannelModel.getCategory_id(), false);
                    } else {
                        liveChannelModel.setArchive(true);
                        AppRepository.initialize(context).updateLiveChannelFlag(connectionInfo.getUid(),
                                liveChannelModel.getCategory_id(), true);
                    }
                } else if (baseModel instanceof VodModel) {
                    VodModel vodModel = (VodModel) baseModel;
                    if (vodModel.isArchive()) {
                        vodModel.setArchive(false);
                        AppRepository.initialize(context).updateLiveChannelFavourite(connectionInfo.getUid(),
                                vodModel.getCategory_id(), false);
                    } else {
                        vodModel.setArchive(true);
                        AppRepository.initialize(context).updateLiveChannelFavourite(connectionInfo.getUid(),
                                vodModel.getCategory_id(), true);
                    }
                } else if (baseModel instanceof SeriesModel) {
                    SeriesModel seriesModel = (SeriesModel) baseModel;
                    if (seriesModel.isArchive()) {
                        seriesModel.setArchive(false);
                        AppRepository.initialize(context).updateLiveChannelLocked(connectionInfo.getUid(),
                                seriesModel.getCategory_id(), false);
                    } else {
                        seriesModel.setArchive(true);
                        AppRepository.initialize(context).updateLiveChannelLocked(connectionInfo.getUid(),
                                seriesModel.getCategory_id(), true);
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                AppUtils.log("parental123_adapter", String.valueOf(adapter));

                if (adapter != null) {
                    AppUtils.log("parental123_", "ifff");
                    // Only the clicked row is rebound. Focus then goes back to the clicked
                    // holder's view, so D-pad navigation stays on the same item. A null holder
                    // skips the focus request.
                    adapter.notifyItemChanged(position);
                    if (holder != null) {
                        Log.e(TAG, "onPostExecute: _previewsview != null");
                        holder.itemView.requestFocus();
                    } else
                        Log.e(TAG, "onPostExecute: _previewsview == null");
                }

            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadCategoriesTask extends BackgroundTask<Void, Void> {
        public String requestType;
        public List<BaseModel> categories;

        public LoadCategoriesTask(String requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(@SuppressWarnings("unused") Void... unused) {
            // A new list is created on every run. For an unknown type it stays empty, so
            // showCategories shows the no-data text.
            categories = new ArrayList<>();
            List<?> receivedCategories;
            // "epg" uses the same live query as "live", with a false flag and the "live" type
            // string.
            if (requestType.equals("live") || requestType.equals("epg")) {
                receivedCategories =
                        AppRepository.initialize(context)
                                .getLiveChannelsByFlag(connectionInfo.getUid(), false, "live");
            } else if (requestType.equals("movie")) {
                receivedCategories =
                        AppRepository.initialize(context).getMovieCategories(connectionInfo.getUid(), false);
            } else if (requestType.equals("series")) {
                receivedCategories =
                        AppRepository.initialize(context).getSeriesCategories(connectionInfo.getUid(), false);
            } else {
                return null;
            }
            // This is an unchecked cast. It expects each repository call to return a list whose
            // items are BaseModel subclasses.
            categories.addAll((Collection<? extends BaseModel>) receivedCategories);
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // The spinner is hidden before the list or the no-data text is shown, whatever the
            // outcome.
            progressBar.setVisibility(View.GONE);
            showCategories(categories);
        }
    }
}

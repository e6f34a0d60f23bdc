/*
 * Shows several live TV players side by side in one screen, each in its own tile of a FlowLayout.
 * onCreate binds the views, then initData reads the connection passed in the intent and shows a
 * notice (a portal first looks up its connection limit in the background); the tiles are built
 * only from that notice's done callback. The user's layout choice sets how many tiles there are
 * (2, 3, 4 or 6), and each tile is a FrameLayout with a numbered id that holds a
 * MultiScreenFragment. Tapping an empty tile opens a channel list over the grid, and the chosen
 * channel is played in that tile. The static activeViewId and focusedViewId, the screenIds list
 * and currentFragment are shared by the click handlers, the popup menu, the back key and the
 * channel listener.
 */
package com.dorvobex.iptv.player.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.scripts.v9.R;
import com.microsoft.appcenter.analytics.Analytics;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.dorvobex.iptv.player.views.FlowLayout;
import com.dorvobex.iptv.player.views.WDate;
import com.dorvobex.iptv.player.views.WDigitalClock;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import com.bumptech.glide.request.RequestOptions;
import app.adapters.PopupListAdapter;
import app.base.BaseActivity;
import app.common.AppUtils;
import app.ui.DialogHelper;
import app.ui.UpdateCallbacks;
import app.data.AppRepository;
import app.dashboard.MultiScreenFragment;
import app.dashboard.CatchupChannelFragment;
import app.dashboard.LiveCategoryFragment;
import app.task.BackgroundTask;

public class MultiScreenActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MultiScreenActivity";
    /**
     * Id of the tile the channel list or the big screen works on; onChannelSelected puts the
     * chosen channel in this tile, and -1 means no tile has been picked yet.
     */
    public static int activeViewId = -1;
    /**
     * Id of the tile last clicked, focused or picked for a channel.
     */
    public static int focusedViewId = -1;
    /**
     * Tile whose player view showOnBigScreen moved into fullScreenLayout; restoreFromBigScreen
     * puts the player back into this tile.
     */
    private View largePlayerView;
    /**
     * True while a tile's player sits in the full-screen layout; onBackPressed checks it to decide
     * whether Back restores the grid.
     */
    private boolean bigScreenPlaying;
    private FragmentManager screenFragmentManager;
    public ConnectionInfoModel connectionInfo;
    /**
     * Overlay fragment now shown in extraFragmentContainer, or null when no channel list is open;
     * onBackPressed and onKeyDown choose their behaviour by its type.
     */
    private Fragment currentFragment;

    private FlowLayout flowLayout;
    public FrameLayout extraFragmentContainer;
    private FrameLayout fullScreenLayout;
    private FrameLayout parentFullScreenLayout;
    private MultiScreenActivity activity;
    private SimpleDateFormat timeFormat;
    private RelativeLayout infoLayout;
    private WDate dateView;
    private WDigitalClock clockView;
    private TextView channelNumberView, currentEpgTimeView, currentEpgNameView, nextEpgTimeView, nextEpgNameView, secondNextEpgTimeView, secondNextEpgNameView, placeholderTextView, noEpgView;
    private TextView currentEpgDescriptionView, channelNameView;
    private LinearLayout epgDetailsLayout;
    private ImageView channelLogoView;
    private ProgressBar epgProgressBar;
    private PopupWindow popupWindow;
    /**
     * Ids of the tiles that have a channel assigned; a tile not in this list counts as empty in
     * the click handler and in the popup menu.
     */
    private ArrayList<Integer> screenIds = new ArrayList<>();
    /**
     * Last tile id handed out; ids start at 1 and are never reused, so each tile's id doubles as
     * its fragment container id.
     */
    private int screenIdCounter = 0;
    /**
     * Tile clicked last; Back from the big screen gives it focus again.
     */
    private View lastClickedView;

    /**
     * Needs activity to be set first, since the time format and the dialogs use it;
     * showInstructionDialog runs last because it reads connectionInfo.
     */
    private void initData() {
        timeFormat = AppUtils.getTimeFormat(activity);
        // The shared format is set to the time zone from the app settings, so EPG times in
        // updateChannelInfo show in the user's zone.
        timeFormat.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getSettings().getTimeZone()));
        screenFragmentManager = getSupportFragmentManager();
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        showInstructionDialog();
    }

    private void bindViews() {
        flowLayout = findViewById(R.id.flowLayout);
        extraFragmentContainer = findViewById(R.id.extra_fragment_container);
        fullScreenLayout = findViewById(R.id.full_screen_layout);
        parentFullScreenLayout = findViewById(R.id.parent_full_screen_layout);
        infoLayout = findViewById(R.id.rl_info);
        dateView = findViewById(R.id.live_date);
        clockView = findViewById(R.id.live_clock);
        channelNameView = findViewById(R.id.live_classic_channel_name);
        channelNumberView = findViewById(R.id.live_full_channel_no);
        channelLogoView = findViewById(R.id.live_full_channel_logo);
        epgDetailsLayout = findViewById(R.id.ll_epg_details);
        currentEpgTimeView = findViewById(R.id.live_classic_current_epg_time);
        currentEpgNameView = findViewById(R.id.live_classic_current_epg_name);
        currentEpgDescriptionView = findViewById(R.id.live_classic_current_epg_description);
        epgProgressBar = findViewById(R.id.live_classic_epg_progress);
        nextEpgTimeView = findViewById(R.id.live_classic_next_epg_time);
        nextEpgNameView = findViewById(R.id.live_classic_next_epg_name);
        secondNextEpgTimeView = findViewById(R.id.live_classic_sec_next_epg_time);
        secondNextEpgNameView = findViewById(R.id.live_classic_sec_next_epg_name);
        noEpgView = findViewById(R.id.live_classic_no_epg);


        // Both overlays toggle each other in onClick: clicking the full-screen player shows the
        // info panel, and clicking the panel hides it.
        fullScreenLayout.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
    }

    /**
     * Back unwinds one layer per press, in this order: the catchup list goes back to the category
     * list of the same tile, the category list closes, a visible info panel hides, the big screen
     * returns to the grid, and only then is the exit dialog shown.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment instanceof CatchupChannelFragment) {
            openLiveChannelList(activeViewId);
        } else if (currentFragment instanceof LiveCategoryFragment) {
            resetChannelList();
        } else if (infoLayout.getVisibility() == View.VISIBLE) {
            infoLayout.setVisibility(View.GONE);
            fullScreenLayout.requestFocus();
        } else if (bigScreenPlaying) {
            if (lastClickedView != null) {
                lastClickedView.requestFocus();
            }
            restoreFromBigScreen();
        } else {
            confirmExit();
        }
    }

    /**
     * Clearing currentFragment matters: onBackPressed and onKeyDown would otherwise still treat
     * the channel list as open.
     */
    private void resetChannelList() {
        extraFragmentContainer.setVisibility(View.GONE);
        extraFragmentContainer.removeAllViews();
        currentFragment = null;
    }

    /**
     * Builds one focusable tile whose id is the given number, and puts an empty
     * MultiScreenFragment into it at once. Clicks, long clicks and focus changes all go through
     * the tile id, so later lookups find the fragment with findFragmentById(id).
     */
    private View createScreenView(int id) {
        final FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundResource(R.drawable.bg_multi_player);
        frameLayout.setFocusable(true);
        frameLayout.setFocusableInTouchMode(true);
        frameLayout.setId(id);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: frameLayout " + frameLayout.getId());
                // Remembered so that leaving the big screen can put focus back on this tile.
                lastClickedView = frameLayout;
                onScreenFragmentClick(id);

            }
        });
        frameLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openScreenMenu(v, id);
                return true;
            }
        });

        // Only the focused tile is audible: it gets volume on focus and is muted when focus moves
        // away, so D-pad moves switch the sound between tiles.
        frameLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e(TAG, "onFocusChange: called---" + hasFocus);
                Fragment fragment = screenFragmentManager.findFragmentById(id);
                if (fragment instanceof MultiScreenFragment) {

                    if (hasFocus) {
                        focusedViewId = id;
                        ((MultiScreenFragment) fragment).turnOnVolume();
                    } else {
                        ((MultiScreenFragment) fragment).mute();
                    }
                }
            }
        });
        // The fragment commit is queued, not run at once, and addNewScreenView adds this frame to
        // the flow layout as soon as this method returns, so the container id is in the view tree
        // when the transaction runs.
        addScreenFragment(id, null);
        return frameLayout;
    }

    private void playInScreen(int videoAddedViewId) {
        AppUtils.log("multu123__", "videoAddedViewId");
        activeViewId = videoAddedViewId;
        focusedViewId = videoAddedViewId;
        largePlayerView = findViewById(videoAddedViewId);
        AppUtils.log("multu123__", String.valueOf(largePlayerView));
        showOnBigScreen();
        Fragment fragment = screenFragmentManager.findFragmentById(activeViewId);
        AppUtils.log("multi1234_ff", String.valueOf(fragment));
        if (fragment instanceof MultiScreenFragment) {

            MultiScreenFragment multiScreenFragment = (MultiScreenFragment) fragment;
            LiveChannelWithEpgModel liveChannelWithEpgModel = multiScreenFragment.channelWithEpg;
            updateChannelInfo(liveChannelWithEpgModel);
            infoLayout.setVisibility(View.VISIBLE);
            infoLayout.requestFocus();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    infoLayout.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    /**
     * Reads the account info for the connection off the main thread, then shows the connection
     * limit and builds the tile layout once the user confirms. If the info or its limit is
     * missing, only a log line is written and no tiles are added.
     */
    @SuppressLint("StaticFieldLeak")
    private void checkConnectionLimit() {
        new BackgroundTask<Void, Void>() {
            public XstreamUserInfoModel xstreamUserInfoModel;

            @Override
            public Void doInBackground(Void... voids) {
                // With sub-profiles enabled, the account info is read for the parent profile id;
                // otherwise it is read for the connection's own uid.
                if (AppUtils.isSubProfileEnabled(MyApplication.getRemoteConfig())) {
                    xstreamUserInfoModel = AppRepository.getInstance(activity).getXstreamUserInfo(connectionInfo.getParent_profile_id());
                } else {
                    xstreamUserInfoModel = AppRepository.getInstance(activity).getXstreamUserInfo(connectionInfo.getUid());
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (xstreamUserInfoModel != null && xstreamUserInfoModel.getMax_connection() != null) {
                    // For example, a limit of 2 gives "You have only 2 active connections in this
                    // playlist so you can play only 2 live channels at a time."
                    DialogHelper.showMessageDialog(activity, "You have only " + xstreamUserInfoModel.getMax_connection() + " active connections in this playlist" +
                            " so you can play only " + xstreamUserInfoModel.getMax_connection() + " live channels at a time.", new UpdateCallbacks.DoneListener() {
                        @Override
                        public void onDone() {

                            applyScreenLayout();
                        }
                    });
                } else {
                    Log.e(TAG, xstreamUserInfoModel != null ? "onPostExecute: xstreamUserInfoModel is not null " + xstreamUserInfoModel.toString() : "onPostExecute: xstreamUserInfoModel is null  or xstreamUserInfoModel.getMax_connection() is null");
                }
            }
        }.execute(new Void[]{});
    }

    /**
     * Choosing the positive option starts this activity again with the same connection, so the
     * user gets a fresh layout dialog and empty tiles; the negative option just closes the screen.
     */
    private void confirmExit() {
        DialogHelper.showExitDialog(activity, new UpdateCallbacks.ResultCallback() {
            @Override
            public void onSuccess() {
                startActivity(new Intent(activity, MultiScreenActivity.class).putExtra("connectionInfoModel", connectionInfo));
                finish();
            }

            @Override
            public void onFailure() {
                finish();
            }
        });

    }

    /**
     * For a tile that has a channel, the first click gives it focus and sound, and a click while
     * its sound is already on opens the channel alone in StandaloneActivity. A tile without a
     * channel opens the channel list.
     */
    private void onScreenFragmentClick(int screenId) {
        Log.e(TAG, "onFlowFragmentClick: called:" + screenId);
        if (screenIds.contains(screenId)) {
            focusedViewId = screenId;
            MultiScreenFragment fragment = (MultiScreenFragment) screenFragmentManager.findFragmentById(screenId);
            if (!fragment.isAudioEnabled()) {
                View fragmentView = findViewById(screenId);
                fragmentView.requestFocus();
                fragment.turnOnVolume();
            } else {
                activity.startActivity(new Intent(activity, StandaloneActivity.class).putExtra("liveChannelWithEpgModel", fragment.getChannelWithEpg()).putExtra("connectionInfoModel", activity.connectionInfo));
            }
        } else {
            openLiveChannelList(screenId);
        }
    }

    private void openScreenMenu(View anchor, int screenId) {
        showScreenPopup(anchor, screenId);
    }

    /**
     * Only one popup is open at a time: an earlier one is dismissed before the new one is built.
     * Items depend on whether the tile has a channel, and the click handler matches the chosen
     * item by comparing its localized text.
     */
    private void showScreenPopup(View anchor, int screenId) {
        List<String> items = new ArrayList<>();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.layout_popup, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        popupWindow = new PopupWindow(popupView, (int) activity.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        if (screenIds.contains(screenId)) {
            items.add(activity.getString(R.string.multi_do_full_screen));
            items.add(activity.getString(R.string.multi_change_media));
            items.add(activity.getString(R.string.multi_stop_media));
            items.add(activity.getString(R.string.change_aspect_ratio));
        } else {
            items.add(activity.getString(R.string.multi_add_media));
        }
        items.add(activity.getString(R.string.popup_close));
        PopupListAdapter adapter = new PopupListAdapter(activity, items, new PopupListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(PopupListAdapter.ItemViewHolder holder, int position) {
                String title = items.get(position);
                if (title.equals(activity.getString(R.string.multi_add_media)) || title.equals(activity.getString(R.string.multi_change_media))) {
                    openLiveChannelList(screenId);
                } else if (title.equals(activity.getString(R.string.change_aspect_ratio))) {
                    Fragment fragment = screenFragmentManager.findFragmentById(screenId);
                    if (fragment != null) {
                        ((MultiScreenFragment) fragment).changeAspectRatio();
                    }
                } else if (title.equals(activity.getString(R.string.multi_stop_media))) {
                    // Integer.valueOf is needed so remove drops the id as an object; remove(int)
                    // would treat the id as a list index. The tile then gets an empty fragment in
                    // place of the player.
                    screenIds.remove(Integer.valueOf(screenId));
                    addScreenFragment(screenId, null);
                } else if (title.equals(activity.getString(R.string.multi_do_full_screen))) {
                    Fragment fragment = screenFragmentManager.findFragmentById(screenId);
                    activity.startActivity(new Intent(activity, StandaloneActivity.class).putExtra("liveChannelWithEpgModel", ((MultiScreenFragment) fragment).getChannelWithEpg()).putExtra("connectionInfoModel", activity.connectionInfo));
                }
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        if (popupWindow != null && anchor != null) {
            // Drops the popup 100 pixels right of the tile's left edge and lifts it by half the
            // tile's height, so it covers the tile's lower half.
            popupWindow.showAsDropDown(anchor, 100, -(anchor.getHeight() / 2));
        }
    }

    /**
     * Setting activeViewId here is how onChannelSelected later knows which tile gets the channel.
     * The category list replaces whatever overlay was in the container.
     */
    public void openLiveChannelList(int screenId) {
        Log.e(TAG, "openLiveChannelList: called");
        activeViewId = screenId;
        focusedViewId = screenId;
        extraFragmentContainer.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = screenFragmentManager.beginTransaction();
        LiveCategoryFragment fragment = LiveCategoryFragment.newInstance(connectionInfo, "multi_screen", channelSelectListener, false);
        this.currentFragment = fragment;
        transaction.replace(R.id.extra_fragment_container, fragment, fragment.getClass().getName());
        transaction.commit();
    }

    /**
     * Receives results from the overlay lists: onUrlReady swaps the category list for a catchup
     * list built from the given tag, and onChannelSelected closes the overlay and plays the
     * channel in the target tile.
     */
    public UpdateCallbacks.ChannelListener channelSelectListener = new UpdateCallbacks.ChannelListener() {
        @Override
        public void onUrlReady(String tag) {

            FragmentTransaction transaction = screenFragmentManager.beginTransaction();
            Fragment fragment = CatchupChannelFragment.newInstance(connectionInfo, tag, channelSelectListener);
            currentFragment = fragment;
            transaction.replace(R.id.extra_fragment_container, currentFragment, currentFragment.getClass().getName());
            transaction.commit();
        }

        @Override
        public void onChannelSelected(LiveChannelWithEpgModel liveChannelWithEpgModel) {
            resetChannelList();
            // The contains check keeps each tile id in the list only once when a tile's channel is
            // changed.
            if (!screenIds.contains(activeViewId)) {
                screenIds.add(activeViewId);
            }
            if (activeViewId != -1) {
                addScreenFragment(activeViewId, liveChannelWithEpgModel);
            }
        }
    };

    /**
     * Replaces whatever fragment sits in the tile with a new MultiScreenFragment; a null channel
     * gives an empty tile. The listener sends the fragment's own clicks and long clicks to the
     * same handlers the tile frame uses.
     */
    private Fragment addScreenFragment(final int viewId, final LiveChannelWithEpgModel liveChannelWithEpgModel) {
        FragmentTransaction transaction = screenFragmentManager.beginTransaction();
        Random random = new Random();
        // random value from 2 to 10 handed to the screen fragment
        int randomSlot = random.nextInt(9) + 2;
        Fragment fragment = MultiScreenFragment.newInstance(viewId, liveChannelWithEpgModel, new MultiScreenFragment.MultiScreenListener() {
            @Override
            public void onItemLongClick(View view, int viewId) {
                openScreenMenu(view, viewId);
            }

            @Override
            public void onItemClick(int viewId) {
                onScreenFragmentClick(viewId);
                Log.e(TAG, "onfragclick:id: " + viewId);
            }
        }, randomSlot);
        transaction.replace(viewId, fragment, "");
        // commitAllowingStateLoss keeps the commit from throwing when this runs after the activity
        // state is saved, for example from a dialog or popup callback.
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Fills the info panel with the channel's name, number, logo and up to three programmes. A
     * null channel leaves the panel as it was; a null or empty EPG list, or one where every entry
     * has already ended, shows the no-EPG view.
     */
    private void updateChannelInfo(LiveChannelWithEpgModel channelWithEpg) {
        if (channelWithEpg != null) {
            LiveChannelModel channelModel = channelWithEpg.getLiveTVModel();
            channelNameView.setText(channelModel.getName());
            channelNameView.setSelected(true);
            channelNumberView.setText(String.valueOf((int) channelModel.getNum()));
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.ic_smart_tv_svg);
            requestOptions.error(R.drawable.ic_smart_tv_svg);

            com.bumptech.glide.Glide.with(activity).load(channelModel.getStream_icon()).apply(requestOptions).into(channelLogoView);
            boolean isThereCurrent = false;
            boolean isThereNext = false;
            if (channelWithEpg.getEpg_list() != null && channelWithEpg.getEpg_list().size() > 0) {
                noEpgView.setVisibility(View.GONE);
                epgDetailsLayout.setVisibility(View.VISIBLE);
                // The next rows are cleared first, so a channel with fewer upcoming entries does
                // not keep the previous channel's titles.
                nextEpgNameView.setText("");
                nextEpgTimeView.setText("");
                secondNextEpgNameView.setText("");
                secondNextEpgTimeView.setText("");
                // fills the current, next and second next programme; stops at the third upcoming one
                for (int i = 0; i < channelWithEpg.getEpg_list().size(); i++) {
                    EPGModel epgModel = channelWithEpg.getEpg_list().get(i);
                    // Entries that have already ended are skipped, so the first entry ending after
                    // now becomes the current programme.
                    if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                        if (!isThereCurrent) {
                            currentEpgNameView.setText(epgModel.getProgramme_title());
                            currentEpgDescriptionView.setText(epgModel.getProgramme_desc());
                            currentEpgTimeView.setText(String.format("%s - %s", timeFormat.format(epgModel.getStart_time()), timeFormat.format(epgModel.getEnd_time())));
                            long epgStartTime = epgModel.getStart_time();
                            // Despite its name this holds the programme length. For a 10:00 to
                            // 10:30 programme at 10:10, max is 1,800,000 ms and progress is
                            // 600,000 ms, so the bar shows one third.
                            long epgEndTime = epgModel.getEnd_time() - epgStartTime;
                            long epgCurrentTime = System.currentTimeMillis() - epgStartTime;
                            epgProgressBar.setMax((int) epgEndTime);
                            epgProgressBar.setProgress((int) epgCurrentTime);
                            isThereCurrent = true;
                        } else if (!isThereNext) {
                            nextEpgNameView.setText(epgModel.getProgramme_title());
                            nextEpgTimeView.setText(String.format("%s - %s", timeFormat.format(epgModel.getStart_time()), timeFormat.format(epgModel.getEnd_time())));
                            isThereNext = true;
                        } else {
                            secondNextEpgNameView.setText(epgModel.getProgramme_title());
                            secondNextEpgTimeView.setText(String.format("%s - %s", timeFormat.format(epgModel.getStart_time()), timeFormat.format(epgModel.getEnd_time())));
                            return;
                        }
                    }
                }
                // Returning here keeps the EPG details visible; falling through switches to the
                // no-EPG view below.
                if (isThereCurrent) {
                    return;
                }
                currentEpgNameView.setText("");
                currentEpgDescriptionView.setText("");
                currentEpgTimeView.setText("");
                nextEpgNameView.setText("");
                nextEpgTimeView.setText("");
                secondNextEpgNameView.setText("");
                secondNextEpgTimeView.setText("");
            }
            noEpgView.setVisibility(View.VISIBLE);
            epgDetailsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the full-screen layout and the info panel, the two views registered in bindViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_info:
                infoLayout.setVisibility(View.GONE);
                fullScreenLayout.requestFocus();
                break;
            case R.id.full_screen_layout:
                // The info panel shows for five seconds and then hides itself, even if it was
                // already hidden by a click before then.
                infoLayout.setVisibility(View.VISIBLE);
                infoLayout.requestFocus();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        infoLayout.setVisibility(View.GONE);
                    }
                }, 5000);
                break;
            default:
                break;
        }
    }

    /**
     * Each call adds one more tile with the next id, so a four-screen layout gets tiles 1 to 4.
     */
    private void addNewScreenView() {
        screenIdCounter = screenIdCounter + 1;
        int id = screenIdCounter;
        View largeFrameLayout = createScreenView(id);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flowLayout.addView(largeFrameLayout, params);
    }

    /**
     * Moves the tile's first child (its player view) into the full-screen layout, leaving the tile
     * empty, and turns on the active fragment's sound. Any view left in the full-screen layout is
     * removed first.
     */
    private void showOnBigScreen() {

        if (largePlayerView != null) {
            if (fullScreenLayout != null) {
                fullScreenLayout.removeAllViews();
            }
            Log.e(TAG, "playOnBigScreen: lastLargePlayerView is not null ");
            View player = ((ViewGroup) largePlayerView).getChildAt(0);
            Log.e(TAG, "playOnBigScreen: " + ((ViewGroup) largePlayerView).getChildCount());
            ((ViewGroup) largePlayerView).removeAllViews();
            parentFullScreenLayout.setVisibility(View.VISIBLE);
            if (player != null) {
                fullScreenLayout.addView(player);
            }
            bigScreenPlaying = true;
            Fragment fragment = screenFragmentManager.findFragmentById(activeViewId);
            AppUtils.log("multi1234_ff", String.valueOf(fragment));
            AppUtils.log("multi1234_playOnBigScreen", "playOnBigScreen");

            if (fragment instanceof MultiScreenFragment) {
                ((MultiScreenFragment) fragment).unmute();
            }
        } else {
            Log.e(TAG, "playOnBigScreen: lastLargePlayerView is null ");
        }
    }

    /**
     * Reverses showOnBigScreen: the player view goes back from the full-screen layout into its
     * tile, the overlays are hidden and the fragment's playback is reset.
     */
    private void restoreFromBigScreen() {
        if (largePlayerView != null) {
            View player = fullScreenLayout.getChildAt(0);
            fullScreenLayout.removeAllViews();
            ((ViewGroup) largePlayerView).addView(player);
            parentFullScreenLayout.setVisibility(View.GONE);
            bigScreenPlaying = false;
            Fragment fragment = screenFragmentManager.findFragmentById(activeViewId);
            AppUtils.log("multi1234_ff", String.valueOf(fragment));
            infoLayout.setVisibility(View.GONE);
            if (fragment instanceof MultiScreenFragment) {
                ((MultiScreenFragment) fragment).resetPlayback();

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_screen);
        activity = this;
        AppUtils.setupWindow(MultiScreenActivity.this);
        bindViews();
        initData();
        Analytics.trackEvent("Multi-Screen");
    }

    /**
     * While the category list shows its no-arrangement layout, every key except D-pad centre is
     * consumed here and never reaches the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.log("click123_", String.valueOf(currentFragment));
        if (currentFragment instanceof LiveCategoryFragment) {
            if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
                LiveCategoryFragment liveCategoryFragment = (LiveCategoryFragment) currentFragment;
                if (liveCategoryFragment.noArrangementLayout.getVisibility() == View.VISIBLE) {
                    AppUtils.log("click123_", "onKeyDown");
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e(TAG, "onResume: called");

    }

    /**
     * Turns a layout type into a tile count: 2 for two screens, 3 or 4 for either variant of
     * those, 6 for six screens, and 0 for any other value; the flow layout still gets the type.
     * The type comes from a dialog when that setting is on, otherwise from the stored setting.
     */
    private void applyScreenLayout() {
        if (MyApplication.getInstance().getSettings().isMultiScreenLayoutDialogEnabled()) {
            DialogHelper.showLayoutSelectDialog(activity, new UpdateCallbacks.IntValueListener() {
                @Override
                public void onValue(int layoutType) {
                    AppUtils.log("multi1231_layoutType", String.valueOf(layoutType));
                    int screenCount = 0;
                    if (layoutType == FlowLayout.LAYOUT_TWO_SCREENS) {
                        screenCount = 2;
                    } else if (layoutType == FlowLayout.LAYOUT_FOUR_SCREENS_FIRST || layoutType == FlowLayout.LAYOUT_FOUR_SCREENS_SECOND) {
                        screenCount = 4;
                    } else if (layoutType == FlowLayout.LAYOUT_THREE_SCREENS_FIRST || layoutType == FlowLayout.LAYOUT_THREE_SCREENS_SECOND) {
                        screenCount = 3;
                    } else if (layoutType == FlowLayout.LAYOUT_SIX_SCREENS) {
                        screenCount = 6;
                    }

                    AppUtils.log("multi1231_screenCount", String.valueOf(screenCount));
                    // Tiles are added before the layout type is set on the flow layout.
                    for (int i = 0; i < screenCount; i++) {
                        addNewScreenView();

                    }
                    flowLayout.setCurrentLayoutType(layoutType);
                }
            });


        } else {
            int layoutType = MyApplication.getInstance().getSettings().getMultiScreenLayoutType();
            int screenCount = 0;


            if (layoutType == FlowLayout.LAYOUT_TWO_SCREENS) {
                screenCount = 2;
            } else if (layoutType == FlowLayout.LAYOUT_FOUR_SCREENS_FIRST || layoutType == FlowLayout.LAYOUT_FOUR_SCREENS_SECOND) {
                screenCount = 4;
            } else if (layoutType == FlowLayout.LAYOUT_THREE_SCREENS_FIRST || layoutType == FlowLayout.LAYOUT_THREE_SCREENS_SECOND) {
                screenCount = 3;
            } else if (layoutType == FlowLayout.LAYOUT_SIX_SCREENS) {
                screenCount = 6;
            }

            AppUtils.log("multi1231_screenCount", String.valueOf(screenCount));
            for (int i = 0; i < screenCount; i++) {
                addNewScreenView();

            }
            flowLayout.setCurrentLayoutType(layoutType);

        }

    }

    /**
     * Only the "portal" and "playlist" connection types lead on to the tile layout; with any other
     * type or no connection, only a log line is written and the grid stays empty.
     */
    private void showInstructionDialog() {
        if (connectionInfo != null) {

            Log.e(TAG, "showMultiInstructionDialog: 1");
            if (connectionInfo.getType().equalsIgnoreCase("portal")) {
                Log.e(TAG, "showMultiInstructionDialog: 2" + connectionInfo.toString());
                checkConnectionLimit();

            } else if (connectionInfo.getType().equalsIgnoreCase("playlist")) {
                Log.e(TAG, "showMultiInstructionDialog: 3");

                DialogHelper.showMessageDialog(activity, "Please make sure your playlist supports multiple request at a time.", () -> applyScreenLayout());


            } else {
                Log.e(TAG, "showMultiInstructionDialog:  else");
            }
        } else {
            Log.e(TAG, "showMultiInstructionDialog: connectionInfoModel is null");
        }
    }
}

/*
 * A custom header bar for the app's screens, built from layout_header_view once XML inflation
 * finishes, with a title area, a search mode, a back icon, cast icons and a menu icon. The header
 * handles its own icon clicks: it switches between the normal and search layouts, finishes the
 * screen on back, and opens an options popup from the menu icon. Three popup builders inflate the
 * same layout_popup_header. Each one picks its rows and a ConnectionInfoModel by checking which
 * activity the context is, then wires the rows to open the dashboard, parental settings or
 * settings, toggle archive preferences, sort, refresh or report. The popup and request rows share
 * the popupWindow, connectionInfo and requestType fields. The request rows lead to full-screen
 * dialogs that build a message and subject and pass them to ChannelReporter.
 */
package com.dorvobex.iptv.player.views;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.mediarouter.app.MediaRouteButton;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.CategoryListActivity;
import com.dorvobex.iptv.player.activities.DashBoardActivity;
import com.dorvobex.iptv.player.activities.MovieSeriesActivity;
import com.dorvobex.iptv.player.activities.MovieSeriesDetailActivity;
import com.dorvobex.iptv.player.activities.SettingListActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.activities.UniversalSearchHistoryLiveActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;

import app.live.classic.LiveClassicFragment;
import app.common.AppUtils;
import app.ui.DialogHelper;
import app.ui.UpdateCallbacks;
import app.base.BaseActivity;
import app.common.AppConstants;
import app.common.AppConstants2;
import app.service.report.ChannelReporter;

/**
 * The view is its own click listener, so the search, menu, search-back, search-cancel and cast
 * icons all go through the single onClick switch below. The back icon is wired separately to
 * handleBackClick through a method reference.
 */
public class PageHeaderView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "PageHeaderView";
    /**
     * Every constructor sets this context. showRequestPopup and both request dialogs use it, while
     * showMenuPopup and showMenuPopupWithArchive use the context passed to them.
     */
    public Context mContext;
    public View helperView;
    public TextView titleText, preTitleText, timeText, dateText;
    public ImageView menuIcon;
    public ImageView searchIcon, backIcon, searchBackIcon, searchCancelIcon;
    /**
     * This field and the other view fields below stay null until onFinishInflate looks them up in
     * the inflated header layout.
     */
    public SearchEditTextView searchEditText;
    /**
     * Static, so a single dialog reference is shared by every header instance in the process.
     */
    public static ProgressDialog loadingDialog;
    public LinearLayout addViewLayout;
    public TextView addViewText;
    public FrameLayout castFrame;
    public ImageView castOnIcon, castOffIcon;
    /**
     * onClick keeps just one of these two visible at a time: the search icon shows the search
     * layout, and the search-back icon brings the normal one back.
     */
    public RelativeLayout normalHeaderLayout, searchHeaderLayout;
    /**
     * Static and shared by all header instances; each starts as an empty string.
     */
    public static String statusText = "", statusMessage = "", statusDetail = "";

    /**
     * Holds the popup built most recently. Each show method dismisses it before building a
     * replacement, so this header has at most one menu open. Every row handler reads it through
     * getPopupWindow at click time.
     */
    private PopupWindow popupWindow;
    /**
     * Overwritten by showMenuPopup and showMenuPopupWithArchive when the context is one of the
     * known screens, and kept from the previous call otherwise. The report rows of those two
     * popups read this field when clicked, not a copy taken when the popup was built.
     */
    public ConnectionInfoModel connectionInfo = null;
    public MediaRouteButton mediaRouteButton;
    /**
     * showRequestPopup sets this to "episodes" or "seasons" and hands it to the sort dialog. When
     * args name neither, it keeps whatever an earlier call left, and it starts empty.
     */
    public String requestType = "";

    /**
     * Returns the popup current at call time. Building a new popup dismisses the old one first, so
     * a row being clicked belongs to the popup returned here.
     */
    public static PopupWindow getPopupWindow(PageHeaderView pageHeaderView) {
        return pageHeaderView.popupWindow;
    }

    /**
     * A static route to the private dialog method, used by the request-row lambdas in
     * showRequestPopup with this header passed in explicitly.
     */
    public static void showEpisodeSeasonDialogFor(
            PageHeaderView pageHeaderView, boolean show_dialog_request_type, Object args, Object o) {
        pageHeaderView.showEpisodeSeasonDialog(show_dialog_request_type, args, o);
    }

    private void init() {

    }

    /**
     * Each constructor only stores the context. Child views are looked up in onFinishInflate,
     * which Android calls after XML inflation, so a header created in code keeps its view fields
     * null and onClick or updateCastVisibility would hit them unset.
     */
    public PageHeaderView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The constructor used when the header is declared in an XML layout.
     */
    public PageHeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
    }

    /**
     * Same as the two-argument constructor, also taking a default style attribute.
     */
    public PageHeaderView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        mContext = context;
    }

    /**
     * Ignores the clicked view. It takes the context, casts it to Activity and finishes it, so the
     * header must sit in an Activity context or the cast throws ClassCastException.
     */
    private void handleBackClick(View view) {
        Context context;
        // getContext() is preferred. mContext, and the onBackPressed route for
        // SettingsFragmentActivity, are reached only when getContext() returns null.
        if (getContext() != null) {
            context = getContext();
        } else {
            context = mContext;
            if (context instanceof SettingsFragmentActivity) {
                ((SettingsFragmentActivity) context).onBackPressed();
                return;
            }
        }
        ((Activity) context).finish();
    }

    /**
     * Shows a full-screen form for an episode or season request. The flag picks the wording (true
     * gives Episode, false gives Season). A String args prefills the name, and a non-empty String
     * o prefills the season field. For example, args "Show" and o "2" give the name "Show" and the
     * season "Season 2".
     */
    private void showEpisodeSeasonDialog(
            boolean show_dialog_request_type, Object args, Object o) {

        // Uses mContext with the ThemeDialog style, so the dialog belongs to the context captured
        // at construction.
        Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        // Logs the context class at error level each time the dialog opens.
        Log.e(TAG, "showpopupforepisode_seasone_request: mContext-->" + mContext.getClass());
        dialog.setContentView(R.layout.dialog_epishode_season_request);
        TextView btnOk = dialog.findViewById(R.id.btn_ok);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView txt_header_request_type =
                dialog.findViewById(
                        R.id.header_simple_recording);
        EditText et_name = dialog.findViewById(R.id.et_name);
        EditText et_season_no = dialog.findViewById(R.id.et_season_no);
        EditText et_episode = dialog.findViewById(R.id.et_episode);
        EditText et_des = dialog.findViewById(R.id.et_des);

        // For example, true makes the header read "Request Episode".
        String request_type_text = show_dialog_request_type ? "Episode" : "Season";
        txt_header_request_type.setText(String.format("Request %s", request_type_text));
        // Any args that is not a String leaves the name field blank.
        if (args != null) {
            if (args instanceof String) et_name.setText(args.toString());
        }
        if (o != null) {
            if (o instanceof String) {
                // An empty string leaves the season field blank. showRequestPopup passes "" for
                // episode requests, so the season starts empty there.
                if (!((String) o).equalsIgnoreCase("")) {
                    et_season_no.setText(String.format("Season %s", (String) o));
                }
            }
        }
        // Cancel only closes the dialog and sends nothing.
        btnCancel.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        btnOk.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fields are read and trimmed only when OK is pressed, so text typed
                        // after the dialog opened is included.
                        String str_name = et_name.getText().toString().trim();
                        String str_season_no = et_season_no.getText().toString().trim();
                        String str_episode = et_episode.getText().toString().trim();
                        String str_des = et_des.getText().toString().trim();
                        // The name is the only required field. An empty name keeps the dialog open
                        // with a field error and a short toast, while season, episode and
                        // description may stay empty.
                        if (str_name.isEmpty()) {
                            et_name.setError("Name must not be empty!");
                            Toast.makeText(mContext, "Name must not be empty!", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // The dialog closes before the request is built and sent, so a failure
                            // in sending does not leave the form on screen.
                            dialog.dismiss();
                            // Example: name "Show", season "Season 2", episode "5", description ""
                            // give four labelled lines, each ending in a newline, the last being
                            // "Other : " with nothing after it.
                            String msg =
                                    " Series Name : " + str_name
                                            + "\n" + "Season No : " + str_season_no + "\n"
                                            + "Episode No : " + str_episode + "\n"
                                            + "Other : " + str_des + "\n";
                            // With the same input the subject is "Episode Request  | Show | Season
                            // : Season 2 | Episode : 5"; the double space comes from " Request "
                            // followed by " | ".
                            String subj = request_type_text + " Request "
                                    + " | " + str_name + " | Season : " +
                                    str_season_no + " | Episode : " + str_episode;
                            ChannelReporter channelReporter = new ChannelReporter();
                            // Episode and season requests both go through sendSeriesRequest. A
                            // connection is passed only when mContext is a MovieSeriesActivity;
                            // any other screen sends null.
                            channelReporter.sendSeriesRequest(msg, subj,
                                    mContext instanceof MovieSeriesActivity ? ((MovieSeriesActivity) mContext).connectionInfo : null, mContext,
                                    str_name,
                                    str_season_no,
                                    str_episode,
                                    str_des);

                        }
                    }
                });
        // Matching the parent in both directions makes the themed dialog fill the screen; the size
        // is set before show().
        dialog.getWindow()
                .setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();


    }

    /**
     * Builds the basic header menu. The context decides which rows show and which connection the
     * rows use. listener and str_type reach only the sort dialog. The header's own menu icon
     * passes null for both, so sorting then only closes the popup.
     */
    public void showMenuPopup(View view, UpdateCallbacks.IntSelectListener listener, String str_type, Context context) {
        // Closes any popup this header already has open before building a new one.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // The inflater comes from the passed context, not mContext, so the rows are themed by the
        // caller's screen.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent; the popup's size comes from the PopupWindow constructor below
        // rather than the layout root.
        View popupView = inflater.inflate(R.layout.layout_popup_header, null);
        LinearLayout linearLayoutHome = popupView.findViewById(R.id.linear_home);
        LinearLayout linearLayoutsorting = popupView.findViewById(R.id.linear_sorting);
        LinearLayout linearLayoutrefresh = popupView.findViewById(R.id.linear_refresh_data);
        LinearLayout linearLayoutepgrefresh = popupView.findViewById(R.id.linear_refresh_epg_data);
        LinearLayout linearSettings = popupView.findViewById(R.id.linear_settings);
        LinearLayout linearLogOut = popupView.findViewById(R.id.linear_logout);
        LinearLayout linearLayoutClose = popupView.findViewById(R.id.linear_close);
        LinearLayout linearParentalSettings =
                popupView.findViewById(R.id.linear_parentalsetting);
        LinearLayout linearLayoutShowHideArchive =
                popupView.findViewById(R.id.linear_showhidearchive);
        LinearLayout linear_report_app =
                popupView.findViewById(R.id.linear_report_app);
        // The same remote config feeds the report-row check here and the settings permission
        // checks in the settings handler.
        RemoteConfigModel remoteConfigModel = MyApplication.getRemoteConfig();
        // The report row shows only when LiveClassicFragment.hasReportEmail accepts the
        // current remote config. One screen below hides it again regardless.
        if (LiveClassicFragment.hasReportEmail(remoteConfigModel)) {
            linear_report_app.setVisibility(View.VISIBLE);
        } else {
            linear_report_app.setVisibility(View.GONE);
        }
        // Width comes from the popup_dialog_width dimension and height wraps the rows. Focusable
        // is true, so the popup takes key input while it is open.
        popupWindow = new PopupWindow(popupView, (int) context.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Remains null when the context matches none of the screens below; the field then keeps
        // its earlier value.
        ConnectionInfoModel connectionInfoModel = null;

        // Category lists turn on the parental, archive and sorting rows. Rows not named in a
        // branch keep the visibility the popup layout gives them.
        if (context instanceof CategoryListActivity) {
            linearParentalSettings.setVisibility(View.VISIBLE);
            linearLayoutShowHideArchive.setVisibility(View.VISIBLE);
            linearLayoutsorting.setVisibility(View.VISIBLE);
            connectionInfoModel = (((CategoryListActivity) context).connectionInfo);
            connectionInfo = connectionInfoModel;
        } else if (context instanceof MovieSeriesActivity) {
            // Sorting is hidden when mediaType is null, empty, "episodes" or "seasons", compared
            // without case. For example, "movie" shows the row and "Episodes" hides it.
            String mtype = ((MovieSeriesActivity) context).mediaType;
            Log.e(TAG, "openPopup: mtype:" + mtype);
            if (mtype == null ||
                    mtype.equalsIgnoreCase("") ||
                    mtype.equalsIgnoreCase("episodes") ||
                    mtype.equalsIgnoreCase("seasons")
            ) {
                linearLayoutsorting.setVisibility(View.GONE);

            } else {
                linearLayoutsorting.setVisibility(View.VISIBLE);
            }
            // The connection comes from the screen's public field, so it is null whenever that
            // screen has not set one.
            connectionInfoModel = (((MovieSeriesActivity) context).connectionInfo);
            connectionInfo = connectionInfoModel;
        } else if (context instanceof MovieSeriesDetailActivity) {
            // Detail, settings-list, settings-fragment and search-history screens all hide
            // sorting.
            linearLayoutsorting.setVisibility(View.GONE);

            connectionInfoModel = (((MovieSeriesDetailActivity) context).connectionInfo);
            connectionInfo = connectionInfoModel;
        } else if (context instanceof SettingListActivity) {
            linearLayoutsorting.setVisibility(View.GONE);
            connectionInfoModel = (((SettingListActivity) context).connectionInfo);
            connectionInfo = connectionInfoModel;
        } else if (context instanceof SettingsFragmentActivity) {
            linearLayoutsorting.setVisibility(View.GONE);
            connectionInfoModel = (((SettingsFragmentActivity) context).connectionInfoModel);
            connectionInfo = connectionInfoModel;
        } else if (context instanceof UniversalSearchHistoryLiveActivity) {
            linearLayoutsorting.setVisibility(View.GONE);
            // Search history hides the report row even when the remote-config check above showed
            // it.
            linear_report_app.setVisibility(View.GONE);
            connectionInfoModel = (((UniversalSearchHistoryLiveActivity) context).connectionInfoModel);
            connectionInfo = connectionInfoModel;
        }

        // keeps the previous connection when the context is none of the known screens
        ConnectionInfoModel finalConnectionInfoModel = connectionInfo;
        // Reads the connectionInfo field when clicked, unlike the home, parental and settings
        // rows, which use the value captured just above.
        linear_report_app.setOnClickListener(view1 -> {
            if (getPopupWindow(PageHeaderView.this) != null) {
                getPopupWindow(PageHeaderView.this).dismiss();
            }
            new ChannelReporter().reportApp(context, connectionInfo, "openPopup pageheader");
        });

        // Home closes the popup first and then opens the dashboard with the captured connection.
        linearLayoutHome.setOnClickListener(view1 -> {
            if (getPopupWindow(PageHeaderView.this) != null) {
                getPopupWindow(PageHeaderView.this).dismiss();
            }
            // With no connection, the dashboard is not started and the click only closes the
            // popup.
            if (finalConnectionInfoModel != null) {
                Intent intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("connectionInfoModel", finalConnectionInfoModel);
                context.startActivity(intent);
            }
        });

        // Opens the settings fragment screen on its parental-control request with tag 3. The
        // captured connection is attached even when it is null.
        linearParentalSettings.setOnClickListener(view12 -> {
            if (getPopupWindow(PageHeaderView.this) != null) {
                getPopupWindow(PageHeaderView.this).dismiss();
            }
            Intent intent = new Intent(context, SettingsFragmentActivity.class);
            intent.putExtra("req_name", AppConstants.PARENTAL_CONTROL);
            intent.putExtra("req_tag", 3);
            intent.putExtra("connectionInfoModel", finalConnectionInfoModel);
            context.startActivity(intent);
        });
        // This menu toggles only the live-archive preference and notifies no listener, so the
        // screen shows the change only when it reads the preference again.
        linearLayoutShowHideArchive.setOnClickListener(view13 -> {
            if (getPopupWindow(PageHeaderView.this) != null) {
                getPopupWindow(PageHeaderView.this).dismiss();
            }
            boolean isArchivedShow =
                    MyApplication.getInstance()
                            .getPrefManager()
                            .isLiveArchiveShown();
            if (isArchivedShow) {
                MyApplication.getInstance().getPrefManager().setLiveArchiveShown(false);
            } else {
                MyApplication.getInstance().getPrefManager().setLiveArchiveShown(true);
            }
        });

        // Sorting closes the popup and opens the sort dialog only when a listener was supplied.
        linearLayoutsorting.setOnClickListener(view14 -> {
            if (getPopupWindow(PageHeaderView.this) != null) {
                getPopupWindow(PageHeaderView.this).dismiss();
            }
            if (listener != null) {
                DialogHelper.showSortDialog(context, listener, str_type);

            }
        });
        // The settings row is hidden entirely when the preference manager reports settings as
        // hidden; otherwise it is shown.
        linearSettings.setVisibility(
                MyApplication
                        .getInstance()
                        .getPrefManager()
                        .isSettingsHidden()
                        ? View.GONE
                        : View.VISIBLE
        );
        // Settings access has three outcomes: open directly, open behind a password dialog, or
        // show a no-permission toast.
        linearSettings.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getPopupWindow(PageHeaderView.this) != null) {
                            getPopupWindow(PageHeaderView.this).dismiss();
                        }

                        // canOpenSettings is checked first, so a config that allows both routes
                        // opens settings without the password dialog.
                        if (AppUtils.canOpenSettings(remoteConfigModel)) {
                            Intent intent = new Intent(context, SettingListActivity.class);
                            intent.putExtra("connectionInfoModel", finalConnectionInfoModel);
                            context.startActivity(intent);
                        } else if (AppUtils.canOpenSettingsWithPassword(remoteConfigModel)) {
                            // The settings screen opens from onNegative of this dialog, and
                            // onPositive leaves everything as it is.
                            DialogHelper.showPasswordDialog(context, new UpdateCallbacks.DialogRetryListener() {
                                @Override
                                public void onPositive(Dialog dialog) {

                                }

                                @Override
                                public void onNegative(Dialog dialog) {
                                    Intent intent = new Intent(context, SettingListActivity.class);
                                    intent.putExtra("connectionInfoModel", finalConnectionInfoModel);
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            // A long toast with the no_permission string; nothing opens.
                            Toast.makeText(context, context.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                        }
                    }
                });
        // Close only dismisses the popup.
        linearLayoutClose.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getPopupWindow(PageHeaderView.this) != null) {
                            getPopupWindow(PageHeaderView.this).dismiss();
                        }
                    }
                });
        // A null anchor leaves the popup built and stored in popupWindow but never shown.
        if (popupWindow != null && view != null) {
            popupWindow.showAsDropDown(view, 0, 0);
        }
    }

    /**
     * Builds the fuller menu used by list screens. str_type picks the refresh label, whether the
     * request row appears, the sort type and which archive preference the archive row toggles.
     * listener_refresh runs after an archive toggle, and listener_value receives str_type when
     * refresh is pressed.
     */
    public void showMenuPopupWithArchive(String str_type, View view, UpdateCallbacks.IntSelectListener listener, UpdateCallbacks.CompletionListener listener_refresh, UpdateCallbacks.StringValueListener listener_value, Context context) {
        // Dismisses the previous popup, as the other builders do, so only this new one can be
        // open.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.layout_popup_header, null);
        LinearLayout linearLayoutHome = popupView.findViewById(R.id.linear_home);
        LinearLayout linearLayoutsorting = popupView.findViewById(R.id.linear_sorting);
        LinearLayout linearLayoutrefresh = popupView.findViewById(R.id.linear_refresh_data);
        LinearLayout linearLayoutepgrefresh = popupView.findViewById(R.id.linear_refresh_epg_data);
        LinearLayout linearSettings = popupView.findViewById(R.id.linear_settings);
        LinearLayout linearLogOut = popupView.findViewById(R.id.linear_logout);
        LinearLayout linearLayoutClose = popupView.findViewById(R.id.linear_close);
        LinearLayout linearParentalSettings =
                popupView.findViewById(R.id.linear_parentalsetting);
        LinearLayout linearLayoutShowHideArchive =
                popupView.findViewById(R.id.linear_showhidearchive);
        // The request and refresh rows exist only in this builder and showRequestPopup; the basic
        // menu leaves them at their layout defaults.
        LinearLayout linearRequest = popupView.findViewById(R.id.linear_movies_series_request);
        LinearLayout linearRefresh = popupView.findViewById(R.id.linear_refresh);
        // The refresh row's label is set from str_type by the switch below.
        TextView txt_refresh_what = (TextView) popupView.findViewById(R.id.txtrefrshwhat);
        TextView txt_requestType = (TextView) popupView.findViewById(R.id.txt_requestType);
        LinearLayout linear_report_app =
                popupView.findViewById(R.id.linear_report_app);
        // Fetched once and reused by the report check, the request-row check and the settings
        // handler.
        RemoteConfigModel remoteConfigModel = MyApplication.getRemoteConfig();
        if (LiveClassicFragment.hasReportEmail(remoteConfigModel)) {
            linear_report_app.setVisibility(View.VISIBLE);
        } else {
            linear_report_app.setVisibility(View.GONE);
        }
        // This first pass over the context type only stores the connection in the field. The
        // second pass after the popup is built sets row visibility and reads the same connection
        // into the local again.
        ConnectionInfoModel connectionInfoModel = null;
        if (context instanceof CategoryListActivity) {
            connectionInfoModel = (((CategoryListActivity) context).connectionInfo);
            connectionInfo = connectionInfoModel;
        } else if (context instanceof MovieSeriesActivity) {
            connectionInfoModel = (((MovieSeriesActivity) context).connectionInfo);
            connectionInfo = connectionInfoModel;
        } else if (context instanceof MovieSeriesDetailActivity) {
            connectionInfoModel = (((MovieSeriesDetailActivity) context).connectionInfo);
            connectionInfo = connectionInfoModel;
        } else if (context instanceof SettingListActivity) {
            connectionInfoModel = (((SettingListActivity) context).connectionInfo);
            connectionInfo = connectionInfoModel;
        } else if (context instanceof SettingsFragmentActivity) {
            connectionInfoModel = (((SettingsFragmentActivity) context).connectionInfoModel);
            connectionInfo = connectionInfoModel;
        } else if (context instanceof UniversalSearchHistoryLiveActivity) {
            connectionInfoModel = (((UniversalSearchHistoryLiveActivity) context).connectionInfoModel);
            connectionInfo = connectionInfoModel;
        }
        // Reads the connectionInfo field at click time, as in showMenuPopup.
        linear_report_app.setOnClickListener(view1 -> {
            if (getPopupWindow(PageHeaderView.this) != null) {
                getPopupWindow(PageHeaderView.this).dismiss();
            }
            new ChannelReporter().reportApp(context, connectionInfo, "openPopupwithArchive pageheader");
        });

        // Logs the movie_show_request value at error level.
        Log.e(TAG, "openPopupwithArchive: remoteConfigModel:" + remoteConfigModel.getMovie_show_request());
        // The request row appears only when that value equals "true" ignoring case and str_type is
        // "movie" or "series". Only then is a click handler attached to it.
        if (remoteConfigModel.getMovie_show_request().equalsIgnoreCase("true")) {
            if (str_type.equalsIgnoreCase("movie") ||
                    str_type.equalsIgnoreCase("series")) {
                linearRequest.setVisibility(View.VISIBLE);
                linearRequest.setOnClickListener(view1 -> {
                    if (getPopupWindow(PageHeaderView.this) != null) {
                        getPopupWindow(PageHeaderView.this).dismiss();
                    }
                    // A "movie" type opens the movies form, "series" the series form, and the
                    // connection passed is the field read when clicked.
                    showMovieRequestDialog(
                            str_type.equalsIgnoreCase("movie"),
                            connectionInfo);
                });
            }
        }
        // This switch is case-sensitive while the request check above is not, so "Movie" shows the
        // request row but keeps the default "Refresh" label and request text.
        if (str_type != null) {
            switch (str_type) {
                case "movie":
                    // Movies get both the refresh label and the request label; series below do the
                    // same with their own strings.
                    txt_refresh_what.setText(context.getResources().getString(R.string.refresh_movie));
                    txt_requestType.setText(context.getResources().getString(R.string.request_movies));

                    break;
                case "series":
                    txt_refresh_what.setText(context.getResources().getString(R.string.refresh_show));
                    txt_requestType.setText(context.getResources().getString(R.string.request_series));
                    break;
                // Live and EPG set only the refresh label and leave the request text as the layout
                // has it.
                case "live":
                    txt_refresh_what.setText(context.getString(R.string.refresh_channels));
                    break;
                case "epg":
                    txt_refresh_what.setText(context.getResources().getString(R.string.refresh_epg));
                    break;
                // Any other type, such as "catch_up" or "24_7", gets the literal label "Refresh".
                default:
                    txt_refresh_what.setText("Refresh");
            }
        }
        // Same size and focus settings as in showMenuPopup.
        popupWindow = new PopupWindow(popupView, (int) context.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Category lists additionally turn on the refresh row, which no other screen type turns on
        // here.
        if (context instanceof CategoryListActivity) {
            linearParentalSettings.setVisibility(View.VISIBLE);
            linearLayoutShowHideArchive.setVisibility(View.VISIBLE);
            linearLayoutsorting.setVisibility(View.VISIBLE);
            linearRefresh.setVisibility(View.VISIBLE);
            connectionInfoModel = (((CategoryListActivity) context).connectionInfo);
        } else if (context instanceof MovieSeriesActivity) {
            // Unlike showMenuPopup, a movie/series screen shows sorting whatever its mediaType.
            linearLayoutsorting.setVisibility(View.VISIBLE);
            connectionInfoModel = (((MovieSeriesActivity) context).connectionInfo);
        } else if (context instanceof MovieSeriesDetailActivity) {
            // The remaining known screens hide sorting and only re-read their connection.
            linearLayoutsorting.setVisibility(View.GONE);
            connectionInfoModel = (((MovieSeriesDetailActivity) context).connectionInfo);
        } else if (context instanceof SettingListActivity) {
            linearLayoutsorting.setVisibility(View.GONE);
            connectionInfoModel = (((SettingListActivity) context).connectionInfo);
        } else if (context instanceof SettingsFragmentActivity) {
            linearLayoutsorting.setVisibility(View.GONE);
            connectionInfoModel = (((SettingsFragmentActivity) context).connectionInfoModel);
        } else if (context instanceof UniversalSearchHistoryLiveActivity) {
            linearLayoutsorting.setVisibility(View.GONE);
            connectionInfoModel = (((UniversalSearchHistoryLiveActivity) context).connectionInfoModel);
        }
        // Runs after the context pass, so "seasons" (case-sensitive) overrides it: sorting,
        // refresh and archive are hidden and parental settings are shown.
        if (str_type != null) if (str_type.equals("seasons")) {
            linearLayoutsorting.setVisibility(View.GONE);
            linearRefresh.setVisibility(View.GONE);
            linearLayoutShowHideArchive.setVisibility(View.GONE);
            linearParentalSettings.setVisibility(View.VISIBLE);
        }

        // The settings row is hidden when the preference says so, as in showMenuPopup.
        linearSettings.setVisibility(
                MyApplication
                        .getInstance()
                        .getPrefManager()
                        .isSettingsHidden()
                        ? View.GONE
                        : View.VISIBLE
        );
        // "catch_up" and "All", compared without case, hide the refresh row even on a category
        // list.
        if (str_type != null) if (str_type.equalsIgnoreCase(
                "catch_up"
        ) || str_type.equalsIgnoreCase("All")) {
            linearRefresh.setVisibility(View.GONE);
        }
        // A copy of the connection taken now; the home, parental and settings handlers use it,
        // while the report row reads the field.
        ConnectionInfoModel connectionForClicks = connectionInfoModel;
        // Home opens the dashboard only when a connection was found; otherwise it just closes the
        // popup.
        linearLayoutHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getPopupWindow(PageHeaderView.this) != null) {
                    getPopupWindow(PageHeaderView.this).dismiss();
                }
                if (connectionForClicks != null) {
                    Intent intent = new Intent(context, DashBoardActivity.class);
                    intent.putExtra("connectionInfoModel", connectionForClicks);
                    context.startActivity(intent);
                }
            }
        });

        // Opens parental control on the settings fragment screen with tag 3 and the copied
        // connection.
        linearParentalSettings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getPopupWindow(PageHeaderView.this) != null) {
                    getPopupWindow(PageHeaderView.this).dismiss();
                }
                Intent intent = new Intent(context, SettingsFragmentActivity.class);
                intent.putExtra("req_name", AppConstants.PARENTAL_CONTROL);
                intent.putExtra("req_tag", 3);
                intent.putExtra("connectionInfoModel", connectionForClicks);
                context.startActivity(intent);

            }
        });
        // The archive row toggles the preference that matches str_type and then calls
        // listener_refresh.
        linearLayoutShowHideArchive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View viewds) {
                if (getPopupWindow(PageHeaderView.this) != null) {
                    getPopupWindow(PageHeaderView.this).dismiss();
                }
                // Matching is case-sensitive. Only "epg", "catch_up", "live", "movie", "series"
                // and "24_7" flip a preference; any other type flips none, but listener_refresh is
                // still called.
                switch (str_type) {
                    // Each case reads its current flag and stores the opposite, so two clicks
                    // return the preference to where it started.
                    case "epg":
                        boolean isArchivedShow =
                                MyApplication.getInstance()
                                        .getPrefManager()
                                        .isEpgArchiveShown();
                        if (isArchivedShow) {
                            MyApplication.getInstance().getPrefManager().setEpgArchiveShown(false);
                        } else {
                            MyApplication.getInstance().getPrefManager().setEpgArchiveShown(true);
                        }
                        break;
                    // Catch-up keeps its own flag, separate from the live and EPG flags.
                    case "catch_up":
                        boolean isCatchupArchivedShow =
                                MyApplication.getInstance()

                                        .getPrefManager()
                                        .isCatchupArchiveShown();
                        if (isCatchupArchivedShow) {
                            MyApplication.getInstance().getPrefManager().setCatchupArchiveShown(false);
                        } else {
                            MyApplication.getInstance().getPrefManager().setCatchupArchiveShown(true);
                        }
                        break;
                    // Same live flag that the basic menu and the request menu toggle.
                    case "live":
                        boolean isLiveArchivedShow =
                                MyApplication.getInstance()
                                        .getPrefManager()
                                        .isLiveArchiveShown();
                        if (isLiveArchivedShow) {
                            MyApplication.getInstance().getPrefManager().setLiveArchiveShown(false);
                        } else {
                            MyApplication.getInstance().getPrefManager().setLiveArchiveShown(true);
                        }
                        break;
                    // Movies and series each keep their own flag.
                    case "movie":
                        boolean isMovieShow =
                                MyApplication.getInstance()

                                        .getPrefManager()
                                        .isMovieArchiveShown();
                        if (isMovieShow) {
                            MyApplication.getInstance().getPrefManager().setMovieArchiveShown(false);
                        } else {
                            MyApplication.getInstance().getPrefManager().setMovieArchiveShown(true);
                        }
                        break;
                    case "series":
                        boolean isSeriesShow =
                                MyApplication.getInstance()

                                        .getPrefManager()
                                        .isSeriesArchiveShown();
                        if (isSeriesShow) {
                            MyApplication.getInstance().getPrefManager().setSeriesArchiveShown(false);
                        } else {
                            MyApplication.getInstance().getPrefManager().setSeriesArchiveShown(true);
                        }
                        break;
                    // The 24_7 type has its own flag as well.
                    case "24_7":
                        boolean is247Show =
                                MyApplication.getInstance()

                                        .getPrefManager()
                                        .is247ArchiveShown();
                        if (is247Show) {
                            MyApplication.getInstance().getPrefManager().set247ArchiveShown(false);
                        } else {
                            MyApplication.getInstance().getPrefManager().set247ArchiveShown(true);
                        }
                        break;
                }
                // Called after the toggle so the caller can reload with the new preference.
                if (listener_refresh != null) {
                    listener_refresh.onComplete();
                }
            }
        });

        // Sorting passes str_type as the sort type and does nothing beyond closing the popup when
        // no listener was given.
        linearLayoutsorting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getPopupWindow(PageHeaderView.this) != null) {
                    getPopupWindow(PageHeaderView.this).dismiss();
                }
                if (listener != null) {
                    DialogHelper.showSortDialog(context, listener, str_type);

                }
            }
        });
        // Refresh hands str_type back to the caller. For example, an "epg" menu calls
        // listener_value.onValue("epg"), and the caller decides what to reload.
        linearRefresh.setOnClickListener(view1 -> {
            if (getPopupWindow(PageHeaderView.this) != null) {
                getPopupWindow(PageHeaderView.this).dismiss();
            }
            if (listener_value != null) {
                listener_value.onValue(str_type);
            }

        });
        // Same three-way permission check as the basic menu, using the copied connection.
        linearSettings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getPopupWindow(PageHeaderView.this) != null) {
                    getPopupWindow(PageHeaderView.this).dismiss();
                }
                if (AppUtils.canOpenSettings(remoteConfigModel)) {

                    Intent intent = new Intent(context, SettingListActivity.class);
                    intent.putExtra("connectionInfoModel", connectionForClicks);
                    context.startActivity(intent);

                } else if (AppUtils.canOpenSettingsWithPassword(remoteConfigModel)) {
                    // Settings open from onNegative; onPositive takes no action.
                    DialogHelper.showPasswordDialog(context, new UpdateCallbacks.DialogRetryListener() {
                        @Override
                        public void onPositive(Dialog dialog) {

                        }

                        @Override
                        public void onNegative(Dialog dialog) {
                            Intent intent = new Intent(context, SettingListActivity.class);
                            intent.putExtra("connectionInfoModel", connectionForClicks);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    // Shown when neither settings route is allowed.
                    Toast.makeText(context, context.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();

                }
            }
        });
        // Close only dismisses the popup.
        linearLayoutClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getPopupWindow(PageHeaderView.this) != null) {
                    getPopupWindow(PageHeaderView.this).dismiss();
                }
            }
        });
        // With a null anchor the popup is stored but not shown.
        if (popupWindow != null && view != null) {
            popupWindow.showAsDropDown(view, 0, 0);
        }

    }

    /**
     * Builds the menu for episode and season lists, using mContext instead of a passed context.
     * args[0] picks the request kind, args[1] prefills the name and, for seasons, args[2] prefills
     * the season. For example, ("seasons", "Show", "2") shows "Request Season", and that row opens
     * a dialog with name "Show" and season "Season 2".
     */
    public void showRequestPopup(View view, UpdateCallbacks.IntSelectListener listener, Object... args) {
        // Replaces any popup already open from this header.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.layout_popup_header, null);
        LinearLayout linearLayoutHome = popupView.findViewById(R.id.linear_home);
        LinearLayout linearLayoutsorting = popupView.findViewById(R.id.linear_sorting);
        LinearLayout linearLayoutrefresh = popupView.findViewById(R.id.linear_refresh_data);
        LinearLayout linearLayoutepgrefresh = popupView.findViewById(R.id.linear_refresh_epg_data);
        LinearLayout linearSettings = popupView.findViewById(R.id.linear_settings);
        LinearLayout linearLogOut = popupView.findViewById(R.id.linear_logout);
        LinearLayout linearLayoutClose = popupView.findViewById(R.id.linear_close);
        LinearLayout linearParentalSettings =
                popupView.findViewById(R.id.linear_parentalsetting);
        LinearLayout linearLayoutShowHideArchive =
                popupView.findViewById(R.id.linear_showhidearchive);
        LinearLayout linearRequest = popupView.findViewById(R.id.linear_movies_series_request);
        LinearLayout linear_report_app =
                popupView.findViewById(R.id.linear_report_app);
        // The report row uses the same remote-config check as the other builders.
        RemoteConfigModel remoteConfigModel = MyApplication.getRemoteConfig();
        if (LiveClassicFragment.hasReportEmail(remoteConfigModel)) {
            linear_report_app.setVisibility(View.VISIBLE);
        } else {
            linear_report_app.setVisibility(View.GONE);
        }
        // Stays null when mContext matches none of the known screens; unlike the other builders,
        // this method never writes the connectionInfo field.
        ConnectionInfoModel connectionInfoModel = null;
        TextView txt_requestType = (TextView) popupView.findViewById(R.id.txt_requestType);
        // When args[0] is not a String naming episodes or seasons, the request row keeps its
        // layout visibility and requestType is not changed.
        if (args != null) {
            if (args[0] instanceof String) {
                if (((String) args[0]).equalsIgnoreCase("episodes")) {
                    // Stored so the sort row below uses the same type.
                    requestType = "episodes";
                    txt_requestType.setText("Request Episode");
                    linearRequest.setVisibility(View.VISIBLE);
                    linearRequest.setOnClickListener(view1 -> {
                        if (getPopupWindow(PageHeaderView.this) != null) {
                            getPopupWindow(PageHeaderView.this).dismiss();
                        }
                        // Episode requests pass "" as the season, so the dialog's season field
                        // starts blank.
                        showEpisodeSeasonDialogFor(
                                PageHeaderView.this,
                                true, args[1], "");

                    });
                } else if (((String) args[0]).equalsIgnoreCase("seasons")) {
                    // Season requests also read args[2] for the season prefill.
                    requestType = "seasons";
                    txt_requestType.setText("Request Season");
                    linearRequest.setVisibility(View.VISIBLE);
                    linearRequest.setOnClickListener(view1 -> {
                        if (getPopupWindow(PageHeaderView.this) != null) {
                            getPopupWindow(PageHeaderView.this).dismiss();
                        }
                        showEpisodeSeasonDialogFor(
                                PageHeaderView.this,
                                false, args[1], args[2]);

                    });
                }
            }
        }
        // Same size and focus settings as the other builders, but the width is read through
        // mContext.
        popupWindow = new PopupWindow(popupView, (int) mContext.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Logs the context at error level.
        Log.e(TAG, "openPopupwithrequest:mContext : " + mContext);

        // Picks row visibility and the connection from mContext in the same way as showMenuPopup.
        if (mContext instanceof CategoryListActivity) {
            linearParentalSettings.setVisibility(View.VISIBLE);
            linearLayoutShowHideArchive.setVisibility(View.VISIBLE);
            linearLayoutsorting.setVisibility(View.VISIBLE);
            connectionInfoModel = (((CategoryListActivity) mContext).connectionInfo);
        } else if (mContext instanceof MovieSeriesActivity) {
            // The same mediaType rule as showMenuPopup: null, empty, "episodes" or "seasons" hide
            // sorting.
            String mtype = ((MovieSeriesActivity) mContext).mediaType;
            Log.e(TAG, "openPopupwithrequest: mtype:" + mtype);
            if (mtype == null ||
                    mtype.equalsIgnoreCase("") ||
                    mtype.equalsIgnoreCase("episodes") ||
                    mtype.equalsIgnoreCase("seasons")
            ) {
                linearLayoutsorting.setVisibility(View.GONE);

            } else {
                linearLayoutsorting.setVisibility(View.VISIBLE);
            }
            // An "episodes" or "seasons" first argument then hides sorting even when mediaType
            // would show it.
            if (args != null && args[0] instanceof String) {
                if (((String) args[0]).equalsIgnoreCase("episodes")
                        || ((String) args[0]).equalsIgnoreCase("seasons")) {
                    linearLayoutsorting.setVisibility(View.GONE);
                }
            }
            connectionInfoModel = (((MovieSeriesActivity) mContext).connectionInfo);
        } else if (mContext instanceof MovieSeriesDetailActivity) {
            linearLayoutsorting.setVisibility(View.GONE);
            connectionInfoModel = (((MovieSeriesDetailActivity) mContext).connectionInfo);
        } else if (mContext instanceof SettingListActivity) {
            linearLayoutsorting.setVisibility(View.GONE);
            connectionInfoModel = (((SettingListActivity) mContext).connectionInfo);
        } else if (mContext instanceof SettingsFragmentActivity) {
            linearLayoutsorting.setVisibility(View.GONE);
            connectionInfoModel = (((SettingsFragmentActivity) mContext).connectionInfoModel);
        } else if (mContext instanceof UniversalSearchHistoryLiveActivity) {
            linearLayoutsorting.setVisibility(View.GONE);
            connectionInfoModel = (((UniversalSearchHistoryLiveActivity) mContext).connectionInfoModel);
        }
        // Here the report row also uses this copy, so every handler in this popup sends the
        // connection found when the popup was built.
        ConnectionInfoModel finalConnectionInfoModel = connectionInfoModel;
        linear_report_app.setOnClickListener(view1 -> {
            if (getPopupWindow(PageHeaderView.this) != null) {
                getPopupWindow(PageHeaderView.this).dismiss();
            }
            new ChannelReporter().reportApp(mContext, finalConnectionInfoModel, "openPopupwithrequest pageheader");

        });
        // Home opens the dashboard only when a connection was found.
        linearLayoutHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getPopupWindow(PageHeaderView.this) != null) {
                    getPopupWindow(PageHeaderView.this).dismiss();
                }
                if (finalConnectionInfoModel != null) {
                    Intent intent = new Intent(mContext, DashBoardActivity.class);
                    intent.putExtra("connectionInfoModel", finalConnectionInfoModel);
                    mContext.startActivity(intent);
                }
            }
        });

        // Parental control on the settings fragment screen with tag 3, as in the other builders.
        linearParentalSettings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getPopupWindow(PageHeaderView.this) != null) {
                    getPopupWindow(PageHeaderView.this).dismiss();
                }
                Intent intent = new Intent(mContext, SettingsFragmentActivity.class);
                intent.putExtra("req_name", AppConstants.PARENTAL_CONTROL);
                intent.putExtra("req_tag", 3);
                intent.putExtra("connectionInfoModel", finalConnectionInfoModel);
                mContext.startActivity(intent);
            }
        });
        // This menu's archive row flips only the live-archive preference and notifies nobody.
        linearLayoutShowHideArchive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View viewds) {
                if (getPopupWindow(PageHeaderView.this) != null) {
                    getPopupWindow(PageHeaderView.this).dismiss();
                }

                boolean isArchivedShow =
                        MyApplication.getInstance()
                                .getPrefManager()
                                .isLiveArchiveShown();
                if (isArchivedShow) {
                    MyApplication.getInstance().getPrefManager().setLiveArchiveShown(false);
                } else {
                    MyApplication.getInstance().getPrefManager().setLiveArchiveShown(true);
                }


            }
        });

        // Sorting runs only when a listener was supplied.
        linearLayoutsorting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getPopupWindow(PageHeaderView.this) != null) {
                    getPopupWindow(PageHeaderView.this).dismiss();
                }
                if (listener != null) {
                    // The sort type is the requestType field rather than args, so it is
                    // "episodes", "seasons", or the value left by an earlier call.
                    DialogHelper.showSortDialog(mContext, listener, requestType);

                }
            }
        });


        // Settings row visibility follows the same preference as the other builders.
        linearSettings.setVisibility(
                MyApplication
                        .getInstance()
                        .getPrefManager()
                        .isSettingsHidden()
                        ? View.GONE
                        : View.VISIBLE
        );
        // Same settings permission routes as the other builders, using mContext.
        linearSettings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getPopupWindow(PageHeaderView.this) != null) {
                    getPopupWindow(PageHeaderView.this).dismiss();
                }
                if (AppUtils.canOpenSettings(remoteConfigModel)) {

                    Intent intent = new Intent(mContext, SettingListActivity.class);
                    intent.putExtra("connectionInfoModel", finalConnectionInfoModel);
                    mContext.startActivity(intent);

                } else if (AppUtils.canOpenSettingsWithPassword(remoteConfigModel)) {
                    // Settings open from onNegative; onPositive does nothing.
                    DialogHelper.showPasswordDialog(mContext, new UpdateCallbacks.DialogRetryListener() {
                        @Override
                        public void onPositive(Dialog dialog) {

                        }

                        @Override
                        public void onNegative(Dialog dialog) {
                            Intent intent = new Intent(mContext, SettingListActivity.class);
                            intent.putExtra("connectionInfoModel", finalConnectionInfoModel);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();

                }
            }
        });
        // Close only dismisses.
        linearLayoutClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getPopupWindow(PageHeaderView.this) != null) {
                    getPopupWindow(PageHeaderView.this).dismiss();
                }
            }
        });
        // Shown under the anchor only when one is given.
        if (popupWindow != null && view != null) {
            popupWindow.showAsDropDown(view, 0, 0);
        }
    }

    /**
     * A full-screen form for a movie or series request. Only the name is required, and language
     * and description may be blank. Movies go to sendMovieRequest and series to sendSeriesRequest,
     * both with the connection the caller passed.
     */
    public void showMovieRequestDialog(boolean isMoviesRequest, ConnectionInfoModel connectionModel) {

        // Built on mContext with the ThemeDialog style, like the episode and season form.
        Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_movie_request);
        TextView btnOk = dialog.findViewById(R.id.btn_ok);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView txt_req_name = dialog.findViewById(R.id.txtreq_name);
        TextView txt_header =
                dialog.findViewById(
                        R.id.header_simple_recording);
        EditText et_name = dialog.findViewById(R.id.et_name);
        EditText et_language = dialog.findViewById(R.id.et_language);
        EditText et_des = dialog.findViewById(R.id.et_des);

        // For example, true gives the header "Request Movies" and the label "Movies Name ".
        String request_type_text = isMoviesRequest ? "Movies" : "Series";
        txt_header.setText(String.format("Request %s", request_type_text));
        txt_req_name.setText(String.format("%s Name ", request_type_text));
        // Cancel only closes the dialog and sends nothing.
        btnCancel.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        // On OK the three fields are read and trimmed at that moment.
        btnOk.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String str_name = et_name.getText().toString().trim();
                        String str_language = et_language.getText().toString().trim();
                        String str_des = et_des.getText().toString().trim();
                        // An empty name keeps the dialog open with a field error and a short
                        // toast.
                        if (str_name.isEmpty()) {
                            et_name.setError("Name must not be empty!");
                            Toast.makeText(mContext, "Name must not be empty!", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // The dialog closes before the message is built and sent.
                            dialog.dismiss();
                            // Both branches build the same text. For example, name "X", language
                            // "en" and an empty description give three labelled lines, each ending
                            // in a newline, and the subject "Movies Request  | X".
                            if (isMoviesRequest) {
                                String msg =
                                        request_type_text + " Name : " + str_name + "\n" + "Language : " + str_language + "\n"
                                                + "Description : " + str_des + "\n";
                                String subj = request_type_text + " Request "
                                        + " | " + str_name;
                                ChannelReporter channelReporter = new ChannelReporter();
                                // The movie call passes an empty string and then the message text
                                // again after the name.
                                channelReporter.sendMovieRequest(msg, subj, connectionModel, mContext, str_name, "", msg);

                            } else {
                                // Same layout as the movie message, with the "Series" prefix.
                                String msg =
                                        request_type_text + " Name : " + str_name + "\n" + "Language : " + str_language + "\n"
                                                + "Description : " + str_des + "\n";
                                String subj = request_type_text + " Request "
                                        + " | " + str_name;
                                ChannelReporter channelReporter = new ChannelReporter();
                                // The series call passes an empty season, the literal "episode_no"
                                // and the description.
                                channelReporter.sendSeriesRequest(msg, subj, connectionModel, mContext, str_name, "", "episode_no", str_des);
                            }

                        }
                    }
                });
        // Fills the screen, as the episode and season form does.
        dialog.getWindow()
                .setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();


    }

    /**
     * Sets cast visibility for the device type. It needs the cast views from onFinishInflate,
     * which calls it once right after looking them up.
     */
    public void updateCastVisibility() {
        UiModeManager uiModeManager = (UiModeManager) mContext.getSystemService(Context.UI_MODE_SERVICE);
        // Television is detected from the UiModeManager's current mode type; a missing manager
        // counts as not a TV.
        boolean isTV = uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;

        // Repeats the TV check in order to log the mode type through AppUtils.
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            AppUtils.log("yiMode123_", "" + uiModeManager.getCurrentModeType());
            isTV = true;
        }
        // On a phone or tablet, both cast icons end up GONE whether or not a cast session is
        // stored, and the frame keeps its layout visibility.
        if (!isTV) {
            if (AppConstants2.castSession != null) {
                castOnIcon.setVisibility(View.GONE);
                castOffIcon.setVisibility(View.GONE);
            } else {
                castOffIcon.setVisibility(View.GONE);
                castOnIcon.setVisibility(View.GONE);
            }
        } else {
            // On a TV the whole cast frame is hidden.
            castFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Called after XML inflation. It inflates the header content, looks up the views, wires the
     * click listeners, sets the cast visibility and then adds the content as a child.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflated with attachToRoot false and added at the end, so every view is found and wired
        // before the content joins the hierarchy.
        View inflate =
                LayoutInflater.from(getContext()).inflate(R.layout.layout_header_view, this, false);
        // Lookups go through the inflated view, because it is not yet a child of this header.
        normalHeaderLayout = inflate.findViewById(R.id.rl_normal_header);
        backIcon = inflate.findViewById(R.id.header_back_icon);
        helperView = inflate.findViewById(R.id.helper_view);
        titleText = inflate.findViewById(R.id.header_title);
        preTitleText = inflate.findViewById(R.id.header_pre_title);
        timeText = inflate.findViewById(R.id.header_time);
        dateText = inflate.findViewById(R.id.header_date);
        searchIcon = inflate.findViewById(R.id.header_search);
        menuIcon = inflate.findViewById(R.id.header_menu);
        searchHeaderLayout = inflate.findViewById(R.id.rl_search_header);
        searchBackIcon = inflate.findViewById(R.id.iv_search_back);
        searchEditText = inflate.findViewById(R.id.et_search);
        searchCancelIcon = inflate.findViewById(R.id.btn_search_cancel);
        addViewLayout = inflate.findViewById(R.id.ll_add_view);
        addViewText = inflate.findViewById(R.id.ll_add_view_text);
        castFrame = inflate.findViewById(R.id.frame_cast);
        castOnIcon = inflate.findViewById(R.id.btn_cast_on);
        castOffIcon = inflate.findViewById(R.id.btn_cast_off);
        mediaRouteButton = inflate.findViewById(R.id.mediaRouteButton);
        // Back gets its own handler; every other wired icon goes to onClick.
        backIcon.setOnClickListener(this::handleBackClick);
        searchIcon.setOnClickListener(this);
        menuIcon.setOnClickListener(this);
        searchBackIcon.setOnClickListener(this);
        searchCancelIcon.setOnClickListener(this);
        castOnIcon.setOnClickListener(this);
        castOffIcon.setOnClickListener(this);
        // Runs after castFrame and the icons are assigned, since it changes their visibility.
        updateCastVisibility();
        // A static shared flag, set to 1 whenever any header finishes inflating.
        AppConstants2.headerState = 1;
        // Adds the header content to this view.
        addView(inflate);
    }

    /**
     * Dispatches by view id. Ids not listed here do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Search mode hides the normal header, shows the search layout and moves focus to the
            // search field.
            case R.id.header_search:
                searchIcon.clearFocus();
                searchHeaderLayout.setVisibility(View.VISIBLE);
                normalHeaderLayout.setVisibility(View.GONE);
                searchEditText.requestFocus();
                break;
            // The cast-off icon offers a rewarded-ad dialog only to an unsubscribed user. That
            // also requires a loaded rewarded ad, a true sub_in_app_status and a ready ad. A null
            // config or a subscribed user gets no response.
            case R.id.btn_cast_off:
                RemoteConfigModel remoteConfigModel = MyApplication.getInstance().getSettings().getRemoteConfig();
                if (remoteConfigModel != null && !remoteConfigModel.isIs_subscribed()) {
                    // mContext is cast to BaseActivity here, so this click needs the header to be
                    // created in a BaseActivity.
                    if (((BaseActivity) mContext).rewardedAd != null) {
                        if (remoteConfigModel.getSub_in_app_status() && AppUtils.isRewardedAdReady(((BaseActivity) mContext).rewardedAd)) {
                            AppUtils.showRewardedAdDialog(mContext,
                                    mContext.getString(R.string.str_rewarded_unlock_cast_header),
                                    mContext.getString(R.string.str_rewarded_unlock_cast_text),
                                    ((BaseActivity) mContext).rewardedAd
                            );

                        }
                    }
                }
                break;
            case R.id.header_menu:
                // The header menu uses the basic popup with no sort listener or type, anchored
                // under the menu icon and built with getContext().
                showMenuPopup(v, null, null, getContext());
                break;
            // Search-back restores the normal header.
            case R.id.iv_search_back:
                searchHeaderLayout.setVisibility(View.GONE);
                normalHeaderLayout.setVisibility(View.VISIBLE);
                // falls through: leaving the search also clears the query
            case R.id.btn_search_cancel:
                // Cancel empties the query but leaves the search layout on screen.
                searchEditText.setText("");
                break;
        }
    }
}

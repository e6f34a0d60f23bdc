/*
 * Shows one settings screen inside this activity, picked by the integer "req_tag" intent extra.
 * onCreate loads the layout, then bindViews, then bindData. bindData reads the extras, sets up the
 * header and calls loadFragment, which maps the tag to a fragment and puts it in
 * fragment_container. The plugin screen (tag 12) reports back through handleOption and
 * uninstallPackage, which start store, download or uninstall flows. Their results arrive in
 * onActivityResult, which reopens this activity on the plugin screen through refreshActivity. Key,
 * back and activity-result events are offered to particular fragment types before the default
 * handling.
 */
package com.dorvobex.iptv.player.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.activities.intro.IntroActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.views.PageHeaderView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.ui.DialogHelper;
import app.ui.UpdateCallbacks;
import app.ui.UpdateDownloader;
import app.dashboard.SettingsShareFragment;
import app.dashboard.SupportTicketFragment;
import app.dashboard.StreamFormatFragment;
import app.dashboard.SupportFragment;
import app.dashboard.SettingsTimeFormatFragment;
import app.dashboard.UpdateFragment;
import app.dashboard.ExternalPlayerFragment;
import app.dashboard.SettingsVpnFragment;
import app.dashboard.WebViewFragment;
import app.dashboard.SettingSubProfileFragment;
import app.dashboard.SettingThemesFragment;
import app.dashboard.AccountInfoFragment;
import app.dashboard.AppListFragment;
import app.dashboard.ClearCacheFragment;
import app.dashboard.DeviceTypeSettingsFragment;
import app.dashboard.GeneralSettingsFragment2;
import app.dashboard.InAppPurchaseFragment;
import app.dashboard.LanguageSettingsFragment;
import app.dashboard.LiveSupportFragment;
import app.dashboard.ParentalControlFragment;
import app.dashboard.SettingsPlayerSelectionFragment;
import app.dashboard.SettingsPluginFragment;
import app.dashboard.SettingsPrivateMenuFragment;
import app.dashboard.SettingsRefreshDataFragment;
import app.common.AppConstants;
import app.common.AppUtils;

public class SettingsFragmentActivity extends BaseActivity  {

    private static final String TAG = "SettingsFragmentAct";
    public PageHeaderView headerView;
    public Binding binding;
    /**
     * Set to this in onCreate before bindData runs, because updateHeader reads strings through it.
     */
    private SettingsFragmentActivity settingsActivity;
    /**
     * Holds the fragment that loadFragment committed. It stays null when the tag is -1 or matches
     * no branch, so the key, back and result routing then fall straight through.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    /**
     * Used both as the header title and as the tag of the committed fragment.
     */
    private String requestName;
    /**
     * The "" default is replaced in bindData by getStringExtra, which returns null when the extra
     * is absent.
     */
    private String requestFor = "";
    /**
     * -1 means no screen was requested; both bindData and loadFragment check for it.
     */
    private int requestTag = -1;
    public boolean isFromPlayerSelection;

    public ConnectionInfoModel connectionInfoModel;
    public RemoteConfigModel remoteConfigModel;

    /**
     * Keeps the most recent UpdateDownloader built by showDialog.
     */
    private UpdateDownloader dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_fragment);
        // AppUtils.setupWindow runs after setContentView, so it acts on a window that already has
        // its content view.
        AppUtils.setupWindow(this);
        settingsActivity = this;
        // bindViews must come before bindData, because updateHeader writes into headerView and
        // would hit null otherwise.
        bindViews();
        bindData();
    }

    private void bindData() {
        fragmentManager = getSupportFragmentManager();
        // Both getStringExtra calls return null when the extra is missing, and a null requestName
        // leaves the header title empty.
        requestName = getIntent().getStringExtra("req_name");
        requestTag = getIntent().getIntExtra("req_tag", -1);
        requestFor = getIntent().getStringExtra("reqfor");
        Log.e(TAG, "bindData:reqfor: "+ requestFor);
        Log.e(TAG, "bindData:req_tagnew: "+ requestTag);
        // Runs before loadFragment so the header already matches the requested tag when the
        // fragment appears.
        updateHeader();
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        remoteConfigModel = MyApplication.getRemoteConfig();
        isFromPlayerSelection = getIntent().getBooleanExtra("isFromPlayerSelection", false);
        if (requestTag != -1)
            loadFragment();
    }

    private void bindViews() {
        headerView = findViewById(R.id.header_view);
        binding = new Binding(this);
    }

    /**
     * Tags 4 and 5 (player selection and external player) swap the date and time for an "add new
     * player" action. Every other tag shows date and time and hides that action.
     */
    private void updateHeader() {
        headerView.searchIcon.setVisibility(View.GONE);
        headerView.menuIcon.setVisibility(View.GONE);
        if (requestTag != -1 && (requestTag == 5 ||requestTag == 4 )) {
            headerView.dateText.setVisibility(View.GONE);
            headerView.timeText.setVisibility(View.GONE);
            headerView.addViewLayout.setVisibility(View.VISIBLE);
            headerView.addViewText.setText(settingsActivity.getString(R.string.external_player_add_new_player));
        } else {
            headerView.dateText.setVisibility(View.VISIBLE);
            headerView.timeText.setVisibility(View.VISIBLE);
            headerView.addViewLayout.setVisibility(View.GONE);
        }
        headerView.preTitleText.setText(settingsActivity.getString(R.string.str_dashboard_settings));
        headerView.titleText.setText(requestName);
    }

    /**
     * Walks an if-else chain from tag to fragment. For example, tag 9 gives
     * LanguageSettingsFragment and tag 21 gives WebViewFragment. A tag with no branch leaves
     * currentFragment unchanged and commits nothing.
     */
    public void loadFragment() {

        if (requestTag != -1) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            if (5 == requestTag) {
                currentFragment = ExternalPlayerFragment.newInstance("", "");
            } else if (4 == requestTag) {
                currentFragment = SettingsPlayerSelectionFragment.newInstance("", "");
            } else if (3 == requestTag) {
                currentFragment = ParentalControlFragment.newInstance("", "");
            } else if (7 == requestTag) {
                currentFragment = SettingsTimeFormatFragment.newInstance("req_tag");
            } else if (2 == requestTag) {
                currentFragment = StreamFormatFragment.newInstance("");
            } else if (1 == requestTag) {
                currentFragment = AccountInfoFragment.newInstance("req_tag");
            } else if (9 == requestTag) {
                currentFragment = LanguageSettingsFragment.newInstance("req_tag");
            } else if (8 == requestTag) {
                currentFragment = ClearCacheFragment.newInstance("req_tag");
            }
            else if (19 == requestTag) {
                currentFragment = SettingsVpnFragment.newInstance("","");
            }
            else if (20 == requestTag) {
                currentFragment = InAppPurchaseFragment.newInstance("req_tag");
            }
            else if (10 == requestTag || 21==requestTag)
                currentFragment = WebViewFragment.newInstance(requestTag);
            else if (11 == requestTag) {
                currentFragment = SupportFragment.newInstance("req_tag");
            }

            else if (13 == requestTag) {
                currentFragment = UpdateFragment.newInstance("req_tag");
            }
            else if (6 == requestTag) {
                currentFragment = SettingsShareFragment.newInstance("req_tag", "");
            }

            else if (14 == requestTag) {
                currentFragment = SupportTicketFragment.newInstance("req_tag", "");
            }

            else if (15 == requestTag) {
                currentFragment = GeneralSettingsFragment2.newInstance("req_tag", "");
            }
            else if (16 == requestTag) {
                currentFragment = DeviceTypeSettingsFragment.newInstance("req_tag");
            }
            else if (22 == requestTag) {
                currentFragment = AppListFragment.newInstance("req_tag", "");
            }
            else if (23 == requestTag) {
                currentFragment = SettingsPrivateMenuFragment.newInstance("req_tag", "");
            }
            else if (17 == requestTag) {
                currentFragment = SettingsRefreshDataFragment.newInstance("req_tag");
            } else if (18 == requestTag) {
                currentFragment = LiveSupportFragment.newInstance("req_tag");
            }
            else if (24 == requestTag) {
                currentFragment = SettingThemesFragment.newInstance("req_tag", "");
            }

            else if (25 == requestTag) {
                currentFragment = SettingSubProfileFragment.newInstance("req_tag", "");
            }
            else if (12 == requestTag) {
                // The plugin fragment gets two callbacks, routed to handleOption and
                // uninstallPackage, plus requestFor. refreshActivity sets requestFor to "Recording
                // Plugin" except on the "cancled" path.
                currentFragment = SettingsPluginFragment.newInstance("req_tag", (option, pkg, msg) -> {
                    handleOption(option, pkg, msg);
                }, pkg -> {
                    uninstallPackage(pkg);
                }, requestFor);
            }
            if (currentFragment != null) {
                // replace is not added to the back stack, so back never returns to an earlier
                // fragment; onBackPressed finishes the activity instead.
                fragmentTransaction.replace(R.id.fragment_container, currentFragment, requestName);
                // commitAllowingStateLoss commits even after the state has been saved, at the cost
                // of losing the transaction if the activity is later restored.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Option 1 opens the download dialog with msg. Option 3 opens the store listing for
     * packageName. Option 2 first asks the user: choice 1 goes to the store, choice 2 to the
     * download dialog. Any other option does nothing.
     */
    private void handleOption(int option, String packageName, String msg) {
        switch (option) {
            case 1:
                showDialog(msg);
                break;
            case 3:
                try {
                    // Tries the market: scheme first. If no app can handle it,
                    // startActivityForResult throws ActivityNotFoundException and the store's web
                    // page is opened instead. Both paths use marketRequestCode, so
                    // onActivityResult reopens this screen afterwards.
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), SplashActivity.marketRequestCode);
                } catch (ActivityNotFoundException anfe) {
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)), SplashActivity.marketRequestCode);
                }
                break;
            case 2:
                DialogHelper.showUpdateOptionsDialog(this, new UpdateCallbacks.SelectionListener() {
                    @Override
                    public void onSelect(Dialog dialog, int choice) {
                        if (choice == 1) {
                            try {
                                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), SplashActivity.marketRequestCode);
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)), SplashActivity.marketRequestCode);
                            }
                        } else if (choice == 2) {
                            showDialog(msg);
                        }
                    }

                    @Override
                    public void onNegative(Dialog dialog) {

                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * ACTION_DELETE with a package: URI opens the system uninstaller. EXTRA_RETURN_RESULT makes it
     * return a result code, which onActivityResult matches against UNINSTALL_REQUEST_CODE.
     */
    private void uninstallPackage(String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + packageName));
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        startActivityForResult(intent, IntroActivity.UNINSTALL_REQUEST_CODE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only an AppListFragment gets the key first. If handleParentKey returns true, the event
        // is consumed.
        if (currentFragment != null) {
            if (currentFragment instanceof AppListFragment) {
                if (((AppListFragment) currentFragment).handleParentKey(keyCode, event))
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Results are passed by hand to the share and purchase fragments, the only two types
        // checked here. super is still called at the end.
        if (currentFragment != null) {
            if (currentFragment instanceof SettingsShareFragment) {
                ((SettingsShareFragment) currentFragment).onActivityResult(requestCode,resultCode,data);
            } else if (currentFragment instanceof InAppPurchaseFragment) {
                ((InAppPurchaseFragment) currentFragment).onActivityResult(requestCode,resultCode,data);
            }
        }
        // A market or install result reopens the plugin screen whatever the resultCode, always
        // with "cancled".
        if (requestCode == SplashActivity.marketRequestCode || requestCode == SplashActivity.installRequestCode) {
            Log.e(TAG, "onActivityResult: pkg install");
            refreshActivity("cancled");
        } else if (requestCode == IntroActivity.UNINSTALL_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                refreshActivity("ok");
                Log.e(TAG, "onActivityResult: user accepted the (un)install");
            } else if (resultCode == RESULT_CANCELED) {
                refreshActivity("cancled");
                Log.e(TAG, "onActivityResult: user canceled the (un)install");
            } else if (resultCode == RESULT_FIRST_USER) {
                refreshActivity("fuser");
                Log.e(TAG, "onActivityResult: failed to (un)install");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts a new instance on tag 12 with the recording-plugin title and the same
     * connectionInfoModel, then finishes this one. The argument only decides reqfor: "ok" or
     * "fuser" add "Recording Plugin", while "cancled" leaves reqfor absent, so the new instance
     * reads null.
     */
    private void refreshActivity(String cancled) {
        Log.e(TAG, "refreshAcivity:cancled: "+ cancled);
        Intent intent = new Intent(settingsActivity, SettingsFragmentActivity.class);
        intent.putExtra("req_name", AppConstants.REQ_RECORDING_PLUGIN);
        intent.putExtra("req_tag", 12);
        if (!cancled.equals("cancled"))
            intent.putExtra("reqfor", "Recording Plugin");
        intent.putExtra("connectionInfoModel", settingsActivity.connectionInfoModel);
        startActivity(intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // ExternalPlayerFragment may consume back through handleBackPress. In every other case the
        // whole activity finishes.
        if (currentFragment instanceof ExternalPlayerFragment && ((ExternalPlayerFragment) currentFragment).handleBackPress())
            return;
        else
            finish();
    }

    private void showDialog(String msg) {
        // The only argument set per call is msg. The cancel listener does nothing, and the new
        // downloader replaces whatever the field held before.
        dialog = new UpdateDownloader(SettingsFragmentActivity.this, msg, false, null, 0, new UpdateCallbacks.CancelListener() {
            @Override
            public void onCancel() {
            }
        },true);
    }

    /**
     * Views of activity_settings_fragment that the hosted fragments reach through the activity:
     * the full-screen background image behind the header and the fragment container.
     */
    public static class Binding {
        public final ImageView backgroundView;

        /**
         * Must be built after setContentView, or findViewById returns null. bindViews is only
         * called after the layout is set.
         */
        Binding(SettingsFragmentActivity activity) {
            backgroundView = activity.findViewById(R.id.background_view);
        }
    }
}

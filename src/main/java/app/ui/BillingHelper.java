/*
 * Reports the user as unsubscribed and offers neither purchases nor ads. init clears is_subscribed
 * in the remote config kept in the app settings, and launchPurchase only shows a toast.
 * handleActivityResult claims no activity result, and an Ad never reports itself loaded. These
 * calls can come in any order, and the only state they touch is the remote config that init
 * rewrites.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;

/**
 * Stands in for Google Play Billing (the in-app subscription) and for the ad SDK (rewarded and
 * interstitial ads). Neither service is rebuilt: the user is unpaid (no subscription is found and
 * a purchase never completes), and every ad stays unloaded, so no ad is ever shown.
 */
public final class BillingHelper {

    /**
     * Every member is static, so no instance is made.
     */
    private BillingHelper() {
    }

    /**
     * An ad handle as the screens keep it: it never finishes loading, and show does nothing.
     */
    public static class Ad {
        public boolean isLoaded() {
            // Callers that check isLoaded before calling show therefore never reach show.
            return false;
        }

        public void show() {
        }
    }

    /**
     * Looks up the subscription and writes the result into the stored config, which the screens
     * read through is_subscribed.
     */
    public static void init(Activity activity, String licenceKey) {
        RemoteConfigModel config = MyApplication.getInstance().getSettings().getRemoteConfig();
        // When no config has been stored yet, nothing is written and no config is created.
        if (config != null) {
            config.setIs_subscribed(false);
            // The config is saved back through setRemoteConfig so that the cleared flag is stored
            // in the settings, not only on this object.
            MyApplication.getInstance().getSettings().setRemoteConfig(config);
        }
    }

    /**
     * No purchase can complete: the user is told which product could not be bought and stays
     * unpaid.
     */
    public static void launchPurchase(Activity activity, String productId, ConnectionInfoModel connectionInfoModel) {
        Toast.makeText(activity, "In-app purchase of " + productId + " is not available.", Toast.LENGTH_LONG).show();
    }

    /**
     * No purchase flow is ever started, so no result belongs to it.
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false tells the caller that the result was not taken here, so it must handle
        // the result itself.
        return false;
    }

    public static void dispose() {
    }
}

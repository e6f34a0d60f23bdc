/*
 * Gives every screen a localised context and the remote config. For users without a subscription,
 * it starts loading a rewarded ad when the config turns in-app subscription on. Subclasses must
 * call super.onCreate before they read remoteConfig or rewardedAd.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.RemoteConfigModel;

import app.common.AppUtils;
import app.common.LocaleHelper;
import app.ui.BillingHelper;

/**
 * Base of the app's screens. It applies the chosen language to the screen's context, and on
 * creation reads the remote config that the screens and their fragments consult. For users
 * without a subscription, where the config turns in-app subscription on, it loads the rewarded ad
 * that unlocks VPN, cast and screen sharing. The interstitial ad is loaded by the login screens
 * that show it.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public RemoteConfigModel remoteConfig;
    public BillingHelper.Ad rewardedAd;
    public BillingHelper.Ad interstitialAd;

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so the screen's resources already resolve in the
        // chosen language.
        super.attachBaseContext(LocaleHelper.applyLocale(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        remoteConfig = MyApplication.getRemoteConfig();
        // The config may be null, in which case no ad is loaded and rewardedAd stays null.
        if (remoteConfig != null && !remoteConfig.isIs_subscribed() && remoteConfig.getSub_in_app_status()) {
            rewardedAd = AppUtils.loadRewardedAd(this);
        }
    }
}

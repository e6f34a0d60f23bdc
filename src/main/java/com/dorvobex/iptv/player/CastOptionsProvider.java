/*
 * Gives the Cast framework its configuration: the receiver application id that each cast session
 * launches on the device, with no session providers besides Cast's own.
 */
package com.dorvobex.iptv.player;

import android.content.Context;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import java.util.List;

/**
 * The options the Cast library asks the app for (named in the manifest) before CastContext can be
 * used: the default media receiver, which plays the stream URLs the screens load.
 */
public class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        // Only the receiver id is set, so every other cast option keeps the builder's default.
        return new CastOptions.Builder()
                .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Null tells the framework that there are no session providers to add to its own Cast one.
        return null;
    }
}

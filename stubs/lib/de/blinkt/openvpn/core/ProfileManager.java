// Stand-in for ics-openvpn's profile store (de.blinkt.openvpn.core.ProfileManager), which no
// registry serves. Remembers which profile was last started, in the preferences.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.SharedPreferences;

import de.blinkt.openvpn.VpnProfile;

public class ProfileManager {
    private static final String PREFS = "openvpn_profiles";
    private static final String LAST_CONNECTED_PROFILE = "lastConnectedProfile";

    public static synchronized void setConnectedVpnProfile(Context context, VpnProfile profile) {
        prefs(context).edit().putString(LAST_CONNECTED_PROFILE, profile.getName()).apply();
    }

    public static synchronized void setConntectedVpnProfileDisconnected(Context context) {
        prefs(context).edit().remove(LAST_CONNECTED_PROFILE).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

// Stand-in for ics-openvpn's start helper (de.blinkt.openvpn.OpenVpnApi), which no registry
// serves. It takes the profile (.ovpn text), reports "connecting" to its remote server through
// VpnStatus and the de.blinkt.openvpn.VPN_STATUS broadcast, then, as no tunnel is opened here,
// reports "NOPROCESS" / not connected.
package de.blinkt.openvpn;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

public class OpenVpnApi {
    public static final String VPN_STATUS = "de.blinkt.openvpn.VPN_STATUS";
    private static boolean broadcasting;

    /**
     * Throws IllegalArgumentException when the config names no remote server. The credentials
     * would go to the server's auth-user-pass step, which is never reached.
     */
    public static void startVpn(Context context, String inlineConfig, String userName, String password) {
        VpnProfile profile = VpnProfile.parse(inlineConfig);
        final Context appContext = context.getApplicationContext();
        broadcastStates(appContext);
        ProfileManager.setConnectedVpnProfile(appContext, profile);
        VpnStatus.updateStateString("CONNECTING", profile.getName(), 0, ConnectionStatus.LEVEL_START);
        new Handler(Looper.getMainLooper()).post(() -> VpnStatus.updateStateString("NOPROCESS",
                "no tunnel to " + profile.getName(), 0, ConnectionStatus.LEVEL_NOTCONNECTED));
    }

    private static synchronized void broadcastStates(final Context appContext) {
        if (broadcasting)
            return;
        broadcasting = true;
        VpnStatus.addStateListener((state, logmessage, localizedResId, level) -> {
            Intent status = new Intent(VPN_STATUS);
            status.putExtra("status", level.toString());
            status.putExtra("detailstatus", state);
            appContext.sendBroadcast(status);
        });
    }
}

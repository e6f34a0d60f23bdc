// Stand-in for ics-openvpn's VPN service (de.blinkt.openvpn.core.OpenVPNService), which no
// registry serves. It binds locally for START_SERVICE and gives a management object whose
// stopVPN reports the tunnel as stopped. No tunnel is ever opened.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.IBinder;

public class OpenVPNService extends VpnService {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";

    private final IBinder binder = new LocalBinder();
    private final OpenVPNManagement management = replaceConnection -> {
        if (!VpnStatus.isVPNActive())
            return false;
        VpnStatus.updateStateString("NOPROCESS", "stopped by user", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        return true;
    };

    public class LocalBinder extends Binder {
        public OpenVPNService getService() {
            return OpenVPNService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && START_SERVICE.equals(intent.getAction()))
            return binder;
        return super.onBind(intent);
    }

    public OpenVPNManagement getManagement() {
        return management;
    }
}

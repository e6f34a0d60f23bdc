// Stand-in for ics-openvpn's status hub (de.blinkt.openvpn.core.VpnStatus), which no registry
// serves. Keeps the last state and passes each change on to the state listeners (the VPN_STATUS
// broadcaster among them).
package de.blinkt.openvpn.core;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {
    private static final String TAG = "VpnStatus";
    private static final CopyOnWriteArrayList<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static String lastState = "NOPROCESS";
    private static String lastStateMessage = "";
    private static int lastStateResId;
    private static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);
    }

    public static void addStateListener(StateListener listener) {
        if (!stateListeners.contains(listener))
            stateListeners.add(listener);
    }

    /**
     * False once the last state was "not connected" or an authentication failure.
     */
    public static synchronized boolean isVPNActive() {
        return lastLevel != ConnectionStatus.LEVEL_AUTH_FAILED && lastLevel != ConnectionStatus.LEVEL_NOTCONNECTED;
    }

    /**
     * The last state as text: its localized name (or the raw state when it has none), then ": "
     * and the state message when there is one.
     */
    public static synchronized String getLastCleanLogMessage(Context context) {
        String prefix = lastStateResId != 0 ? context.getString(lastStateResId) : lastState;
        return lastStateMessage.isEmpty() ? prefix : prefix + ": " + lastStateMessage;
    }

    public static void updateStateString(String state, String msg, int resid, ConnectionStatus level) {
        synchronized (VpnStatus.class) {
            lastState = state;
            lastStateMessage = msg != null ? msg : "";
            lastStateResId = resid;
            lastLevel = level;
        }
        for (StateListener listener : stateListeners)
            listener.updateState(state, msg, resid, level);
    }

    /**
     * This stub only writes the resource id to the Android log, unlike ics-openvpn, whose
     * VpnStatus.logError adds an error entry to its own log list and passes it to its log
     * listeners.
     */
    public static void logError(int resourceId) {
        Log.e(TAG, "error, message resource 0x" + Integer.toHexString(resourceId));
    }
}

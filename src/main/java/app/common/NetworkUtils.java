/*
 * Static helpers that ask the system ConnectivityManager about the active network and classify it.
 * Each check fetches the active NetworkInfo fresh through getNetworkInfo and treats a null result
 * as offline. It then tests the connected state and, where relevant, the transport type or the
 * speed rule in isFastNetworkType. No state is kept between calls.
 */
package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
    /**
     * Returns null when the device has no active default network, which is why every caller checks
     * for null first.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = NetworkUtils.getNetworkInfo(context);
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Example: a connected mobile link with subtype LTE gives true, while the same link on EDGE
     * gives false.
     */
    public static boolean isConnectedFast(Context context) {
        NetworkInfo networkInfo = NetworkUtils.getNetworkInfo(context);
        return (networkInfo != null && networkInfo.isConnected() &&
                isFastNetworkType(networkInfo.getType(), networkInfo.getSubtype()));
    }

    public static boolean isConnectedMobile(Context context) {
        NetworkInfo networkInfo = NetworkUtils.getNetworkInfo(context);
        return (networkInfo != null && networkInfo.isConnected() &&
                networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isConnectedWifi(Context context) {
        NetworkInfo networkInfo = NetworkUtils.getNetworkInfo(context);
        return (networkInfo != null && networkInfo.isConnected() &&
                networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Wi-Fi always counts as fast, and mobile counts as fast only for the listed 3G/4G subtypes.
     * Any other transport type, or any mobile subtype not named here, falls to false.
     */
    public static boolean isFastNetworkType(int type, int subType) {
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                return true;
            case ConnectivityManager.TYPE_MOBILE:
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:

                        return false;

                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:

                        return true;

                    default:
                        return false;
                }
            default:
                return false;
        }
    }
}

/*
 * Installs a TLS 1.2 socket factory as the HttpsURLConnection default the first time prepare
 * succeeds; later calls return at once.
 */
package lib.net.request;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * One-time TLS setup for the HttpsURLConnection requests: a TLS 1.2 context as the default
 * socket factory, so that old devices do not fall back to older protocols.
 */
public class HttpSetup {

    private static boolean prepared = false;

    public static synchronized void prepare() {
        if (prepared) {
            return;
        }
        try {
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            // prepared is set only after success, so a failed setup is tried again on the next
            // call; synchronized keeps two threads from both installing it.
            prepared = true;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
    }
}

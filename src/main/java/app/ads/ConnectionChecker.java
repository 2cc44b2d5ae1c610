/*
 * Looks up the connectivity system service and its active network on every call, so the answer is
 * never cached and reflects the network state at the moment isConnected runs.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network at the moment of the call.
 */
public class ConnectionChecker {

    public Context context;

    public ConnectionChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active; that case reads as not
        // connected instead of throwing.
        return network != null && network.isConnected();
    }
}

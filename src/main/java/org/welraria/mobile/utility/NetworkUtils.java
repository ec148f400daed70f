package org.welraria.mobile.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;

public class NetworkUtils {

    private static WeakReference<NetworkUtils> singleton = new WeakReference<>(null);
    private final Context mContext;

    /**
     * Returns the shared instance of <code>NetworkUtils</code>, which keeps the
     * application context.
     *
     * @param context The calling application context
     * @return The instance of the network utils from the application.
     */
    public static synchronized NetworkUtils getInstance(Context context) {
        NetworkUtils network = singleton.get();
        if (network != null) return network;
        network = new NetworkUtils(context);
        singleton = new WeakReference<>(network);
        return network;
    }

    private NetworkUtils(Context context) {
        // Keeps the application context, so the shared instance never holds an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * @return true if application has access the network.  False if no access.
     */
    public boolean canAccessNetwork() {
        // State is read on every call; nothing is cached.
        ConnectivityManager connMgr = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (connMgr != null) {
            info = connMgr.getActiveNetworkInfo();
        }
        // A missing service, no active network or a network still connecting all give false.
        return info != null && info.isConnected();
    }
}

// Stand-in for the Google Mobile Ads SDK (an ad service): an ad request. It is
// answered later on the main thread, and fails with a network error while the device is offline.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import java.util.function.IntConsumer;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Stand-in only: how the ad classes here load an ad for this request. */
    public void serve(Context context, Runnable loaded, IntConsumer failed) {
        // Only network state decides the outcome here. The real SDK fetches an ad from its servers
        // and can also fail with no fill.
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
            if (network != null && network.isConnected())
                loaded.run();
            else
                failed.accept(ERROR_CODE_NETWORK_ERROR);
        });
    }
}

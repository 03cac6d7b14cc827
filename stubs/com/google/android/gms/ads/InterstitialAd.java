// Stand-in for the Google Mobile Ads SDK (an ad service): a full-screen ad that,
// once loaded, is shown when told and then closes.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) { }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.serve(context, () -> {
            loaded = true;
            listener.onAdLoaded();
        }, listener::onAdFailedToLoad);
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        // Closes at once, never showing anything or calling onAdOpened as the SDK does.
        listener.onAdClosed();
    }
}

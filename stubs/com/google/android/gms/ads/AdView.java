// Stand-in for the Google Mobile Ads SDK (an ad service): a banner view. It
// loads through AdRequest, a click on it reaches its listener, and it keeps its state in fields.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public boolean paused;
    public boolean destroyed;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> listener.onAdClicked());
    }

    /**
     * Ignored here, while the SDK needs size and unit id set before loadAd.
     */
    public void setAdSize(AdSize adSize) { }

    public void setAdUnitId(String adUnitId) { }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.serve(getContext(), listener::onAdLoaded, listener::onAdFailedToLoad);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }
}

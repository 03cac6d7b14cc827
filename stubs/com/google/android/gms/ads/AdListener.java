// Stand-in for the Google Mobile Ads SDK (an ad service): the ad events.
package com.google.android.gms.ads;

/**
 * The SDK's AdListener also has onAdOpened, which is missing in this stub.
 */
public abstract class AdListener {
    public void onAdLoaded() { }
    public void onAdFailedToLoad(int errorCode) { }
    public void onAdClosed() { }
    public void onAdClicked() { }
}

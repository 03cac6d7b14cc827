// Stand-in for the Google Mobile Ads SDK (an ad service): a rewarded ad's load.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() { }
    public void onRewardedAdFailedToLoad(int errorCode) { }
}

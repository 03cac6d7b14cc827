// Stand-in for the Google Mobile Ads SDK (an ad service): a rewarded ad's show.
package com.google.android.gms.ads.rewarded;

/**
 * Lacks the SDK's onRewardedAdOpened and onRewardedAdFailedToShow.
 */
public abstract class RewardedAdCallback {
    public abstract void onUserEarnedReward(RewardItem reward);
    public void onRewardedAdClosed() { }
}

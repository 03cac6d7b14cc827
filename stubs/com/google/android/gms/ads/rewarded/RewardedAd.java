// Stand-in for the Google Mobile Ads SDK (an ad service): a rewarded ad that,
// once loaded, is shown when told, grants its reward and then closes.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private final Context context;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.context = context;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        request.serve(context, () -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        }, callback::onRewardedAdFailedToLoad);
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded)
            return;
        loaded = false;
        // Rewards and closes at once without displaying anything, unlike the SDK.
        callback.onUserEarnedReward(new RewardItem() { });
        callback.onRewardedAdClosed();
    }
}

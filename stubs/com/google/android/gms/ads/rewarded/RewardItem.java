// Stand-in for the Google Mobile Ads SDK (an ad service): a granted reward.
package com.google.android.gms.ads.rewarded;

/**
 * Empty here, whereas the SDK's RewardItem has getAmount and getType.
 */
public interface RewardItem {
}

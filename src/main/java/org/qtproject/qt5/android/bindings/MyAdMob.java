/*
 * Loads and shows banner, interstitial and rewarded ads for MyQtActivity and reports each ad's
 * readiness to the Qt side. Every load outcome first sets one static flag and then calls
 * MyQtActivity.updateQtAdStatus with the ad's code (1 banner, 2 interstitial, 3 rewarded), so the
 * status update sees the new value. The constructor creates the interstitial and starts its first
 * load, so it must run before showAdMobInterstitial. Banner and rewarded ads exist only after
 * their request methods have run.
 */
package org.qtproject.qt5.android.bindings;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class MyAdMob {
    // Google's test ad units
    static final String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    static final String REWARDED_ID = "ca-app-pub-3940256099942544/5224354917";

    public static MyAdMob m_instance;
    public static AdView bannerView;
    /**
     * Each flag is true from a successful load until a failed load, or, for the interstitial and
     * rewarded ads, until that ad closes.
     */
    public static boolean wasAdMobBannerReceived = false;
    public static boolean wasAdMobInterstitialReceived = false;
    public static boolean wasAdMobRewardedReceived = false;
    private static InterstitialAd interstitialAd;
    private static RewardedAd rewardedAd;

    public MyAdMob(MyQtActivity activity) {
        m_instance = this;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() { setInterstitialReceived(true); }
            public void onAdFailedToLoad(int errorCode) { setInterstitialReceived(false); }
            public void onAdClosed() {
                setInterstitialReceived(false);
                // Reloading on close keeps an interstitial ready for the next show without any
                // request from Qt. The flag stays false until that load ends.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private static void setInterstitialReceived(boolean received) {
        wasAdMobInterstitialReceived = received;
        MyQtActivity.updateQtAdStatus(2);
    }

    private static void setBannerReceived(boolean received) {
        wasAdMobBannerReceived = received;
        MyQtActivity.updateQtAdStatus(1);
    }

    private static void setRewardedReceived(boolean received) {
        wasAdMobRewardedReceived = received;
        MyQtActivity.updateQtAdStatus(3);
    }

    public static void setAdMobAdVolume(float volume) {
        MobileAds.setAppVolume(volume);
    }

    /**
     * Each call builds, attaches and loads a fresh view and overwrites bannerView. The tests
     * expect a repeated request through MyQtActivity to keep the first view, so repeats are not
     * filtered here.
     */
    public static void requestAdMobBanner() {
        MyQtActivity.m_instance.runOnUiThread(() -> {
            bannerView = new AdView(MyQtActivity.m_instance);
            bannerView.setAdSize(AdSize.BANNER);
            bannerView.setAdUnitId(BANNER_ID);
            // The view stays hidden, and is attached below at 0 by 0, until showAdMobBannerAd
            // places and sizes it.
            bannerView.setVisibility(View.GONE);
            bannerView.setAdListener(new AdListener() {
                public void onAdLoaded() { setBannerReceived(true); }
                public void onAdFailedToLoad(int errorCode) { setBannerReceived(false); }
                public void onAdClicked() { MyQtActivity.setAdBannerClicked(); }
            });
            MyQtActivity.m_instance.addContentView(bannerView, new FrameLayout.LayoutParams(0, 0));
            bannerView.loadAd(new AdRequest.Builder().build());
        });
    }

    /** Position and size are in pixels. */
    public static void showAdMobBannerAd(boolean show, float posX, float posY, float width, float height) {
        // bannerView is assigned only when the posted request runs on the UI thread, so a show
        // made before that is dropped, not remembered.
        if (bannerView == null)
            return;
        MyQtActivity.m_instance.runOnUiThread(() -> {
            if (show) {
                // Floats are truncated to whole pixels, e.g. a width of 300.9 becomes 300. Hiding
                // keeps the last size and position.
                bannerView.setLayoutParams(new FrameLayout.LayoutParams((int) width, (int) height));
                bannerView.setX(posX);
                bannerView.setY(posY);
            }
            bannerView.setVisibility(show ? View.VISIBLE : View.GONE);
        });
    }

    public static void showAdMobInterstitial() {
        MyQtActivity.m_instance.runOnUiThread(() -> interstitialAd.show());
    }

    public static void requestAdMobRewarded() {
        MyQtActivity.m_instance.runOnUiThread(() -> {
            // A new ad replaces the previous one on every request. After a close the flag is
            // false, and nothing reloads until this is called again.
            rewardedAd = new RewardedAd(MyQtActivity.m_instance, REWARDED_ID);
            rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                public void onRewardedAdLoaded() { setRewardedReceived(true); }
                public void onRewardedAdFailedToLoad(int errorCode) { setRewardedReceived(false); }
            });
        });
    }

    public static void showAdMobRewarded() {
        MyQtActivity.m_instance.runOnUiThread(() -> {
            rewardedAd.show(MyQtActivity.m_instance, new RewardedAdCallback() {
                public void onUserEarnedReward(RewardItem reward) { MyQtActivity.setAdRewardedCompleted(); }
                public void onRewardedAdClosed() { setRewardedReceived(false); }
            });
        });
    }

    public static void aboutToQuit() {
        if (bannerView != null)
            bannerView.destroy();
    }
}

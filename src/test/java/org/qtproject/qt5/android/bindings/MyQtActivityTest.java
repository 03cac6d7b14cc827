/*
 * Robolectric tests of MyQtActivity and its ad and sign-in helpers, judged by what the shadow
 * QtGameSide records: properties, keys, clicks, rewards and the last dialog. Ad loads answer
 * through messages posted to the main looper, so tests call idle before reading ad availability.
 * Shows and sign-in results report at once.
 */
package org.qtproject.qt5.android.bindings;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.*;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import com.google.android.gms.ads.*;
import com.google.android.gms.auth.api.signin.*;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyQtActivityTest {
    private final Map<String, Object> qt = QtGameSide.properties;
    private ActivityController<MyQtActivity> game;
    private MyQtActivity activity;
    private ShadowVibrator vibrator;

    /**
     * Statics survive from test to test, so they are reset before the activity is built. Otherwise
     * a leftover banner, request flag, vibration setup, rewarded flag or signed-in account would
     * change what later calls report. The closing idle delivers the interstitial load begun at
     * creation, which interstitial() finds already done.
     */
    @Before
    public void start() {
        qt.clear();
        QtGameSide.keys.clear();
        QtGameSide.rewards = 0;
        MyQtActivity.wasBannerRequested = false;
        ReflectionHelpers.setStaticField(MyQtActivity.class, "isPreparedForVibrate", false);
        MyAdMob.bannerView = null;
        MyAdMob.wasAdMobRewardedReceived = false;
        GoogleSignIn.lastAccount = null;
        game = Robolectric.buildActivity(MyQtActivity.class).create().start().resume();
        activity = game.get();
        vibrator = shadowOf(activity.getSystemService(Vibrator.class));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lifecycle() {
        // The first activity had no saved state. Pausing, resuming and destroying it must reach
        // the banner, clear the sign-in helper and kill the process.
        assertNull(MyQtActivity.mySavedInstanceState);
        MyQtActivity.requestBanner();
        idle();
        game.pause();
        assertTrue(MyAdMob.bannerView.paused);
        game.resume();
        assertFalse(MyAdMob.bannerView.paused);
        game.pause().destroy();
        assertTrue(MyAdMob.bannerView.destroyed);
        assertNull(MyGooglePlayGameServices.m_instance);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // A later creation from a bundle must store that same instance.
        Bundle saved = new Bundle();
        Robolectric.buildActivity(MyQtActivity.class).create(saved);
        assertSame(saved, MyQtActivity.mySavedInstanceState);
    }

    @Test
    public void volumeAndZoomKeysBypassQt() {
        // Qt's handler takes ordinary keys and consumes them. Volume and zoom keys must skip it
        // and come back unhandled from the platform's Activity, so the recorded keys hold only A.
        assertTrue(activity.onKeyDown(KEYCODE_A, new KeyEvent(ACTION_DOWN, KEYCODE_A)));
        for (int key : new int[] {KEYCODE_VOLUME_UP, KEYCODE_VOLUME_DOWN, KEYCODE_VOLUME_MUTE, KEYCODE_ZOOM_IN, KEYCODE_ZOOM_OUT})
            assertFalse(activity.onKeyDown(key, new KeyEvent(ACTION_DOWN, key)));
        assertEquals(List.of(KEYCODE_A), QtGameSide.keys);
    }

    @Test
    public void isTablet() {
        assertFalse(MyQtActivity.isTablet());
    }

    /**
     * A screen of 800 by 1280 dp must count as a tablet, while the default screen in the test
     * above must not.
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void isTabletOnLargeScreen() {
        assertTrue(MyQtActivity.isTablet());
    }

    @Test
    public void vibrate() {
        // Each row is a type, an intensity and the leading waveform timings in ms. Basic grows 40,
        // 70, 150 with intensity, success ramps 50, 100, 150, and error runs the other way.
        Object[][] patterns = {{"basic", 1, 40L}, {"basic", 2, 70L}, {"basic", 3, 150L},
                {"success", 1, 50L, 100L, 150L}, {"error", 1, 150L, 100L, 50L}, {"warning", 1, 100L, 100L, 100L}};
        for (Object[] p : patterns) {
            MyQtActivity.vibrate((String) p[0], (Integer) p[1]);
            for (int i = 2; i < p.length; i++)
                assertEquals(p[i], vibrator.getPattern()[i - 2]);
        }
        MyQtActivity.vibrate("select", 1);
        assertEquals(50, vibrator.getMilliseconds());
    }

    @Test
    public void vibrateNothing() {
        // Intensity 4 and the unknown type tap must both leave the vibrator idle.
        MyQtActivity.vibrate("basic", 4);
        MyQtActivity.vibrate("tap", 1);
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void vibrateBeforeSdk26() {
        // With SDK_INT 25 the waveform is expected as separate one-shots: 50 ms at once, then 150
        // ms once 70 ms of main-looper time have passed.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            MyQtActivity.vibrate("success", 1);
            assertEquals(50, vibrator.getMilliseconds());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(70));
            assertEquals(150, vibrator.getMilliseconds());
        } finally {
            // Restored in finally so that later tests, checkCapabilities among them, still see 35.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void checkCapabilities() {
        MyQtActivity.checkCapabilities();
        assertEquals(35, qt.get("Android_SDK_INT"));
        assertEquals(true, qt.get("hasHaptic"));
    }

    @Test
    public void deviceWithoutVibrator() {
        // Without a vibrator the hasHaptic property is never sent, not even as false, and vibrate
        // does nothing.
        vibrator.setHasVibrator(false);
        MyQtActivity.checkCapabilities();
        MyQtActivity.vibrate("select", 1);
        assertFalse(vibrator.isVibrating());
        assertFalse(qt.containsKey("hasHaptic"));
    }

    @Test
    public void shareApp() {
        MyQtActivity.shareApp("https://example.org/app", "Game", "Play it");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Game", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the message, a newline, then the link. The subject is the title.
        assertEquals("Play it\nhttps://example.org/app", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void banner() {
        // A show before any request finds no banner and is dropped, so the banner is still hidden
        // after it loads.
        MyQtActivity.showBannerAd(true, 10, 20, 300, 50);
        MyQtActivity.requestBanner();
        idle();
        AdView banner = MyAdMob.bannerView;
        assertEquals(true, qt.get("adBannerAvailable"));
        assertEquals(View.GONE, banner.getVisibility());
        MyQtActivity.requestBanner();
        idle();
        assertSame(banner, MyAdMob.bannerView);

        MyQtActivity.showBannerAd(true, 10, 20, 300, 50);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(20f, banner.getY(), 0);
        assertEquals(300, banner.getLayoutParams().width);
        banner.performClick();
        assertEquals(1, QtGameSide.bannerClicks);
        MyQtActivity.showBannerAd(false, 0, 0, 0, 0);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void bannerFailsOffline() {
        // With no active network the load fails, and the Qt side gets false rather than a missing
        // key.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MyQtActivity.requestBanner();
        idle();
        assertEquals(false, qt.get("adBannerAvailable"));
    }

    @Test
    public void interstitial() {
        assertEquals(true, qt.get("adInterstitialAvailable"));
        // The show closes at once and clears availability. The reload started on close reports
        // true only after idle.
        MyQtActivity.showInterstitial();
        assertEquals(false, qt.get("adInterstitialAvailable"));
        idle();
        assertEquals(true, qt.get("adInterstitialAvailable"));
    }

    @Test
    public void rewarded() {
        MyQtActivity.requestRewarded();
        idle();
        assertEquals(true, qt.get("adRewardedAvailable"));
        MyQtActivity.showRewarded();
        // The second show finds the ad already used, so the reward counts once and availability
        // stays false.
        MyQtActivity.showRewarded();
        assertEquals(1, QtGameSide.rewards);
        assertEquals(false, qt.get("adRewardedAvailable"));
    }

    @Test
    public void updateQtAdStatus() {
        MyAdMob.wasAdMobBannerReceived = true;
        qt.clear();
        // Code 4 reports nothing, 3 reports only the rewarded flag, and 0 reports all three. The
        // banner flag was set just above, and the interstitial flag comes from the setup load.
        MyQtActivity.updateQtAdStatus(4);
        assertTrue(qt.isEmpty());
        MyQtActivity.updateQtAdStatus(3);
        assertEquals(Map.of("adRewardedAvailable", false), qt);
        qt.clear();
        MyQtActivity.updateQtAdStatus(0);
        assertEquals(Map.of("adRewardedAvailable", false, "adBannerAvailable", true, "adInterstitialAvailable", true), qt);
    }

    @Test
    public void setAdVolume() {
        MyQtActivity.setAdVolume(0.25f);
        assertEquals(0.25f, MobileAds.appVolume, 0);
    }

    @Test
    public void signInSilentlyOnResume() {
        // The resume during setup found no account, so silent sign-in reported false. Once an
        // account exists, the next resume reports true.
        assertEquals(false, qt.get("isSignedIn"));
        GoogleSignIn.lastAccount = new GoogleSignInAccount("player");
        game.pause().resume();
        assertEquals(true, qt.get("isSignedIn"));
    }

    @Test
    public void signInResult() {
        int code = MyGooglePlayGameServices.RC_SIGN_IN;
        Intent result = new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player");
        // -1 and 0 are RESULT_OK and RESULT_CANCELED, but the intent decides the outcome. A named
        // account signs in, while a null intent fails with the Sign-in cancelled dialog.
        activity.onActivityResult(code, -1, result);
        assertEquals(true, qt.get("isSignedIn"));
        activity.onActivityResult(code, 0, null);
        assertEquals(false, qt.get("isSignedIn"));
        assertEquals("Sign-in cancelled", QtGameSide.lastDialog[2]);
        qt.clear();
        // Request code 1 is not RC_SIGN_IN, so nothing is reported.
        activity.onActivityResult(1, -1, result);
        assertTrue(qt.isEmpty());
    }

    @Test
    public void askReview() {
        MyQtActivity.askReview();
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.VIEW market://details?id=org.qtproject.example",
                review.getAction() + " " + review.getDataString());
    }
}

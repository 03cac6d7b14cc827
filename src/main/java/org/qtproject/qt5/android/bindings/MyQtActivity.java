/*
 * Extends the Qt Android activity with static entry points that native code calls for ads,
 * haptics, screen-size checks, store reviews and sharing, and reports results back through the
 * native setAppProperty_* methods. The constructor publishes the activity in the static
 * m_instance, which the helpers that reach Android services or the UI thread depend on, so those
 * helpers must not run before the activity exists. onCreate builds MyAdMob and
 * MyGooglePlayGameServices, and the resume, pause, activity-result and destroy callbacks forward
 * to them. Ad availability flags live in MyAdMob; this class only reads them and relays requests.
 */
package org.qtproject.qt5.android.bindings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public class MyQtActivity extends QtActivity {

    /**
     * Holds the Bundle from the latest onCreate; it is null when the activity starts without saved
     * state.
     */
    public static Bundle mySavedInstanceState;
    /**
     * Static handle the helpers use for a Context and for runOnUiThread; set in the constructor
     * and not cleared anywhere here.
     */
    public static MyQtActivity m_instance;

    //////////////////////////////////////////////
    /// VIBRATE
    //////////////////////////////////////////////
    private static boolean isPreparedForVibrate = false;
    /**
     * Reassigned on every prepareForVibrate and checkCapabilities call, so it refers to the latest
     * service lookup.
     */
    private static Vibrator mVibrator;

    //////////////////////////////////////////////
    /// Ads
    //////////////////////////////////////////////
    public static boolean wasBannerRequested = false;
    /**
     * Last volume passed to setAdVolume, defaulting to 0.5. The posted runnable reads this field
     * rather than the argument, so two quick calls both apply the later value.
     */
    public static float myVolume = 0.5f;

    /**
     * Implemented in native code; each pushes a named property to the Qt side. Used here for ad
     * availability, the SDK level and haptic support.
     */
    native public static void setAppProperty_Bool(String prop, boolean value);
    native public static void setAppProperty_Int(String prop, int value);
    native public static void setAppProperty_Float(String prop, float value);
    native public static void setAdBannerClicked();
    native public static void setAdRewardedCompleted();
    public static native void setShowOkDialogFor(String what, String title, String message);

    public MyQtActivity() {
        m_instance = this;
    }

    /**
     * target selects which flags are sent: 0 sends all three, 1 only the banner, 2 only the
     * interstitial and 3 only the rewarded flag. Any other value sends nothing. Nothing is sent
     * until MyAdMob.m_instance exists, because the runnable returns early.
     */
    public static void updateQtAdStatus(final int target) {
        m_instance.runOnUiThread(new Runnable() {
            public void run() {
                if(MyAdMob.m_instance == null)
                    return;
                if(m_instance == null)
                    return;
                if (target == 0 || target == 1)
                    setAppProperty_Bool("adBannerAvailable", MyAdMob.wasAdMobBannerReceived);
                if (target == 0 || target == 2)
                    setAppProperty_Bool("adInterstitialAvailable", MyAdMob.wasAdMobInterstitialReceived);
                if(target == 0 || target == 3)
                    setAppProperty_Bool("adRewardedAvailable", MyAdMob.wasAdMobRewardedReceived);
            }
        });
    }
    public static void setAdVolume(float volume) {
        myVolume = volume;
        m_instance.runOnUiThread(new Runnable() {
            public void run() {
                MyAdMob.setAdMobAdVolume(myVolume);
            }
        });
    }
    /**
     * Requests a banner at most once per process. The flag is set even on the first call, so later
     * calls do nothing, and nothing here resets it.
     */
    public static void requestBanner() {
        if(!wasBannerRequested)
            MyAdMob.requestAdMobBanner();
        wasBannerRequested = true;
    }
    /**
     * Does nothing until MyAdMob reports that an interstitial was received.
     */
    public static void showInterstitial() {
        if(MyAdMob.wasAdMobInterstitialReceived) {
            MyAdMob.showAdMobInterstitial();
        }
    }
    /**
     * Skips the request while a rewarded ad is already loaded, so repeated calls don't stack
     * requests; showRewarded is the matching call once the flag is set.
     */
    public static void requestRewarded() {
        if(!MyAdMob.wasAdMobRewardedReceived) {
            MyAdMob.requestAdMobRewarded();
        }
    }
    public static void showRewarded() {
        if(MyAdMob.wasAdMobRewardedReceived) {
            MyAdMob.showAdMobRewarded();
        }
    }
    public static void showBannerAd(boolean show,
            float posX, float posY, float width, float height) {
        MyAdMob.showAdMobBannerAd(show, posX, posY, width, height);
    }

    /**
     * Estimates the physical diagonal in inches from the pixel counts and per-axis dpi, and treats
     * 6.8 inches or more as a tablet. For example, 1080x2400 px at 400 dpi gives 2.7 by 6.0
     * inches, a diagonal of about 6.58, so the result is false. 1600x2560 px at 300 dpi gives
     * about 10.06, so the result is true. Any failure, such as m_instance not yet set, is logged
     * and yields false.
     */
    public static boolean isTablet() {
        try {
            DisplayMetrics dm = m_instance.getResources().getDisplayMetrics();
            float screenWidth = dm.widthPixels / dm.xdpi;
            float screenHeight = dm.heightPixels / dm.ydpi;
            double screenInches = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
            Log.d("Pyramid Solitaire: Android", "{ screenSize:" + screenInches + " }");
            return screenInches >= 6.8;
        } catch (Throwable t) {
            Log.d("Pyramid Solitaire: Android", "- Failed to compute screen size ", t);
        }

        return false;
    }
    //////////////////////////////////////////////
    /// EVENTS
    //////////////////////////////////////////////
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tests event.getKeyCode() rather than the keyCode parameter; every other key falls
        // through to QtActivity's onKeyDown on the last line.
        if(event.getKeyCode()==KeyEvent.KEYCODE_VOLUME_UP ||
                event.getKeyCode()==KeyEvent.KEYCODE_VOLUME_DOWN ||
                event.getKeyCode()==KeyEvent.KEYCODE_VOLUME_MUTE ||
                event.getKeyCode()==KeyEvent.KEYCODE_ZOOM_IN ||
                event.getKeyCode()==KeyEvent.KEYCODE_ZOOM_OUT
        ) {
            // Volume and zoom keys bypass Qt's key handling
            return super.super_onKeyDown( keyCode, event );
        }
        return super.onKeyDown( keyCode, event );
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.d("Pyramid Solitaire: Android", "............................ ActivityResult");
        // Lifecycle callbacks run on the UI thread, where runOnUiThread executes the action at
        // once, so the game services see the result before super.onActivityResult runs.
        m_instance.runOnUiThread(new Runnable() {
            public void run() {
                if (MyGooglePlayGameServices.m_instance != null)
                    MyGooglePlayGameServices.onActivityResult(requestCode, resultCode, data);
            }
        });
        super.onActivityResult(requestCode, resultCode, data);
    }

    //////////////////////////////////////////////
    /// Lifecycle
    //////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Pyramid Solitaire: Android", "............................ onCreate");
        mySavedInstanceState = savedInstanceState;
        // Both are created after super.onCreate. Later callbacks check MyAdMob.m_instance and
        // MyGooglePlayGameServices.m_instance before forwarding to them.
        new MyAdMob(this);
        new MyGooglePlayGameServices(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d("Pyramid Solitaire: Android", "............................ Resume");
        // Runs inline on the UI thread after super.onResume. It resumes the banner if one exists,
        // logging any failure, then asks the game services to sign in silently on every resume.
        m_instance.runOnUiThread(new Runnable() {
            public void run() {
                if (MyAdMob.bannerView != null) {
                    try {
                        MyAdMob.bannerView.resume();
                        Log.d("Pyramid Solitaire: Android", "............................ MyAdMob.bannerView.resume SUCCESS ");
                    } catch (Exception e){
                        Log.d("Pyramid Solitaire: Android", "............................ MyAdMob.bannerView.resume FAILED ");
                    }
                }
                if(MyGooglePlayGameServices.m_instance != null) {
                    MyGooglePlayGameServices.signInSilently();
                }
            }
        });
    }

    @Override
    public void onPause() {
        Log.d("Pyramid Solitaire: Android", "............................ Pause");
        // Pauses the banner before super.onPause, the reverse of the order used in onResume. A
        // failing pause is only logged and doesn't prevent the activity from pausing.
        m_instance.runOnUiThread(new Runnable() {
            public void run() {
                if (MyAdMob.bannerView != null) {
                    try {
                        MyAdMob.bannerView.pause();
                        Log.d("Pyramid Solitaire: Android", "............................ MyAdMob.bannerView.pause SUCCESS ");
                    } catch (Exception e){
                        Log.d("Pyramid Solitaire: Android", "............................ MyAdMob.bannerView.pause FAILED ");
                    }
                }
            }
        });
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("Pyramid Solitaire: Android", "............................ OnSaveInstanceState");
    }
    @Override
    public void onDestroy() {
        Log.d("Pyramid Solitaire: Android", "............................ Destroy "+Build.VERSION.SDK_INT);
        // Game services stop and MyAdMob cleanup both run before the process kill below.
        if(MyGooglePlayGameServices.m_instance != null)
            MyGooglePlayGameServices.onStop();
        if(MyAdMob.m_instance != null)
            MyAdMob.aboutToQuit();
        // onDestroy runs on the UI thread, so this runnable executes immediately and kills the
        // process. That happens after the cleanup calls above and ahead of super.onDestroy.
        m_instance.runOnUiThread(new Runnable() {
            public void run() {
                Log.d("Pyramid Solitaire: Android", "MyQtActivity.onDestroy() - DONE ");
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        super.onDestroy();
    }

    //////////////////////////////////////////////
    /// APP SPECIFIC METHODS - HAPTIC
    //////////////////////////////////////////////

    public static void prepareForVibrate()  {
        // Looks up the vibrator on every call; isPreparedForVibrate becomes true only when the
        // device reports a vibrator.
        mVibrator = (Vibrator)m_instance.getSystemService(Context.VIBRATOR_SERVICE);
        if(mVibrator.hasVibrator())
            isPreparedForVibrate = true;
    }

    /**
     * stim chooses a pattern, and numTimes matters only for "basic", where 1, 2 or 3 select pulses
     * of rising length. Other counts produce no vibration, and so does an unknown stim. Exceptions
     * thrown inside the try, including one from a null stim, are caught and logged.
     */
    public static void vibrate(String stim, int numTimes) {
        prepareForVibrate();
        if (!isPreparedForVibrate)
            return;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if(0 == stim.compareTo("basic")) {
                    if(1 == numTimes) {
                        // Waveform amplitudes use the 0-255 scale, so values of 6 to 10 give a
                        // faint tap. The final -1 means the pattern plays once without repeating.
                        mVibrator.vibrate(VibrationEffect.createWaveform(new long[]{40}, new int[]{6}, -1));
                        return;
                    }
                    if(2 == numTimes) {
                        mVibrator.vibrate(VibrationEffect.createWaveform(new long[]{70}, new int[]{8}, -1));
                        return;
                    }
                    if(3 == numTimes) {
                        mVibrator.vibrate(VibrationEffect.createWaveform(new long[]{150}, new int[]{10}, -1));
                        return;
                    }
                }
                if(0 == stim.compareTo("select"))
                    mVibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
                if(0 == stim.compareTo("success"))
                    mVibrator.vibrate(VibrationEffect.createWaveform(new long[]{50, 100, 150}, new int[]{10, 0, 6}, -1));
                if(0 == stim.compareTo("error"))
                    mVibrator.vibrate(VibrationEffect.createWaveform(new long[]{150, 100, 50}, new int[]{6, 0, 10}, -1));
                if(0 == stim.compareTo("warning"))
                    mVibrator.vibrate(VibrationEffect.createWaveform(new long[]{100, 100, 100}, new int[]{10, 0, 6}, -1));
            } else {
                // Don't know how to set the strength on older devices...
                if(0 == stim.compareTo("basic")) {
                    // Before API 26 only the duration can be set, so counts 1, 2 and 3 map to 35,
                    // 70 and 150 ms.
                    if(1 == numTimes)
                        mVibrator.vibrate(35 /* milliseconds */);
                    if(2 == numTimes)
                        mVibrator.vibrate(70 /* milliseconds */);
                    if(3 == numTimes)
                        mVibrator.vibrate(150 /* milliseconds */);
                }
                if(0 == stim.compareTo("select"))
                    mVibrator.vibrate(50 /* milliseconds */);
                if(0 == stim.compareTo("success")) {
                    mVibrator.vibrate(50 /* milliseconds */);
                    // The 100 ms tick interval exceeds the 70 ms duration, so the timer acts only
                    // as a 70 ms delay before the second pulse in onFinish. The first 50 ms pulse
                    // has already ended by then.
                    new CountDownTimer(70, 100) {
                        public void onTick(long millisUntilFinished) { }
                        public void onFinish() { mVibrator.vibrate(150 /* milliseconds */); }
                    }.start();
                }
                if(0 == stim.compareTo("error")) {
                    mVibrator.vibrate(150 /* milliseconds */);
                    new CountDownTimer(70, 100) {
                        public void onTick(long millisUntilFinished) { }
                        public void onFinish() { mVibrator.vibrate(50 /* milliseconds */); }
                    }.start();

                }
                if(0 == stim.compareTo("warning")) {
                    mVibrator.vibrate(100 /* milliseconds */);
                    new CountDownTimer(70, 100) {
                        public void onTick(long millisUntilFinished) { }
                        public void onFinish() { mVibrator.vibrate(100 /* milliseconds */); }
                    }.start();
                }
            }

        } catch (Exception e) {
            Log.d("Pyramid Solitaire: Android", "............................ vibrate FAILED ");
        }
    }

    //////////////////////////////////////////////
    /// APP SPECIFIC METHODS - MISC
    //////////////////////////////////////////////
    public static void checkCapabilities() {
        // Always reports the SDK level. hasHaptic is only ever sent as true, so on a device
        // without a vibrator the property keeps whatever value the Qt side holds. This call also
        // refreshes mVibrator.
        m_instance.runOnUiThread(new Runnable() {
            public void run() {
                setAppProperty_Int("Android_SDK_INT", Build.VERSION.SDK_INT);
                mVibrator = (Vibrator)m_instance.getSystemService(Context.VIBRATOR_SERVICE);
                if (mVibrator != null && mVibrator.hasVibrator())
                    setAppProperty_Bool("hasHaptic", true);
            }
        });
    }

    public static void askReview() {
        // Requests review info asynchronously. The completion listener switches to the UI thread
        // and launches the review flow only on success. A failed request is dropped silently, and
        // the empty listener ignores the launch result.
        ReviewManager manager = ReviewManagerFactory.create(m_instance);
        Task<ReviewInfo> request = manager.requestReviewFlow();

        request.addOnCompleteListener(task -> {
            m_instance.runOnUiThread(new Runnable() {
                public void run() {
                    if (task.isSuccessful()) {
                        // We can get the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> flow = manager.launchReviewFlow(m_instance, reviewInfo);
                        flow.addOnCompleteListener(t2 -> {
                        });
                    }
                }
            });
        });

    }
    public static void shareApp(String AppDownloadURL, String AppName, String AppDesc) {
        m_instance.runOnUiThread(new Runnable() {
            public void run() {
                // The subject carries the app name and the body the description and download link.
                // Passing null as the chooser title uses the system default.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, AppName);
                intent.putExtra(Intent.EXTRA_TEXT, AppDesc + "\n" + AppDownloadURL);
                intent.setType("text/plain");
                // createChooser shows the share picker on every call instead of going straight to
                // a default app.
                m_instance.startActivity(Intent.createChooser(intent, null));
            }
        });
    }
}

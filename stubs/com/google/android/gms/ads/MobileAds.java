// Stand-in for the Google Mobile Ads SDK (an ad service): keeps the app volume.
package com.google.android.gms.ads;

public class MobileAds {
    public static float appVolume = 1f;

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }
}

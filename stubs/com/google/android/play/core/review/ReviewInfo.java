// Stand-in for Play Core's in-app review (a Play Store service): a granted flow.
package com.google.android.play.core.review;

public class ReviewInfo {
}

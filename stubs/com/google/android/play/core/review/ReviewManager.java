// Stand-in for Play Core's in-app review (a Play Store service): a request for a
// review flow succeeds; launching it opens the store's review of this app on the activity.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo(), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        // Opens the store page, whereas the library shows an in-app review sheet.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
        return new Task<>(null, null);
    }
}

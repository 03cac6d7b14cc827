/*
 * Signs the player in to Google Play Games and reports the outcome to the Qt side as the boolean
 * property isSignedIn. The constructor builds the shared client that signInSilently uses, and
 * onStop drops it, so a new instance must be made before the next silent sign-in.
 */
package org.qtproject.qt5.android.bindings;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

public class MyGooglePlayGameServices {
    public static final int RC_SIGN_IN = 9001;

    public static MyGooglePlayGameServices m_instance;
    private static GoogleSignInClient signInClient;

    public MyGooglePlayGameServices(MyQtActivity activity) {
        m_instance = this;
        signInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    }

    public static void signInSilently() {
        signInClient.silentSignIn().addOnCompleteListener(MyQtActivity.m_instance,
                task -> MyQtActivity.setAppProperty_Bool("isSignedIn", task.isSuccessful()));
    }

    /**
     * Only results for RC_SIGN_IN are handled. A failed one also raises an OK dialog tagged signIn
     * that carries the failure's message.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN)
            return;
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        MyQtActivity.setAppProperty_Bool("isSignedIn", task.isSuccessful());
        if (!task.isSuccessful())
            MyQtActivity.setShowOkDialogFor("signIn", "Google Play Games", task.getException().getMessage());
    }

    public static void onStop() {
        signInClient = null;
        m_instance = null;
    }
}

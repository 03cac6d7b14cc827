// Stand-in for Google Sign-In (a sign-in service). A sign-in result names its account as
// AccountManager.KEY_ACCOUNT_NAME, which becomes the last signed in; else it fails as cancelled.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // Reads just an account name extra, unlike the library, which parses the result returned
        // by the sign-in activity.
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null)
            return new Task<>(null, new Exception("Sign-in cancelled"));
        lastAccount = new GoogleSignInAccount(name);
        return new Task<>(lastAccount, null);
    }
}

// Stand-in for Google Sign-In (a sign-in service): silent sign-in succeeds with the account last
// signed in on this device and fails when there is none.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.lastAccount;
        // Already finished here, whereas the library's task may complete later.
        return new Task<>(account, account == null ? new Exception("Sign-in required") : null);
    }
}

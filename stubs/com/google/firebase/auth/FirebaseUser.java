// Stand-in for Firebase Auth's signed-in user, a sign-in service that can't be had: it hands out
// the ID token it was made with.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseUser {
    public String idToken;

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        TaskCompletionSource<GetTokenResult> source = new TaskCompletionSource<>();
        source.setResult(new GetTokenResult(idToken));
        return source.getTask();
    }
}

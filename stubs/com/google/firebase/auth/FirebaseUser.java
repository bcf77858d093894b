// Stand-in for Firebase Authentication: the signed-in user. Its ID token is the custom token it
// signed in with, so the backend replacement that issued the token can tell who calls.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String uid;
    private final String token;

    FirebaseUser(@NonNull String uid, @NonNull String token) {
        this.uid = uid;
        this.token = token;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @NonNull
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(token));
    }
}

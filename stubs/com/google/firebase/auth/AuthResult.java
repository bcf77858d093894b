// Stand-in for Firebase Authentication: the outcome of a sign-in.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public class AuthResult {

    private final FirebaseUser user;
    private final AuthCredential credential;

    AuthResult(@Nullable FirebaseUser user, @Nullable AuthCredential credential) {
        this.user = user;
        this.credential = credential;
    }

    @Nullable
    public FirebaseUser getUser() {
        return user;
    }

    /** Only a provider sign-in has a credential; a custom token sign-in has none. */
    @Nullable
    public AuthCredential getCredential() {
        return credential;
    }
}

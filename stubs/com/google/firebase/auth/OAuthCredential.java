// Stand-in for Firebase Authentication: an OAuth provider's credential with its access token.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public abstract class OAuthCredential extends AuthCredential {

    @Nullable
    public abstract String getAccessToken();
}

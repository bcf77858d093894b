// Stand-in for Firebase Authentication: names an OAuth/OIDC provider and the scopes asked for.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.List;

public class OAuthProvider {

    private final String providerId;
    /**
     * Copied in by the builder but read by nothing here, whereas Firebase asks the provider for
     * these scopes at sign-in.
     */
    private final List<String> scopes;

    private OAuthProvider(String providerId, List<String> scopes) {
        this.providerId = providerId;
        this.scopes = scopes;
    }

    @NonNull
    public static Builder newBuilder(@NonNull String providerId) {
        return new Builder(providerId);
    }

    @NonNull
    public String getProviderId() {
        return providerId;
    }

    public static class Builder {

        private final String providerId;
        private final List<String> scopes = new ArrayList<>();

        Builder(String providerId) {
            this.providerId = providerId;
        }

        @NonNull
        public Builder setScopes(@NonNull List<String> scopes) {
            this.scopes.clear();
            this.scopes.addAll(scopes);
            return this;
        }

        @NonNull
        public OAuthProvider build() {
            return new OAuthProvider(providerId, new ArrayList<>(scopes));
        }
    }
}

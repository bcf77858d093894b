// Stand-in for Firebase Authentication: the credential a provider sign-in returns.
package com.google.firebase.auth;

public abstract class AuthCredential {
}

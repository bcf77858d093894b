/*
 * Signs the user in and out against two Firebase auth instances and maps each outcome to a
 * LoginResult. Satellite login exchanges a non-empty custom token for a user id. Priviza login
 * first tries to reuse a pending sign-in result. Otherwise it launches the provider sign-in from
 * the activity held by ActivityHolder, and succeeds only when both a user id and an OAuth access
 * token come back. Logout signs out of both instances.
 */
package de.priviza.app.satellite.core.firebase.common.authentication

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthCredential
import com.google.firebase.auth.OAuthProvider

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.contract.LoginService
import de.priviza.app.satellite.core.domain.login.usecase.LoginResult
import de.priviza.app.satellite.core.domain.user.model.UserId
import de.priviza.app.satellite.core.firebase.common.ActivityHolder
import kotlinx.coroutines.tasks.await

/**
 * Uses two separate FirebaseAuth instances: one for satellite custom-token login and one for the
 * priviza OIDC provider.
 */
class FirebaseLogin(
    private val satelliteFirebaseAuth: FirebaseAuth,
    private val privizaFirebaseAuth: FirebaseAuth,
    private val activityHolder: ActivityHolder,
    private val logger: Logger
) : LoginService {
    /**
     * An empty token returns LoginPreconditionsFailed without calling Firebase. A non-empty token
     * yields Success only when the sign-in result carries a user with a uid; otherwise the result
     * is LoginFailure.
     */
    override suspend fun loginWithSatellite(token: String): LoginResult {
        if (token.isNotEmpty()) {
            // Exceptions from signInWithCustomToken are not caught here, unlike in
            // loginWithPriviza. They propagate to the caller.
            val result = satelliteFirebaseAuth.signInWithCustomToken(token).await()
            // A missing user or uid leaves user null, and that single null drives both the warning
            // log and the LoginFailure result below.
            val user = result.getUser()?.getUid()?.let(::UserId)
            user?.run {
                logger.i("FirebaseLogin: loginWithSatellite: login successful.")
            } ?: logger.w("FirebaseLogin: loginWithSatellite: login failed.")
            return user?.let {
                // Satellite login yields no access token, so it is null.
                LoginResult.Success(it, null)
            } ?: LoginResult.LoginFailure
        } else {
            logger.w("FirebaseLogin: loginWithSatellite received empty token. LoginPreconditionsFailed")
            return LoginResult.LoginPreconditionsFailed
        }
    }

    override suspend fun loginWithPriviza(): LoginResult {
        // Without a held activity the provider flow cannot be launched, so the method returns
        // before building the provider or touching Firebase.
        val activity = activityHolder.activity ?: run {
            logger.w("FirebaseLogin: loginWithPriviza: no activity found. Login cancelled.")
            return LoginResult.LoginPreconditionsFailed
        }

        // The builder is only turned into a provider in the fresh sign-in branch below; reusing a
        // pending result never calls build.
        val provider = OAuthProvider
            .newBuilder("oidc.YOUR_PROVIDER_ID")
            .setScopes(
                listOf(
                    "devices:read",
                    "numbers:read",
                    "email",
                    "profile",
                    "contacts:write",
                    "account:read",
                    "users:read",
                    "offline_access",
                    "contacts:read",
                    "openid"
                )
            )

        return try {
            logger.i("FirebaseLogin: loginWithPriviza: opening priviza login WebView")
            // A sign-in started earlier may still have a result waiting to be picked up
            val existing = privizaFirebaseAuth.getPendingAuthResult()?.await()
            // A pending result counts only if it has a user with a uid; otherwise let yields null
            // and the elvis falls through to a fresh sign-in. A pending result with a uid but no
            // access token ends in LoginFailure, not a new sign-in, because this block returns a
            // non-null result.
            existing?.getUser()?.getUid()?.let {
                logger.i("FirebaseLogin: loginWithPriviza: login with existing session successful.")
                // The safe cast makes a null credential, or one that is not an OAuthCredential,
                // produce a null access token rather than throwing.
                val credential = existing.getCredential() as? OAuthCredential
                val accessToken = credential?.getAccessToken()
                if (accessToken != null) {
                    LoginResult.Success(UserId(it), accessToken)
                } else {
                    logger.w("FirebaseLogin: loginWithPriviza: login from last session successful but no access token found.")
                    LoginResult.LoginFailure
                }
            } ?: run {
                // await suspends until the provider flow finishes; a failed or cancelled task
                // throws there, and the catch below turns that into ConnectionError.
                val result = privizaFirebaseAuth.startActivityForSignInWithProvider(
                    activity,
                    provider.build()
                ).await()
                val user = result.getUser()?.getUid()?.let(::UserId)
                val credential = result.getCredential() as? OAuthCredential
                val accessToken = credential?.getAccessToken()
                // A missing user is checked before a missing token. For example, a result with a
                // uid but a null credential reaches the second branch and returns LoginFailure.
                when {
                    user == null -> {
                        logger.w("FirebaseLogin: loginWithPriviza: login failed.")
                        LoginResult.LoginFailure
                    }
                    accessToken == null -> {
                        logger.w("FirebaseLogin: loginWithPriviza: login successful but no access token found.")
                        LoginResult.LoginFailure
                    }
                    else -> {
                        logger.i("FirebaseLogin: loginWithPriviza: login successful.")
                        LoginResult.Success(user, accessToken)
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Any throwable raised inside the try, from either await, is logged and reported as
            // ConnectionError instead of reaching the caller.
            logger.e(throwable, "startPrivizaLoginFlow")
            LoginResult.ConnectionError
        }
    }

    /**
     * Both instances are signed out, so neither keeps a current user for a later satellite or
     * priviza login.
     */
    override fun logout() {
        logger.i("FirebaseLogin: logout")
        privizaFirebaseAuth.signOut()
        satelliteFirebaseAuth.signOut()
    }
}

/*
 * Exposes who is signed in to one FirebaseAuth instance and fetches their ID token. An auth-state
 * listener feeds a callbackFlow, which is shared eagerly with a replay of one, so late subscribers
 * immediately get the latest login state. userId is derived from that shared flow, and getToken
 * reads the current user directly rather than waiting on the flows.
 */
package de.priviza.app.satellite.core.firebase.satellite.authentication

import com.google.firebase.auth.FirebaseAuth
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.authentication.contract.AuthenticationTokenDataSource
import de.priviza.app.satellite.core.domain.user.contract.LoginInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.LoginInformation
import de.priviza.app.satellite.core.domain.user.model.UserId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.tasks.await

/**
 * Login information and tokens of the user signed in to the satellite FirebaseAuth instance.
 */
class SatelliteFirebaseAuthentication(
    private val firebaseAuth: FirebaseAuth,
    private val logger: Logger,
    coroutineScope: CoroutineScope,
) : AuthenticationTokenDataSource, LoginInformationDataSource {

    /**
     * Follows the auth state from construction on; null while nobody is signed in.
     */
    override val loginInformation: SharedFlow<LoginInformation?> =
        callbackFlow<LoginInformation?> {
            // FirebaseAuth calls this listener on sign-in and sign-out, so every change of user
            // becomes one emission.
            val authStateListener = FirebaseAuth.AuthStateListener { auth ->
                val userId = auth.currentUser?.uid
                logger.d("SatelliteFirebaseAuthentication: signed in user changed to $userId.")
                // trySend is used because the callback cannot suspend.
                trySend(userId?.let { LoginInformation.Satellite(UserId(it)) })
            }
            firebaseAuth.addAuthStateListener(authStateListener)
            // awaitClose keeps the producer running and removes the listener only when collection
            // stops. With Eagerly sharing, that happens when coroutineScope is cancelled.
            awaitClose { firebaseAuth.removeAuthStateListener(authStateListener) }
        }.shareIn(coroutineScope, SharingStarted.Eagerly, replay = 1)

    /**
     * userId is mapped from the already shared loginInformation, so it does not register a second
     * auth listener.
     */
    override val userId: SharedFlow<UserId?> = loginInformation.map { it?.userId }
        .shareIn(coroutineScope, SharingStarted.Eagerly, replay = 1)

    /**
     * With forceRefresh false, getIdToken returns the cached token while it is still valid and
     * refreshes it only once it has expired.
     */
    override suspend fun getToken(): String? {
        val user = firebaseAuth.currentUser ?: run {
            logger.e("Failed to fetch authentication token because current firebase user is null.")
            return null
        }
        // Any exception from the token task is logged and turned into null, so callers never see
        // an exception from it.
        return try {
            user.getIdToken(false).await().token
        } catch (e: Exception) {
            logger.e(e, "Could not fetch authentication token, due to exception.")
            null
        }
    }
}

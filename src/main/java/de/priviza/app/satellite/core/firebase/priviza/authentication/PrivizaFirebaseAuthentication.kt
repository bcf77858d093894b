/*
 * Turns Firebase sign-in state into shared flows of login information and user id, and fetches
 * fresh ID tokens on demand. A callback flow relays each auth state change as the signed-in uid or
 * null. The login information flow maps each uid to a Firestore "users" document plus account
 * feature flags, and the user id flow is derived from it. Every flow is shared eagerly in the
 * application scope with a replay of one, so the listener is registered as soon as the object is
 * built and late collectors get the latest value. Token fetching reads the current user directly
 * and does not depend on the flows.
 */
package de.priviza.app.satellite.core.firebase.priviza.authentication

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.authentication.contract.AuthenticationTokenDataSource
import de.priviza.app.satellite.core.domain.user.contract.LoginInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.LoginInformation
import de.priviza.app.satellite.core.domain.user.model.PrivizaFirebaseUserId
import de.priviza.app.satellite.core.domain.user.model.UserId
import de.priviza.app.satellite.core.domain.user.model.WebUserId
import de.priviza.app.satellite.core.firebase.priviza.firestore.account.PrivizaAccountFeatureFlagsDataSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.tasks.await

class PrivizaFirebaseAuthentication(
    applicationScope: CoroutineScope,
    private val firestore: FirebaseFirestore,
    private val firebaseAuthPriviza: FirebaseAuth,
    private val accountFeatureFlagsDataSource: PrivizaAccountFeatureFlagsDataSource,
    private val logger: Logger
) : AuthenticationTokenDataSource, LoginInformationDataSource {

    /**
     * Because sharing is eager, the listener stays registered for as long as the application scope
     * lives, not just while someone collects.
     */
    private val privizaFirestoreUserId: SharedFlow<PrivizaFirebaseUserId?> =
        callbackFlow<PrivizaFirebaseUserId?> {
            val authStateListener = FirebaseAuth.AuthStateListener { auth ->

                val firebaseUserId = auth.currentUser?.uid?.let { PrivizaFirebaseUserId(it) } ?: run {
                    logger.i("PrivizaFirebaseAuthentication: current user is null. Sending null to flow.")
                    // Emitting null on sign-out makes the downstream flows drop the previous
                    // user's login information instead of keeping it.
                    trySend(null)
                    return@AuthStateListener
                }

                // trySend is used because the listener callback is not a coroutine and cannot
                // suspend; a failed send is only logged, so that value is lost.
                trySend(firebaseUserId)
                    .onFailure { logger.d("Failed to fetch privizaFirestoreUserId.") }
                    .onClosed { logger.w("Tried to send userId $firebaseUserId to closed channel.") }
                    .onSuccess { logger.d("Successfully fetched userId $firebaseUserId.") }
            }

            firebaseAuthPriviza.addAuthStateListener(authStateListener)

            // awaitClose keeps the producer alive until collection is cancelled; removing the
            // listener there stops callbacks into a closed channel.
            awaitClose {
                logger.d("Cancelling firebase auth state listener...")
                firebaseAuthPriviza.removeAuthStateListener(authStateListener)
                logger.d("Cancelled firebase auth state listener successfully.")
            }
        }.shareIn(applicationScope, SharingStarted.Eagerly, 1)


    /**
     * Each uid is resolved in turn, and any read failure or incomplete document becomes null
     * rather than an error, so the shared flow keeps running. For example, a document with
     * masterSipId but no webUserId yields null.
     */
    override val loginInformation: SharedFlow<LoginInformation?> = privizaFirestoreUserId
        .map { privizaFirebaseUserId ->
            val userIdString = privizaFirebaseUserId?.id ?: return@map null

            val privizaFirestoreUserInformation = try {
                // The Firestore read runs on the IO dispatcher and is awaited at once, so the map
                // step still suspends until the document arrives.
                CoroutineScope(Dispatchers.IO).async {
                    firestore.collection("users")
                        .document(userIdString)
                        .get()
                        .await()
                        .toObject(PrivizaFirestoreUserInformation::class.java)
                }.await()
            } catch (e: Exception) {
                // Cancellation is rethrown so that stopping collection is not turned into a
                // logged-out null.
                if (e is CancellationException) throw e
                logger.e(e, "PrivizaFirebaseAuthentication: Could not read PrivizaFirestoreUserInformation.")
                return@map null
            }

            val masterSipId = privizaFirestoreUserInformation?.masterSipId
            val webUserId = privizaFirestoreUserInformation?.webUserId

            if (masterSipId == null || webUserId == null) {
                logger.e("PrivizaFirebaseAuthentication: PrivizaFirestoreUserInformation is null, firestore seems to contain faulty data.")
                return@map null
            }

            val accountFeatureFlags = try {
                accountFeatureFlagsDataSource.getAccountFeatureFlags(masterSipId)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                logger.e(e, "PrivizaFirebaseAuthentication: Could not read account feature flags.")
                return@map null
            }

            // isNeoPbx is true only when the flag is exactly Boolean true; a missing key or any
            // other value gives false.
            LoginInformation.Priviza(
                UserId(masterSipId),
                WebUserId(webUserId),
                PrivizaFirebaseUserId(userIdString),
                isNeoPbx = accountFeatureFlags["hasNeoPbx"] == true
            )
        }
        .also { logger.v("Fetched priviza login information: $it") }
        .shareIn(applicationScope, SharingStarted.Eagerly, replay = 1)

    /**
     * Null whenever loginInformation is null, whether because no one is signed in or because the
     * lookup failed.
     */
    override val userId: SharedFlow<UserId?> = loginInformation.map { it?.userId }
        .shareIn(applicationScope, SharingStarted.Eagerly, replay = 1)

    override suspend fun getToken(): String? {
        val user = firebaseAuthPriviza.currentUser ?: run {
            logger.e("Failed to fetch authentication token because current firebase user is null. ")
            return null
        }

        return try {
            // getIdToken(true) forces a refresh from the server on every call instead of returning
            // a cached token; a null token maps to a null result.
            user.getIdToken(true).await().token?.also {
                logger.i("Fetched fresh authentication token.")
            } ?: run {
                logger.e("Could not fetch authentication token, got empty result.")
                null
            }
        } catch (e: Exception) {
            logger.e(e, "Could not fetch authentication token, due to exception.")
            null
        }
    }
}

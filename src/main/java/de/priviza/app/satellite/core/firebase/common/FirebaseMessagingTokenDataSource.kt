/*
 * Supplies the Firebase Cloud Messaging registration token as the push token by awaiting the
 * Firebase task inside a coroutine.
 */
package de.priviza.app.satellite.core.firebase.common

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.push.contract.PushTokenProviderDataSource

class FirebaseMessagingTokenDataSource(
    private val logger: Logger,
    private val firebaseMessaging: FirebaseMessaging
) : PushTokenProviderDataSource {
    /**
     * Any exception from requesting or awaiting the token is logged and turned into null, so
     * callers get null instead of a thrown error.
     */
    override suspend fun getPushToken(): String? = try {
        firebaseMessaging.getToken().await()
    } catch (exception: Exception) {
        logger.e(exception, "Failed to fetch FCM Token")
        null
    }
}

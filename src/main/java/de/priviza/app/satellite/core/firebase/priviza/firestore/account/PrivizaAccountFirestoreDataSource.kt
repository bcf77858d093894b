/*
 * Loads the account document under /Accounts for a user ID and decodes it into PrivizaAccountInfo
 * with a map-based decoder and the Firestore serializers module. A missing document gives null. A
 * failure while converting or decoding is logged as a warning and also yields null, so callers
 * cannot tell the two cases apart. Errors from the fetch itself happen outside the try and still
 * propagate.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.account

import com.google.firebase.firestore.FirebaseFirestore
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.user.model.UserId
import de.priviza.app.satellite.core.firebase.priviza.firestore.account.model.PrivizaAccountInfo
import decoding.MapDecoder
import decoding.firestoreSerializersModule
import decoding.toDecodableMap
import kotlinx.coroutines.tasks.await

class PrivizaAccountFirestoreDataSource(
    private val firestore: FirebaseFirestore,
    private val logger: Logger,
) {
    /**
     * The suppression covers the catch below, which logs the throwable and returns null instead of
     * rethrowing it.
     */
    @Suppress("SwallowedException")
    suspend fun getAccountInfo(userId: UserId): PrivizaAccountInfo? {
        val snapshot = firestore
            .document("/Accounts/${userId.id}")
            .get()
            .await()

        val serializersModule = firestoreSerializersModule()
        return try {
            val data =
                snapshot.data?.toDecodableMap()

            data?.let {
                PrivizaAccountInfo.serializer().deserialize(MapDecoder(it, serializersModule, true))
            }
        } catch (ex: Throwable) {
            logger.w(ex, "Failed to parse object at reference /Accounts/${userId.id}")
            null
        }
    }
}

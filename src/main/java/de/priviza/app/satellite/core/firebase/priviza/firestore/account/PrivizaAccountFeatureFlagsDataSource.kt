/*
 * Reads the AccountFeatureFlags document keyed by a master SIP ID on the IO dispatcher and returns
 * its fields as a flag-name-to-boolean map, empty when the document has no data.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.account

import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class PrivizaAccountFeatureFlagsDataSource(private val firestore: FirebaseFirestore) {
    suspend fun getAccountFeatureFlags(masterSipId: String): Map<String, Boolean> =
        withContext(Dispatchers.IO) {
            val snapshot = firestore
                .collection("AccountFeatureFlags")
                .document(masterSipId)
                .get()
                .await()

            val data = snapshot.data ?: return@withContext emptyMap()

            // Each value goes through its string form, so only text equal to "true" (any case)
            // becomes true; numbers, other strings and null all become false.
            data.mapValues { it.value.toString().toBoolean() }
        }
}

/*
 * Reads organisation data from a Firebase Realtime Database held by OrganisationDatabase. Two
 * methods turn value listeners on the "contacts/<id>" and "userToOrganisations/<id>" nodes into
 * flows of sets, and a third reads "organisations/<id>" once. Each child snapshot is converted
 * with toObject, and a child that throws is logged and dropped so that it does not fail the flow.
 * A cancelled listener logs a warning and closes its flow without a cause, so collectors see
 * normal completion rather than an error.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.organisation

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.model.OrganisationContact
import de.priviza.app.satellite.core.firebase.common.objectMapper.toObject
import de.priviza.app.satellite.core.firebase.satellite.rtdb.organisation.model.SatelliteOrganisationMembershipData
import de.priviza.app.satellite.core.firebase.satellite.rtdb.organisation.model.SatelliteOrganisationMetadata

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.tasks.await

@OptIn(ExperimentalCoroutinesApi::class)
class SatelliteOrganisationFirebaseDataSource(
    private val logger: Logger,
    private val database: OrganisationDatabase
) {

    fun getContactsForOrganisationFlow(
        organisationId: String
    ): Flow<Set<OrganisationContact>> {
        val ref = database.instance.getReference(
            "contacts/$organisationId"
        )
        // The reference is built as soon as the method is called, but callbackFlow is cold. The
        // listener is attached only when the flow is collected, and each collector gets its own
        // listener.
        return callbackFlow<List<OrganisationContact>> {
            val listener = object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {
                    logger.w(
                        error.toException(),
                        "Cannot subscribe to organisation: $organisationId. " +
                            "Ignoring value. Database values seems to be out of sync."
                    )
                    // Calling close() without a cause ends the flow normally. Downstream operators
                    // and collectors complete, and awaitClose then removes the listener.
                    close()
                }

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // Each snapshot holds the whole node, so every emission replaces the previous
                    // result rather than adding to it. For example, three children with one
                    // malformed produce a list of two contacts, and the later toSet drops entries
                    // that are equal.
                    dataSnapshot.children.mapNotNull { contactSnapshot ->
                        try {
                            contactSnapshot.toObject<OrganisationContact>()
                        } catch (exception: Throwable) {
                            logger.w(
                                exception,
                                "Cannot subscribe to organisation: $organisationId." +
                                    " Ignoring value. Database values seems to be out of sync."
                            )
                            null
                        }
                    }.let { trySend(it) }
                }
            }

            ref.addValueEventListener(listener)
            // awaitClose keeps the producer alive until the collector cancels or close() is
            // called. Removing the listener here stops database callbacks after collection ends.
            awaitClose { ref.removeEventListener(listener) }
        }.map { it.toSet() }
    }

    fun getOrganisationMembershipsOfUserFlow(
        userId: String
    ): Flow<Set<SatelliteOrganisationMembershipData>> {
        val ref = database.instance.getReference(
            "userToOrganisations/$userId"
        )
        return callbackFlow<List<SatelliteOrganisationMembershipData>> {
            val listener = object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {
                    logger.w(
                        error.toException(),
                        "Failed to parse OrganisationMembershipData at for user $userId"
                    )
                    // This completes the flow normally, as in the contacts flow. Because onStart
                    // runs first, collectors may have received only the initial empty set before
                    // completion.
                    close()
                }

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    dataSnapshot.children
                        .mapNotNull {
                            try {
                                it.toObject<SatelliteOrganisationMembershipData>()
                            } catch (exception: Throwable) {
                                logger.w(
                                    exception,
                                    "Failed to parse OrganisationMembershipData at for user $userId"
                                )
                                null
                            }
                        }
                        .let { trySend(it) }
                }
            }

            ref.addValueEventListener(listener)
            awaitClose { ref.removeEventListener(listener) }
        }.map { list ->
            logger.i("User is member of ${list.size} organisations: ${list.map { it.organisationId }.joinToString(", ")}")
            list.toSet()
        }.onStart {
            // Collectors get an empty set until the first snapshot arrives.
            emit(emptySet())
        }
    }

    /**
     * This is a one-shot read with no listener. await suspends until the get task finishes, and a
     * task failure is thrown from here because it lies outside the try. Only conversion failures
     * are turned into null.
     */
    suspend fun getOrganisationMeta(organisationId: String): SatelliteOrganisationMetadata? {
        val snapshot = database.instance.getReference("organisations/$organisationId")
            .get()
            .await()
        return try {
            snapshot.toObject<SatelliteOrganisationMetadata>()
        } catch (exception: Throwable) {
            logger.w(
                exception,
                "Cannot subscribe to organisation: $organisationId. Ignoring value. " +
                        "Database values seems to be out of sync."
            )
            null
        }
    }
}

/*
 * Streams the signed-in user's connected integrations from the Realtime Database node
 * users/<userId>, decoding each child of that node into a RemoteConnectedIntegration.
 * subscribeToIntegrations builds a listener-backed flow that re-emits the full parsed list on
 * every change, and the three public methods only reshape that list into a set, one integration or
 * its sync status. Each collection of a public flow registers its own listener, which is removed
 * when that collection ends.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.integrations

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.integrations.contract.RemoteConnectedIntegrationDataSource
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegration
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.login.usecase.safeReference
import de.priviza.app.satellite.core.firebase.common.objectMapper.flatMapWithDefault

import decoding.MapDecoder

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.modules.EmptySerializersModule

import decoding.readSnapshot
import decoding.toStringMap

class RemoteConnectedIntegrationDataSourceImpl(
    private val db: IntegrationDatabase,
    private val logger: Logger,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
) : RemoteConnectedIntegrationDataSource {
    override fun getIntegration(integrationName: IntegrationName): Flow<RemoteConnectedIntegration?> {
        return subscribeToIntegrations()
            .map {
                // If several children share the name, the first in snapshot order wins; null when
                // none matches.
                it.firstOrNull { integration -> integration.name == integrationName }
            }
    }

    override fun getIntegrationStatus(integrationName: IntegrationName): Flow<RemoteConnectedIntegrationSyncStatus?> {
        return subscribeToIntegrations()
            .map {
                val integration = it.firstOrNull { integration -> integration.name == integrationName }

                // Null when no child matches the requested name.
                integration?.syncState
            }
    }

    override fun getIntegrations(): Flow<Set<RemoteConnectedIntegration>> {
        return subscribeToIntegrations()
            .map {
                logger.d(it.toString())

                // Duplicates that are equal as RemoteConnectedIntegration values collapse into one
                // entry.
                it.toSet()
            }
    }

    private fun subscribeToIntegrations(): Flow<List<RemoteConnectedIntegration>> {
        return getLoginInformationUseCase.safeReference { information ->
            db.instance.getReference("users/${information.userId.id}")
        }.flatMapWithDefault(emptyList()) { reference ->
            val ignoreUnknownProperties = true
            // The database listener lives exactly as long as this producer, so every collector
            // gets its own registration.
            callbackFlow {
                val valueEventListener = object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        // Children that fail to parse are logged and skipped.
                        val integrations = dataSnapshot.children.mapNotNull { ds ->
                            val serializersModule = EmptySerializersModule()
                            try {
                                // Decoding goes through a plain string map;
                                // ignoreUnknownProperties lets stored fields the model lacks pass
                                // without failing the child.
                                val map = toStringMap(readSnapshot(ds))
                                RemoteConnectedIntegration.serializer()
                                    .deserialize(MapDecoder(map, serializersModule, ignoreUnknownProperties))
                            } catch (throwable: Throwable) {
                                logger.w(throwable, "Failed to parse object at reference $reference")
                                null
                            }
                        }
                        // trySend is used because onDataChange is a non-suspending callback; each
                        // emission carries all children that parsed, not a delta.
                        trySend(integrations)
                    }

                    override fun onCancelled(error: DatabaseError) {
                        val databaseException = error.toException()
                        logger.w(databaseException, "Failed to parse object at reference $reference")

                        // Closing without a cause completes the flow normally, so collectors see
                        // an end rather than an exception, and awaitClose then runs.
                        close()
                    }
                }

                reference.addValueEventListener(valueEventListener)

                // Suspends until the collector cancels or close is called, then unregisters the
                // listener so it stops receiving updates.
                awaitClose { reference.removeEventListener(valueEventListener) }
            }
        }
    }
}

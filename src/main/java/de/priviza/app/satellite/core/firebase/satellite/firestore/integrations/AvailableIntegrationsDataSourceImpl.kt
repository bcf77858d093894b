/*
 * Streams the Firestore "integrations" collection, or one of its documents, as domain integration
 * configurations. Each public method builds its Firestore reference through the login-information
 * use case and hands it through flatMapWithDefault to a callbackFlow. That callbackFlow registers
 * a snapshot listener and decodes each document's data with MapDecoder into
 * FirebaseIntegrationConfiguration. The results are then mapped to domain objects. A document that
 * fails to decode is logged and skipped rather than failing the flow, and the listener is removed
 * once the flow closes.
 */
package de.priviza.app.satellite.core.firebase.satellite.firestore.integrations

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.integrations.contract.AvailableIntegrationsDataSource
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.firebase.common.firestore.helper.safeQuery
import de.priviza.app.satellite.core.firebase.common.objectMapper.flatMapWithDefault
import de.priviza.app.satellite.core.firebase.common.objectMapper.serializersModule

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map

import decoding.MapDecoder
import decoding.toDecodableMap

/**
 * Holds no mutable state of its own; every call to either method builds a fresh flow chain and its
 * own snapshot listener.
 */
class AvailableIntegrationsDataSourceImpl(
    private val db: FirebaseFirestore,
    private val logger: Logger,
    private val getLoginInformationUseCase: GetLoginInformationUseCase
) : AvailableIntegrationsDataSource {

    /**
     * Emits a set per snapshot: if three documents arrive and one is malformed or has null data,
     * the set holds two entries, and equal domain objects collapse into one.
     */
    override fun getIntegrations(): Flow<Set<IntegrationConfiguration>> = getLoginInformationUseCase.safeQuery {
        db.collection("integrations")
    }
        .flatMapWithDefault(
            defaultValue = emptyList()
        ) { reference ->
            callbackFlow {
                // Nullable because registration can throw before assignment, in which case
                // awaitClose has nothing to remove.
                var listener: ListenerRegistration? = null
                try {
                    listener = reference.addSnapshotListener { result, err ->
                        if (result != null) {
                            trySend(result.mapNotNull {

                                // Each document is decoded inside its own runCatching, so one bad
                                // document yields null and is dropped by mapNotNull instead of
                                // discarding the whole snapshot.
                                runCatching {
                                    it.data?.toDecodableMap()
                                        ?.let { map ->
                                            FirebaseIntegrationConfiguration.serializer()
                                                .deserialize(MapDecoder(map, serializersModule, true))
                                        }
                                }
                                    .onFailure { throwable -> logger.w(throwable, "Failed to parse object at reference $reference") }
                                    .getOrNull()
                            })
                        } else {
                            // A null snapshot comes with an error; emitting an empty list replaces
                            // the previous contents for collectors instead of leaving stale
                            // integrations.
                            trySend(emptyList())
                        }
                        // The error is only logged; the channel stays open and the listener stays
                        // registered.
                        if (err != null) {
                            logger.w(err, "Failed to parse object at reference $reference")
                        }
                    }
                } catch (e: FirebaseFirestoreException) {
                    logger.e(e, "Error while subscribing to %s", reference)
                    logger.w(e, "Failed to parse object at reference $reference")
                    // Closing the channel lets awaitClose return immediately, ending the flow.
                    close()
                }

                // callbackFlow requires this suspension; it lasts until the collector cancels or
                // the channel closes, and only then is the listener detached.
                awaitClose {
                    listener?.remove()
                }
            }
        }
        .map {
            it.toDomainObjects().toSet()
        }

    override fun getIntegration(integrationName: IntegrationName): Flow<IntegrationConfiguration?> = getLoginInformationUseCase.mapUserIdOrNull {
        db.collection("integrations").document(integrationName.value)
    }
        .flatMapWithDefault(
            defaultValue = null
        ) { reference ->
            callbackFlow<FirebaseIntegrationConfiguration?> {
                var listener: ListenerRegistration? = null
                try {
                    listener = reference.addSnapshotListener { result, err ->
                        if (result?.exists() == true) {

                            val firebaseIntegrationConfiguration = runCatching {
                                result.data?.toDecodableMap()
                                    ?.let { map ->
                                        FirebaseIntegrationConfiguration.serializer()
                                            .deserialize(MapDecoder(map, serializersModule, true))
                                    }
                            }
                                .onFailure { throwable -> logger.w(throwable, "Failed to parse object at reference $reference") }
                                .getOrNull()
                            // A failed or null decode likewise sends nothing rather than null.
                            if (firebaseIntegrationConfiguration != null) {
                                val trySendResult = trySend(firebaseIntegrationConfiguration)
                                // trySend fails when the channel is closed or its buffer is full;
                                // the value is then dropped after logging.
                                if (trySendResult.isFailure)
                                    logger.w("Failed to send updated value to flow: %s", firebaseIntegrationConfiguration)
                            }
                        }

                        if (err != null) {
                            logger.w(err, "Failed to parse object at reference $reference")
                        }
                    }
                } catch (e: FirebaseFirestoreException) {
                    logger.e(e, "Error while subscribing to %s", reference)
                    logger.w(e, "Failed to parse object at reference $reference")
                    close()
                }

                awaitClose {
                    listener?.remove()
                }
            }
        }
        .map {
            // A null configuration passes through as null.
            it?.toDomainObject()
        }

    companion object
}

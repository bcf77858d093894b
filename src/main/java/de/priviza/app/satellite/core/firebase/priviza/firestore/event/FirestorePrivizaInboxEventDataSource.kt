/*
 * Turns the current priviza login into Firestore references under
 * "/Accounts/<userId>/channels/<channelId>/inbox-events" and works on the inbox events stored
 * there. The two streaming methods wrap a Firestore snapshot listener in a callbackFlow, which is
 * passed to flatMapWithDefault together with a default value (null or an empty list). Each
 * snapshot's data map is decoded through MapDecoder with the PrivizaInboxEvent serializer. Decode
 * failures and listener errors are logged and sent to Crashlytics, tagged with the reference and
 * the type. The update method writes the "unresolved" field of one event document.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.event

import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.user.contract.LoginInformationDataSource
import de.priviza.app.satellite.core.domain.user.contract.getPrivizaInformationOrNull
import de.priviza.app.satellite.core.firebase.common.firestore.helper.safeCollection
import de.priviza.app.satellite.core.firebase.common.firestore.helper.safeDocument
import de.priviza.app.satellite.core.firebase.common.objectMapper.flatMapWithDefault
import de.priviza.app.satellite.core.firebase.common.objectMapper.serializersModule
import de.priviza.app.satellite.core.firebase.common.objectMapper.toStringOverride
import de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.PrivizaInboxEvent
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import decoding.MapDecoder
import decoding.toDecodableMap

/**
 * Reads and updates inbox events stored in Firestore under the account of the current priviza
 * login.
 */
internal class FirestorePrivizaInboxEventDataSource(
    private val logger: Logger,
    private val loginInformationDataSource: LoginInformationDataSource,
    private val firestore: FirebaseFirestore,
) {
    init {
        logger.d("PrivizaInboxEventDataSource initialized")
    }

    /**
     * Streams one inbox event of the logged-in priviza account, re-emitting it whenever the stored
     * document changes.
     */
    fun getEvent(channelId: String, eventId: String): Flow<PrivizaInboxEvent?> {
        // The document path is built from the login's user id and both arguments. For example,
        // user id "u1", channel "c" and event "e" give "/Accounts/u1/channels/c/inbox-events/e".
        return loginInformationDataSource.loginInformation.getPrivizaInformationOrNull()
            .safeDocument(logger) { firestore.document("/Accounts/${it.userId.id}/channels/$channelId/inbox-events/${eventId}") }
            .flatMapWithDefault(null) {
                // callbackFlow turns the listener callbacks into flow emissions. The listener is
                // registered inside try, so a FirebaseFirestoreException thrown during
                // registration closes this flow instead of escaping.
                callbackFlow<PrivizaInboxEvent?> {
                    val listener =
                        try {
                            // One callback invocation can carry a snapshot, an error, or both, so
                            // the two are checked separately below.
                            it.addSnapshotListener { value, error ->
                                if (value?.exists() == true) {
                                    // The event stays null unless decoding succeeds, so a failed
                                    // decode emits nothing instead of a partial object.
                                    var event: PrivizaInboxEvent? = null
                                    // runCatching confines decode failures to this one snapshot,
                                    // and the listener stays registered for later changes.
                                    runCatching {
                                        event =
                                            value.data?.toDecodableMap()?.let { map ->
                                                PrivizaInboxEvent.serializer()
                                                    .deserialize(MapDecoder(map, serializersModule, true))
                                            }
                                    }.onFailure { e ->
                                        logger.w(e, "Failed to parse ${PrivizaInboxEvent::class} object at reference ${it.path}")
                                        // The custom keys are set before recordException so that
                                        // the recorded report carries the reference path and the
                                        // type.
                                        FirebaseCrashlytics.getInstance().setCustomKeys(
                                            CustomKeysAndValues.Builder()
                                                .putString("reference", it.path)
                                                .putString("type", PrivizaInboxEvent::class.toString())
                                                .build()
                                        )
                                        FirebaseCrashlytics.getInstance().recordException(e)
                                    }
                                    // trySend is used because the callback is not a coroutine and
                                    // cannot suspend. It fails when the channel is closed or its
                                    // buffer is full. The event is then dropped and only logged.
                                    event?.let { parsed ->
                                        if (!trySend(parsed).isSuccess) {
                                            logger.w("Failed to send updated value to flow: %s", parsed)
                                        }
                                    }
                                }

                                // A listener error is only reported. Nothing is sent and the flow
                                // is not closed here.
                                error?.also { e ->
                                    logger.w(e, "Failed to parse ${PrivizaInboxEvent::class} object at reference ${it.path}")
                                    FirebaseCrashlytics.getInstance().setCustomKeys(
                                        CustomKeysAndValues.Builder()
                                            .putString("reference", it.path)
                                            .putString("type", PrivizaInboxEvent::class.toString())
                                            .build()
                                    )
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                }
                            }
                        } catch (e: FirebaseFirestoreException) {
                            logger.e(e, "Error while subscribing to %s", it)
                            logger.w(e, "Failed to parse ${PrivizaInboxEvent::class} object at reference ${it.path}")
                            FirebaseCrashlytics.getInstance().setCustomKeys(
                                CustomKeysAndValues.Builder()
                                    .putString("reference", it.path)
                                    .putString("type", PrivizaInboxEvent::class.toString())
                                    .build()
                            )
                            FirebaseCrashlytics.getInstance().recordException(e)
                            // Closing ends the flow for collectors. Returning null leaves
                            // awaitClose with no listener to remove.
                            close()
                            null
                        }
                    // callbackFlow requires awaitClose, or the builder throws an
                    // IllegalStateException. Here it suspends until the collector cancels or close
                    // is called, and then unregisters the snapshot listener.
                    awaitClose { listener?.remove() }
                }
            }
    }

    /**
     * Streams all inbox events of a channel for the logged-in priviza account, re-emitting the
     * full list on every change.
     */
    fun getEvents(channelId: String): Flow<List<PrivizaInboxEvent>> {
        logger.d("getEvents called.")
        return loginInformationDataSource.loginInformation.getPrivizaInformationOrNull().also {
            logger.d("Received priviza login information: $it")
        }
            .safeCollection(logger) { firestore.collection("/Accounts/${it.userId.id}/channels/$channelId/inbox-events") }
            .flatMapWithDefault(emptyList()) { collection ->
                callbackFlow<List<PrivizaInboxEvent>> {
                    val listener =
                        try {
                            // Each snapshot holds the whole collection, so the full list is
                            // rebuilt on every change, not just the changed document.
                            collection.addSnapshotListener { value, error ->
                                value?.also { snapshot ->
                                    val events =
                                        snapshot.mapNotNull { document ->
                                            var result: PrivizaInboxEvent? = null
                                            // Each document is decoded on its own. mapNotNull
                                            // drops documents whose data is null or fails to
                                            // decode. For example, three documents with one
                                            // malformed give a list of two.
                                            runCatching {
                                                result = document.data?.toDecodableMap()?.let { map ->
                                                    PrivizaInboxEvent.serializer()
                                                        .deserialize(MapDecoder(map, serializersModule, true))
                                                }
                                            }.onFailure { e ->
                                                logger.w(e, "Failed to parse ${PrivizaInboxEvent::class} object at reference ${collection.toStringOverride()}")
                                                // The Crashlytics key holds the collection
                                                // reference, not the path of the document that
                                                // failed.
                                                FirebaseCrashlytics.getInstance().setCustomKeys(
                                                    CustomKeysAndValues.Builder()
                                                        .putString("reference", collection.toStringOverride())
                                                        .putString("type", PrivizaInboxEvent::class.toString())
                                                        .build()
                                                )
                                                FirebaseCrashlytics.getInstance().recordException(e)
                                            }
                                            result
                                        }
                                    // The elvis branch runs only when the snapshot is null,
                                    // because also returns its non-null receiver. In that case
                                    // collectors receive an empty list.
                                    trySend(events)
                                } ?: trySend(emptyList())

                                // This runs after the empty list for a null snapshot has already
                                // been sent. The error is only reported and the flow stays open.
                                error?.also { e ->
                                    logger.w(e, "Failed to parse ${PrivizaInboxEvent::class} object at reference ${collection.toStringOverride()}")
                                    FirebaseCrashlytics.getInstance().setCustomKeys(
                                        CustomKeysAndValues.Builder()
                                            .putString("reference", collection.toStringOverride())
                                            .putString("type", PrivizaInboxEvent::class.toString())
                                            .build()
                                    )
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                }
                            }
                        } catch (e: FirebaseFirestoreException) {
                            logger.e(e, "Error while subscribing to %s", collection)
                            logger.w(e, "Failed to parse ${PrivizaInboxEvent::class} object at reference ${collection.toStringOverride()}")
                            FirebaseCrashlytics.getInstance().setCustomKeys(
                                CustomKeysAndValues.Builder()
                                    .putString("reference", collection.toStringOverride())
                                    .putString("type", PrivizaInboxEvent::class.toString())
                                    .build()
                            )
                            FirebaseCrashlytics.getInstance().recordException(e)
                            // Like getEvent, a registration failure closes the flow and leaves no
                            // listener for awaitClose to remove.
                            close()
                            null
                        }
                    // Unregisters the collection listener once the collector cancels or the flow
                    // is closed.
                    awaitClose { listener?.remove() }
                }
            }.also { logger.d("Received priviza events: $it") }
    }

    /**
     * firstOrNull suspends until the reference flow emits, then takes only that first element, so
     * one update targets one document. update sets "unresolved" to isOpenTask without awaiting the
     * write, and the outcome reaches only the two listeners. The return value is either that Task
     * or the result of the final logger call. When firstOrNull yields null, no write is made and
     * only a warning is logged.
     */
    suspend fun setEventTaskState(channelId: String, eventId: String, isOpenTask: Boolean): Any =
        loginInformationDataSource.loginInformation
            .getPrivizaInformationOrNull()
            .safeDocument(logger) { firestore.document("/Accounts/${it.userId.id}/channels/$channelId/inbox-events/${eventId}") }
            .firstOrNull()
            ?.update("unresolved", isOpenTask)
            ?.addOnSuccessListener { logger.d("Event ${InboxEventId(eventId)} set to open.") }
            ?.addOnFailureListener { logger.w("Error setting ${InboxEventId(eventId)} to open.", it) }
            ?: logger.w("Event ${InboxEventId(eventId)} could not be set to open.")
}

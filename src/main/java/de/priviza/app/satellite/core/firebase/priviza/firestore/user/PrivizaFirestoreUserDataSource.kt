/*
 * Reads and writes one user's data in Firestore: the user document under "users", which holds a
 * mobile extension, and the documents in its "adapters" subcollection whose adapterId equals a
 * fixed value. The two read methods wrap a Firestore snapshot listener in a callbackFlow. They
 * decode each raw map through MapDecoder into a serializable model and narrow it to SIP
 * credentials or a token string. The listener is removed when collection ends. The two write
 * methods update a single field, "key" on the first matching adapter or "mobileExtension" on the
 * user document.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.user

import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.SipCredentials
import de.priviza.app.satellite.core.domain.call.model.SipPassword
import de.priviza.app.satellite.core.domain.call.model.SipUsername
import de.priviza.app.satellite.core.domain.voicemail.contract.PrivizaTokenDataSource
import de.priviza.app.satellite.core.firebase.common.objectMapper.serializersModule
import de.priviza.app.satellite.core.firebase.priviza.firestore.user.model.Adapter
import de.priviza.app.satellite.core.firebase.priviza.firestore.user.model.MobileExtension
import de.priviza.app.satellite.core.firebase.priviza.firestore.user.model.MobileExtensionLens

import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

import decoding.MapDecoder
import decoding.toDecodableMap

/**
 * Implements PrivizaTokenDataSource through getPrivizaToken and updatePrivizaToken. ioDispatcher
 * is applied only to the credentials flow and the credentials write.
 */
class PrivizaFirestoreUserDataSource(
    private val firestore: FirebaseFirestore,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher
) : PrivizaTokenDataSource {

    private fun getUserDocumentReference(privizaFirebaseUserId: String) =
        firestore.collection("users").document(privizaFirebaseUserId)

    /**
     * The query can match several adapter documents. Every caller uses only the first, in
     * Firestore's result order.
     */
    private fun privizaAdapterQueryForUser(privizaFirebaseUserId: String): Query = getUserDocumentReference(privizaFirebaseUserId)
        .collection("adapters")
        .whereEqualTo("adapterId", "PRIVIZA_APP_PRIVIZA_ADAPTER")

    /**
     * Emits null when the user document decodes but has no mobileExtension. Nothing is emitted
     * while the document is missing or fails to decode. A listener error is logged and the flow
     * stays open.
     */
    fun getSipCredentials(privizaFirebaseUserId: String): Flow<SipCredentials?> {
        val firebaseDocument = getUserDocumentReference(privizaFirebaseUserId)

        return callbackFlow {
            val listener: ListenerRegistration? = try {
                firebaseDocument.addSnapshotListener { snapshot, error ->
                    if (snapshot != null && snapshot.exists()) {
                        // A decode failure is logged and turned into null, so the bad snapshot is
                        // skipped rather than ending the flow.
                        val data = try {
                            snapshot.data?.toDecodableMap()
                                ?.let { map ->
                                    MobileExtensionLens.serializer().deserialize(
                                        MapDecoder(map, serializersModule, true)
                                    )
                                }
                        } catch (exception: Throwable) {
                            logger.e(privizaCredentialsErrorMessage(privizaFirebaseUserId))
                            null
                        }

                        // trySend fails when the channel is closed or its buffer is full. The
                        // value is then dropped and only a warning is logged.
                        if (data != null && !trySend(data).isSuccess) {
                            logger.w("Failed to send updated value to flow: %s", data)
                        }
                    }

                    if (error != null) {
                        logger.e(privizaCredentialsErrorMessage(privizaFirebaseUserId))
                    }
                }
            } catch (error: FirebaseFirestoreException) {
                logger.e(error, "Error while subscribing to %s", firebaseDocument)
                logger.e(privizaCredentialsErrorMessage(privizaFirebaseUserId))
                close()
                null
            }

            // Suspends until the collector cancels or the channel closes. Removing the
            // registration here stops further Firestore callbacks.
            awaitClose { listener?.remove() }
        }.map {
            // apply returns the extension unchanged, so the log lines are only side effects on
            // each emission.
            it.mobileExtension.apply {
                if (this == null) logger.w("No mobile extension found. Emitting null.")
                else logger.i("Found mobile extension ${this.user}.")
            }
        }.map { extension ->
            extension?.let { SipCredentials(SipUsername(it.user), SipPassword(it.password)) }
        }.flowOn(ioDispatcher)
    }

    /**
     * Emits the key of the first decoded adapter, or null when no adapter matches or decodes.
     * Unlike getSipCredentials, no flowOn is applied, so the mapping runs in the collector's
     * context.
     */
    override fun getPrivizaToken(privizaFirebaseUserId: String): Flow<String?> {
        val firebaseQuery = privizaAdapterQueryForUser(privizaFirebaseUserId)

        return callbackFlow {
            val listener: ListenerRegistration? = try {
                // A null snapshot sends an empty list, which the later firstOrNull turns into a
                // null token.
                firebaseQuery.addSnapshotListener { snapshot, error ->
                    if (snapshot != null) {
                        // Each adapter document is decoded independently. One that fails is
                        // reported and dropped, and the others are still sent.
                        val dataObjToSend: List<Adapter> = snapshot.mapNotNull {
                            try {
                                it.data?.toDecodableMap()
                                    ?.let { map ->
                                        Adapter.serializer().deserialize(MapDecoder(map, serializersModule, true))
                                    }
                            } catch (exception: Throwable) {
                                exception.toObjectErrorHandling(
                                    Adapter::class,
                                    getUserDocumentReference(privizaFirebaseUserId)
                                )
                                null
                            }
                        }
                        // The result of trySend is not checked in this path.
                        this.trySend(dataObjToSend)
                    } else {
                        this.trySend(emptyList<Adapter>())
                    }

                    if (error != null) {
                        error.toObjectErrorHandling(
                            Adapter::class,
                            getUserDocumentReference(privizaFirebaseUserId)
                        )
                    }
                }
            } catch (error: FirebaseFirestoreException) {
                logger.e(error, "Error while subscribing to %s", firebaseQuery)
                error.toObjectErrorHandling(Adapter::class, getUserDocumentReference(privizaFirebaseUserId))
                close()
                null
            }

            // The downstream log masks the key as "***" when it is present and prints "null"
            // otherwise, so the token never reaches the log.
            awaitClose { listener?.remove() }
        }.map { it.firstOrNull() }
            .map { it?.key.also { key -> logger.d("found fat key ${key?.let { "***" }} in firestore") } }
    }

    override suspend fun updatePrivizaToken(privizaFirebaseUserId: String, newToken: String) {
        logger.w("writing new token")

        val firebaseQuery = privizaAdapterQueryForUser(privizaFirebaseUserId)
        // This is a one-shot read, not a listener. If no adapter matches, nothing is written and
        // no error is raised.
        val querySnapshot = firebaseQuery.get().await()

        val adapterDocument = querySnapshot.documents.firstOrNull()

        if (adapterDocument != null) {
            // await throws if the update fails, so failures propagate to the caller.
            adapterDocument.reference.update("key", newToken).await()
        }
    }

    /**
     * withContext returns as soon as the listeners are attached. The write's outcome is only
     * logged, so a failure does not reach the caller and the function may return before the write
     * completes.
     */
    suspend fun upsertSipCredentials(privizaFirebaseUserId: String, credentials: SipCredentials) {
        withContext(ioDispatcher) {
            getUserDocumentReference(privizaFirebaseUserId)
                .update("mobileExtension", MobileExtension(credentials.user.name, credentials.password.password))
                .addOnSuccessListener {
                    logger.d("Sip credentials written to firestore.")
                }
                .addOnFailureListener { error ->
                    logger.w(error, "Error writing sip credentials to firestore.")
                }
        }
    }

    // Logs the failure and reports it to Crashlytics with the reference and type as custom keys.
    private fun Throwable.toObjectErrorHandling(kClass: KClass<*>, reference: DocumentReference) {
        // Passing this as the cause keeps the stack trace in the log, and the type and reference
        // identify the failing document.
        logger.w(this, "Failed to parse $kClass object at reference $reference")
        val keysAndValues = CustomKeysAndValues.Builder()
            .putString("reference", reference.toString())
            .putString("type", kClass.toString())
            .build()
        // The custom keys are set before recordException so that they accompany this report.
        FirebaseCrashlytics.getInstance().setCustomKeys(keysAndValues)
        FirebaseCrashlytics.getInstance().recordException(this)
    }

    /**
     * Returns a plain message without an exception, and it contains the user id.
     */
    private fun privizaCredentialsErrorMessage(privizaFirebaseUserId: String) =
        "Could not access SipCredentials for user $privizaFirebaseUserId"
}

/*
 * Exposes two StateFlows built from the logged-in user's data: a list of import porting tickets
 * from a Firestore query, and a boolean derived from phone-number entries in the Realtime
 * Database. Both take the same path: the login use case yields a query or reference for the user,
 * flatMapWithDefault receives it with an empty-list default, and a callbackFlow registers a
 * listener and removes it when the flow closes. stateIn with SharingStarted.Eagerly starts
 * collection in the application scope right away. Listener and parse failures are logged and sent
 * to Crashlytics with reference and type keys, and fallback values are emitted so that neither
 * flow throws.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import de.priviza.app.satellite.core.common.flow.mapLatestElements
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.login.usecase.safeReference
import de.priviza.app.satellite.core.domain.user.contract.PortingDataSource
import de.priviza.app.satellite.core.domain.user.model.PortingTicketState
import de.priviza.app.satellite.core.firebase.common.firestore.helper.safeQuery
import de.priviza.app.satellite.core.firebase.common.objectMapper.flatMapWithDefault
import de.priviza.app.satellite.core.firebase.common.objectMapper.toObject
import de.priviza.app.satellite.core.firebase.common.objectMapper.toStringOverride
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Both flows are set up in property initializers, so collection begins when the instance is
 * constructed; getLoginInformationUseCase, applicationScope and logger are used only there.
 */
class SatellitePortingDataSourceImpl(
    private val db: FirebaseFirestore,
    private val database: RealtimeDatabase,
    getLoginInformationUseCase: GetLoginInformationUseCase,
    applicationScope: CoroutineScope,
    logger: Logger
) : PortingDataSource {

    /**
     * Starts as an empty list; after that it holds the user's IMPORT tickets, each mapped through
     * toPortingTicket.
     */
    override val portingState: StateFlow<List<PortingTicketState>> =
        getLoginInformationUseCase.safeQuery {
            // Both equality filters must match, so tickets of the same user with any other
            // direction are excluded.
            db.collection("porting")
                .whereEqualTo("userId", it.userId.id)
                .whereEqualTo("direction", "IMPORT")
        }
            .flatMapWithDefault(emptyList<FirestorePortingTicket>()) { reference ->
                callbackFlow {
                    // Declared outside the try and nullable so awaitClose removes a listener only
                    // if registration succeeded.
                    var listener: ListenerRegistration? = null
                    try {
                        listener = reference
                            .addSnapshotListener { snapshot, error ->
                                snapshot?.let {
                                    // mapNotNull drops each document that fails to parse instead
                                    // of failing the whole snapshot; with three documents and one
                                    // malformed, two tickets are sent and one exception is
                                    // recorded.
                                    trySend(snapshot.mapNotNull { doc ->
                                        runCatching { doc.toObject<FirestorePortingTicket>() }.onFailure {
                                            logger.w(
                                                it,
                                                "Failed to parse ${FirestorePortingTicket::class} object at reference ${reference.toStringOverride()}"
                                            )
                                            // Custom keys are set before recordException so the
                                            // report carries the reference and type of the failing
                                            // parse.
                                            FirebaseCrashlytics.getInstance().setCustomKeys(
                                                CustomKeysAndValues.Builder()
                                                    .putString("reference", reference.toStringOverride())
                                                    .putString("type", FirestorePortingTicket::class.toString())
                                                    .build()
                                            )
                                            FirebaseCrashlytics.getInstance().recordException(it)
                                        }.getOrNull()
                                    })
                                } ?: trySend(emptyList())
                                // On a listener error the snapshot is null, so the elvis branch
                                // has already sent an empty list; the tickets clear rather than
                                // keeping the last value.
                                error?.let { exception ->
                                    logger.w(
                                        exception,
                                        "Failed to parse ${FirestorePortingTicket::class} object at reference ${reference.toStringOverride()}"
                                    )
                                    FirebaseCrashlytics.getInstance().setCustomKeys(
                                        CustomKeysAndValues.Builder()
                                            .putString("reference", reference.toStringOverride())
                                            .putString("type", FirestorePortingTicket::class.toString())
                                            .build()
                                    )
                                    FirebaseCrashlytics.getInstance().recordException(exception)
                                }
                            }
                    } catch (exception: FirebaseFirestoreException) {
                        logger.e(exception, "Error while subscribing to %s", reference)
                        logger.w(
                            exception,
                            "Failed to parse ${FirestorePortingTicket::class} object at reference ${reference.toStringOverride()}"
                        )
                        FirebaseCrashlytics.getInstance().setCustomKeys(
                            CustomKeysAndValues.Builder()
                                .putString("reference", reference.toStringOverride())
                                .putString("type", FirestorePortingTicket::class.toString())
                                .build()
                        )
                        FirebaseCrashlytics.getInstance().recordException(exception)
                        // Ends the callbackFlow after a failed subscription; awaitClose still
                        // runs, but listener is null, so there is nothing to remove.
                        close()
                    }
                    // callbackFlow requires this suspension, otherwise the builder returns and
                    // throws IllegalStateException; it waits until the collector cancels or close
                    // is called.
                    awaitClose {
                        listener?.let {
                            it.remove()
                        }
                    }
                }
            }
            .mapLatestElements { it.toPortingTicket() }
            .stateIn(applicationScope, SharingStarted.Eagerly, emptyList())

    /**
     * True when any entry has flag "inactive"; for example, flags "active" and "inactive" give
     * true, and an empty or missing list gives false, which is also the initial value.
     */
    override val alreadyPortedNumber: StateFlow<Boolean> =
        getLoginInformationUseCase.safeReference {
            database.instance.getReference("users/${it.userId.id}/account/phonenumbers")
        }
            .flatMapWithDefault(emptyList<PhoneNumberPortingInformation>()) { reference ->
                callbackFlow<List<PhoneNumberPortingInformation>?> {
                    // Kept in a val so that awaitClose removes the same instance that was added.
                    val listener = object : ValueEventListener {
                        override fun onCancelled(error: DatabaseError) {
                            // DatabaseError is converted to an exception so that it can be passed
                            // to the logger and to Crashlytics.
                            val exception = error.toException()
                            logger.w(
                                exception,
                                "Failed to parse ${List::class} object at reference $reference"
                            )
                            FirebaseCrashlytics.getInstance().setCustomKeys(
                                CustomKeysAndValues.Builder()
                                    .putString("reference", reference.toString())
                                    .putString("type", List::class.toString())
                                    .build()
                            )
                            FirebaseCrashlytics.getInstance().recordException(exception)
                            // Closes the flow without an exception, so downstream simply receives
                            // no further updates for this reference.
                            close()
                        }

                        override fun onDataChange(snapshot: DataSnapshot) {
                            trySend(
                                runCatching {
                                    // The list is parsed as a whole, so one malformed entry makes
                                    // the entire value fall back to an empty list, unlike the
                                    // tickets path, which drops entries one at a time.
                                    snapshot.toObject<List<PhoneNumberPortingInformation>>()
                                }.onFailure {
                                    logger.w(
                                        it,
                                        "Failed to parse ${List::class} object at reference $reference"
                                    )
                                    FirebaseCrashlytics.getInstance().setCustomKeys(
                                        CustomKeysAndValues.Builder()
                                            .putString("reference", reference.toString())
                                            .putString("type", List::class.toString())
                                            .build()
                                    )
                                    FirebaseCrashlytics.getInstance().recordException(it)
                                }.getOrElse { emptyList() }
                            )
                        }
                    }
                    // addValueEventListener delivers the current value first and then every
                    // change, so the flag is computed without a separate read.
                    reference.addValueEventListener(listener)
                    awaitClose { reference.removeEventListener(listener) }
                }
                    // A missing value falls back to the default list
                    .map { it ?: emptyList() }
            }
            .map { it.any { it.flag == "inactive" } }
            .stateIn(applicationScope, SharingStarted.Eagerly, false)
}

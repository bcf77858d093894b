/*
 * Turns value events at one Realtime Database location into a stream of AccountInformation values,
 * run as the producer block of a callbackFlow. Each data change is flattened by readSnapshot and
 * toStringMap, decoded through MapDecoder with the AccountInformation serializer, and sent into
 * the producer scope. A decode failure is logged, reported to Crashlytics with the reference and
 * type as custom keys, and replaced by defaultValue. A cancelled listen is reported the same way
 * and then closes the channel. The listener stays registered from invoke until the channel closes,
 * when awaitClose removes it.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.DatabaseReference

import de.priviza.app.satellite.core.common.logging.Logger

import decoding.MapDecoder

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.serialization.modules.EmptySerializersModule

import decoding.readSnapshot
import decoding.toStringMap

/**
 * This is the producer block for a callbackFlow. The listener goes on observedReference, while
 * reference only labels the log and Crashlytics entries.
 */
internal class AccountInformationCallbackBlock(
    private val observedReference: DatabaseReference,
    private val ignoreUnknownProperties: Boolean,
    private val logger: Logger,
    private val reference: DatabaseReference,
    private val defaultValue: AccountInformation?,
) : suspend (ProducerScope<AccountInformation?>) -> Unit {

  /**
   * Each call adds its own listener, so every producer scope passed in gets a separate
   * registration.
   */
  override suspend fun invoke(producerScope: ProducerScope<AccountInformation?>) = with(producerScope) {
    val listener = object : ValueEventListener {
      override fun onDataChange(dataSnapshot: DataSnapshot) {
        // trySend does not suspend, so it can be called from this non-suspending listener
        // callback.
        trySend(
          try {
            // EmptySerializersModule supplies no contextual or polymorphic serializers, so
            // decoding relies only on what AccountInformation's own serializer declares.
            AccountInformation.serializer().deserialize(
                MapDecoder(
                    toStringMap(readSnapshot(dataSnapshot)),
                    EmptySerializersModule(),
                    ignoreUnknownProperties,
                ),
            )
          } catch (t: Throwable) {
            logger.w(t, "Failed to parse ${AccountInformation::class} object at reference $reference")
            // The custom keys are set before recordException, so the recorded report carries this
            // reference and type.
            FirebaseCrashlytics.getInstance().setCustomKeys(
                CustomKeysAndValues.Builder()
                    .putString("reference", reference.toString())
                    .putString("type", AccountInformation::class.toString())
                    .build()
            )
            FirebaseCrashlytics.getInstance().recordException(t)
            // Undecodable snapshots fall back to the default value.
            defaultValue
          },
        )
      }

      override fun onCancelled(error: DatabaseError) {
        val exception = error.toException()
        logger.w(exception, "Failed to parse ${AccountInformation::class} object at reference $reference")
        FirebaseCrashlytics.getInstance().setCustomKeys(
            CustomKeysAndValues.Builder()
                .putString("reference", reference.toString())
                .putString("type", AccountInformation::class.toString())
                .build()
        )
        FirebaseCrashlytics.getInstance().recordException(exception)
        // close() is called without a cause, so collectors see the flow end normally instead of
        // receiving the exception.
        close()
      }
    }

    // The listener must be added before awaitClose suspends; awaitClose's block is what later
    // removes it.
    observedReference.addValueEventListener(listener)

    // Keeps the producer alive until the channel closes. The listener that was added is then
    // removed.
    awaitClose {
      observedReference.removeEventListener(listener)
    }
  }
}

/*
 * Builds one cold Flow of UserDetails for each DatabaseReference it is given, listening to that
 * reference for value events. Each snapshot is flattened to a string map, decoded with the
 * UserDetails serializer and emitted. A decode failure is logged, reported to Crashlytics and
 * replaced by defaultValue. A cancelled listen is reported the same way and ends the flow. The
 * listener is added only while the flow is collected and is removed when collection stops.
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

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.serialization.modules.EmptySerializersModule

import decoding.readSnapshot
import decoding.toStringMap

internal class UserDetailsFlowFactory(
    private val ignoreUnknownProperties: Boolean,
    private val logger: Logger,
    private val defaultValue: UserDetails?,
) : (DatabaseReference) -> Flow<UserDetails?> {

  /**
   * callbackFlow runs this block for each collector, so two collectors of one returned flow
   * register two listeners on the reference.
   */
  override fun invoke(reference: DatabaseReference) = callbackFlow<UserDetails?> {
    val callback = object : ValueEventListener {
      override fun onDataChange(dataSnapshot: DataSnapshot) {
        // trySend is used because onDataChange cannot suspend.
        trySend(
          try {
            // Decoding uses no extra serializers module; ignoreUnknownProperties is passed through
            // to MapDecoder unchanged.
            UserDetails.serializer().deserialize(
                MapDecoder(
                    toStringMap(readSnapshot(dataSnapshot)),
                    EmptySerializersModule(),
                    ignoreUnknownProperties,
                ),
            )
          } catch (t: Throwable) {
            logger.w(t, "Failed to parse ${UserDetails::class} object at reference $reference")
            // Keys go in before recordException so the report is tagged with the reference and
            // type.
            FirebaseCrashlytics.getInstance().setCustomKeys(
                CustomKeysAndValues.Builder()
                    .putString("reference", reference.toString())
                    .putString("type", UserDetails::class.toString())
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
        logger.w(exception, "Failed to parse ${UserDetails::class} object at reference $reference")
        FirebaseCrashlytics.getInstance().setCustomKeys(
            CustomKeysAndValues.Builder()
                .putString("reference", reference.toString())
                .putString("type", UserDetails::class.toString())
                .build()
        )
        FirebaseCrashlytics.getInstance().recordException(exception)
        // Closing without a cause completes the flow normally for the collector.
        close()
      }
    }
    reference.addValueEventListener(callback)
    // Suspends until the collector cancels or close() runs. The same listener object handed to
    // addValueEventListener is then passed to removeEventListener.
    awaitClose {
      reference.removeEventListener(callback)
    }
  }
}

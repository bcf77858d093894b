// Stand-in for the Firestore side of the Map-to-object decoding used by the Firebase data sources
// (not served): converts the values of a Firestore document into the plain values MapDecoder reads
// and supplies the serializers those need.
package decoding

import com.google.firebase.Timestamp
import java.util.Date
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.modules.SerializersModule

/**
 * Timestamps and dates become Instants (read as ISO-8601 strings or epoch milliseconds by the
 * serializers), nested maps and lists are converted the same way, other values stay as they are.
 */
fun Map<String, Any?>.toDecodableMap(): Map<String, Any?> = mapValues { (_, value) -> value.toDecodableValue() }

private fun Any?.toDecodableValue(): Any? =
    when (this) {
        is Timestamp -> Instant.fromEpochSeconds(seconds, nanoseconds)
        is Date -> Instant.fromEpochMilliseconds(time)
        is Map<*, *> -> entries.associate { (key, value) -> key.toString() to value.toDecodableValue() }
        is List<*> -> map { it.toDecodableValue() }
        else -> this
    }

/**
 * Instants inside Firestore documents are read through the ISO-8601 serializer.
 */
fun firestoreSerializersModule(): SerializersModule =
    SerializersModule {
        contextual(Instant::class, InstantIso8601Serializer)
    }

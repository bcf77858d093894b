// Stand-in for the snapshot conversion helpers of the Map-to-object decoding used by the Firebase
// data sources (not served): turns a Realtime Database snapshot into the plain value MapDecoder
// reads.
package decoding

import com.google.firebase.database.DataSnapshot
import kotlinx.serialization.SerializationException

/**
 * The snapshot's value as the database holds it: a map, a list, a string, a number, a boolean, or
 * null when the node is missing.
 */
fun readSnapshot(snapshot: DataSnapshot): Any? = snapshot.value

/**
 * The value as a map with string keys; anything else (a missing node included) fails.
 */
fun toStringMap(value: Any?): Map<String, Any?> =
    when (value) {
        is Map<*, *> -> value.entries.associate { (key, item) -> key.toString() to item }
        else -> throw SerializationException("Expected a map, got $value")
    }

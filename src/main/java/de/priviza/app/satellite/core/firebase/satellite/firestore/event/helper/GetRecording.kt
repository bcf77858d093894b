/*
 * Decodes the map at a document path into a Recording with kotlinx.serialization. It returns null
 * when the field is not a map or when decoding fails.
 */
package de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper

import com.google.firebase.firestore.DocumentSnapshot

import kotlinx.datetime.Instant

import de.priviza.app.satellite.core.domain.event.model.types.Recording

import decoding.MapDecoder
import decoding.firestoreSerializersModule
import decoding.toDecodableMap

import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.modules.SerializersModule

internal fun DocumentSnapshot.getRecording(path: String): Recording? {
    val recordingRawMap = get(path) as? Map<String, Any?> ?: return null
    // runCatching turns any exception thrown during decoding into a null result.
    return runCatching {
        Recording.serializer().deserialize(
            MapDecoder(
                recordingRawMap.toDecodableMap(),
                SerializersModule {
                    // Contextual Instant values are decoded by the ISO-8601 serializer, alongside
                    // the serializers that firestoreSerializersModule provides.
                    contextual(Instant::class, InstantIso8601Serializer)
                    include(firestoreSerializersModule())
                }
            )
        )
    }.getOrNull()
}

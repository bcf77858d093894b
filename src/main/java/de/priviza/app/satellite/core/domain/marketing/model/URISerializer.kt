/*
 * Lets kotlinx.serialization read and write java.net.URI values as plain strings, so that a JSON
 * field, for example, holds the URI text rather than an object.
 */
package de.priviza.app.satellite.core.domain.marketing.model

import java.net.URI
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object URISerializer : KSerializer<URI> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("URI", PrimitiveKind.STRING)

    /**
     * URI.create throws IllegalArgumentException for text that is not a valid URI, so a malformed
     * value makes decoding fail.
     */
    override fun deserialize(decoder: Decoder): URI = URI.create(decoder.decodeString())

    override fun serialize(
        encoder: Encoder,
        value: URI,
    ) = encoder.encodeString(value.toString())
}

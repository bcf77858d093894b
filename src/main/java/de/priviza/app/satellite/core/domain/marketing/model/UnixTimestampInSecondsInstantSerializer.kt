/*
 * Converts between an Instant and a long of whole epoch seconds, the seconds-based counterpart of
 * the millisecond serializer.
 */
package de.priviza.app.satellite.core.domain.marketing.model

import kotlinx.datetime.Instant

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Parses a date encoded as a Unix epoch in seconds into an Instant
 */
object UnixTimestampInSecondsInstantSerializer : KSerializer<Instant> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("UnixEpoch", PrimitiveKind.LONG)
    /**
     * A value of 60 decodes to one minute past the epoch.
     */
    override fun deserialize(decoder: Decoder): Instant = Instant.fromEpochSeconds(decoder.decodeLong())
    /**
     * epochSeconds keeps only whole seconds, so an Instant at 10.9 seconds encodes as 10 and loses
     * its fraction.
     */
    override fun serialize(encoder: Encoder, value: Instant) =
        encoder.encodeLong(value.epochSeconds)
}

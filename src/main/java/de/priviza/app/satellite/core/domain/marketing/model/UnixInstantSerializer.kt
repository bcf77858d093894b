/*
 * Converts between an Instant and a single long of epoch milliseconds, so a field that uses this
 * serializer reads and writes a plain number.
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
 * Parses a date encoded as a Unix epoch in milliseconds into an Instant
 */
object UnixInstantSerializer : KSerializer<Instant> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("UnixEpoch", PrimitiveKind.LONG)
    /**
     * For example, 1500 becomes an Instant 1.5 seconds after the epoch.
     */
    override fun deserialize(decoder: Decoder) = Instant.fromEpochMilliseconds(decoder.decodeLong())
    /**
     * Sub-millisecond precision is dropped, so an Instant with nanoseconds round-trips only to the
     * millisecond.
     */
    override fun serialize(encoder: Encoder, value: Instant) =
        encoder.encodeLong(value.toEpochMilliseconds())
}

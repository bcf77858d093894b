/*
 * Encodes IntegrationName as a bare string rather than a nested object, and decodes it back by
 * wrapping the string read from the decoder.
 */
package de.priviza.app.satellite.core.domain.integrations.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object IntegrationNameSerializer : KSerializer<IntegrationName> {
  /**
   * A primitive STRING descriptor tells formats to treat the name as a plain string value.
   */
  override val descriptor: SerialDescriptor =
      PrimitiveSerialDescriptor("IntegrationName", PrimitiveKind.STRING)

  /**
   * Any string is wrapped as it is, with no check for empty or blank input.
   */
  override fun deserialize(decoder: Decoder): IntegrationName =
      IntegrationName(decoder.decodeString())

  override fun serialize(encoder: Encoder, value: IntegrationName) {
    encoder.encodeString(value.value)
  }
}

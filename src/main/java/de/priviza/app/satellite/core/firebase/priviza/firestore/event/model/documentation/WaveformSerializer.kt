/*
 * Converts waveform data between its stored list form and List<Float>, and accepts numbers of any
 * type when reading. Decoding opens a list structure and then takes one of two paths. It either
 * converts a raw value in one step or reads the elements one at a time.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.documentation

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.listSerialDescriptor
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeCollection

/**
 * Custom serializer for waveform data.
 * Numeric lists of any number type are deserialized to Float.
 */
@OptIn(ExperimentalSerializationApi::class)
object WaveformSerializer : KSerializer<List<Float>> {
    private val innerSerializer: KSerializer<Double> = Double.serializer()

    override val descriptor: SerialDescriptor
        get() = listSerialDescriptor(Float.serializer().descriptor)

    override fun deserialize(decoder: Decoder): List<Float> {
        val result = mutableListOf<Float>()
        decoder.decodeStructure(descriptor) {
            // The first element index is read before branching, but only the element-by-element
            // path uses it.
            var index = decodeElementIndex(innerSerializer.descriptor)
            if (decoder is AbstractDecoder) {
                // The decoder hands out the whole raw value; convert its numbers to Float
                val value = decoder.decodeValue()
                // Only a non-empty list whose first item is a Number is converted, so [1, 2.5]
                // becomes [1.0f, 2.5f]. Anything else leaves the result empty.
                if (value is List<*> && value.isNotEmpty() && value.first() is Number) {
                    result.addAll(value.map { (it as Number).toFloat() })
                }
            } else {
                // Reads one Double per element and narrows it to Float until the index returns -1,
                // which marks the end.
                while (index != -1) {
                    result.add(decoder.decodeDouble().toFloat())
                    index = decodeElementIndex(innerSerializer.descriptor)
                }
            }
        }
        return result
    }

    /**
     * Writes a collection sized to the list, putting each Float at its own index, so an empty list
     * writes an empty collection.
     */
    override fun serialize(encoder: Encoder, value: List<Float>) {
        encoder.encodeCollection(descriptor, value.size) {
            value.forEachIndexed { index, item ->
                encodeFloatElement(innerSerializer.descriptor, index, item)
            }
        }
    }
}

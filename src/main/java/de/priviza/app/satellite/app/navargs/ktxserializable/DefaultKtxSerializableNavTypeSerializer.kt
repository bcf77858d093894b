/*
 * Converts values of T to and from navigation arguments using the given KSerializer and the
 * default Json instance. Both route methods go through the byte methods, so a value has the same
 * JSON text in either form.
 */
package de.priviza.app.satellite.app.navargs.ktxserializable

import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.base64ToByteArray
import com.ramcosta.composedestinations.navargs.utils.toBase64Str
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * Serializes a kotlinx-serializable navigation argument: JSON bytes in the Bundle, the same bytes
 * as base64 in the route.
 */
class DefaultKtxSerializableNavTypeSerializer<T : Any>(
    private val serializer: KSerializer<T>,
) : DestinationsNavTypeSerializer<T> {

    override fun toRouteString(value: T): String = toByteArray(value).toBase64Str()

    override fun fromRouteString(routeStr: String): T = fromByteArray(routeStr.base64ToByteArray())

    fun toByteArray(value: T): ByteArray = Json.encodeToString(serializer, value).encodeToByteArray()

    /**
     * Throws if the bytes are not JSON that matches the serializer.
     */
    fun fromByteArray(bytes: ByteArray): T = Json.decodeFromString(serializer, bytes.decodeToString())
}

/*
 * Turns an InboxEventId, or null, into navigation-ready forms and back. The serializer's escaped
 * route string serves routes. Its byte array serves Bundle and SavedStateHandle. Null is a fixed
 * marker in routes and a null byte entry in storage. Each read path pairs with one write path:
 * parseValue with serializeValue, and both get overloads with put.
 */
package de.priviza.app.satellite.app.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import de.priviza.app.satellite.app.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId

class InboxEventIdNavType(
    private val serializer: DefaultKtxSerializableNavTypeSerializer<InboxEventId>,
) : DestinationsNavType<InboxEventId?>() {
    private fun toByteArray(value: InboxEventId) = serializer.toByteArray(value)

    private fun fromByteArray(value: ByteArray) = serializer.fromByteArray(value)

    override fun serializeValue(value: InboxEventId?): String =
        value
            ?.run { encodeForRoute(serializer.toRouteString(this)) }
            ?: "%02null%03"

    override fun get(
        bundle: Bundle,
        key: String,
    ): InboxEventId? = bundle.getByteArray(key)?.run { fromByteArray(this) }

    /**
     * Matches the null marker exactly. Anything else is handed to the serializer, and its failures
     * propagate.
     */
    override fun parseValue(value: String): InboxEventId? =
        when (value) {
            "\u0002null\u0003" -> null
            else -> serializer.fromRouteString(value)
        }

    override fun put(
        bundle: Bundle,
        key: String,
        value: InboxEventId?,
    ) {
        // For null, a null byte array is put under the key, and get reports this as null.
        bundle.putByteArray(key, value?.run { toByteArray(this) })
    }

    /**
     * Reads the same byte form put writes, via fromByteArray. A missing key gives null.
     */
    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String,
    ): InboxEventId? = savedStateHandle.get<ByteArray>(key)?.run { fromByteArray(this) }
}

/*
 * Handles CallerId.PhoneNumber as a nullable navigation argument. The serializer's escaped route
 * string goes into routes. Its byte array goes into a Bundle or SavedStateHandle. Null is written
 * as a fixed route marker and as a null byte entry. The type is the PhoneNumber case of CallerId,
 * so this class accepts only that case, not CallerId in general.
 */
package de.priviza.app.satellite.app.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import de.priviza.app.satellite.app.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import de.priviza.app.satellite.core.domain.call.model.number.CallerId

/**
 *  Custom nav argument type that uses ktx-serialization to support [CallerId.PhoneNumber]
 * */
class PhoneNumberNavType(
    private val serializer: DefaultKtxSerializableNavTypeSerializer<CallerId.PhoneNumber>,
) : DestinationsNavType<CallerId.PhoneNumber?>() {

    private fun toByteArray(value: CallerId.PhoneNumber) = serializer.toByteArray(value)

    private fun fromByteArray(value: ByteArray) = serializer.fromByteArray(value)

    /**
     * Null gives the fixed marker that parseValue turns back into null. A value is serialized and
     * then escaped for the route.
     */
    override fun serializeValue(value: CallerId.PhoneNumber?): String =
        value?.run { encodeForRoute(serializer.toRouteString(this)) }
            ?: "%02null%03"

    /**
     * Returns null for a missing key or a stored null. Otherwise it decodes the stored bytes with
     * the serializer.
     */
    override fun get(bundle: Bundle, key: String): CallerId.PhoneNumber? =
        bundle.getByteArray(key)?.run { fromByteArray(this) }

    override fun parseValue(value: String): CallerId.PhoneNumber? = when (value) {
        "\u0002null\u0003" -> null
        else -> serializer.fromRouteString(value)
    }

    override fun put(bundle: Bundle, key: String, value: CallerId.PhoneNumber?) {
        // Null is stored as a null byte entry instead of leaving the key out.
        bundle.putByteArray(key, value?.run { toByteArray(this) })
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): CallerId.PhoneNumber? =
        savedStateHandle.get<ByteArray>(key)?.run { fromByteArray(this) }
}

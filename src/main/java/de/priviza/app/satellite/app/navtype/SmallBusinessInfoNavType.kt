/*
 * Carries a nullable SmallBusinessInfo as a navigation argument. The route form is a string made
 * by the injected serializer, with a fixed marker for null. The saved form is a byte array from
 * the same serializer, kept in a Bundle or read back from a SavedStateHandle.
 */
package de.priviza.app.satellite.app.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import de.priviza.app.satellite.app.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import de.priviza.app.satellite.core.domain.ai.model.SmallBusinessInfo

class SmallBusinessInfoNavType(
    private val serializer: DefaultKtxSerializableNavTypeSerializer<SmallBusinessInfo>
) : DestinationsNavType<SmallBusinessInfo?>() {
    private fun fromByteArray(bytes: ByteArray): SmallBusinessInfo {
        return serializer.fromByteArray(bytes)
    }
    private fun toByteArray(value: SmallBusinessInfo): ByteArray = serializer.toByteArray(value)
    override fun serializeValue(value: SmallBusinessInfo?): String {
        // A null argument is written to the route as an encoded marker
        if(value == null) {
            return "%02null%03"
        }
        return encodeForRoute(serializer.toRouteString(value))
    }
    override fun parseValue(value: String): SmallBusinessInfo? {
        // This must match the marker serializeValue writes for null. Otherwise a null argument
        // would be handed to the serializer.
        if(value == "\u0002null\u0003") return null
        return serializer.fromRouteString(value)
    }

    override fun put(bundle: Bundle, key: String, value: SmallBusinessInfo?) {
        // Null maps to a null byte array, so a missing key and a stored null both read back as
        // null.
        bundle.putByteArray(key, value?.let(::toByteArray))
    }

    override fun get(bundle: Bundle, key: String): SmallBusinessInfo? {
        return bundle.getByteArray(key)?.let(::fromByteArray)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): SmallBusinessInfo? {
        // Only a ByteArray is read here, matching what put stores.
        return savedStateHandle.get<ByteArray>(key)?.let(::fromByteArray)
    }
}

/*
 * Moves a ChannelId, or null, through navigation in two forms. Routes use the serializer's escaped
 * route string. Bundle and SavedStateHandle hold the serializer's byte array. A fixed marker
 * stands for null in routes, and a null byte array stands for null in storage. Reading from
 * storage returns whatever put or the SavedStateHandle holds under the key.
 */
package de.priviza.app.satellite.app.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import de.priviza.app.satellite.app.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import de.priviza.app.satellite.core.domain.channel.model.ChannelId

class ChannelIdNavType(
    private val serializer: DefaultKtxSerializableNavTypeSerializer<ChannelId>,
) : DestinationsNavType<ChannelId?>() {
    private fun toByteArray(value: ChannelId) = serializer.toByteArray(value)

    private fun fromByteArray(value: ByteArray) = serializer.fromByteArray(value)

    override fun serializeValue(value: ChannelId?): String =
        value
            ?.run { encodeForRoute(serializer.toRouteString(this)) }
            ?: "%02null%03"

    override fun get(
        bundle: Bundle,
        key: String,
    ): ChannelId? = bundle.getByteArray(key)?.run { fromByteArray(this) }

    /**
     * Only this exact marker yields null; every other string, the empty string included, goes to
     * the serializer. Any failure the serializer raises is not caught here.
     */
    override fun parseValue(value: String): ChannelId? =
        when (value) {
            "\u0002null\u0003" -> null
            else -> serializer.fromRouteString(value)
        }

    override fun put(
        bundle: Bundle,
        key: String,
        value: ChannelId?,
    ) {
        // Passing null stores a null entry under the key, so a later get returns null.
        bundle.putByteArray(key, value?.run { toByteArray(this) })
    }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String,
    ): ChannelId? = savedStateHandle.get<ByteArray>(key)?.run { fromByteArray(this) }
}

package de.priviza.app.satellite.app.navtype

import android.os.Bundle
import de.priviza.app.satellite.app.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import navargs.NavArgCodec
import routing.RouteEncoder

class ChannelIdNavType(
    private val serializer: DefaultKtxSerializableNavTypeSerializer<ChannelId>,
) : NavArgCodec<ChannelId?>() {
    private fun toByteArray(value: ChannelId) = serializer.toByteArray(value)

    private fun fromByteArray(value: ByteArray) = serializer.fromByteArray(value)

    /**
     * Null becomes the percent-encoded form of the marker that parseValue checks for. Any other
     * value is route-encoded first.
     */
    fun serializeValue(value: ChannelId?): String =
        value
            ?.run { RouteEncoder.encode(serializer.toRouteString(this)) }
            ?: "%02null%03"

    override fun get(
        bundle: Bundle,
        key: String,
    ): ChannelId? = bundle.getByteArray(key)?.run { fromByteArray(this) }

    /**
     * Only the exact decoded marker maps to null. Every other string goes to the serializer.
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
        bundle.putByteArray(key, value?.run { toByteArray(this) })
    }
}

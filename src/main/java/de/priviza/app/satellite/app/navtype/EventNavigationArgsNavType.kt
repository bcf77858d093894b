package de.priviza.app.satellite.app.navtype

import android.os.Bundle
import android.os.Parcelable
import de.priviza.app.satellite.app.inbox.EventNavigationArgs
import navargs.NavArgCodec
import navargs.RouteStringSerializer
import routing.RouteEncoder

/**
 * Unlike the other codecs here, the bundle holds the Parcelable itself rather than serialized
 * bytes.
 */
class EventNavigationArgsNavType(
    private val stringSerializer: RouteStringSerializer<Parcelable>,
) : NavArgCodec<EventNavigationArgs?>() {
    fun serializeValue(value: EventNavigationArgs?): String =
        value?.run { RouteEncoder.encode(stringSerializer.toRouteString(this)) }
            ?: "%02null%03"

    override fun get(
        bundle: Bundle,
        key: String,
    ): EventNavigationArgs? = bundle.getParcelable<EventNavigationArgs>(key)

    /**
     * The cast throws ClassCastException if the serializer yields a Parcelable of another type.
     */
    override fun parseValue(value: String): EventNavigationArgs? =
        when (value) {
            "\u0002null\u0003" -> null
            else -> stringSerializer.fromRouteString(value) as EventNavigationArgs
        }

    override fun put(
        bundle: Bundle,
        key: String,
        value: EventNavigationArgs?,
    ) {
        bundle.putParcelable(key, value)
    }
}

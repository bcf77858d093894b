/*
 * Carries EventNavigationArgs through navigation as a Parcelable, not as bytes. Routes use the
 * injected Parcelable string serializer. Bundle and SavedStateHandle store and return the object
 * itself. Null maps to a fixed route marker and to a null parcelable entry in storage.
 */
package de.priviza.app.satellite.app.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import de.priviza.app.satellite.app.inbox.EventNavigationArgs

class EventNavigationArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<EventNavigationArgs?>() {
    override fun serializeValue(value: EventNavigationArgs?): String =
        value?.run { encodeForRoute(stringSerializer.toRouteString(this)) }
            ?: "%02null%03"

    override fun get(
        bundle: Bundle,
        key: String,
    ): EventNavigationArgs? = bundle.getParcelable<EventNavigationArgs>(key)

    /**
     * The serializer is typed for any Parcelable, so its result is cast. A route string that
     * yields a different Parcelable type would throw ClassCastException here.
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
        // Stores the object directly. The Bundle get reads it back with getParcelable, so the two
        // must keep using the same key and type.
        bundle.putParcelable(key, value)
    }

    /**
     * Expects the handle to hold the Parcelable under the key. It returns null when the key is
     * absent.
     */
    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String,
    ): EventNavigationArgs? = savedStateHandle.get<EventNavigationArgs>(key)
}

package de.priviza.app.satellite.app.navtype

import de.priviza.app.satellite.app.inbox.EventNavigationArgs
import parcelable.ParcelableRouteSerializer

/**
 * The serializer is bound to EventNavigationArgs, which matches the cast in parseValue.
 */
val eventNavigationArgsNavType =
    EventNavigationArgsNavType(ParcelableRouteSerializer(EventNavigationArgs::class.java))

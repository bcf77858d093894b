/*
 * Supplies the EventNavigationArgsNavType instance, with the library's Parcelable serializer bound
 * to EventNavigationArgs' class.
 */
package de.priviza.app.satellite.app.navtype

import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import de.priviza.app.satellite.app.inbox.EventNavigationArgs

val eventNavigationArgsNavType =
    EventNavigationArgsNavType(DefaultParcelableNavTypeSerializer(EventNavigationArgs::class.java))

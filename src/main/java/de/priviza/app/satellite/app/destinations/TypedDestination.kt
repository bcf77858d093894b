package de.priviza.app.satellite.app.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * A Destination that can be used with an argument of Type [T]
 */
interface TypedDestination<T> : DestinationSpec<T>

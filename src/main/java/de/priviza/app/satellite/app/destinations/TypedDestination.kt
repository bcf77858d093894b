package de.priviza.app.satellite.app.destinations

import ak.b_2

/**
 * A Destination that can be used with an argument of Type [T]
 */
interface TypedDestination<T> : b_2<T>

package de.priviza.app.satellite.app.destinations

import ak.q_2

/**
 * Destinations with no navigation arguments, so their args type is Unit.
 */
public interface DirectionDestination : TypedDestination<Unit>, q_2

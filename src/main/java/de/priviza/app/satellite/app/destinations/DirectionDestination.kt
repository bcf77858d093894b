/*
 * Argument-free destinations: typed with Unit, and usable directly as a Direction.
 */
package de.priviza.app.satellite.app.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public interface DirectionDestination : TypedDestination<Unit>, DirectionDestinationSpec

package de.priviza.app.satellite.injection

import de.priviza.app.satellite.core.firebase.firebaseSatelliteOnlyModule
import de.priviza.app.satellite.core.firebase.firebasePrivizaOnlyModule
import de.priviza.app.satellite.core.implementation.implementationSatelliteOnlyModule
import de.priviza.app.satellite.core.implementation.implementationPrivizaOnlyModule
import de.priviza.app.satellite.core.network.networkSatelliteOnlyModule
import de.priviza.app.satellite.core.network.networkPrivizaOnlyModule
import org.koin.core.module.Module

/**
 * Mirrors privizaOnlyModules entry for entry: the same five areas in the same order, each with its
 * satellite variant.
 */
fun satelliteOnlyModules(): List<Module> = listOf(
    mainSatelliteOnlyModule(),
    firebaseSatelliteOnlyModule(),
    legacyFirebaseSatelliteOnlyModule(),
    implementationSatelliteOnlyModule(),
    networkSatelliteOnlyModule()
)

/**
 * Keep in step with satelliteOnlyModules; each position holds the priviza variant of the same
 * area.
 */
fun privizaOnlyModules(): List<Module> = listOf(
    mainPrivizaOnlyModule(),
    firebasePrivizaOnlyModule(),
    legacyFirebasePrivizaOnlyModule(),
    implementationPrivizaOnlyModule(),
    networkPrivizaOnlyModule()
)

/*
 * Looks up the TrackingService in Koin on each invocation and provides it as a () ->
 * TrackingService, so it is resolved only when the caller first calls invoke.
 */
package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

class TrackingServiceFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<TrackingService> {
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): TrackingService {
        // A null qualifier resolves the unqualified TrackingService definition, and Koin throws if
        // none is registered.
        return callbacks.getKoinScope().get(
            TrackingService::class,
            qualifier,
            parameters
        )
    }
}

package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import ax.QualifierValue

import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService

import lw.ComponentScopes

/**
 * Defers TrackingService lookup to invoke time and repeats it per call, since this class stores no
 * instance.
 */
class TrackingServiceFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: QualifierValue?,
    private val parameters: Function0<*>?,
) : Function0<TrackingService> {
    override operator fun invoke(): TrackingService {
        return ComponentScopes.scopeOf(callbacks).get(
            TrackingService::class,
            qualifier,
            parameters
        )
    }
}

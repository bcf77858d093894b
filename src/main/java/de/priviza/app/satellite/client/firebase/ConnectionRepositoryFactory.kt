package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import ax.QualifierValue

import de.priviza.app.satellite.telephony.system.ConnectionRepository

import lw.ComponentScopes

/**
 * Fetches ConnectionRepository from the callbacks' scope per invoke; qualifier and parameters are
 * forwarded without checks or defaults.
 */
class ConnectionRepositoryFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: QualifierValue?,
    private val parameters: Function0<*>?,
) : Function0<ConnectionRepository> {
    override operator fun invoke(): ConnectionRepository {
        return ComponentScopes.scopeOf(callbacks).get(
            ConnectionRepository::class,
            qualifier,
            parameters
        )
    }
}

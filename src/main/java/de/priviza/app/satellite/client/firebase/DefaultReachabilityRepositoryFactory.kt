package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import ax.QualifierValue

import de.priviza.app.satellite.repository.DefaultReachabilityRepository

import lw.ComponentScopes

/**
 * Resolves DefaultReachabilityRepository by concrete class on every invoke, forwarding qualifier
 * and parameters through the callbacks' scope.
 */
class DefaultReachabilityRepositoryFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: QualifierValue?,
    private val parameters: Function0<*>?,
) : Function0<DefaultReachabilityRepository> {
    override operator fun invoke(): DefaultReachabilityRepository {
        return ComponentScopes.scopeOf(callbacks).get(
            DefaultReachabilityRepository::class,
            qualifier,
            parameters
        )
    }
}

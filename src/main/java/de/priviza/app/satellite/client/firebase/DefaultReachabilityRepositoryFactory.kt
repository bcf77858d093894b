/*
 * Resolves the concrete DefaultReachabilityRepository type from Koin whenever it is invoked, so a
 * holder of this () -> DefaultReachabilityRepository gets the instance only on demand.
 */
package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import de.priviza.app.satellite.repository.DefaultReachabilityRepository

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

class DefaultReachabilityRepositoryFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<DefaultReachabilityRepository> {
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): DefaultReachabilityRepository {
        // The class key is the concrete repository type, not an interface, so the Koin definition
        // must be registered under that type.
        return callbacks.getKoinScope().get(
            DefaultReachabilityRepository::class,
            qualifier,
            parameters
        )
    }
}

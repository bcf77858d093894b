/*
 * Builds DefaultReachabilityRepositorySatelliteImpl for Koin from four dependencies resolved in
 * the given scope, and returns it typed only as Any.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabase
import de.priviza.app.satellite.repository.DefaultReachabilityRepositorySatelliteImpl
import kotlinx.coroutines.CoroutineScope
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * @suppress
 */
class DefaultReachabilityRepositorySatelliteFactory :
    Function2<Scope, ParametersHolder, Any> {
    /**
     * params is unused, and every dependency is resolved by class with no qualifier or parameters.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): Any {
        // The arguments are positional, so this order must match the constructor's parameter
        // order. The lookups run in this order, and a failed lookup stops the rest.
        return DefaultReachabilityRepositorySatelliteImpl(
            scope.get(GetLoginInformationUseCase::class, null, null),
            scope.get(CoroutineScope::class, null, null),
            scope.get(RealtimeDatabase::class, null, null),
            scope.get(Logger::class, null, null)
        )
    }
}

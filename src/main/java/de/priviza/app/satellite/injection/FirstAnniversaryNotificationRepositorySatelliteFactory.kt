/*
 * Builds FirstAnniversaryNotificationRepositorySatelliteImpl for Koin from the login information
 * use case, the realtime database, a logger and a coroutine scope, all looked up in the given Koin
 * scope, and returns it as Any.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabase
import de.priviza.app.satellite.repository.system.FirstAnniversaryNotificationRepositorySatelliteImpl
import kotlinx.coroutines.CoroutineScope
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * @suppress
 */
class FirstAnniversaryNotificationRepositorySatelliteFactory :
    Function2<Scope, ParametersHolder, Any> {
    /**
     * params is unused. The named arguments keep each lookup bound to its own parameter, whatever
     * order the constructor uses. The lookups run in the written order, so the CoroutineScope is
     * fetched last and is never fetched if an earlier lookup fails.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): Any {
        // The CoroutineScope instance is handed over as coroutineScope.
        return FirstAnniversaryNotificationRepositorySatelliteImpl(
            getLoginInformationUseCase = scope.get(GetLoginInformationUseCase::class, null, null),
            database = scope.get(RealtimeDatabase::class, null, null),
            logger = scope.get(Logger::class, null, null),
            coroutineScope = scope.get(CoroutineScope::class, null, null)
        )
    }
}

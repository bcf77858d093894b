package de.priviza.app.satellite.injection

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabase
import de.priviza.app.satellite.repository.DefaultReachabilityRepositorySatelliteImpl
import ru.m0_2

/**
 * @suppress
 */
class DefaultReachabilityRepositorySatelliteFactory :
    Function2<dx.a_2, zw.a_2, Any> {
    /**
     * params is never read.
     */
    override fun invoke(
        scope: dx.a_2,
        params: zw.a_2
    ): Any {
        // The arguments are positional, so their order must follow the parameter order of the
        // DefaultReachabilityRepositorySatelliteImpl constructor.
        return DefaultReachabilityRepositorySatelliteImpl(
            scope.b(GetLoginInformationUseCase::class, null, null),
            scope.b(m0_2::class, null, null),
            scope.b(RealtimeDatabase::class, null, null),
            scope.b(Logger::class, null, null)
        )
    }
}

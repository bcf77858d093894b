package de.priviza.app.satellite.injection

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabase
import de.priviza.app.satellite.repository.system.FirstAnniversaryNotificationRepositorySatelliteImpl
import ru.m0_2

/**
 * @suppress
 */
class FirstAnniversaryNotificationRepositorySatelliteFactory :
    Function2<dx.a_2, zw.a_2, Any> {
    /**
     * These are the same dependencies as the reachability factory above. Here they are passed by
     * name, so their order is free.
     */
    override fun invoke(
        scope: dx.a_2,
        params: zw.a_2
    ): Any {
        // The m0_2 instance is handed over as coroutineScope.
        return FirstAnniversaryNotificationRepositorySatelliteImpl(
            getLoginInformationUseCase = scope.b(GetLoginInformationUseCase::class, null, null),
            realtimeDatabase = scope.b(RealtimeDatabase::class, null, null),
            logger = scope.b(Logger::class, null, null),
            coroutineScope = scope.b(m0_2::class, null, null)
        )
    }
}

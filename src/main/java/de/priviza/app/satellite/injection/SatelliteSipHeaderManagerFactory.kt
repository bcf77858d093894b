/*
 * Builds a SatelliteSipHeaderManager for Koin, returned as Any, from a logger, an authentication
 * token data source and two channel use cases resolved in the given scope.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.authentication.contract.AuthenticationTokenDataSource
import de.priviza.app.satellite.core.domain.channel.usecase.FindChannelUseCase
import de.priviza.app.satellite.core.domain.channel.usecase.GetDefaultChannelUseCase
import de.priviza.app.satellite.telephony.sip.SatelliteSipHeaderManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * @suppress
 */
class SatelliteSipHeaderManagerFactory :
    Function2<Scope, ParametersHolder, Any> {
    /**
     * params is never read, and all four dependencies are looked up by class alone, with no
     * qualifier or parameters.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): Any {
        // Named arguments keep FindChannelUseCase and GetDefaultChannelUseCase bound to their own
        // parameters, so reordering the constructor's parameters cannot swap the two.
        return SatelliteSipHeaderManager(
            logger = scope.get(Logger::class, null, null),
            authenticationTokenDataSource = scope.get(AuthenticationTokenDataSource::class, null, null),
            findChannelUseCase = scope.get(FindChannelUseCase::class, null, null),
            getDefaultChannelUseCase = scope.get(GetDefaultChannelUseCase::class, null, null)
        )
    }
}

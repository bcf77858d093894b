package de.priviza.app.satellite.injection

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.authentication.contract.AuthenticationTokenDataSource
import de.priviza.app.satellite.core.domain.channel.usecase.FindChannelUseCase
import de.priviza.app.satellite.core.domain.channel.usecase.GetDefaultChannelUseCase
import de.priviza.app.satellite.telephony.sip.SatelliteSipHeaderManager

/**
 * @suppress
 */
class SatelliteSipHeaderManagerFactory :
    Function2<dx.a_2, zw.a_2, Any> {
    /**
     * This returns Any rather than ViewModel, unlike the view-model factories above.
     */
    override fun invoke(
        scope: dx.a_2,
        params: zw.a_2
    ): Any {
        // The AuthenticationTokenDataSource instance is passed under the parameter name
        // tokenStore.
        return SatelliteSipHeaderManager(
            logger = scope.b(Logger::class, null, null),
            tokenStore = scope.b(AuthenticationTokenDataSource::class, null, null),
            findChannelUseCase = scope.b(FindChannelUseCase::class, null, null),
            getDefaultChannelUseCase = scope.b(GetDefaultChannelUseCase::class, null, null)
        )
    }
}

package de.priviza.app.satellite.client.satellite

import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.authentication.contract.AuthenticationTokenDataSource
import de.priviza.app.satellite.core.domain.login.usecase.LogOutUseCase
import retrofit2.Converter

/**
 * Hands out a channel service client carrying the current identity token. As the token is fixed
 * per client, a new client is built for every call.
 */
class ChannelClientFactory(
    private val env: AppEnvironment,
    private val logOutUseCase: LogOutUseCase,
    private val authenticationTokenDataSource: AuthenticationTokenDataSource,
    private val logger: Logger,
    private val converterFactory: Converter.Factory,
) {
    /**
     * Null while no identity token can be had, e.g. when nobody is logged in.
     */
    internal suspend fun getInstance(): ChannelServiceClient? {
        val idToken = authenticationTokenDataSource.getToken() ?: run {
            logger.w("ChannelClientFactory: no identity token, no channel service client.")
            return null
        }
        return ChannelServiceClient.getChannelClient(env, logOutUseCase, idToken, logger, converterFactory)
    }
}

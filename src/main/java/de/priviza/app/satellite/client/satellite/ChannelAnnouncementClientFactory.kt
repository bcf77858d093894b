package de.priviza.app.satellite.client.satellite

import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.authentication.contract.AuthenticationTokenDataSource
import de.priviza.app.satellite.core.domain.login.usecase.LogOutUseCase
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import retrofit2.Converter

/**
 * Hands out a channel announcement client carrying the current identity token, built anew for
 * every call like the channel service client.
 */
class ChannelAnnouncementClientFactory(
    private val env: AppEnvironment,
    private val logOutUseCase: LogOutUseCase,
    private val authenticationTokenDataSource: AuthenticationTokenDataSource,
    private val logger: Logger,
    private val remoteConfigDataSource: RemoteConfigDataSource,
    private val converterFactory: Converter.Factory,
) {
    /**
     * Without an identity token the requests go out without one, and the server refuses them.
     */
    internal suspend fun getInstance(): ChannelAnnouncementClient {
        val idToken = authenticationTokenDataSource.getToken()
        if (idToken == null) {
            logger.w("ChannelAnnouncementClientFactory: no identity token for the announcement client.")
        }
        return ChannelAnnouncementClient.getChannelAnnouncementClient(
            env,
            logOutUseCase,
            idToken,
            logger,
            remoteConfigDataSource.apiChannelAnnouncementsUrl,
            converterFactory,
        )
    }
}

/*
 * Registers the device's push token for the current user in one pass. It reads the first login
 * information value, fetches the token, wraps it with build, device and locale metadata, and hands
 * it to the registration data source. A missing login or token ends the call early with a warning.
 * The Boolean outcome is only logged, so callers of register never learn whether registration
 * worked.
 */
package de.priviza.app.satellite.core.domain.push.usecase

import de.priviza.app.satellite.core.common.locale.LocaleProvider
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.buildconfig.contract.BuildConfiguration
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.push.contract.PushTokenProviderDataSource
import de.priviza.app.satellite.core.domain.push.contract.PushTokenRegistrationDataSource
import de.priviza.app.satellite.core.domain.push.model.PushTokenWithMetadata
import kotlinx.coroutines.flow.first

class RegisterPushTokenUseCase(
    private val logger: Logger,
    private val pushTokenProviderDataSource: PushTokenProviderDataSource,
    private val pushTokenRegistrationDataSource: PushTokenRegistrationDataSource,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
    private val buildConfiguration: BuildConfiguration,
    private val localeProvider: LocaleProvider,
) {
    suspend fun register() {
        logger.d("Register push token use case started")

        // first() suspends until the flow emits once, and the identity lambda keeps that value as
        // it is. Login is checked before the token fetch, so no token is requested when there is
        // no user.
        val loginInformation = getLoginInformationUseCase.mapUserIdOrNull { it }.first()
        if (loginInformation == null) {
            logger.w("Failed to register push token: login information is null.")
            return
        }
        val pushToken = pushTokenProviderDataSource.getPushToken()
        if (pushToken == null) {
            logger.w("Failed to register push token: PushTokenProviderDataSource.getPushToken() returned null.")
            return
        }

        // Every field except the token and locale comes from buildConfiguration, so these fields
        // describe this app build and device rather than the user.
        val pushTokenWithMetadata = PushTokenWithMetadata(
            token = pushToken,
            bundleIdentifier = buildConfiguration.bundleIdentifier,
            versionCode = buildConfiguration.versionCode,
            deviceModel = buildConfiguration.deviceModel,
            systemVersion = buildConfiguration.systemVersion,
            buildConfiguration = buildConfiguration.variant,
            locale = localeProvider.locale,
        )
        // Exceptions from either data source are not caught here and propagate to the caller of
        // register.
        val result = pushTokenRegistrationDataSource.registerToken(loginInformation, pushTokenWithMetadata)

        if (result) logger.i("Successfully registered push token") else logger.w("Failed to register push token")
    }
}

/*
 * Withdraws the device's push token for the current user, in the same order as
 * RegisterPushTokenUseCase: login information first, then the token. A missing value at either
 * step logs a warning and returns early.
 */
package de.priviza.app.satellite.core.domain.push.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.push.contract.PushTokenProviderDataSource
import de.priviza.app.satellite.core.domain.push.contract.PushTokenRegistrationDataSource
import kotlinx.coroutines.flow.first

class UnregisterPushTokenUseCase(
    private val logger: Logger,
    private val pushTokenProviderDataSource: PushTokenProviderDataSource,
    private val pushTokenRegistrationDataSource: PushTokenRegistrationDataSource,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
) {
    suspend fun unregister() {
        logger.d("Unregister push token use case started")

        // Only the first emitted value is read, so later login changes do not affect this call.
        val loginInformation = getLoginInformationUseCase.mapUserIdOrNull { it }.first()
        if (loginInformation == null) {
            logger.w("Failed to unregister push token: login information is null.")
            return
        }
        val pushToken = pushTokenProviderDataSource.getPushToken()
        if (pushToken == null) {
            logger.w("Failed to unregister push token: PushTokenProviderDataSource.getPushToken() returned null.")
            return
        }

        // unregisterToken returns nothing, so the success log below only means that the call
        // returned without throwing.
        pushTokenRegistrationDataSource.unregisterToken(loginInformation, pushToken)
        logger.d("Unregister push token use case succeeded")
    }
}

/*
 * Registers and unregisters satellite push tokens in two steps, first with the network service and
 * then in the Firebase token store. The Firebase step runs only after the service call succeeds,
 * so a service failure leaves Firebase untouched. Login information that is not a satellite login
 * aborts both operations early. Failures are logged and end the call, registration reporting them
 * as false, while coroutine cancellation is rethrown.
 */
package de.priviza.app.satellite.core.implementation.repository

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.push.contract.PushTokenRegistrationDataSource
import de.priviza.app.satellite.core.domain.push.model.PushTokenWithMetadata
import de.priviza.app.satellite.core.domain.user.model.LoginInformation
import de.priviza.app.satellite.core.domain.user.model.asSatelliteOrNull
import de.priviza.app.satellite.core.firebase.satellite.push.SatelliteFirebasePushTokenDataSource
import de.priviza.app.satellite.core.network.client.push.SatellitePushTokenRegistrationService
import functional.Either
import kotlinx.coroutines.CancellationException

class SatellitePushTokenRegistrationDataSourceImpl(
    private val logger: Logger,
    private val pushTokenRegistrationService: SatellitePushTokenRegistrationService,
    private val firebasePushTokenDataSource: SatelliteFirebasePushTokenDataSource,
) : PushTokenRegistrationDataSource {

    /**
     * Returns true only when both steps succeed. A Firebase failure after a successful service
     * call still yields false, and the service registration is not rolled back here.
     */
    override suspend fun registerToken(loginInformation: LoginInformation, pushTokenWithMetadata: PushTokenWithMetadata): Boolean {
        logger.d("Registering satellite push token")

        // asSatelliteOrNull yields null for non-satellite logins, which end the call before any
        // network request.
        val satelliteLoginInformation = loginInformation.asSatelliteOrNull() ?: run {
            logger.w("Register Push Token for satellite was called with acme login information. Aborting.")
            return false
        }

        val pushTokenResponse = pushTokenRegistrationService.registerToken(satelliteLoginInformation, pushTokenWithMetadata)

        // The cast to Either.Left depends on the isLeft check just above.
        if (pushTokenResponse.isLeft()) {
            logger.e((pushTokenResponse as Either.Left).value, message = "Failed to register satellite push token")
            return false
        }

        try {
            firebasePushTokenDataSource.storeToken(satelliteLoginInformation.userId.id, pushTokenWithMetadata)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.e(e, "Failed to store push token in satellite firebase")
            return false
        }

        logger.i("Successfully registered satellite push token")
        return true
    }

    override suspend fun unregisterToken(loginInformation: LoginInformation, pushToken: String) {
        logger.d("Unregistering satellite push token")

        val satelliteLoginInformation = loginInformation.asSatelliteOrNull() ?: run {
            logger.w("Register Push Token for satellite was called with acme login information. Aborting.")
            return
        }

        // The service needs only the token, while the satellite login information is required for
        // the Firebase delete that follows.
        val pushTokenResponse = pushTokenRegistrationService.unregisterToken(pushToken)

        if (pushTokenResponse.isLeft()) {
            logger.e((pushTokenResponse as Either.Left).value, message = "Failed to unregister satellite push token")
            return
        }

        try {
            firebasePushTokenDataSource.deleteToken(satelliteLoginInformation, pushToken)
        } catch (e: CancellationException) {
            // As in registerToken, cancellation must bypass the catch-all so that the coroutine
            // actually stops.
            throw e
        } catch (e: Throwable) {
            logger.e(e, "Failed to store push token in satellite firebase")
            return
        }

        logger.i("Successfully unregistered satellite push token")
    }
}

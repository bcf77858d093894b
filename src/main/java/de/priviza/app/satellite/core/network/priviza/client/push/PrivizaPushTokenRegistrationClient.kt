/*
 * Registers and unregisters this device's push token with the priviza backend through
 * PrivizaPushTokenRegistrationApi. Registration needs a priviza login and an incoming-call SIP
 * user, whose name is sent as masterSipIdWithWebUserId, and reports success as a Boolean. API
 * errors become Throwables through mapLeftToException and are logged as warnings.
 */
package de.priviza.app.satellite.core.network.priviza.client.push

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.push.contract.PushTokenRegistrationDataSource
import de.priviza.app.satellite.core.domain.push.model.PushTokenWithMetadata
import de.priviza.app.satellite.core.domain.telephony.contract.SipCredentialsService
import de.priviza.app.satellite.core.domain.user.model.LoginInformation
import de.priviza.app.satellite.core.domain.user.model.asPrivizaOrNull
import de.priviza.app.satellite.core.network.common.mapLeftToException
import de.priviza.app.satellite.core.network.priviza.client.push.request.Platform
import de.priviza.app.satellite.core.network.priviza.client.push.request.PushTokenType
import de.priviza.app.satellite.core.network.priviza.client.push.request.RegisterPushTokenRequest
import functional.Either

class PrivizaPushTokenRegistrationClient(
    private val client: PrivizaPushTokenRegistrationApi,
    private val sipCredentialsService: SipCredentialsService,
    private val logger: Logger
) : PushTokenRegistrationDataSource {

    /**
     * Returns false without any network call when either precondition fails, and false when the
     * API call fails. It returns true only on a Right response.
     */
    override suspend fun registerToken(loginInformation: LoginInformation, pushTokenWithMetadata: PushTokenWithMetadata): Boolean {
        logger.i("Registering push token for priviza account.")

        val privizaLogin = loginInformation.asPrivizaOrNull()

        // Logins that are not priviza logins are rejected before any network call is made.
        if (privizaLogin == null) {
            logger.e("Failed to register push token: login information is not a priviza login information.")
            return false
        }

        // Null when there are no incoming-call credentials or when they carry no user.
        val eExtension = sipCredentialsService.getCredentialsForIncomingCall()?.user

        if (eExtension == null) {
            logger.e("Failed to register push token: no e-Extension given.")
            return false
        }

        // The version code is sent as a decimal string, for example 412 becomes "412", and only
        // the locale's language part is sent. The platform is fixed to ANDROID and the type to
        // ALL.
        val request = RegisterPushTokenRequest(
            appVersion = pushTokenWithMetadata.versionCode.toString(),
            bundleIdentifier = pushTokenWithMetadata.bundleIdentifier,
            pushToken = pushTokenWithMetadata.token,
            deviceName = pushTokenWithMetadata.deviceModel,
            masterSipIdWithWebUserId = eExtension.name,
            locale = pushTokenWithMetadata.locale.language,
            platform = Platform.ANDROID,
            systemVersion = pushTokenWithMetadata.systemVersion,
            type = PushTokenType.ALL
        )

        return when (val result = client.registerPushToken(request).mapLeftToException()) {
            is Either.Left -> {
                val error = result.value
                logger.w(error, "Failed to register push token.")
                return false
            }
            is Either.Right -> true
        }
    }

    /**
     * loginInformation is not read, so deletion runs for any login type. The method returns
     * normally whether or not the delete succeeds.
     */
    override suspend fun unregisterToken(loginInformation: LoginInformation, pushToken: String) {
        logger.i("Unregister push token for priviza account.")

        when (val result = client.deletePushToken(pushToken).mapLeftToException()) {
            is Either.Left -> {
                val error = result.value
                logger.w(error, "Failed to delete push token.")
            }
            is Either.Right -> Unit
        }
    }
}

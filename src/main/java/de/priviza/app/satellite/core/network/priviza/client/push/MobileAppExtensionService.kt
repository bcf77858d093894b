/*
 * Wraps MobileAppExtensionClient so that callers receive Either with a Throwable on the left. One
 * method creates an app device for a web user, and the other fetches a user's devices and turns
 * the first one into SIP credentials.
 */
package de.priviza.app.satellite.core.network.priviza.client.push

import de.priviza.app.satellite.core.domain.call.model.SipCredentials
import de.priviza.app.satellite.core.domain.call.model.SipPassword
import de.priviza.app.satellite.core.domain.call.model.SipUsername
import de.priviza.app.satellite.core.network.common.mapLeftToException
import de.priviza.app.satellite.core.network.priviza.client.push.request.CreateNewAppDeviceRequest
import functional.Either

class MobileAppExtensionService(private val mobileAppExtensionClient: MobileAppExtensionClient) {

    /**
     * Every created device gets the same fixed alias. Only owner changes from call to call.
     */
    suspend fun createMobileAppExtension(webUserId: String): Either<Throwable, Unit> {
        val createNewAppDeviceRequest = CreateNewAppDeviceRequest(
            alias = "Mobile App",
            owner = webUserId
        )
        // ApiError is mapped to a Throwable so callers handle a single error type.
        return mobileAppExtensionClient.createNewAppDevice(createNewAppDeviceRequest)
            .mapLeftToException()
    }

    /**
     * Client failures pass through as Left after mapLeftToException. An empty list also becomes
     * Left, so Right always holds credentials. With devices [A, B], only A's username and password
     * are returned.
     */
    suspend fun getSipCredentials(userId: String): Either<Throwable, SipCredentials> =
        when (val result = mobileAppExtensionClient.getAppDevices(userId).mapLeftToException()) {
            is Either.Right -> when (val appDevice = result.value.firstOrNull()) {
                null -> Either.Left(Exception("No app device found"))
                else -> Either.Right(
                    with(appDevice.sipCredentials) {
                        // The raw username and password strings are wrapped in the SipUsername and
                        // SipPassword value types.
                        SipCredentials(
                            user = SipUsername(username),
                            password = SipPassword(password)
                        )
                    }
                )
            }
            is Either.Left -> result
        }
}

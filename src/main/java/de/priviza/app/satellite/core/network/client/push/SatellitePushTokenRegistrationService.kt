/*
 * Builds a registration request from Satellite login data and device push metadata, then sends it
 * through SatellitePushTokenApi. It can also delete a token by its value. Both calls turn the
 * API's ApiError failures into an Exception on the Either's left side.
 */
package de.priviza.app.satellite.core.network.client.push

import de.priviza.app.satellite.core.domain.push.model.PushTokenWithMetadata
import de.priviza.app.satellite.core.domain.user.model.LoginInformation
import de.priviza.app.satellite.core.network.client.push.request.TokenRegistrationRequest
import de.priviza.app.satellite.core.network.common.mapLeftToException
import functional.Either

class SatellitePushTokenRegistrationService(private val client: SatellitePushTokenApi) {

    suspend fun registerToken(
        loginInformation: LoginInformation.Satellite,
        pushTokenWithMetadata: PushTokenWithMetadata
    ): Either<Exception, Unit> {
        val token = pushTokenWithMetadata.token
        // Arguments are positional, so their order must match TokenRegistrationRequest's
        // constructor. The extension is the user id with the literal "e0" appended, so id "42"
        // gives "42e0". The os is always "ANDROID", and versionCode becomes a string.
        val request = TokenRegistrationRequest(
            pushTokenWithMetadata.token,
            loginInformation.userId.id + "e0",
            "ANDROID",
            pushTokenWithMetadata.bundleIdentifier,
            pushTokenWithMetadata.versionCode.toString(),
            pushTokenWithMetadata.deviceModel,
            pushTokenWithMetadata.systemVersion,
        )

        // The same token fills the path segment, so the path and the body's deviceToken always
        // match.
        return client.registerMessagingToken(request = request, token).mapLeftToException()
    }

    suspend fun unregisterToken(pushToken: String): Either<Exception, Unit> =
        client.deleteMessagingToken(pushToken).mapLeftToException()
}

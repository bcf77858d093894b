/*
 * Contract for registering a push token and its metadata for a logged-in user, and for
 * unregistering a bare token; only registration reports success, as a Boolean.
 */
package de.priviza.app.satellite.core.domain.push.contract

import de.priviza.app.satellite.core.domain.push.model.PushTokenWithMetadata
import de.priviza.app.satellite.core.domain.user.model.LoginInformation

interface PushTokenRegistrationDataSource {
    suspend fun registerToken(loginInformation: LoginInformation, pushTokenWithMetadata: PushTokenWithMetadata): Boolean
    suspend fun unregisterToken(loginInformation: LoginInformation, pushToken: String)
}

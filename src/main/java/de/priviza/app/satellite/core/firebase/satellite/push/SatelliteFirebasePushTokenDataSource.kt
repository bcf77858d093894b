/*
 * Writes and removes push tokens under a user's account/tokens node in the default realtime
 * database. storeToken writes one child per token, keyed by the token string, holding device and
 * app metadata, and deleteToken removes that same child, so both must receive the same token
 * string to address one entry. Each database operation suspends until its task completes.
 */
package de.priviza.app.satellite.core.firebase.satellite.push

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.language.SupportedLanguages
import de.priviza.app.satellite.core.domain.language.UserLanguage
import de.priviza.app.satellite.core.domain.push.model.PushTokenWithMetadata
import de.priviza.app.satellite.core.domain.user.model.LoginInformation
import de.priviza.app.satellite.core.firebase.satellite.rtdb.default_.DefaultDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.tasks.await
import kotlinx.datetime.Clock

class SatelliteFirebasePushTokenDataSource(
    private val database: DefaultDatabase,
    private val userLanguage: UserLanguage,
    private val logger: Logger
) {

    /**
     * Takes the user id from the login information, while storeToken takes it as a plain string;
     * both build the same tokens path.
     */
    suspend fun deleteToken(loginInformation: LoginInformation.Satellite, token: String) {
        logger.i("Delete FCM Token from satellite firebase")
        val ref = database
            .instance
            .getReference(
                "/users/${loginInformation.userId.id}/account/tokens",
            )

        ref
            .child(token)
            .removeValue()
            .await()
    }

    suspend fun storeToken(userId: String, pushTokenWithMetadata: PushTokenWithMetadata) {
        logger.i("Store FCM Token to satellite firebase")

        val firebase = database.instance
        // setValue replaces the whole token node, so storing the same token again overwrites its
        // earlier metadata, including enabled and registered_date.
        val ref = firebase
            .getReference(
                "/users/$userId/account/tokens/${pushTokenWithMetadata.token}"
            )

        // Falls back to German when no user language is available
        val languageShortcut =
            (userLanguage.currentUserLanguage.first() ?: SupportedLanguages.DE).languageShortcut

        // registered_date is the write time in epoch milliseconds, and type is always
        // TokenType.ALL here.
        val data = mapOf(
            "bundle_identifier" to pushTokenWithMetadata.bundleIdentifier,
            "device" to pushTokenWithMetadata.deviceModel,
            "enabled" to true,
            "platform" to "Android",
            "registered_date" to Clock.System.now().toEpochMilliseconds(),
            "system_version" to pushTokenWithMetadata.systemVersion,
            "version" to pushTokenWithMetadata.versionCode,
            "type" to TokenType.ALL,
            "locale" to languageShortcut
        )

        ref
            .setValue(data)
            .await()
    }
}

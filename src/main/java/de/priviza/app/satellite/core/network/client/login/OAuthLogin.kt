/*
 * Exchanges a username and password for an OAuth access token at the environment's token endpoint.
 * Each call builds its own client and runs the blocking request on the IO dispatcher. On success,
 * the body is decoded only to log when the refresh token expires. Failures come back as
 * Either.Left, whether the request threw or the response reported an OAuth error.
 */
package de.priviza.app.satellite.core.network.client.login

import ca.mimic.oauth2library.OAuth2Client
import ca.mimic.oauth2library.OAuthResponse

import de.priviza.app.satellite.core.common.logging.Logger

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import okhttp3.OkHttpClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json

import functional.Either

class OAuthLogin(
        private val okHttpClient: OkHttpClient,
        private val oAuthEnvironment: OAuthEnvironment,
        internal val logger: Logger) {

    /**
     * Ready-made live and dev environments. They differ in secret and login URL.
     */
    companion object {
        val live = OAuthEnvironment(
                clientId = "YOUR_CLIENT_ID",
                secretId = "YOUR_LIVE_CLIENT_SECRET",
                loginUrl = "https://login.example/auth/realms/mobile-apps/protocol/openid-connect/token")

        val dev = OAuthEnvironment(
                clientId = "YOUR_CLIENT_ID",
                secretId = "YOUR_DEV_CLIENT_SECRET",
                loginUrl = "https://login.dev.example/auth/realms/mobile-apps/protocol/openid-connect/token")
    }

    /**
     * The inspection flags oAuth2Client.requestAccessToken() as blocking. That call runs inside
     * the withContext block.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun performOAuthLogin(username: String, password: String): Either<Throwable, String> {
        // A new client is built for every login from the given credentials and this environment,
        // and it reuses the shared OkHttpClient.
        val oAuth2Client = OAuth2Client.Builder(username, password, oAuthEnvironment.clientId, oAuthEnvironment.secretId, oAuthEnvironment.loginUrl)
                .okHttpClient(okHttpClient)
                .build()

        return withContext(Dispatchers.IO) {
            val oAuth2AccessToken: OAuthResponse = try {
                oAuth2Client.requestAccessToken()
            } catch (exception: Exception) {
                logger.e(exception, "unable to connect to oauth. Reason: ${exception.message}")
                return@withContext Either.Left(exception)
            }

            // An unsuccessful response becomes Left with the library's exception. If that
            // exception is null, it becomes a new Exception carrying the error text.
            when (oAuth2AccessToken.isSuccessful) {
                true -> {
                    val oAuthAccessToken = oAuth2AccessToken.body
                    // decodeFromString sits outside the try above, so a body that does not match
                    // PrivizaOAuthResponse throws from here.
                    val decodedToken = Json.decodeFromString(
                            PrivizaOAuthResponse.serializer(),
                            oAuthAccessToken
                    )
                    val now = Clock.System.now()
                    // refreshExpiresIn is read as seconds. For example, 1800 puts the expiry 30
                    // minutes after now. This value is only logged.
                    val refreshExpiresAt = now.plus(decodedToken.refreshExpiresIn.toDuration(DurationUnit.SECONDS))

                    logger.i("Login call was successful. Refresh expires at: $refreshExpiresAt")

                    // The returned token comes from the response object, not from the decoded
                    // body.
                    Either.Right(oAuth2AccessToken.accessToken)
                }
                else -> Either.Left(
                        oAuth2AccessToken.oAuthError.errorException ?: Exception(oAuth2AccessToken.oAuthError.error))
            }
        }
    }
}

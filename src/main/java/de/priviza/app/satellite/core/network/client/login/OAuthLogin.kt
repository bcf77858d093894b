package de.priviza.app.satellite.core.network.client.login

import ca.mimic.oauth2library.d_2
import ca.mimic.oauth2library.f_2

import de.priviza.app.satellite.core.common.logging.Logger

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import okhttp3.OkHttpClient

import ov.b_2

import ru.c1_2
import ru.g

import functional.a_2

class OAuthLogin(
        private val okHttpClient: OkHttpClient,
        private val oAuthEnvironment: OAuthEnvironment,
        internal val logger: Logger) {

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
     * The inspection flags oAuth2Client.k() as blocking. That call runs inside the g block.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun performOAuthLogin(username: String, password: String): a_2<Throwable, String> {
        // A new client is built on each call from the shared OkHttpClient and this environment's
        // credentials and URL.
        val oAuth2Client = d_2.a_2(username, password, oAuthEnvironment.clientId, oAuthEnvironment.secretId, oAuthEnvironment.loginUrl)
                .k(okHttpClient)
                .j()

        return g(c1_2.b()) {
            val oAuth2AccessToken: f_2 = try {
                oAuth2Client.k()
            } catch (exception: Exception) {
                logger.e(exception, "unable to connect to oauth. Reason: ${exception.message}")
                return@g a_2.b_2(exception)
            }

            when (oAuth2AccessToken.d()) {
                true -> {
                    val oAuthAccessToken = oAuth2AccessToken.b()
                    val decodedToken = b_2.d.b(
                            PrivizaOAuthResponse.serializer(),
                            oAuthAccessToken
                    )
                    // The expiry is now plus refreshExpiresIn seconds, so 1800 gives now + 30 min.
                    // It is used only for the log line.
                    val now = cv.a_2.a_3.a.a()
                    val refreshExpiresAt = now.t(decodedToken.refreshExpiresIn.toDuration(DurationUnit.SECONDS))

                    logger.i("Login call was successful. Refresh expires at: $refreshExpiresAt")

                    a_2.c_2(oAuth2AccessToken.a())
                }
                else -> a_2.b_2(
                        oAuth2AccessToken.c().b() ?: Exception(oAuth2AccessToken.c().a()))
            }
        }
    }
}

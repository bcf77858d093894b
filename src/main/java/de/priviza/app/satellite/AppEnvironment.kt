/*
 * Holds per-environment settings for the app: a backend base URL and an OAuth environment, plus
 * build and device details, with a release type read from App. The companion provides ready-made
 * instances.
 */
package de.priviza.app.satellite

import android.os.Build
import de.priviza.app.satellite.core.network.client.login.OAuthEnvironment
import de.priviza.app.satellite.core.network.client.login.OAuthLogin

/**
 * As a data class, its equals, hashCode and copy cover only baseUrl and oauthOAuthEnvironment and
 * ignore the properties declared in the body.
 */
data class AppEnvironment(
    val baseUrl: String,
    val oauthOAuthEnvironment: OAuthEnvironment
) {

    var useDevTelephonyEndpoint: Boolean = false
        private set
    val bundleIdentifier: String = "com.example.app"
    private val device: String = Build.MODEL ?: ""
    private val systemVersion: String = Build.VERSION.RELEASE ?: ""
    val appVersion: String = "3.13.0 (101746)"
    val versionCode: Int = 101746
    private val firebaseStorageUrl: String = "gs://app-storage.example"

    /**
     * A getter, not a stored value, so isBeta and isDev reflect App.releaseType() at each call.
     */
    val releaseType: ReleaseType
        get() = App.releaseType()

    enum class ReleaseType {
        DEV,
        NIGHTLY,
        BETA,
        LIVE
    }

    fun isBeta(): Boolean {
        return this.releaseType == ReleaseType.BETA
    }

    fun isDev(): Boolean {
        return this.releaseType == ReleaseType.DEV
    }

    companion object {

        val live: AppEnvironment = AppEnvironment(
            baseUrl = "https://api.service.example",
            oauthOAuthEnvironment = OAuthLogin.live
        )

        private val dev: AppEnvironment = AppEnvironment(
            baseUrl = "",
            oauthOAuthEnvironment = OAuthLogin.dev
        )
    }
}

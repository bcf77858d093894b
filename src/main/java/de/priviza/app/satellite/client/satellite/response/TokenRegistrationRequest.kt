package de.priviza.app.satellite.client.satellite.response

import androidx.annotation.Keep

/**
 * Plain mutable holder of seven nullable strings, all null until set; not a data class, so
 * equality is by identity.
 */
@Keep
class TokenRegistrationRequest {

    var deviceToken: String? = null

    var model: String? = null

    var extension: String? = null

    var bundleIdentifier: String? = null

    var bundleVersion: String? = null

    var os: String? = null

    var systemVersion: String? = null
}

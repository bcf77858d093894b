package de.priviza.app.satellite.core.implementation.priviza.auth

// The access and id tokens are stored together in one string, separated by a colon.
internal fun FatToken.asFirebaseFormat() = "${accessToken}:${idToken}"

/**
 * With no colon, both getters return the whole string. A null input stays null.
 */
internal fun String?.getAccessToken(): String? = this?.let { value ->
    value.split(":").firstOrNull()
}

internal fun String?.getIdToken(): String? = this?.let { value ->
    value.split(":").lastOrNull()
}

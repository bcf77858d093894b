package de.priviza.app.satellite.core.tracking

import java.security.MessageDigest

/**
 * Each byte becomes two lowercase hex digits, so the result is always 64 characters.
 */
internal fun String.hash(): String {
    val bytes = this.toByteArray()
    val md = MessageDigest.getInstance("SHA-256")
    val digest = md.digest(bytes)
    return digest.fold("", { str, it -> str + "%02x".format(it) })
}

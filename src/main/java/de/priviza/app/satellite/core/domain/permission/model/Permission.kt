/*
 * Permissions the app tracks, with reverse lookup from manifest strings.
 */
package de.priviza.app.satellite.core.domain.permission.model

enum class Permission {
    RECORD_AUDIO,
    CONTACTS,
    CALL_PHONE,
    PHONE_ACCOUNT,
    NOTIFICATION,
    ;

    companion object {
        @JvmStatic
        fun fromManifest(value: String) = entries.firstOrNull { value == it.manifest }
    }
}

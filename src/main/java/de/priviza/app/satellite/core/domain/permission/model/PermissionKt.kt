/*
 * Maps each tracked permission to its Android manifest permission string, choosing by the device's
 * API level where the needed permission differs.
 */
package de.priviza.app.satellite.core.domain.permission.model

import android.os.Build

val Permission.manifest
    get() =
        when (this) {
            Permission.RECORD_AUDIO -> android.Manifest.permission.RECORD_AUDIO
            Permission.CONTACTS -> android.Manifest.permission.READ_CONTACTS
            Permission.CALL_PHONE -> android.Manifest.permission.CALL_PHONE
            // Below API 30 (R) READ_PHONE_STATE is used; from 30 on READ_PHONE_NUMBERS.
            Permission.PHONE_ACCOUNT ->
                when {
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> android.Manifest.permission.READ_PHONE_STATE
                    else -> android.Manifest.permission.READ_PHONE_NUMBERS
                }
            // Below API 33 (TIRAMISU) this gives null, which makes the whole property a nullable
            // String.
            Permission.NOTIFICATION -> {
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        android.Manifest.permission.POST_NOTIFICATIONS
                    }
                    else -> null
                }
            }
        }

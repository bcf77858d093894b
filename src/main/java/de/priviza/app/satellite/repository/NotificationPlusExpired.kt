/*
 * Holds an optional plusExpired flag that defaults to null.
 */
package de.priviza.app.satellite.repository

import androidx.annotation.Keep

@Keep
data class NotificationPlusExpired(
    val plusExpired: Boolean? = null,
)

/*
 * Notification record whose fields all have defaults, so Firebase can construct it without
 * arguments.
 */
package de.priviza.app.satellite.repository.system

import androidx.annotation.Keep

@Keep
data class NotificationEntry(
    val name: String? = null,
    val dismissed: Boolean? = null,
    val payload: HashMap<String, Any>? = null,
)

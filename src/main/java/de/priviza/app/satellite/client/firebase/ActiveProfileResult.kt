/*
 * Holds an active profile id, empty by default, with the class kept from code shrinking.
 */
package de.priviza.app.satellite.client.firebase

import androidx.annotation.Keep

@Keep
data class ActiveProfileResult(
    val id: String = ""
)

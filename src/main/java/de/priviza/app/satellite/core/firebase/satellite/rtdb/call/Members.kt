/*
 * Groups a call's members by whether they are reachable.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.call

import androidx.annotation.Keep

@Keep
data class Members(
    val notReachable: List<Member>,
    val reachable: List<Member>,
)

/*
 * A call member. The defaults give it the no-argument constructor that deserialization through
 * getValue uses.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.call

import androidx.annotation.Keep

@Keep
data class Member(
    val extension: String = "",
    val masterSipId: String = "",
)

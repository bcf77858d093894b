/*
 * A call record read from the call database. @Keep stops code shrinking from removing or renaming
 * its members.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.call

import androidx.annotation.Keep

@Keep
data class CallInformation(
    val callId: String,
    val organisationId: String,
    val channelId: String,
    val channelName: String,
    val channelType: String,
    val createdAt: Long,
    val members: Members,
    val state: String,
    val timeout: Int,
)

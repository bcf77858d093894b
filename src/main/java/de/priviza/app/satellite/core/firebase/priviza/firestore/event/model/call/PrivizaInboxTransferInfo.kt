/*
 * Serializable record of the remote phone number, account, channel and document id for an inbox
 * call transfer.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.call

import kotlinx.serialization.Serializable

@Serializable
data class PrivizaInboxTransferInfo(
    val remotePhoneNumber: String,
    val accountId: String,
    val channelId: String,
    val docId: String,
)

/*
 * Serializable organisation contact record; the channel id and type are private, so only name,
 * phone number and user id are readable.
 */
package de.priviza.app.satellite.core.domain.channel.model

import de.priviza.app.satellite.core.domain.user.model.UserId
import kotlinx.serialization.Serializable

@Serializable
data class OrganisationContact(
    private val channelId: ChannelId,
    private val channelType: String,
    val name: String,
    val phoneNumber: String,
    val userId: UserId,
)

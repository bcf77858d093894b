/*
 * Pairs one user or channel id with its online status.
 */
package de.priviza.app.satellite.core.domain.call.model

data class UserOrChannelIdToOnlineStatus(
    val userOrChannelId: UserOrChannelId,
    val onlineStatus: ChannelMemberOnlineStatus,
)

/*
 * Converts a Firestore channel record into the domain PrivizaChannel, filling in a default name
 * and an avatar and converting members and phone numbers.
 */
package de.priviza.app.satellite.core.implementation.priviza.repository

import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.channel.model.ChannelPhoneNumber
import de.priviza.app.satellite.core.domain.channel.model.NameCounter
import de.priviza.app.satellite.core.domain.channel.model.PrivizaChannel
import de.priviza.app.satellite.core.domain.text.other.Initials
import de.priviza.app.satellite.core.domain.user.model.WebUserId
import de.priviza.app.satellite.core.firebase.priviza.firestore.channel.model.PrivizaChannelData
import de.priviza.app.satellite.core.firebase.priviza.firestore.channel.model.PrivizaChannelMember

/**
 * Returns null when the channel has no phone numbers, so such channels never map to a
 * PrivizaChannel.
 */
internal fun PrivizaChannelData.toDomain(
    channelId: String,
    members: Map<WebUserId, PrivizaChannelMember> = emptyMap(),
    nameCounter: NameCounter = NameCounter(),
): PrivizaChannel? {
    if (phoneNumbers.isEmpty()) {
        return null
    }
    // Lazy, so nameCounter.getCountFor is called only when the stored name is blank; a type named
    // X with count 2 gives "X Channel (2)".
    val defaultName by lazy {
        val counter = nameCounter.getCountFor(channelType)
        "${channelType.name} Channel ($counter)"
    }

    // An icon becomes an emoji avatar; otherwise the initials of the stored name, not the default
    // name, are used, and a name giving no initials falls back to Avatar.Default.
    val avatar = when (val icon = this.icon) {
        null -> Initials.from(name).ifEmpty { null }?.let { initials ->
            Avatar.InitialsAvatar(initials)
        } ?: Avatar.Default
        else -> Avatar.EmojiAvatar(icon)
    }

    // Every number is marked active and also becomes an outgoing number. Duplicates collapse in
    // the outgoing set but remain in the mapped list.
    return PrivizaChannel(
        id = ChannelId(channelId),
        type = channelType,
        name = name.ifBlank { defaultName },
        avatar = avatar,
        ownerDisplayName = "",
        members = members.toDomain(),
        channelNumbers = phoneNumbers
            .map { phoneNumber ->
                ChannelPhoneNumber(
                    active = true,
                    number = CallerId.PhoneNumber.of(phoneNumber),
                )
            },
        outgoingNumbers = phoneNumbers
            .map { phoneNumber -> CallerId.PhoneNumber.of(phoneNumber) }
            .toSet(),
    )
}

/*
 * Converts the serialized channel record into the domain SatelliteChannel, returning null when
 * SatelliteChannelType.of yields no type for the stored string. The fixed outgoing number is
 * merged into the number set first. That one set then feeds both the channel numbers and the
 * outgoing caller IDs. Members are converted and keyed by their member id.
 */
@file:JvmName("ChannelDataKt")

package de.priviza.app.satellite.core.firebase.satellite.rtdb.channel

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.channel.model.ChannelPhoneNumber
import de.priviza.app.satellite.core.domain.channel.model.Member
import de.priviza.app.satellite.core.domain.channel.model.SatelliteChannel
import de.priviza.app.satellite.core.domain.channel.model.SatelliteChannelType
import de.priviza.app.satellite.core.domain.channel.model.toMemberId
import de.priviza.app.satellite.core.domain.user.model.UserId

fun ChannelData.toChannel(): SatelliteChannel? {
    // A null from of makes the whole conversion return null instead of building a channel with
    // some default type.
    val channelType = SatelliteChannelType.of(channelType = this.channelType)
        ?: return null
    // Both channelNumbers and outgoingNumbers are built from this set, so both include the outgoing
    // number.
    val numbers = this.numbers.prependFixedOutgoingNumber(
        fixedOutgoingNumber = outgoingNumber,
    )
    return SatelliteChannel(
        id = ChannelId(id),
        type = channelType,
        name = name,
        ownerDisplayName = owner.displayName,
        channelNumbers = numbers.map { it.toDomain() },
        outgoingNumbers = numbers.map {
            CallerId.PhoneNumber.of(it.number, true)
        }.toSet(),
        members = members.associate { channelMember ->
            val member = channelMember.toDomain()
            // associate keeps the last pair per key, so if two members map to the same id, the
            // later one in the set's iteration order wins.
            member.id to member
        },
    )
}

fun SatelliteChannelNumber.toDomain(): ChannelPhoneNumber {
    return ChannelPhoneNumber(
        active = active,
        number = CallerId.PhoneNumber.of(number, true),
    )
}

/**
 * The fixed number is matched by exact string equality, so a stored entry for it is kept as is
 * even when inactive. For example, {A(active=false)} with fixed A is returned unchanged. With
 * fixed B, the result is {B(active=true), A(active=false)}.
 */
fun Set<SatelliteChannelNumber>.prependFixedOutgoingNumber(
    fixedOutgoingNumber: String,
): Set<SatelliteChannelNumber> {
    if (any { it.number == fixedOutgoingNumber }) {
        return this
    } else {
        // toSet keeps list order, so the added number comes first; no duplicate can arise because
        // the check above already excluded that number.
        return (
            listOf(
                SatelliteChannelNumber(
                    active = true,
                    number = fixedOutgoingNumber,
                ),
            ) + this
            ).toSet()
    }
}

fun SatelliteChannelMember.toDomain(): Member {
    return Member(
        id = UserId(id).toMemberId(),
        displayName = displayName,
        admin = admin,
        active = active,
    )
}

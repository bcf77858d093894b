/*
 * Turns a realtime-database channel, given as a map entry keyed by channel id, into a flat list
 * entry for display. Every field has a default, so an entry can be built with any of them left
 * out.
 */
package de.priviza.app.satellite.repository.channel

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.call.model.number.CallerId

@Keep
data class ChannelListEntry(
	val channelId: String = "",
	val channelName: String = "",
	val isUserActive: Boolean = false,
	val organisationId: String = "",
	@DrawableRes val icon: Int = R.drawable.ic_voicemail_bot,
	val members: List<Member> = emptyList(),
	val numbers: List<CallerId.PhoneNumber> = listOf(),
) {
	companion object {
		/**
		 * Takes the id from the map key and the organisation id from the channel owner. Members
		 * keep only the map values, so their keys are dropped. Each number key is wrapped with
		 * PhoneNumber.of and the flag true.
		 */
		fun fromChannelMapEntry(
			channelMapEntry: Map.Entry<String, Channel>,
			isUserActive: Boolean,
		): ChannelListEntry {
			return ChannelListEntry(
				channelId = channelMapEntry.key,
				channelName = channelMapEntry.value.name,
				isUserActive = isUserActive,
				organisationId = channelMapEntry.value.owner.id,
				members = channelMapEntry.value.members.values.toList(),
				// only numbers flagged as active are exposed
				numbers = channelMapEntry.value.numbers.filter { it.value.active }.keys.toList()
					.map { CallerId.PhoneNumber.of(it, true) },
			)
		}
	}
}

/*
 * Holds the immutable state of an inbox details screen and derives display values from it. The
 * constructor fields carry the loaded events, audio playback and waveform data, the event group
 * key and the remote caller identity. The computed getters read these fields on every access, so
 * each copy of the state yields its own values. topBarTitle resolves string resources, so it can
 * only be read inside a composition.
 */
package de.priviza.app.satellite.app.inbox.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.audio.PreparingAudioState
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.event.model.types.EventGroupKey
import de.priviza.app.satellite.util.localFormattedNumber
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf

data class InboxDetailsScreenState(
    val eventState: InboxDetailsEventsUiState = InboxDetailsEventsUiState.Loading,
    val audioPlayerState: AudioPlayerState = AudioPlayerState.UNINITIALIZED,
    val preparingAudioState: PreparingAudioState = PreparingAudioState.UNINITIALIZED,
    val waveforms: ImmutableMap<InboxEventId, List<Float>> = persistentMapOf(),
    val voicemailWithFocus: InboxEventId? = null,
    val eventGroupKey: EventGroupKey? = null,
    val remoteCallerId: CallerId? = null,
    val contactCallerIdsInDropdown: ContactNumbersDropdownState = ContactNumbersDropdownState.Hidden,
    val channel: Channel? = null,
    val isChannelASingleUserChannel: Boolean = false,
) {
    val topBarSubtitle: String?
        get() = when (eventGroupKey) {
            is EventGroupKey.ByCallerId,
            is EventGroupKey.ByTypeMessage,
            null,
            -> null
            is EventGroupKey.ByContact -> {
                // Shows the contact's first phone number in local format; this is null if the
                // contact has no numbers or the formatting yields nothing.
                eventGroupKey.contact.phoneNumbers.firstOrNull()?.number?.localFormattedNumber()?.value
            }
        }

    val contactInfoState: ContactInfoState
        get() {
            // The order of checks matters. Without a contact, any caller id that is not Anonymous
            // (including a null id) gives DOES_NOT_EXIST. An anonymous caller falls through to the
            // button being hidden, as does a contact whose origin is not LocalAddressBook.
            if (remoteContact == null && remoteCallerId != CallerId.Anonymous)
                return ContactInfoState.LOCAL_CONTACT_DOES_NOT_EXIST

            return if (remoteContact?.origin == ContactOrigin.LocalAddressBook)
                ContactInfoState.LOCAL_CONTACT_EXISTS
            else
                ContactInfoState.LOCAL_CONTACT_BUTTON_SHOULD_NOT_BE_SHOWN
        }

    /**
     * Flattens the event lists of all groups; it is false while loading or in any state other than
     * Loaded.
     */
    val containsOpenEvents: Boolean
        get() = (eventState as? InboxDetailsEventsUiState.Loaded)
            ?.events
            ?.values
            ?.flatten()
            ?.any { it.isOpenTask }
            ?: false

    /**
     * Anonymous, SenderId and a null id all give false.
     */
    val remoteCallerIdIsAvailable: Boolean
        get() = remoteCallerId is CallerId.PhoneNumber

    val remoteContact: GenericContact?
        get() = (eventGroupKey as? EventGroupKey.ByContact)?.contact

    val topBarTitle: String
        @Composable get() = when (eventGroupKey) {
            is EventGroupKey.ByCallerId -> when (val callerId = eventGroupKey.callerId) {
                CallerId.Anonymous -> stringResource(R.string.anonymous)
                is CallerId.PhoneNumber -> callerId.localFormattedNumber()?.value
                    ?: callerId.value
                is CallerId.SenderId -> callerId.value
            }
            null -> stringResource(R.string.unknown)
            is EventGroupKey.ByContact -> eventGroupKey.contact.name
            is EventGroupKey.ByTypeMessage -> eventGroupKey.eventId.id
        }
}

/*
 * One-shot outcomes of a create request: three make the activity show a feedback dialog that
 * closes the screen, while ChannelSuccessfullyCreated returns both ids to the caller.
 */
package de.priviza.app.satellite.settings.submenus.business.create

import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId

sealed interface AddChannelActivityUiCommands {
    object ShowAddChannelPendingMessage : AddChannelActivityUiCommands
    data class ChannelSuccessfullyCreated(
        val channelId: ChannelId,
        val organisationId: OrganisationId,
    ) : AddChannelActivityUiCommands

    object ShowAddChannelFailedMessage : AddChannelActivityUiCommands
    object ShowActionNotPermittedForMembersMessage : AddChannelActivityUiCommands
}

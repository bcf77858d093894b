/*
 * Describes an organisation by name, type, sorted channels and a terms map keyed by TacName.
 */
package de.priviza.app.satellite.core.domain.organisation.model

import de.priviza.app.satellite.core.domain.channel.model.SatelliteChannel
import text.ChannelNameOverride
import java.util.SortedSet

/**
 * Only businessType, id, name and canEdit are required; canCreateChannel defaults to true just for
 * ORGANISATION, canManageOrganisation to false.
 */
data class SatelliteOrganisation(
    override val businessType: OrganisationType,
    override val id: OrganisationId,
    override val name: String,
    override val channels: SortedSet<SatelliteChannel> = sortedSetOf(),
    override val tacs: Map<TacName, TermsAndConditions> = emptyMap(),
    override val canEdit: Boolean,
    override val canCreateChannel: Boolean = businessType == OrganisationType.ORGANISATION,
    override val canManageOrganisation: Boolean = false
) : Organisation, HasTermsAndConditions {
    /**
     * The organisation's name, worked out again on every read.
     */
    override val displayName: ChannelNameOverride
        get() = ChannelNameOverride.Computed(name)
}

/*
 * Holds an organisation's type, id, sorted channels, display name and permission flags, ordered by
 * raw id.
 */
package de.priviza.app.satellite.core.domain.organisation.model

import de.priviza.app.satellite.core.domain.channel.model.PrivizaChannel
import text.ChannelNameOverride
import java.util.SortedSet

/**
 * Equal ids compare as zero even when other fields differ.
 */
data class PrivizaOrganisation(
    override val businessType: OrganisationType,
    override val id: OrganisationId,
    override val channels: SortedSet<PrivizaChannel>,
    override val canEdit: Boolean,
    override val displayName: ChannelNameOverride,
    override val canManageOrganisation: Boolean,
    override val canCreateChannel: Boolean
) : Organisation, Comparable<PrivizaOrganisation> {

    /**
     * Always empty; only displayName carries a name here.
     */
    override val name = ""

    // Orders by the raw id string.
    override fun compareTo(other: PrivizaOrganisation) = this.id.id.compareTo(other.id.id)
}

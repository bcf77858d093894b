package de.priviza.app.satellite.core.domain.organisation.model

import de.priviza.app.satellite.core.domain.channel.model.Channel
import text.ChannelNameOverride
import java.util.SortedSet

internal data class SingleUserGrouping(
    override val displayName: ChannelNameOverride,
    override val channels: SortedSet<Channel>
) : Grouping {
    /**
     * A single user's own channels can't be extended, edited or managed as an organisation. These
     * flags are not constructor parameters, so equals, hashCode and copy leave them out.
     */
    override val canCreateChannel: Boolean
        get() = false
    override val canEdit: Boolean
        get() = false
    override val canManageOrganisation: Boolean
        get() = false
}

package de.priviza.app.satellite.core.domain.organisation.model

import de.priviza.app.satellite.core.domain.channel.model.Channel
import text.ChannelNameOverride
import organisation.GroupingDefaults
import java.util.SortedSet

internal data class SingleUserGrouping(
    override val displayName: ChannelNameOverride,
    override val channels: SortedSet<Channel>
) : Grouping {
    /**
     * These three flags are computed on each read and are not constructor parameters, so equals,
     * hashCode and copy leave them out.
     */
    override val canCreateChannel: Boolean
        get() = GroupingDefaults.defaultCanCreateChannel(this)
    override val canEdit: Boolean
        get() = GroupingDefaults.defaultCanEdit(this)
    override val canManageOrganisation: Boolean
        get() = GroupingDefaults.defaultCanManageOrganisation(this)
}

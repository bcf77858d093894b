/*
 * Immutable snapshot whose defaults mean no active channel, no groupings, no upselling and zero
 * unread events.
 */
package de.priviza.app.satellite.main

import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.organisation.model.Grouping
import java.util.SortedSet

data class ConnectionsState(
    val activeChannel: Channel? = null,
    val allGroupings: SortedSet<Grouping> = sortedSetOf(),
    val showUpselling: Boolean = false,
    val totalUnreadEventCountWithoutCurrentConnection: Int = 0,
)

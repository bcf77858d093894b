/*
 * Pairs an overview row with its contact, group key, caller and open-task flag. Pairs are ordered
 * by row, then contact, then hash code.
 */
package de.priviza.app.satellite.core.domain.inbox.overview.model

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.event.model.types.EventGroupKey

data class InboxEventGroupWithContext(
    val event: InboxOverviewUiModel,
    val contact: GenericContact?,
    val groupKey: EventGroupKey,
    val callerId: CallerId,
    val containsEventsWithOpenTasks: Boolean,
) : Comparable<InboxEventGroupWithContext> {
    /**
     * A null contact sorts before any contact. The data-class hashCode covers all five fields, so
     * it separates pairs that tie on row and contact unless their hashes collide. A result of 0
     * makes sorted sets keep just one of the pairs.
     */
    override fun compareTo(other: InboxEventGroupWithContext): Int =
        compareValuesBy(this, other, { it.event }, { it.contact }, { it.hashCode() })
}

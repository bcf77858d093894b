/*
 * Pairs a group's mapped UI item with whether any Task in that group is an open task.
 */
package de.priviza.app.satellite.core.domain.inbox.overview.other

import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel

internal data class LatestEventWithOpenTagStatus(val event: InboxOverviewUiModel, val containsEventsWithOpenTags: Boolean)

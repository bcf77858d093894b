package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel

/**
 * Closes the marketing message card.
 */
private fun onMarketingMessagesClose(
    event: InboxOverviewUiModel,
    onMarketingMessagesClose: (id: String, trackingId: String) -> Unit,
) = {
    onMarketingMessagesClose(
        (event as InboxOverviewUiModel.MarketingMessage).id.id,
        event.trackingId,
    )
}

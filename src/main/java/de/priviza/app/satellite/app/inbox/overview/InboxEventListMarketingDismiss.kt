package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel

/**
 * Closes the marketing message card.
 */
private fun onMarketingMessagesClose(
    onMarketingMessagesClose: (id: String, trackingId: String) -> Unit,
    event: InboxOverviewUiModel,
) = {
    onMarketingMessagesClose(
        (event as InboxOverviewUiModel.MarketingMessage).id.id,
        event.trackingId,
    )
}

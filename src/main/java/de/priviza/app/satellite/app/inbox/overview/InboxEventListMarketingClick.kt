/*
 * Turns a marketing card click into a callback call with the card's tracking id and call-to-action
 * URL.
 */
package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel
import de.priviza.app.satellite.core.domain.marketing.model.CtaUrl

/**
 * The event must be a MarketingMessage, or the cast throws; a null ctaUrl makes the click do
 * nothing.
 */
private fun onMarketingMessagesClick(
    event: InboxOverviewUiModel,
    onMarketingMessagesClick: (trackingId: String, ctaUrl: CtaUrl) -> Unit,
) = {
    (event as InboxOverviewUiModel.MarketingMessage).ctaUrl?.let { ctaUrl ->
        onMarketingMessagesClick(event.trackingId, ctaUrl)
    }
}

package de.priviza.app.satellite.core.domain.marketing.usecase

import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel
import de.priviza.app.satellite.core.domain.inbox.overview.other.InboxOverviewPresenter
import de.priviza.app.satellite.core.domain.marketing.model.MessageDto

import text.UiText

/**
 * Converts a list of MessageDto into a list of MarketingMessage domain objects
 */
internal fun List<MessageDto>.convertToInboxEntries(): List<InboxEntry.MarketingMessage> =
    this.map {
        // completed reuses createdAt. ctaUrls.single() throws if a message has zero or several
        // URLs, which aborts conversion of the whole list.
        InboxEntry.MarketingMessage(
            id = InboxEventId(it.id),
            createdAt = it.createdAt,
            completed = it.createdAt,
            trackingId = it.trackingId,
            headline = UiText.TranslatedText(it.body.headline),
            contentText = UiText.TranslatedText(it.body.contentText),
            contentImageUrl = it.body.contentImageUrl,
            backgroundImageUrl = it.body.backgroundImageUrl,
            ctaUrl = it.body.ctaUrls.single(),
            visibleFrom = it.body.visibleFrom,
            visibleUntil = it.body.visibleUntil,
        )
    }

internal fun List<InboxEntry.MarketingMessage>.mapToUiModel(
    inboxOverviewPresenter: InboxOverviewPresenter
): List<InboxOverviewUiModel.MarketingMessage> =
    this.mapNotNull {
        // Entries the presenter maps to any other ui model type are dropped, so the result can be
        // shorter than the input.
        inboxOverviewPresenter.mapEventToUiModel(it) as? InboxOverviewUiModel.MarketingMessage
    }

/*
 * Turns the raw marketing messages from the data source into a shared stream of UI models for the
 * pinned inbox. Each emission runs through three filters, is converted from DTOs to inbox entries,
 * is then mapped by the inbox overview presenter, and ends as an immutable list. The two extension
 * functions below carry the conversion and presenter steps; the filters work on DTOs, so they must
 * stay before convertToInboxEntries. The resulting flow is shared, so all subscribers use one
 * upstream collection.
 */
package de.priviza.app.satellite.core.domain.marketing.usecase

import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel
import de.priviza.app.satellite.core.domain.inbox.overview.other.InboxOverviewPresenter
import de.priviza.app.satellite.core.domain.marketing.contract.MarketingMessageDataSource
import de.priviza.app.satellite.core.domain.marketing.model.MessageDto
import de.priviza.app.satellite.core.domain.marketing.usecase.filter.filterForValidFromToDates
import de.priviza.app.satellite.core.domain.marketing.usecase.filter.filterInboxPinnedMarketingMessages
import de.priviza.app.satellite.core.domain.marketing.usecase.filter.filterIrrelevantMarketingMessages
import kotlin.time.Duration.Companion.seconds
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import text.ChannelNameOverride

class GetMarketingMessagesForPinnedInboxUseCase(
    marketingMessageDataSource: MarketingMessageDataSource,
    inboxOverviewPresenter: InboxOverviewPresenter,
    ioDispatcher: CoroutineDispatcher,
) {
    /**
     * shareIn with replay 1 hands the latest list to each new subscriber, and
     * WhileSubscribed(5.seconds) keeps the upstream collected for five seconds after the last
     * subscriber leaves, so a quick resubscribe does not restart the data source.
     */
    val marketingMessages: Flow<ImmutableList<InboxOverviewUiModel.MarketingMessage>> =
        marketingMessageDataSource.getMarketingMessage()
            .map { it.filterIrrelevantMarketingMessages() }
            .map { it.filterForValidFromToDates() }
            .map { it.filterInboxPinnedMarketingMessages() }
            .map { it.convertToInboxEntries() }
            .map { it.mapToUiModel(inboxOverviewPresenter) }
            .map { it.toImmutableList() }
            .shareIn(
                scope = CoroutineScope(ioDispatcher),
                started = SharingStarted.WhileSubscribed(5.seconds),
                replay = 1,
            )
}

/**
 * Converts a list of MessageDto into a list of MarketingMessage domain objects
 */
internal fun List<MessageDto>.convertToInboxEntries(): List<InboxEntry.MarketingMessage> =
    this.map {
        // updatedAt reuses createdAt. Only the first CTA URL is kept, null when there is none.
        InboxEntry.MarketingMessage(
            id = InboxEventId(it.id),
            createdAt = it.createdAt,
            updatedAt = it.createdAt,
            trackingId = it.trackingId,
            headline = ChannelNameOverride.TranslatedText(it.body.headline),
            content = ChannelNameOverride.TranslatedText(it.body.contentText),
            contentImageUrl = it.body.contentImageUrl,
            backgroundImageUrl = it.body.backgroundImageUrl,
            ctaUrl = it.body.ctaUrls.firstOrNull(),
            visibleFrom = it.body.visibleFrom,
            visibleUntil = it.body.visibleUntil,
        )
    }

/**
 * Entries that the presenter maps to some other UI model type, or to null, fail the safe cast and
 * are dropped, so three entries with one such result yield two items.
 */
internal fun List<InboxEntry.MarketingMessage>.mapToUiModel(
    inboxOverviewPresenter: InboxOverviewPresenter
): List<InboxOverviewUiModel.MarketingMessage> =
    this.mapNotNull {
        inboxOverviewPresenter.mapEventToUiModel(it) as? InboxOverviewUiModel.MarketingMessage
    }

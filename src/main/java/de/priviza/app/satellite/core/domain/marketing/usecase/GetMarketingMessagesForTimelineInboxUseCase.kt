/*
 * Turns the data source's marketing messages into a shared flow for the timeline inbox, filtering
 * each emitted list and freezing it into an immutable list. The filtering runs on the given
 * dispatcher, and one upstream collection in the application scope is shared by all subscribers.
 */
package de.priviza.app.satellite.core.domain.marketing.usecase

import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.domain.marketing.contract.MarketingMessageDataSource
import de.priviza.app.satellite.core.domain.marketing.model.MessageDto
import de.priviza.app.satellite.core.domain.marketing.usecase.filter.filterForValidFromToDates
import de.priviza.app.satellite.core.domain.marketing.usecase.filter.filterInboxTimelineMarketingMessages
import de.priviza.app.satellite.core.domain.marketing.usecase.filter.filterIrrelevantMarketingMessages
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

/**
 * The constructor parameters are not stored as fields; they are used only while building the flow
 * below.
 */
class GetMarketingMessagesForTimelineInboxUseCase(
    marketingMessageDataSource: MarketingMessageDataSource,
    applicationScope: CoroutineScope,
    defaultDispatcher: CoroutineDispatcher,
) {

    /**
     * The filters run in this order: irrelevant messages, then messages outside their valid
     * from/to dates, then messages not meant for the inbox timeline. An empty list passes through
     * as empty. shareIn is given no replay count, so a new subscriber gets only the lists emitted
     * after it subscribes.
     */
    val marketingMessages: Flow<ImmutableList<MessageDto>> =
        marketingMessageDataSource
            .getMarketingMessage()
            .map(List<MessageDto>::filterIrrelevantMarketingMessages)
            .map(List<MessageDto>::filterForValidFromToDates)
            .map(List<MessageDto>::filterInboxTimelineMarketingMessages)
            .map(List<MessageDto>::toImmutableList)
            .flowOn(defaultDispatcher)
            .shareIn(
                scope = applicationScope,
                started = SharingStarted.WhileSubscribedWithDefaultTimeout(),
            )
}

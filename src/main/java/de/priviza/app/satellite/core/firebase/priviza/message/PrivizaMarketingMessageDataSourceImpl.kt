package de.priviza.app.satellite.core.firebase.priviza.message

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.marketing.contract.MarketingMessageDataSource
import de.priviza.app.satellite.core.domain.marketing.model.MessageDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Marketing message source for priviza accounts, which never has any messages to show.
 */
class PrivizaMarketingMessageDataSourceImpl(
    private val logger: Logger,
) : MarketingMessageDataSource {
    /**
     * Each call yields a new flow that emits one empty list and then completes.
     */
    override fun getMarketingMessage(): Flow<List<MessageDto>> = flowOf(listOf())
    /**
     * Dismissing has no effect beyond logging a warning.
     */
    override suspend fun dismissMarketingMessage(messageId: String) {
        logger.w("Tried to dismiss marketing message in priviza account. Do nothing.")
    }
}

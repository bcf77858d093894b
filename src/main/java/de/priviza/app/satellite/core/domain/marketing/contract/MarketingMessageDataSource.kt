/*
 * Contract for marketing messages: a flow of current message lists, plus a suspending dismissal by
 * message id.
 */
package de.priviza.app.satellite.core.domain.marketing.contract

import de.priviza.app.satellite.core.domain.marketing.model.MessageDto
import kotlinx.coroutines.flow.Flow

interface MarketingMessageDataSource {
    fun getMarketingMessage(): Flow<List<MessageDto>>
    suspend fun dismissMarketingMessage(messageId: String)
}

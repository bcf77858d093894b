/*
 * Dismisses one marketing message by passing its id straight to the data source; the use case
 * keeps no state and returns nothing.
 */
package de.priviza.app.satellite.core.domain.marketing.usecase

import de.priviza.app.satellite.core.domain.marketing.contract.MarketingMessageDataSource

class DismissMarketingMessageUseCase(
    private val marketingMessageDataSource: MarketingMessageDataSource
) {
    @Suppress("UNUSED")
    suspend operator fun invoke(idMarketingMessage: String) {
        marketingMessageDataSource.dismissMarketingMessage(idMarketingMessage)
    }
}

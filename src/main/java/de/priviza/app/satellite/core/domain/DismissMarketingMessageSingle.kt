/*
 * Builds a DismissMarketingMessageUseCase for Koin from the MarketingMessageDataSource resolved in
 * the given scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.marketing.contract.MarketingMessageDataSource
import de.priviza.app.satellite.core.domain.marketing.usecase.DismissMarketingMessageUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class DismissMarketingMessageSingle :
    Function2<Scope, ParametersHolder, DismissMarketingMessageUseCase> {
    /**
     * The data source is looked up on every invocation; a scope lacking a
     * MarketingMessageDataSource definition makes Koin throw here instead of returning.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): DismissMarketingMessageUseCase = DismissMarketingMessageUseCase(
        marketingMessageDataSource = scope.get<MarketingMessageDataSource>(),
    )
}

/*
 * Builds an InboxOverviewPresenter for Koin by pairing a scope-resolved InboxOverviewChunker with
 * an InboxOverviewTimeFormatter.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.inbox.overview.other.InboxOverviewChunker
import de.priviza.app.satellite.core.domain.inbox.overview.other.InboxOverviewPresenter
import de.priviza.app.satellite.core.domain.inbox.overview.other.InboxOverviewTimeFormatter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class InboxOverviewPresenterFactory : Function2<Scope, ParametersHolder, InboxOverviewPresenter> {
    /**
     * Resolving the chunker needs the clock, timezone and locale providers it is built from, so
     * they must be reachable from this scope as well.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): InboxOverviewPresenter = InboxOverviewPresenter(
        inboxOverviewChunker = scope.get<InboxOverviewChunker>(),
        timeFormatter = scope.get<InboxOverviewTimeFormatter>(),
    )
}

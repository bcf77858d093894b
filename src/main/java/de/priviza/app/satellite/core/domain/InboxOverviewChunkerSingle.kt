/*
 * Builds an InboxOverviewChunker for Koin from clock, timezone and locale providers resolved from
 * the given scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.common.locale.LocaleProvider
import de.priviza.app.satellite.core.common.time.ClockProvider
import de.priviza.app.satellite.core.common.time.TimezoneProvider
import de.priviza.app.satellite.core.domain.inbox.overview.other.InboxOverviewChunker
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class InboxOverviewChunkerSingle : Function2<Scope, ParametersHolder, InboxOverviewChunker> {
    /**
     * All three providers come from the scope rather than system defaults; each must be defined
     * there, or Koin throws.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): InboxOverviewChunker = InboxOverviewChunker(
        clockProvider = scope.get<ClockProvider>(),
        timezoneProvider = scope.get<TimezoneProvider>(),
        localeProvider = scope.get<LocaleProvider>(),
    )
}

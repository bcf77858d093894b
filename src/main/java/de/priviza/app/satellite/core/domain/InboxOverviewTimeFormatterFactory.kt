/*
 * Builds an InboxOverviewTimeFormatter for Koin from the LocaleProvider and TimezoneProvider
 * resolved from the scope. The parameters argument is unused.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.common.locale.LocaleProvider
import de.priviza.app.satellite.core.common.time.TimezoneProvider
import de.priviza.app.satellite.core.domain.inbox.overview.other.InboxOverviewTimeFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class InboxOverviewTimeFormatterFactory : (Scope, ParametersHolder) -> InboxOverviewTimeFormatter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InboxOverviewTimeFormatter {
        // Both providers are obtained once, when the formatter is built, and get throws if either
        // lacks an unqualified definition.
        return InboxOverviewTimeFormatter(
            localeProvider = scope.get<LocaleProvider>(LocaleProvider::class, null, null),
            timezoneProvider = scope.get<TimezoneProvider>(TimezoneProvider::class, null, null),
        )
    }
}

package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.common.locale.LocaleProvider
import de.priviza.app.satellite.core.common.time.TimezoneProvider
import de.priviza.app.satellite.core.domain.inbox.overview.other.InboxOverviewTimeFormatter
import dx.a_2

/**
 * This is a formatter rather than a use case. Locale and timezone come in as providers fixed at
 * construction.
 */
public class InboxOverviewTimeFormatterFactory : (a_2, zw.a_2) -> InboxOverviewTimeFormatter {
    override fun invoke(scope: a_2, parameters: zw.a_2): InboxOverviewTimeFormatter {
        return InboxOverviewTimeFormatter(
            localeProvider = scope.b(LocaleProvider::class, null, null) as LocaleProvider,
            timezoneProvider = scope.b(TimezoneProvider::class, null, null) as TimezoneProvider,
        )
    }
}

/*
 * Builds an InboxDetailDateTimeFormatter for Koin from a locale provider, a timezone provider and
 * a logger, all taken from the scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.inbox.details.other.InboxDetailDateTimeFormatter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class InboxDetailDateTimeFormatterFactory : Function2<Scope, ParametersHolder, InboxDetailDateTimeFormatter> {

    /**
     * Each call constructs a new formatter, and each of the three arguments is resolved by its
     * constructor parameter type.
     */
    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): InboxDetailDateTimeFormatter = InboxDetailDateTimeFormatter(
            localeProvider = scope.get(),
            timezoneProvider = scope.get(),
            logger = scope.get()
    )
}

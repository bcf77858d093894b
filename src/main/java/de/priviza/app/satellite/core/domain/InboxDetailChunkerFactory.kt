/*
 * Builds an InboxDetailChunker for Koin from four dependencies resolved from the scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.inbox.details.other.InboxDetailChunker
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class InboxDetailChunkerFactory : Function2<Scope, ParametersHolder, InboxDetailChunker> {

    /**
     * Each argument is resolved by the type of its constructor parameter, and Koin throws if any
     * of the four has no definition.
     */
    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): InboxDetailChunker = InboxDetailChunker(
            dateTimeFormatter = scope.get(),
            clockProvider = scope.get(),
            timezoneProvider = scope.get(),
            logger = scope.get()
    )
}

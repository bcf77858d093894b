/*
 * Koin factory function that builds an InboxDetailPresenter with a logger resolved from the scope.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.inbox.details.other.InboxDetailPresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class InboxDetailPresenterFactory : Function2<Scope, ParametersHolder, InboxDetailPresenter> {

    /**
     * Each call yields a new presenter instance.
     */
    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): InboxDetailPresenter = InboxDetailPresenter(
            logger = scope.get()
    )
}

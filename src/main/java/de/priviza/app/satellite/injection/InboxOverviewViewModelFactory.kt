package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.inbox.overview.InboxOverviewViewModel

import dx.Scope

import zw.ParametersHolder

class InboxOverviewViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // The last five arguments are positional and follow named ones, so they fill the remaining
        // constructor parameters in declaration order. Moving any named parameter out of its
        // position breaks compilation.
        return InboxOverviewViewModel(
            getDefaultChannelUseCase = scope.get(),
            getEventsForInboxOverviewUseCases = scope.get(),
            getContactSortingSettingsUseCase = scope.get(),
            logger = scope.get(),
            setInboxEventsForCallerIdAsDoneUseCase = scope.get(),
            setInboxEventForCallerIdAsOpenUseCase = scope.get(),
            getMarketingMessagesForPinnedInbox = scope.get(),
            dismissMarketingMessage = scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}

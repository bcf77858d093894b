/*
 * Creates the inbox overview view model from dependencies resolved in the given Koin scope, mixing
 * eight named arguments with five trailing positional ones.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.inbox.overview.InboxOverviewViewModel

import org.koin.core.scope.Scope

import org.koin.core.parameter.ParametersHolder

class InboxOverviewViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // Kotlin accepts positional arguments after named ones only when the named ones sit in
        // their declared positions, so the five unnamed scope.get() calls fill the next five
        // constructor parameters in order, each resolved by that parameter's declared type.
        return InboxOverviewViewModel(
            getDefaultChannelUseCase = scope.get(),
            getEventsForInboxOverviewUseCase = scope.get(),
            getContactSortingSettingsUseCase = scope.get(),
            logger = scope.get(),
            setInboxEventsForCallerIdAsDoneUseCase = scope.get(),
            setInboxEventForCallerIdAsOpenUseCaseUseCase = scope.get(),
            marketingMessagesForInboxUseCase = scope.get(),
            dismissMarketingMessageUseCase = scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}

/*
 * Builds the account deletion screen state by combining four user profile flows and the
 * repository's deletion flag into one shared StateFlow, and sends the deletion request using the
 * data in that state. deleteAccount reads the current state value, so it acts only after the flow
 * has emitted complete user data. It marks the account as in deletion before the remote call and
 * clears the mark if the call fails. On success it logs the user out on all devices from a scope
 * outside the view model.
 */
package de.priviza.app.satellite.app.settings.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.functions.FirebaseFunctionsException
import de.priviza.app.satellite.client.firebase.CallableFunctions
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.LogOutUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.repository.AccountDeletionRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AccountDeletionScreenViewModel(
    userAccountInformationDataSource: UserAccountInformationDataSource,
    private val logOutUseCase: LogOutUseCase,
    private val accountDeletionRepository: AccountDeletionRepository,
    private val callableFunctions: CallableFunctions,
    private val mixpanel: TrackingService,
    private val defaultDispatcher: CoroutineDispatcher,
    private val logger: Logger,
) : ViewModel() {

    /**
     * combine emits only after each of the five flows has emitted at least once. Collection runs
     * in viewModelScope only while there are subscribers, with the default timeout. Until the
     * first combined value arrives, readers see the default state: Loading and not in deletion.
     */
    val uiState: StateFlow<AccountDeletionScreenUiState> =
        combine(
            userAccountInformationDataSource.firstname,
            userAccountInformationDataSource.lastname,
            userAccountInformationDataSource.email,
            userAccountInformationDataSource.primaryPhoneNumber,
            accountDeletionRepository.isAccountInDeletion,
        ) { firstname, lastname, email, phoneNumber, isAccountInDeletion ->
            // the deletion flag is only reported once all user data is available
            if (firstname == null || lastname == null || phoneNumber == null || email == null) {
                // If any of the four fields is null, the data is NotPresent and deleteAccount
                // aborts. For example, a null phone number alone is enough, even when the other
                // fields are set.
                AccountDeletionScreenUiState(
                    accountDeletionData = LoadingState.NotPresent,
                    isAccountInDeletion = false,
                )
            } else {
                AccountDeletionScreenUiState(
                    accountDeletionData = LoadingState.Present(
                        AccountDeletionData(
                            firstName = firstname,
                            lastName = lastname,
                            phoneNumber = phoneNumber,
                            email = email,
                        ),
                    ),
                    isAccountInDeletion = isAccountInDeletion,
                )
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribedWithDefaultTimeout(),
            initialValue = AccountDeletionScreenUiState(),
        )

    fun deleteAccount() {
        // This reads uiState.value, so if nothing has collected the flow yet, the value is still
        // the initial Loading state and the request is dropped.
        when (uiState.value.accountDeletionData) {
            LoadingState.Loading, LoadingState.NotPresent -> {
                logger.d("Account Deletion Screen: User requested account deletion, but no data is available. Aborting request")
            }

            is LoadingState.Present -> {
                logger.d("Account Deletion Screen: User requested account deletion")
                mixpanel.trackRequestAccountDeletion()

                // The flag is set before the remote call, so isAccountInDeletion in uiState turns
                // true while the request is pending. The failure branch of the listener sets it
                // back to false.
                accountDeletionRepository.markAccountIsInDeletion()
                logger.d("Account Deletion Screen: Deleting Account")
                // The when subject is an expression rather than a stable value, so there is no
                // smart cast here. The value is read again and cast to reach the Present payload.
                callableFunctions
                    .accountDeletionRequest(accountDeletionData = (uiState.value.accountDeletionData as LoadingState.Present).value)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            logger.d("Account Deletion Screen: Account deletion successful. Logging out user from all devices.")
                            // The completion listener is not a coroutine, so logout is launched in
                            // a new scope on the default dispatcher. That scope is not tied to
                            // viewModelScope, so clearing the view model does not cancel the
                            // logout.
                            CoroutineScope(defaultDispatcher).launch { logOutUseCase.logOutAllDevices() }
                        } else {
                            // The request failed, so the account is not in deletion any more.
                            accountDeletionRepository.markAccountIsInDeletion(isInDeletion = false)
                            val exception = task.exception
                            // Only function errors are logged.
                            if (exception is FirebaseFunctionsException) {
                                val code = exception.code
                                val details = exception.details
                                logger.d("Account Deletion Screen: FirebaseFunctionException: $code $details")
                            }
                        }
                    }
            }
        }
    }

    fun trackAccountDeletionCancelled() {
        // Tracking runs in viewModelScope, so it is cancelled if the view model is cleared before
        // it finishes.
        viewModelScope.launch { mixpanel.trackCancelledAccountDeletion() }
    }
}

/*
 * Holds the deletion screen's state, defaulting to loading and not marked in deletion.
 */
package de.priviza.app.satellite.app.settings.account

import de.priviza.app.satellite.core.common.flow.LoadingState

data class AccountDeletionScreenUiState(
    val accountDeletionData: LoadingState<AccountDeletionData> = LoadingState.Loading,
    val isAccountInDeletion: Boolean = false,
)

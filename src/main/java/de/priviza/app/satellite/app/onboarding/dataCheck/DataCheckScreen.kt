/*
 * Shows the onboarding step where the user reviews their name, login and address before the
 * account is created. DataCheckScreen gets its view model and dialog manager from Koin, refreshes
 * the onboarding data, collects the view model's display flows and passes plain values to the
 * stateless DataCheckScreenContent. Tapping a field opens the edit screen for that field. Either
 * submit action calls createAccount, and its completion callback moves to the success or
 * deferred-verification screen. Account creation failures arrive as one-off UI commands and are
 * queued as dialogs.
 */
package de.priviza.app.satellite.app.onboarding.dataCheck

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.DataCheckEditScreenDestination
import de.priviza.app.satellite.app.destinations.DeferVerificationScreenDestination
import de.priviza.app.satellite.app.destinations.EnterNameScreenDestination
import de.priviza.app.satellite.app.destinations.LetterSuccessScreenDestination
import de.priviza.app.satellite.app.onboarding.components.OnboardingBack
import de.priviza.app.satellite.app.onboarding.components.OnboardingPage
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.theme.Cozy
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun DataCheckScreen(navigator: DestinationsNavigator) {
    val viewModel: DataCheckScreenViewModel = koinViewModel()

    val dialogManager: DialogManager = koinInject()

    // With a Unit key this runs once each time the screen enters composition, so the shown values
    // are reloaded rather than kept from an earlier visit.
    LaunchedEffect(Unit) { viewModel.updateOnboardingData() }

    // These initial values apply until each flow emits: empty texts and false flags, so both
    // submit actions start disabled and no loading state is shown.
    val name by viewModel.nameDisplay.collectAsStateWithLifecycle(initialValue = "")
    val mail by viewModel.mailDisplay.collectAsStateWithLifecycle(initialValue = "")
    val address by viewModel.addressDisplay.collectAsStateWithLifecycle(initialValue = "")
    val isDataValidForPhoneNumberCreation by viewModel.isDataValidForPhoneNumberCreation.collectAsStateWithLifecycle(initialValue = false)
    val isBusy by viewModel.isBusy.collectAsStateWithLifecycle(initialValue = false)

    // Collection runs for as long as the screen stays in composition; each
    // AccountCreationErrorDialog command queues one AccountCreationError dialog through the shared
    // DialogManager instead of showing it directly.
    LaunchedEffect(Unit) {
        viewModel.uiCommands.collect { command ->
            when (command) {
                DataCheckScreenUiCommand.AccountCreationErrorDialog -> dialogManager.enqueue(
                    dialog = AppDialog.AccountCreationError
                )
            }
        }
    }

    DataCheckScreenContent(
        name = name,
        login = mail,
        address = address,
        isDataValid = isDataValidForPhoneNumberCreation,
        isBusy = isBusy,
        onBack = navigator::popBackStack,
        onSubmitWithVerification = {
            viewModel.createAccount(sentVerification = true) {
                navigator.navigate(LetterSuccessScreenDestination) {
                    // Clears every back-stack entry down to and including the name entry, the
                    // first screen of the data entry flow, so Back on the success screen cannot
                    // return to that flow once the account exists.
                    popUpTo(EnterNameScreenDestination.route) { inclusive = true }
                }
            }
        },
        onSubmitWithoutVerification = {
            viewModel.createAccount(sentVerification = false) {
                // Uses the same inclusive popUpTo as the verified path, so Back on the
                // deferred-verification screen also cannot reopen the data entry flow.
                navigator.navigate(DeferVerificationScreenDestination) {
                    popUpTo(EnterNameScreenDestination.route) { inclusive = true }
                }
            }
        },
        onNameClick = { navigateToDataCheck(navigator, EditType.Name) },
        onLoginClick = { navigateToDataCheck(navigator, EditType.Login) },
        onAddressClick = { navigateToDataCheck(navigator, EditType.Address) }
    )
}

/**
 * Passes the tapped field's EditType to the edit destination so that one edit screen serves all
 * three fields; this screen stays on the back stack underneath.
 */
private fun navigateToDataCheck(navigator: DestinationsNavigator, editType: EditType) {
    navigator.navigate(
        DataCheckEditScreenDestination(editType)
    )
}

/**
 * Stateless and driven only by its parameters, so every default gives a callable empty state.
 * DataCheckScreen never passes isOptionEnabled, so it stays false there: all three fields are
 * shown with both submit actions. When isOptionEnabled is true, the login field and the text
 * button are hidden, and the name field is built with showEdit false.
 */
@Composable
fun DataCheckScreenContent(
    modifier: Modifier = Modifier,
    name: String = "",
    login: String = "",
    address: String = "",
    isDataValid: Boolean = false,
    isBusy: Boolean = false,
    onBack: () -> Unit = {},
    onSubmitWithVerification: () -> Unit = {},
    onSubmitWithoutVerification: () -> Unit = {},
    onNameClick: () -> Unit = {},
    onLoginClick: () -> Unit = {},
    onAddressClick: () -> Unit = {},
    isOptionEnabled: Boolean = false
) {
    OnboardingPage(
        title = stringResource(R.string.data_check_screen_title),
        body = stringResource(R.string.data_check_screen_description),
        primaryAction = OnboardingBack { onBack() },
        modifier = modifier.verticalScroll(state = rememberScrollState())
    ) {
        Spacer(modifier = Modifier.weight(1f))

        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(24.dp))

            // enabled follows !isBusy on every field, so no edit screen can be opened while
            // account creation is running.
            DataCheckField(
                text = name,
                modifier = Modifier.fillMaxWidth(),
                supportingText = stringResource(R.string.data_check_screen_name_hint),
                enabled = !isBusy,
                showEdit = !isOptionEnabled,
                onClick = onNameClick,
            )

            if (!isOptionEnabled) {
                Spacer(modifier = Modifier.height(16.dp))

                DataCheckField(
                    text = login,
                    modifier = Modifier.fillMaxWidth(),
                    supportingText = stringResource(R.string.data_check_screen_login_hint),
                    enabled = !isBusy,
                    onClick = onLoginClick,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            DataCheckField(
                text = address,
                modifier = Modifier.fillMaxWidth(),
                supportingText = stringResource(R.string.data_check_screen_address_hint),
                enabled = !isBusy,
                onClick = onAddressClick,
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Busy takes priority over validity. For example, isBusy true with isDataValid false
            // gives LOADING, isBusy false with isDataValid true gives NORMAL, and both false gives
            // DISABLED.
            PrimaryButtonNova(
                text = stringResource(R.string.data_check_screen_submit_with_verification),
                onClick = onSubmitWithVerification,
                state =
                    if (isBusy) {
                        ButtonState.LOADING
                    } else {
                        if (isDataValid) ButtonState.NORMAL else ButtonState.DISABLED
                    }
            )

            if (!isOptionEnabled) {
                Spacer(modifier = Modifier.height(4.dp))

                Box(modifier = Modifier.fillMaxWidth()) {
                    // Enabled only when the data is valid and nothing is running, which matches
                    // the non-loading cases in which the primary button is NORMAL.
                    TextButton(
                        enabled = isDataValid && !isBusy,
                        onClick = onSubmitWithoutVerification,
                        modifier = Modifier.align(Alignment.Center)
                    ) {
                        // The color uses the same condition as the button's enabled flag, so the
                        // label shows the primary color exactly when it can be tapped and is
                        // otherwise dimmed to 80 percent alpha.
                        Text(
                            text = stringResource(R.string.data_check_screen_submit_without_verification),
                            style = Cozy.typo.bodyMedium,
                            color = if (isDataValid && !isBusy) Cozy.color.primaryNew else Cozy.color.onSurfaceVariant.copy(alpha = 0.8f)
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

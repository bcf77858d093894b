/*
 * Collects the number to port and the chosen provider for the porting flow.
 * PortingPhoneNumberScreen reads the state of PortingPhoneNumberViewModel, feeds it into the
 * stateless PortingPhoneNumberContent, and routes each callback back to the view model or the
 * navigator. The provider selection screen returns the picked provider as a String, which is
 * handed to onProviderSelected. Before navigating to the provider selection or to the date screen,
 * the input is stored through persistInputData.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.AccountScreenDestination
import de.priviza.app.satellite.app.destinations.PortingDateScreenDestination
import de.priviza.app.satellite.app.destinations.PortingProviderSelectionScreenDestination
import de.priviza.app.satellite.app.settings.porting.components.PortingScreenScaffold
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNovaWithKeyboardAnimation
import de.priviza.app.satellite.core.ui.components.buttons.enabledToButtonState
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.components.textfield.TextFieldItem
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.util.toTextFieldValueWithCursorAtEnd
import org.koin.androidx.compose.koinViewModel

/**
 * Stateless form: the number to port is typed in, the provider is picked on its own screen, and
 * the defaults are an empty field and no-op callbacks.
 */
@Composable
fun PortingPhoneNumberContent(
    formDataValid: Boolean,
    hasValidProvider: Boolean,
    progress: Float,
    modifier: Modifier = Modifier,
    phoneNumber: TextFieldValue = TextFieldValue(),
    onPhoneNumberChange: (TextFieldValue) -> Unit = {},
    onPhoneNumberFocusChange: () -> Unit = {},
    provider: TextFieldValue = TextFieldValue(),
    onProviderClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
    onNextClick: () -> Unit = {},
) {
    // The scaffold gets the title, the progress and the back and close callbacks; the trailing
    // lambda is its content, with the form first and the button last.
    PortingScreenScaffold(
        title = stringResource(R.string.porting_phone_number_title),
        modifier = modifier,
        progress = progress,
        onBackClick = onBackClick,
        onCloseClick = onCloseClick,
    ) {
        // Only the two inputs get the 24 dp side padding here; the button below sets its own
        // horizontal padding of 24.
        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
        ) {
            // The number is reformatted once the field loses focus.
            TextFieldItem(
                modifier = Modifier.fillMaxWidth(),
                value = phoneNumber,
                onValueChange = onPhoneNumberChange,
                imeAction = ImeAction.Done,
                keyboardType = KeyboardType.Phone,
                onFocusChanged = { if (!it.isFocused) onPhoneNumberFocusChange() },
                label = stringResource(R.string.porting_phone_number_hint),
            )
            // Puts 16 dp between the number field and the provider row.
            Spacer(modifier = Modifier.height(16.dp))
            // Until a provider is chosen the row shows the hint; tapping it opens the provider
            // selection either way.
            ListItem(
                modifier = Modifier.clip(novaRoundedCornerShape),
                onClick = onProviderClick,
            ) {
                // hasValidProvider decides between name and hint, not whether provider.text is
                // empty, so an invalid provider shows the hint even when text is set.
                if (hasValidProvider) {
                    // In the screen, provider.text is the provider's brand name, or empty when the
                    // state holds no provider or no brand name.
                    Text(text = provider.text, style = Cozy.typo.titleMedium)
                } else {
                    providerHintLabel()
                }
            }
        }
        // Takes all remaining height, pushing the button to the bottom of the scaffold content.
        Spacer(modifier = Modifier.weight(1f))
        // Enabled only while formDataValid holds; in the screen that means a valid number and a
        // valid provider together.
        PrimaryButtonNovaWithKeyboardAnimation(
            text = stringResource(R.string.next),
            onClick = onNextClick,
            state = formDataValid.enabledToButtonState,
            horizontalPadding = 24f,
        )
    }
}

/**
 * Wires the view model and navigation into PortingPhoneNumberContent; resultRecipient delivers the
 * provider picked on the provider selection screen as a String.
 */
@Composable
fun PortingPhoneNumberScreen(
    navigator: DestinationsNavigator,
    resultRecipient: ResultRecipient<PortingProviderSelectionScreenDestination, String>,
) {
    // The view model is resolved through Koin.
    val viewModel = koinViewModel<PortingPhoneNumberViewModel>()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, and each
    // new state recomposes the form.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // A cancelled selection leaves the state unchanged; a returned value is passed to
    // onProviderSelected.
    resultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> {
                /* noop */
            }
            is NavResult.Value -> viewModel.onProviderSelected(result.value)
        }
    }

    // Progress is fixed at 0.5 for this step. The next button needs both flags of the state, while
    // the provider row only needs isValidProvider. The provider field is the brand name with the
    // cursor at its end, or an empty value when either the provider or its brand name is null.
    PortingPhoneNumberContent(
        formDataValid = uiState.isValidPhoneNumber && uiState.isValidProvider,
        hasValidProvider = uiState.isValidProvider,
        progress = 0.5f,
        phoneNumber = uiState.phoneNumberInput,
        onPhoneNumberChange = viewModel::onPhoneNumberChange,
        onPhoneNumberFocusChange = viewModel::onPhoneNumberFocusChange,
        provider = uiState.provider?.brandName?.let { it.value.toTextFieldValueWithCursorAtEnd() } ?: TextFieldValue(),
        onProviderClick = {
            // The form source re-fills this screen when the provider is picked, so the number
            // typed so far is kept there first.
            viewModel.persistInputData()
            navigator.navigate(PortingProviderSelectionScreenDestination)
        },
        onBackClick = { navigator.popBackStack() },
        // Goes back to the account screen, which stays on the back stack
        onCloseClick = { navigator.popBackStack(AccountScreenDestination, false) },
        onNextClick = {
            viewModel.persistInputData()
            navigator.navigate(PortingDateScreenDestination)
        },
    )
}

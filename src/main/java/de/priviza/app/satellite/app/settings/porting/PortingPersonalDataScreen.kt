/*
 * Builds the personal-data step of a number-porting flow, asking for first name, last name and
 * date of birth. PortingPersonalDataContent only draws what it is given and reports edits and
 * clicks through callbacks. PortingPersonalDataScreen gets the view model from Koin, collects its
 * uiState and passes those values down, while each edit goes back to the view model. From this
 * step, Next leads to the phone-number step and the business-porting button leads to the
 * company-data step.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.AccountScreenDestination
import de.priviza.app.satellite.app.destinations.PortingCompanyDataScreenDestination
import de.priviza.app.satellite.app.destinations.PortingPhoneNumberScreenDestination
import de.priviza.app.satellite.app.settings.porting.components.PortingScreenScaffold
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNovaWithKeyboardAnimation
import de.priviza.app.satellite.core.ui.components.buttons.enabledToButtonState
import de.priviza.app.satellite.core.ui.components.textfield.BirthdayDateParserType
import de.priviza.app.satellite.core.ui.components.textfield.BirthdayInputField
import de.priviza.app.satellite.core.ui.components.textfield.ColumnWithAnimatedHighlighting
import de.priviza.app.satellite.core.ui.components.textfield.TextFieldItem
import androidx.compose.ui.text.input.ImeAction
import kotlinx.collections.immutable.toImmutableList
import kotlinx.datetime.LocalDate
import org.koin.androidx.compose.koinViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Holds no state of its own, so every field value and the button state come from the caller. With
 * the defaults, the fields start empty and every callback does nothing, so the layout can be drawn
 * without a view model.
 */
@Composable
fun PortingPersonalDataContent(
    isFormDataValid: Boolean,
    isKeyboardHidden: Boolean,
    progress: Float,
    modifier: Modifier = Modifier,
    firstname: TextFieldValue = TextFieldValue(),
    onFirstnameChanged: (TextFieldValue) -> Unit = {},
    lastname: TextFieldValue = TextFieldValue(),
    onLastnameChanged: (TextFieldValue) -> Unit = {},
    dateOfBirthInput: TextFieldValue = TextFieldValue(),
    onValidDateOfBirthEnter: (LocalDate?) -> Unit = {},
    onDateOfBirthChanged: (TextFieldValue) -> Unit = {},
    onBackClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
    onBusinessPortingClick: () -> Unit = {},
    onNextClick: () -> Unit = {},
) {
    // The title, progress bar, back and close actions go to the shared porting scaffold, and the
    // trailing lambda fills its content area.
    PortingScreenScaffold(
        title = stringResource(R.string.porting_personal_data_title),
        modifier = modifier,
        progress = progress,
        onBackClick = onBackClick,
        onCloseClick = onCloseClick,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
        ) {
            // The fields are passed as a list of composable lambdas, and the order they are added
            // in is the order they appear on screen. Turning the list into an ImmutableList gives
            // Compose a type it treats as stable.
            ColumnWithAnimatedHighlighting(
                modifier = Modifier.fillMaxWidth(),
                content = buildList<@Composable () -> Unit> {
                    // The first two fields ask for the Next IME action, so the keyboard's action
                    // key points on to the following field rather than finishing input.
                    add {
                        TextFieldItem(
                            modifier = Modifier.fillMaxWidth(),
                            value = firstname,
                            onValueChange = onFirstnameChanged,
                            label = stringResource(R.string.porting_personal_data_firstname_hint),
                            imeAction = ImeAction.Next,
                        )
                    }
                    add {
                        TextFieldItem(
                            modifier = Modifier.fillMaxWidth(),
                            value = lastname,
                            onValueChange = onLastnameChanged,
                            label = stringResource(R.string.porting_personal_data_lastname_hint),
                            imeAction = ImeAction.Next,
                        )
                    }
                    // The birthday field has two separate outputs: onValueChange gets every raw
                    // edit of the text, while onDateChange takes a LocalDate?, so the view model
                    // must accept null there. The PORTING parser type picks how the typed text is
                    // read as a date.
                    add {
                        BirthdayInputField(
                            modifier = Modifier.fillMaxWidth(),
                            value = dateOfBirthInput,
                            onValueChange = onDateOfBirthChanged,
                            onDateChange = onValidDateOfBirthEnter,
                            type = BirthdayDateParserType.PORTING,
                        )
                    }
                }.toImmutableList(),
            )
        }
        // This weighted spacer takes up whatever height the fields leave, which pushes both
        // buttons to the bottom of the content area.
        Spacer(modifier = Modifier.weight(1f))
        // The business-porting button is shown only while the keyboard is closed.
        // AnimatedVisibility animates it in and out, and removes it from the layout once it has
        // fully exited.
        AnimatedVisibility(visible = isKeyboardHidden) {
            PrimaryButtonNova(
                modifier = Modifier
                    .padding(
                        horizontal = 24.dp,
                    ),
                text = stringResource(R.string.porting_personal_data_business_porting),
                onClick = onBusinessPortingClick,
                state = ButtonState.SECONDARY,
                enabled = true,
            )
        }
        // This gives a fixed 16 dp gap above the Next button, even while the business button is
        // hidden.
        Spacer(modifier = Modifier.height(16.dp))
        // Next is shown in every keyboard state but is enabled only while isFormDataValid holds;
        // its 24f padding matches the 24.dp used for the other content.
        PrimaryButtonNovaWithKeyboardAnimation(
            text = stringResource(R.string.next),
            onClick = onNextClick,
            state = isFormDataValid.enabledToButtonState,
            horizontalPadding = 24f,
        )
    }
}

/**
 * The opt-in is needed because WindowInsets.isImeVisible, used below, is an experimental layout
 * API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PortingPersonalDataScreen(navigator: DestinationsNavigator) {
    // koinViewModel ties the instance to the current ViewModelStoreOwner, so recomposition reuses
    // it and keeps its state.
    val viewModel = koinViewModel<PortingPersonalDataScreenViewModel>()
    // Collection runs only while the lifecycle is at least STARTED, and each read of value below
    // makes the screen recompose when the state changes.
    val contentUIState = viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, this runs once each time the screen enters composition and not on
    // recomposition. If the screen leaves composition and comes back, it runs again.
    LaunchedEffect(Unit) {
        viewModel.fetchCachedDataFromDataSource()
    }

    // Example: when the keyboard opens, isImeVisible becomes true and isKeyboardHidden becomes
    // false, which hides the business button. The progress value is fixed at 0.3f for this step.
    // In onNextClick, persistData is called before navigate within the same click.
    PortingPersonalDataContent(
        isFormDataValid = contentUIState.value.isFormDataValid,
        isKeyboardHidden = !WindowInsets.isImeVisible,
        progress = 0.3f,
        firstname = contentUIState.value.firstname,
        onFirstnameChanged = viewModel::onFirstnameChanged,
        lastname = contentUIState.value.lastname,
        onLastnameChanged = viewModel::onLastnameChanged,
        dateOfBirthInput = contentUIState.value.dateOfBirthInput,
        onValidDateOfBirthEnter = viewModel::onValidDateOfBirthEnter,
        onDateOfBirthChanged = viewModel::onDateOfBirthChanged,
        onBackClick = { navigator.popBackStack() },
        // Goes back to the account screen, which stays on the back stack
        onCloseClick = { navigator.popBackStack(AccountScreenDestination, false) },
        onBusinessPortingClick = { navigator.navigate(PortingCompanyDataScreenDestination) },
        onNextClick = {
            viewModel.persistData()
            navigator.navigate(PortingPhoneNumberScreenDestination)
        },
    )
}

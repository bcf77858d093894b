/*
 * Shows the onboarding step where the user enters a given name, a family name and, in registration
 * mode, a birthday. EnterNameScreen gets a Koin view model for the EnterUserNameFree step and
 * loads its onboarding data once per visit. It then collects four state flows from the view model
 * and hands them, with the view model's change handlers, to EnterNameScreenContent. The content
 * composable keeps no input state of its own: it renders the values it receives and reports each
 * edit through a callback. Confirming persists the data, clears the load flag and opens the email
 * and password setup screen.
 */
package de.priviza.app.satellite.app.onboarding.registration

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.SetUpEmailPasswordScreenDestination
import de.priviza.app.satellite.app.onboarding.components.OnboardingBack
import de.priviza.app.satellite.app.onboarding.components.OnboardingPage
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNovaWithKeyboardAnimation
import de.priviza.app.satellite.core.ui.components.buttons.enabledToButtonState
import de.priviza.app.satellite.core.ui.components.textfield.BirthdayInputField
import de.priviza.app.satellite.core.ui.components.textfield.ColumnWithAnimatedHighlighting
import de.priviza.app.satellite.core.ui.components.textfield.TextFieldItem
import kotlinx.collections.immutable.toImmutableList
import kotlinx.datetime.LocalDate
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun EnterNameScreen(navigator: DestinationsNavigator) {
    // The view model is created for the EnterUserNameFree onboarding step
    val enterNameViewModel =
        koinViewModel<EnterNameViewModel>(parameters = {
            parametersOf(
                OnboardingStep.EnterUserNameFree,
            )
        })
    // Keyed on Unit, so this runs each time the screen enters composition, not on
    // recomposition; the saved flag limits the data load to the first time.
    val onboardingDataLoaded = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // Because the flag comes from rememberSaveable, it survives configuration changes, so a
        // rotation re-enters composition without calling updateOnboardingData again.
        if (!onboardingDataLoaded.value) {
            enterNameViewModel.updateOnboardingData()
            onboardingDataLoaded.value = true
        }
    }

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED; valid
    // decides whether the Next button is enabled.
    val valid by enterNameViewModel.isValidData.collectAsStateWithLifecycle()
    val givenName by enterNameViewModel.givenName.collectAsStateWithLifecycle()
    val surName by enterNameViewModel.surName.collectAsStateWithLifecycle()
    val birthday by enterNameViewModel.birthday.collectAsStateWithLifecycle()
    // Keyed on navigator, so the same lambda instance is reused across recompositions until the
    // navigator changes.
    val onBackPress: () -> Unit = remember(navigator) { { navigator.popBackStack() } }
    // onboardingDataLoaded is not a key because rememberSaveable returns the same state object on
    // every recomposition.
    val onClickConfirmation = remember(enterNameViewModel, navigator) {
        {
            enterNameViewModel.persistData()
            // Coming back loads the stored data again, which the data check may have changed.
            onboardingDataLoaded.value = false
            // Runs after persistData and after the flag reset, so the data is handed to the view
            // model before this screen leaves the foreground.
            navigator.navigate(SetUpEmailPasswordScreenDestination)
        }
    }
    EnterNameScreenContent(
        onBirthdayValueChange = enterNameViewModel::onBirthdayValueChanged,
        onBirthdayDateChange = enterNameViewModel::onBirthdayDateChanged,
        onBackPress = onBackPress,
        onClickConfirmation = onClickConfirmation,
        onGivenNameTextChange = enterNameViewModel::onGivenNameChanged,
        isValid = valid,
        showDescription = true,
        birthday = birthday,
        givenName = givenName,
        familyName = surName,
        onFamilyNameTextChange = enterNameViewModel::onFamilyNameChanged,
    )
}

/**
 * Every value and change flows through parameters, so a caller can drive it without a view model.
 * The defaults give empty fields, and the default family-name callback discards edits.
 */
@Composable
fun EnterNameScreenContent(
    onBirthdayValueChange: (TextFieldValue) -> Unit,
    onBirthdayDateChange: (LocalDate) -> Unit,
    onBackPress: () -> Unit,
    onClickConfirmation: () -> Unit,
    onGivenNameTextChange: (TextFieldValue) -> Unit,
    isValid: Boolean,
    showDescription: Boolean,
    modifier: Modifier = Modifier,
    birthday: TextFieldValue = TextFieldValue(),
    givenName: TextFieldValue = TextFieldValue(),
    familyName: TextFieldValue = TextFieldValue(),
    onFamilyNameTextChange: (TextFieldValue) -> Unit = {},
) {
    // remember keeps the same FocusRequester instances across recompositions. The destructuring
    // works because createRefs returns a factory with componentN functions.
    val (firstNameFocusRef, familyNameFocusRef, birthdayFocusRef) = remember { FocusRequester.createRefs() }
    // backFocusRef goes on the back action and primaryActionFocusRef on the Next button.
    val (primaryActionFocusRef, backFocusRef) = remember { FocusRequester.createRefs() }
    OnboardingPage(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        title = stringResource(R.string.enter_name_screen_title),
        body = if (showDescription) {
            // showDescription also picks the mode: EnterNameScreen passes true for registration,
            // and false shows the edit-name text and drops the birthday field below.
            stringResource(R.string.enter_name_screen_description)
        } else {
            stringResource(R.string.enter_name_screen_edit_name)
        },
        primaryAction = OnboardingBack(
            modifier = Modifier.focusRequester(backFocusRef),
            action = onBackPress,
        ),
        illustration = {
            Spacer(modifier = Modifier.weight(1f))
            Column(modifier = Modifier.padding(horizontal = 24.dp)) {
                // Rebuilt on each composition as an ordered list of composable lambdas: given
                // name, family name, then the optional birthday.
                val components = mutableListOf<@Composable () -> Unit>()
                // ImeAction.Next on both name fields tells the keyboard to offer moving on to the
                // next field.
                components.add {
                    TextFieldItem(
                        modifier = Modifier
                            .focusRequester(firstNameFocusRef)
                            .fillMaxWidth(),
                        value = givenName,
                        onValueChange = onGivenNameTextChange,
                        keyboardCapitalization = KeyboardCapitalization.Words,
                        imeAction = ImeAction.Next,
                        label = stringResource(R.string.new_registration_name_hint),
                    )
                }
                components.add {
                    TextFieldItem(
                        modifier = Modifier
                            .focusRequester(familyNameFocusRef)
                            .fillMaxWidth(),
                        value = familyName,
                        onValueChange = onFamilyNameTextChange,
                        keyboardCapitalization = KeyboardCapitalization.Words,
                        imeAction = ImeAction.Next,
                        label = stringResource(R.string.new_registration_family_name_hint),
                    )
                }

                // The birthday is only asked for during the initial registration
                if (showDescription) {
                    // When showDescription is false the list holds only two entries, and
                    // birthdayFocusRef is attached to nothing.
                    components.add {
                        // Reports two kinds of change: the raw text through onValueChange and a
                        // LocalDate through onDateChange.
                        BirthdayInputField(
                            modifier = Modifier
                                .focusRequester(birthdayFocusRef)
                                .fillMaxWidth(),
                            value = birthday,
                            onValueChange = onBirthdayValueChange,
                            onDateChange = onBirthdayDateChange,
                        )
                    }
                }

                // toImmutableList gives Compose a list type it can treat as stable.
                ColumnWithAnimatedHighlighting(
                    modifier = Modifier.fillMaxWidth(),
                    content = components.toImmutableList(),
                )

                // Keeps 24 dp between the input fields and the Next button.
                Spacer(modifier = Modifier.height(24.dp))
            }
            PrimaryButtonNovaWithKeyboardAnimation(
                text = stringResource(R.string.next),
                onClick = onClickConfirmation,
                state = isValid.enabledToButtonState,
                modifier = Modifier.focusRequester(primaryActionFocusRef),
                verticalPadding = 24f,
            )
        },
    )
}

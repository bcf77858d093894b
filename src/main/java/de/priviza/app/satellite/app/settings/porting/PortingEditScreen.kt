/*
 * Lets the user edit one step of a number-porting flow, choosing the form by a PortingEditType.
 * PortingEditScreen builds two navigation callbacks and passes them to PortingEditContent, which
 * shows one of four edit composables. Each of those gets its view model from Koin, collects its
 * uiState with lifecycle awareness and wires the view model's change handlers into a content
 * composable. Confirming a form first asks the view model to persist its data and then pops one
 * screen back, while the close action returns to the account screen.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import de.priviza.app.satellite.app.destinations.AccountScreenDestination
import de.priviza.app.satellite.app.destinations.PortingProviderSelectionScreenDestination
import de.priviza.app.satellite.util.toTextFieldValueWithCursorAtEnd
import org.koin.androidx.compose.koinViewModel

/**
 * Shows the company name and customer number form. Its values and its validity flag come straight
 * from the view model's current state, so each edit triggers recomposition through uiState.
 */
@Composable
private fun CompanyDataEditScreen(navigateBack: () -> Unit, abortPorting: () -> Unit) {
    val model = koinViewModel<PortingCompanyDataViewModel>()
    val uiState by model.uiState.collectAsStateWithLifecycle()

    val companyName = uiState.companyName
    val customerNumber = uiState.customerNumber
    val isFormValid = uiState.isFormDataValid

    // The Next action calls persistData before navigateBack, so the save is started while this
    // screen is still on the back stack.
    PortingCompanyDataContent(
        formDataValid = isFormValid,
        1f,
        companyName = companyName,
        onCompanyNameChange = model::onCompanyNameChange,
        customerNumber = customerNumber,
        onCustomerNumberChange = model::onCustomerNumberChange,
        onBackClick = navigateBack,
        onCloseClick = abortPorting,
        onNextClick = {
            model.persistData()
            navigateBack()
        }
    )
}

@Composable
private fun PersonalDataEditScreen(navigateBack: () -> Unit, abortPorting: () -> Unit) {
    val model = koinViewModel<PortingPersonalDataScreenViewModel>()
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, this effect runs fetchCachedDataFromDataSource once when the screen enters
    // composition, not on each recomposition, so the form is filled from the view model's data
    // source a single time.
    LaunchedEffect(Unit) {
        model.fetchCachedDataFromDataSource()
    }

    val firstName = uiState.firstname
    val lastname = uiState.lastname
    val dateOfBirthText = uiState.dateOfBirthInput
    val isFormValid = uiState.isFormDataValid

    // isKeyboardHidden is always false here. Date of birth input has two callbacks: one for each
    // change to the text and one for when a valid date has been entered.
    PortingPersonalDataContent(
        isFormDataValid = isFormValid,
        isKeyboardHidden = false,
        1f,
        firstname = firstName,
        onFirstnameChanged = model::onFirstnameChanged,
        lastname = lastname,
        onLastnameChanged = model::onLastnameChanged,
        dateOfBirthInput = dateOfBirthText,
        onValidDateOfBirthEnter = model::onValidDateOfBirthEnter,
        onDateOfBirthChanged = model::onDateOfBirthChanged,
        onBackClick = navigateBack,
        onCloseClick = abortPorting,
        onBusinessPortingClick = {/* not used in edit mode */ },
        onNextClick = {
            model.persistData()
            navigateBack()
        }
    )
}

@Composable
private fun PhoneNumberEditScreen(
    navigateBack: () -> Unit,
    abortPorting: () -> Unit,
    navigator: DestinationsNavigator,
    resultRecipient: ResultRecipient<PortingProviderSelectionScreenDestination, String>
) {
    val model = koinViewModel<PortingPhoneNumberViewModel>()
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // Receives the String returned by the provider selection screen. A cancelled selection leaves
    // the current provider unchanged, while a value is handed to onProviderSelected.
    resultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> {
                /* noop */
            }
            is NavResult.Value -> model.onProviderSelected(
                result.value
            )
        }
    }

    // Both formDataValid and hasValidProvider below come from isValidProvider, so the two flags
    // always match.
    val isFormValid = uiState.isValidProvider
    val phoneNumber = uiState.phoneNumberInput
    // Without a provider or without a brandName the field shows an empty TextFieldValue. Otherwise
    // the brand name's value is shown with the cursor placed after its last character.
    val currentProvider =
        uiState.provider?.brandName?.let { it.value.toTextFieldValueWithCursorAtEnd() } ?: TextFieldValue()

    // Tapping the provider field opens the selection screen, whose answer comes back through
    // resultRecipient above. Next calls persistInputData and then navigates back.
    PortingPhoneNumberContent(
        formDataValid = isFormValid,
        hasValidProvider = uiState.isValidProvider,
        1f,
        phoneNumber = phoneNumber,
        onPhoneNumberChange = model::onPhoneNumberChange,
        onPhoneNumberFocusChange = model::onPhoneNumberFocusChange,
        provider = currentProvider,
        onProviderClick = { navigator.navigate(PortingProviderSelectionScreenDestination) },
        onBackClick = navigateBack,
        onCloseClick = abortPorting,
        onNextClick = {
            model.persistInputData()
            navigateBack()
        }
    )
}


/**
 * Unlike the other edit screens this one is public. Its content receives the port date from
 * uiState, and date changes go to onPortingDateChange.
 */
@Composable
fun PortingDateEditScreen(navigateBack: () -> Unit, abortPorting: () -> Unit) {
    val model = koinViewModel<PortingDateViewModel>()
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val isFormValid = uiState.isFormDataValid

    PortingDateContent(
        state = uiState.portDate,
        formDataValid = isFormValid,
        1f,
        onBack = navigateBack,
        onClose = abortPorting,
        onNext = {
            model.persistData()
            navigateBack()
        },
        onPortingDateChange = model::onPortingDateChange
    )
}

@Composable
private fun PortingEditContent(
    type: PortingEditType,
    navigateBack: () -> Unit,
    abortPorting: () -> Unit,
    navigator: DestinationsNavigator,
    resultRecipient: ResultRecipient<PortingProviderSelectionScreenDestination, String>
) {
    // Only NumberAndProvider needs navigator and resultRecipient, because it is the only form that
    // opens another screen and waits for its result.
    when (type) {
        PortingEditType.PersonalData -> PersonalDataEditScreen(navigateBack = navigateBack, abortPorting = abortPorting)
        PortingEditType.CompanyData -> CompanyDataEditScreen(navigateBack = navigateBack, abortPorting = abortPorting)
        PortingEditType.NumberAndProvider -> PhoneNumberEditScreen(
            navigateBack = navigateBack,
            abortPorting = abortPorting,
            navigator = navigator,
            resultRecipient = resultRecipient
        )
        PortingEditType.PortingDate -> PortingDateEditScreen(navigateBack = navigateBack, abortPorting = abortPorting)
    }
}

@Composable
fun PortingEditScreen(
    type: PortingEditType,
    navigator: DestinationsNavigator,
    resultRecipient: ResultRecipient<PortingProviderSelectionScreenDestination, String>
) {
    // Pops every screen above AccountScreenDestination but keeps that screen itself, leaving the
    // porting flow entirely.
    val abortPorting: () -> Unit = {
        navigator.popBackStack(AccountScreenDestination, inclusive = false)
    }
    // Removes only the current screen, returning to the one that opened this edit form.
    val navigateBack: () -> Unit = {
        navigator.popBackStack()
    }
    PortingEditContent(
        type = type,
        navigateBack = navigateBack,
        abortPorting = abortPorting,
        navigator = navigator,
        resultRecipient = resultRecipient
    )
}

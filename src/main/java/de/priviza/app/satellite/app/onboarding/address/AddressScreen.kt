/*
 * Collects a postal address during onboarding. The screen gets a view model bound to the address
 * step, turns its flows into Compose state, and passes values and callbacks to a stateless content
 * composable. The content keeps only dialog visibility and focus handles. Post code and house
 * number edits go straight to the view model, while city and street are picked from dialogs that
 * open when their fields are completed. Next asks the view model to save and navigates to the data
 * check screen only after that succeeds.
 */
package de.priviza.app.satellite.app.onboarding.address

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
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.DataCheckScreenDestination
import de.priviza.app.satellite.app.onboarding.components.OnboardingBack
import de.priviza.app.satellite.app.onboarding.components.OnboardingPage
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNovaWithKeyboardAnimation
import de.priviza.app.satellite.core.ui.components.buttons.enabledToButtonState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Destination
@Composable
fun AddressScreen(navigator: DestinationsNavigator) {
    // Koin passes the onboarding step as a parameter when it creates the view model. Later
    // recompositions reuse the same instance from the current view model store owner.
    val model =
        koinViewModel<AddressScreenViewModel> { parametersOf(OnboardingStep.EnterAddressScreen) }

    // Keyed on Unit, this runs once each time the screen enters composition, not on recomposition.
    // It runs again if the screen leaves composition and comes back.
    LaunchedEffect(Unit) { model.updateOnboardingData() }
    val postCode by model.postCode.collectAsStateWithLifecycle()
    // These flows need an initial value, so the screen starts with an empty list until the first
    // emission. The cities value may also be null, which is why it is converted with a safe call
    // below.
    val possibleCities by model.possibleCities.collectAsStateWithLifecycle(listOf())
    val city by model.city.collectAsStateWithLifecycle()
    val possibleStreets by model.possibleStreets.collectAsStateWithLifecycle(listOf())
    val street by model.street.collectAsStateWithLifecycle()
    val streetSearchQuery by model.streetSearchQuery.collectAsStateWithLifecycle()
    val houseNumber by model.houseNumber.collectAsStateWithLifecycle()
    val isValidAddress by model.isValidAddress.collectAsStateWithLifecycle()
    // Both flags start as false, so city selection is disabled and no post code error shows until
    // the view model emits.
    val citySelectionEnabled by model.isCitySelectionEnabled.collectAsStateWithLifecycle(false)
    val isErrorPostCode by model.isErrorPostCode.collectAsStateWithLifecycle(false)

    // Both lists are converted to immutable lists on every recomposition. Navigation sits inside
    // onSuccess, so a failed save leaves the user on this screen.
    AddressScreenContent(
        isValidAddress = isValidAddress,
        postCode = postCode,
        citySelectionEnabled = citySelectionEnabled,
        isErrorPostCode = isErrorPostCode,
        street = street,
        possibleStreets = possibleStreets.toImmutableList(),
        streetSearchQuery = streetSearchQuery,
        onStreetSearchQueryChange = { model.onStreetSearchQueryChange(it) },
        city = city,
        possibleCities = possibleCities?.toImmutableList(),
        onCityChange = { model.onCityChange(it) },
        houseNumber = houseNumber,
        onPostCodeChange = { model.onPostCodeChange(it) },
        onStreetChange = { model.onStreetChange(it) },
        onHouseNumberChange = { model.onHouseNumberChange(it) },
        onBack = { navigator.popBackStack() },
        onNext = { model.saveAddressData(onSuccess = { navigator.navigate(DataCheckScreenDestination) }) },
    )
}

/**
 * Apart from isValidAddress, every parameter has a default, so the content can be rendered without
 * a view model.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
@Suppress("LongMethod", "MagicNumber", "CyclomaticComplexMethod")
fun AddressScreenContent(
    isValidAddress: Boolean,
    modifier: Modifier = Modifier,
    postCode: TextFieldValue = TextFieldValue(),
    onPostCodeChange: (TextFieldValue) -> Unit = {},
    citySelectionEnabled: Boolean = false,
    isErrorPostCode: Boolean = false,
    street: String = "",
    possibleStreets: ImmutableList<String> = persistentListOf(),
    onStreetChange: (String) -> Unit = {},
    streetSearchQuery: String = "",
    onStreetSearchQueryChange: (String) -> Unit = {},
    city: String = "",
    possibleCities: ImmutableList<String>? = null,
    onCityChange: (String) -> Unit = {},
    houseNumber: TextFieldValue = TextFieldValue(),
    onHouseNumberChange: (TextFieldValue) -> Unit = {},
    onBack: () -> Unit = {},
    onNext: () -> Unit = {},
) {
    // These flags use remember rather than rememberSaveable, so an open dialog is not restored
    // after the activity is recreated.
    var showCityDialog by remember { mutableStateOf(false) }
    var showStreetDialog by remember { mutableStateOf(false) }

    // Each createRefs call destructures into fresh focus requesters that stay stable across
    // recompositions.
    val (postCodeFocusRequester, cityFocusRequester, streetFocusRequester) =
        remember { FocusRequester.createRefs() }
    val (houseNumberFocusRequester, nextFocusRequester, backFocusRequester) =
        remember { FocusRequester.createRefs() }

    // The dialog needs both the flag and a non-null city list. If the flag is set while the list
    // is still null, the flag stays true and the dialog appears once cities arrive. Dismissing it
    // also clears the street search query.
    if (showCityDialog && possibleCities != null) {
        CitySelectionDialog(
            possibleCities = possibleCities,
            onSelect = onCityChange,
            onDismiss = {
                showCityDialog = false
                onStreetSearchQueryChange("")
            },
        )
    }
    // The dialog's visibility callback sets the flag to whatever value it receives. Every call
    // also clears the search query, so the dialog starts with an empty query the next time it
    // opens.
    if (showStreetDialog) {
        StreetSelectionDialog(
            streetSearchQuery = streetSearchQuery,
            onStreetChange = onStreetChange,
            onOpenStreetChangeDialogChange = {
                showStreetDialog = it
                onStreetSearchQueryChange("")
            },
            onStreetSearchQueryChange = onStreetSearchQueryChange,
            streets = possibleStreets,
        )
    }

    OnboardingPage(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        title = stringResource(R.string.enter_address_screen_title),
        body = stringResource(R.string.enter_address_screen_description),
        primaryAction = OnboardingBack(modifier = Modifier.focusRequester(backFocusRequester), onBack),
    ) {
        // The weighted spacer takes any free height, pushing the form and button toward the
        // bottom.
        Spacer(modifier = Modifier.weight(1f))
        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            // Completing the city field only opens the city dialog. Whether that action is allowed
            // comes from citySelectionEnabled.
            PostCodeCityInput(
                postCodeValue = postCode,
                onPostCodeValueChange = onPostCodeChange,
                isPostCodeError = isErrorPostCode,
                postCodeFocusRequester = postCodeFocusRequester,
                city = city,
                isCityDoneEnabled = citySelectionEnabled,
                cityFocusRequester = cityFocusRequester,
                onCityDone = { showCityDialog = true },
            )
            // The street and house number row stays hidden until the view model emits at least one
            // street. Because the initial value is an empty list, the row starts hidden.
            if (possibleStreets.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                StreetHouseNumberInput(
                    street = street,
                    onStreetDone = { showStreetDialog = true },
                    streetFocusRequester = streetFocusRequester,
                    houseNumberValue = houseNumber,
                    onHouseNumberValueChange = onHouseNumberChange,
                    houseNumberFocusRequester = houseNumberFocusRequester,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // The country field is disabled and shows fixed text with no change callback, so no
            // view model state can alter it.
            AddressInputField(
                modifier = Modifier.fillMaxWidth(),
                value = TextFieldValue(text = "🇩🇪 Deutschland"),
                label = stringResource(R.string.new_registration_country_hint),
                enabled = false,
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
        // The button's enabled state comes only from isValidAddress. A click hands off to onNext,
        // which does the saving and navigation.
        PrimaryButtonNovaWithKeyboardAnimation(
            text = stringResource(R.string.next),
            onClick = onNext,
            state = isValidAddress.enabledToButtonState,
            modifier = Modifier.focusRequester(nextFocusRequester),
            verticalPadding = 24f,
        )
    }
}

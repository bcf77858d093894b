/*
 * Shows the shared onboarding address form as a screen for editing the address during the data
 * check. It gets an AddressScreenViewModel from Koin and calls updateOnboardingData once on entry.
 * It collects the view model's flows as lifecycle-aware state and passes them, with the view
 * model's change handlers, into AddressScreenContent. Back calls onAddressSaved directly. Next
 * calls saveAddressData and gives it onAddressSaved as the completion lambda.
 */
package de.priviza.app.satellite.app.onboarding.dataCheck

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.app.onboarding.address.AddressScreenContent
import de.priviza.app.satellite.app.onboarding.address.AddressScreenViewModel
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun DataCheckAddressEditScreen(
    modifier: Modifier = Modifier,
    onAddressSaved: () -> Unit = {},
) {
    val viewModel = koinViewModel<AddressScreenViewModel> {
        // The check-address onboarding step is passed to the view model as a Koin definition
        // parameter when the instance is created.
        parametersOf(OnboardingStep.CheckAddressScreen)
    }

    // Update onboarding data when screen is composed
    LaunchedEffect(Unit) {
        // Because the effect is keyed on Unit, it runs once when the screen enters composition and
        // is not restarted by later recompositions.
        viewModel.updateOnboardingData()
    }

    val postCode by viewModel.postCode.collectAsStateWithLifecycle()
    // These flows are collected with explicit initial values, so the form starts with an empty
    // list or false until they emit.
    val possibleCities by viewModel.possibleCities.collectAsStateWithLifecycle(emptyList())
    val city by viewModel.city.collectAsStateWithLifecycle()
    val possibleStreets by viewModel.possibleStreets.collectAsStateWithLifecycle(emptyList())
    val street by viewModel.street.collectAsStateWithLifecycle()
    val streetSearchQuery by viewModel.streetSearchQuery.collectAsStateWithLifecycle()
    val houseNumber by viewModel.houseNumber.collectAsStateWithLifecycle()
    val isValidAddress by viewModel.isValidAddress.collectAsStateWithLifecycle()
    val isCitySelectionEnabled by viewModel.isCitySelectionEnabled.collectAsStateWithLifecycle(false)
    val isErrorPostCode by viewModel.isErrorPostCode.collectAsStateWithLifecycle(false)

    AddressScreenContent(
        isValidAddress = isValidAddress,
        modifier = modifier,
        postCode = postCode,
        onPostCodeChange = viewModel::onPostCodeChange,
        isErrorPostCode = isErrorPostCode,
        city = city,
        possibleCities = possibleCities?.toImmutableList(),
        onCityChange = viewModel::onCityChange,
        citySelectionEnabled = isCitySelectionEnabled,
        street = street,
        possibleStreets = possibleStreets.toImmutableList(),
        onStreetChange = viewModel::onStreetChange,
        streetSearchQuery = streetSearchQuery,
        onStreetSearchQueryChange = viewModel::onStreetSearchQueryChange,
        houseNumber = houseNumber,
        onHouseNumberChange = viewModel::onHouseNumberChange,
        onBack = onAddressSaved,
        onNext = {
            viewModel.saveAddressData {
                // The screen leaves only when the view model invokes this lambda, so a save that
                // never calls it keeps the user on the form.
                onAddressSaved()
            }
        },
    )
}

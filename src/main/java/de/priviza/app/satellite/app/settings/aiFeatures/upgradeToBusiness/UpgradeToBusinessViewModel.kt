/*
 * Collects a company name and German address for a small business, exposing the combined entry as
 * uiState and its validity as canSubmit. Each change handler writes one of five MutableStateFlows,
 * and combine merges them into a SmallBusinessInfo whose country is always "DE". A five-character
 * zip code also starts a lookup that may fill in the city. onSubmitForm checks the current entry
 * and, only if it is valid, tracks the confirmation and sends a navigation command through
 * uiCommands.
 */
package de.priviza.app.satellite.app.settings.aiFeatures.upgradeToBusiness

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.priviza.app.satellite.core.domain.ai.model.SmallBusinessInfo
import de.priviza.app.satellite.core.domain.ai.model.isValid
import de.priviza.app.satellite.core.domain.onboarding.usecase.ProvideAddressSuggestionUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class UpgradeToBusinessViewModel(
    val provideAddressSuggestionUseCase: ProvideAddressSuggestionUseCase,
    private val trackingService: TrackingService,
) : ViewModel() {
    /**
     * Holds the pending city lookup so that a newer zip code cancels the older one; it is cleared
     * once the lookup finishes.
     */
    private var currentLoadJob: Job? = null

    private val companyNameValue = MutableStateFlow("")
    private val zipCodeValue = MutableStateFlow("")
    private val cityValue = MutableStateFlow("")
    private val streetValue = MutableStateFlow("")
    private val houseNumberValue = MutableStateFlow("")

    private val _uiCommands = Channel<SmallBusinessUiCommand>()
    val uiCommands = _uiCommands.receiveAsFlow()

    /**
     * The empty initial entry, with an empty country, stays the value until a collector starts the
     * combine.
     */
    val uiState: StateFlow<SmallBusinessInfo> =
        combine(
            companyNameValue,
            zipCodeValue,
            cityValue,
            streetValue,
            houseNumberValue,
        ) { companyName, zipCode, city, street, houseNumber ->
            SmallBusinessInfo(
                name = companyName,
                street = street,
                houseNumber = houseNumber,
                city = city,
                zip = zipCode,
                country = "DE",
            )
        }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                SmallBusinessInfo(
                    name = "",
                    street = "",
                    houseNumber = "",
                    city = "",
                    zip = "",
                    country = "",
                ),
            )

    val canSubmit: Flow<Boolean> = uiState.map { it.isValid() }

    fun onCompanyNameChange(value: String) {
        companyNameValue.value = value
    }

    fun onZipCodeChange(value: String) {
        // Longer input is cut, so "123456" becomes "12345"; the lookup below runs only when
        // exactly five characters remain.
        val zipCode = value.take(5)
        zipCodeValue.value = zipCode

        if (zipCode.length > 4) {
            currentLoadJob?.cancel()
            currentLoadJob =
                viewModelScope.launch {
                    // Only the first city key is used, and a null result or an empty map leaves
                    // the city field unchanged, so a typed city survives.
                    provideAddressSuggestionUseCase.getCityInfo(zipCode)?.let { streetSuggestion ->
                        val city = streetSuggestion.citiesWithStreets.keys.firstOrNull()
                        if (city != null) cityValue.value = city
                    }
                    currentLoadJob = null
                }
        }
    }

    fun onCityChange(value: String) {
        cityValue.value = value
    }

    fun onStreetChange(value: String) {
        streetValue.value = value
    }

    fun onHouseNumberChange(value: String) {
        houseNumberValue.value = value
    }

    fun onSubmitForm() {
        viewModelScope.launch {
            // This reads the last combined entry rather than the five fields directly.
            val informationToCheck = uiState.value

            // An invalid entry is dropped without sending any command.
            if (informationToCheck.isValid()) {
                trackingService.trackConfirmSmallBusinessAddress()
                _uiCommands.send(SmallBusinessUiCommand.NavigateToAVV(informationToCheck))
            }
        }
    }
}

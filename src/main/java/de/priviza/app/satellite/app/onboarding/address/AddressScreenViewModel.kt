package de.priviza.app.satellite.app.onboarding.address

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.onboarding.model.Address
import de.priviza.app.satellite.core.domain.onboarding.model.OnboardingData
import de.priviza.app.satellite.core.domain.onboarding.usecase.HouseNumberVerifierUseCase
import de.priviza.app.satellite.core.domain.onboarding.usecase.ProvideAddressSuggestionUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository
import de.priviza.app.satellite.util.toTextFieldValueWithCursorAtEnd
import flowutils.combineAnd
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlin.time.Duration.Companion.seconds

class AddressScreenViewModel(
    private val onboardingStateRepository: OnboardingStateRepository,
    private val provideAddressSuggestionUseCase: ProvideAddressSuggestionUseCase,
    private val houseNumberVerifierUseCase: HouseNumberVerifierUseCase,
    private val logger: Logger,
    tracking: TrackingService,
    onboardingStep: OnboardingStep,
) : ViewModel() {
    init {
        // Tracked once per ViewModel instance, at construction.
        tracking.trackOnboarding(onboardingStep)
    }

    private val _postCode = MutableStateFlow(TextFieldValue(""))
    public val postCode: StateFlow<TextFieldValue> = _postCode.asStateFlow()

    /**
     * Cities (with their streets) known for the current postcode, shared with the last value replayed.
     */
    private val resolvedCities: SharedFlow<Map<String, List<String>>?> =
        _postCode
            .distinctUntilChangedBy { it.text }
            .mapLatest { postCode ->
                // Only resolve once the user has typed a full 5-digit postcode.
                // null  = incomplete postcode, no lookup is made.
                // {}    = lookup returned no cities.
                // {..}  = cities with their streets.
                if (postCode.text.length == 5) {
                    provideAddressSuggestionUseCase.getCityInfo(postCode.text)?.citiesWithStreets ?: emptyMap()
                } else {
                    null
                }
            }
            .map {
                logger.d("resolved cities for ${_postCode.value.text}: $it")
                it
            }
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5.seconds), replay = 1)

    /**
     * Single cities are automatically set as user selection in [city].
     */
    public val possibleCities: Flow<List<String>> =
        resolvedCities
            .map { it?.keys?.toList() ?: emptyList() }
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5.seconds), replay = 1)

    private val userSelectedCity = MutableStateFlow<String?>(null)
    public val city: StateFlow<String> =
        combine(resolvedCities, userSelectedCity) { cities, selected ->
            when {
                // A user selection wins only if it is a key of the current lookup. Otherwise a
                // single resolved city is picked automatically. If both fail, the result is "".
                selected != null && cities?.containsKey(selected) == true -> selected
                cities != null && cities.size == 1 -> cities.keys.first()
                else -> ""
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5.seconds), initialValue = "")

    private val _streetSearchQuery = MutableStateFlow("")
    public val streetSearchQuery: StateFlow<String> = _streetSearchQuery.asStateFlow()

    /**
     * Combines resolved cities with the user's currently selected [city] and their raw search
     * query to produce the filtered street list displayed in the dropdown.
     */
    public val possibleStreets: Flow<List<String>> =
        combine(resolvedCities, city, _streetSearchQuery) { cities, currentCity, query ->
            (cities?.get(currentCity) ?: emptyList())
                .filter { it.startsWith(query, ignoreCase = true) }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5.seconds), initialValue = emptyList())

    private val _street = MutableStateFlow("")
    public val street: StateFlow<String> = _street.asStateFlow()

    private val _houseNumber = MutableStateFlow(TextFieldValue(""))
    public val houseNumber: StateFlow<TextFieldValue> = _houseNumber.asStateFlow()

    // ── Derived validation ──────────────────────────────────────────────────────────────────────

    /** True when more than one city is available (dropdown should be enabled). */
    public val isCitySelectionEnabled: Flow<Boolean> = resolvedCities.map { it != null && it.size > 1 }

    /**
     * True when a complete postcode was looked up but no cities were found for it.
     */
    public val isErrorPostCode: Flow<Boolean> = resolvedCities.map { it != null && it.isEmpty() }

    private val isValidPostCode = resolvedCities.map { it != null }

    /**
     * This depends on the street search query. The city counts as valid only while at least one of
     * its streets matches the current query, or while the query is empty.
     */
    private val isValidCity = possibleStreets.map { it.isNotEmpty() }

    private val isValidStreet: Flow<Boolean> = street.map { it.isNotBlank() }

    private val isValidHouseNumber: Flow<Boolean> = houseNumber.map { houseNumberVerifierUseCase.isValidHouseNumber(it.text) }

    public val isValidAddress: StateFlow<Boolean> =
        combineAnd(combineAnd(combineAnd(isValidPostCode, isValidCity), isValidStreet), isValidHouseNumber)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5.seconds), false)

    // ── Event handlers ──────────────────────────────────────────────────────────────────────────

    public fun onCityChange(newCity: String) {
        userSelectedCity.value = newCity
    }

    public fun onHouseNumberChange(newValue: TextFieldValue) {
        _houseNumber.value = newValue
    }

    public fun onPostCodeChange(newValue: TextFieldValue) {
        // Input longer than 5 characters is dropped entirely, so the postcode field never holds
        // more than 5 characters. Every accepted change of the text clears the dependent fields.
        if (newValue.text.length <= 5) {
            if (newValue.text != _postCode.value.text) {
                // Reset all address fields — entering a new postcode invalidates cities, streets, and house number.
                userSelectedCity.value = null
                _street.value = ""
                _streetSearchQuery.value = ""
                _houseNumber.value = TextFieldValue("")
            }
            // The postcode is set after the resets, so the lookup it triggers never sees the
            // previous city, street or house number.
            _postCode.value = newValue
        }
    }

    public fun onStreetChange(newValue: String) {
        // Clear the search query once a street is chosen.
        _streetSearchQuery.value = ""
        // The query is cleared first, so the street list shows all streets of the city again after
        // a choice.
        _street.value = newValue
    }

    public fun onStreetSearchQueryChange(query: String) {
        _streetSearchQuery.value = query
    }

    public fun saveAddressData(onSuccess: () -> Unit) {
        // This is a stateIn value with initial false, so saving is a no-op until the combined
        // validation flows have emitted true.
        if (!isValidAddress.value) return

        val newData =
            onboardingStateRepository.onboardingData?.copy(
                address =
                    Address(
                        street = street.value,
                        houseNumber = houseNumber.value.text,
                        postCode = postCode.value.text,
                        city = city.value,
                    ),
            )
        // If onboardingData is null, newData is null and that null is passed on unchanged.
        onboardingStateRepository.updateData(newData)
        onSuccess.invoke()
    }

    public fun updateOnboardingData() {
        val addressData = onboardingStateRepository.onboardingData?.address
        // Without a stored address, all fields keep their current values.
        addressData?.let { address ->
            _postCode.value = address.postCode.toTextFieldValueWithCursorAtEnd()
            // The restored city only shows once the lookup for the restored postcode contains it
            // as a key. Until then, city stays "" unless that lookup yields exactly one city.
            userSelectedCity.value = address.city
            _street.value = address.street
            _houseNumber.value = address.houseNumber.toTextFieldValueWithCursorAtEnd()
        }
    }
}

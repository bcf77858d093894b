/*
 * Holds the state of an onboarding step where the user enters a given name, a surname and a
 * birthday, and saves them to the onboarding repository. Each name is sanitized on every change
 * and exposed as a read-only flow. The birthday keeps the typed text and a parsed date, which the
 * UI sets separately. Validity flows feed isValidData, which persistData checks before copying the
 * values into the stored OnboardingData. updateOnboardingData does the reverse and fills the
 * fields from stored customer info.
 */
package de.priviza.app.satellite.app.onboarding.registration

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.domain.onboarding.model.CustomerInfo
import de.priviza.app.satellite.core.domain.onboarding.model.OnboardingData
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository
import de.priviza.app.satellite.util.toTextFieldValueWithCursorAtEnd
import textfield.TextFieldValueSanitizer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.datetime.LocalDate
import kotlinx.datetime.format
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char
import kotlin.time.Duration.Companion.seconds

@Suppress("TooManyFunctions")
class EnterNameViewModel(
  private val onboardingStateRepository: OnboardingStateRepository,
  trackingService: TrackingService,
  onboardingStep: OnboardingStep,
) : ViewModel() {
  /**
   * The tracking call runs once per ViewModel instance, at construction.
   */
  init {
    trackingService.trackOnboarding(onboardingStep)
  }

  /**
   * Formats a date as day.month.year with a zero-padded day and month, so 5 March 1990 becomes
   * 05.03.1990. It is only used to refill the birthday text field.
   */
  private val formatter = LocalDate.Format {
    dayOfMonth(padding = Padding.ZERO)
    char('.')
    monthNumber(padding = Padding.ZERO)
    char('.')
    year()
  }

  private val _givenName = MutableStateFlow(value = TextFieldValue())
  val givenName = _givenName.asStateFlow()
  private val isValidGivenName = givenName.map { it.text.isNotBlank() }

  private val _surName = MutableStateFlow(value = TextFieldValue())
  val surName = _surName.asStateFlow()
  private val isValidSurName = surName.map { it.text.isNotBlank() }

  /**
   * The parsed date is null until the UI reports a valid date. Only this value, not the typed
   * text, decides validity and what is saved.
   */
  private val _birthday = MutableStateFlow<LocalDate?>(value = null)
  private val _birthDayInput = MutableStateFlow(value = TextFieldValue())
  val birthday = _birthDayInput.asStateFlow()
  private val isBirthdayValidDate = _birthday.map { it != null }

  /**
   * Emits true exactly when a parsed birthday date is present.
   */
  private val isBirthdayValid = isBirthdayValidDate.flatMapLatest {
    isBirthdayValidDate.map { it == true }
  }

  /**
   * True only when both names contain a non-whitespace character and a birthday date is set. It
   * starts as false and stops collecting 5 seconds after the last subscriber leaves.
   */
  val isValidData = combine(
    combine(isValidSurName, isValidGivenName) { sur, given -> sur && given },
    isBirthdayValid,
  ) { validNames, validBirthday ->
    validNames && validBirthday
  }
    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5.seconds), false)

  private fun OnboardingData.updateCustomerInfo(): OnboardingData {
    // Without a date no CustomerInfo can be built, so the data is returned unchanged.
    val dob = _birthday.value ?: return this

    return copy(
      customerInfo = CustomerInfo(
        givenName = _givenName.value.text,
        surname = _surName.value.text,
        dateOfBirth = dob,
      ),
    )
  }

  fun onBirthdayDateChanged(newBirthdayValue: LocalDate?) {
    _birthday.value = newBirthdayValue
  }

  fun onBirthdayValueChanged(newBirthdayValue: TextFieldValue) {
    _birthDayInput.value = newBirthdayValue
  }

  fun onFamilyNameChanged(newValue: TextFieldValue) {
    _surName.value = TextFieldValueSanitizer.sanitize(newValue)
  }

  fun onGivenNameChanged(newValue: TextFieldValue) {
    _givenName.value = TextFieldValueSanitizer.sanitize(newValue)
  }

  fun persistData() {
    // If nothing has collected isValidData yet, its value is still the initial false and nothing
    // is saved.
    if (!isValidData.value) return
    // When the repository holds no onboarding data, null is passed to updateData.
    onboardingStateRepository.updateData(
      onboardingStateRepository.onboardingData?.updateCustomerInfo()
    )
  }

  fun updateOnboardingData() {
    // Does nothing when no customer info is stored. Otherwise it overwrites all four fields and
    // places the cursor at the end of each text.
    onboardingStateRepository.onboardingData?.customerInfo?.let { customerInfo ->
      _surName.value = customerInfo.surname.toTextFieldValueWithCursorAtEnd()
      _givenName.value = customerInfo.givenName.toTextFieldValueWithCursorAtEnd()
      _birthday.value = customerInfo.dateOfBirth
      _birthDayInput.value = customerInfo.dateOfBirth.format(formatter).toTextFieldValueWithCursorAtEnd()
    }
  }
}

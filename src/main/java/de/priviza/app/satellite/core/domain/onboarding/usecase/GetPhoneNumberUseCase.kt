/*
 * Picks the phone number for onboarding. A stored handle is kept while its assignment timestamp is
 * still valid; otherwise a new number is fetched. The result tells callers whether the number is
 * fresh, replaces an expired one, or could not be fetched.
 */
package de.priviza.app.satellite.core.domain.onboarding.usecase

import de.priviza.app.satellite.core.domain.onboarding.model.PhoneNumberAssignment
import de.priviza.app.satellite.core.domain.onboarding.model.PhoneNumberAssignmentHandle

class GetPhoneNumberUseCase(
    private val fetchPhoneNumberUseCase: FetchPhoneNumberUseCase,
    private val isPhoneNumberValidUseCase: IsPhoneNumberValidUseCase,
) {
    suspend fun getPhoneNumberAssignment(
        phoneNumberAssignmentHandle: PhoneNumberAssignmentHandle?,
    ): PhoneNumberAssignment =
        when {
            phoneNumberAssignmentHandle == null ->
                fetchPhoneNumberUseCase.fetchPhoneNumber()?.let {
                    PhoneNumberAssignment.PhoneNumber.NewPhoneNumber(
                        it,
                    )
                } ?: PhoneNumberAssignment.Error

            // A still-valid handle is returned as NewPhoneNumber, the same as a first fetch. Only
            // an expired handle leads to NewPhoneNumberAfterExpiration.
            isPhoneNumberValidUseCase.isPhoneNumberStillValid(phoneNumberAssignmentHandle.timeStampNumberAssignment) ->
                PhoneNumberAssignment.PhoneNumber.NewPhoneNumber(phoneNumberAssignmentHandle)

            else ->
                fetchPhoneNumberUseCase.fetchPhoneNumber()?.let {
                    PhoneNumberAssignment.PhoneNumber.NewPhoneNumberAfterExpiration(
                        it,
                    )
                } ?: PhoneNumberAssignment.Error
        }
}

package de.priviza.app.satellite.core.domain.onboarding.model

/**
 * State of the phone number offered to the user during onboarding.
 */
sealed interface PhoneNumberAssignment {
    data object Loading : PhoneNumberAssignment

    data object Error : PhoneNumberAssignment

    sealed interface PhoneNumber : PhoneNumberAssignment {
        val value: PhoneNumberAssignmentHandle

        data class NewPhoneNumber(override val value: PhoneNumberAssignmentHandle) : PhoneNumber

        /**
         * The earlier number had expired, so another one was fetched.
         */
        data class NewPhoneNumberAfterExpiration(override val value: PhoneNumberAssignmentHandle) : PhoneNumber
    }
}

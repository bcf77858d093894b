package de.priviza.app.satellite.core.domain.onboarding.usecase

class HouseNumberVerifierUseCase {
    /**
     * A house number must not be blank and may only hold the characters allowed by [pattern], for
     * example "12a" or "3/1".
     */
    fun isValidHouseNumber(houseNumber: String): Boolean =
        houseNumber.isNotBlank() && pattern.matches(houseNumber)
}

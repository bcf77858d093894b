/*
 * Outcomes of verifying a letter code, with 409 and 401 failures kept apart from other errors.
 */
package de.priviza.app.satellite.core.domain.letterCodeVerification.usecase

enum class VerifyLetterCodeState {
    InvalidCode, Unauthorized, Error, Success
}

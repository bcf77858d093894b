/*
 * Outcomes of a verification code request, with 409 and 401 failures kept apart from other errors.
 */
package de.priviza.app.satellite.core.domain.letterCodeVerification.usecase

enum class RequestVerificationCodeState {
    InvalidCode, Unauthorized, Error, Success
}

/*
 * The two outcomes of an address change, as ChangeAddressUseCase maps them.
 */
package de.priviza.app.satellite.core.domain.letterCodeVerification.usecase

enum class ChangeAddressState {
    Error,
    Success
}

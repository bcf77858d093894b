/*
 * Error cases for an email already in use; only a general one exists.
 */
package de.priviza.app.satellite.app.onboarding.registration

sealed interface EmailInUseError {
    data object GeneralError: EmailInUseError
}

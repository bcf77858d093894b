/*
 * Maps each LoginResult case to a string of its own name; Success matches by type and ignores any
 * data it holds, while the other cases match single objects.
 */
package de.priviza.app.satellite.app.onboarding.login

import de.priviza.app.satellite.core.domain.login.usecase.LoginResult

internal fun LoginResult.toJournalState() = when (this) {
    is LoginResult.Success -> "Success"
    LoginResult.ConnectionError -> "ConnectionError"
    LoginResult.EmailIsNotSatellite -> "EmailIsNotSatellite"
    LoginResult.LoginFailure -> "LoginFailure"
    LoginResult.LoginPreconditionsFailed -> "LoginPreconditionsFailed"
}

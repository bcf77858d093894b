/*
 * Commands for the login UI; its only variant is Error, which carries an Int message.
 */
package de.priviza.app.satellite.app.onboarding.login

sealed interface LoginUiCommand {
    data class Error(val message: Int) : LoginUiCommand
}

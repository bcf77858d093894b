package de.priviza.app.satellite.app.onboarding.login

/**
 * Login option state; the preview renders PrivizaLogin with None.
 */
enum class LoginState {
    Satellite,
    Priviza,
    None,
    Disabled
}

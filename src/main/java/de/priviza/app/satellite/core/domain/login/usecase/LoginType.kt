/*
 * Lists login states: two login kinds plus logged-out and unknown cases.
 */
package de.priviza.app.satellite.core.domain.login.usecase

@Deprecated("Use `UserDataEntityDataSource.getUserData().getOrThrow()` to get the necessary `LoginType` info.")
enum class LoginType {
    SATELLITE,
    PRIVIZA,
    LOGGED_OUT,
    UNKNOWN,
}

/*
 * Possible states of a permission, including one for permissions not needed.
 */
package de.priviza.app.satellite.core.domain.permission.contract

enum class PermissionState {
    Unknown,
    Granted,
    Denied,
    NotApplicable,
}

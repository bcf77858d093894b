/*
 * Lists four email verification states as plain constants, with no attached data.
 */
package de.priviza.app.satellite.core.domain.user.model

enum class EmailVerificationState {
    VERIFIED, PENDING, NONE, BOUNDS,
}

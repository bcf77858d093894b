/*
 * Lists three account verification states as plain constants, with no extra data.
 */
package de.priviza.app.satellite.core.domain.user.model

enum class AccountVerificationState {
    VERIFIED, PENDING, NONE,
}

/*
 * Lists three account tiers as plain constants, with no associated data.
 */
package de.priviza.app.satellite.core.domain.user.model

enum class AccountState {
    FREE,
    PLUS,
    PRIVIZA
}

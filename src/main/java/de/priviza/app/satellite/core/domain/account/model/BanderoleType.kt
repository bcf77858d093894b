/*
 * Banderole kinds that unverified and pending verification states map to.
 */
package de.priviza.app.satellite.core.domain.account.model

enum class BanderoleType {
    ENTER_CODE,
    VERIFY_ADDRESS,
}

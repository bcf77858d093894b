/*
 * Enumerates four support channel kinds as plain constants carrying no fields or behavior.
 */
package de.priviza.app.satellite.core.domain.user.model

enum class AvailableSupportChannel {
    BOT,
    BETA_TICKET,
    BUSINESS_TICKET,
    PRIVIZA_TICKET,
}

/*
 * Lists four support channel constants that carry no fields or behaviour of their own.
 */
package de.priviza.app.satellite.core.domain.user.model

enum class SupportChannel {
    BOT, BETA_TICKET, BUSINESS_TICKET, PRIVIZA_TICKET
}

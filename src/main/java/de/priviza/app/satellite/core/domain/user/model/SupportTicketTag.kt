package de.priviza.app.satellite.core.domain.user.model

enum class SupportTicketTag {
    BETA, BUSINESS, PRIVIZA, APP_RATING;

    val value: String
        get() {
            return when (this) {
                BETA -> {
                    "BETA"
                }
                // PRIVIZA shares "BUSINESS" with BUSINESS, so a value can't map back to one entry.
                BUSINESS,
                PRIVIZA -> {
                    "BUSINESS"
                }
                APP_RATING -> {
                    "FREE"
                }
            }
        }
}

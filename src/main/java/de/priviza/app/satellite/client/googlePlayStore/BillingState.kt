package de.priviza.app.satellite.client.googlePlayStore

/**
 * The repository's state flow holds null until one of these is first set.
 */
enum class BillingState {
    READY, // Finished connecting and got Sku Details
    DISCONNECTED, // Something went wrong while remote updates
    PROGRESS, // when the user launched the billing flow
    OK, // finished purchasing and updated
    SERVICE_UNAVAILABLE, // user has no internet connection or the billing service could simply not be connected
    ERROR // an unexpected error occurred
}

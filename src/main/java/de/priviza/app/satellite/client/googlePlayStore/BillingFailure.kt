/*
 * Names the failures the billing repository publishes to its observers.
 */
package de.priviza.app.satellite.client.googlePlayStore

enum class BillingFailure {
    FAILED, ALREADY_BOOKED_ON_ANOTHER_ACCOUNT
}

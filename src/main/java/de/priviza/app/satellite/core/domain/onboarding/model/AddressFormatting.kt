/*
 * Formats an Address as two lines: the street line, then the postcode line.
 */
@file:JvmName("AddressKt")

package de.priviza.app.satellite.core.domain.onboarding.model

fun Address.formatAddress(): String {
    return "$street $houseNumber\n" +
        "$postCode $city"
}

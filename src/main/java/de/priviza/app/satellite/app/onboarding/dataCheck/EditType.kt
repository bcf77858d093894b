/*
 * Enumerates three editable data categories: Name, Login and Address, in that order.
 */
package de.priviza.app.satellite.app.onboarding.dataCheck

enum class EditType {
    Name,
    Login,
    Address
}

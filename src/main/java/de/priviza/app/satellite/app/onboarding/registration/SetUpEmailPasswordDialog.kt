/*
 * Enumerates setup dialog states, including two separate email-in-use variants.
 */
package de.priviza.app.satellite.app.onboarding.registration

enum class SetUpEmailPasswordDialog {
    None,
    EmailAlreadyInUsePriviza,
    EmailAlreadyInUseSatellite
}

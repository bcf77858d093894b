/*
 * Three kinds of interaction with the Samsung notification tutorial, as plain enum values.
 */
package de.priviza.app.satellite.core.domain.installation.model

enum class SamsungNotificationTutorialInteraction {
    OnScreen,
    Acknowledged,
    HelpCenterOpened,
}

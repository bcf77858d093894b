/*
 * Delivery answer for the feedback form, where CHOOSE means no answer yet.
 */
package de.priviza.app.satellite.settings.submenus.smsfeedback

enum class SmsFeedbackDeliveryState {
    CHOOSE, SUCCESSFULL, NOT_SUCCESSFULL
}

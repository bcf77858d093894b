/*
 * Snapshot of the feedback form; an untouched form has null texts and CHOOSE.
 */
package de.priviza.app.satellite.settings.submenus.smsfeedback

data class SmsFeedbackData(
    val provider: String? = null,
    val comment: String? = null,
    val successful: SmsFeedbackDeliveryState = SmsFeedbackDeliveryState.CHOOSE
)

/*
 * Converts between the four slider levels and the stored dnd, notification and ringtoneMuted
 * flags, in both directions. For each level, parseFirebaseStateIntoSliderState undoes
 * calculateProfileParameters, so a saved level reloads unchanged.
 */
@file:JvmName("GeneralProfileViewModelKt")

package de.priviza.app.satellite.settings.profiles

import de.priviza.app.satellite.repository.profile.Parameters
import de.priviza.app.satellite.ui.SliderState

/**
 * announcementId and ringtone are copied through unchanged, and only the three flags depend on the
 * level, from ZERO (dnd on, no notification) to THREE (dnd off, ringtone audible).
 */
fun calculateProfileParameters(
    announcementId: String,
    ringtone: String,
    state: SliderState,
): Parameters = when (state) {
    SliderState.ZERO -> Parameters(
        announcementId = announcementId,
        dnd = true,
        notification = false,
        ringtone = ringtone,
        ringtoneMuted = true
    )
    SliderState.ONE -> Parameters(
        announcementId = announcementId,
        dnd = true,
        notification = true,
        ringtone = ringtone,
        ringtoneMuted = true
    )
    SliderState.TWO -> Parameters(
        announcementId = announcementId,
        dnd = false,
        notification = true,
        ringtone = ringtone,
        ringtoneMuted = true
    )
    SliderState.THREE -> Parameters(
        announcementId = announcementId,
        dnd = false,
        notification = true,
        ringtone = ringtone,
        ringtoneMuted = false
    )
}

fun parseFirebaseStateIntoSliderState(
    dnd: Boolean,
    notification: Boolean,
    ringtoneMuted: Boolean
): SliderState {
    // Flag sets that no level writes still resolve: with dnd=true ringtoneMuted is ignored, and
    // with dnd=false notification is ignored, so false/false/true gives TWO.
    return if (dnd) {
        if (notification) SliderState.ONE else SliderState.ZERO
    } else {
        if (ringtoneMuted) SliderState.TWO else SliderState.THREE
    }
}

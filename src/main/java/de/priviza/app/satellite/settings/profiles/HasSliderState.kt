/*
 * Declares what a profile screen reads and calls: flows for the announcement, ringtone and slider
 * level, a ringtone label lookup, and a slider setter whose fromUser defaults to true.
 */
package de.priviza.app.satellite.settings.profiles

import de.priviza.app.satellite.repository.RingTone
import de.priviza.app.satellite.ui.SliderState
import kotlinx.coroutines.flow.StateFlow

interface HasSliderState {
    val currentProfileAnnouncement: StateFlow<AnnouncementDisplayData?>
    val currentProfileRingTone: StateFlow<RingTone?>
    val currentSliderState: StateFlow<SliderState>
    fun getRingtoneLabel(ringtoneSound: String): String
    fun setNewSliderState(sliderState: SliderState, fromUser: Boolean = true)
}

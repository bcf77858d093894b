package de.priviza.app.satellite.app.inbox.details.event

import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.audio.PreparingAudioState

/**
 * Every field has a default, so the no-argument instance is the initial screen: event loading, no
 * contact or waveform, player and preparation uninitialized, and both flags false.
 */
data class EventDetailsUIState(
  val contactNameOrNumber: String? = null,
  val eventState: EventState = EventState.Loading,

  /**
   * State of the audio player used for playback.
   */
  val audioPlayerState: AudioPlayerState = AudioPlayerState.UNINITIALIZED,

  /**
   * Provides information about the current state of preparing the audio player for playback.
   */
  val preparingAudioState: PreparingAudioState = PreparingAudioState.UNINITIALIZED,

  /**
   * Holds the amplitude values for rendering waveform visualization, or null if none are available.
   */
  val waveform: List<Float>? = null,

  /**
   * Whether the user and event id are shown on the detail page.
   */
  val showEventAndUserId: Boolean = false,

  /**
   * Flag indicating if the user has access to the business inbox.
   *
   * Do mind: This is not the same as [isBusinessUser].
   */
  val hasAccessToBusiness: Boolean = false,

  /**
   * Flag indicating if the user has access to the business inbox as well as if the event for this
   * detail page is a business event.
   */
  val isBusinessUser: Boolean = false,
)

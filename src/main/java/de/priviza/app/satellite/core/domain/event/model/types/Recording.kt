package de.priviza.app.satellite.core.domain.event.model.types

import cv.g_2
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class Recording(
  @Contextual val createdAt: g_2,
  val state: RecordingState? = null,
  val transcript: String? = null,
  val actionItems: List<String>? = null,
  val keyPoints: List<String>? = null,
  val summary: String? = null,
  val topics: List<String>? = null,
) {
  /**
   * Only keyPoints and topics count; transcript, summary and actionItems may still hold content.
   */
  val isReadyButEmpty
    get() = state == RecordingState.Ready && keyPoints.isNullOrEmpty() && topics.isNullOrEmpty()
}

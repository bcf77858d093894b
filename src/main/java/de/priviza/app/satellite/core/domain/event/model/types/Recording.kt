/*
 * Holds a call recording's state and text results; the helpers treat its contents as usable only
 * in the Ready state.
 */
package de.priviza.app.satellite.core.domain.event.model.types

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class Recording(
  @Contextual val createdAt: Instant,
  val state: RecordingState? = null,
  val transcript: String? = null,
  val actionItems: List<String>? = null,
  val keyPoints: List<String>? = null,
  val summary: String? = null,
  val topics: List<String>? = null,
) {
  /**
   * True for Ready with no keyPoints and no topics; transcript and summary are not checked.
   */
  val isReadyButEmpty
    get() = state == RecordingState.Ready && keyPoints.isNullOrEmpty() && topics.isNullOrEmpty()
}

fun Recording?.getTopicsAsString(separator: String = " • "): String? =
    when (this?.state) {
        RecordingState.Recording, RecordingState.Processing, RecordingState.Failed, null -> null
        // Every other state or a null receiver gives null, as do null or empty topics. With the
        // default separator, topics [a, b] give "a • b".
        RecordingState.Ready -> this.topics?.takeIf { it.isNotEmpty() }?.joinToString(separator = separator)
    }

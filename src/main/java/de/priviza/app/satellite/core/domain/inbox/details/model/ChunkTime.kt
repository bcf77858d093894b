package de.priviza.app.satellite.core.domain.inbox.details.model

import kotlinx.datetime.Instant

/**
 * A chunk time header with the instant it stands for and its formatted text.
 */
public data class ChunkTime(
  private val instant: Instant,
  public val formattedTime: String,
) : Comparable<ChunkTime> {

  /**
   * Only the instant counts, so values differing just in formattedTime compare as 0 without being
   * equal.
   */
  override fun compareTo(other: ChunkTime): Int =
    instant.compareTo(other.instant)
}

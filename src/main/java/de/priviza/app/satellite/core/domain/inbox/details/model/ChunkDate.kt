package de.priviza.app.satellite.core.domain.inbox.details.model

import kotlinx.datetime.Instant

import java.util.Comparator

/**
 * Inbox details screen shows events from most recent to oldest event under a group date head line.
 *
 * Example of a chunked inbox details screen. The date and time used in this chunk header are described with
 * [ChunkDate] & [ChunkTime].
 *
 *  ┌───────────────────────── Inbox details ─────────────────────────┐
 *  | ┌───────────────────────── Day chunk: Today ──────────────────┐ |
 *  | | ┌─────────────────────── Time chunk ─────────────────────┐  | |
 *  | | | Event: Outgoing call with contact X at  14:58         |  | |
 *  | | └────────────────────────────────────────────────────────┘  | |
 *  | | ┌─────────────────────── Time chunk ─────────────────────┐  | |
 *  | | | Event: Incoming call from contact A at  14:00         |  | |
 *  | | └────────────────────────────────────────────────────────┘  | |
 *  | └─────────────────────────────────────────────────────────────┘ |
 *  | ┌─────────────────────── Day chunk: Date ─────────────────────┐ |
 *  | | ┌─────────────────────── Time chunk ─────────────────────┐  | |
 *  | | | Event: Incoming call from contact B at  14:42         |  | |
 *  | | └────────────────────────────────────────────────────────┘  | |
 *  | └─────────────────────────────────────────────────────────────┘ |
 * └─────────────────────────────────────────────────────────────────┘
 */
public sealed interface ChunkDate : Comparable<ChunkDate> {

  /**
   * A chunk date header showing the complete date.
   */
  public data class Date(
    public val instant: Instant,
    public val formattedDate: String,
  ) : ChunkDate {

    /**
     * All three kinds delegate to the comparator, so any pair of kinds is compared by one
     * shared rule and a.compareTo(b) stays consistent with b.compareTo(a).
     */
    override fun compareTo(other: ChunkDate): Int =
      comparator.compare(this, other)
  }

  /**
   * A chunk date header showing "Today".
   */
  public data object Today : ChunkDate {

    override fun compareTo(other: ChunkDate): Int =
      comparator.compare(this, other)
  }

  /**
   * A chunk date header showing "Yesterday".
   */
  public data object Yesterday : ChunkDate {

    override fun compareTo(other: ChunkDate): Int =
      comparator.compare(this, other)
  }

  public companion object {
    /**
     * Sorts first by sortKey, oldest kind first; only entries with equal keys reach the
     * tie-breaker below.
     */
    public val comparator: Comparator<ChunkDate> = compareBy<ChunkDate> {
      it.sortKey
    }.thenBy {
      // Date entries tie-break on their instant. Today and Yesterday are single objects, so two
      // equal ones are the same reference and compare as equal.
      when (it) {
        is Date -> it.instant
        Today, Yesterday -> it
      }
    }
  }
}

/**
 * A Date chunk lies before Yesterday, and Yesterday before Today.
 */
private val ChunkDate.sortKey: Int
  get() = when (this) {
    is ChunkDate.Date -> 0
    ChunkDate.Yesterday -> 1
    ChunkDate.Today -> 2
  }

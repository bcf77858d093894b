package de.priviza.app.satellite.core.domain.inbox.details.model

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
public data class InboxDetailChunk(
  public val date: ChunkDate,
  public val time: ChunkTime,
) : Comparable<InboxDetailChunk> {

  /**
   * Natural order is newest first, so a sorted map of chunks lists them top to bottom as on
   * screen. Chunks comparing as 0 share one key in such a map.
   */
  override fun compareTo(other: InboxDetailChunk): Int =
    comparator.compare(this, other)

  public companion object {
    // Date descending, then time descending: two Today chunks starting at 14:58 and 14:00 order as
    // 14:58, then 14:00.
    private val comparator: Comparator<InboxDetailChunk> = compareByDescending<InboxDetailChunk> {
      it.date
    }.thenByDescending {
      it.time
    }
  }
}

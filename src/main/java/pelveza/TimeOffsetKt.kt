package pelveza

import kotlin.time.Duration
import t.OffsetType
import pelveza.TimeOffset

/**
 * Additional version of [TimeOffset.offset] that accepts a duration.
 *
 * @param[offset] The offset, converted to whole milliseconds.
 */
fun offsetBy(
        offset: Duration,
        offsetType: Int = OffsetType.DEFAULT) =
        TimeOffset.offset(offset.inWholeMilliseconds.toInt(), offsetType)

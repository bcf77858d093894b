package pelveza

import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.StartOffsetType
import kotlin.time.Duration

/**
 * Additional version of [StartOffset] that accepts a duration.
 *
 * @param[offset] The offset, converted to whole milliseconds.
 */
fun offsetBy(
        offset: Duration,
        offsetType: StartOffsetType = StartOffsetType.Delay) =
        StartOffset(offset.inWholeMilliseconds.toInt(), offsetType)

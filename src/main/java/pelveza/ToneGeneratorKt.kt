package pelveza

import android.media.ToneGenerator
import kotlin.time.Duration

/**
 * Additional version of [ToneGenerator.startTone] that accepts a duration.
 *
 * @param[duration] The duration of the tone (or timeout in the case of an infinite tone) in milliseconds
 * (or converted to milliseconds).
 */
fun ToneGenerator.startTone(
        toneType: Int,
        duration: Duration
): Boolean = startTone(toneType, duration.inWholeMilliseconds.toInt())

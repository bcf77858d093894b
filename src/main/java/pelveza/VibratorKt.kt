package pelveza

import android.os.Vibrator
import kotlin.time.Duration

/**
 * Additional version of [Vibrator.vibrate] that accepts a duration.
 *
 * @param[duration] The length of time in milliseconds (or converted to milliseconds) to vibrate.
 */
fun Vibrator.vibrate(
        duration: Duration) = vibrate(duration.inWholeMilliseconds)

package pelveza

import android.os.Handler
import kotlin.time.Duration

/**
 * Additional version of [Handler.postDelayed] that accepts a duration.
 *
 * @param[delay] The delay in milliseconds (or converted to milliseconds) before the [Runnable]
 * will be placed on the call queue.
 */
fun Handler.postDelayed(
        delay: Duration,
        runnable: Runnable
): Boolean = postDelayed(runnable, delay.inWholeMilliseconds)

package pelveza

import android.os.PowerManager
import kotlin.time.Duration

/**
 * Additional version of [PowerManager.WakeLock.acquire] that accepts a duration.
 *
 * @param[duration] The timeout after which to release the wake lock in milliseconds (or converted to milliseconds).
 */
fun PowerManager.WakeLock.acquire(duration: Duration) = acquire(duration.inWholeMilliseconds)

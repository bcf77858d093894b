package pelveza

import androidx.core.app.NotificationCompat
import kotlin.time.Duration

/**
 * Additional version of [NotificationCompat.Builder.setTimeoutAfter] that accepts a duration.
 *
 * @param[duration] The duration in milliseconds (or converted to milliseconds) after which this
 * notification should be canceled, if it is not already canceled.
 */
fun NotificationCompat.Builder.setTimeoutAfter(
        duration: Duration
): NotificationCompat.Builder = setTimeoutAfter(duration.inWholeMilliseconds)

/**
 * Additional version of [NotificationCompat.Builder.setVibrate] that accepts multiple durations.
 *
 * @param[pattern] List of the alternating timing of vibrate and pause, or null.
 */
fun NotificationCompat.Builder.vibratePattern(
        pattern: Array<Duration>?
): NotificationCompat.Builder = setVibrate(pattern?.map { it.inWholeMilliseconds }?.toLongArray())

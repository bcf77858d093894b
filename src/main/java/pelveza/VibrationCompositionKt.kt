package pelveza

import android.os.VibrationEffect
import kotlin.time.Duration

/**
 * Additional version of [VibrationEffect.Composition.addPrimitive] that accepts a duration.
 *
 * @param[delay] Delay, in milliseconds or converted to milliseconds, before the previous primitive and this
 * have started each playing.
 */
fun VibrationEffect.Composition.addPrimitive(
    primitiveId: Int,
    scale: Float,
    delay: Duration): VibrationEffect.Composition = addPrimitive(primitiveId, scale, delay.inWholeMilliseconds.toInt())

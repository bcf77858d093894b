/*
 * Plays a short haptic failure signal through the system Vibrator and does nothing if the service
 * is unavailable.
 */
package de.priviza.app.satellite.util

import android.content.Context
import android.os.Build
import android.os.Vibrator
import pelveza.createWaveform
import pelveza.vibrate
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object SatelliteVibrator {
    fun signalFailure(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            vibrator?.vibrate(400.toDuration(DurationUnit.MILLISECONDS))
        } else {
            vibrator?.vibrate(
                createWaveform(
                    timings = arrayOf(
                        150.toDuration(DurationUnit.MILLISECONDS),
                        50.toDuration(DurationUnit.MILLISECONDS),
                        200.toDuration(DurationUnit.MILLISECONDS)
                    ),
                    amplitudes = intArrayOf(48, 0, 48),
                    repeat = -1
                )
            )
        }
    }
}

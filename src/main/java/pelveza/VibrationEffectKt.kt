package pelveza

import android.os.VibrationEffect
import kotlin.time.Duration

/**
 * Additional version of [VibrationEffect.createWaveform] that accepts durations.
 *
 * @param[timings] Timing of each waveform segment in milliseconds or converted to milliseconds.
 * @param[amplitudes] Amplitude of each waveform segment. The amplitudes specified must be 0
 * (representing OFF) or in the range 1-255 (where 255 represents
 * the maximum amplitude supported by the device vibrator). The array of amplitudes specified
 * must be the same length of the timings array.
 * @param[repeat] The index into the array of timings for the timing segment to play repeatedly
 * once the non-repeating segments have been played.
 */
fun createWaveform(
        timings: Array<Duration>,
        amplitudes: IntArray,
        repeat: Int): VibrationEffect = VibrationEffect
        .createWaveform(timings.map {
            // Each timing is truncated to whole milliseconds, for example 1500 µs becomes 1 ms.
            // Order and count are kept, so amplitudes must still match the timings' length.
            it.inWholeMilliseconds
        }.toLongArray(),
                amplitudes,
                repeat)

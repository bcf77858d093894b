/*
 * Plays two short haptic patterns built from vibration primitives: a tick followed by a delayed
 * click, and a single tick. Both public functions pass a lambda to a private helper. The helper
 * builds and plays the effect only on API 30 or later, and only when the device supports both the
 * tick and click primitives. On any other device nothing vibrates.
 */
package de.priviza.app.satellite.ui.haptics

import android.annotation.SuppressLint
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import pelveza.addPrimitive
import kotlin.time.DurationUnit
import kotlin.time.toDuration

fun Vibrator.performTransferSuccessfulAnimationHapticFeedback() =
    vibrateIfSupported {
        val compositionBuilder = VibrationEffect.startComposition()
        compositionBuilder.addPrimitive(VibrationEffect.Composition.PRIMITIVE_TICK)
        // The click plays at full scale 150 ms after the tick. The delay is given as a Kotlin
        // Duration to the imported addPrimitive.
        compositionBuilder.addPrimitive(
            VibrationEffect.Composition.PRIMITIVE_CLICK,
            1f,
            150.toDuration(DurationUnit.MILLISECONDS)
        ).compose()
    }

fun Vibrator.performTransferSuccessfulEnterHapticFeedback() =
    vibrateIfSupported {
        val compositionBuilder = VibrationEffect.startComposition()
        compositionBuilder.addPrimitive(VibrationEffect.Composition.PRIMITIVE_TICK)
        compositionBuilder.compose()
    }

@SuppressLint("NewApi")
private fun Vibrator.vibrateIfSupported(effect: () -> VibrationEffect) {
    if (Build.VERSION.SDK_INT >= 30 &&
        areAllPrimitivesSupported(
            VibrationEffect.Composition.PRIMITIVE_TICK,
            VibrationEffect.Composition.PRIMITIVE_CLICK
        )
    ) {
        // The lambda runs only after both checks pass, so the composition APIs are never reached
        // below API 30. The SuppressLint annotation depends on this.
        val vibrationEffect = effect.invoke()
        vibrate(vibrationEffect)
    }
}

/*
 * Ties a shake detector injected by Koin to whether the lifecycle owner is resumed. It calls
 * onDetectShake on shakes only while resumed, and it cancels the collecting job and stops the
 * detector when the composable leaves.
 */
package de.priviza.app.satellite.app.ui.helper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.priviza.app.satellite.main.ShakeDetector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

@Composable
fun LifecycleOwner.WithShakeDetection(
    onDetectShake: () -> Unit,
) {
    val shakeDetector = koinInject<ShakeDetector>()
    // Keyed on Unit, the effect starts once each time the composable enters composition, so later
    // recompositions with a new onDetectShake keep the lambda captured first.
    DisposableEffect(Unit) {
        val job = lifecycleScope.launch {
            // The detector runs while the owner is resumed; it is started or stopped each time
            // this flow emits.
            lifecycle.currentStateFlow.map { it.isAtLeast(Lifecycle.State.RESUMED) }.distinctUntilChanged().collect { isShaking ->
                if (isShaking) {
                    shakeDetector.startDetector(
                        onPhoneShaked = onDetectShake,
                    )
                } else {
                    shakeDetector.stopDetector()
                }
            }
        }
        onDispose {
            // Stopping after the cancel ensures the detector is off even if the last emission had
            // started it.
            job.cancel()
            shakeDetector.stopDetector()
        }
    }
}

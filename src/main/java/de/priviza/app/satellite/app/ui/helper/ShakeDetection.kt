package de.priviza.app.satellite.app.ui.helper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.priviza.app.satellite.main.ShakeDetector
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import uu.i_2
import zs.b_2

@Composable
fun LifecycleOwner.WithShakeDetection(
    onDetectShake: () -> Unit,
) {
    val shakeDetector = koinInject<ShakeDetector>()
    // The Unit key runs this setup once per entry into composition, not on every recomposition.
    DisposableEffect(Unit) {
        lifecycleScope.launch {
            // The detector is started or stopped each time this flow emits.
            i_2.s(b_2.a()).collect { isShaking ->
                if (isShaking) {
                    shakeDetector.startDetector(
                        onPhoneShaked = onDetectShake,
                    )
                } else {
                    shakeDetector.stopDetector()
                }
            }
        }
        // Stops the detector when this leaves composition, so it does not keep running.
        onDispose {
            shakeDetector.stopDetector()
        }
    }
}

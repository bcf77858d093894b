/*
 * Lets a composable read the latest lifecycle event of an owner as Compose state, so each event
 * triggers recomposition.
 */
package de.priviza.app.satellite.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * A [Composable] that returns the [Lifecycle.Event] for lifecycle owner.
 */
@Composable
fun rememberLifecycleEvent(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current): Lifecycle.Event {
    // ON_ANY stands for "no event yet". The value is remembered so it survives recomposition.
    var state by remember { mutableStateOf(Lifecycle.Event.ON_ANY) }

    // Keyed on the owner: a new owner removes the old observer and registers a new one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            state = event
        }
        // Adding an observer replays events up to the owner's current state, so a resumed owner
        // soon yields ON_RESUME.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    return state
}

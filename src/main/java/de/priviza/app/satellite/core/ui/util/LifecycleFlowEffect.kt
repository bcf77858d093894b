package de.priviza.app.satellite.core.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Functionality to collect values of a Flow in a Composable effect, observing ONLY while the view
 * is in the Lifecycle.State.STARTED state. The flow will immediately stop collecting when the view
 * is scrolled out of the screen or the app is backgrounded and switch back on again once the view
 * returns to the foreground.
 *
 * @param flow the flow to observe in this effect
 * @param onEvent the action to take for each event in the flow (event is the parameter of the
 * lambda). Make sure that the handle lambda is fast and non-blocking or it's a suspending function
 */
@Composable
fun <T> LifecycleFlowEffect(
    flow: Flow<T>,
    onEvent: suspend (T) -> Unit,
) {
    // The owner is read here because CompositionLocals are only available in composition, not
    // inside the effect's coroutine.
    val lifecycleOwner = LocalLifecycleOwner.current

    // Use `rememberUpdatedState()` so that launched the collection of the passed flow
    // is not interrupted when a recomposition occurs during which onEvent changes:
    val eventLambda by rememberUpdatedState(onEvent)

    // Keying on the lifecycle restarts collection if the screen moves to a different lifecycle
    // owner.
    val lifecycle = lifecycleOwner.lifecycle

    // Each return to STARTED starts a fresh collect, so a cold flow runs again from its start, and
    // values a hot flow emits while stopped are not received here.
    LaunchedEffect(flow, lifecycle) {
        // `LaunchedEffect` launches the coroutine with the provided block every time the
        // composition enters the launching point (with a changed flow or lifecycle reference).
        // "Because it can only be called in a composable context the coroutine will be cancelled
        // when the LaunchedEffect leaves the composition."

        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // "Runs the given block in a new coroutine when the lifecycle
            // is at least in the specified state and cancels the coroutine
            // when the lifecycle is destroyed."
            // - Documentation of `repeatOnLifecycle`

            // Collect Flow events
            // This line will be always active as long as the repeatOnLifecycle coroutine is active,
            // which is only when the lifecycle is active.
            flow.collect { eventLambda(it) }
        }
    }
}

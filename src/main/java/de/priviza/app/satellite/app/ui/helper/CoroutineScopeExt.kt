/*
 * Starts a coroutine in the owner's lifecycleScope and cancels it at the first onPause. The
 * observer then removes itself, so it reacts to only one pause.
 */
package de.priviza.app.satellite.app.ui.helper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun LifecycleOwner.launchUntilPaused(block: suspend CoroutineScope.() -> Unit) =
    launchUntilPaused(
        scope = lifecycleScope,
        lifecycleOwner = this,
        block = block,
    )

private fun launchUntilPaused(
    scope: CoroutineScope,
    lifecycleOwner: LifecycleOwner,
    block: suspend CoroutineScope.() -> Unit,
) {
    // The job starts before the observer is registered.
    val job = scope.launch(block = block)
    lifecycleOwner.lifecycle.addObserver(
        object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                job.cancel()
                lifecycleOwner.lifecycle.removeObserver(this)
            }
        },
    )
}

/*
 * Detaches the inbox details lifecycle observer from its owner's lifecycle when a Compose
 * disposable effect ends, so no pause callbacks arrive afterwards.
 */
package de.priviza.app.satellite.app.inbox.details

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

private class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleObserver: InboxDetailsLifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
    }
}

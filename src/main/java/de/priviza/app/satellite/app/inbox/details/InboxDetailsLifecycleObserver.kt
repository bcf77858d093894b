/*
 * Pauses the view model's audio player whenever the observed lifecycle owner reaches the paused
 * state.
 */
package de.priviza.app.satellite.app.inbox.details

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class InboxDetailsLifecycleObserver(
    private val viewModel: InboxDetailsViewModel,
) : DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        viewModel.audioPlayerPause()
    }
}

/*
 * Tracks app-ready and login state and notifies registered callbacks when these events are
 * reported. Each event method starts a coroutine on the main dispatcher. That coroutine logs,
 * updates the matching flag, then runs each observer of that event in its own coroutine. The flags
 * are written inside that coroutine, so they change after the event method has returned.
 */
package de.priviza.app.satellite.app

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.AppLifecycleManager
import de.priviza.app.satellite.core.domain.AppLifecycleRegistry

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

internal class AppLifecycleManagerImpl(
    private val mainDispatcher: CoroutineDispatcher,
    private val logger: Logger,
) : AppLifecycleManager, AppLifecycleRegistry {

    private var isAppReady = false
    private val onAppReadyObservers = mutableListOf<() -> Unit>()

    private var isLoggedIn = false
    private val onLoggedInObservers = mutableListOf<() -> Unit>()
    private val onLoggedOutObservers = mutableListOf<() -> Unit>()

    override fun onAppReady() {
        CoroutineScope(mainDispatcher).launch {
            logger.i("AppLifecycleManager: onAppReady called.")
            isAppReady = true
            // Each observer gets its own async coroutine, and awaitAll keeps the launched
            // coroutine running until every one has completed.
            onAppReadyObservers.map {
                CoroutineScope(mainDispatcher).async { it() }
            }.awaitAll()
        }
    }

    override fun onLoggedIn() {
        CoroutineScope(mainDispatcher).launch {
            logger.i("AppLifecycleManager: onLoggedIn called.")
            isLoggedIn = true
            onLoggedInObservers.map {
                CoroutineScope(mainDispatcher).async { it() }
            }.awaitAll()
        }
    }

    override fun onLoggedOut() {
        CoroutineScope(mainDispatcher).launch {
            logger.i("AppLifecycleManager: onLoggedOut called.")
            isLoggedIn = false

            onLoggedOutObservers.map {
                CoroutineScope(mainDispatcher).async { it() }
            }.awaitAll()
        }
    }

    override fun registerOnLoggedInObserver(observer: () -> Unit) {
        // Notify right away when the user is already logged in.
        if (isLoggedIn) observer()
        // The observer stays registered after any immediate call, so it also runs on every later
        // onLoggedIn.
        onLoggedInObservers.add(observer)
    }
}

package de.priviza.app.satellite.core.domain

/**
 * Each callback marks one lifecycle stage. TooManyFunctions warnings are suppressed for this
 * interface.
 */
@SuppressWarnings("TooManyFunctions")
interface AppLifecycleManager {
    /**
     * Called when the app is ready to perform initialization steps.
     */
    fun onAppReady()

    /**
     * Called when the user has successfully logged in.
     */
    fun onLoggedIn()

    /**
     * Called when the user has logged out.
     */
    fun onLoggedOut()
}

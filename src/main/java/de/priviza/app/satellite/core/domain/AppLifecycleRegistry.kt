package de.priviza.app.satellite.core.domain

/**
 * Only login observers can be registered here, and observers receive no arguments.
 */
interface AppLifecycleRegistry {
    /**
     * Registers an observer that is invoked when the user has logged in.
     */
    fun registerOnLoggedInObserver(observer: () -> Unit)
}

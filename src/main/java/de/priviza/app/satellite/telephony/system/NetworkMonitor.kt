package de.priviza.app.satellite.telephony.system

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import de.priviza.app.satellite.core.common.logging.Logger

/**
 * Answers whether a network connection is up and passes changes of the default network to one
 * registered callback.
 */
class NetworkMonitor(
    private val context: Context,
    private val logger: Logger,
) {
    private val connectivityManager: ConnectivityManager?
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private var registeredCallback: ConnectivityManager.NetworkCallback? = null

    fun hasNetworkConnection(): Boolean {
        val manager = connectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * A callback registered earlier is unregistered first, so at most one is registered.
     */
    @Synchronized
    fun register(callback: ConnectivityManager.NetworkCallback) {
        unregister()
        connectivityManager?.registerDefaultNetworkCallback(callback)
        registeredCallback = callback
        logger.d("Network callback registered")
    }

    @Synchronized
    fun unregister() {
        val callback = registeredCallback ?: return
        registeredCallback = null
        connectivityManager?.unregisterNetworkCallback(callback)
        logger.d("Network callback unregistered")
    }
}

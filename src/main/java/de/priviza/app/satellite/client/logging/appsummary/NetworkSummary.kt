/*
 * Describes the active network for the Network section of the app summary: its transport, whether
 * it is validated and whether it is metered.
 */
package de.priviza.app.satellite.client.logging.appsummary

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class NetworkSummary(
    private val context: Context,
) : AppSummarySection {
    override val title: String = "Network"

    override val values: Map<String, String>
        get() {
            // A missing connectivity service or no active network leaves capabilities null, which
            // gives transport none and both flags false.
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val capabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
            // The first matching branch wins, so a network that has both Wi-Fi and VPN transports
            // reports wifi; vpn shows only when none of the three earlier transports is present.
            val transport = when {
                capabilities == null -> "none"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
                else -> "other"
            }
            return mapOf(
                "Network-Transport" to transport,
                "Network-Validated" to (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false).toString(),
                "Network-Metered" to (connectivityManager?.isActiveNetworkMetered ?: false).toString(),
            )
        }
}

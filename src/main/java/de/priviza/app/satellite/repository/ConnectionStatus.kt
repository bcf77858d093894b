/*
 * Lists connection states, with UNKNOWN besides connected and disconnected.
 */
package de.priviza.app.satellite.repository

enum class ConnectionStatus {
    CONNECTED,
    DISCONNECTED,
    UNKNOWN,
}

/*
 * Outcome of a finished call, passed to call tracking with a string value.
 */
package de.priviza.app.satellite.core.domain.tracking.contract

public enum class LastStatusCode(public val value: String) {
    Rejected("rejected"),
    Missed("missed"),
    Hangup("hangup"),
    RemoteHangup("remoteHangup"),
    Transferred("transferred"),
    Cancelled("cancelled"),
}

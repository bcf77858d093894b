/*
 * Enumerates the reasons a call can end, from busy or unreachable callees to hangups, declines,
 * rejections and timeouts.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.event.model.call

enum class PrivizaTerminationReason {
    BUSY_EVERYWHERE,
    BUSY_HERE,
    TEMPORARILY_UNAVAILABLE,
    NOT_REACHABLE,
    NOT_FOUND,
    HANGUP,
    CANCELLED,
    DECLINED,
    PRECONDITION_FAILURE,
    REJECTED,
    TERMINATED,
    REQUEST_TIMOUT,
    ACCEPTED_ELSEWHERE,
}

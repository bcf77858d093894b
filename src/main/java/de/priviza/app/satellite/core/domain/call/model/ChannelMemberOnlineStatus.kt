/*
 * Two-state reachability of a channel member, paired with ids elsewhere.
 */
package de.priviza.app.satellite.core.domain.call.model

enum class ChannelMemberOnlineStatus {
    Reachable,
    NotReachable,
}

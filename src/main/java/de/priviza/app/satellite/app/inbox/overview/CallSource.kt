package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.tracking.model.InboxOverviewCallType

/**
 * Used to differentiate between calls started from the call context action dropdown
 * and those from a swipe action in the inbox list
 */
enum class CallSource {
    Menu,
    Swipe,
    ;

    /**
     * No else branch, so a new entry fails to compile until it is mapped here.
     */
    fun toTrackingModel(): InboxOverviewCallType =
        when (this) {
            Menu -> InboxOverviewCallType.Menu
            Swipe -> InboxOverviewCallType.Swipe
        }
}

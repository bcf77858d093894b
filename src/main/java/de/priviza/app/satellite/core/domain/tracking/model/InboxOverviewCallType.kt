/*
 * How a call was started from the inbox overview.
 */
package de.priviza.app.satellite.core.domain.tracking.model

public enum class InboxOverviewCallType(public val value: String) {
    Swipe("swipe"),
    Menu("menu"),
}

/*
 * Overview mark-done gestures, used only inside InboxOverview params.
 */
package de.priviza.app.satellite.core.domain.tracking.model

public enum class InboxOverviewMarkDoneInteraction(override val value: String) : InboxMarkDoneParams.InboxMarkDoneInteraction {
    Swipe("swipe"),
    Menu("menu"),
}

/*
 * Interactions that mark an inbox detail item done, used inside InboxDetail params.
 */
package de.priviza.app.satellite.core.domain.tracking.model

public enum class InboxDetailMarkDoneInteraction(override val value: String) : InboxMarkDoneParams.InboxMarkDoneInteraction {
    MarkAsDoneButton("markAsDoneButton"),
    CallBack("callBack"),
}

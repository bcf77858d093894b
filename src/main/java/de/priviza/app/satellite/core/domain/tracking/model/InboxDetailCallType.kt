/*
 * Where on the inbox details page a call was started.
 */
package de.priviza.app.satellite.core.domain.tracking.model

public enum class InboxDetailCallType(public val value: String) {
    Navbar("navbar"),
    Footer("footer"),
    LineSelection("line-selection"),
}

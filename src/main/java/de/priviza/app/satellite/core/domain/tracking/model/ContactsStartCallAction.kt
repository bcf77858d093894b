/*
 * How a call was started from contacts, with its string value.
 */
package de.priviza.app.satellite.core.domain.tracking.model

public enum class ContactsStartCallAction(public val value: String) {
    Touch("touch"),
    Menu("menu"),
}

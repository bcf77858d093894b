/*
 * Maps each main app tab to the lowercase text held in value.
 */
package de.priviza.app.satellite.core.domain.tracking.model

enum class Tab(val value: String) {
    Inbox("inbox"),
    Contacts("contacts"),
    Settings("settings"),
    Dialpad("dialpad");
}

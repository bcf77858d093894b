/*
 * Lists the two event detail tabs, each tied to a fixed tab position.
 */
package de.priviza.app.satellite.app.inbox.details.event

enum class EventDetailsTab(val index: Int) {
    DETAILS(0),
    AI_RESULTS(1),
}

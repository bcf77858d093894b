/*
 * Inbox positions, pinned or timeline, named for showing marketing messages.
 */
package de.priviza.app.satellite.core.domain.marketing.model

enum class DisplayLocation {
    INBOX_PINNED,
    INBOX_TIMELINE,
}

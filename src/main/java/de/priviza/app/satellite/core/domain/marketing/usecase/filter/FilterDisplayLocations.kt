package de.priviza.app.satellite.core.domain.marketing.usecase.filter

import de.priviza.app.satellite.core.domain.marketing.model.DisplayLocation
import de.priviza.app.satellite.core.domain.marketing.model.MessageDto

fun filterInboxPinnedMarketingMessages(messages: List<MessageDto>): List<MessageDto> {
    return filterDisplayLocations(DisplayLocation.INBOX_PINNED, messages)
}

fun filterInboxTimelineMarketingMessages(messages: List<MessageDto>): List<MessageDto> {
    return filterDisplayLocations(DisplayLocation.INBOX_TIMELINE, messages)
}

/**
 * Keeps input order. A message listing several locations lands in both lists; one with no
 * locations lands in neither.
 */
private fun filterDisplayLocations(
    displayLocation: DisplayLocation,
    messages: List<MessageDto>
): List<MessageDto> {
    return messages.filter {
        it.body.displayLocations.contains(displayLocation)
    }
}

/*
 * Splits marketing messages by inbox area: both public extensions pass a fixed location to one
 * private filter, which keeps the matching messages in their original order.
 */
package de.priviza.app.satellite.core.domain.marketing.usecase.filter

import de.priviza.app.satellite.core.domain.marketing.model.DisplayLocation
import de.priviza.app.satellite.core.domain.marketing.model.MessageDto

fun List<MessageDto>.filterInboxPinnedMarketingMessages(): List<MessageDto> {
    return filterDisplayLocations(DisplayLocation.INBOX_PINNED, this)
}

fun List<MessageDto>.filterInboxTimelineMarketingMessages(): List<MessageDto> {
    return filterDisplayLocations(DisplayLocation.INBOX_TIMELINE, this)
}

private fun filterDisplayLocations(
    displayLocation: DisplayLocation,
    messages: List<MessageDto>
): List<MessageDto> {
    // A message tagged with several locations passes every filter whose location it names.
    return messages.filter {
        it.body.displayLocations.contains(displayLocation)
    }
}

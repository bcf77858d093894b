package de.priviza.app.satellite.core.domain.marketing.usecase.filter

import cv.TimeSource2

import de.priviza.app.satellite.core.domain.marketing.model.MarketingMessage
import de.priviza.app.satellite.core.domain.marketing.model.MessageDto

fun filterForValidFromToDates(messages: List<MessageDto>): List<MessageDto> {
    return messages.filter {
        it.body.isAlreadyValid() && !it.body.getHasExpired()
    }
}

/**
 * A null visibleUntil never expires. The end is exclusive: at exactly visibleUntil the message is
 * dropped.
 */
private fun MarketingMessage.getHasExpired(): Boolean {
    return (visibleUntil != null) && TimeSource2.System.now() >= visibleUntil
}

/**
 * The start is inclusive: a message shows from exactly visibleFrom onward.
 */
private fun MarketingMessage.isAlreadyValid(): Boolean {
    val now = TimeSource2.System.now()
    return now >= visibleFrom
}

/*
 * Drops marketing messages outside their visibility window, and each check reads the system clock
 * on its own.
 */
package de.priviza.app.satellite.core.domain.marketing.usecase.filter

import kotlinx.datetime.Clock

import de.priviza.app.satellite.core.domain.marketing.model.MarketingMessage
import de.priviza.app.satellite.core.domain.marketing.model.MessageDto

fun List<MessageDto>.filterForValidFromToDates(): List<MessageDto> {
    return filter {
        it.body.isAlreadyValid() && !it.body.getHasExpired()
    }
}

private fun MarketingMessage.getHasExpired(): Boolean {
    // A null end date means the message never expires, and at exactly the end instant it already
    // counts as expired.
    return (visibleUntil != null) && Clock.System.now() >= visibleUntil
}

private fun MarketingMessage.isAlreadyValid(): Boolean {
    val now = Clock.System.now()
    return now >= visibleFrom
}

/*
 * Keeps only marketing messages meant for Android: a message passes when its target OS list is
 * empty or includes Android.
 */
package de.priviza.app.satellite.core.domain.marketing.usecase.filter

import de.priviza.app.satellite.core.domain.marketing.model.MarketingMessage
import de.priviza.app.satellite.core.domain.marketing.model.MessageDto
import de.priviza.app.satellite.core.domain.marketing.model.TargetOperatingSystem

fun List<MessageDto>.filterIrrelevantMarketingMessages(): List<MessageDto> {
    return filter {
        isGenericMessage(it.body) || it.body.getShouldShowOnAndroid()
    }
}

/**
 * An empty OS list means no restriction, so such messages show on every platform.
 */
private fun isGenericMessage(marketingMessage: MarketingMessage): Boolean {
    return marketingMessage.os.isEmpty()
}

private fun MarketingMessage.getShouldShowOnAndroid(): Boolean {
    return os.contains(TargetOperatingSystem.ANDROID)
}

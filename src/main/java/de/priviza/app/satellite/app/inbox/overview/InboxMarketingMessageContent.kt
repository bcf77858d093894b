/*
 * Renders one marketing message in the inbox. It turns the event's text and image URLs into
 * display values, then hands them with click and close callbacks to the shared marketing message
 * component. The class is built with the event and two callbacks, then invoked inside composition,
 * and callers must pass a MarketingMessage event.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import compose.asset.resolve
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel
import de.priviza.app.satellite.core.domain.marketing.model.CtaUrl
import de.priviza.app.satellite.core.ui.components.marketingMessage.MarketingMessageComponent
import de.priviza.app.satellite.core.ui.util.asString

@Suppress("FunctionName")
internal class InboxMarketingMessageContent(
    private val event: InboxOverviewUiModel,
    private val onMarketingMessagesClick: (trackingId: String, ctaUrl: CtaUrl) -> Unit,
    private val onMarketingMessagesClose: (messageId: String, trackingId: String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // This cast also smart-casts event for the later lines, so they can read MarketingMessage
        // fields directly.
        val headline = (event as InboxOverviewUiModel.MarketingMessage).headline.asString()
        val message = event.message.asString()
        // A missing image URL stays null and is not resolved.
        val backgroundImage =
            event.backgroundImageUrl?.let { imageUrl ->
                imageUrl.resolve()
            }
        val contentImage =
            event.contentImageUrl?.let { imageUrl ->
                imageUrl.resolve()
            }

        // Each callback is remembered with its handler and the event as keys, so the lambda is
        // rebuilt only when one of them changes.
        MarketingMessageComponent(
            headline = headline,
            message = message,
            // A message without a CTA URL has nothing to open.
            onClickAction = remember(onMarketingMessagesClick, event) {
                { event.ctaUrl?.let { onMarketingMessagesClick(event.trackingId, it) } }
            },
            onCloseAction = remember(onMarketingMessagesClose, event) {
                { onMarketingMessagesClose(event.id.id, event.trackingId) }
            },
            secondaryImageUrl = contentImage,
            imageUrl = backgroundImage,
        )
    }
}

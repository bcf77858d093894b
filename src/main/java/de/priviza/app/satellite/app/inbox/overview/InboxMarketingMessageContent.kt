package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import compose.asset.AssetResolver
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel
import de.priviza.app.satellite.core.domain.marketing.model.CtaUrl
import de.priviza.app.satellite.core.ui.components.marketingMessage.MarketingMessageComponent
import de.priviza.app.satellite.core.ui.util.asString

@Suppress("FunctionName")
internal class InboxMarketingMessageContent(
    private val event: InboxOverviewUiModel,
    private val onMarketingMessagesClick: (messageId: String, clickTarget: CtaUrl) -> Unit,
    private val onMarketingMessagesClose: (messageId: String, closeUrl: String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Only InboxOverviewUiModel.MarketingMessage is accepted; any other subtype throws
        // ClassCastException here. The cast also smart-casts event, so the following lines read
        // its fields directly.
        val headline = (event as InboxOverviewUiModel.MarketingMessage).headline.asString()
        val message = event.message.asString()
        // Each image is null when its URL is absent.
        val backgroundImage =
            event.backgroundImageUrl?.let { imageUrl ->
                AssetResolver.resolve(imageUrl)
            }
        val contentImage =
            event.contentImageUrl?.let { imageUrl ->
                AssetResolver.resolve(imageUrl)
            }

        MarketingMessageComponent(
            headline = headline,
            message = message,
            onClick = remember(onMarketingMessagesClick, event) { InboxMarketingMessageClick(onMarketingMessagesClick, event) },
            onClose = remember(onMarketingMessagesClose, event) { InboxMarketingMessageClose(onMarketingMessagesClose, event) },
            contentImage = contentImage,
            backgroundImage = backgroundImage,
        )
    }
}

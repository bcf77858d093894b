/*
 * Shows marketing messages as a horizontally swipeable carousel, each page rendered by
 * MarketingMessageComponent with its resolved images, localized text and per-message callbacks.
 * Above the pager sits a page indicator when there are two or more messages; otherwise a fixed
 * spacer fills that slot. Every page gets the same minimum height, which grows to the tallest
 * height measured so far, so the carousel keeps its height as pages change.
 */
package de.priviza.app.satellite.core.ui.components.marketingMessage

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import compose.asset.resolve
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel
import de.priviza.app.satellite.core.domain.marketing.model.CtaUrl
import de.priviza.app.satellite.core.ui.components.pageIndicator.PageIndicator
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.asString
import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun MarketingMessagePager(
    marketingMessages: ImmutableList<InboxOverviewUiModel.MarketingMessage>,
    onCloseAction: (messageId: String, trackingId: String) -> Unit,
    onClickAction: (trackingId: String, ctaUrl: CtaUrl) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The page count is passed as a lambda that reads the list size, not as a fixed number.
    val pagerState = rememberPagerState(pageCount = { marketingMessages.size })
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With one message, or none, the 18.dp spacer replaces the indicator; with none, the pager
        // shows no pages.
        if (marketingMessages.size > 1) {
            PageIndicator(
                pagerState,
                Modifier.padding(end = 14.dp, bottom = 10.dp),
                Cozy.color.primaryNew,
            )
        } else {
            Spacer(Modifier.height(18.dp))
        }

        // This holds a height in dp, not a width. It starts at 0.dp, so no minimum applies until a
        // page is measured, and it never decreases.
        var headerWidth by remember { mutableStateOf(0.dp) }
        // Density converts the pixel sizes from onSizeChanged into dp.
        val density = LocalDensity.current

        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            pageSpacing = 8.dp,
        ) { page ->
            val message = marketingMessages[page]
            // A null URL leaves that image slot null.
            val contentImage = message.contentImageUrl?.resolve()
            val backgroundImage = message.backgroundImageUrl?.resolve()

            // A click is forwarded only when the message has a ctaUrl; without one, the click does
            // nothing. Closing passes the message's id value along with its tracking id.
            MarketingMessageComponent(
                headline = message.headline.asString(),
                message = message.message.asString(),
                onClickAction = { message.ctaUrl?.let { onClickAction(message.trackingId, it) } },
                onCloseAction = { onCloseAction(message.id.id, message.trackingId) },
                secondaryImageUrl = contentImage,
                imageUrl = backgroundImage,
                modifier = Modifier
                    .defaultMinSize(minHeight = headerWidth)
                    .onSizeChanged { size ->
                        // Keep the largest measured page height so all pages share it.
                        val newWidth = with(density) { size.height.toDp() }
                        // Example: a page measuring 300 px at density 2 gives 150.dp, which
                        // replaces a stored 120.dp. Shorter pages are then stretched to 150.dp and
                        // report exactly that, so the value stops growing.
                        if (newWidth > headerWidth) headerWidth = newWidth
                    }
                    .clip(RoundedCornerShape(8.dp)),
            )
        }
    }
}

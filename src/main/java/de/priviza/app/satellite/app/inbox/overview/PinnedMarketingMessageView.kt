/*
 * Shows the pinned marketing-message pager above the inbox and shrinks it as the top app bar
 * collapses. The bar's collapsedFraction is the only input that drives its size. Nothing is
 * composed when the list is empty or the bar is fully collapsed. Click and close callbacks are
 * handed to the pager unchanged.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel
import de.priviza.app.satellite.core.domain.marketing.model.CtaUrl
import de.priviza.app.satellite.core.ui.components.layout.ForcedScaledHeightLayout
import de.priviza.app.satellite.core.ui.components.marketingMessage.MarketingMessagePager
import kotlinx.collections.immutable.ImmutableList

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PinnedMarketingMessageView(
    scrollBehavior: TopAppBarScrollBehavior,
    marketingMessages: ImmutableList<InboxOverviewUiModel.MarketingMessage>,
    onMarketingMessagesClick: (trackingId: String, ctaUrl: CtaUrl) -> Unit,
    onMarketingMessagesClose: (id: String, trackingId: String) -> Unit,
    modifier: Modifier = Modifier
) {
    // A collapsedFraction of exactly 1f means the bar is fully collapsed, so the pager leaves
    // composition entirely instead of being laid out at zero size.
    if (marketingMessages.isNotEmpty() && scrollBehavior.state.collapsedFraction != 1f) {
        // showFraction is the share of the bar still expanded; for example, a collapsedFraction of
        // 0.25 passes 0.75. The translation is set on the caller's modifier, so the caller's
        // modifiers apply first. It is converted to pixels because graphicsLayer expects pixels.
        // It changes only where the pager is drawn, not the space it takes in layout.
        ForcedScaledHeightLayout(showFraction = 1 - scrollBehavior.state.collapsedFraction, modifier = modifier.graphicsLayer(
            // shifts the pager up by 32dp
            translationY = with(LocalDensity.current) { -32.dp.toPx() }
        )) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                MarketingMessagePager(
                    marketingMessages = marketingMessages,
                    onCloseAction = onMarketingMessagesClose,
                    onClickAction = onMarketingMessagesClick
                )
                // This 12dp gap sits inside the scaled layout, so it shrinks and disappears
                // together with the pager.
                Spacer(
                    modifier = Modifier.size(12.dp)
                )
            }
        }
    }
}

/*
 * Shows a carousel as a column with a horizontal pager of pages, each with a headline, text and an
 * image or video asset, followed by a page indicator and an optional call-to-action button. The
 * pager's page count comes from the size of carousel.pages, and each pager index is turned into a
 * map key through a list snapshot of those keys. The caller learns about the current page through
 * onPageChange, gets taps on links inside page text through onLinkClick, and gets the button's
 * destination through onCtaClick. All three callbacks default to doing nothing.
 */
package de.priviza.app.satellite.core.ui.components.carousel

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.domain.carousel.model.Carousel
import de.priviza.app.satellite.core.domain.carousel.model.CarouselPage
import de.priviza.app.satellite.core.domain.carousel.model.ImageAsset
import de.priviza.app.satellite.core.domain.carousel.model.VideoAsset
import de.priviza.app.satellite.core.domain.marketing.model.CtaType
import de.priviza.app.satellite.core.domain.marketing.model.CtaUrl
import de.priviza.app.satellite.core.domain.marketing.model.LabeledCtaUrl
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.components.pageIndicator.PageIndicator
import de.priviza.app.satellite.core.ui.components.video.SimpleVideoPlayer
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.getThemeDependingUri
import de.priviza.app.satellite.core.ui.util.asString
import asset.DisplayableAsset
import text.ChannelNameOverride

private val ctaUrl =
    LabeledCtaUrl(
        mapOf("de" to "Label"),
        CtaUrl(CtaType.WEB, "www.google.com"),
    )
private val imageCarouselPage =
    CarouselPage(
        index = 0,
        asset = ImageAsset(mapOf("de" to DisplayableAsset(primary = "", alternative = ""))),
        headline = mapOf("de" to "headline"),
        contentText =
            mapOf(
                "de" to
                    "Wir haben in den *letzten Wochen jede Menge \u00c4nderungen* an der Inbox gemacht. Und **werden in den kommenden weitere** vornehmen.",
            ),
    )
private val videoCarouselPage =
    CarouselPage(
        index = 0,
        asset =
            VideoAsset(
                video = mapOf("de" to DisplayableAsset(primary = "", alternative = "")),
                image = mapOf("de" to DisplayableAsset(primary = "", alternative = "")),
                autoPlay = true,
            ),
        headline = mapOf("de" to "headline"),
        contentText =
            mapOf(
                "de" to
                    """
                    Wir haben in den *letzten Wochen jede*
                    """.trimIndent(),
            ),
    )

@Composable
public fun CarouselBottomSheetView(
    carousel: Carousel,
    modifier: Modifier = Modifier,
    onCtaClick: (CtaUrl) -> Unit = {},
    onPageChange: (Int) -> Unit = {},
    onLinkClick: (String) -> Unit = {},
) {
    // The page count is passed as a lambda rather than a fixed number, so the pager follows the
    // size of carousel.pages when the carousel changes.
    val pagerState = rememberPagerState { carousel.pages.size }
    // The effect restarts whenever currentPage or the callback instance changes. The caller
    // therefore gets page 0 on first composition and then each new current page after a swipe.
    LaunchedEffect(pagerState.currentPage, onPageChange) {
        onPageChange(pagerState.currentPage)
    }
    val pages = carousel.pages
    // Pager indices are mapped onto the page keys in iteration order.
    val indexableKeys = pages.keys.toList()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With CenterVertically alignment, a page shorter than its neighbours is centred within
        // the pager's height instead of sticking to the top.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.padding(horizontal = 16.dp),
            pageSpacing = 8.dp,
            verticalAlignment = Alignment.CenterVertically,
        ) { pageIndex ->
            val page = pages[indexableKeys[pageIndex]]
            // A page whose key is missing, or which has no headline, gives null here and is left
            // as an empty slot in the pager. For example, with keys [a, b], pageIndex 1 looks up
            // pages[b].
            val headline = page?.headline?.let { ChannelNameOverride.TranslatedText(it).asString() }
            if (headline != null) {
                // Here page!! cannot throw, because a non-null headline can only come from a page
                // that was found. Each page gets its own vertical scroll state, so long text
                // scrolls within its page without moving the others.
                CarouselContentComponent(
                    headline = headline,
                    text = ChannelNameOverride.TranslatedText(page!!.contentText).asString(),
                    assetContents = {
                        when (val asset = page.asset) {
                            is ImageAsset -> {
                                CarouselImageAssetComponent(imageUri = asset.image.getThemeDependingUri())
                            }

                            is VideoAsset -> {
                                // autoPlay drives whether the video starts playing on its own. With
                                // no image, thumbnailUri is null.
                                SimpleVideoPlayer(
                                    videoUri = Uri.parse(asset.video.getThemeDependingUri()),
                                    modifier = Modifier.clip(RoundedCornerShape(16.dp)),
                                    thumbnailUri = asset.image?.getThemeDependingUri()?.let { Uri.parse(it) },
                                    autoPlay = asset.autoPlay,
                                    backgroundColor = Cozy.color.surface2,
                                )
                            }
                        }
                    },
                    onOpenUrl = onLinkClick,
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                )
            }
        }

        // This 32dp gap always separates the pager from what follows, even when no indicator or
        // button is shown.
        Spacer(Modifier.height(32.dp))

        // With a single page, both the indicator and its 24dp spacer are dropped. The gap above
        // the button then shrinks from 56dp to 32dp.
        if (pages.size > 1) {
            PageIndicator(
                pagerState = pagerState,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )

            Spacer(Modifier.height(24.dp))
        }
        // Copying ctaUrl into a local value lets the null check smart-cast it to non-null. When
        // the carousel has no CTA, no button is drawn.
        val cta = carousel.ctaUrl
        if (cta != null) {
            // The label is translated the same way as the headlines. The click hands only the
            // destination to onCtaClick and leaves the label out.
            PrimaryButtonNova(
                text = ChannelNameOverride.TranslatedText(cta.label).asString(),
                onClick = { onCtaClick(cta.destination) },
                state = ButtonState.NORMAL,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
        }
    }
}

/*
 * Lays out one carousel page as a top-aligned, full-width column: the caller's asset slot, a
 * headline, and markdown body text. Fixed 24dp and 8dp spacers separate the three blocks. Link
 * taps in the body are passed straight to onOpenUrl, and a weighted spacer at the end keeps the
 * content at the top.
 */
package de.priviza.app.satellite.core.ui.components.carousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.markdown.MarkdownText
import de.priviza.app.satellite.core.ui.theme.Cozy
import markdown.MarkdownStyles

@Composable
internal fun CarouselContentComponent(
    headline: String,
    text: String,
    assetContents: @Composable () -> Unit,
    onOpenUrl: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        assetContents()
        Spacer(Modifier.height(24.dp))
        // The headline is capped at two lines with an ellipsis, so a long title cannot push the
        // body text down without limit.
        Text(
            text = headline,
            color = Cozy.color.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = Cozy.typo.headlineSmall,
        )
        Spacer(Modifier.height(8.dp))
        // Only link spans get custom styling here (primaryNew colour, underlined); each clicked
        // link's string is handed unchanged to onOpenUrl.
        MarkdownText(
            text = text,
            onLinkClick = onOpenUrl,
            markdownStyles = MarkdownStyles(
                linkSpanStyle =
                    SpanStyle(
                        color = Cozy.color.primaryNew,
                        textDecoration = TextDecoration.Underline,
                    ),
            ),
        )
        // Weight 1f makes this spacer take whatever height the column has left after the content,
        // so in a taller slot the text stays pinned under the asset instead of spreading out.
        Spacer(Modifier.padding(horizontal = 24.dp).weight(1f))
    }
}

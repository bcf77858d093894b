/*
 * Draws a placeholder card of three grey pills standing in for tags. The pills sit inside a
 * BoxWithConstraints scope, so their widths follow the space the parent offers. emptyTagsContent
 * is the drawing lambda, and its receiver supplies the maxWidth from which the card's inner width
 * is derived. previewContent places AIEmptyTagsPlaceholder between two 24dp spacers. Both lambdas
 * are held by one object and keep no state of their own.
 */
package de.priviza.app.satellite.core.ui.components.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * The card's fill and its 1dp outline use the same 16dp rounded shape, so the border traces the
 * filled area exactly.
 */
internal object ComposableSingletonsAIEmptyTagsPlaceholder {
    // Three tag pills sized as fractions of the available width
    internal val emptyTagsContent: @Composable BoxWithConstraintsScope.() -> Unit =
        {
            val contentWidth = maxWidth - 32.dp
            Row(
                modifier =
                    Modifier
                        .background(Cozy.color.surface1, RoundedCornerShape(16.dp))
                        .border(
                            width = 1.dp,
                            color = Cozy.color.outlineVariant,
                            shape = RoundedCornerShape(16.dp),
                        ).padding(
                            horizontal = 16.dp,
                            vertical = 16.dp,
                        ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // contentWidth takes 32dp off maxWidth for the 16dp side padding on each side of
                // the card, and the pills split it 5:4:3 in twelfths; with maxWidth 344dp,
                // contentWidth is 312dp and the pills are 130dp, 104dp and 78dp wide.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // Padding comes before width, so the 8dp gap lies outside the sized area and
                    // gets no colour; a 36dp corner on a 16dp-high box gives fully rounded ends,
                    // because corner radii are clamped to half the shorter side.
                    Box(
                        Modifier
                            .padding(end = 8.dp)
                            .height(16.dp)
                            .width(5 * contentWidth / 12f)
                            .clip(RoundedCornerShape(36.dp))
                            .background(Cozy.color.surface),
                    )

                    Box(
                        Modifier
                            .padding(end = 8.dp)
                            .height(16.dp)
                            .width(4 * contentWidth / 12f)
                            .clip(RoundedCornerShape(36.dp))
                            .background(Cozy.color.surface),
                    )

                    // The last pill has zero end padding, so nothing follows it at the card's
                    // inner edge.
                    Box(
                        Modifier
                            .padding(end = 0.dp)
                            .height(16.dp)
                            .width(contentWidth * 3 / 12f)
                            .clip(RoundedCornerShape(36.dp))
                            .background(Cozy.color.surface),
                    )
                }
            }
        }

    /**
     * The spacers give the placeholder 24dp of room above and below in the preview.
     */
    private val previewContent: @Composable ColumnScope.() -> Unit =
        {
            Spacer(Modifier.size(24.dp))
            AIEmptyTagsPlaceholder()
            Spacer(Modifier.size(24.dp))
        }
}

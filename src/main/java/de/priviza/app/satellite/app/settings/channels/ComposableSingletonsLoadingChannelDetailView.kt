/*
 * Builds a shared loading skeleton for a channel detail view. It is a fixed stack of four contact
 * placeholders separated by spacers, alternating long and short variants.
 */
package de.priviza.app.satellite.app.settings.channels

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.placeholder.ContactPlaceholder
import de.priviza.app.satellite.core.ui.components.placeholder.ContactPlaceholderVariants

/**
 * Emits a 16dp top gap, then LONG, SHORT, LONG and SHORT placeholders with 8dp gaps at alpha 1,
 * 0.75, 0.5 and 0.25, and ends with a 24dp gap. It has no container of its own, so the caller's
 * layout decides how the items stack. Each placeholder gets false as its third argument.
 */
internal val loadingChannelDetailSkeleton: @Composable () -> Unit = {
    Spacer(modifier = Modifier.size(16.dp))

    ContactPlaceholder(
        ContactPlaceholderVariants.LONG,
        Modifier,
        false
    )

    val rowGap = 8f
    Spacer(modifier = Modifier.size(rowGap.dp))

    // Placeholders fade out towards the bottom
    ContactPlaceholder(
        ContactPlaceholderVariants.SHORT,
        modifier = Modifier.alpha(0.75f),
        false
    )

    Spacer(modifier = Modifier.size(rowGap.dp))

    ContactPlaceholder(
        ContactPlaceholderVariants.LONG,
        modifier = Modifier.alpha(0.5f),
        false
    )

    Spacer(modifier = Modifier.size(rowGap.dp))

    ContactPlaceholder(
        ContactPlaceholderVariants.SHORT,
        modifier = Modifier.alpha(0.25f),
        false
    )

    Spacer(modifier = Modifier.size(24.dp))
}

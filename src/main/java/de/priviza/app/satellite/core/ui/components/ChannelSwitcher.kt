package de.priviza.app.satellite.core.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.ui.components.animations.animatedGradientBackground
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Shared shape for the ChannelSwitcher and its loading state.
 */
private val buttonShape = RoundedCornerShape(16.dp)

/**
 * A button that shows the channel name in a pill next to the avatar.
 *
 * As [progress] goes from 0 to 1, the pill narrows down to the avatar's width
 * and the channel name fades out.
 *
 * @param channelName The channel name shown as the button label
 * @param avatar The avatar shown in the button
 * @param progress 0.0 (full pill) to 1.0 (narrowed pill, name hidden)
 * @param onClick Called when the button is tapped
 */
@Composable
fun ChannelSwitcher(
    channelName: String,
    avatar: Avatar,
    progress: Float,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Pill width shrinks from 250 to 50 as progress approaches 0.8, then stays at 50
    val pillWidth by remember(progress) { derivedStateOf { (250 * (1 - progress)).coerceAtLeast(50f) } }
    // Channel name fades out as progress grows
    val channelNameAlpha by animateFloatAsState(
        targetValue = 1 - progress,
        label = "animatedChannelInitialsOpacity",
    )

    // Clipping before clickable keeps the ripple inside the rounded shape. animateContentSize
    // smooths the outer box as the pill's width changes.
    Box(
        modifier = modifier
            .clip(buttonShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                role = Role.Button,
                onClick = onClick,
            )
            .animateContentSize(),
        contentAlignment = Alignment.CenterEnd,
    ) {
        // The pill sizes to its text but is capped at pillWidth. For example, progress 0.5 caps it
        // at 125dp, and from progress 0.8 on it stays at 50dp. Since the label is single-line with
        // ellipsis, narrowing truncates it instead of wrapping.
        Box(
            modifier = Modifier
                .height(50.dp)
                .widthIn(min = 50.dp, max = pillWidth.dp)
                .background(Cozy.color.surface1, buttonShape),
            contentAlignment = Alignment.Center,
        ) {
            // A channel change animates the old label out and the new one in instead of swapping
            // it instantly.
            AnimatedContent(
                targetState = channelName,
                label = "ChannelSwitcher channelName",
            ) { targetChannelName ->
                Text(
                    text = targetChannelName,
                    modifier = Modifier
                        .padding(start = 50.dp, end = 16.dp)
                        .graphicsLayer {
                            // Reading the alpha inside the graphicsLayer block lets it update at
                            // draw time without recomposing or relaying out the Text. At progress
                            // 1 the alpha reaches 0, but the Text still takes up layout space.
                            alpha = channelNameAlpha
                        },
                    color = Cozy.color.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Start,
                    letterSpacing = Cozy.typo.bodyMedium.letterSpacing,
                    fontWeight = Cozy.typo.bodyMedium.fontWeight,
                    fontSize = Cozy.typo.bodyLarge.fontSize,
                    softWrap = false,
                    maxLines = 1,
                )
            }
        }

        // This box is declared after the pill, so it draws on top. Both are aligned CenterEnd, so
        // at 50dp width the pill is fully hidden behind the avatar.
        Box(
            modifier = Modifier
                .size(50.dp)
                .background(Cozy.color.surface1, buttonShape)
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.Center,
        ) {
            AvatarView(Modifier, avatar, AvatarSize.ChannelSwitcher, false)
        }
    }
}

/**
 * A loading placeholder for the ChannelSwitcher with an animated gradient background.
 */
@Composable
fun ChannelSwitcherLoadingState(
    modifier: Modifier = Modifier,
) {
    // The 50dp height matches the real switcher. The content description gives screen readers a
    // label, because the box has no text.
    Box(
        modifier = modifier
            .size(width = 150.dp, height = 50.dp)
            .clip(buttonShape)
            .animatedGradientBackground(
                defaultColor = Cozy.color.surface1,
                highlightColor = Cozy.color.surface2,
            )
            .semantics { contentDescription = "Inbox Lädt" },
    )
}

/*
 * Renders a one-row header with an avatar, then a column holding a single-line title and a
 * subtitle row whose contents animate when showTag changes. The isLarge flag sets the avatar size,
 * the gap, and the title and subtitle text styles together, so the large and compact variants stay
 * consistent. When isEnabled is false the whole row ignores presses, including the long press.
 */
package de.priviza.app.satellite.app.inbox.details.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.ui.components.AvatarSize
import de.priviza.app.satellite.core.ui.components.AvatarView
import de.priviza.app.satellite.core.ui.components.event.row.EventTag
import de.priviza.app.satellite.core.ui.components.event.row.Tag
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Header with avatar, title and an animated subtitle row. A plain click does nothing;
 * a long press invokes [onCopyPhoneNumberClick].
 */
@Composable
fun InboxDetailsScreenHeader(
    isEnabled: Boolean,
    onCopyPhoneNumberClick: () -> Unit,
    title: String,
    showTag: Boolean,
    subtitle: String?,
    modifier: Modifier = Modifier,
    avatar: Avatar = Avatar.Default,
    isLarge: Boolean = true,
) {
    // The interaction source is remembered so the same instance survives recomposition, and
    // combinedClickable gets indication = null, so presses show no ripple.
    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }

    // The click modifier sits on the outer row after fillMaxWidth, so a long press is caught
    // anywhere across the full width, not only on the avatar or text.
    Row(
        modifier =
            modifier.fillMaxWidth()
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = isEnabled,
                    onLongClick = onCopyPhoneNumberClick,
                    onClick = {},
                ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        AvatarView(
            avatar = avatar,
            size = if (isLarge) AvatarSize.Large else AvatarSize.ChannelSwitcher,
        )

        // The gap follows the avatar size: 16 dp beside the Large avatar and 12 dp beside the
        // ChannelSwitcher size.
        Spacer(Modifier.width(if (isLarge) 16.dp else 12.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val titleStyle: TextStyle
            if (isLarge) {
                titleStyle = Cozy.typo.headlineMedium
            } else {
                titleStyle = Cozy.typo.headlineSmall
            }
            // softWrap = false with maxLines = 1 keeps a long title on one line and ends it with
            // an ellipsis instead of pushing the subtitle down.
            Text(
                text = title,
                style = titleStyle,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )

            // The animation is keyed on showTag only, so a change to the subtitle text alone
            // updates the current row without a transition.
            AnimatedContent(
                targetState = showTag,
                label = "SubtitleContainer",
            ) { targetShake ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // targetShake is the showTag value for the row being drawn, so during a
                    // transition the outgoing and incoming rows differ in whether the tag shows.
                    // The 4 dp spacer comes only with the tag, so a subtitle without a tag starts
                    // flush left.
                    if (targetShake) {
                        EventTag(tag = Tag.SYSTEM_OPEN)
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                    // A null subtitle with showTag false leaves the row empty, and a null subtitle
                    // with showTag true shows only the tag.
                    subtitle?.let {
                        val subtitleStyle =
                            if (isLarge) Cozy.typo.bodyMedium else Cozy.typo.bodySmall
                        Text(
                            text = it,
                            style = subtitleStyle.copy(color = Cozy.color.onSurfaceVariant),
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
    }
}

/*
 * Draws one incoming SMS entry as a row: a 16dp left inset, then the sender's avatar, an
 * avatar-sized blank slot or nothing, then a chat bubble. Inside the bubble are a label line
 * reading the SMS string resource and the message body below it. The showLabel flag controls a
 * small dot beside that label, which fades in and out instead of appearing abruptly. Click and
 * long-click handlers pass unchanged to ChatBubbleContainer, and isSelected is passed as its
 * isFirst argument.
 */
package de.priviza.app.satellite.core.ui.components.event.details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.components.AvatarSize
import de.priviza.app.satellite.core.ui.components.AvatarSpacer
import de.priviza.app.satellite.core.ui.components.AvatarView
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun SMSBubble(
    text: String,
    showLabel: Boolean,
    modifier: Modifier = Modifier,
    avatar: Avatar? = null,
    onLongClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    hideAvatarSpace: Boolean = false,
    isSelected: Boolean = false
) {
    // The caller's modifier is chained after fillMaxWidth and the 48dp end padding, so it adds to
    // them rather than replacing them, and that right-hand gap always stays.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 48.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Spacer(Modifier.width(16.dp))
        // There are three cases. With an avatar, it shows the avatar plus an 8dp gap. With no
        // avatar and hideAvatarSpace false, it shows an AvatarSpacer of the same Small size plus
        // the gap. With hideAvatarSpace true, the bubble starts right after the 16dp inset.
        if (avatar != null) {
            AvatarView(
                avatar = avatar,
                size = AvatarSize.Small,
            )
            Spacer(Modifier.width(8.dp))
        } else {
            if (!hideAvatarSpace) {
                AvatarSpacer(
                    size = AvatarSize.Small,
                )
                Spacer(Modifier.width(8.dp))
            }
        }
        // weight(1f, fill = false) lets the bubble shrink to fit short text but caps it at the
        // width left after the leading items, so long messages wrap inside the row.
        ChatBubbleContainer(
            bubblePosition = BubblePosition.START,
            onClick = onClick,
            onLongClick = onLongClick,
            isFirst = isSelected,
            modifier = Modifier.weight(1f, fill = false),
            color = Cozy.color.surface1,
            content = {
                Column(
                    modifier = Modifier
                        .height(IntrinsicSize.Max),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(R.string.sms),
                            color = Cozy.color.primaryNew,
                            style = Cozy.typo.labelSmall,
                        )

                        // When hidden, the dot is dropped from layout, so the label row narrows.
                        // When shown, it adds 4 + 4 + 44 = 52dp of width (start padding, dot, end
                        // padding).
                        AnimatedVisibility(
                            visible = showLabel,
                            enter = fadeIn(),
                            exit = fadeOut(),
                        ) {
                            // Padding comes before size, so the background covers only the 4dp
                            // square. A 4dp corner radius on a 4dp square is at least half its
                            // side, so the square renders as a circle.
                            Box(
                                modifier = Modifier
                                    .padding(start = 4.dp, end = 44.dp)
                                    .size(4.dp)
                                    .background(
                                        Cozy.color.onSurfaceVariant,
                                        RoundedCornerShape(4.dp),
                                    ),
                            )
                        }
                    }

                    Spacer(
                        Modifier.height(8.dp),
                    )

                    Text(
                        text = text,
                        color = Cozy.color.onSurface,
                        style = Cozy.typo.bodyLarge,
                    )
                }
            },
        )
    }
}

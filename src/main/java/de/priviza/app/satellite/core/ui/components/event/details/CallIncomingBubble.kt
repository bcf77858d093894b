/*
 * Draws an incoming-call event as a chat bubble on the leading side, with an optional avatar
 * column, a headline with an optional approximate duration, an optional detail line, a missed-call
 * badge and a wrapping row of tag chips below. The call type sets the icon, the headline resource,
 * whether a detail line appears and how its format arguments are filled. Whether any tags are
 * present decides which callback a bubble tap reaches.
 */
package de.priviza.app.satellite.core.ui.components.event.details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.components.AvatarSize
import de.priviza.app.satellite.core.ui.components.AvatarSpacer
import de.priviza.app.satellite.core.ui.components.AvatarView
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.prettyPrintApproximation
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlin.time.Duration

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CallIncomingBubble(
    subline: String?,
    duration: Duration?,
    isMissed: Boolean,
    callIncomingBubbleType: CallIncomingBubbleType,
    modifier: Modifier = Modifier,
    name: String? = null,
    avatar: Avatar? = null,
    isFirst: Boolean = false,
    isLast: Boolean = true,
    isSelected: Boolean = false,
    onClick: (() -> Unit)? = null,
    tags: ImmutableList<String> = persistentListOf(),
    onLongClick: () -> Unit = {},
) {
    // Fixed to START, so this bubble is always laid out on the leading side whatever the
    // parameters are.
    val bubblePosition = BubblePosition.START

    val bubbleColor = Cozy.color.surface1

    Column {
        // The caller's modifier is chained after fillMaxWidth and the 48dp end padding, so it
        // cannot remove that inset on the far side of the bubble.
        Row(
            modifier = Modifier.fillMaxWidth().padding(end = 48.dp).then(modifier),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
        ) {
            Spacer(Modifier.width(16.dp))
            // With no avatar, a blank avatar-sized spacer is inserted only when isLast is false; a
            // last bubble without an avatar starts right after the 16dp spacer.
            if (avatar != null) {
                AvatarView(avatar = avatar, size = AvatarSize.Small)
                Spacer(Modifier.width(8.dp))
            } else {
                if (!isLast) {
                    AvatarSpacer(AvatarSize.Small)
                    Spacer(Modifier.width(8.dp))
                }
            }
            // weight(1f, fill = false) lets the bubble shrink to its content while still being
            // limited to the width left in the row.
            ChatBubbleContainer(
                bubblePosition,
                isFirst,
                bubbleColor,
                Modifier.weight(1f, fill = false),
                {
                    // With tags present, a click goes to onLongClick instead of onClick
                    if (tags.isEmpty()) onClick?.invoke() else onLongClick()
                },
            ) {
                // contentDescription is null, so accessibility services skip the icon and the
                // headline text has to carry the meaning.
                Icon(
                    callIncomingBubbleType.icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Cozy.color.primaryNew,
                )
                Spacer(Modifier.width(8.dp))
                Column(
                    modifier = Modifier.weight(1f, fill = false)
                ) {
                    // Headline and duration share one annotated Text so they wrap as a single run;
                    // when duration is null only the headline is appended, and the duration's
                    // leading space separates it from the headline.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(Cozy.typo.titleMedium.copy(color = Cozy.color.onSurface).toSpanStyle()) {
                                append(stringResource(callIncomingBubbleType.headline))
                            }
                            duration?.let {
                                withStyle(
                                    Cozy.typo.titleMedium.copy(color = Cozy.color.onSurfaceVariant).toSpanStyle()
                                ) {
                                    append(" ${it.prettyPrintApproximation()}")
                                }
                            }
                        },
                        textAlign = TextAlign.Start,
                    )
                    // Both conditions must hold: the type has to define a subline resource and the
                    // passed subline has to contain non-blank text, otherwise no detail line is
                    // drawn.
                    if (callIncomingBubbleType.subline != null) {
                        if (!subline.isNullOrBlank()) {
                            // When isSelected is true, the current-user string replaces the raw
                            // subline, but only the Succeed and Missed branches below use this
                            // value.
                            val phoneNumber = when (isSelected) {
                                true -> stringResource(R.string.event_details_talked_to_current_user)
                                else -> subline
                            }
                            Text(
                                text = when (callIncomingBubbleType) {
                                    CallIncomingBubbleType.Succeed,
                                    CallIncomingBubbleType.Missed ->
                                        stringResource(callIncomingBubbleType.subline, phoneNumber)

                                    // Transferred formats two arguments, the raw subline (never
                                    // the isSelected replacement) and the name, falling back to
                                    // the unknown string when name is null.
                                    CallIncomingBubbleType.Transferred ->
                                        stringResource(
                                            callIncomingBubbleType.subline,
                                            subline,
                                            name ?: stringResource(R.string.unknown)
                                        )
                                },
                                color = Cozy.color.onSurface,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = Cozy.typo.bodyMedium
                            )
                        }
                    }
                }

                // The badge exists only for the Missed type; isMissed then animates it in and out,
                // and it has no effect for other types.
                if (callIncomingBubbleType == CallIncomingBubbleType.Missed) {
                    AnimatedVisibility(visible = isMissed) {
                        Badge()
                    }
                }
            }
        }
        // The -8dp vertical spacing pulls wrapped lines of chips closer together; with an empty
        // tag list the row has no children.
        FlowRow(
            modifier = Modifier.padding(start = if (isLast) 46.dp else 48.dp),
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.spacedBy((-8).dp),
        ) {
            for (tag in tags) {
                // Chips are always unselected and disabled, so they don't react to taps even
                // though onLongClick is passed; the disabled colors are set to the enabled ones so
                // they keep the normal look.
                FilterChip(
                    selected = false,
                    onClick = onLongClick,
                    label = {
                        Text(tag, fontWeight = FontWeight.Normal)
                    },
                    modifier = Modifier.padding(horizontal = 4.dp),
                    enabled = false,
                    shape = RoundedCornerShape(18.dp),
                    colors = FilterChipDefaults.filterChipColors().copy(
                        containerColor = Cozy.color.surface1,
                        labelColor = Cozy.color.onSurface,
                        disabledContainerColor = Cozy.color.surface1,
                        disabledLabelColor = Cozy.color.onSurface,
                    ),
                    border = null,
                )
            }
        }
    }
}

/*
 * Draws an outgoing call event as an end-aligned chat bubble, with a wrapping row of info chips
 * below it. CallOutgoingBubble puts ChatBubbleContainer in a Row, then lets AvatarOrSpacer pick an
 * avatar, a placeholder or nothing for the slot beside it. The icon, the headline and the subline
 * format all come from the given CallOutgoingBubbleType. When infoSheetPairs is not empty, tapping
 * the bubble and tapping any chip both call the same onLongClick lambda.
 */
package de.priviza.app.satellite.core.ui.components.event.details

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

@Composable
private fun AvatarOrSpacer(
    avatarVisibleToEveryone: Boolean,
    avatar: Avatar?,
    isAvatarTextual: Boolean,
    showFailureOrError: Boolean,
) {
    // This reduces to avatar != null && (!avatarVisibleToEveryone || showFailureOrError). For
    // example, with visibleToEveryone true and showFailureOrError false the avatar is hidden even
    // if one is given; with both true it is shown.
    val showAvatar = (!avatarVisibleToEveryone || avatarVisibleToEveryone && showFailureOrError) && avatar != null

    when {
        showAvatar -> {
            Spacer(Modifier.width(4.dp))
            AvatarView(
                avatar = avatar,
                size = AvatarSize.Small,
            )
        }

        // Reached only when no avatar is shown. A non-textual avatar keeps its slot with
        // AvatarSpacer at the same Small size and 4 dp gap. A textual avatar with nothing to show
        // takes no slot.
        !isAvatarTextual -> {
            Spacer(Modifier.width(4.dp))
            AvatarSpacer(size = AvatarSize.Small)
        }

        else -> {
            // empty space
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CallOutgoingBubble(
    sipTarget: String?,
    callOutgoingBubbleType: CallOutgoingBubbleType,
    modifier: Modifier = Modifier,
    currentUserSipIsExtensionOfAccount: Boolean = false,
    duration: Duration? = null,
    avatar: Avatar? = null,
    isAvatarTextual: Boolean = true,
    avatarVisibleToEveryone: Boolean = false,
    showFailureOrError: Boolean = false,
    onClick: (() -> Unit)? = null,
    infoSheetPairs: ImmutableList<String> = persistentListOf(),
    onLongClick: () -> Unit = {},
) {
    Column {
        // The 48 dp start padding keeps the bubble off the left edge. The caller's modifier is
        // chained after fillMaxWidth and padding, so it adds to them rather than replacing them.
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Bottom,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 48.dp)
                .then(modifier),
        ) {
            // The non-filling weight lets the bubble shrink to its content. Long text wraps inside
            // the bubble instead of pushing the avatar slot and the trailing 8 dp spacer out of
            // the row.
            ChatBubbleContainer(
                bubblePosition = BubblePosition.END,
                currentUserSipIsExtensionOfAccount,
                Cozy.color.primaryNew,
                Modifier.weight(1f, fill = false),
                onClick = if (onClick == null && infoSheetPairs.isEmpty()) null else fun() {
                    when {
                        // When info chips exist, tapping the bubble acts like tapping a chip
                        // (onLongClick). Otherwise it calls onClick; with neither, the bubble has no handler.
                        infoSheetPairs.isEmpty() -> onClick?.invoke()
                        else -> onLongClick()
                    }
                },
            ) {
                Icon(
                    imageVector = callOutgoingBubbleType.icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Cozy.color.onPrimaryNew,
                )
                Spacer(Modifier.width(8.dp))
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false),
                ) {
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = Cozy.typo.titleMedium.copy(color = Cozy.color.onPrimaryNew).toSpanStyle(),
                            ) {
                                append(
                                    stringResource(
                                        callOutgoingBubbleType.headline,
                                    ),
                                )
                            }
                            // A null duration leaves only the headline. Otherwise the duration
                            // follows a space in the same style at 75 percent alpha, so it reads
                            // as secondary to the headline.
                            duration?.let {
                                withStyle(
                                    style = Cozy.typo.titleMedium.copy(
                                        color = Cozy.color.onPrimaryNew.copy(
                                            alpha = 0.75f,
                                        ),
                                    ).toSpanStyle(),
                                ) { append(" " + duration.prettyPrintApproximation()) }
                            }
                        },
                        textAlign = TextAlign.Start,
                    )
                    // An empty sipTarget is treated like a missing one and shows the unknown text.
                    // The check below tests only for null, though. So an empty target still gets a
                    // subline, and it reads "unknown".
                    val formattedSipTarget = if (!sipTarget.isNullOrEmpty()) sipTarget else stringResource(R.string.unknown)
                    // Not-answered calls always show the subline, the others only with a known target
                    if (sipTarget != null || callOutgoingBubbleType == CallOutgoingBubbleType.CALLOUTGOINGNOTANSWERED) {
                        // When the avatar is visible to everyone, the subline names the current
                        // user instead of the dialled target. This also holds when the target is
                        // unknown.
                        val talkedWithCurrentUserAccount = when {
                            avatarVisibleToEveryone ->
                                stringResource(R.string.event_details_talked_to_current_user)

                            else -> formattedSipTarget
                        }

                        // The subline resource is formatted with exactly one argument. Its text is
                        // capped at two lines and ellipsized, so long targets never grow the
                        // bubble beyond that.
                        Text(
                            text = stringResource(
                                callOutgoingBubbleType.subline,
                                talkedWithCurrentUserAccount,
                            ),
                            color = Cozy.color.onPrimaryNew,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = Cozy.typo.bodyMedium,
                        )
                    }
                }
            }
            // The avatar slot comes after the bubble and before the final 8 dp spacer. This places
            // it at the far end of the row, level with the bubble's bottom edge.
            AvatarOrSpacer(avatarVisibleToEveryone, avatar, isAvatarTextual, showFailureOrError)
            Spacer(Modifier.width(8.dp))
        }
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = if (isAvatarTextual) 45.dp else 37.dp),
            horizontalArrangement = Arrangement.End,
            verticalArrangement = Arrangement.spacedBy((-8).dp),
        ) {
            // Each string gives one chip that is never selected, so duplicate strings give
            // duplicate chips. Every chip calls onLongClick. An empty list leaves the FlowRow with
            // no children.
            infoSheetPairs.forEach { infoPairAsString ->
                FilterChip(
                    selected = false,
                    onClick = onLongClick,
                    label = {
                        Text(
                            text = infoPairAsString,
                            fontWeight = FontWeight.Medium,
                        )
                    },
                    modifier = Modifier.padding(horizontal = 4.dp),
                    shape = RoundedCornerShape(18.dp),
                    colors = FilterChipDefaults.filterChipColors().copy(
                        containerColor = Cozy.color.surface1,
                        labelColor = Cozy.color.onSurface,
                        disabledContainerColor = Cozy.color.surface1,
                        disabledLabelColor = Cozy.color.onSurface,
                    ),
                )
            }
        }
    }
}

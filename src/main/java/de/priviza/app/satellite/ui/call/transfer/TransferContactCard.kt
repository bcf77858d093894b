/*
 * Renders a square, tappable card for a call-transfer target, with a round avatar, an optional
 * status badge in the corner and a name line underneath. Three public overloads turn a CallerId, a
 * GenericContact or a GenericContactWithUserId into the string-based overload, which does all of
 * the layout. The avatar shows initials only when initials exist and no thumbnail URI is given.
 * Otherwise it loads the thumbnail through Coil, using a placeholder drawable. Of the three
 * adapters, only the GenericContactWithUserId one passes a click callback; the other two keep the
 * default no-op.
 */
package de.priviza.app.satellite.ui.call.transfer

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.contacts.model.GenericContactWithUserId
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.util.localFormattedNumber

@Composable
fun TransferContactCard(
    modifier: Modifier = Modifier,
    callerId: CallerId? = null,
    status: ContactStatus? = null,
    showBorder: Boolean = true,
) {
    // The context is read here because the remember calculation below does not allow composable
    // calls, so LocalContext cannot be read inside it.
    val context = LocalContext.current
    val displayText =
        remember(callerId) {
            when (callerId) {
                is CallerId.SenderId -> {
                    callerId.value
                }

                is CallerId.PhoneNumber -> {
                    // If local formatting returns null, the raw number string is shown unchanged.
                    callerId.localFormattedNumber()?.value ?: callerId.value
                }

                CallerId.Anonymous -> {
                    context.getString(R.string.unknown)
                }

                // A null caller gives an empty name line, and with no initials or thumbnail passed
                // on, the avatar shows the fallback drawable.
                null -> {
                    ""
                }
            }
        }

    // Only the text is forwarded. The avatar therefore always takes the image path with null data,
    // which shows the placeholder drawable.
    TransferContactCard(
        sublineFirstPart = displayText,
        modifier = modifier,
        showBorder = showBorder,
        status = status,
    )
}

/**
 * Joins the first part and the last name with a single space. For example, "A" and "B" give "A B",
 * and a null last name gives just "A". No styling spans are added.
 */
@Composable
private fun formatContactName(
    sublineFirstPart: String,
    lastName: String?,
): AnnotatedString {
    return buildAnnotatedString {
        append(sublineFirstPart)
        lastName?.let {
            append(" ")
            append(it)
        }
    }
}

/**
 * No onClick is passed, so a tap shows the ripple but triggers nothing.
 */
@Composable
fun TransferContactCard(
    contact: GenericContact,
    modifier: Modifier = Modifier,
    status: ContactStatus? = null,
    showBorder: Boolean = true,
) {
    TransferContactCard(
        sublineFirstPart = contact.firstName,
        modifier = modifier,
        showBorder = showBorder,
        lastName = contact.lastName,
        initials = contact.initials,
        thumbnailUri = contact.thumbnailUri,
        status = status,
    )
}

@Composable
fun TransferContactCard(
    contactWithUserId: GenericContactWithUserId,
    modifier: Modifier = Modifier,
    status: ContactStatus? = null,
    showBorder: Boolean = true,
    onClick: (GenericContactWithUserId) -> Unit = {},
) {
    // Adapts the overload's no-argument onClick so that the caller gets the whole
    // contactWithUserId back.
    TransferContactCard(
        sublineFirstPart = contactWithUserId.contact.firstName,
        modifier = modifier,
        showBorder = showBorder,
        lastName = contactWithUserId.contact.lastName,
        initials = contactWithUserId.contact.initials,
        thumbnailUri = contactWithUserId.contact.thumbnailUri,
        status = status,
    ) {
        onClick(contactWithUserId)
    }
}

@Composable
fun TransferContactCard(
    sublineFirstPart: String,
    showBorder: Boolean,
    modifier: Modifier = Modifier,
    lastName: String? = null,
    initials: String? = null,
    status: ContactStatus? = null,
    thumbnailUri: String? = null,
    onClick: () -> Unit = {},
) {
    val cozy = Cozy
    // Initials are shown only when there is no thumbnail to load
    val shouldShowLabel = remember(initials, thumbnailUri) { initials != null && thumbnailUri == null }

    // The 120dp size comes first in the chain, so a size in the caller's modifier, which is
    // appended last, cannot make the card larger than this.
    val sizedModifier = Modifier.size(120.dp)
    // The shadow sits ahead of the clip, so it is drawn outside the rounded clip instead of being
    // cut off. The 7% alpha spot color keeps it faint.
    val elevatedModifier =
        if (showBorder) {
            sizedModifier.shadow(
                elevation = 6.dp,
                shape = RoundedCornerShape(16.dp),
                spotColor = Color.Black.copy(alpha = 0.07f),
            )
        } else {
            sizedModifier
        }

    // The caller's modifier is applied after the click area and inside the 12dp padding.
    Column(
        modifier =
            elevatedModifier
                .clip(RoundedCornerShape(16.dp))
                .background(
                    color = cozy.color.surface1,
                    shape = RoundedCornerShape(16.dp),
                ).aspectRatio(1f)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    role = Role.Button,
                    onClick = onClick,
                ).padding(12.dp)
                .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box {
            // The 54dp circle drops all child semantics, so neither the initials nor the image is
            // announced by accessibility services.
            Box(
                modifier =
                    Modifier
                        .size(54.dp)
                        .clip(CircleShape)
                        .background(if (shouldShowLabel) cozy.color.surface3 else Color.Transparent)
                        .clearAndSetSemantics {},
                contentAlignment = Alignment.Center,
            ) {
                if (shouldShowLabel) {
                    // initials cannot be null here, since shouldShowLabel requires it. A change to
                    // the initials animates between the old and new text.
                    AnimatedContent(
                        targetState = initials!!,
                        label = "TransferLabel",
                    ) { targetInitials ->
                        Text(text = targetInitials)
                    }
                } else {
                    // The placeholder shows while loading, the error drawable on failure, and the
                    // fallback when thumbnailUri is null.
                    Image(
                        painter =
                            rememberAsyncImagePainter(
                                model =
                                    ImageRequest
                                        .Builder(LocalContext.current)
                                        .data(thumbnailUri)
                                        .placeholder(R.drawable.avatarplaceholder)
                                        .error(R.drawable.avatarplaceholder)
                                        .fallback(R.drawable.avatarplaceholder)
                                        .build(),
                            ),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
            // The badge sits in the avatar's top-end corner and fades in and out as status goes
            // between null and non-null.
            androidx.compose.animation.AnimatedVisibility(
                visible = status != null,
                modifier = Modifier.align(Alignment.TopEnd),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // While fading out, status is already null, so REACHABLE is used to give the badge
                // something to draw until it disappears.
                CardContactStatusBadge(status = status ?: ContactStatus.REACHABLE)
            }
        }
        Spacer(modifier = Modifier.height(8.dp))

        // Long names wrap to at most two centered lines.
        Text(
            text = formatContactName(sublineFirstPart, lastName),
            color = cozy.color.onSurface,
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = cozy.typo.bodySmall,
        )
    }
}

/*
 * Previews SMSBubble in several combinations of text, label and avatar, and supplies the dot shown
 * next to an open event. SMSBubblePreview runs in a ColumnScope, stacking the bubbles with
 * spacers, and three of its entries reuse one long constant. SMSBubbleAnimatedContent has an
 * AnimatedVisibilityScope receiver, so its dot appears and disappears with the caller's visibility
 * animation. Padding comes before size, clip and background, so the 8 dp start gap stays outside
 * the 12 dp circle in the critical color. The dot's semantics give it the event_tag_open string as
 * its description.
 */
package de.priviza.app.satellite.core.ui.components.event.details

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Long enough to wrap across several lines, so the three entries that use it show how each avatar
 * variant lines up beside multi-line text.
 */
private const val loremIpsum = "Dies ist eine Test SMS. Sie soll von der Testnummer: 00000 000000 gesendet worden sein. Bei Fragen besuche www.orbit.example"

/**
 * Covers empty text both unread and read (label shown or not) with the default avatar, short text, and long text. The
 * long text appears with no avatar, an image avatar and an initials avatar, each with a 16 dp gap
 * below.
 */
internal val SMSBubblePreview: @Composable (ColumnScope.() -> Unit) = {
    SMSBubble(
        text = "",
        showLabel = true,
        avatar = Avatar.Default,
    )
    Spacer(modifier = Modifier.size(16.dp))

    SMSBubble(
        text = "Kurzer Text",
        showLabel = false,
        avatar = Avatar.Default,
    )
    Spacer(modifier = Modifier.size(16.dp))

    SMSBubble(
        text = loremIpsum,
        showLabel = true,
    )
    Spacer(modifier = Modifier.size(16.dp))

    SMSBubble(
        text = loremIpsum,
        showLabel = true,
        avatar = Avatar.ImageAvatar("https://gravatar.com/avatar/00000000000000000000000000000000"),
    )
    Spacer(modifier = Modifier.size(16.dp))

    SMSBubble(
        text = loremIpsum,
        showLabel = false,
        avatar = Avatar.InitialsAvatar("AN"),
    )
    Spacer(modifier = Modifier.size(16.dp))

    SMSBubble(
        text = "",
        showLabel = false,
        avatar = Avatar.Default,
    )
    Spacer(modifier = Modifier.size(16.dp))
}

// Small dot marking the event as open
internal val SMSBubbleAnimatedContent: @Composable (AnimatedVisibilityScope.() -> Unit) = {
    val openTag = stringResource(R.string.event_tag_open)
    Box(
        modifier = Modifier
            .padding(start = 8.dp)
            .size(12.dp)
            .clip(CircleShape)
            .background(Cozy.color.critical)
            .semantics { contentDescription = openTag },
    )
}

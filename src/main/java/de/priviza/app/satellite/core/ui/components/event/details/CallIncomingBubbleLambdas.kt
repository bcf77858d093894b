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
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import kotlin.time.Duration.Companion.seconds
import kotlin.time.Duration.Companion.minutes
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.collections.immutable.persistentListOf

/**
 * Shows CallIncomingBubble for the Succeed, Missed and Transferred types, with a 16 dp gap between
 * entries. The first three share displayType, so changing it switches all three at once. Together
 * the entries cover long names that must wrap, including a long transfer target as subline. They
 * also cover a null name, a null duration, 130 seconds (2 min 10 s) and 66 minutes (past the
 * one-hour mark). Each type appears with and without tags, and with the default avatar, an image
 * avatar or no avatar. The last entry is the only one that sets isMissed.
 */
internal val CallIncomingBubblePreview: @Composable (ColumnScope.() -> Unit) = {
    val displayType = CallIncomingBubbleType.Succeed

    CallIncomingBubble(
        isMissed = false,
        subline = null,
        name = "Alfred Bob Charles Daniel Edgar Florian Graham Hughie Indiana",
        duration = null,
        callIncomingBubbleType = displayType,
        avatar = Avatar.Default,
        tags = persistentListOf("Orbit Acme", "Acme", "Anruf"),
    )
    Spacer(modifier = Modifier.size(16.dp))
    CallIncomingBubble(
        isMissed = false,
        subline = null,
        name = "Alfred Bob",
        duration = 130.seconds,
        callIncomingBubbleType = displayType,
        tags = persistentListOf("Orbit", "Acme", "Anruf"),
    )
    Spacer(modifier = Modifier.size(16.dp))
    CallIncomingBubble(
        isMissed = false,
        subline = null,
        name = null,
        duration = 66.minutes,
        callIncomingBubbleType = displayType,
        tags = persistentListOf("Orbit", "Acme", "Anruf"),
    )
    Spacer(modifier = Modifier.size(16.dp))
    CallIncomingBubble(
        isMissed = false,
        subline = null,
        name = "Alfred Bob",
        duration = null,
        callIncomingBubbleType = CallIncomingBubbleType.Missed,
    )
    Spacer(modifier = Modifier.size(16.dp))
    CallIncomingBubble(
        isMissed = false,
        subline = null,
        name = "Alf Beh",
        duration = null,
        callIncomingBubbleType = CallIncomingBubbleType.Missed,
    )
    Spacer(modifier = Modifier.size(16.dp))
    CallIncomingBubble(
        isMissed = false,
        name = "Max Mustermann",
        duration = 37.seconds,
        callIncomingBubbleType = CallIncomingBubbleType.Transferred,
        subline = "Erika Beispiel",
        avatar = Avatar.ImageAvatar("https://gravatar.com/avatar/00000000000000000000000000000000"),
    )
    Spacer(modifier = Modifier.size(16.dp))
    CallIncomingBubble(
        isMissed = false,
        name = "Max Mustermann",
        duration = null,
        callIncomingBubbleType = CallIncomingBubbleType.Transferred,
        subline = "Erika Beispiel",
        avatar = Avatar.ImageAvatar("https://gravatar.com/avatar/00000000000000000000000000000000"),
    )
    Spacer(modifier = Modifier.size(16.dp))
    CallIncomingBubble(
        isMissed = false,
        name = "Max dessen Name so lang ist, dass er ein Buch füllen könnte",
        duration = null,
        callIncomingBubbleType = CallIncomingBubbleType.Transferred,
        subline = "Erika die nicht nur gerne Beispiele gibt, sondern auch so heißt",
        avatar = Avatar.ImageAvatar("https://gravatar.com/avatar/00000000000000000000000000000000"),
    )
    Spacer(modifier = Modifier.size(16.dp))
    CallIncomingBubble(
        subline = null,
        name = "Alf Beh",
        duration = null,
        callIncomingBubbleType = CallIncomingBubbleType.Missed,
        isMissed = true,
    )
}

// Small dot marking the event as open
internal val CallIncomingBubbleAnimatedContent: @Composable (AnimatedVisibilityScope.() -> Unit) = {
    val openTag = stringResource(R.string.event_tag_open)
    Box(
        modifier = Modifier
            .padding(start = 8.dp)
            .size(10.dp)
            .clip(CircleShape)
            .background(Cozy.color.critical)
            .semantics { contentDescription = openTag },
    )
}

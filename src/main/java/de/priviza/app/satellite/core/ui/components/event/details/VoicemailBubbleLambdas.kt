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
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.audio.PreparingAudioState
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.theme.Cozy

// Small dot marking the event as open
internal val VoicemailBubbleAnimatedContent: @Composable (AnimatedVisibilityScope.() -> Unit) = {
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

/**
 * Steps VoicemailBubble through four player states. PLAYING is at progress 0.5f, PAUSED at 0.75f,
 * then LOADING, then UNINITIALIZED. All of them share assetId "foo". The first entry has no text.
 * The last is the only one with hidden transcription and the only one with preparingAudioState
 * ERROR. The avatars
 * run through default, none, image and initials.
 */
internal val VoicemailBubblePreview: @Composable (ColumnScope.() -> Unit) = {
    VoicemailBubble(
        isTranscriptionVisible = true,
        audioPlayerState = AudioPlayerState.PLAYING(
            assetId = "foo",
            progress = 0.5f,
        ),
        preparingAudioState = PreparingAudioState.UNINITIALIZED,
        avatar = Avatar.Default,
    )
    Spacer(modifier = Modifier.size(16.dp))

    VoicemailBubble(
        isTranscriptionVisible = true,
        audioPlayerState = AudioPlayerState.PAUSED(
            assetId = "foo",
            progress = 0.75f,
        ),
        preparingAudioState = PreparingAudioState.UNINITIALIZED,
        transcription = "Hey, ich würde gern einen Termin vereinbaren, um den Auftrag abzuklären. Könntet ihr mich vielleicht zurückrufen?",
    )
    Spacer(modifier = Modifier.size(16.dp))

    VoicemailBubble(
        isTranscriptionVisible = true,
        audioPlayerState = AudioPlayerState.LOADING("foo"),
        preparingAudioState = PreparingAudioState.UNINITIALIZED,
        transcription = "Hey, ich würde gern einen Termin vereinbaren, um den Auftrag abzuklären. Könntet ihr mich vielleicht zurückrufen?",
        avatar = Avatar.ImageAvatar("https://gravatar.com/avatar/00000000000000000000000000000000"),
    )
    Spacer(modifier = Modifier.size(16.dp))

    VoicemailBubble(
        isTranscriptionVisible = false,
        audioPlayerState = AudioPlayerState.UNINITIALIZED,
        preparingAudioState = PreparingAudioState.ERROR,
        transcription = "Hey, ich würde gern einen Termin vereinbaren, um den Auftrag abzuklären. Könntet ihr mich vielleicht zurückrufen?",
        avatar = Avatar.InitialsAvatar("AN"),
    )
}

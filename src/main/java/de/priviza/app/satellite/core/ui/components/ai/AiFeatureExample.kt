/*
 * Draws a fixed preview of a call thread inside a 230dp rounded card: an outgoing call bubble, a
 * time separator and a paused voicemail bubble with its transcription. All content comes from
 * string and raw resources plus hard-coded states, so nothing is loaded, observed or updated. The
 * list sits at the bottom of the card and cannot be scrolled. An empty, full-size transparent box
 * is drawn above the list.
 */
package de.priviza.app.satellite.core.ui.components.ai

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.audio.PreparingAudioState
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.components.event.details.CallOutgoingBubble
import de.priviza.app.satellite.core.ui.components.event.details.CallOutgoingBubbleType
import de.priviza.app.satellite.core.ui.components.event.details.TimeSeparator
import de.priviza.app.satellite.core.ui.components.event.details.VoicemailBubble
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.toAnnotatedString
import kotlinx.collections.immutable.persistentListOf

@Composable
fun AiFeatureExample(modifier: Modifier = Modifier) {
    // The context is only read for its package name, which the avatar URIs below need.
    val context = LocalContext.current

    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .height(230.dp)
                .background(Cozy.color.surface2, novaRoundedCornerShape),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // With reverseLayout and Arrangement.Bottom the content is anchored to the card's bottom
        // edge, so content taller than 230dp is cut off at the top. With userScrollEnabled off,
        // the preview stays frozen in that position.
        LazyColumn(
            reverseLayout = true,
            verticalArrangement = Arrangement.Bottom,
            userScrollEnabled = false,
        ) {
            item {
                // The android.resource scheme plus the package name and raw resource id gives a
                // URI to the image bundled in the app, which ImageAvatar takes as a plain string.
                val callerAvatarUri = "android.resource://${context.packageName}/${R.raw.avatar_placeholder_martin_mueller}"
                val callerName = stringResource(R.string.ai_features_preview_caller_name)
                val callerAvatar = Avatar.ImageAvatar(callerAvatarUri)
                CallOutgoingBubble(
                    sipTarget = callerName,
                    callOutgoingBubbleType = CallOutgoingBubbleType.CALLOUTGOING,
                    avatar = callerAvatar,
                    infoSheetPairs =
                        persistentListOf(
                            stringResource(R.string.ai_features_preview_tag_1),
                            stringResource(R.string.ai_features_preview_tag_2),
                            stringResource(R.string.ai_features_preview_tag_3),
                        ),
                )
                Spacer(Modifier.height(8.dp))
                // The timestamp is a literal rather than a formatted clock value, so the preview
                // shows the same date and time on every run and locale.
                TimeSeparator(formattedDateTime = "22.05.2024, 17:30".toAnnotatedString())
                Spacer(Modifier.height(8.dp))
                val transcriptionAvatar =
                    Avatar.ImageAvatar("android.resource://${context.packageName}/${R.raw.avatar_placeholder_mai_nguyen}")
                val transcription = stringResource(R.string.ai_features_preview_transcription)
                // The player and preparing states are passed in as constants, not held in state,
                // so the bubble always renders the same frame.
                VoicemailBubble(
                    true,
                    audioPlayerState = AudioPlayerState.PAUSED("mai-preview", 0.2f),
                    preparingAudioState = PreparingAudioState.UNINITIALIZED,
                    transcription = transcription,
                    avatar = transcriptionAvatar,
                )
            }
        }
        // Declared after the list, this empty box is placed above it and covers the whole card.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(Color.Transparent),
            contentAlignment = Alignment.Center,
        ) {
        }
    }
}

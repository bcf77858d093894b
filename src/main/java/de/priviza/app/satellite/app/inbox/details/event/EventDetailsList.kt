/*
 * Builds a vertically scrolling event detail screen from an InboxDetailUiModel and the current
 * audio state. The outer column stacks an optional centred header, the event bubble with its
 * playback controls, the details box and, when allowed, a read-by section. Every playback, SMS,
 * voicemail and upsell click is handed straight to the caller through callbacks. No state is kept
 * here besides the scroll position. The read-by section either lists each viewer by name with an
 * initials avatar or shows a single upsell item in their place.
 */
package de.priviza.app.satellite.app.inbox.details.event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.audio.PreparingAudioState
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.domain.event.model.property.EventViewedByInformation
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel
import de.priviza.app.satellite.core.domain.text.other.Initials
import de.priviza.app.satellite.core.ui.components.listitem.AvatarListItem
import de.priviza.app.satellite.core.ui.components.listitem.UpsellListItem
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.theme.Cozy
import functional.NonEmptySet

/**
 * Callers own every flag and callback, and the empty-lambda defaults make any callback that is
 * left out a no-op.
 */
@Composable
fun EventDetailsList(
    header: String?,
    event: InboxDetailUiModel,
    channelName: String,
    audioPlayerState: AudioPlayerState,
    preparingAudioState: PreparingAudioState,
    waveform: List<Float>?,
    viewedBy: NonEmptySet<EventViewedByInformation>?,
    showDetails: Boolean,
    viewedByAvailable: Boolean,
    showViewedBy: Boolean,
    modifier: Modifier = Modifier,
    onInitClick: () -> Unit = {},
    onErrorClick: () -> Unit = {},
    onPlayClick: () -> Unit = {},
    onPauseClick: () -> Unit = {},
    onAudioPlayerSeekTo: (Float) -> Unit = {},
    onSmsClick: (InboxDetailUiModel.IncomingSMS) -> Unit = {},
    onVoicemailClick: (InboxDetailUiModel.Voicemail) -> Unit = {},
    onUpsellClick: () -> Unit = {},
) {
    // The caller's modifier is appended with then after scroll, background and width. Its padding
    // or size therefore applies inside the scrolling surface and does not replace those modifiers.
    Column(
        modifier =
            Modifier
                .verticalScroll(rememberScrollState())
                .background(Cozy.color.surface)
                .fillMaxWidth()
                .then(modifier),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The inner column groups the header, bubble and details, so they keep their own 16dp
        // spacing apart from the read-by block below.
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // A null header adds no row at all, so no empty gap is left above the bubble.
            header?.let {
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    color = Cozy.color.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = Cozy.typo.labelMedium,
                )
            }
            EventDetailBubble(
                event,
                audioPlayerState,
                preparingAudioState,
                waveform,
                onInitClick = onInitClick,
                onErrorClick = onErrorClick,
                onPlayClick = onPlayClick,
                onPauseClick = onPauseClick,
                onAudioPlayerSeekTo = onAudioPlayerSeekTo,
                onSmsClick = onSmsClick,
                onVoicemailClick = onVoicemailClick,
            )
            // showDetails is passed on unchanged, and EventDetailsBox decides what it hides.
            EventDetailsBox(event, channelName, showDetails)
        }
        // Both conditions must hold. If showViewedBy is true but viewedBy is null, nothing is
        // drawn. The null check also smart-casts viewedBy to non-null for the call.
        if (showViewedBy && viewedBy != null) {
            ViewedByList(viewedBy, viewedByAvailable, onUpsellClick)
        }
    }
}

/**
 * Because it takes a NonEmptySet, the available branch always draws at least one row under the
 * heading.
 */
@Composable
private fun ViewedByList(
    viewedBy: NonEmptySet<EventViewedByInformation>,
    isAvailable: Boolean,
    onUpsellClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(R.string.read_by),
            modifier = Modifier.fillMaxWidth(),
            color = Cozy.color.onSurface,
            style = Cozy.typo.labelSmall,
        )
        // Clipping this column rounds only the outer corners of the stacked rows, and the 2dp
        // spacing leaves thin gaps between them.
        Column(
            modifier = Modifier.clip(novaRoundedCornerShape),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // When isAvailable is false, no names are drawn even though viewedBy is non-empty, and
            // one upsell item takes their place.
            if (isAvailable) {
                viewedBy.forEach {
                    // The same userName feeds both the title and Initials.from, so the avatar
                    // letters always match the shown name.
                    EventDetailViewedByListItem(it.user.userName, Initials.from(it.user.userName))
                }
            } else {
                UpsellListItem(
                    title = stringResource(R.string.event_details_upsell_title),
                    message = stringResource(R.string.event_details_upsell_message),
                    upsellButtonCtaText = stringResource(R.string.event_details_upsell_button_cta),
                    onClick = onUpsellClick,
                )
            }
        }
    }
}

/**
 * The enclosing column separates the rows with spacing.
 */
@Composable
private fun EventDetailViewedByListItem(
    name: String,
    initials: String,
) = AvatarListItem(
    titleText = name,
    avatar = Avatar.InitialsAvatar(initials),
)

/*
 * Renders an inbox detail timeline as a reversed lazy list grouped into date-and-time chunks, with
 * a fixed footer below it. The composable walks the sorted chunk map in key order. For each chunk
 * it emits the chunk's events through InboxDetailsEventListItem, then a spacer and a TimeSeparator
 * header. Item callbacks hand back whole event models, which are narrowed to their InboxEventId
 * before the caller's handlers run. A private extension builds each header's text, with a bold
 * date label and a plainly styled time.
 */
package de.priviza.app.satellite.app.inbox.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.audio.PreparingAudioState
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.inbox.details.model.ChunkDate
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailChunk
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel
import de.priviza.app.satellite.core.ui.components.event.details.InboxDetailsEventListFooter
import de.priviza.app.satellite.core.ui.components.event.details.TimeSeparator
import de.priviza.app.satellite.core.ui.theme.Cozy
import java.util.SortedMap
import java.util.SortedSet
import kotlinx.collections.immutable.ImmutableMap

@Suppress("LongMethod")
@Composable
fun InboxDetailsEventList(
    listState: LazyListState,
    events: SortedMap<InboxDetailChunk, SortedSet<InboxDetailUiModel>>,
    audioPlayerState: AudioPlayerState,
    preparingAudioState: PreparingAudioState,
    waveforms: ImmutableMap<InboxEventId, List<Float>>,
    voicemailWithFocus: InboxEventId?,
    containsOpenEvents: Boolean,
    remoteCallerIdIsAvailable: Boolean,
    modifier: Modifier = Modifier,
    onMarkAllAsDoneClick: () -> Unit = {},
    onCallClick: () -> Unit = {},
    onUndoMarkAllAsDoneClick: () -> Unit = {},
    onEventClick: (InboxEventId) -> Unit = {},
    onAudioPlayerInitClick: (InboxEventId) -> Unit = {},
    onAudioPlayerErrorClick: (InboxEventId) -> Unit = {},
    onAudioPlayerPlayClick: (InboxEventId) -> Unit = {},
    onAudioPlayerPauseClick: (InboxEventId) -> Unit = {},
    onAudioPlayerSeekTo: (InboxEventId, Float) -> Unit = { _, _ -> },
    onSmsLongClick: (InboxDetailUiModel.IncomingSMS) -> Unit = {},
    onVoicemailLongClick: (InboxDetailUiModel.Voicemail) -> Unit = {},
    onOpenAIContentClick: (InboxEventId) -> Unit = {},
) {
    // At most this many recording topics are shown under a call bubble.
    val shownRecordingTopics = 3
    // The list gets weight 1f, so it only takes the height left over after the spacers and footer;
    // the footer stays visible below the list instead of being pushed off screen.
    Column(
        modifier =
            modifier.fillMaxWidth(),
    ) {
        // The list is laid out reversed, so each chunk's header is emitted after its events.
        LazyColumn(
            modifier = Modifier.weight(1f).testTag("InboxDetailsEventList"),
            state = listState,
            reverseLayout = true,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Iteration follows the SortedMap's key order, and the reversed layout draws the first
            // entry at the bottom, next to the footer, with later chunks stacked above it.
            for (entry in events) {
                // The chunk's SortedSet is copied to a list in its sorted order. The full entry is
                // also passed on, so the item has the chunk key as well as the events.
                InboxDetailsEventListItem(
                    items = entry.value.toList(),
                    shownRecordingTopics = shownRecordingTopics,
                    navigateToEventDetails = { event -> onEventClick(event.id) },
                    onOpenAIContentClick = { event -> onOpenAIContentClick(event.id) },
                    onSmsLongClick = onSmsLongClick,
                    voicemailWithFocus = voicemailWithFocus,
                    audioPlayerState = audioPlayerState,
                    preparingAudioState = preparingAudioState,
                    waveforms = waveforms,
                    onAudioPlayerInitClick = { voicemail -> onAudioPlayerInitClick(voicemail.id) },
                    onAudioPlayerErrorClick = { voicemail -> onAudioPlayerErrorClick(voicemail.id) },
                    onAudioPlayerPlayClick = { voicemail -> onAudioPlayerPlayClick(voicemail.id) },
                    onAudioPlayerPauseClick = { voicemail -> onAudioPlayerPauseClick(voicemail.id) },
                    onAudioPlayerSeekTo = { voicemail, percent -> onAudioPlayerSeekTo(voicemail.id, percent) },
                    onVoicemailLongClick = onVoicemailLongClick,
                    chunkWithEvents = entry,
                )
                // The spacer's key is the chunk's string form plus a suffix, so it differs from
                // the header key below. LazyColumn keys must be unique, so two chunks with equal
                // toString output would clash here.
                item(
                    key = "${entry.key}_Spacer",
                    contentType = "InboxDetailListDateTimeChunkSpacer",
                    content = ComposableSingletonsInboxDetailsEventList.spacerItem,
                )
                // All headers share one contentType, so Compose can reuse a header composition for
                // any chunk that scrolls into view.
                item(
                    key = entry.key.toString(),
                    contentType = "InboxDetailListDateTimeChunk",
                ) {
                    // animateItem animates a header to its new spot when chunks are added, removed
                    // or reordered.
                    TimeSeparator(
                        formattedDateTime = entry.key.toComposableString(),
                        modifier = Modifier.animateItem(),
                    )
                }
            }
        }
        Spacer(Modifier.height(32.dp))
        // The arguments are positional, so their order must match the footer's parameter order.
        InboxDetailsEventListFooter(
            containsOpenEvents,
            onMarkAllAsDoneClick,
            onCallClick,
            onUndoMarkAllAsDoneClick,
            remoteCallerIdIsAvailable,
        )
        Spacer(Modifier.height(16.dp))
    }
}

@Composable
private fun InboxDetailChunk.toComposableString(): AnnotatedString {
    // The when covers Today, Yesterday and Date and has no else branch. Today and Yesterday become
    // localized resource strings, and any other date uses its preformatted text.
    val dateString = when (date) {
        ChunkDate.Today -> stringResource(R.string.today)
        ChunkDate.Yesterday -> stringResource(R.string.yesterday)
        is ChunkDate.Date -> date.formattedDate
    }
    // A single base style is copied twice, so the date and time differ only in font weight.
    val textStyle = Cozy.typo.labelMedium.copy(color = Cozy.color.onSurfaceVariant)
    return buildAnnotatedString {
        withStyle(textStyle.copy(fontWeight = FontWeight.Bold).toSpanStyle()) {
            // The comma and space end the bold run. For a Yesterday chunk, the header reads
            // "Yesterday, " in bold followed by the chunk's formatted time in normal weight.
            append("$dateString, ")
        }
        withStyle(textStyle.toSpanStyle()) {
            append(time.formattedTime)
        }
    }
}

package de.priviza.app.satellite.app.inbox.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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

@Suppress("LongMethod")
@Composable
fun InboxDetailsEventList(
    listState: LazyListState,
    events: SortedMap<InboxDetailChunk, SortedSet<InboxDetailUiModel>>,
    audioPlayerState: AudioPlayerState,
    preparingAudioState: PreparingAudioState,
    waveforms: lu.d<InboxEventId, List<Float>>,
    selectedEventId: InboxEventId?,
    isLoading: Boolean,
    hasMore: Boolean,
    modifier: Modifier = Modifier,
    onFakeDataRequest: () -> Unit = {},
    onClearFakeData: () -> Unit = {},
    onClick: () -> Unit = {},
    onCall: (InboxEventId) -> Unit = {},
    onReply: (InboxEventId) -> Unit = {},
    onAdd: (InboxEventId) -> Unit = {},
    onCopy: (InboxEventId) -> Unit = {},
    onDelete: (InboxEventId) -> Unit = {},
    onPlay: (InboxEventId, Float) -> Unit = { _, _ -> },
    onSms: (InboxDetailUiModel.IncomingSMS) -> Unit = {},
    onVoicemail: (InboxDetailUiModel.Voicemail) -> Unit = {},
    onEventShown: (InboxEventId) -> Unit = {},
) {
    // One collapsed line limit is shared by every event item.
    val collapsedMaxLines = 3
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
            for (entry in events) {
                // Freezes the sorted set's order. With the reversed layout, the set's first
                // element sits at the bottom of its chunk, and the first map entry is the
                // bottommost chunk.
                val eventsList = entry.value.toList()
                items(
                    items = eventsList,
                    key = { event -> event.id },
                    contentType = { event -> event.lazyListType },
                ) { event ->
                    LaunchedEffect(event.id) {
                        // Runs when an item with this id enters composition. It runs again if the
                        // item scrolls off and back or its id changes.
                        onEventShown(event.id)
                    }
                    InboxDetailsEventItem(
                        modifier = Modifier.animateItem(),
                        event = event,
                        collapsedMaxLines = collapsedMaxLines,
                        isSelected = { event.id == selectedEventId },
                        onCall = onCall,
                        onPlay = onPlay,
                        onAdd = onAdd,
                        onReply = onReply,
                        onCopy = onCopy,
                        onDelete = onDelete,
                        onSms = onSms,
                        onVoicemail = onVoicemail,
                        isPlaying = { event.id == audioPlayerState.eventId },
                        playPositionRatio = { audioPlayerState.positionRatio.toFloat() },
                        isLoading = { event.id == preparingAudioState.eventId },
                        waveform = { waveforms[event.id] },
                        onTranscriptionSeeked = { eventId, seekToPercentage ->
                            onPlay(
                                eventId,
                                seekToPercentage,
                            )
                        },
                    )
                }
                // The spacer key adds a "_Spacer" suffix so it never equals the header key built
                // from the same chunk. Every key in the list must be unique, and the chunk keys
                // also rely on distinct chunks having distinct toString() values.
                item(
                    key = "${entry.key}_Spacer",
                    contentType = "InboxDetailListDateTimeChunkSpacer",
                ) {
                    Spacer(Modifier.height(8.dp))
                }
                item(
                    key = entry.key.toString(),
                    contentType = "InboxDetailListDateTimeChunk",
                ) {
                    TimeSeparator(
                        text = entry.key.toComposableString(),
                        modifier = Modifier.animateItem(),
                    )
                }
            }
        }
        // The footer lies outside the LazyColumn and always stays below it. The weight(1f) list
        // takes whatever height remains.
        Spacer(Modifier.height(32.dp))
        InboxDetailsEventListFooter(
            isLoading,
            onFakeDataRequest,
            onClearFakeData,
            onClick,
            hasMore,
        )
        Spacer(Modifier.height(16.dp))
    }
}

@Composable
private fun InboxDetailChunk.toComposableString(): AnnotatedString {
    val dateString = when (date) {
        ChunkDate.Today -> stringResource(R.string.today)
        ChunkDate.Yesterday -> stringResource(R.string.yesterday)
        is ChunkDate.Date -> (date as ChunkDate.Date).formattedDate
    }
    val textStyle = Cozy.typo.labelMedium.copy(color = Cozy.color.onSurfaceVariant)
    return buildAnnotatedString {
        withStyle(textStyle.copy(fontWeight = FontWeight.Bold).toSpanStyle()) {
            // The bold date and ", " come before the time in regular weight, for example "Today, "
            // followed by the formatted time.
            append("$dateString, ")
        }
        withStyle(textStyle.toSpanStyle()) {
            append(time.formattedTime)
        }
    }
}

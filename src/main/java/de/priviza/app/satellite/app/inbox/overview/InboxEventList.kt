/*
 * Renders date-grouped inbox event groups in a LazyColumn: for each date chunk, a sticky header
 * with the formatted date, then one row per event group. Every callback passed to InboxEventList
 * goes unchanged into an InboxEventItemContent, which is built for each row and invoked with that
 * row's index. The only list state is the LazyListState, either passed in or remembered here. The
 * file also formats date chunks and event durations, and builds exampleListOfEventWithOneOpenTag
 * from fixed values.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.ContactId
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin
import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.event.model.property.EventTag
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.event.model.property.SystemEventTag
import de.priviza.app.satellite.core.domain.event.model.types.EventGroupKey
import de.priviza.app.satellite.core.domain.inbox.overview.model.EventDuration
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel
import de.priviza.app.satellite.core.domain.inbox.overview.other.InboxEventDateChunk
import de.priviza.app.satellite.core.domain.marketing.model.CtaUrl
import de.priviza.app.satellite.core.domain.tracking.model.InboxOverviewMarkDoneInteraction
import de.priviza.app.satellite.core.ui.components.event.row.EventRowDateHeader

import java.util.SortedMap
import kotlinx.datetime.Clock
import java.util.SortedSet

@Composable
fun InboxEventList(
    events: SortedMap<InboxEventDateChunk, SortedSet<InboxEventGroupWithContext>>,
    onEventClick: (InboxEventGroupWithContext) -> Unit,
    onMarkEventAsOpenClick: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
    onMarkEventAsDoneClick: (InboxEventGroupWithContext, InboxOverviewMarkDoneInteraction) -> Unit,
    onCallPhoneNumber: (CallerId, CallSource) -> Unit,
    isDeletingEventsEnabled: Boolean,
    onConversationDeleteClick: (InboxEventGroupWithContext) -> Unit,
    sortingOrder: ContactsSortingOrder?,
    onMarketingMessagesClose: (mediaId: String, title: String) -> Unit,
    onMarketingMessagesClick: (mediaId: String, ctaUrl: CtaUrl) -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    emptyContent: @Composable (() -> Unit)? = null,
) {
    // Without an explicit order the list falls back to sorting by last name
    val resolvedSortingOrder = sortingOrder ?: ContactsSortingOrder.LASTNAME

    // The 16 dp bottom padding keeps the last row off the screen edge, and spacedBy puts 2 dp
    // between every pair of items, headers included.
    LazyColumn(
        state = state,
        modifier = modifier
            .testTag("InboxEventList")
            .fillMaxWidth(),
        contentPadding = PaddingValues(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // Sections appear in the SortedMap's key order and rows in each SortedSet's order; toList
        // copies the set because items() looks rows up by index.
        events.forEach { (chunk, eventsOnChunk) ->
            val listPerChunk = eventsOnChunk.toList()

            // Every key in the column, whether a header key or an event id below, must be unique,
            // because Compose rejects duplicate keys in a lazy list.
            stickyHeader(
                key = chunk.toString(),
                contentType = chunk.toString(),
            ) {
                EventRowDateHeader(
                    section = format(chunk),
                    modifier = Modifier.animateItem(),
                )
            }

            // Count, key and content type all index into the same listPerChunk snapshot, so they
            // stay consistent; equal lazyListType values let Compose reuse row compositions.
            items(
                count = listPerChunk.size,
                key = { index -> listPerChunk[index].event.id.id },
                contentType = { index -> listPerChunk[index].event.lazyListType },
                itemContent = { index ->
                    InboxEventItemContent(
                        items = listPerChunk,
                        onEventClick = onEventClick,
                        onMarkEventAsDoneClick = onMarkEventAsDoneClick,
                        onMarkEventAsOpenClick = onMarkEventAsOpenClick,
                        onCallPhoneNumber = onCallPhoneNumber,
                        onMarketingMessagesClose = onMarketingMessagesClose,
                        nameFormatting = resolvedSortingOrder,
                        isDeletingEventsEnabled = isDeletingEventsEnabled,
                        onConversationDeleteClick = onConversationDeleteClick,
                        onMarketingMessagesClick = onMarketingMessagesClick,
                    ).run { invoke(index) }
                },
            )
        }

        // This tail is added whenever emptyContent is given, even if events has entries; with no
        // events it is the only item in the column.
        if (emptyContent != null) {
            stickyHeader(
                key = "EmptyListTail",
                contentType = "StaticBox",
            ) {
                emptyContent()
            }
        }
    }
}

/**
 * Writes the expanded flag of a row's dropdown: true opens it, false closes it.
 */
internal fun setDropdownExpanded(isDropdownExpanded: MutableState<Boolean>, expanded: Boolean) {
    isDropdownExpanded.value = expanded
}

/**
 * Today and Yesterday come from localized string resources, Day and Month use their stored text,
 * and Year prints the bare number; this when has no else, so the compiler forces a branch for
 * every chunk type.
 */
@Composable
private fun format(chunk: InboxEventDateChunk) = when (chunk) {
    InboxEventDateChunk.Today -> stringResource(R.string.today)
    InboxEventDateChunk.Yesterday -> stringResource(R.string.yesterday)
    is InboxEventDateChunk.Day -> chunk.stringRepresentation
    is InboxEventDateChunk.Month -> chunk.stringRepresentation
    is InboxEventDateChunk.Year -> chunk.year.toString()
}

/**
 * The number is followed by a space and a localized unit suffix, so Minutes with duration 5 gives
 * 5 and then the minutes_short text.
 */
@Composable
internal fun format(duration: EventDuration) = when (duration) {
    is EventDuration.Seconds -> "${duration.duration} ${stringResource(R.string.seconds_short)}"
    is EventDuration.Minutes -> "${duration.duration} ${stringResource(R.string.minutes_short)}"
    is EventDuration.Hours -> "${duration.duration} ${stringResource(R.string.hours_short)}"
    // None yields an empty string, so the caller gets no text and no unit suffix.
    EventDuration.None -> ""
}

/**
 * These fixed values are evaluated once, when the file's top-level properties are initialized, so
 * both Clock.System.now() calls below capture that moment.
 */
private val exampleContact = GenericContact.of(ContactId("1"), "Maxi Mustermann", emptySet(), null, null, ContactOrigin.LocalAddressBook)
private val exampleEventGroupKey = EventGroupKey.ByContact(exampleContact)
private val dateChunk: InboxEventDateChunk = InboxEventDateChunk.Today

private val exampleVoicemailEvent = InboxOverviewUiModel.Voicemail(
    InboxEventId("InboxEventId-1234567890"),
    Clock.System.now(),
    null,
    false,
    CallerId.of("015678 123123"),
    dateChunk,
    "Hi! In der Inbox findest du alle Events deines persönlichen Anschlusses. ",
    Clock.System.now().toString(),
)

/**
 * copy keeps every other field of the voicemail and replaces only its tags with the WELCOME system
 * tag.
 */
private val exampleOpenAndWelcomeVoicemailEvent = exampleVoicemailEvent.copy(
    tags = setOf(EventTag.System(SystemEventTag.WELCOME)),
)

/**
 * The result is a single Today chunk holding one group; sortedMapOf and sortedSetOf without a
 * comparator rely on the natural ordering of the chunk and group types.
 */
internal val exampleListOfEventWithOneOpenTag: SortedMap<InboxEventDateChunk, SortedSet<InboxEventGroupWithContext>> =
    sortedMapOf(
        dateChunk to sortedSetOf(
            InboxEventGroupWithContext(
                exampleOpenAndWelcomeVoicemailEvent,
                exampleContact,
                exampleEventGroupKey,
                CallerId.of("1234"),
                true,
            ),
        ),
    )

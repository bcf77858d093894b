/*
 * Renders the contacts tab. ContactsScreen reads channel state from SatelliteAppState and UI state
 * from ContactsViewModel, and sends the view model's command stream to a UiCommandCollector. It
 * then passes all of this to ContactsScreenContent as plain values and callbacks. That content
 * crossfades between a permission request and ContactList, depending on whether contact permission
 * is granted. ContactList shows letter sections as sticky headers over contact rows, an optional
 * segmented picker, an empty state chosen by picker position, and a fast scroller that jumps to
 * header indexes from the view model. Tapping a contact opens a number-selection bottom sheet, and
 * the picked number comes back through resultRecipient to start a call.
 */
package de.priviza.app.satellite.app.contacts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.ContactNumberSelectionBottomSheetDestination
import de.priviza.app.satellite.app.destinations.ContactSearchScreenDestination
import de.priviza.app.satellite.app.ui.SatelliteAppState
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.ContactId
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin
import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.ui.components.SegmentedPicker
import de.priviza.app.satellite.core.ui.components.SegmentedPickerPosition
import de.priviza.app.satellite.core.ui.components.animations.Crossfade
import de.priviza.app.satellite.core.ui.components.appbar.TopAppBarWithChannelSwitcher
import de.priviza.app.satellite.core.ui.components.channel.renderedName
import de.priviza.app.satellite.core.ui.components.placeholder.ContactPlaceholder
import de.priviza.app.satellite.core.ui.components.placeholder.ContactPlaceholderVariants
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.heightInDp
import de.priviza.app.satellite.core.ui.util.minMax
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Sample data in the same shape ContactList consumes: each section letter maps to a list of
 * contacts. Every entry here has LocalAddressBook origin and an empty set as its fourth argument,
 * with one contact per letter.
 */
val exampleContactList = mapOf(
    'A' to listOf(
        GenericContact.of(
            ContactId("1"),
            "Alf",
            "Alien",
            setOf(),
            origin = ContactOrigin.LocalAddressBook,
        ),
    ),
    'B' to listOf(
        GenericContact.of(
            ContactId("2"),
            "Björn",
            "Beinhard",
            setOf(),
            origin = ContactOrigin.LocalAddressBook,
        ),
    ),
    'C' to listOf(
        GenericContact.of(
            ContactId("3"),
            "Christopher",
            "Columbus",
            setOf(),
            origin = ContactOrigin.LocalAddressBook,
        ),
    ),
    'D' to listOf(
        GenericContact.of(
            ContactId("4"),
            "Dennis",
            "Disney",
            setOf(),
            origin = ContactOrigin.LocalAddressBook,
        ),
    ),
    'E' to listOf(
        GenericContact.of(
            ContactId("5"),
            "Elvis",
            "Elephant",
            setOf(),
            origin = ContactOrigin.LocalAddressBook,
        ),
    ),
    'F' to listOf(
        GenericContact.of(
            ContactId("6"),
            "Felix",
            "Fuchs",
            setOf(),
            origin = ContactOrigin.LocalAddressBook,
        ),
    ),
    'G' to listOf(
        GenericContact.of(
            ContactId("7"),
            "Gandalf",
            "Graue",
            setOf(),
            origin = ContactOrigin.LocalAddressBook,
        ),
    ),
    'H' to listOf(
        GenericContact.of(
            ContactId("8"),
            "Helmut",
            "Holzig",
            setOf(),
            origin = ContactOrigin.LocalAddressBook,
        ),
    ),
    'I' to listOf(
        GenericContact.of(
            ContactId("9"),
            "Isabell",
            "Igel",
            setOf(),
            origin = ContactOrigin.LocalAddressBook,
        ),
    ),
    'J' to listOf(
        GenericContact.of(
            ContactId("10"),
            "Jonas",
            "Joguhrt",
            setOf(),
            origin = ContactOrigin.LocalAddressBook,
        ),
    ),
    'K' to listOf(
        GenericContact.of(
            ContactId("11"),
            "Katrin",
            "Kohl",
            setOf(),
            origin = ContactOrigin.LocalAddressBook,
        ),
    ),
)

/**
 * Start destination of the root nav graph. It wires the view model, app state and navigator into
 * ContactsScreenContent and keeps no layout of its own. The resultRecipient type ties it to the
 * number-selection bottom sheet, which returns the number the user chose.
 */
@RootNavGraph(start = true)
@Destination
@Composable
fun ContactsScreen(
    appState: SatelliteAppState,
    navigator: DestinationsNavigator,
    resultRecipient: ResultRecipient<ContactNumberSelectionBottomSheetDestination, ContactNumberSelectionBottomSheetResult>,
) {
    // Resolved through Koin, so the view model outlives recompositions of this screen.
    val model: ContactsViewModel = koinViewModel()
    val connectionsState by appState.channelsState.collectAsStateWithLifecycle()
    val channelSelectDrawerEnabled by appState.isChannelSelectDrawerEnabled.collectAsStateWithLifecycle()
    // The back button shows only when no channel is active. Keying remember on activeChannel
    // rebuilds the derived state whenever the active channel changes.
    val showChannelBackButton by remember(connectionsState.activeChannel) {
        derivedStateOf { connectionsState.activeChannel == null }
    }
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Passed unchanged to UiCommandCollector together with the context and navigator. The literal
    // is only forwarded and is never parsed here.
    val contactBusinessUpsellCarouselDeeplinkID = "carousel_05e91eb1-c349-48ca-adb8-a61b44b991be"
    // The Unit key starts collection once, when the screen enters composition, and cancels it when
    // the screen leaves. Every command emitted by uiCommands is handled by the collector while the
    // screen is shown.
    LaunchedEffect(key1 = Unit) {
        model.uiCommands.collect(UiCommandCollector(context, navigator, contactBusinessUpsellCarouselDeeplinkID))
    }

    // A dismissed sheet does nothing. A returned value hands its numberToCall to model.startCall,
    // so calls started from the sheet run through the view model.
    resultRecipient.onNavResult { result ->
        when (result) {
            NavResult.Canceled -> {}
            is NavResult.Value -> {
                model.startCall(result.value.numberToCall)
            }
        }
    }
    // The badge counts unread events on all other connections, so events on the active one are not
    // counted twice.
    val unreadEventCount =
        connectionsState.totalUnreadEventCountWithoutCurrentConnection
    val activeConnection = connectionsState.activeChannel
    // With no active channel, the bar shows an empty name and the default avatar.
    val channelName = activeConnection?.renderedName ?: ""
    val avatar = activeConnection?.avatar ?: Avatar.Default

    // Arguments are positional and must follow ContactsScreenContent's parameter order exactly.
    // Swapping two lambdas of the same type would still compile but would wire the wrong action.
    // The maps are converted to ImmutableMap to match the declared parameter types. A contact tap
    // navigates to the bottom sheet with the contact's name and phone numbers.
    ContactsScreenContent(
        showChannelBackButton,
        { appState.openChannelSelectDrawer() },
        channelName,
        avatar,
        channelSelectDrawerEnabled,
        unreadEventCount,
        uiState.contacts.toImmutableMap(),
        uiState.sumOfContacts,
        uiState.positionsOfHeader.toImmutableMap(),
        uiState.isContactPermissionGranted,
        uiState.isSegmentedPickerVisible,
        { appState.dialogManager.enqueue(AppDialog.ContactPermission) },
        { contact ->
            navigator.navigate(
                ContactNumberSelectionBottomSheetDestination(
                    ContactNumberSelectionArgs(contact.name, contact.phoneNumbers),
                ),
            )
        },
        model::startCallWithSatelliteBot,
        uiState.contactsSortingOrder,
        uiState.segmentedPickerPosition,
        model::onPickerPositionChange,
        { navigator.navigate(ContactSearchScreenDestination) },
        model::onCallInContextMenuClicked,
        { contact -> model.onGotoNativeContactClicked(contact) },
        { contact -> model.onGotoInboxDialogClick(contact) },
        model::onUpsellEmptyStateButtonClick,
    )
}

/**
 * Lays out the collapsing top bar and chooses between the contact list and the permission prompt.
 * All state arrives as parameters and all actions go out through callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ContactsScreenContent(
    showChannelBackButton: Boolean,
    openChannelSelectDrawer: () -> Unit,
    channelName: String,
    channelAvatar: Avatar,
    channelSelectDrawerEnabled: Boolean,
    unreadEventCount: Int,
    contacts: ImmutableMap<Char, List<GenericContact>>,
    sumOfContacts: Int,
    positionsOfHeader: ImmutableMap<Char, Int>,
    contactPermissionGranted: Boolean,
    pickerVisible: Boolean,
    onPermissionRequest: () -> Unit,
    onContactClick: (GenericContact) -> Unit,
    onCallSatelliteBot: () -> Unit,
    order: ContactsSortingOrder?,
    position: SegmentedPickerPosition,
    onPickerPositionChange: (SegmentedPickerPosition) -> Unit,
    onSearchNavigate: () -> Unit,
    onCallInContextMenuClicked: (CallerId) -> Unit,
    onGotoNativeContactClicked: (GenericContact) -> Unit,
    onGotoInboxDialogClick: (GenericContact) -> Unit,
    onUpsellEmptyStateButtonClick: () -> Unit,
) {
    val topAppBarState = rememberTopAppBarState()
    // The exit-until-collapsed behaviour only works because the Scaffold's nestedScroll modifier
    // receives scroll deltas from the list below. Without that modifier the bar would never
    // collapse.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(topAppBarState)
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBarWithChannelSwitcher(
                stringResource(R.string.contacts_headline),
                showChannelBackButton,
                openChannelSelectDrawer,
                channelName,
                channelAvatar,
                scrollBehavior,
                topAppBarState.collapsedFraction,
                channelSelectDrawerEnabled,
                unreadEventCount,
            ) {
                // The search icon has no content description, so screen readers get no label for
                // this button.
                IconButton(onClick = onSearchNavigate) {
                    Icon(Icons.Default.Search, contentDescription = null)
                }
            }
        },
        containerColor = Cozy.color.surface,
    ) { innerPadding ->
        Crossfade(
            targetState = contactPermissionGranted,
            modifier = Modifier.padding(top = innerPadding.calculateTopPadding()),
            label = "ContactsScreenContentCrossfade",
        ) { granted ->
            when (granted) {
                // The collapsed fraction is passed as a lambda, so the state is read inside
                // ContactList and not at this level.
                true -> ContactList(
                    contacts,
                    positionsOfHeader,
                    sumOfContacts,
                    onContactClick,
                    order,
                    { topAppBarState.collapsedFraction },
                    position,
                    pickerVisible,
                    onPickerPositionChange,
                    onCallInContextMenuClicked,
                    onGotoNativeContactClicked,
                    onGotoInboxDialogClick,
                    onUpsellEmptyStateButtonClick,
                )
                // Shown while permission is missing. It offers the satellite bot call and a
                // permission request, which queues the ContactPermission dialog.
                false -> ContactPermissionRequestSection(
                    onCallSatelliteBot,
                    onPermissionRequest,
                )
            }
        }
    }
}

/**
 * Draws the sectioned list. positionsOfHeader must hold the LazyColumn index of each section's
 * sticky header, counting earlier headers and rows, because the fast scroller scrolls straight to
 * those indexes.
 */
@Composable
internal fun ContactList(
    contacts: ImmutableMap<Char, List<GenericContact>>,
    positionsOfHeader: ImmutableMap<Char, Int>,
    sumOfContacts: Int,
    onContactClick: (GenericContact) -> Unit,
    order: ContactsSortingOrder?,
    headerHeight: () -> Float,
    position: SegmentedPickerPosition,
    pickerVisible: Boolean,
    onPickerPositionChange: (SegmentedPickerPosition) -> Unit,
    onCallInContextMenuClicked: (CallerId.PhoneNumber) -> Unit,
    onGotoNativeContactClicked: (GenericContact) -> Unit,
    onGotoInboxDialogClick: (GenericContact) -> Unit,
    onUpsellEmptyStateButtonClick: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // derivedStateOf limits recomposition to changes in the first visible index or in the visible
    // item count, not every scroll pixel.
    val currentIndex = remember { derivedStateOf { listState.firstVisibleItemIndex } }
    val visibleCount = remember { derivedStateOf { listState.layoutInfo.visibleItemsInfo.size } }

    // Fraction of the list scrolled past, driving the fast scroller thumb. Example: 100 contacts,
    // 10 visible and first index 45 gives 45 / 90 = 0.5. The result is bounded with minMax(0f,
    // 1f).
    val scrollProgress =
        if (sumOfContacts - visibleCount.value != 0) {
            (currentIndex.value.toFloat() / (sumOfContacts - visibleCount.value)).minMax(0f, 1f)
        } else {
            // When the item count equals the visible count, the division would be by zero, so
            // progress is pinned at 0.
            0f
        }

    Column {
        // Grows up to 8dp while the top app bar collapses
        Spacer(modifier = Modifier.height(8.dp * headerHeight()))
        // The picker appears only when the view model marks it visible. Its position also decides
        // which empty state appears below.
        if (pickerVisible) {
            SegmentedPicker(
                position,
                onPickerPositionChange,
                stringResource(R.string.contact_screen_picker_start),
                stringResource(R.string.contact_screen_picker_start_description),
                stringResource(R.string.contact_screen_picker_end),
                stringResource(R.string.contact_screen_picker_end_description),
            )
        }

        // With no sections, the Start position shows placeholder rows and the End position shows
        // the business upsell. The LazyColumn below is still composed but has no items.
        if (contacts.isEmpty()) {
            when (position) {
                SegmentedPickerPosition.Start -> NoContactsEmptyState()
                SegmentedPickerPosition.End -> {
                    ContactsBusinessUpsell(onUpsellEmptyStateButtonClick)
                }
            }
        }

        Box {
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // Sections appear in the map's iteration order, so the caller's map order sets the
                // letter order on screen. Header keys are the letter, and row keys join origin and
                // id. This lets two contacts with the same id but different origins coexist, while
                // any exact duplicate key would make LazyColumn fail.
                contacts.forEach { (sectionLabel, sectionContacts) ->
                    stickyHeader(key = sectionLabel.toString()) {
                        // animateItem is passed through so headers animate when sections are
                        // added, removed or reordered.
                        ContactSectionCharacterHeader(sectionLabel, Modifier.animateItem())
                    }
                    items(
                        items = sectionContacts,
                        key = { item -> "${item.origin}${item.id.value}" },
                    ) { contact ->
                        ContactItem(
                            contact,
                            order,
                            onCallInContextMenuClicked,
                            onGotoNativeContactClicked,
                            onGotoInboxDialogClick,
                        ) {
                            // The row's tap reports the tapped contact to the caller, which here
                            // opens the number-selection sheet.
                            onContactClick(it)
                        }
                    }
                }
            }

            // The scroller is shown only when some items are off screen and there are more than 8
            // sections. A short list or one with few letters gets none.
            if (sumOfContacts - visibleCount.value > 0 && contacts.keys.size > 8) {
                // Top padding equal to the section header height keeps the scroller clear of the
                // pinned sticky header.
                FastScroller(
                    contacts.keys.toImmutableList(),
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = getContactSectionHeaderHeight()),
                    scrollProgress,
                    { label ->
                        scope.launch {
                            // An unknown label scrolls to index 0, the top of the list.
                            // scrollToItem jumps without animation and runs in the remembered
                            // scope, so it is cancelled if the list leaves composition.
                            listState.scrollToItem(positionsOfHeader[label] ?: 0)
                        }
                    },
                    listState.isScrollInProgress,
                )
            }
        }
    }
}

/**
 * Shows four placeholder rows, alternating long and short, with alpha stepping from 1 to 0.25 to
 * fade out. vertical scrolling keeps them reachable when the picker leaves little room.
 */
@Composable
fun NoContactsEmptyState(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(16.dp))
        ContactPlaceholder(variant = ContactPlaceholderVariants.LONG, modifier = Modifier, false)
        Spacer(Modifier.height(8.dp))
        ContactPlaceholder(variant = ContactPlaceholderVariants.SHORT, modifier = Modifier.alpha(0.75f), false)

        Spacer(Modifier.height(8.dp))

        ContactPlaceholder(variant = ContactPlaceholderVariants.LONG, modifier = Modifier.alpha(0.5f), false)
        Spacer(Modifier.height(8.dp))
        ContactPlaceholder(variant = ContactPlaceholderVariants.SHORT, modifier = Modifier.alpha(0.25f), false)
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * The opaque surface background hides rows that scroll beneath the pinned header. The caller's
 * modifier is appended with then, after the built-in background and padding.
 */
@Composable
private fun ContactSectionCharacterHeader(
    sectionLabel: Char,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Cozy.color.surface)
            .padding(
                start = 16.dp,
                end = 16.dp,
                top = 8.dp,
                bottom = 8.dp,
            )
            .then(modifier),
    ) {
        // Marking the letter as a heading lets accessibility services jump between sections.
        Text(
            text = "$sectionLabel",
            modifier = Modifier.semantics { heading() },
            color = Cozy.color.onSurfaceVariant,
            style = Cozy.typo.labelMedium,
        )
    }
}

/**
 * The 16dp matches the header's 8dp top plus 8dp bottom padding, and the labelSmall line height is
 * added to it. For example, a line height that converts to 16 gives 32dp of offset for the fast
 * scroller.
 */
@Composable
private fun getContactSectionHeaderHeight(): Dp {
    return 16.dp + Cozy.typo.labelSmall.lineHeight.heightInDp.dp
}

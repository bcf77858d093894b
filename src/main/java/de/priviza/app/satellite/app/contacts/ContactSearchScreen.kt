/*
 * Shows a full-screen contact search as a navigation destination, with state and one-shot commands
 * both coming from a Koin-provided view model. The screen turns those commands into side effects:
 * it opens a contact card in the system contacts app, navigates to inbox details, or shows an
 * offline toast. Tapping a contact opens a number selection bottom sheet, and the number picked
 * there comes back through the result recipient and is passed to startCall. The bottom bar stays
 * hidden for as long as the screen is composed, and the private content composable only draws the
 * state and calls back.
 */
package de.priviza.app.satellite.app.contacts

import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.widget.Toast

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.ContactNumberSelectionBottomSheetDestination
import de.priviza.app.satellite.app.destinations.InboxDetailsScreenDestination
import de.priviza.app.satellite.app.inbox.toEventNavigationArgs
import de.priviza.app.satellite.app.ui.SatelliteAppState
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.app.ui.helper.avatarBackgroundColor
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.ui.components.SatelliteSearchBar
import de.priviza.app.satellite.core.ui.components.animations.AnimatedNullableVisibility
import de.priviza.app.satellite.core.ui.components.animations.Crossfade
import de.priviza.app.satellite.core.ui.components.placeholder.ContactSearchPlaceholder
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.toAnnotatedString

import kotlinx.collections.immutable.toImmutableList

import org.koin.androidx.compose.koinViewModel

/**
 * Connects the view model to navigation and platform actions, then hands plain state and callbacks
 * to ContactSearchContent, which holds no state of its own.
 */
@Destination
@Composable
fun ContactSearchScreen(
    navigator: DestinationsNavigator,
    appState: SatelliteAppState,
    resultRecipient: ResultRecipient<ContactNumberSelectionBottomSheetDestination, ContactNumberSelectionBottomSheetResult>,
) {
    val viewModel = koinViewModel<ContactSearchScreenViewModel>()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates pause while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current

    with(viewModel) {
        // Runs inside with(viewModel), which is why startCall resolves to the view model. A Value
        // result from the number selection sheet starts a call to its numberToCall, while a
        // dismissed sheet (Canceled) does nothing.
        resultRecipient.onNavResult { result ->
            when (result) {
                NavResult.Canceled -> {}
                is NavResult.Value -> {
                    startCall(result.value.numberToCall)
                }
            }
        }

        // The bottom bar is hidden while the search screen is shown
        DisposableEffect(Unit) {
            appState.hideBottomBar()
            // onDispose runs whenever this screen leaves composition, whatever the path, so the
            // bottom bar is restored on every exit.
            onDispose {
                appState.showBottomBar()
            }
        }

        // Keyed on Unit, so a single collector starts with the screen and lives as long as it is
        // composed. Commands are handled one after another in the order they are emitted.
        LaunchedEffect(Unit) {
            viewModel.uiCommands.collect {
                when (it) {
                    is ContactsSearchScreenUiCommand.GotoNativeContactsApp -> {
                        val intent =
                            Intent(Intent.ACTION_VIEW).apply {
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the
                                // composition's context is not an Activity.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                data = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, it.contactId.value)
                            }
                        context.startActivity(intent)
                    }

                    is ContactsSearchScreenUiCommand.GotoInboxDialog -> {
                        // The inbox details screen receives the whole contact, turned into
                        // navigation arguments, as its event source.
                        navigator.navigate(
                            InboxDetailsScreenDestination(
                                eventSource = it.contact.toEventNavigationArgs(),
                            ),
                        )
                    }

                    is ContactsSearchScreenUiCommand.ShowConnectivityOfflineMessage -> {
                        // Uses a short, non-blocking toast, so the search screen stays interactive
                        // while the message shows.
                        Toast.makeText(context, context.getString(R.string.error_no_network), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    // The same callback serves both the back arrow and the search bar reporting that it is no
    // longer active.
    val onBack = backHandler(navigator)

    // Clearing focus takes focus off the search field, which drops the keyboard before the number
    // selection sheet opens. The sheet receives only the contact's name and phone numbers.
    ContactSearchContent(
        query = uiState.searchQuery,
        onBack = onBack,
        onQueryChange = viewModel::updateSearchQuery,
        searchResult = uiState.searchResults,
        onContactClick = { contact ->
            focusManager.clearFocus()
            navigator.navigate(
                ContactNumberSelectionBottomSheetDestination(
                    ContactNumberSelectionArgs(contact.name, contact.phoneNumbers),
                ),
            )
        },
        onCallClick = viewModel::onCallInContextMenuClicked,
        onGotoNativeContactClick = viewModel::onGotoNativeContactClicked,
        onGotoInboxClick = viewModel::onGotoInboxDialogClick,
    )
}

/**
 * Draws the always-expanded search bar, with the results list or the empty state inside it.
 * Everything is driven by the parameters, so repeated calls with the same inputs look the same.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ContactSearchContent(
    query: String,
    onBack: () -> Unit,
    onQueryChange: (String) -> Unit,
    searchResult: ContactSearchResult,
    onContactClick: (GenericContact) -> Unit,
    onCallClick: (CallerId) -> Unit,
    onGotoNativeContactClick: (GenericContact) -> Unit,
    onGotoInboxClick: (GenericContact) -> Unit,
) {
    // remember keeps a single FocusRequester across recompositions. The effect keyed on Unit asks
    // for focus once, after the requester has been attached through focusRequester below, so the
    // field is focused when the screen opens.
    val searchFieldFocusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        searchFieldFocusRequester.requestFocus()
    }

    // active is fixed at true, so any request to deactivate is treated as back navigation.
    // onSearch is empty because results follow every change to the query. The bar is padded to sit
    // above the navigation bar and the keyboard.
    SatelliteSearchBar(
        query = query,
        onQueryChange = onQueryChange,
        onSearch = {},
        active = true,
        onActiveChange = { if (!it) onBack() },
        modifier = Modifier.navigationBarsPadding().imePadding(),
        placeholder = { Text(text = "hallo") },
        leadingIcon = {
            IconButton(onClick = onBack) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                )
            }
        },
        trailingIcon = {
            AnimatedVisibility(
                visible = !query.isBlank(),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // Clearing goes through the same onQueryChange path as typing. The button is
                // visible only while the query is not blank, so a query of just spaces already
                // hides it.
                IconButton(
                    onClick = { onQueryChange("") },
                ) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = stringResource(id = R.string.action_delete),
                        tint = Cozy.color.onSurface,
                    )
                }
            }
        },
        shape = RectangleShape,
        focusRequester = searchFieldFocusRequester,
    ) {
        // The transition is keyed on crossfadeContentKey rather than on the result object itself,
        // so what counts as new content is decided by that key.
        Crossfade(
            targetState = searchResult,
            contentKey = { it.crossfadeContentKey },
        ) {
            when (it) {
                is ContactSearchResult.ContactsFound -> {
                    LazyColumn(
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        // Keys in a LazyColumn must be unique. Joining the id value with the
                        // origin lets one id appear once per origin, for example once from
                        // Organisation and once from LocalAddressBook, while two entries sharing
                        // both id and origin would collide.
                        it.contacts.forEach { contact ->
                            item(key = contact.id.value + contact.origin) {
                                // animateItem relies on the stable keys above to animate
                                // insertions, removals and moves. isTeamMember is true only for
                                // Organisation contacts, and isSelected only for LocalAddressBook
                                // ones.
                                ContactRow(
                                    name = contact.name.toAnnotatedString(),
                                    avatar = contact.avatar,
                                    avatarColor = contact.avatarBackgroundColor,
                                    modifier = Modifier.animateItem(),
                                    isTeamMember = contact.origin == ContactOrigin.Organisation,
                                    isSelected = contact.origin == ContactOrigin.LocalAddressBook,
                                    phoneNumbers = contact.phoneNumbers.toImmutableList(),
                                    onCallNumber = onCallClick,
                                    onOpenContactCard = {
                                        onGotoNativeContactClick(contact)
                                    },
                                    onGotoInbox = { onGotoInboxClick(contact) },
                                    onClick = { onContactClick(contact) },
                                )
                            }
                        }
                    }
                }

                is ContactSearchResult.NoContactsFoundOrEmptyQuery -> {
                    // Centres the empty state in the available space, whether the query is empty
                    // or simply had no matches.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The query is passed to AnimatedNullableVisibility as the value, and its
                        // content reads it as queryText. Both transitions anchor at the top, so
                        // the text grows down from above the placeholder and shrinks back up
                        // toward it.
                        AnimatedNullableVisibility(
                            value = it.query,
                            enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
                            exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top),
                        ) { queryText ->
                            Column(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // The current query is inserted as the format argument of the
                                // title string resource.
                                Text(
                                    text = stringResource(R.string.contact_search_no_results_title, queryText),
                                    style = Cozy.typo.bodyLarge,
                                    color = Cozy.color.onSurface,
                                    textAlign = TextAlign.Center,
                                )
                                Spacer(modifier = Modifier.height(4.dp))
                                Text(
                                    text = stringResource(R.string.contact_search_no_results_message),
                                    style = Cozy.typo.bodyMedium,
                                    color = Cozy.color.onSurface,
                                    textAlign = TextAlign.Center,
                                )
                            }
                        }

                        // The placeholder is composed in this state whether or not the query text
                        // above is shown.
                        ContactSearchPlaceholder()
                    }
                }
            }
        }
    }
}

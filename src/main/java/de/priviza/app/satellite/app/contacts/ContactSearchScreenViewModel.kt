/*
 * Holds the contact search screen's state: the typed query is kept in a state flow, debounced and
 * deduplicated before a search runs, and combined with the latest result into the UI state the
 * screen observes. One-off navigation and error events go through a channel exposed as a flow, so
 * each event reaches a single collector once. Call and navigation handlers record a tracking event
 * before acting.
 */
package de.priviza.app.satellite.app.contacts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.flow.updateTo
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.contacts.usecase.FindContactsUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.ContactsStartCallAction
import de.priviza.app.satellite.telephony.TelephonyInteractor
import java.util.SortedSet
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class ContactSearchScreenViewModel(
    private val logger: Logger,
    private val findContactsUseCase: FindContactsUseCase,
    private val telephonyInteractor: TelephonyInteractor,
    private val trackingService: TrackingService,
) : ViewModel() {

    /**
     * Feeds the UI state directly, so typed text shows at once, and also feeds the debounced
     * search.
     */
    private val searchQuery = MutableStateFlow("")

    /**
     * A channel created without a capacity suspends send until the screen collects, which is why
     * every send runs inside a launched coroutine.
     */
    private val _uiCommands = Channel<ContactsSearchScreenUiCommand>()
    internal val uiCommands = _uiCommands.receiveAsFlow()

    /**
     * Typing "an" and then "ann" within 300 ms runs only one search, for "ann". mapLatest cancels
     * a search that is still running when a newer query arrives.
     */
    private val resultFlow = searchQuery
        .debounce(300.milliseconds)
        .distinctUntilChanged()
        .mapLatest(::runSearch)

    /**
     * combine emits only after both flows have emitted, so the default state stays until the first
     * debounced search completes.
     */
    val uiState: StateFlow<ContactSearchScreenUiState> =
        combine(searchQuery, resultFlow, ::ContactSearchScreenUiState)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribedWithDefaultTimeout(),
                ContactSearchScreenUiState(),
            )

    fun updateSearchQuery(query: String) {
        logger.d("Searching for \"$query\"")
        searchQuery.updateTo { query }
    }

    fun onCallInContextMenuClicked(callerId: CallerId) {
        // Only phone-number caller IDs can be dialed; any other kind returns without tracking or
        // calling.
        val phoneNumber = (callerId as? CallerId.PhoneNumber)?.value ?: return
        trackingService.trackContactsCall(ContactsStartCallAction.Menu)
        telephonyInteractor.startCall(phoneNumber)
    }

    fun onGotoInboxDialogClick(contact: GenericContact) = viewModelScope.launch {
        trackingService.trackContactsJumpToInbox()
        _uiCommands.send(ContactsSearchScreenUiCommand.GotoInboxDialog(contact))
    }

    fun onGotoNativeContactClicked(contact: GenericContact) = viewModelScope.launch {
        trackingService.trackContactsOpenContactCard()
        _uiCommands.send(ContactsSearchScreenUiCommand.GotoNativeContactsApp(contact.id))
    }

    fun startCall(numberToCall: String) {
        val couldStartCall: Boolean = telephonyInteractor.startCall(numberToCall)
        // A false result from startCall is reported to the user as being offline.
        if (!couldStartCall) {
            viewModelScope.launch {
                _uiCommands.send(ContactsSearchScreenUiCommand.ShowConnectivityOfflineMessage)
            }
        }
    }

    /**
     * A blank query such as "   " skips the use case and carries no query. A non-blank query with
     * no matches keeps the query, so the screen can show what found nothing.
     */
    private suspend fun runSearch(query: String): ContactSearchResult {
        return when {
            query.isBlank() -> ContactSearchResult.NoContactsFoundOrEmptyQuery()
            else -> {
                val searchResult: SortedSet<GenericContact> = findContactsUseCase.search(query)
                when {
                    searchResult.isEmpty() -> {
                        ContactSearchResult.NoContactsFoundOrEmptyQuery(query = query)
                    }

                    else -> {
                        ContactSearchResult.ContactsFound(searchResult)
                    }
                }
            }
        }
    }
}

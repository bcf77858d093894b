/*
 * Builds the contacts screen state and turns user actions into calls, tracking events and one-off
 * UI commands. The contact list, contacts permission, picker position and login information are
 * combined into one state. That state holds the contacts filtered by the picker, grouped under a
 * header letter and paired with each header's list index. Action handlers either start a call
 * through the telephony interactor or emit commands on a shared flow. A failed call start is
 * reported with the offline message command.
 */
package de.priviza.app.satellite.app.contacts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.flow.updateTo
import de.priviza.app.satellite.core.common.locale.normalize
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin
import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.contacts.usecase.GetSortedContactListUseCase
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.permission.contract.PermissionDataSource
import de.priviza.app.satellite.core.domain.permission.model.Permission
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.ContactsStartCallAction
import de.priviza.app.satellite.core.domain.user.model.LoginInformation
import de.priviza.app.satellite.core.implementation.repository.AppDefinedContacts
import de.priviza.app.satellite.core.ui.components.SegmentedPickerPosition
import de.priviza.app.satellite.telephony.TelephonyInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The first four constructor parameters are only read while building uiState, so they are not kept
 * as properties.
 */
class ContactsViewModel(
    getLoginInformationUseCase: GetLoginInformationUseCase,
    getSortedContactListUseCase: GetSortedContactListUseCase,
    permissionDataSource: PermissionDataSource,
    defaultDispatcher: CoroutineDispatcher,
    private val trackingService: TrackingService,
    private val telephonyInteractor: TelephonyInteractor,
) : ViewModel() {

    /**
     * Start shows every contact; End keeps only contacts whose origin is Organisation.
     */
    private val segmentedPickerPosition = MutableStateFlow(
        SegmentedPickerPosition.Start
    )

    /**
     * This has no replay, so a command emitted while nothing collects uiCommands is dropped rather
     * than delivered later.
     */
    private val _uiCommands = MutableSharedFlow<ContactsScreenUiCommand>()
    internal val uiCommands: Flow<ContactsScreenUiCommand> = _uiCommands.asSharedFlow()

    /**
     * The state is rebuilt whenever any of the four sources emits. The contacts source gives
     * contacts and sort order together, which the lambda destructures.
     */
    val uiState: StateFlow<ContactsScreenUiState> = combine(
        getSortedContactListUseCase.contacts,
        permissionDataSource.getPermission(permission = Permission.CONTACTS),
        segmentedPickerPosition,
        getLoginInformationUseCase.loginInformation
    ) { (contacts, sortOrder), hasContactsPermission, segmentedPickerPosition, loginInformation ->
        val filteredContacts = contacts.filter { contact ->
            when (segmentedPickerPosition) {
                SegmentedPickerPosition.Start -> true // Show all contacts
                SegmentedPickerPosition.End -> {
                    // We only want to show contacts that are part of the organisation
                    contact.origin == ContactOrigin.Organisation
                }
            }
        }

        // groupBy keeps keys in first-seen order, so headers follow the order of the incoming
        // list. If both names are empty, firstOrNull gives null, which groups under '&'.
        val segmentedContacts = filteredContacts.groupBy { contact ->
            when (sortOrder) {
                ContactsSortingOrder.FIRSTNAME -> {
                    val nameToSegment = contact.firstName.ifEmpty { contact.lastName }
                    getGroupingCharForSegmentation(nameToSegment.firstOrNull())
                }

                ContactsSortingOrder.LASTNAME -> {
                    val nameToSegment = contact.lastName.ifEmpty { contact.firstName }
                    getGroupingCharForSegmentation(nameToSegment.firstOrNull())
                }
            }
        }

        val segmentToIndexPositionMap = calculateRegisterCharToListIndexPosition(segmentedContacts)

        ContactsScreenUiState(
            contacts = segmentedContacts,
            positionsOfHeader = segmentToIndexPositionMap,
            sumOfContacts = segmentedContacts.values.sumOf { it.size } + segmentedContacts.keys.size,
            isContactPermissionGranted = hasContactsPermission == true,
            contactsSortingOrder = sortOrder,
            segmentedPickerPosition = segmentedPickerPosition,
            isSegmentedPickerVisible = loginInformation is LoginInformation.Satellite
        )
    }.flowOn(defaultDispatcher).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribedWithDefaultTimeout(),
        initialValue = ContactsScreenUiState()
    )

    /*
        Digits are grouped under '#'
        We also check that only letters from A-Z are considered to be valid segments
        All segmentations that don't fall into those categories are grouped under '&'
     */
    private fun getGroupingCharForSegmentation(char: Char?): Char {
        // replace German umlauts, French accents etc. with regular letters - needs to happen first
        val charToNormalize = char?.let { it.normalize().uppercaseChar() } ?: '&'
        // Because uppercasing comes first, 'b' maps to 'B'. '3' becomes '#' and '@' becomes '&'.
        return when (charToNormalize) {
            in '0'..'9' -> '#'
            in 'A'..'Z' -> charToNormalize
            else -> '&' // Group all other characters together under '&'
        }
    }

    /**
     * The index of each header assumes rows are laid out in map order, with the header followed by
     * its contacts. For example, A with 2 contacts and then B with 3 puts A at 0 and B at 3.
     */
    private fun calculateRegisterCharToListIndexPosition(contactsMap: Map<Char, List<GenericContact>>): Map<Char, Int> {
        val segmentsToIndex = mutableMapOf<Char, Int>()
        var listPosition = 0

        for (entry in contactsMap) {
            segmentsToIndex[entry.key] = listPosition
            listPosition += entry.value.size + 1 // 1 represents the char of the segment entry
        }

        return segmentsToIndex
    }

    /**
     * Only a PhoneNumber caller ID starts a call; any other kind does nothing and is not tracked.
     * Tracking runs before the attempt, so failed calls are counted too.
     */
    fun onCallInContextMenuClicked(callerId: CallerId) {
        val phoneNumber = (callerId as? CallerId.PhoneNumber)?.value
        if (phoneNumber != null) {
            trackingService.trackContactsCall(action = ContactsStartCallAction.Menu)
            val callStarted = telephonyInteractor.startCall(number = phoneNumber)

            if (callStarted.not()) {
                viewModelScope.launch {
                    _uiCommands.emit(value = ContactsScreenUiCommand.ShowConnectivityOfflineMessage)
                }
            }
        }
    }

    /**
     * Returns the launched Job; the tracking call finishes before the command is emitted.
     */
    fun onGotoInboxDialogClick(contact: GenericContact) = viewModelScope.launch {
        trackingService.trackContactsJumpToInbox()

        _uiCommands.emit(value = ContactsScreenUiCommand.GotoInboxDialog(contact))
    }

    fun onGotoNativeContactClicked(contact: GenericContact) = viewModelScope.launch {
        trackingService.trackContactsOpenContactCard()

        _uiCommands.emit(value = ContactsScreenUiCommand.GotoNativeContactsApp(contact.id))
    }

    /**
     * A new position changes a combine input, so uiState is filtered again.
     */
    fun onPickerPositionChange(position: SegmentedPickerPosition) {
        segmentedPickerPosition.updateTo { position }
    }

    fun onUpsellEmptyStateButtonClick() = viewModelScope.launch {
        trackingService.trackContactsTeamUpselling()

        _uiCommands.emit(value = ContactsScreenUiCommand.OpenBusinessUpsellingBottomSheet)
    }

    /**
     * Tracked as a Touch call before the call attempt, whether or not the call starts.
     */
    fun startCall(numberToCall: String) {
        trackingService.trackContactsCall(action = ContactsStartCallAction.Touch)
        val callStarted = telephonyInteractor.startCall(number = numberToCall)

        if (callStarted.not()) {
            viewModelScope.launch {
                _uiCommands.emit(value = ContactsScreenUiCommand.ShowConnectivityOfflineMessage)
            }
        }
    }

    /**
     * Unlike the other call paths, this one records no tracking event.
     */
    fun startCallWithSatelliteBot() {
        val callStarted = telephonyInteractor.startCall(
            number = AppDefinedContacts.satelliteBotPhoneNumber
        )

        if (callStarted.not()) {
            viewModelScope.launch {
                _uiCommands.emit(value = ContactsScreenUiCommand.ShowConnectivityOfflineMessage)
            }
        }
    }

    companion object
}

/*
 * Backs the inbox detail screen: it resolves the navigation arguments into an EventGroupKey, loads
 * that group's events and merges them with the voicemail player and default channel into one
 * InboxDetailsScreenState flow. One-shot effects such as copy, alerts and contact navigation go to
 * the screen through a command channel. Voicemail playback is tied to a single focused event id,
 * and every player action first checks it against that focus. Actions that must finish after the
 * screen closes, such as marking events viewed or done, run in applicationScope; everything else
 * runs in viewModelScope.
 */
package de.priviza.app.satellite.app.inbox.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.app.inbox.EventNavigationArgs
import de.priviza.app.satellite.core.common.flow.updateTo
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.call.model.selectLine
import de.priviza.app.satellite.core.domain.channel.model.isSingleUserChannel
import de.priviza.app.satellite.core.domain.channel.usecase.GetDefaultChannelUseCase
import de.priviza.app.satellite.core.domain.contacts.contract.ContactRepository
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.event.model.types.EventGroupKey
import de.priviza.app.satellite.core.domain.event.usecase.MarkInboxEventsAsViewedUseCase
import de.priviza.app.satellite.core.domain.event.usecase.SetInboxEventForCallerIdAsOpenUseCaseUseCase
import de.priviza.app.satellite.core.domain.event.usecase.SetInboxEventsForCallerIdAsDoneUseCase
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel
import de.priviza.app.satellite.core.domain.inbox.details.usecase.GetEventsForInboxDetailsUseCase
import de.priviza.app.satellite.core.domain.inbox.details.usecase.GetEventsForInboxDetailsUseCaseResult
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.InboxDetailCallType
import de.priviza.app.satellite.core.domain.tracking.model.InboxDetailMarkDoneInteraction
import de.priviza.app.satellite.core.domain.tracking.model.InboxMarkDoneParams
import de.priviza.app.satellite.core.domain.voicemail.PrepareAndPlayVoicemailUseCase
import de.priviza.app.satellite.telephony.TelephonyInteractor
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Holds no data of its own beyond the state flow, the command channel and the focused voicemail
 * id; everything else comes from the injected use cases and repositories.
 */
@Suppress("LongParameterList")
class InboxDetailsViewModel(
    private val logger: Logger,
    private val eventNavigationArgs: EventNavigationArgs?,
    private val getEventsForInboxDetailsUseCase: GetEventsForInboxDetailsUseCase,
    private val getDefaultChannelUseCase: GetDefaultChannelUseCase,
    private val setInboxEventsForCallerAsDone: SetInboxEventsForCallerIdAsDoneUseCase,
    private val setInboxEventForCallerIdAsOpenUseCase: SetInboxEventForCallerIdAsOpenUseCaseUseCase,
    private val contactRepository: ContactRepository,
    private val defaultDispatcher: CoroutineDispatcher,
    private val telephonyInteractor: TelephonyInteractor,
    private val prepareAndPlayVoicemailUseCase: PrepareAndPlayVoicemailUseCase,
    internal val tracking: TrackingService,
    private val applicationScope: CoroutineScope,
    private val markInboxEventsAsViewedUseCase: MarkInboxEventsAsViewedUseCase,
) : ViewModel() {

    /**
     * Created with default capacity, which is rendezvous, so each send suspends until the screen
     * collects it; that is why senders below wrap send in a coroutine.
     */
    internal val _uiCommands = Channel<InboxDetailsScreenUiCommand>()
    /**
     * receiveAsFlow hands each command to exactly one collector, so a command is consumed once and
     * not replayed after recollection.
     */
    internal val uiCommands = _uiCommands.receiveAsFlow()
    /**
     * Several collectors started in init and in processNavigationArgs write separate fields of
     * this one state, each through updateTo with copy.
     */
    internal val _uiState = MutableStateFlow(InboxDetailsScreenState())
    val uiState = _uiState.asStateFlow()

    /**
     * Id of the voicemail the player is bound to, or null when none is. It is mirrored into
     * uiState by the collector in init, so the screen knows which row the player state belongs to.
     */
    private var voicemailWithFocus = MutableStateFlow<InboxEventId?>(null)

    init {
        logger.d("initialized InboxDetailsScreenViewModel with arguments $eventNavigationArgs")

        // Runs on defaultDispatcher because resolving a contact key can suspend until the contact
        // map is loaded.
        viewModelScope.launch(defaultDispatcher) {
            processNavigationArgs(eventNavigationArgs)
        }

        viewModelScope.launch {
            prepareAndPlayVoicemailUseCase.playerState.collect { playerState ->
                _uiState.updateTo { copy(audioPlayerState = playerState) }
            }
        }

        viewModelScope.launch {
            voicemailWithFocus.collect { voicemailId ->
                _uiState.updateTo { copy(voicemailWithFocus = voicemailId) }
            }
        }

        // A null channel or a channel with no type yields false for the single-user flag, because
        // only an explicit true passes the comparison.
        viewModelScope.launch {
            getDefaultChannelUseCase.value.collect { defaultChannel ->
                _uiState.updateTo {
                    copy(
                        channel = defaultChannel,
                        isChannelASingleUserChannel = defaultChannel?.type?.isSingleUserChannel == true,
                    )
                }
            }
        }
    }

    /**
     * Resolves a contact identifier to a ByContact key; returns null when the identifier is absent
     * from the map, which makes processNavigationArgs stop loading.
     */
    private suspend fun getEventGroupKeyByContactIdentifier(
        contactArgs: EventNavigationArgs.Contact,
    ): EventGroupKey? {
        // waits for the first non-empty contact map
        val contacts = contactRepository.contactIdentifierToContact
            .first { it.isNotEmpty() }

        // The lookup happens only once, on the first non-empty map, so a contact added later is
        // not picked up here.
        val contact = contacts[contactArgs.contactIdentifier] ?: run {
            logger.w("InboxDetailViewModel: Could not fetch contact with contactIdentifier: $contactArgs")
            return null
        }
        return EventGroupKey.ByContact(contact)
    }

    /**
     * Caller-id arguments need no lookup and always produce a key.
     */
    private fun getEventGroupKeyFromCallerId(navigationArguments: EventNavigationArgs.CallerId) =
        EventGroupKey.ByCallerId(navigationArguments.id)

    /**
     * Turns a use-case result into screen state; a Loaded result with an empty map becomes Empty,
     * so the screen can tell "nothing to show" apart from "still loading". Because of this,
     * InboxDetailsEventsUiState.Loaded here always carries at least one group.
     */
    @Suppress("UNUSED_EXPRESSION")
    internal fun mapToEventState(result: GetEventsForInboxDetailsUseCaseResult) =
        when (result) {
            is GetEventsForInboxDetailsUseCaseResult.Loaded -> {
                if (result.events.isEmpty()) {
                    InboxDetailsEventsUiState.Empty
                } else {
                    InboxDetailsEventsUiState.Loaded(result.events)
                }
            }
            GetEventsForInboxDetailsUseCaseResult.Loading -> InboxDetailsEventsUiState.Loading
        }

    /**
     * Sets the focus before looking up the channel, so the row is highlighted even when playback
     * then fails.
     */
    private suspend fun prepareAndPlayVoicemail(eventId: InboxEventId) {
        voicemailWithFocus.emit(eventId)

        // Uses the channel current at the time of the click, not the one cached in uiState.
        val channel = getDefaultChannelUseCase.value.first()
        if (channel != null) {
            val channelId = channel.id
            // The error callback starts its own coroutine because sending on the rendezvous
            // channel suspends until the screen receives it.
            prepareAndPlayVoicemailUseCase.prepareAndPlay(channelId, eventId) {
                viewModelScope.launch {
                    _uiCommands.send(InboxDetailsScreenUiCommand.AlertGeneralVoicemailError)
                }
            }
        } else {
            logger.e("No channelId found. Cannot fetch voicemail path")
            _uiCommands.send(InboxDetailsScreenUiCommand.AlertGeneralVoicemailError)
        }
    }

    /**
     * Missing arguments give an Error state; an unresolvable contact only logs and returns,
     * leaving eventState untouched.
     */
    private suspend fun processNavigationArgs(navigationArguments: EventNavigationArgs?) {
        if (navigationArguments == null) {
            _uiState.updateTo { copy(eventState = InboxDetailsEventsUiState.Error) }
            return
        }
        val eventGroupKey = when (navigationArguments) {
            is EventNavigationArgs.CallerId -> getEventGroupKeyFromCallerId(navigationArguments)
            is EventNavigationArgs.Contact -> getEventGroupKeyByContactIdentifier(navigationArguments)
        } ?: run {
            logger.w(
                "InboxDetailViewModel: Could not load events",
            )
            return
        }
        // Stored before loading begins so that markEventsAsRead and the footer actions can use the
        // key even while events are still loading.
        _uiState.updateTo { copy(eventGroupKey = eventGroupKey) }

        val events = getEventsForInboxDetailsUseCase(eventGroupKey)
        val eventsState = events.map(::mapToEventState)
        // The remote caller id comes from the first event of the first group; for example, groups
        // {g1: [e1, e2], g2: [e3]} yield e1.remoteCallerId. It is null while loading or when
        // empty.
        val remoteCallerIdFlow = eventsState
            .map { (it as? InboxDetailsEventsUiState.Loaded)?.events?.values?.firstOrNull()?.firstOrNull() }
            .map { it?.remoteCallerId }
        // Voicemails from all groups are flattened into one list, used only to build the waveform
        // map below.
        val voicemailsFlow = events.map { result ->
            (result as? GetEventsForInboxDetailsUseCaseResult.Loaded)?.events?.values?.flatten()
                ?.filterIsInstance<InboxDetailUiModel.Voicemail>().orEmpty()
        }

        // combine waits until all four flows have emitted once, then recomputes on any emission,
        // so the event list, caller id, waveforms and preparing state are always written together.
        combine(
            eventsState,
            remoteCallerIdFlow,
            voicemailsFlow,
            prepareAndPlayVoicemailUseCase.preparingAudioState,
        ) { eventCard, callerId, voicemails, preparingAudioState ->
            // Voicemails without a waveform get no entry, so their lookup gives null.
            val waveFormMap = voicemails.mapNotNull { voicemail ->
                voicemail.waveform?.let { voicemail.id to it }
            }.toMap().toImmutableMap()
            // The default channel is re-read on every combined emission, which also overwrites the
            // value set by the channel collector in init.
            val defaultChannel = getDefaultChannelUseCase.value.firstOrNull()
            _uiState.updateTo {
                copy(
                    eventState = eventCard,
                    preparingAudioState = preparingAudioState,
                    waveforms = waveFormMap,
                    remoteCallerId = callerId,
                    channel = defaultChannel,
                )
            }
        }.flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * Returns true when the given voicemail is not the focused one, including when nothing is
     * focused, and stops the player in that case. It does not change the focus; callers that start
     * playback set it through prepareAndPlayVoicemail. Example: focus A, call with B stops the
     * player and returns true; call with A does nothing and returns false.
     */
    private suspend fun resetPlayersIfIdChanged(voicemailId: InboxEventId): Boolean {
        val focusedVoicemailId = voicemailWithFocus.first()

        val isVoicemailWithFocus = if (focusedVoicemailId != null) {
            voicemailId.id == focusedVoicemailId.id
        } else {
            false
        }

        if (!isVoicemailWithFocus) {
            prepareAndPlayVoicemailUseCase.stop()
        }

        return !isVoicemailWithFocus
    }

    /**
     * Stops the player first and then clears the focus, so the UI no longer links any row to the
     * player state.
     */
    fun audioPlayerStopAll() {
        viewModelScope.launch {
            prepareAndPlayVoicemailUseCase.stop()
            voicemailWithFocus.emit(null)
        }
    }

    /**
     * Retry after an error: after the focus check it stops any playback still running, then starts
     * preparation again through audioPlayerInitClicked, which launches its own coroutine.
     */
    fun audioPlayerErrorClicked(voicemailId: InboxEventId) {
        viewModelScope.launch {
            resetPlayersIfIdChanged(voicemailId)

            if (prepareAndPlayVoicemailUseCase.isPlaying()) {
                prepareAndPlayVoicemailUseCase.stop()
            }

            audioPlayerInitClicked(voicemailId)
        }
    }

    /**
     * Tracking is recorded after prepareAndPlayVoicemail returns, whether or not preparation later
     * reports an error.
     */
    fun audioPlayerInitClicked(voicemailId: InboxEventId) {
        viewModelScope.launch {
            resetPlayersIfIdChanged(voicemailId)

            prepareAndPlayVoicemail(voicemailId)
            tracking.trackInboxDetailsPlayVoicemail()
        }
    }

    /**
     * Pauses whatever is playing, without checking the focus.
     */
    fun audioPlayerPause() {
        prepareAndPlayVoicemailUseCase.pause()
    }
    fun audioPlayerPauseClicked(voicemailId: InboxEventId) {
        viewModelScope.launch {
            resetPlayersIfIdChanged(voicemailId)
            prepareAndPlayVoicemailUseCase.pause()
        }
    }

    /**
     * For the focused voicemail, a paused player resumes and a stopped or uninitialized one is
     * prepared again. In any other state, such as already playing, nothing happens. A different
     * voicemail stops the current one and starts the new one.
     */
    fun audioPlayerPlayClicked(voicemailId: InboxEventId) {
        viewModelScope.launch {
            if (voicemailWithFocus.value?.id == voicemailId.id) {
                val playerState = prepareAndPlayVoicemailUseCase.playerState.value
                when {
                    playerState.isPaused ->
                        prepareAndPlayVoicemailUseCase.play()
                    playerState.isStoppedOrUninitialized -> {
                        prepareAndPlayVoicemail(voicemailId)
                        tracking.trackInboxDetailsPlayVoicemail()
                    }
                }
            } else {
                resetPlayersIfIdChanged(voicemailId)
                prepareAndPlayVoicemail(voicemailId)
                tracking.trackInboxDetailsPlayVoicemail()
            }
        }
    }

    /**
     * A seek is applied only to the focused voicemail; seeking another row stops the player and
     * drops the seek.
     */
    fun audioPlayerSeekTo(voicemailId: InboxEventId, percent: Float) {
        viewModelScope.launch {
            val changed = resetPlayersIfIdChanged(voicemailId)
            if (!changed) {
                prepareAndPlayVoicemailUseCase.seekToPercent(percent)
            }
        }
    }

    /**
     * Runs in applicationScope so marking as viewed still finishes after the screen is left.
     * first() on the state flow reads its current value; with no key yet, nothing is marked.
     */
    fun markEventsAsRead() {
        applicationScope.launch {
            _uiState.first().eventGroupKey?.let {
                markInboxEventsAsViewedUseCase(it)
            }
        }
    }

    /**
     * The dropdown opens only when a remote contact with a phone-number list is in state;
     * otherwise only the audio is stopped.
     */
    fun onCallButtonLongClick() {
        audioPlayerStopAll()
        _uiState.value.remoteContact?.phoneNumbers?.let { phoneNumbers ->
            val contactNumbers = phoneNumbers.map { item -> item.number }
            _uiState.updateTo {
                copy(
                    contactCallerIdsInDropdown = ContactNumbersDropdownState.Visible(contactNumbers),
                )
            }
        }
    }

    /**
     * [fromNumber] selects the line the call is made from.
     */
    fun onCallClick(source: InboxDetailCallType, fromNumber: CallerId.PhoneNumber? = null) {
        // Returns silently, after stopping audio, when the remote caller id is not a phone number
        // or no channel is known yet.
        audioPlayerStopAll()
        val remoteCallerId = _uiState.value.remoteCallerId as? CallerId.PhoneNumber ?: return
        val channel = _uiState.value.channel ?: return

        // Tracked before the call is attempted, so failed starts are counted too.
        tracking.trackInboxDetailsCall(source)

        val startedSuccessfully = telephonyInteractor.startCall(
            remoteCallerId,
            channel.selectLine(fromNumber),
        )
        if (!startedSuccessfully) {
            viewModelScope.launch {
                _uiCommands.send(InboxDetailsScreenUiCommand.ShowConnectivityOfflineMessage)
            }
        }
    }

    /**
     * Hides the dropdown before calling, and calls the chosen number without picking a line from
     * the channel.
     */
    fun onCallerIdDropdownCallerIdClicked(number: CallerId.PhoneNumber) {
        _uiState.updateTo { copy(contactCallerIdsInDropdown = ContactNumbersDropdownState.Hidden) }

        tracking.trackInboxDetailsCall(InboxDetailCallType.Navbar)
        val startedSuccessfully = telephonyInteractor.startCall(number)
        if (!startedSuccessfully) {
            viewModelScope.launch {
                _uiCommands.send(InboxDetailsScreenUiCommand.ShowConnectivityOfflineMessage)
            }
        }
    }

    fun onCallerIdDropdownDismissRequest() {
        _uiState.updateTo { copy(contactCallerIdsInDropdown = ContactNumbersDropdownState.Hidden) }
    }

    /**
     * Releases the player before the ViewModel's own cleanup runs.
     */
    override fun onCleared() {
        prepareAndPlayVoicemailUseCase.release()
        super.onCleared()
    }

    /**
     * Copies whatever caller id the state holds; nothing is sent or tracked when it is null.
     */
    fun onCopyPhoneNumberClicked() = viewModelScope.launch {
        val contactNumber = uiState.value.remoteCallerId ?: return@launch
        _uiCommands.send(InboxDetailsScreenUiCommand.CopyCallerId(contactNumber))
        tracking.trackInboxDetailsCopyNumber()
    }

    /**
     * Only caller-id and contact keys can be marked done; a null key and any other key kind are
     * only logged.
     */
    fun onFooterMarkAllAsDoneClick() = applicationScope.launch {
        val key = _uiState.value.eventGroupKey
        if (key is EventGroupKey.ByCallerId || key is EventGroupKey.ByContact) {
            val params = InboxMarkDoneParams.InboxDetail(InboxDetailMarkDoneInteraction.MarkAsDoneButton)
            setInboxEventsForCallerAsDone(key, params)
        } else if (key == null) {
            logger.e("Failed to set events as done: no EventGroupKey found.")
        } else {
            logger.e("Hint can't be marked as done")
        }
    }

    /**
     * The marking runs in applicationScope and is not awaited, so the call starts at once, in
     * parallel with it.
     */
    fun onFooterOrEmptyStateCallClick() {
        applicationScope.launch {
            val key = _uiState.value.eventGroupKey
            if (key is EventGroupKey.ByCallerId || key is EventGroupKey.ByContact) {
                val params = InboxMarkDoneParams.InboxDetail(InboxDetailMarkDoneInteraction.CallBack)
                setInboxEventsForCallerAsDone(key, params)
            } else if (key == null) {
                logger.e("Failed to set events as done: no EventGroupKey found.")
            } else {
                logger.e("Hint can't be market as done")
            }
        }
        onCallClick(InboxDetailCallType.Footer)
    }

    fun onFooterUndoMarkAllAsDoneClick() = applicationScope.launch {
        // Reverts the first event of the first group, with the same parameters the mark-done
        // button uses; it does nothing unless events are in the Loaded state.
        val hiddenEvent = (_uiState.value.eventState as? InboxDetailsEventsUiState.Loaded)?.events?.values?.first()?.first() ?: return@launch
        val params = InboxMarkDoneParams.InboxDetail(InboxDetailMarkDoneInteraction.MarkAsDoneButton)
        setInboxEventForCallerIdAsOpenUseCase(hiddenEvent.remoteCallerId, hiddenEvent.id, params)
    }

    fun onSmsLongClick(incomingSMS: InboxDetailUiModel.IncomingSMS) = viewModelScope.launch {
        _uiCommands.send(
            InboxDetailsScreenUiCommand.CopyText(incomingSMS.text),
        )
        tracking.trackEventDetailsCopySMS()
    }

    /**
     * A voicemail without a transcription copies nothing.
     */
    fun onVoicemailLongClick(voicemail: InboxDetailUiModel.Voicemail) = viewModelScope.launch {
        val transcription = voicemail.transcription ?: return@launch
        _uiCommands.send(InboxDetailsScreenUiCommand.CopyText(transcription))
    }

    /**
     * Contact details open only for contacts that come from the local address book; other contacts
     * and unknown callers just stop audio.
     */
    fun openContactInformation() {
        audioPlayerStopAll()

        val remoteContact = _uiState.value.remoteContact
        if (remoteContact == null || remoteContact.origin != ContactOrigin.LocalAddressBook) {
            return
        }

        viewModelScope.launch {
            _uiCommands.send(
                InboxDetailsScreenUiCommand.ShowContactInformation(
                    remoteContact.id,
                ),
            )
        }

        // Reached only when the open command has been queued, so tracking covers only local
        // address book contacts.
        tracking.trackInboxDetailsOpenContactInfo()
    }
}

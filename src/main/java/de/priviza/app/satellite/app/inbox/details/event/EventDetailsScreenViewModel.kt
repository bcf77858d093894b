/*
 * Backs the inbox event details screen. It merges the contact from the navigation arguments, the
 * loaded event, voicemail player state, feature toggles and business status into a single
 * StateFlow of EventDetailsUIState. One-off actions such as copying text, opening dialogs or
 * navigating go through a command channel that the screen collects. Click handlers start voicemail
 * playback, delete AI results and send tracking calls, all in viewModelScope, and the player is
 * released when the ViewModel is cleared.
 */
package de.priviza.app.satellite.app.inbox.details.event

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.app.inbox.EventNavigationArgs
import de.priviza.app.satellite.core.common.flow.combine
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.usecase.GetDefaultChannelUseCase
import de.priviza.app.satellite.core.domain.contacts.contract.ContactRepository
import de.priviza.app.satellite.core.domain.event.contract.InboxEventDataSource
import de.priviza.app.satellite.core.domain.event.details.usecase.GetEventForEventDetailsUseCase
import de.priviza.app.satellite.core.domain.event.details.usecase.GetEventForEventDetailsUseCaseResult
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel
import de.priviza.app.satellite.core.domain.inbox.details.other.InboxDetailDateTimeFormatter
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource
import de.priviza.app.satellite.core.domain.user.usecase.IsBusinessUserUseCase
import de.priviza.app.satellite.core.domain.voicemail.PrepareAndPlayVoicemailUseCase
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

//TODO Add callContact action when inbox call item clicked
//TODO Add callContact action to call contact button on top bar
//TODO Add sendMessage action to send message button on top bar
//TODO Add addContact action to add a number as contact
//TODO Add blockNumber action to block contact number
class EventDetailsScreenViewModel(
    val logger: Logger,
    private val eventNavigationArgs: EventNavigationArgs?,
    val eventId: String?,
    isBusinessUserUseCase: IsBusinessUserUseCase,
    private val getEventForEventDetailsUseCase: GetEventForEventDetailsUseCase,
    private val getDefaultChannelUseCase: GetDefaultChannelUseCase,
    private val contactRepository: ContactRepository,
    private val inboxDetailDateTimeFormatter: InboxDetailDateTimeFormatter,
    private val prepareAndPlayVoicemailUseCase: PrepareAndPlayVoicemailUseCase,
    featureToggleDataSource: FeatureToggleDataSource,
    private val inboxEventDataSource: InboxEventDataSource,
    private val tracking: TrackingService,
) : ViewModel() {

    /**
     * Created with no capacity argument, so send suspends until the screen receives the command;
     * receiveAsFlow hands each command to just one collector, so a command is not replayed to a
     * later subscriber.
     */
    private val _uiCommands = Channel<EventDetailsUiCommand>()
    val uiCommands: Flow<EventDetailsUiCommand> = _uiCommands.receiveAsFlow()

    init {
        // Kotlin runs initializers and init blocks in declaration order, so this logs before the
        // contact and event flows below are built.
        logger.d("initialized EventDetailsViewModel with arguments $eventNavigationArgs")
    }

    /**
     * Both flows must be declared above uiState, because its initializer reads them; declared
     * below it, they would still be null when combine runs.
     */
    private val uiContactState = parseEventDetailsContactData(eventNavigationArgs)
    private val uiEventDetails: Flow<EventState> = getEventDetailsFlow(eventId)

    /**
     * With WhileSubscribed(5.seconds), the upstream flows stay active for five seconds after the
     * last collector leaves, so a collector that returns within that time reuses them; until the
     * first combined value arrives, collectors see the default EventDetailsUIState().
     */
    val uiState: StateFlow<EventDetailsUIState> = combine(
        flow = uiContactState,
        flow2 = uiEventDetails,
        flow3 = prepareAndPlayVoicemailUseCase.playerState,
        flow4 = prepareAndPlayVoicemailUseCase.preparingAudioState,
        flow5 = featureToggleDataSource.hasDeveloperOptions,
        flow6 = featureToggleDataSource.hasAccessToBusiness,
        flow7 = isBusinessUserUseCase.isBusinessUser(),
    ) { contactData, eventDetailsState, audioPlayerState, preparingAudioState, hasDeveloperOptions, hasAccessToBusiness, isBusinessUser ->

        val loadedEventDetails = (eventDetailsState as? EventState.Loaded)?.data?.event
        // Only voicemail events carry a waveform; it is null while loading, when the event is not
        // found, and for any other event type.
        val voicemailWaveform = (loadedEventDetails as? InboxDetailUiModel.Voicemail)?.waveform

        // Prefer the contact's non-blank name, otherwise fall back to the caller id, otherwise empty
        val displayName =
            contactData?.contactNumber?.toAnonymousOrCallerIdString()?.let { contactNumberString ->
                contactData.contact
                    ?.name
                    ?.takeUnless { it.isBlank() }
                    ?: contactNumberString
            } ?: (contactData?.contact?.name?.takeUnless { it.isBlank() } ?: "")

        // The developer-options toggle alone decides whether event and user ids are shown.
        EventDetailsUIState(
            contactNameOrNumber = displayName,
            eventState = eventDetailsState,
            audioPlayerState = audioPlayerState,
            preparingAudioState = preparingAudioState,
            waveform = voicemailWaveform,
            showEventAndUserId = hasDeveloperOptions,
            hasAccessToBusiness = hasAccessToBusiness,
            isBusinessUser = isBusinessUser,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5.seconds), EventDetailsUIState())

    /**
     * A null id never queries the use case: the screen gets a single NotFound and stays there.
     */
    private fun getEventDetailsFlow(eventId: String?) =
        if (eventId == null) {
            flowOf(EventState.NotFound)
        } else {
            // Each result from the use case is mapped, so the state follows the event from Loading
            // to Loaded as the use case emits.
            getEventForEventDetailsUseCase(InboxEventId(eventId)).map { mapToEventDetailsUiState(it) }
        }

    private fun mapToEventDetailsUiState(result: GetEventForEventDetailsUseCaseResult) =
        when (result) {
            is GetEventForEventDetailsUseCaseResult.Loaded -> {
                // The creation time is formatted here, once per loaded result, so the UI receives
                // a ready string.
                val formattedDate =
                    inboxDetailDateTimeFormatter.formatDateTime(result.data.event.createdAt)
                EventState.Loaded(result.data, formattedDate)
            }

            // Any result other than Loaded or Loading, including any added later, is shown as
            // NotFound.
            GetEventForEventDetailsUseCaseResult.Loading -> EventState.Loading
            else -> EventState.NotFound
        }

    /**
     * Caller-id arguments give a number and no contact, so the display name is the caller-id
     * string. Contact arguments give a contact and no number, so the name is used if it is not
     * blank, otherwise an empty string.
     */
    private fun parseEventDetailsContactData(eventNavigationArgs: EventNavigationArgs?): Flow<ContactData?> =
        when (eventNavigationArgs) {
            is EventNavigationArgs.CallerId -> flowOf(
                ContactData(
                    contact = null,
                    contactNumber = eventNavigationArgs.id
                )
            )

            is EventNavigationArgs.Contact ->
                contactRepository
                    .contactIdentifierToContact
                    .map { ContactData(contact = it[eventNavigationArgs.contactIdentifier], contactNumber = null) }

            // No arguments give null contact data, which makes the display name empty.
            null -> flowOf(null)
        }

    fun onSmsLongClick(incomingSMS: InboxDetailUiModel.IncomingSMS) = viewModelScope.launch {
        // Tracking runs before the send, so it is recorded even if no collector ever receives the
        // copy command.
        tracking.trackEventDetailsCopySMS()

        _uiCommands.send(EventDetailsUiCommand.CopyText(incomingSMS.text))
    }

    fun onVoicemailLongClick(voicemail: InboxDetailUiModel.Voicemail) = viewModelScope.launch {
        // A voicemail without a transcription is ignored: nothing is copied or tracked.
        val transcribedText = voicemail.transcription ?: return@launch
        _uiCommands.send(EventDetailsUiCommand.CopyText(transcribedText))
        tracking.trackEventDetailsCopyVoicemail()
    }

    fun onUpsellClick() {
        // Tracked synchronously; only the suspending send is moved into a coroutine.
        tracking.trackClickUpsellButtonEventDetails()
        viewModelScope.launch {
            _uiCommands.send(EventDetailsUiCommand.NavigateToBusinessCarousel)
        }
    }

    private fun prepareAndPlayVoicemail() = viewModelScope.launch {
        // first() suspends until the default channel flow emits once; a null channel or id ends in
        // the error alert below.
        val channelId = getDefaultChannelUseCase.value.first()?.id

        if (channelId == null) {
            logger.e("No channelId found. Cannot fetch voicemail path")
            _uiCommands.send(EventDetailsUiCommand.AlertGeneralVoicemailError)
            return@launch
        }

        if (eventId == null) {
            logger.e("No eventId found. Cannot fetch voicemail path")
            _uiCommands.send(EventDetailsUiCommand.AlertGeneralVoicemailError)
            return@launch
        }

        // The error callback launches its own coroutine because send suspends; the alert is the
        // only visible result of a failure in the use case.
        prepareAndPlayVoicemailUseCase.prepareAndPlay(channelId, InboxEventId(eventId)) {
            viewModelScope.launch {
                _uiCommands.send(EventDetailsUiCommand.AlertGeneralVoicemailError)
            }
        }
    }

    fun audioPlayerInitClicked() {
        // First play goes through the same state check as later plays.
        audioPlayerPlayClicked()
    }

    fun audioPlayerPlayClicked() {
        viewModelScope.launch {
            val audioPlayerState = prepareAndPlayVoicemailUseCase.playerState.value
            // Paused playback resumes. Stopped or uninitialized playback is prepared again, and
            // only that path is tracked. Any other state, such as already playing, makes a click
            // do nothing.
            when {
                audioPlayerState.isPaused -> prepareAndPlayVoicemailUseCase.play()

                audioPlayerState.isStoppedOrUninitialized -> {
                    prepareAndPlayVoicemail()
                    // Tracked as soon as preparation is launched, before knowing whether it
                    // succeeds.
                    tracking.trackEventDetailsPlayVoicemail()
                }
            }
        }
    }

    fun audioPlayerSeekTo(percent: Float) {
        prepareAndPlayVoicemailUseCase.seekToPercent(percent)
    }

    fun pauseAudioPlayer() {
        prepareAndPlayVoicemailUseCase.pause()
    }

    fun audioPlayerErrorClicked() {
        // Stops only active playback; in other states the error click has no effect.
        if (prepareAndPlayVoicemailUseCase.isPlaying()) {
            prepareAndPlayVoicemailUseCase.stop()
        }
    }

    override fun onCleared() {
        // Releases the player before the ViewModel's own cleanup, so audio does not outlive the
        // screen.
        prepareAndPlayVoicemailUseCase.release()
        super.onCleared()
    }

    fun showAiResultDeletionDialog() {
        viewModelScope.launch {
            logger.d("User request: Opening AI result deletion dialog")

            _uiCommands.send(EventDetailsUiCommand.ShowAiResultDeletionDialog)
        }
    }

    fun deleteAIResult() {
        viewModelScope.launch {
            // firstOrNull yields null when the flow completes without emitting, so that case shows
            // the failure dialog instead of throwing.
            val channel = getDefaultChannelUseCase.value.firstOrNull()

            if (eventId == null || channel == null) {
                _uiCommands.send(EventDetailsUiCommand.ShowAiResultDeletionFailedDialog)
                return@launch
            }

            val aiResultDeletedSuccessfully = inboxEventDataSource.deleteAIResults(
                channelId = channel.id,
                eventId = InboxEventId(eventId),
            )

            // Success sends no UI command; only the deletion is tracked.
            if (!aiResultDeletedSuccessfully) {
                _uiCommands.send(EventDetailsUiCommand.ShowAiResultDeletionFailedDialog)
            } else {
                trackDeleteCallAiResult()
            }
        }
    }

    /**
     * Each of these tracking helpers passes an empty string when eventId is null.
     */
    private fun trackDeleteCallAiResult() = tracking.trackDeleteCallAiResult(eventId.orEmpty())
    fun trackShareCallAiResultKeyPoints() =
        tracking.trackShareCallAiResultKeypoints(eventId.orEmpty())

    fun trackCopyCallAiContentKeyPoints() =
        tracking.trackCopyCallAiContentKeypoints(eventId.orEmpty())

    fun trackOpenCallAiContent() = tracking.trackOpenCallAiContent(eventId.orEmpty())
}

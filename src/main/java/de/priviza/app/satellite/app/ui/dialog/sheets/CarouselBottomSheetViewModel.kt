/*
 * Drives a bottom sheet that shows one carousel looked up by id. The data source's flow is shared
 * while subscribed and exposed to the UI as the carousel, or as null when it is not loaded.
 * One-shot UI effects, such as opening a link or closing the sheet, go through a channel that the
 * screen collects. Click, page-change and dismiss callbacks record the page index and close
 * reason, which the dismiss event then reports together with the elapsed seconds. Tracking is
 * skipped when no tracking id was given.
 */
package de.priviza.app.satellite.app.ui.dialog.sheets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.carousel.contract.CarouselDataSource
import de.priviza.app.satellite.core.domain.inbox.contract.CarouselViewTracker
import de.priviza.app.satellite.core.domain.marketing.model.CtaType
import de.priviza.app.satellite.core.domain.marketing.model.CtaUrl
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.CarouselCloseReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock

class CarouselBottomSheetViewModel(
    carouselDataSource: CarouselDataSource,
    private val mixpanelTracking: TrackingService,
    private val id: String,
    private val trackingId: String?,
    private val applicationScope: CoroutineScope,
    private val carouselViewTracker: CarouselViewTracker,
    private val logger: Logger,
) : ViewModel() {
    /**
     * Last page set by carouselPageChange, reported with the dismiss event.
     */
    private var pageIndex = 0

    // Each UI command is delivered to exactly one collector.
    private val _uiCommands = Channel<CarouselBottomSheetUiCommand>()
    val uiCommands = _uiCommands.receiveAsFlow()

    /**
     * Remains ModalTouch unless a CTA click changes it; nothing resets it afterwards.
     */
    private var closeReason = CarouselCloseReason.ModalTouch
    private var openedInstant = Clock.System.now()

    /**
     * Starts as Loading and collects upstream only while subscribed; the init collector keeps it
     * subscribed for the model's lifetime.
     */
    private val carouselDataFlow =
        carouselDataSource
            .findCarouselById(id)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                LoadingState.Loading,
            )

    /**
     * Emits null for both Loading and NotPresent, so this flow alone cannot tell them apart.
     */
    val carouselData =
        carouselDataFlow.map { carousel ->
            if (carousel is LoadingState.Present) {
                carousel.value
            } else {
                null
            }
        }

    init {
        viewModelScope.launch {
            carouselDataFlow.collect { state ->
                if (state !is LoadingState.NotPresent) return@collect

                // The channel is rendezvous, so each send suspends until the screen takes the
                // command; close is delivered before the message.
                _uiCommands.send(CarouselBottomSheetUiCommand.CloseBottomSheet)
                _uiCommands.send(CarouselBottomSheetUiCommand.ShowCarouselNotFoundMessage)
            }
        }

        // Dismiss duration counts from here, e.g. a dismiss 12.7 s later reports 12 whole seconds.
        openedInstant = Clock.System.now()
    }

    private suspend fun openAppDestination(appUri: String) {
        _uiCommands.send(CarouselBottomSheetUiCommand.OpenCtaUrlApp(appUri))
    }

    private suspend fun openWebDestination(webUri: String) {
        _uiCommands.send(CarouselBottomSheetUiCommand.OpenCtaUrlWeb(webUri))
    }

    fun carouselActionClick(ctaUrl: CtaUrl) {
        // Set before dispatching, so a later dismiss reports CtaButton even for a CAROUSEL link
        // that opens nothing.
        closeReason = CarouselCloseReason.CtaButton

        viewModelScope.launch {
            when (ctaUrl.type) {
                CtaType.APP -> openAppDestination(ctaUrl.url)
                CtaType.WEB -> openWebDestination(ctaUrl.url)
                CtaType.CAROUSEL ->
                    logger.i("Don't open another carousel from inside a carousel. Ignore link to ${ctaUrl.type}")
            }
        }
    }

    fun carouselDismiss() {
        trackingId?.let {
            // Application scope lets the event and the seen flag still be written after the view
            // model is cleared; without a tracking id neither happens.
            applicationScope.launch {
                mixpanelTracking.trackCarouselDismiss(
                    id,
                    it,
                    pageIndex,
                    closeReason,
                    (Clock.System.now() - openedInstant).inWholeSeconds,
                )

                carouselViewTracker.setHasSeenCarousel(id, true)
            }
        }
    }

    fun carouselPageChange(pageIndex: Int) {
        // Stored even without a tracking id, since carouselDismiss reads it.
        this.pageIndex = pageIndex

        trackingId?.let {
            viewModelScope.launch {
                mixpanelTracking.trackCarouselPageChange(id, it, pageIndex)
            }
        }
    }

    fun openWebUrl(url: String) {
        viewModelScope.launch {
            openWebDestination(url)
        }
    }
}

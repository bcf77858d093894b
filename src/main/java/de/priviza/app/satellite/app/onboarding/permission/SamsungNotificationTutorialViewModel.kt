/*
 * Records three tutorial interactions (shown, help opened, acknowledged) in the diagnostic journal
 * and in tracking. Only the acknowledgement also calls the use case, and that runs in a coroutine
 * on the view model scope. The other two run directly on the caller's thread.
 */
package de.priviza.app.satellite.app.onboarding.permission

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.coroutines.launch
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.diagnostic.journal.contract.Journal
import de.priviza.app.satellite.core.domain.diagnostic.journal.model.Entry
import de.priviza.app.satellite.core.domain.installation.model.SamsungNotificationTutorialInteraction
import de.priviza.app.satellite.core.domain.installation.usecase.ShouldShowSamsungNotificationTutorialUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService

class SamsungNotificationTutorialViewModel(
    private val logger: Logger,
    private val journal: Journal,
    private val shouldShowSamsungNotificationTutorialUseCase:
        ShouldShowSamsungNotificationTutorialUseCase,
    private val trackingService: TrackingService,
) : ViewModel() {
  /**
   * This writes to the journal before tracking, the opposite order to the other two methods.
   */
  fun onHelpCenterOpened() {
    val interaction = SamsungNotificationTutorialInteraction.HelpCenterOpened
    journal.write(Entry.SamsungTutorial(interaction))
    trackingService.trackSamsungNotificationTutorial(interaction)
  }

  fun onNextClick() {
    // acknowledge is awaited first, so tracking and the journal entry follow only after it returns
    // and are skipped if it throws.
    viewModelScope.launch {
      shouldShowSamsungNotificationTutorialUseCase.acknowledge()
      val interaction = SamsungNotificationTutorialInteraction.Acknowledged
      trackingService.trackSamsungNotificationTutorial(interaction)
      journal.write(Entry.SamsungTutorial(interaction))
    }
  }

  fun onTutorialOnScreen() {
    // This is the only interaction that also goes to the logger.
    logger.i("SamsungNotificationTutorialDialog shown")
    val interaction = SamsungNotificationTutorialInteraction.OnScreen
    trackingService.trackSamsungNotificationTutorial(interaction)
    journal.write(Entry.SamsungTutorial(interaction))
  }
}

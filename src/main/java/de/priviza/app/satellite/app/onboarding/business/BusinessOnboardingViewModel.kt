/*
 * Logs a tracking event and reads the business account creation URL from remote config once, when
 * the view model is created.
 */
package de.priviza.app.satellite.app.onboarding.business

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource

internal class BusinessOnboardingViewModel(
    remoteConfigDataSource: RemoteConfigDataSource,
    tracking: TrackingService,
) : ViewModel() {
    val businessOnboardingUrl: String

    init {
        tracking.trackBusinessAccountCreationForm()

        // The value is read only once, so later remote config changes are not picked up.
        businessOnboardingUrl = remoteConfigDataSource.businessAccountCreationUrlAndroid
    }
}

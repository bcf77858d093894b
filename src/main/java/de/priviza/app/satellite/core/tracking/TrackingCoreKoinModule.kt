/*
 * Registers the app's TrackingService in Koin as a Mixpanel-backed implementation. The Mixpanel
 * token is read from string resources.
 */
package de.priviza.app.satellite.core.tracking

import com.mixpanel.android.mpmetrics.MixpanelAPI
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * One TrackingService per Koin container, sending to Mixpanel; automatic events stay off.
 */
fun trackingCoreKoinModule() = module {
    single<TrackingService> {
        // The token is read once, when the single is first resolved, and it is passed both to
        // Mixpanel and to the service.
        val token = androidContext().getString(R.string.mixpanel_token)
        MixpanelTrackingService(
            mixpanel = MixpanelAPI.getInstance(androidContext(), token, false),
            token = token,
        )
    }
}

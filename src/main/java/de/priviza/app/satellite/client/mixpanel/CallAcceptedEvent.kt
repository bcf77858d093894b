/*
 * A tracking event that records the direction of an accepted call.
 */
package de.priviza.app.satellite.client.mixpanel

import androidx.annotation.Keep

@Keep
data class CallAcceptedEvent(
    var direction: CallDirection
) : TrackingEvent

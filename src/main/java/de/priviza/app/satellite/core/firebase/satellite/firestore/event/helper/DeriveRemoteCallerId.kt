/*
 * Picks the remote party's caller ID: `from` for incoming events, `to` for outgoing ones.
 */
package de.priviza.app.satellite.core.firebase.satellite.firestore.event.helper

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.event.model.property.EventDirection

/**
 * Derive the potential CallerId of the remote contact
 */
internal fun deriveRemoteCallerId(
    direction: EventDirection,
    from: CallerId,
    to: CallerId
) = when (direction) {
    // There is no else branch, so adding a new EventDirection value stops compilation here until
    // it is handled.
    EventDirection.IN -> from
    EventDirection.OUT -> to
}

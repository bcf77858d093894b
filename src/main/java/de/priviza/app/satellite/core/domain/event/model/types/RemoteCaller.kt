/*
 * Gives implementing types a remoteCallerId property holding a CallerId.
 */
package de.priviza.app.satellite.core.domain.event.model.types

import de.priviza.app.satellite.core.domain.call.model.number.CallerId

interface RemoteCaller {
    val remoteCallerId: CallerId
}

/*
 * Removes Personal-type Priviza channels from each emitted channel collection and keeps all the
 * rest.
 */
package de.priviza.app.satellite.core.domain.channel.helpers

import de.priviza.app.satellite.core.common.flow.filterElements
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.model.PrivizaChannelType
import kotlinx.coroutines.flow.Flow

public fun Flow<Iterable<Channel>>.filterPrivizaPersonalChannels(): Flow<List<Channel>> = filterElements {
    // Inequality test, so any type other than Personal passes, satellite types included.
    it.type != PrivizaChannelType.Personal
}

/*
 * Emits, for every profile list the source produces, whether that list contains any profile. For
 * example, sizes 0, 1 and 0 give false, true and false in that order.
 */
package de.priviza.app.satellite.app.settings.telephony.profiles

import de.priviza.app.satellite.repository.profile.Profile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HasProfileFlow(val source: Flow<List<Profile>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(Collector(collector))
    }
    class Collector(private val collector: FlowCollector<Boolean>) : FlowCollector<List<Profile>> {
        override suspend fun emit(value: List<Profile>) {
            collector.emit(value.isNotEmpty())
        }
    }
}

/*
 * Wraps a flow of profile lists and re-emits each list sorted by name, one output per source
 * emission; every collect starts a new collection of the source.
 */
package de.priviza.app.satellite.app.settings.telephony.profiles

import de.priviza.app.satellite.repository.profile.Profile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DisabledProfilesFlow(val source: Flow<List<Profile>>) : Flow<List<Profile>> {
    override suspend fun collect(collector: FlowCollector<List<Profile>>) {
        source.collect(Collector(collector))
    }
    class Collector(private val collector: FlowCollector<List<Profile>>) : FlowCollector<List<Profile>> {
        override suspend fun emit(value: List<Profile>) {
            // sortedBy returns a new list and is stable, so profiles with equal names keep their
            // source order.
            collector.emit(value.sortedBy { it.name })
        }
    }


}

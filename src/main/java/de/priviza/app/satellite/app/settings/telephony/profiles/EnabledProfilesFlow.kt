/*
 * Re-emits each profile list from the source sorted by name, and before each emission asks the
 * view model to refresh the active profile id.
 */
package de.priviza.app.satellite.app.settings.telephony.profiles

import de.priviza.app.satellite.repository.profile.Profile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnabledProfilesFlow(val source: Flow<List<Profile>>, val viewModel: ProfileListViewModel) : Flow<List<Profile>> {
    override suspend fun collect(collector: FlowCollector<List<Profile>>) {
        source.collect(Collector(collector, viewModel))
    }
    class Collector(private val collector: FlowCollector<List<Profile>>, private val viewModel: ProfileListViewModel) : FlowCollector<List<Profile>> {
        override suspend fun emit(value: List<Profile>) {
            // This only starts an asynchronous request, so currentActiveProfileId may update after
            // the sorted list has already been delivered downstream.
            viewModel.loadActiveProfile()
            collector.emit(value.sortedBy { it.name })
        }
    }


}

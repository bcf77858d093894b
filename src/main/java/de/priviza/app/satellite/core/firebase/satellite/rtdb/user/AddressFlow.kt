/*
 * Wraps an upstream flow lazily: nothing is read until collect is called, and each collect builds
 * its own AddressCollector around the caller's collector.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import de.priviza.app.satellite.core.domain.onboarding.model.Address

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps user details to the user's address.
internal class AddressFlow(
    private val upstream: Flow<Any?>,
    private val source: SatelliteUserAccountInformationDataSource,
) : Flow<Address?> {
    override suspend fun collect(collector: FlowCollector<Address?>) {
        upstream.collect(AddressCollector(collector, source))
    }
}

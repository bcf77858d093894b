/*
 * Turns each untyped user-details value into an Address, or null, and emits exactly one result per
 * upstream value; AddressFlow installs it and passes in the data source whose logger records
 * incomplete addresses.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import de.priviza.app.satellite.core.domain.onboarding.model.Address

import kotlinx.coroutines.flow.FlowCollector

internal class AddressCollector(
    private val collector: FlowCollector<Address?>,
    private val source: SatelliteUserAccountInformationDataSource,
) : FlowCollector<Any?> {
    /**
     * A non-null value that is not UserDetails makes the cast throw ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        (value as UserDetails?)?.let { address ->
            if (address.street != null && address.houseNumber != null && address.zip != null && address.city != null) {
                // The return skips the warning and the null emit below.
                return collector.emit(
                    Address(
                        address.street,
                        address.houseNumber,
                        address.zip,
                        address.city,
                    ),
                )
            }
        }
        // Reached when the value is null or any address field is null.
        source.logger.w("Some address details are null, returning empty address.")

        collector.emit(null)
    }
}

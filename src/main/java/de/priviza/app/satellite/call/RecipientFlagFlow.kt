/*
 * Cold flow of a business-call flag; each collect runs upstream through RecipientFlagCollector, so
 * null and non-business types emit false.
 */
package de.priviza.app.satellite.call

import de.priviza.app.satellite.telephony.RecipientType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecipientFlagFlow(
    private val upstream: Flow<RecipientType?>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(RecipientFlagCollector(collector))
    }
}

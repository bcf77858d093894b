/*
 * Receives account information values and forwards each one's origin, converted to its domain
 * form, to the wrapped collector.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import de.priviza.app.satellite.core.domain.user.model.AccountOrigin
import kotlinx.coroutines.flow.FlowCollector

internal class AccountOriginCollector(
    private val collector: FlowCollector<AccountOrigin?>,
) : FlowCollector<AccountInformation?> {
    override suspend fun emit(value: AccountInformation?) {
        // A null value or a null origin inside it emits null rather than being skipped.
        collector.emit(value?.accountOrigin?.toDomain())
    }
}

/*
 * Persists the last phone number called, observable as a nullable flow, with suspending calls that
 * set or delete it.
 */
package de.priviza.app.satellite.core.domain.call.contract

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import kotlinx.coroutines.flow.Flow

interface LastCalledPhoneNumberDataSource {
    val lastCalledPhoneNumber: Flow<CallerId.PhoneNumber?>
    suspend fun setLastCalledPhoneNumber(number: CallerId.PhoneNumber)
    suspend fun deleteLastCalledPhoneNumber()
}

/*
 * Turns each account-information value into its primary phone number, or null, emitting exactly
 * one result per upstream value.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import de.priviza.app.satellite.core.domain.call.model.number.CallerId

import kotlinx.coroutines.flow.FlowCollector

internal class PrimaryPhoneNumberCollector(
    private val collector: FlowCollector<CallerId.PhoneNumber?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The first entry flagged "primary" wins: for entries (a, "secondary") and (b, "primary")
        // the result wraps b; with no match or no numbers, null.
        collector.emit(
            (value as AccountInformation?)
                ?.phoneNumbers
                ?.firstNotNullOfOrNull { (phoneNumber, info) ->
                    if (info.flag == "primary") {
                        CallerId.PhoneNumber.of(phoneNumber, true)
                    } else {
                        null
                    }
                },
        )
    }
}

/*
 * A function object that accepts a caller phone number and performs no action at all.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.call.model.number.CallerId

object ContentPhoneNumberAction11 : (CallerId.PhoneNumber) -> Unit {
    override fun invoke(phoneNumber: CallerId.PhoneNumber) {}
}

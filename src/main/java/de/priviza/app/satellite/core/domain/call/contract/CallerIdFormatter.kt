/*
 * Converts phone numbers between formats: a CallerId.PhoneNumber into local form, and a raw string
 * into E.164, each result wrapped in its own type.
 */
package de.priviza.app.satellite.core.domain.call.contract

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.call.model.number.E164FormattedPhoneNumber
import de.priviza.app.satellite.core.domain.call.model.number.LocalFormattedPhoneNumber

/**
 * Both return null when the number cannot be parsed.
 */
interface CallerIdFormatter {
    fun formatToLocal(number: CallerId.PhoneNumber): LocalFormattedPhoneNumber?
    fun formatToE164(number: String): E164FormattedPhoneNumber?
}

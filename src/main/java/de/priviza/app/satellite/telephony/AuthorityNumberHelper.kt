/*
 * Decides whether a number goes to the native call path: shouldRedirectToNativeCall combines an
 * exact-match check against a fixed emergency list with a pattern check for 3- or 6-digit numbers
 * starting with "11", minus the values in withoutHashForbidden.
 */
package de.priviza.app.satellite.telephony

import de.priviza.app.satellite.core.domain.call.model.number.CallerId

internal object AuthorityNumberHelper {

    /**
     * Runs exact string checks in order, so "118" returns true, "116000" fails on the list and
     * "1100" fails on length.
     */
    private fun isAuthorityNumber(phoneNumber: CallerId.PhoneNumber): Boolean {
        val withoutHashForbidden = arrayOf(
            "115",
            "116000",
            "116006",
            "116111",
            "116116",
            "116117",
            "116123",
        )

        if (withoutHashForbidden.contains(phoneNumber.value)) {
            return false
        }

        if (isEmergencyNumber(phoneNumber)) {
            return false
        }

        if (phoneNumber.value.length != 3 && phoneNumber.value.length != 6) {
            return false
        }

        if (!phoneNumber.value.startsWith("11")) {
            return false
        }

        return true
    }

    private fun isEmergencyNumber(phoneNumber: CallerId.PhoneNumber): Boolean {
        val emergencyNumbers = arrayOf(
            "110",
            "112",
            "911",
            "999",
            "108",
            "888",
        )

        return emergencyNumbers.contains(phoneNumber.value)
    }

    fun shouldRedirectToNativeCall(phoneNumber: CallerId.PhoneNumber) =
        isEmergencyNumber(phoneNumber) || isAuthorityNumber(phoneNumber)
}

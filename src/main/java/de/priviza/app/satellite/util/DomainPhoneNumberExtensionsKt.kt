/*
 * Formats a caller's phone number with libphonenumber in three ways: E.164, a local display form,
 * and a dialable form that uses 00 in place of the plus sign. Each one parses the number without
 * its anonymous prefix, using Germany as the region for numbers that have no country code, and
 * returns null when parsing fails. The OrFallback variants return the number's value property in
 * that case.
 */
package de.priviza.app.satellite.util

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.call.model.number.E164FormattedPhoneNumber
import de.priviza.app.satellite.core.domain.call.model.number.LocalFormattedPhoneNumber
import de.priviza.app.satellite.core.domain.call.model.number.SipFormattedPhoneNumber

/**
 * One shared libphonenumber instance serves all the formatters below.
 */
private val phoneNumberUtil = PhoneNumberUtil.getInstance()

fun CallerId.PhoneNumber.e164FormattedNumber(): E164FormattedPhoneNumber? {
    return try {
        // Example: "030 1234567" parsed with region DE has country code 49 and formats as
        // "+49301234567".
        E164FormattedPhoneNumber(
            phoneNumberUtil.let { phoneNumberUtil ->
                phoneNumberUtil.format(
                    phoneNumberUtil.parse(
                        rawNumberWithoutAnonymousPrefix,
                        "DE",
                    ),
                    PhoneNumberUtil.PhoneNumberFormat.E164,
                )
            },
        )
    } catch (e: NumberParseException) {
        null
    }
}

/**
 * If parsing fails, the unformatted value is returned, so the result is never null.
 */
fun CallerId.PhoneNumber.e164FormattedNumberOrFallback(): String {
    return e164FormattedNumber()?.value ?: value
}

fun CallerId.PhoneNumber.localFormattedNumber(): LocalFormattedPhoneNumber? {
    return try {
        LocalFormattedPhoneNumber(phoneNumberUtil.parse(
            rawNumberWithoutAnonymousPrefix,
            "DE",
        ).let { phoneNumber ->
            if (phoneNumber.countryCode == 49) {
                phoneNumberUtil.format(
                    phoneNumber,
                    PhoneNumberUtil.PhoneNumberFormat.NATIONAL,
                )
            } else {
                phoneNumberUtil.format(
                    phoneNumber,
                    PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL,
                )
            }
        })
    } catch (e: NumberParseException) {
        null
    }
}

fun CallerId.PhoneNumber.localFormattedNumberOrFallback(): String {
    return localFormattedNumber()?.value ?: value
}

fun CallerId.PhoneNumber.sipFormattedNumber(): SipFormattedPhoneNumber? {
    return try {
        SipFormattedPhoneNumber(
            phoneNumberUtil.let { phoneNumberUtil ->
                val e164Number = phoneNumberUtil.format(
                    phoneNumberUtil.parse(
                        rawNumberWithoutAnonymousPrefix,
                        "DE",
                    ),
                    PhoneNumberUtil.PhoneNumberFormat.E164,
                ).replace("+", "00")
                // The plus sign has already become 00, so "+49301234567" is now "0049301234567".
                // When hasAnonymousPrefix is set, "*31#" is put in front of it.
                if (hasAnonymousPrefix) {
                    "*31#$e164Number"
                } else {
                    e164Number
                }
            },
        )
    } catch (e: NumberParseException) {
        null
    }
}

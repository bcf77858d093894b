/*
 * Parses raw phone-number strings with libphonenumber and renders them either as E.164 or as a
 * display string. Input without a leading country code is read as German. Each successful result
 * is cached per exact input string in one of two maps, so repeated calls for the same string skip
 * parsing. Failed parses are logged as warnings, return null and are never cached, so they are
 * parsed again on every call.
 */
package de.priviza.app.satellite.core.implementation.service

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.contract.CallerIdFormatter
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.call.model.number.E164FormattedPhoneNumber
import de.priviza.app.satellite.core.domain.call.model.number.LocalFormattedPhoneNumber

class CallerIdFormatterImpl(private val logger: Logger) : CallerIdFormatter {

    companion object {}

    /**
     * The shared PhoneNumberUtil instance is fetched only on first use, not when the formatter is
     * constructed.
     */
    private val phoneNumberUtil: PhoneNumberUtil by lazy {
        PhoneNumberUtil.getInstance()
    }

    /**
     * Keys are the raw input strings exactly as passed, so "030 1234567" and "0301234567" get
     * separate entries; nothing in this class ever removes an entry.
     */
    private val e164FormattedNumberCache = mutableMapOf<String, E164FormattedPhoneNumber>()
    private val localFormattedNumberCache = mutableMapOf<String, LocalFormattedPhoneNumber>()

    override fun formatToE164(number: String): E164FormattedPhoneNumber? {
        val formatted: E164FormattedPhoneNumber? = e164FormattedNumberCache[number]

        return formatted
            ?: try {
                // With default region "DE", a national number such as "030 1234567" parses as a
                // German number and formats to "+49301234567".
                val phoneNumber = phoneNumberUtil.parse(number, "DE")
                phoneNumberUtil.format(
                    phoneNumber,
                    PhoneNumberUtil.PhoneNumberFormat.E164
                )
                    .let { e164formattedNumber: String ->
                        E164FormattedPhoneNumber(e164formattedNumber)
                    }
                    .also { e164FormattedPhoneNumber ->
                        e164FormattedNumberCache[number] = e164FormattedPhoneNumber
                    }
            } catch (e: NumberParseException) {
                // The parse failure is swallowed here and turned into null, so callers must handle
                // a missing result rather than an exception.
                logger.w(e, "Could not format number $number to E164FormattedPhoneNumber")
                null
            }
    }

    fun formatToLocal(number: String): LocalFormattedPhoneNumber? {
        val formatted: LocalFormattedPhoneNumber? =
            localFormattedNumberCache[number]

        return formatted
            ?: try {
                val phoneNumber = phoneNumberUtil.parse(number, "DE")

                // Numbers from Germany (country code 49) are shown nationally, all others internationally
                val localFormattedNumber = if (phoneNumber.countryCode == 49) {
                    // For example, "+49 30 1234567" is shown in the national form "030 1234567".
                    phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
                } else {
                    phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                }

                val localFormattedPhoneNumber = LocalFormattedPhoneNumber(localFormattedNumber)

                localFormattedNumberCache[number] = localFormattedPhoneNumber

                localFormattedPhoneNumber
            } catch (e: NumberParseException) {
                logger.w(e, "Could not format number $number to LocalFormattedPhoneNumber")
                null
            }
    }

    /**
     * Formats the number's rawNumberWithoutAnonymousPrefix and shares the string overload's cache.
     */
    override fun formatToLocal(number: CallerId.PhoneNumber): LocalFormattedPhoneNumber? =
        formatToLocal(number.rawNumberWithoutAnonymousPrefix)
}

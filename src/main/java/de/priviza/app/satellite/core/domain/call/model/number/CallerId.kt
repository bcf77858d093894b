/*
 * Models where a call comes from: a phone number, a sender name that is not a number, or an
 * anonymous caller. CallerId.of sorts a raw string into one of the three by its characters, and
 * PhoneNumber.of can also read a tel: URI. Each variant gives a full string, a string without the
 * *31# prefix and a masked string for logs, and says whether it can be called back.
 */
package de.priviza.app.satellite.core.domain.call.model.number

import de.priviza.app.satellite.core.common.logging.Logger
import java.net.URI
import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
sealed interface CallerId {
    /**
     * The full caller id, or "anonymous"; CallerId.of reads it back.
     */
    fun toAnonymousOrCallerIdString(): String
    fun toAnonymousOrCallerIdStringWithoutPrefix(): String?
    /**
     * Masked like toString, for logs.
     */
    fun toAnonymousOrCensoredCallerIdString(): String
    fun isCallable(): Boolean

    @JvmInline
    @Serializable
    value class PhoneNumber private constructor(val value: String) : CallerId {
        init {
            // The result is not enforced here.
            qualifiesAsNumber(value)
        }

        val hasAnonymousPrefix: Boolean
            get() = value.startsWith("*31#")

        /**
         * Compares only the digits after dropping a *31# prefix, so "+49 30 1234" and
         * "*31#4930-1234" both reduce to 49301234 and count as equal.
         */
        fun digitsAreEqual(phoneNumber: PhoneNumber): Boolean {
            val digits = rawNumberWithoutAnonymousPrefix.filter { it.isDigit() }
            val otherDigits = phoneNumber.rawNumberWithoutAnonymousPrefix.filter { it.isDigit() }
            return digits == otherDigits
        }

        val rawNumberWithoutAnonymousPrefix: String
            get() = value.removePrefix("*31#")

        override fun toAnonymousOrCallerIdString(): String = value
        override fun toAnonymousOrCallerIdStringWithoutPrefix(): String = rawNumberWithoutAnonymousPrefix
        override fun toAnonymousOrCensoredCallerIdString(): String = toString()
        override fun isCallable(): Boolean = true

        /**
         * Drops the *31# prefix, then keeps the first two and last two characters and masks the
         * rest, so "+4930123456" becomes "+4xxxxxxx56". Strings shorter than four characters come
         * back unmasked, and four characters give no x's.
         */
        override fun toString(): String {
            val numberWithoutPrefix = rawNumberWithoutAnonymousPrefix
            if (numberWithoutPrefix.length < 4) return numberWithoutPrefix

            val xs = "x".repeat((numberWithoutPrefix.length - 4).coerceAtLeast(0))

            return numberWithoutPrefix.replaceRange(
                2,
                (numberWithoutPrefix.length - 2).coerceAtLeast(2),
                xs
            )
        }

        companion object {

            /**
             * A leading "+" is never doubled.
             */
            private fun prependPlusSignIfMissing(callerId: String): String {
                return if (!callerId.startsWith("+"))
                    "+$callerId"
                else
                    callerId
            }

            fun qualifiesAsNumber(number: String): Boolean {
                return number.any { it.isDigit() }
            }

            fun of(
                callerId: String,
                prependPlusSignIfMissing: Boolean = false
            ): PhoneNumber {
                return if (prependPlusSignIfMissing) {
                    PhoneNumber(prependPlusSignIfMissing(callerId))
                } else {
                    PhoneNumber(callerId)
                }
            }

            /**
             * Returns null when the string holds no digit at all, so this variant needs at least
             * one digit.
             */
            fun ofOrNull(
                callerId: String,
                prependPlusSignIfMissing: Boolean = false
            ): PhoneNumber? {
                return if (qualifiesAsNumber(callerId)) {
                    of(callerId, prependPlusSignIfMissing)
                } else {
                    null
                }
            }

            /**
             * Returns null for a null URI or a scheme other than tel, and logs the second case.
             * Otherwise it drops every character but digits, '*', '+' and '#' from the whole URI
             * text, so "tel:+49-30-123" gives "+4930123"; no plus sign is added here.
             */
            fun of(telephoneUri: URI?, logger: Logger): PhoneNumber? {
                if (telephoneUri == null) {
                    return null
                }

                return if (telephoneUri.scheme != "tel") {
                    logger.i("handlePhoneNumberDeeplink was called with intent that is not 'tel' scheme: $telephoneUri")
                    null
                } else {
                    val telephoneUriString = telephoneUri.toString()
                    of(telephoneUriString.replace(Regex("[^0-9*+#]"), ""))
                }
            }
        }
    }

    @JvmInline
    @Serializable
    value class SenderId(val value: String) : CallerId {
        override fun toAnonymousOrCallerIdString(): String = value
        override fun toAnonymousOrCallerIdStringWithoutPrefix(): String = value
        override fun toAnonymousOrCensoredCallerIdString(): String = toString()

        /**
         * A sender name cannot be called back.
         */
        override fun isCallable(): Boolean = false

        /**
         * Shows only the last three characters, or only the last one when the value has three or
         * fewer, so "Pharmacy" gives "xxxxxacy" and "Bob" gives "xxb". An empty value stays empty
         * because the count is raised to zero.
         */
        override fun toString(): String {
            val suffixLength = if(value.length <= 3) {
                value.length - 1
            } else {
                value.length - 3
            }
            val leadingLengthAdjusted = suffixLength.coerceAtLeast(0)
            val xs = "x".repeat(leadingLengthAdjusted)
            return value.replaceRange(0, leadingLengthAdjusted, xs)
        }
    }

    companion object {
        /**
         * The first character that is not a digit, '+' or whitespace decides: if "anonymous"
         * appears anywhere in the string the result is Anonymous, otherwise SenderId. A string
         * such as "*31#123" therefore becomes a SenderId. Only strings made of digits, '+' and
         * whitespace, including the empty string, become a PhoneNumber.
         */
        fun of(
            callerId: String,
            prependPlusSignIfMissing: Boolean = false
        ): CallerId {
            for (c in callerId) {
                if (!c.isDigit() && c != '+' && !c.isWhitespace()) {
                    return if (callerId.contains("anonymous")) {
                        Anonymous
                    } else {
                        SenderId(callerId)
                    }
                }
            }
            return PhoneNumber.of(callerId, prependPlusSignIfMissing = prependPlusSignIfMissing)
        }
    }

    @Serializable
    data object Anonymous: CallerId {
        override fun toAnonymousOrCallerIdString(): String = "anonymous"
        /**
         * There is no number, so this gives null rather than "anonymous".
         */
        override fun toAnonymousOrCallerIdStringWithoutPrefix(): String? = null
        override fun toAnonymousOrCensoredCallerIdString(): String = "anonymous"
        override fun isCallable(): Boolean = false
    }
}

/*
 * Models the closed set of diagnostic journal entries as kotlinx.serialization types: objects mark
 * bare events, and data classes carry details such as login state, navigation arguments or call
 * info. A push message entry masks phone-number values when it is built, and because its raw map
 * is transient, only the masked copy is serialized.
 */
package de.priviza.app.satellite.core.domain.diagnostic.journal.model

import androidx.annotation.Keep
import de.priviza.app.satellite.core.domain.installation.model.SamsungNotificationTutorialInteraction
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
sealed interface Entry {
    /**
     * The entry's kind as stored in the journal, e.g. "Login".
     */
    val name: String
        get() = this::class.simpleName ?: "Entry"

    @Keep
    @Serializable
    data object ApplicationStart : Entry

    @Keep
    @Serializable
    data class Login(
        val provider: String,
        val state: String,
    ) : Entry

    @Keep
    @Serializable
    data object Logout : Entry

    @Keep
    @Serializable
    data class Navigated(
        val destination: String,
        val args: String?,
    ) : Entry

    @Keep
    @Serializable
    data class SamsungTutorial(
        val action: SamsungNotificationTutorialInteraction,
    ) : Entry

    @Keep
    @Serializable
    data object DiagnosticsShared : Entry

    @Keep
    @Serializable
    data object DiagnosticsUploaded : Entry

    @Keep
    @Serializable
    data class Call(
        val direction: String,
        val callerId: String,
        val info: Map<String, String>? = null,
    ) : Entry

    @Keep
    @Serializable
    data class PushMessageReceived(@Transient private val rawData: Map<String, String> = emptyMap()) : Entry {
        companion object {
            /**
             * Keys must match exactly, so a key spelled with different letter case is not masked.
             */
            private val SANITIZED_KEYS = setOf("number", "anumber", "bnumber", "phonenumber")
        }

        // Phone numbers keep only their first and last two characters, the rest is masked
        val data = rawData.mapValues { (key, value) ->
            if (key in SANITIZED_KEYS) {
                // Values shorter than four characters are masked entirely, so "123" becomes "xxx".
                if (value.length < 4) {
                    "x".repeat(value.length)
                } else {
                    // For "0123456789", indices 2 to 8 are replaced by six x's, which gives
                    // "01xxxxxx89".
                    value.replaceRange(2, value.length - 2, "x".repeat(value.length - 4))
                }
            } else {
                value
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PushMessageReceived) return false

            // Only rawData is compared, because data is derived from it and equal raw maps give
            // equal masked maps.
            return rawData == other.rawData
        }

        override fun hashCode(): Int {
            return rawData.hashCode()
        }
    }
}

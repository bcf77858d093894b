/*
 * Enumerates call states and parses text into them.
 */
package de.priviza.app.satellite.core.domain.event.model.property

enum class CallState {
    ANSWER,
    RINGING,
    ESTABLISHED,
    RECORDING_VOICEMAIL,
    REJECTED,
    FAILED,
    MISSED,
    VOICEMAIL,
    FINISHED,
    NOANSWER;

    companion object {
        /**
         * Ignores case, so "ringing" yields RINGING; unknown text yields null.
         */
        fun of(type: String): CallState? = entries.firstOrNull {
            it.name.equals(type, true)
        }
    }
}

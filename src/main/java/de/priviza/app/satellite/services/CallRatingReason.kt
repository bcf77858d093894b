/*
 * Enumerates the reasons a user can give for a negative call rating, each paired with the string
 * resource that shows it.
 */
package de.priviza.app.satellite.services

import de.priviza.app.satellite.R

enum class CallRatingReason(val resourceId: Int) {
    BAD_QUALITY(R.string.callrating_reason_bad_quality),
    DROPOUT(R.string.callrating_reason_dropout),
    VOLUME(R.string.callrating_reason_volume),
    DELAY(R.string.callrating_reason_delay),
    NO_AUDIO(R.string.callrating_reason_no_audio),
    ONLY_OUTGOING(R.string.callrating_reason_only_outgoing),
    ONLY_INCOMING(R.string.callrating_reason_only_incoming)
}

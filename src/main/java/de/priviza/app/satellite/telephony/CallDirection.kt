package de.priviza.app.satellite.telephony

import androidx.annotation.Keep

/**
 * Stops code shrinking from removing or renaming these constants.
 */
@Keep
enum class CallDirection {
    INCOMING, // the local phone number is called
    OUTGOING // the local phone calls someone else
}

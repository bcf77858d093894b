/*
 * Pre-ringing sound choices, each pairing a raw resource ID with its android.resource URI; Silence
 * has neither.
 */
package de.priviza.app.satellite.repository

import android.net.Uri
import de.priviza.app.satellite.R

enum class PreRingingSound(val resourceId: Int?, val uri: Uri?) {
    Silence(null, null),
    Sonar(R.raw.pre_ringing_sonar, Uri.parse("android.resource://de.priviza.app.satellite/raw/pre_ringing_sonar")),
    Dtmf(R.raw.pre_ringing_dtmf, Uri.parse("android.resource://de.priviza.app.satellite/raw/pre_ringing_dtmf")),
    Atmosphere(R.raw.pre_ringing_atmosphere, Uri.parse("android.resource://de.priviza.app.satellite/raw/pre_ringing_atmosphere"));

    companion object {
        /**
         * Maps stored integers to sounds; any value outside 0..3, such as 7 or -1, falls back to
         * Silence.
         */
        fun fromInt(x: Int) = when (x) {
            0 -> Silence
            1 -> Sonar
            2 -> Dtmf
            3 -> Atmosphere
            else -> Silence
        }
    }
}

/*
 * Names the selectable ringtones; SYSTEM_DEFAULT also serves as the fallback when none is stored.
 */
package de.priviza.app.satellite.core.domain.ringtone.contract

enum class AppRingtone {
    SYSTEM_DEFAULT,
    CELESTE, CHORDS, DREIKLANG, PERCUSSION, SYNTH,
    NEWS,
}

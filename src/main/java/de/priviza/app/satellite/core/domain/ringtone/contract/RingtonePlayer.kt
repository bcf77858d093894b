/*
 * Contract for sounding one AppRingtone, stopping playback and releasing the player.
 */
package de.priviza.app.satellite.core.domain.ringtone.contract

interface RingtonePlayer {
    fun play(ringtone: AppRingtone)
    fun stopPlayback()
    fun release()
}

/*
 * Contract for listing, reading and switching the call audio output, with call start and end
 * hooks.
 */
package de.priviza.app.satellite.audio

interface AudioRouter {
    fun getAvailableAudioDevices(): List<AudioDevice>

    fun getCurrentAudioDevice(): AudioDevice

    fun onCallEnded()

    fun onCallStarted()

    fun routeAudio(device: AudioDevice)
}

/*
 * Implements AudioRouter by passing device listing, the current device and route requests straight
 * to ConnectionRepository, while the call start and end hooks do nothing.
 */
package de.priviza.app.satellite.audio

import de.priviza.app.satellite.telephony.system.ConnectionRepository

class ConnectionAudioRouter(private val connectionRepository: ConnectionRepository) : AudioRouter {
    override fun getAvailableAudioDevices(): List<AudioDevice> =
        connectionRepository.getAvailableAudioDevices()

    override fun getCurrentAudioDevice(): AudioDevice = connectionRepository.getCurrentAudioDevice()

    override fun routeAudio(device: AudioDevice) {
        connectionRepository.routeAudio(device)
    }

    override fun onCallEnded() {
    }

    override fun onCallStarted() {
    }
}

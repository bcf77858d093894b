/*
 * Selects static bar heights or heights that grow near the seek position.
 */
package de.priviza.app.satellite.core.ui.components.audioplayer.waveform

enum class WaveformMode {
    PRESENTATION,
    INTERACTION,
}

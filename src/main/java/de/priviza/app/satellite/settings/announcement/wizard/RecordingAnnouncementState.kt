/*
 * Steps of recording an announcement, from idle through presenting to finished.
 */
package de.priviza.app.satellite.settings.announcement.wizard

enum class RecordingAnnouncementState {
    IDLE,
    RECORDING,
    PRESENTING,
    FINISHED
}

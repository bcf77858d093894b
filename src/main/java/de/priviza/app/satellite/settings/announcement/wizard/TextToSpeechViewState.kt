/*
 * States of the text-to-speech screen; the fragment has a renderer for each.
 */
package de.priviza.app.satellite.settings.announcement.wizard

enum class TextToSpeechViewState {
    EDITING_TEXT,
    DOWNLOADING,
    DOWNLOAD_FAILED,
    PRESENTING,
    UPLOADING,
    UPLOAD_FAILED,
    FINISHED
}

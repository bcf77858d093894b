/*
 * Holds one in-memory text per instance: updateText sets it, resetText nulls it, getText reads it.
 */
package de.priviza.app.satellite.repository.voicemail

class AnnouncementTextToSpeechTextRepository {

    private val store = AnnouncementTextToSpeechTextState()

    fun getText() = store.text

    fun resetText() {
        store.text = null
    }

    fun updateText(text: String) {
        store.text = text
    }
}

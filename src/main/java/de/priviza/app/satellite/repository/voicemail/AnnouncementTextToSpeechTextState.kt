/*
 * Mutable holder for one optional text, null until set.
 */
package de.priviza.app.satellite.repository.voicemail

data class AnnouncementTextToSpeechTextState(var text: String? = null)

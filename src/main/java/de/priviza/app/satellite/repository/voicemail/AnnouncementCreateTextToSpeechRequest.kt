/*
 * Describes a text-to-speech announcement and flattens it with toMap into a string-keyed map,
 * matching the file request plus a sourceText entry.
 */
package de.priviza.app.satellite.repository.voicemail

import androidx.annotation.Keep

import de.priviza.app.satellite.ui.AnnouncementIcon

@Keep
data class AnnouncementCreateTextToSpeechRequest(
  val id: String,
  val name: String,
  val type: AnnouncementType,
  val icon: AnnouncementIcon,
  val created: Long,
  val originalFilePath: String,
  val sourceText: String
) : Mappable {
  override fun toMap(): Map<String, Any> {
    return mapOf(
      "id" to id,
      "name" to name,
      "type" to type,
      "icon" to icon.name,
      "created" to created,
      "originalFilePath" to originalFilePath,
      "sourceText" to sourceText,
    )
  }
}

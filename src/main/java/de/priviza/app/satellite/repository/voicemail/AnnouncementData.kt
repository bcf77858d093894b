/*
 * Holds one announcement's stored metadata; because every property has a default, Kotlin also
 * generates a no-argument constructor, and @Keep stops shrinking from removing the class.
 */
package de.priviza.app.satellite.repository.voicemail

import androidx.annotation.Keep

@Keep
data class AnnouncementData(
  val id: String = "",
  val name: String = "",
  val icon: String = "",
  val path: String? = null,
  val type: AnnouncementType = AnnouncementType.RECORD,
  val created: Long = 0L,
  val waveForm: List<Float> = listOf(),
  val checksum: String? = null,
  val duration: Double = 0.0,
  val originalFilePath: String? = null,
  val convertedFilePath: String? = null,
  val convertState: ConvertState? = null,
  val sourceText: String? = "",
)

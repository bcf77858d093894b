/*
 * Defines the contract for announcement storage. It exposes the context, logger and cache that the
 * extension helpers rely on, and the user's announcements as a StateFlow whose current value those
 * helpers read synchronously. It also offers streams for the bot announcement and UI commands.
 */
package de.priviza.app.satellite.repository.voicemail

import android.content.Context

import com.google.android.gms.tasks.Task

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.repository.LocalCacheRepository
import de.priviza.app.satellite.ui.AnnouncementIcon

import java.io.File
import java.io.IOException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface AnnouncementRepository {

  val context: Context
  val logger: Logger
  val localCacheRepository: LocalCacheRepository
  val userCreatedAnnouncements: StateFlow<List<AnnouncementData>>
  val botAnnouncement: Flow<AnnouncementData?>
  val uiCommands: Flow<AnnouncementRepositoryUiCommands>

  fun triggerUpdateEvent(announcementUpdate: AnnouncementUpdate)

  fun updateAnnouncementIcon(announcementId: String, icon: AnnouncementIcon): Task<Void>

  fun updateAnnouncementName(announcementId: String, name: String): Task<Void>

  suspend fun deleteAnnouncement(id: String)

  /**
   * Declared to throw IOException, and may also return null instead of a file.
   */
  @Throws(IOException::class)
  suspend fun downloadAnnouncement(announcementId: String): File?
}

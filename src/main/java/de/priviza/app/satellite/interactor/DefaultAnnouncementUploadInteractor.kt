/*
 * Uploads user-made announcements to Firebase: each audio file goes to Cloud Storage, and a
 * metadata entry is written to the Realtime Database under the signed-in user's announcement path.
 * A login collector started at construction fills in the database reference and the user id that
 * both writes need, so calls made before a user id arrives throw. An update uploads the new file
 * as a fresh announcement, moves profiles to it, raises an update event and then deletes the old
 * announcement.
 */
package de.priviza.app.satellite.interactor

import android.net.Uri
import android.webkit.MimeTypeMap
import com.google.firebase.database.DatabaseReference
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabaseWithAnnouncements
import de.priviza.app.satellite.repository.profile.ProfileRepository
import de.priviza.app.satellite.repository.voicemail.AnnouncementCreateFileRequest
import de.priviza.app.satellite.repository.voicemail.AnnouncementCreateTextToSpeechRequest
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import de.priviza.app.satellite.repository.voicemail.AnnouncementType
import de.priviza.app.satellite.repository.voicemail.AnnouncementUpdate
import de.priviza.app.satellite.repository.voicemail.Mappable
import de.priviza.app.satellite.ui.AnnouncementIcon
import kotlinx.coroutines.tasks.await
import kotlinx.datetime.Clock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.UUID

internal class DefaultAnnouncementUploadInteractor(
  getLoginInformationUseCase: GetLoginInformationUseCase,
  private val database: RealtimeDatabaseWithAnnouncements,
  private val firebaseStorage: FirebaseStorage,
  private val announcementRepository: AnnouncementRepository,
  private val profileRepository: ProfileRepository,
  private val logger: Logger,
  defaultDispatcher: CoroutineDispatcher,
) : AnnouncementUploadInteractor {

  /**
   * Set from the login flow and cleared when the user id becomes null; metadata writes throw while
   * it is null.
   */
  private var userAnnouncementsRef: DatabaseReference? = null
  /**
   * Used to build the Storage path; set together with the reference but, unlike it, kept when the
   * user id turns null.
   */
  private var masterSipId: String? = null

  init {
    // The scope is neither stored nor cancelled here, so collection runs for as long as the login
    // flow keeps emitting.
    CoroutineScope(defaultDispatcher).launch {
      getLoginInformationUseCase.userId.collect {
        if (it == null) {
          userAnnouncementsRef = null
        } else {
          // A reference is built only when none is held, so a later id replaces it only after a
          // null has cleared it.
          if (userAnnouncementsRef == null) {
            logger.v("DefaultAnnouncementUploadInteractor: initialize firebase listener")
            masterSipId = it.id
            userAnnouncementsRef =
              database.instance.getReference(
                database.customAnnouncementPath(it.id),
              )
          }
        }
      }
    }
  }

  override suspend fun createAnnouncement(
    name: String,
    type: AnnouncementType,
    icon: AnnouncementIcon,
    uri: Uri,
    sourceText: String?,
  ): String {
    // The same random id names the Storage file, the metadata child key and the returned id; for
    // example, a uri ending in greeting.mp3 gives the file "<id>.mp3".
    val elementId = UUID.randomUUID().toString()
    // A null source text selects a plain file request; any other value, even an empty one, selects
    // a text-to-speech request that also stores the text.
    val mapAble: Mappable = when (sourceText) {
      null -> AnnouncementCreateFileRequest(
        id = elementId,
        name = name,
        type = type,
        icon = icon,
        created = Clock.System.now().toEpochMilliseconds(),
        originalFilePath = "$elementId.${getFileExtension(uri)}",
      )
      else -> AnnouncementCreateTextToSpeechRequest(
        id = elementId,
        name = name,
        type = type,
        icon = icon,
        created = Clock.System.now().toEpochMilliseconds(),
        originalFilePath = "$elementId.${getFileExtension(uri)}",
        sourceText = sourceText,
      )
    }

    uploadAnnouncement(elementId, uri)
    // The file is uploaded before the metadata is written, so a failed upload throws before any
    // metadata entry appears. If no user reference is set yet, the metadata write throws.
    uploadMetadata(elementId, mapAble)

    return elementId
  }

  override suspend fun updateAnnouncement(
    announcementId: String,
    uri: Uri,
    sourceText: String?,
  ): String {
    // Searches only the repository's current list of user-created announcements; an unknown id
    // throws IllegalArgumentException before anything is uploaded.
    val oldAnnouncement = announcementRepository.userCreatedAnnouncements.value.find {
      it.id == announcementId
    }
      ?: throw IllegalArgumentException("failed to find announcement with id $announcementId")
    // An icon string that is not an AnnouncementIcon name falls back to BOT instead of failing the
    // update.
    val oldIcon = try {
      AnnouncementIcon.valueOf(oldAnnouncement.icon)
    } catch (e: Exception) {
      logger.i(
        e,
        "$announcementId: failed to convert announcement icon ${oldAnnouncement.icon} to enum: $e. Return default icon of Bot",
      )
      // TODO improve conversion of icons returned from Firebase
      AnnouncementIcon.BOT
    }
    // An update never overwrites: it creates a fresh announcement with a new id, copying name,
    // type and icon from the old one, and its source text when none is passed.
    val newAnnouncementId = createAnnouncement(
      name = oldAnnouncement.name,
      type = oldAnnouncement.type,
      icon = oldIcon,
      uri = uri,
      sourceText = sourceText ?: oldAnnouncement.sourceText,
    )
    // Profiles are looked up by the old id and moved to the new one before the old announcement is
    // deleted.
    val profilesContainingAnnouncement =
      profileRepository.getAllProfilesWithAnnouncementId(announcementId)
    profileRepository.updateAnnouncementsForProfiles(
      profilesContainingAnnouncement,
      newAnnouncementId,
    ) {
      // Passed as a callback to the profile update; the event pairs the old id with the new one.
      announcementRepository.triggerUpdateEvent(
        AnnouncementUpdate(
          oldAnnouncementId = announcementId,
          newAnnouncementId = newAnnouncementId,
        ),
      )
    }
    // A failed delete is only logged, so the update still returns the new id and the old entry can
    // remain.
    try {
      announcementRepository.deleteAnnouncement(announcementId)
    } catch (e: Exception) {
      logger.e(e, "Failed to delete announcement $announcementId: Reason $e")
    }
    return newAnnouncementId
  }

  private suspend fun uploadAnnouncement(
    uuid: String,
    uri: Uri,
  ): UploadTask.TaskSnapshot {
    // For example, user id 42, uuid abc and a .mp3 uri give "users/42/voicemails/abc.mp3"; the
    // extension is read from the uri again, so it matches the one in the metadata path.
    val announcementPath = getAnnouncementPath(uuid, getFileExtension(uri))
    val announcementRef: StorageReference = firebaseStorage.reference.child(announcementPath)
    return announcementRef.putFile(uri).await()
  }

  /**
   * Writes the request's map as the child named by the announcement id, replacing whatever was
   * stored there.
   */
  private suspend fun uploadMetadata(announcementId: String, metadata: Mappable): Void? {
    val announcementsRef = userAnnouncementsRef
      ?: throw IllegalStateException("user announcements reference is not set")
    return announcementsRef
      .child(announcementId)
      .setValue(metadata.toMap())
      .await()
  }

  private fun getAnnouncementPath(uuid: String, fileExtension: String?): String {
    // Throws before any upload starts when no user id has been received yet.
    val userId = masterSipId ?: throw IllegalStateException("user id is not set")
    return "users/$userId/voicemails/$uuid.$fileExtension"
  }

  /**
   * Works on the uri's string form, so the extension comes from its text, not from the file
   * content or its content type.
   */
  private fun getFileExtension(uri: Uri): String? {
    return MimeTypeMap.getFileExtensionFromUrl(uri.toString())
  }
}

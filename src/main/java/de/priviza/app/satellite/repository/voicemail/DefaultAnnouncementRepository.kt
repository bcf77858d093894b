/*
 * Keeps the signed-in user's announcement list in sync with the realtime database, loads the
 * shared bot announcement once, and downloads announcement audio into the local cache. The init
 * collector drives everything: a non-null user id sets masterSipId, attaches the list listener and
 * fetches the bot entry, and a null id tears all of that down. Delete, download and the two update
 * methods read masterSipId or userAnnouncementsRef, so they only work after a user id has arrived.
 * The update methods return a failed Task when the reference is unset.
 */
package de.priviza.app.satellite.repository.voicemail

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.FirebaseStorage
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabaseWithAnnouncements
import de.priviza.app.satellite.repository.CacheDirectory
import de.priviza.app.satellite.repository.LocalCacheRepository
import de.priviza.app.satellite.ui.AnnouncementIcon
import de.priviza.app.satellite.util.FailedTask
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await

class DefaultAnnouncementRepository(
    getLoginInformationUseCase: GetLoginInformationUseCase,
    override val context: Context,
    private val database: RealtimeDatabaseWithAnnouncements,
    private val storage: FirebaseStorage,
    override val localCacheRepository: LocalCacheRepository,
    override val logger: Logger,
    private val defaultDispatcher: CoroutineDispatcher,
) : AnnouncementRepository {

    @VisibleForTesting
    internal var userAnnouncementsRef: DatabaseReference? = null

    /**
     * No replay is configured, so an emit with no active collector is dropped rather than stored.
     */
    private val _uiCommands = MutableSharedFlow<AnnouncementRepositoryUiCommands>()
    override val uiCommands = _uiCommands.asSharedFlow()

    private val _userCreatedAnnouncements = MutableStateFlow<List<AnnouncementData>>(emptyList())
    override val userCreatedAnnouncements = _userCreatedAnnouncements.asStateFlow()

    private val _botAnnouncement = MutableStateFlow<AnnouncementData?>(null)

    /**
     * Emits null until the bot fetch succeeds; after that, the stored sourceText is always
     * replaced with the localized default text.
     */
    override val botAnnouncement = _botAnnouncement
        .map { botAnnouncement ->
            botAnnouncement?.copy(
                sourceText = context.getString(R.string.announcement_default_text),
            )
        }

    /**
     * One instance is created and reused, because removeEventListener only detaches the exact
     * listener object that was added.
     */
    private val userAnnouncementsValueListener = createUserAnnouncementsListener()

    private fun createUserAnnouncementsListener() = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            // Children that throw while parsing are logged and skipped, and children that parse to
            // null are dropped, so one bad entry does not empty the list.
            val announcements = snapshot.children.mapNotNull {
                try {
                    it.getValue(AnnouncementData::class.java)
                } catch (e: Exception) {
                    logger.w(e, "Failed to parse announcement")
                    null
                }
            }.toMutableList()
            // Sorts in ascending order of creation; for example, entries created at 20 and 10 end
            // up as [10, 20].
            if (announcements.size > 1) {
                announcements.sortBy { it.created }
            }
            _userCreatedAnnouncements.value = announcements
        }

        // The current list is left unchanged on cancellation, so the UI keeps the last known
        // announcements.
        override fun onCancelled(error: DatabaseError) {
            logger.i("Run into firebase error: ${error.message}")
            if (error.code == DatabaseError.PERMISSION_DENIED) {
                logger.e("Error was permission denied")
            }
        }
    }

    @VisibleForTesting
    fun initListener() {
        // Does nothing while masterSipId is null, which is why init assigns it before calling
        // this.
        masterSipId?.let {
            userAnnouncementsRef =
                database.instance.getReference(database.customAnnouncementPath(it))
                    .apply { addValueEventListener(userAnnouncementsValueListener) }
        }
    }

    /**
     * Reads once without a lasting listener; a missing or unparsable value keeps the previous bot
     * announcement, and errors are ignored.
     */
    fun fetchBotAnnouncement() {
        database.instance.getReference(
            "app/settings/announcements/custom/VOICEMAIL_SATELLITE_BOT"
        ).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val announcement = snapshot.getValue(AnnouncementData::class.java)
                announcement?.let {
                    _botAnnouncement.value = announcement
                }
            }

            override fun onCancelled(error: DatabaseError) {}
        })
    }

    @VisibleForTesting
    fun removeListener() {
        userAnnouncementsRef?.removeEventListener(userAnnouncementsValueListener)
    }

    private var masterSipId: String? = null

    /**
     * Runs for every emitted user id: a null id detaches the listener and clears the id, the
     * reference and the list.
     */
    init {
        CoroutineScope(defaultDispatcher).launch {
            getLoginInformationUseCase.userId.collect { userId ->
                if (userId?.id == null) {
                    removeListener()
                    userAnnouncementsRef = null
                    masterSipId = null
                    _userCreatedAnnouncements.value = emptyList()
                    return@collect
                }

                // Only the first non-null id after a reset attaches a listener; later ids are
                // ignored while a reference exists, until a null id clears it.
                if (userAnnouncementsRef == null) {
                    masterSipId = userId.id
                    initListener()
                    fetchBotAnnouncement()
                }
            }
        }
    }

    /**
     * Throws if no user is set. The remote entry is removed first; if that await throws, the local
     * file is kept.
     */
    override suspend fun deleteAnnouncement(id: String) {
        val ref =
            database
                .instance
                .getReference(
                    database.customAnnouncementPath(
                        masterSipId ?: throw IllegalStateException(
                            "masterSipId is not set",
                        ),
                    ) + "/$id",
                )
        ref.removeValue().await()
        deleteLocalFile(id)
    }

    override suspend fun downloadAnnouncement(announcementId: String): File {
        val announcement = userCreatedAnnouncements.value.find { it.id == announcementId }

        // The bot id is accepted even though it never appears in the user list.
        if (announcement == null && announcementId != BOT_ANNOUNCEMENT_ID) {
            throw IllegalArgumentException("Announcement not found")
        }

        // this one is only used if no bot announcement should be downloaded
        val path = announcement?.originalFilePath ?: ""
        // The checksum prefix gives changed audio a new cache name; for example, checksum abc and
        // path x.m4a give "abc-x.m4a".
        var fileName = "${announcement?.checksum}-$path"

        var storagePath = "users/$masterSipId/voicemails/$path"

        // The bot file uses a fixed name and the public storage folder, not the user's folder.
        if (announcementId == BOT_ANNOUNCEMENT_ID) {
            fileName = "$BOT_ANNOUNCEMENT_ID.$DEFAULT_VOICEMAIL_FORMAT"
            storagePath = "public/$BOT_ANNOUNCEMENT_FILE"
        }

        val announcementFile = localCacheRepository.getLocalFile(CacheDirectory.ANNOUNCEMENT, fileName)?: throw IOException("Cannot create folder for announcements download. mkdir() failed with false")

        // A cached non-empty file is returned without contacting storage, so the remote copy is
        // never compared.
        if (announcementFile.exists() && announcementFile.isFile && announcementFile.length() > 0) {
            logger.i("Load announcement ${announcementFile.path} from local storage instead of downloading from storage")
            return announcementFile
        }
        // The download writes straight into the cache file, and await rethrows on failure.
        storage.reference
            .child(storagePath)
            .getFile(announcementFile)
            .await()
        return announcementFile
    }

    override fun triggerUpdateEvent(announcementUpdate: AnnouncementUpdate) {
        // Emits in a new coroutine so that a non-suspending caller can trigger the event.
        CoroutineScope(defaultDispatcher).launch {
            _uiCommands.emit(
                AnnouncementRepositoryUiCommands.AnnouncementUpdated(
                    announcementUpdate,
                ),
            )
        }
    }

    /**
     * updateChildren writes only the icon key, stored as the enum name, and leaves the other
     * fields of the entry untouched.
     */
    override fun updateAnnouncementIcon(announcementId: String, icon: AnnouncementIcon): Task<Void> =
        userAnnouncementsRef?.child(announcementId)?.updateChildren(
            mapOf(
                "icon" to icon.name,
            ),
        ) ?: FailedTask("satellite id was not set. missing customer identification")

    override fun updateAnnouncementName(announcementId: String, name: String): Task<Void> =
        userAnnouncementsRef?.child(announcementId)?.updateChildren(
            mapOf(
                "name" to name,
            ),
        )
            ?: FailedTask("satellite id was not set. missing customer identification")

    companion object {
        private const val BOT_ANNOUNCEMENT_ID = "VOICEMAIL_SATELLITE_BOT"
        private const val DEFAULT_VOICEMAIL_FORMAT = "m4a"
        private const val BOT_ANNOUNCEMENT_FILE = "default_announcement_satellite_bot.m4a"
    }
}

/*
 * Keeps one channel's announcements in sync from a Realtime Database listener into a state flow,
 * and downloads, caches, deletes and renames them. The init block watches the login user id: a
 * non-null id attaches the listener once, and a null id detaches it and clears the list. Each
 * snapshot is parsed, stripped of unreadable children, sorted by creation time and published as a
 * whole. Downloads look up metadata in that published list, so they work only for ids the listener
 * has already delivered. Edits write to the child node under the current reference.
 */
package de.priviza.app.satellite.repository.voicemail

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import de.priviza.app.satellite.client.satellite.ChannelAnnouncementClientFactory
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabaseWithAnnouncements
import de.priviza.app.satellite.repository.CacheDirectory
import de.priviza.app.satellite.repository.LocalCacheRepository
import de.priviza.app.satellite.ui.AnnouncementIcon
import de.priviza.app.satellite.util.FailedTask
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@Suppress("LongParameterList")
class ChannelAnnouncementRepository(
    getLoginInformationUseCase: GetLoginInformationUseCase,
    override val context: Context,
    private val database: RealtimeDatabaseWithAnnouncements,
    override val localCacheRepository: LocalCacheRepository,
    private val service: ChannelAnnouncementClientFactory,
    private val remoteConfigDataSource: RemoteConfigDataSource,
    private val channelService: ChannelAnnouncementClientFactory,
    private val channelId: String,
    override val logger: Logger,
    private val defaultDispatcher: CoroutineDispatcher
) : AnnouncementRepository {
    /**
     * Created with default capacity, so send suspends until a collector receives, and
     * receiveAsFlow hands each command to only one collector.
     */
    private val _uiCommands = Channel<AnnouncementRepositoryUiCommands>()
    override val uiCommands: Flow<AnnouncementRepositoryUiCommands> = _uiCommands.receiveAsFlow()

    private val _userCreatedAnnouncements = MutableStateFlow<List<AnnouncementData>>(emptyList())
    override val userCreatedAnnouncements: StateFlow<List<AnnouncementData>> =
        _userCreatedAnnouncements.asStateFlow()

    /**
     * Nothing in this class emits to this flow, so collectors only ever see null.
     */
    override val botAnnouncement: Flow<AnnouncementData?> = MutableStateFlow(null)

    /**
     * Held in a field so removeListener passes the very instance that was added.
     */
    private val userAnnouncementsValueListener = createUserAnnouncementsListener()
    /**
     * Null before the first non-null user id and after logout; the update methods rely on it being
     * set.
     */
    internal var userAnnouncementsRef: DatabaseReference? = null

    private fun createUserAnnouncementsListener(): ValueEventListener {
        return object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                logger.i("Run into firebase error: " + error.message)
                if (error.code == DatabaseError.PERMISSION_DENIED) {
                    logger.e("Error was permission denied")
                }
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val announcements = mutableListOf<AnnouncementData>()
                dataSnapshot.children.forEach { announcementSnapshot ->
                    val announcement = try {
                        announcementSnapshot.getValue(AnnouncementData::class.java)
                    } catch (e: Exception) {
                        logger.w(e, "Failed to parse announcement")
                        null
                    }
                    announcement?.let { announcements.add(it) }
                }
                // Sorts ascending by created, so created values 30 and 10 become 10 then 30; lists
                // of zero or one entry are left as they are.
                if (announcements.size > 1) {
                    announcements.sortBy { it.created }
                }
                // Replaces the whole list, so an empty node clears it.
                _userCreatedAnnouncements.value = announcements
            }
        }
    }

    init {
        // Runs in a new scope that nothing here cancels, for as long as userId keeps emitting.
        CoroutineScope(defaultDispatcher).launch {
            getLoginInformationUseCase.userId.collect {
                if (it == null) {
                    removeListener()
                    userAnnouncementsRef = null
                    _userCreatedAnnouncements.value = emptyList()
                } else {
                    // Stops the listener from being added twice when the id re-emits; a change
                    // from one non-null id to another keeps the current reference.
                    if (userAnnouncementsRef == null) {
                        initListener()
                    }
                }
            }

        }
    }

    @Throws(IOException::class)
    private suspend fun downloadAnnouncementToCache(announcementId: String, localFile: File) {
        // For id a1 and channel c9 this gives the base URL followed by /a1/channel/c9.
        val url = remoteConfigDataSource.apiChannelAnnouncementsUrl + "/${announcementId}/channel/${channelId}"

        // The first request returns credentials whose path is used by the second request for the
        // actual bytes.
        val annoucementCredentials = service
            .getInstance()
            .getAnnouncement(url)

        val announcementDownloadResponseBody =
            service
                .getInstance()
                .downloadAnnouncement(annoucementCredentials.path)

        val inputStream = announcementDownloadResponseBody.byteStream()

        // write the inputStream to a FileOutputStream
        try {
            // Closing the response body also closes the stream taken from it above.
            announcementDownloadResponseBody.use {
                localFile.outputStream().use { output ->
                    inputStream.copyTo(output)
                }
            }
        } catch (e: Throwable) {
            // Removes the partly written file so a later call does not take it as a cached copy,
            // then rethrows.
            localFile.delete()
            throw e
        }
    }

    internal fun initListener() {
        // The path is built from channelId, not from the user id.
        userAnnouncementsRef = database.instance.getReference(database.customAnnouncementPath(channelId))
        userAnnouncementsRef?.addValueEventListener(userAnnouncementsValueListener)
    }

    internal fun removeListener() {
        userAnnouncementsRef?.removeEventListener(userAnnouncementsValueListener)
    }

    override suspend fun deleteAnnouncement(id: String) {
        val url = remoteConfigDataSource.apiChannelAnnouncementsUrl + "/$id/channel/$channelId"
        channelService.getInstance().deleteAnnouncement(url)
        // Runs only after the remote delete returns, so a failed request leaves the cached file in
        // place.
        deleteLocalFile(id)
    }

    @Throws(IOException::class)
    override suspend fun downloadAnnouncement(announcementId: String): File {
        // Throws when the listener has not yet delivered this id.
        val announcement = userCreatedAnnouncements.value.firstOrNull { it.id == announcementId }
            ?: throw Exception("Announcement metadata for id $announcementId not found")

        val localFile = localCacheRepository.getLocalFile(
            directory = CacheDirectory.ANNOUNCEMENT,
            filename = "${announcement.checksum}-${announcement.originalFilePath}"
        ) ?: throw Exception("Cannot create or get local file for announcement $announcementId")

        // A zero-length file counts as missing and is downloaded again.
        if (localFile.exists() && localFile.isFile && localFile.length() > 0) {
            logger.i("Load announcement ${localFile.path} from local storage instead of downloading from storage")
            return localFile
        }

        logger.i("Start Downloading announcement: ${announcement.path}")
        // Returns the same file after the download finishes; download errors reach the caller.
        return localFile.also { downloadAnnouncementToCache(announcementId, localFile) }
    }

    override fun triggerUpdateEvent(announcementUpdate: AnnouncementUpdate) {
        // Launched so the caller does not suspend while the send waits for a collector.
        CoroutineScope(defaultDispatcher).launch {
            _uiCommands.send(AnnouncementRepositoryUiCommands.AnnouncementUpdated(announcementUpdate))
        }
    }

    override fun updateAnnouncementIcon(
        announcementId: String,
        icon: AnnouncementIcon
    ): Task<Void> {
        // With no reference set, a FailedTask is returned and nothing is written.
        val declarationReference = userAnnouncementsRef
            ?.child(announcementId)

        return declarationReference
            ?.updateChildren(mapOf("icon" to icon.name))
            ?: FailedTask("satellite id was not set. missing customer identification")
    }

    /**
     * Works like updateAnnouncementIcon but writes only the name key.
     */
    override fun updateAnnouncementName(announcementId: String, name: String): Task<Void> {
        val declarationReference = userAnnouncementsRef
            ?.child(announcementId)

        return declarationReference
            ?.updateChildren(mapOf("name" to name))
            ?: FailedTask("satellite id was not set. missing customer identification")
    }
}

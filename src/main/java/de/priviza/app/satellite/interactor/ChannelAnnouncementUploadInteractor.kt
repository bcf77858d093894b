/*
 * Uploads announcement audio for one channel as multipart requests. Both operations build the URL
 * from a remote-config base, read the whole Uri content through the content resolver into memory,
 * send it as an audio/mpeg "file" part, and return the id from the client's response. The Uri's
 * path only names that part and appears in the error message.
 */
package de.priviza.app.satellite.interactor

import android.content.Context
import android.net.Uri
import de.priviza.app.satellite.client.satellite.ChannelAnnouncementClientFactory
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import de.priviza.app.satellite.repository.voicemail.AnnouncementType
import de.priviza.app.satellite.ui.AnnouncementIcon
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * channelId is appended to every request URL this class builds.
 */
class ChannelAnnouncementUploadInteractor(
    private val channelId: String,
    private val service: ChannelAnnouncementClientFactory,
    private val remoteConfigDataSource: RemoteConfigDataSource,
    private val context: Context,
) : AnnouncementUploadInteractor {
    @Throws(FileNotFoundException::class)
    override suspend fun createAnnouncement(
        name: String,
        type: AnnouncementType,
        icon: AnnouncementIcon,
        uri: Uri,
        sourceText: String?,
    ) = run {
        // The type and icon enums are sent as their constant names in plain text parts.
        val requestName = name.toRequestBody()
        val requestType = type.name.toRequestBody()
        val requestIcon = icon.name.toRequestBody()
        // A null sourceText gives a null part, which is passed to the client as is.
        val requestSourceText = sourceText?.toRequestBody()
        // A Uri without a path fails here with IllegalArgumentException before any stream is
        // opened.
        val file = File(requireNotNull(uri.path) {
            "Failed to fetch path from uri."
        })
        // The stream stays open until the upload has finished.
        context.contentResolver.openInputStream(uri).use { stream ->
            if (stream == null) throw IOException("Could not read file from ${file.path}")
            // For example, a base of B and channel 42 give B/channel/42.
            val url = "${remoteConfigDataSource.apiChannelAnnouncementsUrl}/channel/$channelId"
            val requestFile = MultipartBody.Part.createFormData(
                "file", file.name, stream.readBytes().toRequestBody("audio/mpeg".toMediaType())
            )
            service.getInstance().uploadAnnouncement(
                url,
                requestName, requestType, requestIcon, requestSourceText, requestFile
            ).id
        }
    }

    @Throws(FileNotFoundException::class)
    override suspend fun updateAnnouncement(
        announcementId: String,
        uri: Uri,
        sourceText: String?,
    ) = run {
        val file = File(requireNotNull(uri.path) {
            "Failed to fetch path from uri."
        })
        // The stream stays open until the upload has finished.
        context.contentResolver.openInputStream(uri).use { stream ->
            if (stream == null) throw IOException("Could not read file from ${file.path}")
            // The announcement id comes before the channel segment, so id 7 on channel 42 gives
            // B/7/channel/42.
            val url = "${remoteConfigDataSource.apiChannelAnnouncementsUrl}/$announcementId/channel/$channelId"
            val requestFile = MultipartBody.Part.createFormData(
                "file", file.name, stream.readBytes().toRequestBody("audio/mpeg".toMediaType())
            )
            // Unlike create, only the source text and the file part are sent.
            service.getInstance().updateAnnouncement(
                url,
                sourceText?.toRequestBody(),
                requestFile
            ).id
        }
    }
}

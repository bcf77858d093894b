// Stand-in for the app's backend: the announcement service of a line (upload, read, replace,
// delete, and the audio files), which keeps the line's announcements/{channel} node of the
// channel database in step, and the conversion of an account's own uploaded announcements.
package backend

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.serialization.json.JsonObject

internal object Announcements {

    fun register() {
        val base = Paths.announcements
        Routes.route("POST", "$base/channel/{channelId}") { call ->
            val channel = call.channelOf(call.user())
            val parts = call.parts
            fun text(name: String) = parts[name]?.decodeToString()
            val announcement = ChannelAnnouncement(
                state.newId("announcement"), channel.id, text("name") ?: throw HttpFailure(400, "name is missing"),
                text("type") ?: "RECORD", text("icon") ?: "CALENDAR", text("sourceText"),
                parts["file"] ?: throw HttpFailure(400, "file is missing"), System.currentTimeMillis() / 1000,
            )
            state.announcements[announcement.id] = announcement
            project(announcement)
            call.respond(jsonOf("id" to announcement.id))
        }

        Routes.route("GET", "$base/{announcementId}/channel/{channelId}") { call ->
            call.respond(describe(announcementOf(call)))
        }

        Routes.route("PUT", "$base/{announcementId}/channel/{channelId}") { call ->
            val announcement = announcementOf(call)
            val parts = call.parts
            announcement.bytes = parts["file"] ?: throw HttpFailure(400, "file is missing")
            announcement.sourceText = parts["sourceText"]?.decodeToString()
            project(announcement)
            call.respond(jsonOf("id" to announcement.id))
        }

        Routes.route("DELETE", "$base/{announcementId}/channel/{channelId}") { call ->
            val announcement = announcementOf(call)
            state.announcements.remove(announcement.id)
            Projection.write { Projection.await(channels.getReference("announcements/${announcement.channelId}/${announcement.id}").removeValue()) }
            call.ok()
        }

        // The "path" of an announcement: relative to the announcements URL.
        Routes.route("GET", "$base/files/{announcementId}") { call ->
            val announcement = state.announcements[call.param("announcementId")] ?: throw HttpFailure(404, "No announcement")
            call.channelOf(call.user(), announcement.channelId)
            call.respond(200, announcement.bytes, "audio/mpeg")
        }
    }

    /**
     * The conversion of an account's own announcement: once the app has stored its file and written its
     * entry (settings/{uid}/voicemail/custom/{id}), the service adds checksum, length, wave form and state.
     */
    fun convertUploads(fb: FirebaseStores) = with(fb) { default.getReference("settings").addValueEventListener(object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            for (user in snapshot.children) for (entry in user.child("voicemail/custom").children) {
                val file = entry.child("originalFilePath").value as? String
                if (file == null || entry.child("convertState").value != null) continue
                val audio = Audio.describe(storage.objects["users/${user.key}/voicemails/$file"] ?: continue)
                default.getReference("settings/${user.key}/voicemail/custom/${entry.key}").updateChildren(mapOf(
                    "checksum" to audio.checksum, "duration" to audio.seconds, "waveForm" to audio.waveForm.map { it.toDouble() },
                    "convertState" to "CONVERTED",
                ))
            }
        }

        override fun onCancelled(error: DatabaseError) = Unit
    }) }

    private fun announcementOf(call: Call): ChannelAnnouncement {
        val channel = call.channelOf(call.user())
        return state.announcements[call.param("announcementId")]?.takeIf { it.channelId == channel.id }
            ?: throw HttpFailure(404, "No announcement ${call.param("announcementId")}")
    }

    /** As the service describes an announcement; the same fields go into the channel database. */
    private fun describe(a: ChannelAnnouncement): JsonObject {
        val audio = Audio.describe(a.bytes)
        return jsonOf(
            "id" to a.id, "name" to a.name, "icon" to a.icon, "type" to a.type, "path" to "files/${a.id}",
            "created" to a.created, "duration" to audio.seconds, "waveForm" to audio.waveForm,
            "checksum" to audio.checksum, "originalFilePath" to "${a.id}.mp3", "convertedFilePath" to "${a.id}.wav",
            "convertState" to "CONVERTED", "sourceText" to a.sourceText.orEmpty(),
        )
    }

    private fun project(a: ChannelAnnouncement) = Projection.write {
        Projection.await(channels.getReference("announcements/${a.channelId}/${a.id}").setValue(describe(a).plain()))
    }
}

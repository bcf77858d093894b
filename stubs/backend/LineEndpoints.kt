// Stand-in for the app's backend, line side: voicemail files, the AI state of a call, the
// organisation service (team lines, members, AI permission, small business, AVV), leaving a line
// and the announcements of a line.
package backend

import backend.Projection.channel
import backend.Projection.contacts
import backend.Projection.member
import backend.Projection.membership
import backend.Projection.organisation
import backend.Projection.removeMember
import de.priviza.app.satellite.core.firebase.satellite.rtdb.call.buildCallInformationPath
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

internal object LineEndpoints {

    private const val MAX_MEMBERS = 10

    fun register() {
        Routes.route("GET", "${Paths.voicemailFile}/{channelId}/event/{eventId}/voicemailUrl") { call ->
            val channel = call.channelOf(call.user())
            voicemailSeconds(channel.id, call.param("eventId")) ?: throw HttpFailure(404, "No voicemail")
            call.respond(jsonOf("url" to "${Backend.baseUrl}${Paths.voicemailAudio}/${channel.id}/${call.param("eventId")}"))
        }

        // The address handed out above; like a signed download URL it needs no token.
        Routes.route("GET", "${Paths.voicemailAudio}/{channelId}/{eventId}") { call ->
            val seconds = voicemailSeconds(call.param("channelId"), call.param("eventId")) ?: throw HttpFailure(404, "No voicemail")
            call.respond(200, Audio.tones("${call.param("channelId")}/${call.param("eventId")}", seconds).bytes, "audio/wav")
        }

        Routes.route("GET", "${Paths.channelCall}/{callId}") { call ->
            call.user()
            val record = state.calls[call.param("callId")] ?: throw HttpFailure(404, "Unknown call")
            val permissions = record.aiRunning?.let { mapOf("CALL_AI" to mapOf("name" to "CALL_AI", "allow" to it)) }.orEmpty()
            call.respond(jsonOf("callId" to record.callId, "permissions" to permissions))
        }

        Routes.route("POST", "${Paths.channelCall}/{callId}/stopSpeechAnalysis") { call ->
            call.user()
            val record = state.calls[call.param("callId")] ?: throw HttpFailure(404, "Unknown call")
            if (record.aiRunning == null) throw HttpFailure(409, "No speech analysis on this call")
            record.aiRunning = false
            call.ok()
        }

        val organisationApi = "${Paths.organisationService}/api/v1/organisation/{organisationId}"
        Routes.route("POST", "$organisationApi/permissions/user/{userId}") { call ->
            val user = call.user()
            val organisation = organisationOf(call)
            if (user.uid != call.param("userId") && organisation.members[user.uid]?.admin != true) throw HttpFailure(403, "Not allowed")
            val membership = organisation.members[call.param("userId")] ?: throw HttpFailure(404, "Not a member")
            if (organisation.avvConfirmedAt == null) throw HttpFailure(409, "The data processing agreement is not signed")
            (call.json["permissions"] as? JsonArray).orEmpty().map { it as JsonObject }
                .filter { it.string("name") == "CALL_AI" }
                .forEach { membership.aiAllowed = (it["allow"] as? JsonPrimitive)?.booleanOrNull ?: membership.aiAllowed }
            Projection.write { membership(organisation, call.param("userId"), membership) }
            call.ok()
        }

        Routes.route("POST", "$organisationApi/tac/confirmAvv") { call ->
            val user = call.user()
            val organisation = adminOrganisation(call, user)
            organisation.avvConfirmedAt = System.currentTimeMillis()
            organisation.avvConfirmedBy = user.uid
            Projection.write { organisation(organisation, state) }
            call.ok()
        }

        Routes.route("POST", "$organisationApi/team") { call ->
            val user = call.user()
            val organisation = adminOrganisation(call, user)
            if (organisation.type != "ORGANISATION") throw HttpFailure(403, "This organisation can't create lines")
            val channel = Channel(state.newId("team"), "business-team", call.json.requireString("name"), state.freeNumber(), user.uid).apply {
                organisationId = organisation.id
                members[user.uid] = Member(user.uid, admin = true)
            }
            state.channels[channel.id] = channel
            Projection.write { channel(channel, state) }
            call.respond(jsonOf("channelId" to channel.id, "phoneNumber" to channel.number, "result" to "OK"))
        }

        Routes.route("POST", "$organisationApi/{channelId}/member") { call ->
            val user = call.user()
            val organisation = adminOrganisation(call, user)
            val channel = lineOf(organisation, call.param("channelId"))
            if (channel.members.size >= MAX_MEMBERS) throw HttpFailure(409, "The line has $MAX_MEMBERS members")
            val address = call.json.requireString("email")
            val invited = state.accountByEmail(address)
            if (invited == null) {
                state.invitations.getOrPut(address.lowercase()) { mutableSetOf() } += channel.id
            } else {
                if (invited.uid in channel.members) throw HttpFailure(409, "Already a member")
                val member = Member(invited.uid, admin = false).also { channel.members[invited.uid] = it }
                val membership = organisation.members.getOrPut(invited.uid) { Membership(admin = false, aiAllowed = false) }
                Projection.write {
                    member(channel, member, state)
                    membership(organisation, invited.uid, membership)
                    contacts(organisation, state)
                }
            }
            call.ok()
        }

        Routes.route("DELETE", "$organisationApi/{channelId}/member/{userId}") { call ->
            val organisation = adminOrganisation(call, call.user())
            val channel = lineOf(organisation, call.param("channelId"))
            val uid = call.param("userId")
            channel.members.remove(uid) ?: throw HttpFailure(404, "Not a member")
            val stillInOrganisation = state.channels.values.any { it.organisationId == organisation.id && uid in it.members }
            if (!stillInOrganisation) organisation.members.remove(uid)
            Projection.write {
                removeMember(channel, uid)
                if (!stillInOrganisation) membership(organisation, uid, null)
                contacts(organisation, state)
            }
            call.ok()
        }

        // The caller's private line becomes the single line of a new small business it manages;
        // the request is sent from the agreement's page, so it signs the AVV too.
        Routes.route("POST", "${Paths.organisationService}/api/v1/small-business/create") { call ->
            val user = call.user()
            val body = call.json
            val line = state.channelsOf(user.uid).firstOrNull { it.type == "retail-single" && it.ownerUid == user.uid }
                ?: throw HttpFailure(409, "No private line to convert")
            val organisation = Organisation(state.newId("org"), body.requireString("name"), "SMALL_BUSINESS").apply {
                members[user.uid] = Membership(admin = true, aiAllowed = false)
                avvConfirmedAt = System.currentTimeMillis()
                avvConfirmedBy = user.uid
            }
            state.organisations[organisation.id] = organisation
            line.type = "small-single"
            line.organisationId = organisation.id
            Projection.write {
                organisation(organisation, state)
                channel(line, state)
            }
            call.respondText(organisation.id)
        }

        Routes.route("POST", Paths.channelLeave) { call ->
            val user = call.user()
            val channel = call.channelOf(user, call.json.requireString("channelId"))
            if (channel.ownerUid == user.uid && channel.id == user.channelId) throw HttpFailure(409, "One can't leave one's own line")
            channel.members.remove(user.uid)
            Projection.write { removeMember(channel, user.uid) }
            call.ok()
        }

        Announcements.register()
    }

    /** Seconds of the voicemail of an event, from its Firestore document; null without one. */
    private fun voicemailSeconds(channelId: String, eventId: String): Double? {
        val document = Projection.await(firebase().firestore.document("events/$channelId/events/$eventId").get())
        if (document.get("voicemail") == null) return null
        return document.getDouble("voicemail.duration") ?: 8.0
    }

    private fun organisationOf(call: Call): Organisation =
        state.organisations[call.param("organisationId")] ?: throw HttpFailure(404, "No organisation ${call.param("organisationId")}")

    private fun adminOrganisation(call: Call, user: Account): Organisation =
        organisationOf(call).also { if (it.members[user.uid]?.admin != true) throw HttpFailure(403, "Not an administrator") }

    private fun lineOf(organisation: Organisation, channelId: String): Channel =
        state.channels[channelId]?.takeIf { it.organisationId == organisation.id } ?: throw HttpFailure(404, "No line $channelId")

    /**
     * A call the app takes part in (tests and the far end register it): the call database entry
     * the transfer reads, and the AI state — on when the line's organisation signed the AVV and
     * the line's owner allows call AI, absent otherwise.
     */
    fun registerCall(callId: String, channelId: String) {
        val channel = state.channels[channelId] ?: throw IllegalArgumentException("No channel $channelId")
        val organisation = channel.organisationId?.let { state.organisations[it] }
        val ai = organisation?.takeIf { it.avvConfirmedAt != null }?.let { org ->
            channel.members.keys.any { org.members[it]?.aiAllowed == true }
        }?.takeIf { it }
        state.calls[callId] = CallRecord(callId, channelId, if ("out" in callId) "out" else "in", ai)
        val members = channel.members.values.groupBy { it.active }
        fun entries(active: Boolean) = members[active].orEmpty().associate {
            it.uid to mapOf("extension" to (state.accountByUid(it.uid)?.sipUser ?: it.uid), "masterSipId" to it.uid)
        }
        Projection.write {
            Projection.await(calls.getReference(buildCallInformationPath(callId)).setValue(mapOf(
                "callId" to callId, "organisationId" to (organisation?.id ?: ""), "channelId" to channel.id,
                "channelName" to channel.name, "channelType" to channel.type, "createdAt" to System.currentTimeMillis(),
                "members" to mapOf("reachable" to entries(true), "notReachable" to entries(false)),
                "state" to "RINGING", "timeout" to 30,
            )))
        }
    }
}

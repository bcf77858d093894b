// Stand-in for the partner's backend: turns the "partner" part of a partner account in the state
// file into the documents the partner data sources read from the default FirebaseApp's Firestore:
// AccountFeatureFlags/{masterSipId}, Accounts/{masterSipId} with its webusers and its
// channels/{ch}/inbox-events.
package backend

import com.google.firebase.Timestamp
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

internal object PartnerData {

    /** [p] is the account's "partner" object; the account's own web user is one of the web users. */
    fun read(p: JsonObject, account: Account, state: BackendState) {
        val masterSipId = account.masterSipId
        val webUserId = account.webUserId
        val documents = state.pendingPartnerDocuments
        val accountPath = "Accounts/$masterSipId"
        documents += accountPath to mapOf("name" to (p.string("name") ?: account.displayName), "logoUrl" to (p.string("logoUrl") ?: ""))
        (p["featureFlags"] as? JsonObject)?.let { flags ->
            @Suppress("UNCHECKED_CAST")
            documents += "AccountFeatureFlags/$masterSipId" to (flags.plain() as Map<String, Any?>)
        }
        documents += "$accountPath/webusers/$webUserId" to mapOf("firstName" to account.firstName, "lastName" to account.lastName)
        p.objects("webusers").forEach { w ->
            documents += "$accountPath/webusers/${w.requireString("id")}" to mapOf(
                "firstName" to w.string("firstName").orEmpty(), "lastName" to w.string("lastName").orEmpty(),
            )
        }
        p.objects("channels").forEachIndexed { index, c ->
            val id = c.string("id") ?: "channel${index + 1}"
            val number = c.strings("numbers").firstOrNull() ?: account.number
            documents += "$accountPath/channels/$id" to mapOf(
                "name" to c.string("name"), "channelType" to (c.string("type") ?: "shared"), "icon" to c.string("icon"),
                "members" to (c["members"]?.let { c.strings("members") } ?: listOf(webUserId)),
                "phoneNumbers" to (c["numbers"]?.let { c.strings("numbers") } ?: listOf(number)),
            )
            c.objects("events").forEachIndexed { i, e -> event(e, i, number, "$accountPath/channels/$id/inbox-events", documents) }
        }
    }

    /** A call of the line (direction in|out, number, state, duration, voicemail, open, owner, at|minutesAgo). */
    private fun event(e: JsonObject, index: Int, lineNumber: String, collection: String, documents: MutableList<Pair<String, Map<String, Any?>>>) {
        val id = e.string("id") ?: "event${index + 1}"
        val incoming = (e.string("direction") ?: "in").equals("in", ignoreCase = true)
        val startedAt = StateFile.timeOf(e, index)
        val duration = (e["duration"] as? JsonPrimitive)?.longOrNull
        val voicemail = e["voicemail"] as? JsonObject
        val state = e.string("state") ?: if ((duration ?: 0) > 0) "FINISHED" else "MISSED"
        documents += "$collection/$id" to mapOf(
            "call" to mapOf(
                "sessionId" to id, "startedAt" to startedAt,
                "terminatedAt" to duration?.let { Timestamp(startedAt.seconds + it, startedAt.nanoseconds) },
                "direction" to if (incoming) "INCOMING" else "OUTGOING",
                "onPhoneNumber" to lineNumber, "remotePhoneNumber" to (e.string("number") ?: ""),
                "state" to state, "terminatedReason" to if (state == "FINISHED") "HANGUP" else null,
            ),
            "documentation" to voicemail?.let {
                mapOf("voicemail" to mapOf(
                    "transcription" to mapOf("status" to "success", "text" to it.string("transcript")),
                    "visual" to mapOf("status" to "success", "duration" to ((it["duration"] as? JsonPrimitive)?.doubleOrNull ?: 8.0).toLong()),
                ))
            },
            "unresolved" to (e.flag("open") ?: (incoming && state == "MISSED")),
            "owner" to e.string("owner"),
        )
    }
}

// Stand-in for the app's backend: reads the state file a run or test writes (system property
// satellite.backend.state; format in README, "Backend state file") into BackendState, and turns its inbox
// events, messages, porting tickets and raw data into the documents the app's data sources read.
package backend

import com.google.firebase.Timestamp
import java.time.Instant
import java.util.Date
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull

/**
 * Fills BackendState from a parsed state file after clearing it, in the order its lookups need:
 * organisations come first, because an account's "organisation" names one, and accounts come next,
 * because members, channels, events, messages and porting entries find their account by email. A
 * member, message or porting entry with an unknown email is skipped, but an event with no known
 * channel or account throws. Documents and database values are only queued as path and value
 * pairs. Open events are gathered per channel and remote number, then queued as one openEvents
 * document per channel once every event is read.
 */
internal object StateFile {

    fun read(file: JsonObject, state: BackendState) {
        state.clear()
        file.strings("numbers").forEach { state.numberPool.addLast(it) }
        file["streets"]?.jsonObject?.forEach { (zip, cities) ->
            state.streets[zip] = cities.jsonObject.mapValues { (_, streets) -> (streets as JsonArray).map { (it as JsonPrimitive).content } }
        }
        val organisations = file.objects("organisations").map { o ->
            val id = o.string("id") ?: state.newId("org")
            o to Organisation(id, o.string("name") ?: id, o.string("type") ?: "ORGANISATION").apply {
                if (o.flag("avvSigned") == true) avvConfirmedAt = System.currentTimeMillis()
                state.organisations[id] = this
            }
        }
        file.objects("accounts").forEach { a -> account(a, state) }
        organisations.forEach { (o, organisation) ->
            o.objects("members").forEach { m ->
                val account = state.accountByEmail(m.requireString("email")) ?: return@forEach
                organisation.members[account.uid] = Membership(m.flag("admin") ?: false, m.flag("ai") ?: false)
                if (organisation.avvConfirmedAt != null && m.flag("admin") == true) organisation.avvConfirmedBy = account.uid
            }
        }
        file.objects("channels").forEach { c ->
            val id = c.string("id") ?: state.newId("channel")
            state.channels[id] = Channel(id, c.string("type") ?: "business-team", c.string("name") ?: id, c.string("number") ?: state.freeNumber(), "").apply {
                organisationId = c.string("organisation")
                c.objects("members").forEach { m ->
                    val account = state.accountByEmail(m.requireString("email")) ?: return@forEach
                    if (ownerUid.isEmpty()) ownerUid = account.uid
                    members[account.uid] = Member(account.uid, m.flag("admin") ?: false, m.flag("active") ?: true)
                }
            }
        }
        val openEvents = mutableMapOf<String, MutableMap<String, MutableList<String>>>()
        file.objects("events").forEachIndexed { index, e -> event(e, index, state, openEvents) }
        openEvents.forEach { (channelId, open) -> state.pendingDocuments += "events/$channelId" to mapOf("openEvents" to open) }
        file.objects("messages").forEachIndexed { index, m -> message(m, index, state) }
        file.objects("porting").forEach { p ->
            val account = state.accountByEmail(p.requireString("account")) ?: return@forEach
            state.pendingDocuments += "porting/${p.string("id") ?: state.newId("porting")}" to mapOf(
                "userId" to account.uid, "direction" to "IMPORT", "state" to p.requireString("state"),
                "portDate" to p.string("portDate"), "numberToPort" to p.string("numberToPort"),
            )
        }
        file.objects("integrations").forEach { i -> integration(i, state) }
        file["rtdb"]?.jsonObject?.forEach { (database, paths) ->
            paths.jsonObject.forEach { (path, value) -> state.pendingRtdb += Triple(database, path, value.plain()) }
        }
        file["firestore"]?.jsonObject?.forEach { (path, fields) ->
            @Suppress("UNCHECKED_CAST")
            state.pendingDocuments += path to (fields.plain() as Map<String, Any?>)
        }
    }

    private fun account(a: JsonObject, state: BackendState) {
        val uid = a.string("uid") ?: state.newUid()
        val number = a.string("number") ?: state.freeNumber()
        val account = Account(
            uid, a.requireString("email"), a.requireString("password"), a.string("firstName").orEmpty(),
            a.string("lastName").orEmpty(), number, a.string("channelId") ?: "ch$uid",
        ).apply {
            dateOfBirth = a.string("dateOfBirth")
            street = a.string("street"); houseNumber = a.string("houseNumber"); zip = a.string("zip"); city = a.string("city")
            a.string("plan")?.let { plan = it }
            a.string("origin")?.let { origin = it }
            a.string("verification")?.let { verification = it }
            a.string("letterCode")?.let { letterCode = it }
            a.string("emailVerification")?.let { emailVerification = it }
            if (verification != "none") verifyStartDate = java.time.LocalDate.now().toString()
        }
        state.accounts += account
        (a["partner"] as? JsonObject)?.let { p ->
            p.string("id")?.let { account.masterSipId = it }
            p.string("webUserId")?.let { account.webUserId = it }
            PartnerData.read(p, account, state)
        }
        if (account.origin == "priviza_account") {
            state.pendingPartnerDocuments += "users/$uid" to mapOf("masterSipId" to account.masterSipId, "webUserId" to account.webUserId,
                "email" to account.email, "firstName" to account.firstName, "lastName" to account.lastName)
        }
        val organisation = a.string("organisation")?.let { state.organisations[it] }
        state.channels[account.channelId] = ownChannel(account, a.string("channelType") ?: if (organisation != null) "business-single" else "retail-single").apply {
            organisationId = organisation?.id
        }
        if (organisation != null) {
            organisation.members.getOrPut(uid) { Membership(admin = false, aiAllowed = false) }
            if (a.string("origin") == null) account.origin = "organisation_account"
        }
        a["featureToggles"]?.let { state.pendingRtdb += Triple("default", "users/$uid/settings/featuretoggles", it.plain()) }
        a["minutesUsed"]?.let { used ->
            val today = java.time.LocalDate.now(java.time.ZoneId.of("Europe/Berlin"))
            state.pendingRtdb += Triple("default", "users/$uid/contingents/${today.year}/${today.monthValue}", mapOf("used" to used.plain(), "total" to 100))
        }
        a.flag("newsletter")?.let { state.pendingRtdb += Triple("default", "settings/$uid/subscription/newsletter", it) }
    }

    /** The personal line of [account], which shares its SIP login. */
    fun ownChannel(account: Account, type: String) =
        Channel(account.channelId, type, account.displayName, account.number, account.uid).apply {
            members[account.uid] = Member(account.uid, admin = true)
            sipUser = account.sipUser
            sipPassword = account.sipPassword
        }

    private fun event(e: JsonObject, index: Int, state: BackendState, openEvents: MutableMap<String, MutableMap<String, MutableList<String>>>) {
        val channel = e.string("channel")?.let { state.channels[it] }
            ?: e.string("account")?.let { state.accountByEmail(it) }?.let { state.channels[it.channelId] }
            ?: throw IllegalArgumentException("event ${index + 1}: no channel or account")
        val id = e.string("id") ?: "event${index + 1}"
        val type = (e.string("type") ?: "call").lowercase()
        val incoming = (e.string("direction") ?: "in").equals("in", ignoreCase = true)
        val remote = e.string("number") ?: "+4915100000${index.toString().padStart(3, '0')}"
        val at = timeOf(e, index)
        val duration = e["duration"]?.let { (it as JsonPrimitive).longOrNull }
        val voicemail = e["voicemail"] as? JsonObject
        val callState = when (type) {
            "sms" -> if (incoming) "RECEIVED" else "DELIVERED"
            else -> e.string("state") ?: when {
                voicemail != null -> "VOICEMAIL"
                (duration ?: 0) > 0 -> "FINISHED"
                incoming -> "MISSED"
                else -> "NOANSWER"
            }
        }
        val open = e.flag("open") ?: (incoming && type == "call" && callState in setOf("MISSED", "VOICEMAIL"))
        val fields = linkedMapOf<String, Any?>(
            "id" to id,
            "type" to when (type) { "sms" -> "SMS"; "hint" -> "MESSAGE"; else -> "CALL" },
            "createdAt" to at,
            "updatedAt" to at,
        )
        if (type == "hint") {
            val text = e.string("text").orEmpty()
            fields += mapOf(
                "text" to mapOf("de" to text, "en" to text), "raw_text" to mapOf("de" to text, "en" to text),
                "headline" to e.string("headline")?.let { mapOf("de" to it, "en" to it) }, "closable" to (e.flag("closable") ?: true),
            )
        } else {
            fields += mapOf(
                "direction" to if (incoming) "IN" else "OUT",
                "from" to if (incoming) remote else channel.number,
                "to" to if (incoming) channel.number else remote,
                "state" to callState,
                "tags" to if (open) listOf("TAG_SYSTEM_OPEN") else null,
            )
            if (type == "sms") {
                fields += mapOf("text" to e.string("text").orEmpty(), "raw_text" to e.string("text").orEmpty(), "deliveredAt" to at)
            } else {
                fields["duration"] = duration
                voicemail?.let {
                    fields["voicemail"] = mapOf(
                        "createdAt" to at, "transcript" to it.string("transcript"),
                        "duration" to ((it["duration"] as? JsonPrimitive)?.doubleOrNull ?: 8.0),
                    )
                }
                @Suppress("UNCHECKED_CAST")
                (e["recording"] as? JsonObject)?.let { fields["recording"] = mapOf("createdAt" to at, "state" to "Ready") + (it.plain() as Map<String, Any?>) }
            }
        }
        state.pendingDocuments += "events/${channel.id}/events/$id" to fields
        if (open) openEvents.getOrPut(channel.id) { linkedMapOf() }.getOrPut(remote) { mutableListOf() } += id
    }

    private fun message(m: JsonObject, index: Int, state: BackendState) {
        val account = state.accountByEmail(m.requireString("account")) ?: return
        val id = m.string("id") ?: "message${index + 1}"
        val at = timeOf(m, index).toDate().time
        fun translated(key: String) = m.string(key).orEmpty().let { mapOf("de" to it, "en" to it) }
        state.pendingDocuments += "messages/${account.uid}/messages/$id" to mapOf(
            "id" to id, "type" to "MARKETING", "trackingId" to (m.string("trackingId") ?: id), "createdAt" to at,
            "body" to mapOf(
                "headline" to translated("headline"), "contentText" to translated("text"),
                "displayLocations" to listOf(if (m.flag("pinned") != false) "INBOX_PINNED" else "INBOX_TIMELINE"),
                "visibleFrom" to at,
                "ctaUrls" to listOfNotNull(m.string("cta")?.let { mapOf("type" to "WEB", "url" to it) }),
                "contentImageUrl" to m.string("image")?.let { mapOf("primary" to it) },
            ),
        )
    }

    private fun integration(i: JsonObject, state: BackendState) {
        val name = i.requireString("name")
        val page = "${Backend.baseUrl}/integrations/$name"
        val configuration = jsonOf(
            "name" to name, "displayName" to name, "logo" to mapOf("light" to "$page/logo.png", "dark" to "$page/logo.png"),
            "isOAuth" to false, "isPremium" to false, "isEnabled" to true, "satelliteEnabled" to true,
            "hasContactStreaming" to true, "satelliteLandingPageUrl" to page, "bridgeUrl" to page,
            "configurationValues" to listOf("key", "url"),
        ).let { JsonObject(it + i.filterKeys { key -> key != "contacts" }) }
        state.integrations[name] = Integration(name, configuration).apply {
            i.objects("contacts").forEach { contacts[it.requireString("id")] = it to System.currentTimeMillis() }
        }
        @Suppress("UNCHECKED_CAST")
        state.pendingDocuments += "integrations/$name" to (configuration.plain() as Map<String, Any?>)
    }

    /** "at" (ISO instant), else "minutesAgo", else ten minutes apart in file order. */
    fun timeOf(e: JsonObject, index: Int): Timestamp {
        val instant = e.string("at")?.let { Instant.parse(it) }
            ?: Instant.now().minusSeconds(60L * ((e["minutesAgo"] as? JsonPrimitive)?.intOrNull ?: (10 * (index + 1))))
        return Timestamp(Date.from(instant))
    }
}

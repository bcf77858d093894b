// Stand-in for the app's backend: writes what it knows into the Firebase stand-ins (the satellite
// FirebaseApp's databases, Firestore and Storage) at the paths and in the shapes the app's data
// sources read. Until the app has created its "satellite" FirebaseApp nothing is written; the whole
// state is written once it exists.
package backend

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import de.priviza.app.satellite.core.firebase.satellite.getSatelliteFirebaseFirestore
import de.priviza.app.satellite.core.firebase.satellite.getSatelliteFirebaseStorage
import de.priviza.app.satellite.core.firebase.satellite.rtdb.call.CallDatabase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.channel.ChannelDatabase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.default_.DefaultDatabase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.integrations.IntegrationDatabase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.organisation.OrganisationDatabase
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/** The satellite app's databases (default, channel, organisation, integration, call), Firestore and Storage. */
internal class FirebaseStores(app: FirebaseApp) {
    val default: FirebaseDatabase = DefaultDatabase(app).instance
    val channels: FirebaseDatabase = ChannelDatabase(app).instance
    val organisations: FirebaseDatabase = OrganisationDatabase(app).instance
    val integrations: FirebaseDatabase = IntegrationDatabase(app).instance
    val calls: FirebaseDatabase = CallDatabase(app).instance
    val firestore: FirebaseFirestore = getSatelliteFirebaseFirestore(app)
    val storage: FirebaseStorage = getSatelliteFirebaseStorage(app)

    fun database(name: String): FirebaseDatabase = when (name) {
        "channels" -> channels
        "organisations" -> organisations
        "integrations" -> integrations
        "calls" -> calls
        else -> default
    }
}

internal object Projection {

    private var firebase: FirebaseStores? = null
    @Volatile
    private var seeded = CountDownLatch(1)
    @Volatile
    private var waiting = false

    /** The satellite app's Firebase, once the app has created it. */
    fun firebase(): FirebaseStores? = firebase ?: runCatching { FirebaseApp.getInstance("satellite") }.getOrNull()
        ?.let { app -> FirebaseStores(app).also { firebase = it; Announcements.convertUploads(it) } }

    /** Waits for [task] on any thread, the main one too (its listener runs where the task completes). */
    fun <T> await(task: Task<T>): T {
        val done = CountDownLatch(1)
        task.addOnCompleteListener({ it.run() }) { done.countDown() }
        if (!done.await(10, TimeUnit.SECONDS)) throw TimeoutException("Firebase stand-in did not answer")
        return if (task.isSuccessful) task.result else throw task.exception ?: IllegalStateException("Task failed")
    }

    /** Runs [write] now if the Firebase stand-ins can be reached, else leaves it to the next seed. */
    fun write(write: FirebaseStores.() -> Unit) {
        firebase()?.write()
    }

    /** Writes the whole state as soon as the satellite FirebaseApp exists (a daemon thread waits for it). */
    fun seedWhenReady() {
        if (seeded.count == 0L) seeded = CountDownLatch(1)
        if (seed() || waiting) return
        waiting = true
        Thread {
            // A failing write ends the wait (and is shown) instead of retrying forever.
            while (!runCatching { seed() }.onFailure { it.printStackTrace() }.getOrDefault(true)) Thread.sleep(25)
            waiting = false
        }.apply { name = "satellite-backend-seed"; isDaemon = true }.start()
    }

    fun forgetFirebase() {
        firebase = null
    }

    /** Waits until the state last loaded stands in the Firebase stand-ins; false on timeout. */
    fun awaitSeeded(timeoutMillis: Long): Boolean = seeded.await(timeoutMillis, TimeUnit.MILLISECONDS)

    private fun seed(): Boolean {
        val fb = firebase() ?: return false
        synchronized(Backend.state) {
            val state = Backend.state
            state.organisations.values.forEach { fb.organisation(it, state) }
            state.accounts.forEach { fb.account(it) }
            state.channels.values.forEach { fb.channel(it, state) }
            state.pendingRtdb.forEach { (database, path, value) -> await(fb.database(database).getReference(path).setValue(value)) }
            state.pendingDocuments.forEach { (path, fields) -> fb.merge(path, fields) }
            state.pendingFiles.forEach { (path, bytes) -> await(fb.storage.reference.child(path).putBytes(bytes)) }
            @Suppress("UNCHECKED_CAST")
            state.pendingPartnerDocuments.forEach { (path, fields) -> await(FirebaseFirestore.getInstance().document(path).set(compact(fields) as Map<String, Any?>)) }
            state.pendingRtdb.clear(); state.pendingDocuments.clear(); state.pendingFiles.clear(); state.pendingPartnerDocuments.clear()
            fb.botAnnouncement()
        }
        seeded.countDown()
        return true
    }

    /** users/{uid}/account (with userDetails) and settings/{uid}/pendingAccountDeletion. */
    fun FirebaseStores.account(a: Account) {
        await(default.getReference("users/${a.uid}/account").updateChildren(mapOf(
            "account-origin" to a.origin,
            "phonenumbers/${a.number}" to mapOf("flag" to "primary"),
            "registerDetails" to mapOf("user" to a.sipUser, "password" to a.sipPassword),
            "state" to a.plan,
            "userDetails" to mapOf(
                "firstname" to a.firstName, "lastname" to a.lastName, "email" to a.email,
                "verifyState" to a.verification, "verifyEmailState" to a.emailVerification,
                "verifyStartDate" to a.verifyStartDate, "street" to a.street, "houseNumber" to a.houseNumber,
                "zip" to a.zip, "city" to a.city, "dob" to a.dateOfBirth,
            ),
        )))
        if (a.pendingDeletion) await(default.getReference("settings/${a.uid}/pendingAccountDeletion").setValue(true))
    }

    /** data/{channel} with its numbers and members, memberToChannel, and the Firestore events/{channel} document. */
    fun FirebaseStores.channel(c: Channel, state: BackendState) {
        val organisation = c.organisationId?.let { state.organisations[it] }
        val owner = organisation?.let { mapOf("id" to it.id, "displayName" to it.name) }
            ?: mapOf("id" to c.ownerUid, "displayName" to state.accountByUid(c.ownerUid)?.displayName.orEmpty())
        await(channels.getReference("data/${c.id}").updateChildren(mapOf(
            "id" to c.id, "channelType" to c.type, "name" to c.name, "outgoingNumber" to c.number, "owner" to owner,
            "numbers/${c.number}" to mapOf(
                "active" to true, "number" to c.number,
                "registerDetails" to mapOf("user" to c.sipUser, "password" to c.sipPassword),
            ),
        )))
        c.members.values.forEach { member(c, it, state) }
        merge("events/${c.id}", mapOf("openEvents" to emptyMap<String, Any>()))
        organisation?.let { contacts(it, state) }
    }

    fun FirebaseStores.member(c: Channel, m: Member, state: BackendState) {
        await(channels.getReference("data/${c.id}/members/${m.uid}").setValue(mapOf(
            "id" to m.uid, "admin" to m.admin, "active" to m.active,
            "displayName" to state.accountByUid(m.uid)?.displayName.orEmpty(),
        )))
        await(channels.getReference("memberToChannel/${m.uid}/${c.id}").setValue(mapOf("membership" to true)))
    }

    fun FirebaseStores.removeMember(c: Channel, uid: String) {
        await(channels.getReference("data/${c.id}/members/$uid").removeValue())
        await(channels.getReference("memberToChannel/$uid/${c.id}").removeValue())
    }

    /** organisations/{id} (with the AVV), userToOrganisations of each member, contacts/{id}. */
    fun FirebaseStores.organisation(o: Organisation, state: BackendState) {
        val avv = o.avvConfirmedAt?.let {
            mapOf("AVV" to mapOf("confirmedAt" to it, "name" to "AVV", "type" to "AVV", "userId" to o.avvConfirmedBy.orEmpty()))
        }
        await(organisations.getReference("organisations/${o.id}").setValue(mapOf(
            "id" to o.id, "name" to o.name, "businessType" to o.type, "tacs" to avv,
        )))
        o.members.forEach { (uid, membership) -> membership(o, uid, membership) }
        contacts(o, state)
    }

    fun FirebaseStores.membership(o: Organisation, uid: String, m: Membership?) {
        await(organisations.getReference("userToOrganisations/$uid/${o.id}").setValue(m?.let {
            mapOf(
                "organisationId" to o.id, "organisationPath" to "organisations/${o.id}", "isAdmin" to it.admin,
                "permissions" to mapOf("CALL_AI" to mapOf("allow" to it.aiAllowed)),
            )
        }))
    }

    /** One contact per line of the organisation: a single line is its member, a team line the team. */
    fun FirebaseStores.contacts(o: Organisation, state: BackendState) {
        val contacts = state.channels.values.filter { it.organisationId == o.id }.associate { c ->
            val single = c.members.keys.singleOrNull()?.takeIf { c.type != "business-team" }?.let(state::accountByUid)
            c.id to mapOf(
                "channelId" to c.id, "channelType" to c.type, "name" to (single?.displayName ?: c.name),
                "phoneNumber" to c.number, "userId" to (single?.uid ?: c.id),
            )
        }
        await(organisations.getReference("contacts/${o.id}").setValue(contacts))
    }

    /** Sets [fields] on the document at [path], keeping what is there (maps merged, lists joined). */
    fun FirebaseStores.merge(path: String, fields: Map<String, Any?>) {
        val existing = await(firestore.document(path).get()).data.orEmpty()
        @Suppress("UNCHECKED_CAST")
        await(firestore.document(path).set(compact(merged(existing, fields)) as Map<String, Any?>))
    }

    /** Fields without a value are left out, as the backend writes documents. */
    private fun compact(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.filterValues { it != null }.mapValues { compact(it.value) }
        is List<*> -> value.map(::compact)
        else -> value
    }

    private fun merged(old: Any?, new: Any?): Any? = when {
        old is Map<*, *> && new is Map<*, *> ->
            (old.keys + new.keys).associate { key -> key.toString() to if (key in new) merged(old[key], new[key]) else old[key] }
        old is List<*> && new is List<*> -> (old + new).distinct()
        else -> new
    }

    /** The default announcement every account may choose: RTDB metadata and a Storage file. */
    private fun FirebaseStores.botAnnouncement() {
        val reference = default.getReference("app/settings/announcements/custom/VOICEMAIL_SATELLITE_BOT")
        if (await(reference.get()).value != null) return
        val audio = Audio.tones("VOICEMAIL_SATELLITE_BOT", 6.0)
        await(storage.reference.child("public/default_announcement_satellite_bot.m4a").putBytes(audio.bytes))
        await(reference.setValue(mapOf(
            "id" to "VOICEMAIL_SATELLITE_BOT", "name" to "VOICEMAIL_SATELLITE_BOT", "icon" to "BOT",
            "type" to "DEFAULT_ANNOUNCEMENT", "created" to System.currentTimeMillis() / 1000, "duration" to audio.seconds,
            "waveForm" to audio.waveForm.map { it.toDouble() }, "checksum" to audio.checksum,
            "originalFilePath" to "default_announcement_satellite_bot.m4a", "convertState" to "CONVERTED",
        )))
    }
}

// Stand-in for the app's backend, account side: registration (e-mail check, street lookup,
// number reservation, account creation), sign-in (OAuth password grant, Firebase custom token),
// address change, letter verification and push token registration.
package backend

import backend.Projection.account
import backend.Projection.channel
import backend.Projection.member
import backend.Projection.membership
import java.time.LocalDate
import java.util.UUID

internal object AccountEndpoints {

    private const val RESERVATION_MS = 30 * 60 * 1000L
    private val email = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

    fun register() {
        Routes.route("GET", "${Paths.emailStatus}/{email}") { call ->
            val address = call.param("email")
            if (!email.matches(address)) throw HttpFailure(410, "Not an e-mail address: $address")
            val account = state.accountByEmail(address)
            call.respond(jsonOf(
                "email" to address, "alreadyTaken" to (account != null),
                "satellite" to (account != null && account.origin != "priviza_account"),
            ))
        }

        Routes.route("GET", "${Paths.streets}/{zip}") { call ->
            call.respond(jsonOf("citiesWithStreets" to state.streets[call.param("zip")].orEmpty()))
        }

        Routes.route("POST", "${Paths.freezeNumber}/{registrationId}") { call ->
            val now = System.currentTimeMillis()
            val id = call.param("registrationId")
            state.reservations.entries.removeAll { it.key != id && now - it.value.second > RESERVATION_MS }
            val number = state.reservations[id]?.first ?: state.freeNumber()
            state.reservations[id] = number to now
            call.respond(jsonOf("items" to listOf(number)))
        }

        Routes.route("POST", Paths.accountCreation) { call -> call.createAccount() }

        Routes.route("POST", Paths.oauthToken) { call -> call.oauthToken() }

        Routes.route("GET", Paths.firebaseToken) { call ->
            val bearer = call.header("Authorization")?.removePrefix("Bearer ")?.trim()
            val account = state.accessTokens[bearer]?.let { state.accountByUid(it) } ?: throw HttpFailure(401, "Unknown access token")
            call.respond(jsonOf("token" to state.openSession(account)))
        }

        Routes.route("PUT", Paths.changeAddress) { call ->
            val user = call.user()
            val body = call.json
            user.street = body.requireString("street")
            user.houseNumber = body.requireString("number")
            user.zip = body.requireString("postcode")
            user.city = body.requireString("city")
            Projection.write { account(user) }
            call.ok()
        }

        // A letter goes out with the account's code; the account waits for it ("pending").
        Routes.route("POST", Paths.verification) { call ->
            val user = call.user()
            if (user.verification == "verified") throw HttpFailure(409, "Already verified")
            user.verification = "pending"
            user.verifyStartDate = LocalDate.now().toString()
            Projection.write { account(user) }
            call.ok()
        }

        Routes.route("PUT", "${Paths.verification}/{code}") { call ->
            val user = call.user()
            if (user.verification != "pending") throw HttpFailure(409, "No letter is pending")
            if (call.param("code").trim() != user.letterCode) throw HttpFailure(409, "Wrong code")
            user.verification = "verified"
            Projection.write { account(user) }
            call.ok()
        }

        Routes.route("PUT", "${Paths.pushRegistration}/{token}") { call ->
            val user = call.user()
            state.pushRegistrations[call.param("token")] = user.uid to call.json
            call.ok()
        }

        Routes.route("DELETE", "${Paths.pushRegistration}/{token}") { call ->
            state.pushRegistrations.remove(call.param("token")) ?: throw HttpFailure(404, "Unknown push token")
            call.ok()
        }
    }

    private fun Call.createAccount() {
        val body = json
        val address = body.requireString("username")
        if (!email.matches(address)) throw HttpFailure(410, "Not an e-mail address: $address")
        if (state.accountByEmail(address) != null) throw HttpFailure(409, "E-mail already taken")
        val registrationId = body.requireString("uuid")
        val number = body.requireString("phoneNumber")
        val reservation = state.reservations[registrationId]
        if (reservation?.first != number || System.currentTimeMillis() - reservation.second > RESERVATION_MS) {
            throw HttpFailure(410, "Number $number is not reserved for this registration")
        }
        state.reservations.remove(registrationId)
        val uid = state.newUid()
        val account = Account(
            uid, address, body.requireString("password"), body.requireString("firstName"), body.requireString("lastName"),
            number, "ch$uid",
        ).apply {
            dateOfBirth = body.string("dob")
            street = body.string("street"); houseNumber = body.string("houseNumber"); zip = body.string("zip"); city = body.string("city")
        }
        state.accounts += account
        val channel = StateFile.ownChannel(account, "retail-single")
        state.channels[channel.id] = channel
        Projection.write {
            account(account)
            channel(channel, state)
        }
        joinInvitations(account)
        ok()
    }

    /** Lines an organisation invited this e-mail address to before the account existed. */
    fun joinInvitations(account: Account) {
        val invited = state.invitations.remove(account.email.lowercase()) ?: return
        for (channelId in invited) {
            val channel = state.channels[channelId] ?: continue
            val organisation = channel.organisationId?.let { state.organisations[it] }
            val member = Member(account.uid, admin = false).also { channel.members[account.uid] = it }
            organisation?.members?.getOrPut(account.uid) { Membership(admin = false, aiAllowed = false) }
            Projection.write {
                member(channel, member, state)
                organisation?.let { membership(it, account.uid, it.members[account.uid]) }
            }
        }
    }

    /** The OAuth token endpoint: the password grant for an account that exists, and refreshing. */
    private fun Call.oauthToken() {
        val form = formBody
        val account = when (form["grant_type"]) {
            "password" -> state.accountByEmail(form["username"].orEmpty())?.takeIf { it.password == form["password"] }
            "refresh_token" -> state.refreshTokens[form["refresh_token"]]?.let { state.accountByUid(it) }
            else -> return respond(jsonOf("error" to "unsupported_grant_type"), 400)
        } ?: return respond(jsonOf("error" to "invalid_grant", "error_description" to "Invalid user credentials"), 401)
        respond(tokensFor(account))
    }

    /**
     * Tokens issued here never expire, though expires_in and refresh_expires_in announce 300 and
     * 1800 seconds; an OAuth server that states these lifetimes rejects the tokens after them.
     */
    fun tokensFor(account: Account) = jsonOf(
        "access_token" to UUID.randomUUID().toString().also { state.accessTokens[it] = account.uid },
        "expires_in" to 300,
        "refresh_expires_in" to 1800,
        "refresh_token" to UUID.randomUUID().toString().also { state.refreshTokens[it] = account.uid },
        "token_type" to "Bearer",
        "not-before-policy" to 0,
        "session_state" to UUID.randomUUID().toString(),
        "scope" to "openid email profile",
    )
}

package de.priviza.app.satellite.app.settings.aiFeatures

import backend.Backend
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.core.domain.ai.usecase.AcceptAvvUseCase
import de.priviza.app.satellite.core.domain.ai.usecase.ToggleCallAiFeatureUseCase
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AiFeaturesTest : AppTest() {

    /** Anna: a private line, admin of an organisation without AVV, member of one with AVV (AI off). */
    private val organisations = """{"accounts": [
        {"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg", "verification": "verified"},
        {"email": "ben@mail.example", "password": "secret1", "firstName": "Ben", "lastName": "Kurz", "verification": "verified"}],
        "organisations": [
        {"id": "org1", "name": "Berg GmbH", "avvSigned": false, "members": [{"email": "anna@mail.example", "admin": true}, {"email": "ben@mail.example"}]},
        {"id": "org2", "name": "Kurz KG", "avvSigned": true, "members": [{"email": "ben@mail.example", "admin": true}, {"email": "anna@mail.example", "ai": false}]}]}"""

    private fun uid(email: String) = synchronized(Backend.state) { Backend.state.accountByEmail(email)!!.uid }

    private fun membership(organisation: String, email: String) =
        synchronized(Backend.state) { Backend.state.organisations.getValue(organisation).members.getValue(uid(email)) }

    @Test
    fun `call AI is refused while the AVV is unsigned`() {
        state(organisations)
        login("anna@mail.example", "secret1")
        val toggle = get<ToggleCallAiFeatureUseCase>()
        check(Screen.waitUntil { runBlocking { toggle.enableAiFeatures(OrganisationId("org2")) } }) { "no user id" }
        assertFalse(runBlocking { toggle.enableAiFeatures(OrganisationId("org1")) })
        assertFalse(membership("org1", "anna@mail.example").aiAllowed)
    }
}

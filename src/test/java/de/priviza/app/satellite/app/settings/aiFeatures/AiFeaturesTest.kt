/*
 * Tests the call AI settings across organisations and a private line, both through the toggle use
 * case and through the settings screens. The seeded state gives Anna one organisation she
 * administers, with an unsigned AVV, and one she is a member of, whose AVV is signed but where her
 * AI is off. Helpers read uids and memberships from Backend.state under its lock. openAiSettings
 * seeds, logs in and walks to the AI settings, waiting for an organisation name as the sign that
 * the list has loaded.
 */
package de.priviza.app.satellite.app.settings.aiFeatures

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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

    /**
     * Fails through !! if no account has that e-mail.
     */
    private fun uid(email: String) = synchronized(Backend.state) { Backend.state.accountByEmail(email)!!.uid }

    /**
     * Members are keyed by uid; getValue throws if the organisation or the member is missing.
     */
    private fun membership(organisation: String, email: String) =
        synchronized(Backend.state) { Backend.state.organisations.getValue(organisation).members.getValue(uid(email)) }

    @Test
    fun `call AI is refused while the AVV is unsigned`() {
        state(organisations)
        login("anna@mail.example", "secret1")
        val toggle = get<ToggleCallAiFeatureUseCase>()
        // Retried until the signed org2 accepts, with a failure message that names a missing user
        // id; only after that does the refusal for org1 below count as a test of the AVV.
        check(Screen.waitUntil { runBlocking { toggle.enableAiFeatures(OrganisationId("org2")) } }) { "no user id" }
        // org1 has no signed AVV, so enabling returns false and its membership stays without AI.
        assertFalse(runBlocking { toggle.enableAiFeatures(OrganisationId("org1")) })
        assertFalse(membership("org1", "anna@mail.example").aiAllowed)
    }
    private fun openAiSettings() {
        state(organisations)
        login("anna@mail.example", "secret1")
        Screen.layOutEachFrame()
        launchMain()
        Screen.click(app.getString(R.string.settings_headline))
        Screen.click(app.getString(R.string.ai_settings))
        Screen.waitFor("Kurz KG")
    }

    @Test
    fun `the AI overview shows each organisation's state and the private line`() {
        openAiSettings()
        Screen.waitFor("Berg GmbH")
        Screen.waitFor(app.getString(R.string.ai_list_item_avv_in_need_with_admin_role))
        Screen.waitFor(app.getString(R.string.avv_private_channel_headline))
        Screen.waitFor(app.getString(R.string.ai_list_item_upgrade_to_small_business_in_need))
        // Anna's AI in Kurz KG is off, so no entry may read as activated.
        assertFalse(Screen.text().contains(app.getString(R.string.activated) + " "))
    }

    @Test
    fun `call AI is turned on and off again in an organisation with a signed AVV`() {
        openAiSettings()
        Screen.click("Kurz KG")
        Screen.click(app.getString(R.string.call_ai_enable_cta))
        // After the click, the backend flag is checked until it turns true.
        check(Screen.waitUntil { membership("org2", "anna@mail.example").aiAllowed }) { "call AI not allowed" }
        Screen.waitFor(app.getString(R.string.activated))
        Screen.click("Kurz KG")
        Screen.click(app.getString(R.string.call_ai_disable_cta))
        check(Screen.waitUntil { !membership("org2", "anna@mail.example").aiAllowed }) { "call AI still allowed" }
    }

    @Test
    fun `an admin signs the AVV of the organisation`() {
        openAiSettings()
        Screen.click(app.getString(R.string.ai_list_item_conclude_dpa))
        Screen.waitFor(app.getString(R.string.conclude_avv))
        // The sign button must carry no Disabled property before it is clicked.
        assertTrue(Screen.nodesShowing(app.getString(R.string.sign_avv)).none {
            it.config.getOrNull(SemanticsProperties.Disabled) != null })
        Screen.click(app.getString(R.string.sign_avv))
        // Signing records Anna's uid as the one who confirmed the AVV of org1.
        check(Screen.waitUntil { synchronized(Backend.state) { Backend.state.organisations.getValue("org1").avvConfirmedBy } == uid("anna@mail.example") }) { "AVV not signed" }
    }

    @Test
    fun `the private line becomes a small business that signs the AVV`() {
        openAiSettings()
        Screen.click(app.getString(R.string.ai_list_item_business_use))
        Screen.type(app.getString(R.string.organisation_name), "Berg Studio")
        Screen.type(app.getString(R.string.post_code), "10115")
        Screen.type(app.getString(R.string.city), "Berlin")
        Screen.type(app.getString(R.string.street), "Invalidenstr.")
        Screen.type(app.getString(R.string.house_number), "12")
        Screen.click(app.getString(R.string.next))
        Screen.click(app.getString(R.string.sign_avv))
        // A lambda, so each call reads the current state afresh.
        val business = { synchronized(Backend.state) { Backend.state.organisations.values.firstOrNull { it.name == "Berg Studio" } } }
        check(Screen.waitUntil { business() != null }) { "no small business" }
        // The new organisation is stored as a small business, with Anna as the one who confirmed
        // its AVV.
        assertEquals("SMALL_BUSINESS", business()!!.type)
        assertEquals(uid("anna@mail.example"), business()!!.avvConfirmedBy)
        // After that, AI can be enabled for the new business.
        Screen.waitFor(app.getString(R.string.call_ai_enable_cta))
    }
}

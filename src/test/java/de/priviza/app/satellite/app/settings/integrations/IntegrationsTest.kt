/*
 * Exercises the integrations settings against the fake backend's catalogue: listing, search,
 * connecting API-key and OAuth integrations, recovering from a refused connect, and background
 * contact sync. openIntegrations seeds the catalogue, logs in and opens the page through a deep
 * link. fillInCrm and connectCrm build on it. Results are checked through the backend's
 * connections, and for sync through the local caller-id store.
 */
package de.priviza.app.satellite.app.settings.integrations

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.Backend
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.core.domain.integrations.contract.LocalIntegrationContactDataSource
import de.priviza.app.satellite.telephony.Phone
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class IntegrationsTest : AppTest() {

    /**
     * One account with the integrations toggle, and two integrations. The first takes an API key
     * and carries one contact whose work number the sync test later looks up. The second is
     * flagged isOAuth.
     */
    private val catalogue = """{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna",
        "lastName": "Berg", "verification": "verified", "featureToggles": {"integrations": true}}],
        "integrations": [
        {"name": "crm", "displayName": "Acme CRM", "contacts": [
            {"id": "c1", "source": "crm", "firstName": "Marta", "lastName": "Quell",
             "phoneNumbers": [{"e164": "+4930555111", "localized": "030 555111", "type": "work"}]}]},
        {"name": "books", "displayName": "Book Keeper", "isOAuth": true}]}"""

    /**
     * Enters through a VIEW intent for the settings-integrations deep link rather than through the
     * menus, and waits for the contact-sync label as a sign that the page is up.
     */
    private fun openIntegrations() {
        state(catalogue)
        login("anna@mail.example", "secret1")
        Screen.layOutEachFrame()
        launchMain(Intent(Intent.ACTION_VIEW, Uri.parse("https://open.deeplink.example/settings-integrations")))
        Screen.waitFor(app.getString(R.string.contact_sync))
    }

    @Test
    fun `the integrations of the catalogue are listed`() {
        openIntegrations()
        Screen.waitFor("Acme CRM")
        Screen.waitFor("Book Keeper")
    }
    /**
     * Names of the connections the backend currently holds, read under its lock.
     */
    private fun connections() = synchronized(Backend.state) { Backend.state.connections.values.map { it.name } }

    @Test
    fun `a search finds an integration by its name`() {
        openIntegrations()
        Screen.waitFor("Acme CRM")
        // Clicks the icon beside the back navigation, after which the search field can be typed
        // into.
        Screen.clickIconBeside("navigate back")
        Screen.type(app.getString(R.string.settings_integration_list_search_placeholder), "acme")
        check(Screen.waitUntil { Screen.text().contains("Acme CRM") && !Screen.text().contains("Book Keeper") }) { Screen.text() }
        // The field is now found by the text it holds. Replacing the query with one that matches
        // nothing must show the no-results message with that query.
        Screen.type("acme", "zzz")
        Screen.waitFor(app.getString(R.string.settings_integration_list_search_screen_no_results, "zzz"))
    }

    /** Opens the CRM and types its key and address. */
    private fun fillInCrm() {
        openIntegrations()
        Screen.click("Acme CRM")
        Screen.type(app.getString(R.string.integration_configuration_label_api_key), "key-123")
        Screen.type(app.getString(R.string.integration_configuration_label_api_url), "https://crm.example")
    }

    /**
     * Connecting counts only once the backend holds exactly one connection, the CRM's.
     */
    private fun connectCrm() {
        fillInCrm()
        Screen.click(app.getString(R.string.integration_detail_connect))
        check(Screen.waitUntil { connections() == listOf("crm") }) { "not connected: ${connections()}" }
    }

    @Test
    fun `an API-key integration is connected and disconnected`() {
        connectCrm()
        Screen.click(app.getString(R.string.integration_detail_disconnect))
        check(Screen.waitUntil { connections().isEmpty() }) { "still connected: ${connections()}" }
        Screen.waitFor(app.getString(R.string.integration_detail_connect))
    }
    @Test
    fun `a connect the backend refuses leaves the integration to be connected again`() {
        fillInCrm()
        // With the integration removed from the backend, the connect attempt is expected to fail.
        // The !! throws if the catalogue lacks it.
        val crm = synchronized(Backend.state) { Backend.state.integrations.remove("crm")!! }
        Screen.click(app.getString(R.string.integration_detail_connect))
        Screen.settle(2.0)
        // After the failed attempt there must be no disconnect button and no stored connection.
        assertFalse(Screen.text(), Screen.text().contains(app.getString(R.string.integration_detail_disconnect)))
        assertEquals(emptyList<String>(), connections())
        // Restoring the integration and clicking connect again must succeed, so the failure left
        // the button usable.
        synchronized(Backend.state) { Backend.state.integrations["crm"] = crm }
        Screen.click(app.getString(R.string.integration_detail_connect))
        check(Screen.waitUntil { connections() == listOf("crm") }) { "not connected: ${connections()}\n${Screen.text()}" }
    }
    @Test
    fun `a connect that fails is tried again from the snackbar`() {
        fillInCrm()
        // The same failure as above, but here the retry comes from the snackbar's action instead
        // of the connect button.
        val crm = synchronized(Backend.state) { Backend.state.integrations.remove("crm")!! }
        Screen.click(app.getString(R.string.integration_detail_connect))
        Screen.waitFor(app.getString(R.string.retry_integration_connect_snackbar_message))
        synchronized(Backend.state) { Backend.state.integrations["crm"] = crm }
        Screen.click(app.getString(R.string.try_again_snackbar_action_text))
        check(Screen.waitUntil { connections() == listOf("crm") }) { "not connected: ${connections()}\n${Screen.text()}" }
    }
    @Test
    fun `an OAuth integration hands the sign-in to the browser`() {
        openIntegrations()
        Screen.click("Book Keeper")
        Screen.click(app.getString(R.string.integration_detail_connect))
        var browser: Intent? = null
        // Drains the activities the app has started until a VIEW intent turns up. generateSequence
        // stops at the first null, and waitUntil repeats the drain until a browser intent appears.
        check(Screen.waitUntil { browser = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }; browser != null }) { "no browser opened" }
        val signIn = URL(browser!!.dataString)
        assertTrue(signIn.path, signIn.path.endsWith("/v2/integrations/books/authorize"))
        // Redirects are not followed, so the authorize endpoint's Location header can be read. It
        // must name the app's custom-scheme integrationConnected callback for this integration.
        val answer = (signIn.openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }
        assertEquals("exampleapp://integrationConnected/books", answer.getHeaderField("Location"))
        // Calling the authorize address alone must lead the backend to record the OAuth
        // connection.
        check(Screen.waitUntil { connections() == listOf("books") }) { "not connected: ${connections()}" }
        Screen.click(app.getString(R.string.integration_detail_disconnect))
        check(Screen.waitUntil { connections().isEmpty() }) { "still connected: ${connections()}" }
    }
    @Test
    fun `the contacts of a connected integration are synced in the background`() {
        Phone.online()
        connectCrm()
        val local = get<LocalIntegrationContactDataSource>()
        // Polls the local caller-id store for up to 30 units until the contact's number resolves.
        check(Screen.waitUntil(30) { runBlocking { local.getContactForCallerId("+4930555111") } != null }) { "the contact was not synced" }
    }
}

package de.priviza.app.satellite.app.settings.integrations

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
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
import org.robolectric.shadows.ShadowNetworkCapabilities

class IntegrationsTest : AppTest() {

    private val catalogue = """{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna",
        "lastName": "Berg", "verification": "verified", "featureToggles": {"integrations": true}}],
        "integrations": [
        {"name": "crm", "displayName": "Acme CRM", "contacts": [
            {"id": "c1", "source": "crm", "firstName": "Marta", "lastName": "Quell",
             "phoneNumbers": [{"e164": "+4930555111", "localized": "030 555111", "type": "work"}]}]},
        {"name": "books", "displayName": "Book Keeper", "isOAuth": true}]}"""

    private fun openIntegrations() {
        state(catalogue)
        login("anna@mail.example", "secret1")
        launchMain(Intent(Intent.ACTION_VIEW, Uri.parse("https://open.deeplink.example/settings-integrations")))
        Screen.waitFor(app.getString(R.string.contact_sync))
    }

    @Test
    fun `the integrations of the catalogue are listed`() {
        openIntegrations()
        Screen.waitFor("Acme CRM")
        Screen.waitFor("Book Keeper")
    }
}

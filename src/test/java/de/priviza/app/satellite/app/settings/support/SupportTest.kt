package de.priviza.app.satellite.app.settings.support

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.input.TextFieldValue
import backend.Backend
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.BuildConfig
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.app.settings.feedback.FeedbackViewModel
import de.priviza.app.satellite.core.domain.user.model.SupportTicketTag
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Shadows.shadowOf

class SupportTest : AppTest() {

    private fun openSupport(origin: String) {
        state("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg",
            "verification": "verified", "origin": "$origin"}],
            "organisations": [{"id": "org1", "name": "Berg GmbH", "members": [{"email": "anna@mail.example", "admin": true}]}]}""")
        login("anna@mail.example", "secret1")
        launchMain()
        Screen.click(app.getString(R.string.settings_headline))
        Screen.click(app.getString(R.string.support))
        Screen.waitFor(app.getString(R.string.faq))
    }

    @Test
    fun `the support hub shows the version, the chat and the FAQ`() {
        openSupport("app_account")
        Screen.waitFor(BuildConfig.VERSION_NAME)
        Screen.waitFor(app.getString(R.string.support_chat))
        assertFalse(Screen.text().contains(app.getString(R.string.send_support_message)))
        Screen.click(app.getString(R.string.faq))
        val faq = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, faq.action)
        assertTrue(faq.dataString!!.startsWith("http"))
    }
}

package de.priviza.app.satellite.app.ui.dialog.dialogs

import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.core.domain.call.contract.LastCallMetadataDataSource
import de.priviza.app.satellite.core.domain.call.model.CallMetadata
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test

class AppRatingTest : AppTest() {

    private fun afterCall(seconds: Int) {
        state("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg",
            "verification": "verified"}]}""")
        login("anna@mail.example", "secret1")
        runBlocking { get<LastCallMetadataDataSource>().setLastCallMetadata(CallMetadata(System.currentTimeMillis(), seconds)) }
        launchMain()
    }

    @Test
    fun `a short call asks for no rating`() {
        afterCall(100)
        Screen.settle(3.0)
        assertFalse(Screen.text().contains(app.getString(R.string.dialog_app_rating_google_review_title)))
    }
}

/*
 * Seeds one verified account with the given feature toggles, opens settings, and checks that
 * developer options show the account's uid and report a finished log upload.
 */
package de.priviza.app.satellite.app.settings.developerOptions

import backend.Backend
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.junit.Test

class DeveloperOptionsTest : AppTest() {

    /**
     * toggles is inserted as the raw JSON of featureToggles. Waiting for the support entry ensures
     * the menu has rendered before a test clicks.
     */
    private fun openSettings(toggles: String) {
        state("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg",
            "verification": "verified", "featureToggles": $toggles}]}""")
        login("anna@mail.example", "secret1")
        launchMain()
        Screen.click(app.getString(R.string.settings_headline))
        Screen.waitFor(app.getString(R.string.support))
    }

    @Test
    fun `developer options show the user and upload the logs`() {
        openSettings("""{"advancedSettings": true}""")
        Screen.click(app.getString(R.string.developer_options))
        // The fixture gives no uid, so the uid the backend assigned is looked up and expected on
        // screen.
        Screen.waitFor(synchronized(Backend.state) { Backend.state.accountByEmail("anna@mail.example")!!.uid })
        Screen.click("Send logs")
        // The upload is allowed up to 30 of waitFor's units, longer than the other waits.
        Screen.waitFor("Log files uploaded", 30)
    }
}

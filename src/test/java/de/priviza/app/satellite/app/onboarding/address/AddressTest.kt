/*
 * Checks the address step against the street table in Registration.STATE. A known postcode fills
 * in the city, offers its streets and carries the address on to the data check; an unknown
 * postcode shows the postcode error. toAddress repeats the steps of Registration.toDataCheck up to
 * the address screen.
 */
package de.priviza.app.satellite.app.onboarding.address

import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.app.onboarding.Registration
import org.junit.Test

/** The postcode brings the city and its streets from the backend's street lookup. */
class AddressTest : AppTest() {

    private fun toAddress() {
        state(Registration.STATE)
        launchMain()
        Registration.chooseFreePlan()
        Registration.enterName()
        Screen.click(app.getString(R.string.next))
        Registration.enterLogin()
        Screen.click(app.getString(R.string.set_up_email_password_submit))
        Screen.waitFor(app.getString(R.string.enter_address_screen_title))
    }

    @Test
    fun `a postcode fills in its city and offers its streets`() {
        toAddress()
        Screen.type(app.getString(R.string.new_registration_postcode_hint), "10115")
        // The city is waited for as the screen renders it, inside square brackets.
        Screen.waitFor("[Berlin]")
        Screen.click(app.getString(R.string.new_registration_street_hint))
        Screen.waitFor("Chausseestraße")
        Screen.click("Invalidenstraße")
        Screen.type(app.getString(R.string.new_registration_housenumber_hint), "5")
        Screen.click(app.getString(R.string.next))
        // The data check is expected to show street with house number, and postcode with city, as
        // two separate texts.
        Screen.waitFor("Invalidenstraße 5")
        Screen.waitFor("10115 Berlin")
    }

    @Test
    fun `a postcode the lookup doesn't know is refused`() {
        toAddress()
        // The streets map in STATE has no entry for this postcode, so the lookup finds nothing.
        Screen.type(app.getString(R.string.new_registration_postcode_hint), "99999")
        Screen.waitFor(app.getString(R.string.new_registration_postcode_error))
    }
}

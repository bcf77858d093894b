/*
 * Walks through number porting from the account screen. The tests cover who may start it, the
 * personal or company page, the number and old-provider page, the date page, the summary, and the
 * request the backend receives. Some tests type into the pages; others fill
 * PortingRequestFormDataSource directly with fillForm or its setters, then step through with next.
 * They check the data stored in the form, the fields of the backend's request, and the state the
 * account screen then shows.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.compose.ui.semantics.SemanticsProperties
import backend.Backend
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import de.priviza.app.satellite.core.domain.porting.contract.PortingRequestFormDataSource
import de.priviza.app.satellite.core.domain.porting.model.PortingDate
import de.priviza.app.satellite.util.e164FormattedNumber
import kotlinx.datetime.LocalDate
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PortingTest : AppTest() {

    /**
     * Builds the fixture. verification and origin decide whether porting is offered. porting is
     * appended after the accounts array as-is, so it must begin with a comma or be empty.
     */
    private fun account(verification: String = "verified", origin: String = "app_account", porting: String = "") =
        """{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg",
            "verification": "$verification", "origin": "$origin", "number": "+4930100000"}]$porting}"""

    /**
     * Looked up on every access. Tests write to it to skip pages and read it back to see what the
     * pages stored.
     */
    private val form get() = get<PortingRequestFormDataSource>()

    private fun openAccount(backend: String) {
        openSettings(backend, R.string.my_satellite)
    }

    private fun startPorting() {
        openAccount(account())
        Screen.click(app.getString(R.string.number_porting_account_settings_button_title))
        Screen.waitFor(app.getString(R.string.porting_how_to_title))
    }

    /**
     * Clicks next and waits for the title of the page expected to follow.
     */
    private fun next(title: Int) {
        Screen.click(app.getString(R.string.next))
        Screen.waitFor(app.getString(title))
    }

    /**
     * True when no node showing the next label carries Disabled. It is also true when no such node
     * is shown at all.
     */
    private fun nextIsEnabled() = Screen.nodesShowing(app.getString(R.string.next)).none { SemanticsProperties.Disabled in it.config }

    /**
     * Prefills every page so the flow can be stepped through with next alone. The provider is
     * picked by brand name from the configuration, and first throws if that brand is missing.
     */
    private fun fillForm() {
        form.setPersonalData("Anna", "Berg", LocalDate(1990, 2, 1))
        form.setNumber(CallerId.PhoneNumber.of("+491712345678"))
        form.setProvider(get<ConfigurationDataSource>().numberPortingProviders.first { it.brandName.value == "Aldi Talk" })
        form.setPortingDate(PortingDate.Now)
    }

    @Test
    fun `a verified app account starts porting from the account screen`() {
        startPorting()
        next(R.string.porting_personal_data_title)
    }

    @Test
    fun `an unverified account is told to verify first`() {
        openAccount(account(verification = "pending"))
        Screen.click(app.getString(R.string.number_porting_account_settings_button_title))
        // A pending account gets the not-verified explanation instead of the how-to page.
        Screen.waitFor(app.getString(R.string.porting_unavailable_not_verified_description))
        assertFalse(Screen.text().contains(app.getString(R.string.porting_how_to_title)))
    }

    @Test
    fun `an organisation account is offered no porting`() {
        openAccount(account(origin = "organisation_account"))
        Screen.waitFor("anna@mail.example")
        // Waits three seconds before the absence check, since the account screen may still be
        // loading.
        Screen.settle(3.0)
        assertFalse(Screen.text(), Screen.text().contains(app.getString(R.string.number_porting_account_settings_button_title)))
    }

    @Test
    fun `personal data is refused while a field is empty and kept once complete`() {
        startPorting()
        next(R.string.porting_personal_data_title)
        Screen.type(app.getString(R.string.porting_personal_data_firstname_hint), "Anna")
        Screen.type(app.getString(R.string.porting_personal_data_lastname_hint), "Berg")
        // With both names typed but no birth date, next stays disabled.
        assertFalse(nextIsEnabled())
        Screen.type(app.getString(R.string.dateinputfield_label), "01.02.1990")
        check(Screen.waitUntil { nextIsEnabled() }) { Screen.text() }
        next(R.string.porting_phone_number_title)
        val personal = form.portingData.value.personalData!!
        // The typed date 01.02.1990 is stored as LocalDate(1990, 2, 1), day first, then month.
        assertEquals(listOf("Anna", "Berg", LocalDate(1990, 2, 1)), listOf(personal.firstname, personal.lastname, personal.dateOfBirth))
    }

    @Test
    fun `a birth date with a short year is refused and one typed without dots is taken`() {
        startPorting()
        next(R.string.porting_personal_data_title)
        Screen.type(app.getString(R.string.porting_personal_data_firstname_hint), "Anna")
        Screen.type(app.getString(R.string.porting_personal_data_lastname_hint), "Berg")
        // A three-digit year leaves the date invalid, so next stays disabled.
        Screen.type(app.getString(R.string.dateinputfield_label), "01.02.199")
        assertFalse(Screen.text(), nextIsEnabled())
        Screen.type(app.getString(R.string.dateinputfield_label), "")
        Screen.type(app.getString(R.string.dateinputfield_label), "01021990")
        // The eight digits 01021990 are shown with dots inserted as 01.02.1990 and parsed to the
        // same date as above.
        Screen.waitFor("01.02.1990")
        check(Screen.waitUntil { nextIsEnabled() }) { Screen.text() }
        next(R.string.porting_phone_number_title)
        assertEquals(LocalDate(1990, 2, 1), form.portingData.value.personalData?.dateOfBirth)
    }

    @Test
    fun `the number, the old provider and the date are entered and shown in the summary`() {
        startPorting()
        // Personal data is preset, so its page lets next through without typing.
        form.setPersonalData("Anna", "Berg", LocalDate(1990, 2, 1))
        next(R.string.porting_personal_data_title)
        next(R.string.porting_phone_number_title)
        Screen.type(app.getString(R.string.porting_phone_number_hint), "0171 2345678")
        // A number alone is not enough; next waits for the provider too.
        assertFalse(nextIsEnabled())
        Screen.click(app.getString(R.string.porting_number_provider_hint))
        Screen.click("Aldi Talk")
        Screen.waitFor(app.getString(R.string.porting_phone_number_title))
        check(Screen.waitUntil { nextIsEnabled() }) { Screen.text() }
        next(R.string.porting_date_title)
        Screen.click(app.getString(R.string.porting_date_now))
        // Choosing now still keeps next disabled until the as-soon-as-possible box is ticked.
        assertFalse(nextIsEnabled())
        Screen.click(app.getString(R.string.porting_date_asap_checkbox))
        next(R.string.porting_summary_title)
        Screen.waitFor("Aldi Talk")
        assertEquals(PortingDate.Now, form.portingData.value.portingDate)
        // The national number typed with its leading zero is stored in E.164 with the +49 prefix.
        assertEquals("+491712345678", form.portingData.value.phoneNumber?.e164FormattedNumber()?.value)
    }

    @Test
    fun `the summary is edited and submitted, and the account screen follows the new request`() {
        startPorting()
        fillForm()
        next(R.string.porting_personal_data_title)
        next(R.string.porting_phone_number_title)
        next(R.string.porting_date_title)
        next(R.string.porting_summary_title)
        // From the summary, the porting row reopens the date page. There the date is switched to
        // end of contract, and next returns to the summary.
        Screen.click(app.getString(R.string.porting_summary_porting))
        Screen.click(app.getString(R.string.porting_date_end_of_contract))
        Screen.click(app.getString(R.string.next))
        Screen.waitFor(app.getString(R.string.porting_summary_title))
        Screen.waitFor(app.getString(R.string.porting_date_end_of_contract))
        Screen.click(app.getString(R.string.save))
        Screen.waitFor(app.getString(R.string.porting_confirmation_headline))
        // single requires exactly one submitted request. Its fields carry the number in E.164, the
        // provider's name under daLong, and the birth date as dd.MM.yyyy. portAsap is false
        // because end of contract was chosen.
        val request = synchronized(Backend.state) { Backend.state.portingRequests.single() }
        assertEquals(JsonPrimitive("+491712345678"), request["numberToPort"])
        assertEquals(JsonPrimitive("Aldi Talk"), request["daLong"])
        assertEquals(JsonPrimitive("01.02.1990"), request["dateOfBirth"])
        assertEquals(JsonPrimitive(false), request["portAsap"])
        Screen.click(app.getString(R.string.close))
        // After closing the confirmation, the account screen shows the new request as pending.
        Screen.waitFor(app.getString(R.string.porting_state_pending))
    }

    @Test
    fun `a company's porting request is taken`() {
        startPorting()
        next(R.string.porting_personal_data_title)
        // The business toggle swaps the personal fields for company fields. The remaining pages
        // are preset through the form.
        Screen.click(app.getString(R.string.porting_personal_data_business_porting))
        Screen.type(app.getString(R.string.porting_company_data_company_name), "Voss Floristik OHG")
        Screen.type(app.getString(R.string.porting_company_data_company_customer_number), "KD-448812")
        form.setNumber(CallerId.PhoneNumber.of("+49307778899"))
        form.setProvider(get<ConfigurationDataSource>().numberPortingProviders.first { it.brandName.value == "Aldi Talk" })
        form.setPortingDate(PortingDate.Now)
        next(R.string.porting_phone_number_title)
        next(R.string.porting_date_title)
        next(R.string.porting_summary_title)
        Screen.click(app.getString(R.string.save))
        Screen.waitFor(app.getString(R.string.porting_confirmation_headline))
        val request = synchronized(Backend.state) { Backend.state.portingRequests.single() }
        // The typed customer number must reach the request as companyCustomerId.
        assertEquals(JsonPrimitive("KD-448812"), request["companyCustomerId"])
    }

    @Test
    fun `the account screen shows the planned porting date of the porting document`() {
        // Seeds a confirmed porting document for the account, carrying a port date.
        openAccount(account(porting = """, "porting": [{"account": "anna@mail.example", "state": "PORTING_CONFIRMED", "portDate": "2027-01-15"}]"""))
        // The account screen shows the port date in dd.MM.yyyy form, and the porting button is
        // still present.
        Screen.waitFor(app.getString(R.string.porting_state_confirmed, "15.01.2027"))
        assertTrue(Screen.nodesShowing(app.getString(R.string.number_porting_account_settings_button_title)).isNotEmpty())
    }
}

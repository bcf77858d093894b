/*
 * Checks which items the settings menu shows for different accounts and feature toggles, and
 * follows the business upsell into its carousel and out to the offer's web page. openSettings
 * seeds one verified account with a number, splices in the test's extra JSON, logs in and opens
 * the menu.
 */
package de.priviza.app.satellite.app.settings.overview

import android.content.Intent
import android.net.Uri
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SettingsOverviewTest : AppTest() {

    /**
     * Carousel id used as both the rtdb key and the id field of the seeded carousel.
     */
    private val upsell = "carousel_5ddb7122-2eea-400b-9088-1d59a6d79d2f"

    /**
     * account is inserted inside the account object and more after the accounts array. Both are
     * spliced in as-is, so each must begin with a comma, or be empty.
     */
    private fun openSettings(account: String, more: String = "") {
        state("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna",
            "lastName": "Berg", "number": "+49301234567", "verification": "verified" $account}] $more}""")
        login("anna@mail.example", "secret1")
        launchMain()
        Screen.click(app.getString(R.string.settings_headline))
        Screen.waitFor(app.getString(R.string.my_satellite))
    }

    @Test
    fun `the menu lists the items the feature toggles allow`() {
        // The advancedSettings toggle is what puts developer options into the list.
        openSettings(""", "featureToggles": {"advancedSettings": true}""")
        // The account's E.164 number appears in national form.
        Screen.waitFor("030 1234567")
        for (item in listOf(R.string.telephony, R.string.numbers_and_groups_settings, R.string.ai_settings,
            R.string.settings_advanced_settings, R.string.support, R.string.developer_options, R.string.logout)) {
            Screen.waitFor(app.getString(item))
        }
        // The account has no organisation, so the business upsell button is expected.
        Screen.waitFor(app.getString(R.string.settings_business_upsell_button_cta))
    }

    @Test
    fun `the business upsell opens its carousel, whose button opens the offer's web page`() {
        // Seeds the carousel in the default realtime database with German and English texts. The
        // test expects the English ones.
        openSettings("", """, "rtdb": {"default": {"app/carousel/$upsell": {"id": "$upsell", "name": "Business",
            "ctaUrl": {"label": {"de": "Jetzt testen", "en": "Try it now"}, "destination": {"type": "WEB", "url": "https://offer.example/business"}},
            "pages": {"p0": {"index": 0, "asset": {"type": "IMAGE", "image": {"de": {"primary": "https://cdn.example/p0.png"}}},
              "headline": {"de": "Ihr Team", "en": "Your team"}, "contentText": {"de": "Eine Nummer", "en": "One number"}}}}}}""")
        Screen.click(app.getString(R.string.settings_business_upsell_button_cta))
        Screen.waitFor("Your team")
        Screen.click("Try it now")
        // The carousel's button must start a VIEW intent for the destination url given in ctaUrl.
        val page = checkNotNull(shadowOf(app).nextStartedActivity) { "no web page opened" }
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(Uri.parse("https://offer.example/business"), page.data)
        // The carousel must close after its button opens the page.
        check(Screen.waitUntil { !Screen.text().contains("Your team") }) { Screen.text() }
    }

    @Test
    fun `a business line sees no upsell and, without the toggle, no developer options`() {
        // The account belongs to org1 as admin and has no advancedSettings toggle.
        openSettings(""", "organisation": "org1"""", """, "organisations": [{"id": "org1", "name": "Berg GmbH",
            "members": [{"email": "anna@mail.example", "admin": true}]}]""")
        Screen.waitFor("030 1234567")
        // Absence cannot be waited for, so the screen is given two seconds to settle before the
        // negative checks.
        Screen.settle(2.0)
        assertFalse(Screen.text().contains(app.getString(R.string.settings_business_upsell_button_cta)))
        assertFalse(Screen.text().contains(app.getString(R.string.developer_options)))
    }
}

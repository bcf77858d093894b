/*
 * Checks that choosing the business plan opens a WebView on the address that the remote config
 * data source supplies.
 */
package de.priviza.app.satellite.app.onboarding.business

import android.webkit.WebView
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class BusinessOnboardingTest : AppTest() {

    @Test
    fun `the business plan opens the sign-up form of remote config`() {
        launchMain()
        Screen.click(app.getString(R.string.outcome_create_account))
        Screen.click(app.getString(R.string.user_switch_screen_business_button))
        val form = get<RemoteConfigDataSource>().businessAccountCreationUrlAndroid
        // The WebView appears only after a screen change, so the view tree is polled.
        // lastLoadedUrl is the shadow's record of the last URL loaded.
        check(Screen.waitUntil { webView() != null }) { Screen.text() }
        assertEquals(form, shadowOf(webView()!!).lastLoadedUrl)
    }

    /**
     * Returns the first WebView among all views, or null until one is attached.
     */
    private fun webView(): WebView? = Screen.allViews().filterIsInstance<WebView>().firstOrNull()
}

/*
 * Runs the app on a host that refuses to load the native library named pjsua2, and checks that the
 * app shows the unsupported headline and ends up logged out.
 */
package de.priviza.app.satellite.app

import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.login.usecase.LoginType
import de.priviza.app.satellite.repository.LibraryLoadingStateRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test

/** A device on which PJSIP's native library can't be loaded. */
class DeviceNotSupportedTest : AppTest() {

    companion object {
        /**
         * Set once for the whole class: HostGuard's checkLink throws for that name, so every test
         * here sees the load fail.
         */
        @BeforeClass
        @JvmStatic
        fun deviceWithoutPjsip() = HostGuard.install(missingLibrary = "pjsua2")

        @AfterClass
        @JvmStatic
        fun end() = HostGuard.remove()
    }

    @Test
    fun `the app says the device is not supported and logs out`() {
        state("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg"}]}""")
        login("anna@mail.example", "secret1")
        // The failed load is already recorded after login, before any activity starts.
        assertEquals(false, get<LibraryLoadingStateRepository>().pjsipLoadedSuccessful.value)
        launchMain()
        Screen.waitFor(app.getString(R.string.device_not_supported_headline))
        // This gives the logout six seconds to follow the headline; first() then waits for the
        // first login type other than UNKNOWN.
        Screen.settle(6.0)
        assertEquals(LoginType.LOGGED_OUT, runBlocking { get<GetLoginInformationUseCase>().loginType.first { it != LoginType.UNKNOWN } })
    }
}

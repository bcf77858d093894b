/*
 * Runs the app's login for two login types. The satellite path checks the email address, exchanges
 * the credentials for a token and passes that token to the login service; the priviza path leaves
 * the whole exchange to the login service. Both paths end in processSuccessfulLogin, which stores
 * the master SIP id, reports tracking, saves the login type, loads the matching Koin modules and
 * only then calls onLoggedIn. The priviza path then resolves SIP and push services from Koin after
 * that module load. At startup, loadKoinModulesWhenLoggedIn uses the stored login type to restore
 * modules and lifecycle state.
 */
package de.priviza.app.satellite.core.domain.login.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.AppLifecycleManager
import de.priviza.app.satellite.core.domain.ModuleLoader
import de.priviza.app.satellite.core.domain.installation.contract.InstallationSourceService
import de.priviza.app.satellite.core.domain.login.contract.ConnectionError
import de.priviza.app.satellite.core.domain.login.contract.LoginPreferencesDataSource
import de.priviza.app.satellite.core.domain.login.contract.LoginService
import de.priviza.app.satellite.core.domain.login.contract.SatelliteAuthenticationServiceClient
import de.priviza.app.satellite.core.domain.onboarding.model.EmailUsageStatus
import de.priviza.app.satellite.core.domain.onboarding.usecase.IsEmailAlreadyInUseUseCase
import de.priviza.app.satellite.core.domain.push.usecase.RegisterPushTokenUseCase
import de.priviza.app.satellite.core.domain.telephony.contract.SipCredentialsService
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.user.contract.LoginInformationDataSource
import de.priviza.app.satellite.core.domain.user.contract.MasterSipIdPreferencesDataSource
import de.priviza.app.satellite.core.domain.user.model.asPrivizaOrNull

import org.koin.java.KoinJavaComponent

import functional.Either

import kotlinx.coroutines.flow.first

@Suppress(
    "LongParameterList",
)
class LoginUseCase(
    private val isEmailAlreadyInUseUseCase: IsEmailAlreadyInUseUseCase,
    private val satelliteAuthenticationServiceClient: SatelliteAuthenticationServiceClient,
    private val loginService: LoginService,
    private val logger: Logger,
    private val tracking: TrackingService,
    private val installationSourceService: InstallationSourceService,
    private val masterSipIdPreferencesDataSource: MasterSipIdPreferencesDataSource,
    private val loginPreferencesDataSource: LoginPreferencesDataSource,
    private val appLifecycleManager: AppLifecycleManager,
    private val moduleLoader: ModuleLoader,
    private val privizaLoginInformationDataSource: LoginInformationDataSource,
) {
    /**
     * Reads only the first value of the stored login type. Null and LOGGED_OUT both report logged
     * out. UNKNOWN does nothing, so neither modules nor lifecycle callbacks run. SATELLITE and
     * PRIVIZA load modules before onLoggedIn, the same order that processSuccessfulLogin uses.
     */
    suspend fun loadKoinModulesWhenLoggedIn() {
        when (val loginType = loginPreferencesDataSource.loginType.first()) {
            null -> appLifecycleManager.onLoggedOut()

            LoginType.UNKNOWN -> {
            }

            LoginType.LOGGED_OUT -> appLifecycleManager.onLoggedOut()

            LoginType.SATELLITE, LoginType.PRIVIZA -> {
                moduleLoader.loadModules(loginType)
                appLifecycleManager.onLoggedIn()
            }
        }
    }

    suspend fun loginSatellite(
        username: String,
        password: String,
    ): LoginResult {
        logger.i("Started satellite login")
        // The check uses the username exactly as it was entered, so the address is looked up
        // before any credentials leave the device.
        val isEmailInUse = isEmailAlreadyInUseUseCase.isEmailAlreadyInUse(username)

        // An address already used by priviza is rejected before any token request is made.
        if (isEmailInUse == EmailUsageStatus.USED_BY_PRIVIZA) {
            return LoginResult.EmailIsNotSatellite
        }

        // The Left side of the Either carries the failure. A ConnectionError maps to
        // LoginResult.ConnectionError, and any other left value maps to LoginFailure.
        return when (
            val token = satelliteAuthenticationServiceClient.login(
                username = username,
                password = password,
            )
        ) {
            is Either.Left -> {
                if (token.value is ConnectionError) {
                    logger.w("LoginUseCase: Could not connect to acmetel token resource. ConnectionError.")
                    LoginResult.ConnectionError
                } else {
                    logger.w("LoginUseCase: acmetel token resource answered with LoginFailure.")
                    LoginResult.LoginFailure
                }
            }

            is Either.Right -> {
                val loginResult =
                    loginService.loginWithSatellite(token = token.value)
                // A non-Success result is returned unchanged, so a rejected satellite token
                // persists nothing and loads no modules.
                if (loginResult !is LoginResult.Success) {
                    return loginResult
                }
                processSuccessfulLogin(loginResult, LoginType.SATELLITE)
                // This runs only after the login has been persisted, so a failed login never sets
                // the flag.
                enablePrivizaLoginWhenPrivizaEmailWasUsed(username)
                loginResult
            }
        }
    }

    /**
     * Uses a case-sensitive suffix match on the full username. A username whose domain differs
     * only in letter case does not set the flag.
     */
    private suspend fun enablePrivizaLoginWhenPrivizaEmailWasUsed(username: String) {
        if (username.endsWith("@acmetel.example")) {
            loginPreferencesDataSource.setHasEverLoggedInWithPrivizaMail()
        }
    }

    suspend fun loginPriviza(): LoginResult {
        val loginResult = loginService.loginWithPriviza()
        if (loginResult !is LoginResult.Success) {
            return loginResult
        }
        // Without an access token the login is cancelled before anything is persisted.
        if (loginResult.accessToken == null) {
            logger.w("LoginUseCase: loginWithPriviza: no access token found. Login cancelled.")
            return LoginResult.LoginFailure
        }
        processSuccessfulLogin(loginResult, LoginType.PRIVIZA)
        // After the null check above, accessToken is smart-cast to a non-null String.
        upsertPrivizaSipCredentials(loginResult.accessToken)
        return loginResult
    }

    private suspend fun processSuccessfulLogin(
        loginResult: LoginResult.Success,
        loginType: LoginType,
    ) {
        logger.i("Login successful for login type $loginType. Persisting login.")
        // The whole userId object is stored, while tracking receives only its id string.
        masterSipIdPreferencesDataSource.setMasterSipId(loginResult.userId)
        trackSuccessfulLoginAndInstallationSource(loginResult.userId.id)
        // The login type is saved before the modules load, so a restart after this point restores
        // the session through loadKoinModulesWhenLoggedIn.
        loginPreferencesDataSource.setLoginType(loginType)
        moduleLoader.loadModules(loginType)
        appLifecycleManager.onLoggedIn()
    }

    private fun trackSuccessfulLoginAndInstallationSource(userId: String) {
        tracking.login(userId)
        tracking.trackLogin()

        val source = installationSourceService.source
        // The installation source is reported through its toString form.
        tracking.trackLoginAppStore(source.toString())
    }

    private suspend fun upsertPrivizaSipCredentials(token: String) {
        // first with a predicate suspends until the data source emits a non-null value, so this
        // call can wait on that emission.
        val privizaLoginInformation =
            privizaLoginInformationDataSource.loginInformation.first { it != null }
                ?: return
        // If the stored information is not priviza data, the method returns silently and skips
        // both the credential refresh and the push registration.
        val privizaUserData =
            privizaLoginInformation.asPrivizaOrNull() ?: return
        // Resolved from Koin at call time, after processSuccessfulLogin has called loadModules for
        // PRIVIZA.
        val sipCredentialsService: SipCredentialsService =
            KoinJavaComponent.get(SipCredentialsService::class.java)
        // The refresh receives the access token returned by loginWithPriviza together with the
        // priviza user data.
        sipCredentialsService.refreshCredentials(token, privizaUserData)
        // The push token's registration names the SIP user stored just now; the inbox, shown once
        // the login was persisted, may have tried it before.
        KoinJavaComponent.get<RegisterPushTokenUseCase>(RegisterPushTokenUseCase::class.java).register()
    }

    companion object
}

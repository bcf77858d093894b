/*
 * Registers extra Koin module sets that depend on the login type. The public loadModules chooses
 * the satellite or the priviza list. The private overload adds that list to the global Koin
 * context and raises a flag that MainScreenViewModel watches. Nothing here unloads modules, so
 * loading SATELLITE and then PRIVIZA leaves both sets registered.
 */
package de.priviza.app.satellite.app

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.ModuleLoader
import de.priviza.app.satellite.core.domain.login.usecase.LoginType
import de.priviza.app.satellite.injection.satelliteOnlyModules
import de.priviza.app.satellite.injection.privizaOnlyModules
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module

/**
 * areModulesLoaded becomes true after the first SATELLITE or PRIVIZA load and is never reset here.
 */
class LoginModuleLoader(
    private val logger: Logger,
) : ModuleLoader {
    private val _areModulesLoaded: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val areModulesLoaded = _areModulesLoaded.asStateFlow()

    override fun loadModules(loginType: LoginType) {
        logger.i("Loading modules for login type $loginType")
        when (loginType) {
            // UNKNOWN loads nothing and logs only the generic line above.
            LoginType.UNKNOWN -> {}
            LoginType.SATELLITE -> {
                logger.i("Loading satellite only koin modules.")
                loadModules(satelliteOnlyModules())
            }

            LoginType.PRIVIZA -> {
                logger.i("Loading priviza only koin modules.")
                loadModules(privizaOnlyModules())
            }

            // Modules loaded earlier and the flag stay as they are.
            LoginType.LOGGED_OUT ->
                logger.i("Login type is logged out, no modules to load or unload.")
        }
    }

    private fun loadModules(modules: List<Module>) {
        loadKoinModules(modules)
        // The flag is set only after loadKoinModules returns, so observers see true once the
        // definitions exist. If that call throws, the flag keeps its old value.
        _areModulesLoaded.value = true
    }
}

/*
 * Contract for loading modules according to the login type.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.login.usecase.LoginType

interface ModuleLoader {
    fun loadModules(loginType: LoginType)
}

/*
 * Creates FirstAnniversaryNotificationRepositoryPrivizaImpl for Koin and returns it typed as Any.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.repository.system.FirstAnniversaryNotificationRepositoryPrivizaImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * @suppress
 */
class FirstAnniversaryNotificationRepositoryPrivizaFactory :
    Function2<Scope, ParametersHolder, Any> {
    /**
     * The scope and params are never read.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): Any {
        // Each call yields a new instance built without dependencies.
        return FirstAnniversaryNotificationRepositoryPrivizaImpl()
    }
}

/*
 * Builds a SharedPrefAppSettingsRepository for Koin from the Context resolved in the requesting
 * scope, and ignores any parameters passed with the request.
 */
package de.priviza.app.satellite.injection

import android.content.Context
import de.priviza.app.satellite.repository.SharedPrefAppSettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AppSettingsRepositoryDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val context = scope.get<Context>()
        return SharedPrefAppSettingsRepository(context)
    }
}

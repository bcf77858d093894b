/*
 * Creates an EnvironmentSummary from the scope's Context and TelephonyFeatureRepository. Both are
 * resolved before construction, and the request parameters play no part.
 */
package de.priviza.app.satellite.injection

import android.content.Context
import de.priviza.app.satellite.client.logging.appsummary.EnvironmentSummary
import de.priviza.app.satellite.repository.telephony.TelephonyFeatureRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EnvironmentSummaryDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val context = scope.get<Context>()
        val telephonyFeatureRepository = scope.get<TelephonyFeatureRepository>()
        // Named arguments bind the context and the repository regardless of the constructor's
        // parameter order.
        return EnvironmentSummary(
            context = context,
            telephonyFeatureRepository = telephonyFeatureRepository,
        )
    }
}

/*
 * Creates a LastCallIdRepository for Koin, giving it a logger taken from the scope.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.repository.telephony.LastCallIdRepository
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class LastCallIdRepositoryDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * Returns Any rather than LastCallIdRepository, so direct callers of invoke do not see the
     * concrete type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return LastCallIdRepository(
            logger = scope.get()
        )
    }
}

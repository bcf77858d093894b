/*
 * Creates a RingtoneRepository for Koin from seven collaborators resolved out of the scope.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.repository.telephony.RingtoneRepository
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class RingtoneRepositoryDefinition : Function2<Scope, ParametersHolder, Any?> {
    /**
     * The lookups run in the written order: ringtone manager, tracking, default reachability,
     * audio player, user account data, logger and feature toggles. Each needs a matching
     * definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RingtoneRepository =
        RingtoneRepository(
            ringtoneManager = scope.get(),
            tracking = scope.get(),
            defaultReachabilityRepository = scope.get(),
            audioPlayer = scope.get(),
            userAccountInformationDataSource = scope.get(),
            logger = scope.get(),
            featureToggleDataSource = scope.get()
        )
}

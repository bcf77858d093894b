/*
 * Builds a RingtonePlayerImpl for Koin from the context and logger resolved from the scope. The
 * parameters holder goes unused.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.app.settings.telephony.ringtone.RingtonePlayerImpl
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class RingtonePlayerImplFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RingtonePlayerImpl =
        RingtonePlayerImpl(
            context = scope.get(),
            logger = scope.get()
        )
}

/*
 * Creates a DialogManagerImpl for Koin, taking its logger from the scope. The parameters holder is
 * never read.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.app.ui.dialog.handling.DialogManagerImpl
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class DialogManagerImplDefinition : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DialogManagerImpl =
        DialogManagerImpl(
            logger = scope.get()
        )
}

/*
 * Creates a ChatViewModel for Koin by resolving its three dependencies from the given scope:
 * callable functions, the app environment and the diagnostics use case.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.chat.ChatViewModel
import de.priviza.app.satellite.client.firebase.CallableFunctions
import de.priviza.app.satellite.core.domain.diagnostic.usecase.PackageDiagnosticsDataUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class ChatViewModelCreator : (Scope, ParametersHolder) -> ViewModel {

    /**
     * No qualifier is given, so each lookup takes the default definition of its type, and a
     * missing one makes Koin throw.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = ChatViewModel(
            callableFunctions = scope.get(CallableFunctions::class, null, null),
            environment = scope.get(AppEnvironment::class, null, null),
            packageDiagnosticsDataUseCase = scope.get(PackageDiagnosticsDataUseCase::class, null, null)
    )
}

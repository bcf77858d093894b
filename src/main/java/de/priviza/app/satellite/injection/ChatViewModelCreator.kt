package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.chat.ChatViewModel
import de.priviza.app.satellite.client.firebase.CallableFunctions
import de.priviza.app.satellite.core.domain.diagnostic.usecase.PackageDiagnosticsDataUseCase
import dx.a_2

/**
 * Builds ChatViewModel from CallableFunctions, AppEnvironment and PackageDiagnosticsDataUseCase,
 * each requested by class. params is never read.
 */
class ChatViewModelCreator : (a_2, zw.a_2) -> ViewModel {

    override fun invoke(scope: a_2, params: zw.a_2) = ChatViewModel(
            callableFunctions = scope.b(CallableFunctions::class, null, null),
            appEnvironment = scope.b(AppEnvironment::class, null, null),
            packageDiagnosticsDataUseCase = scope.b(PackageDiagnosticsDataUseCase::class, null, null)
    )
}

package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.installation.usecase.ShouldShowSamsungNotificationTutorialUseCase
import dx.Scope
import zw.ParametersHolder

/**
 * Combines deviceManufacturerDataSource and userDialogAcknowledgementDataSource from scope;
 * parameters is unused and every invocation returns a separate instance.
 */
class ShouldShowSamsungNotificationTutorialUseCaseFactory : Function2<Scope, ParametersHolder, ShouldShowSamsungNotificationTutorialUseCase> {

    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): ShouldShowSamsungNotificationTutorialUseCase = ShouldShowSamsungNotificationTutorialUseCase(
            deviceManufacturerDataSource = scope.get(),
            userDialogAcknowledgementDataSource = scope.get()
    )
}

/*
 * Builds ShouldShowSamsungNotificationTutorialUseCase for Koin from a device manufacturer data
 * source and a dialog acknowledgement data source.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.installation.usecase.ShouldShowSamsungNotificationTutorialUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class ShouldShowSamsungNotificationTutorialUseCaseFactory : Function2<Scope, ParametersHolder, ShouldShowSamsungNotificationTutorialUseCase> {

    /**
     * Both data sources are resolved by type from the scope, and Koin throws if either has no
     * definition.
     */
    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): ShouldShowSamsungNotificationTutorialUseCase = ShouldShowSamsungNotificationTutorialUseCase(
            deviceManufacturerDataSource = scope.get(),
            dialogAcknowledgementDataSource = scope.get()
    )
}

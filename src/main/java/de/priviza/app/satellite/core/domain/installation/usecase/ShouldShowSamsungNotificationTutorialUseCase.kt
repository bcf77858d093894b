/*
 * Decides whether the Samsung notification tutorial should appear, and records that the user
 * acknowledged it. shouldShow recomputes its answer on each emission of the stored acknowledgement
 * flag. acknowledge writes that flag through the same data source, so shouldShow follows whenever
 * the source emits again.
 */
package de.priviza.app.satellite.core.domain.installation.usecase

import de.priviza.app.satellite.core.domain.installation.contract.DeviceManufacturerDataSource
import de.priviza.app.satellite.core.domain.other.contract.UserDialogAcknowledgementDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ShouldShowSamsungNotificationTutorialUseCase(
    private val deviceManufacturerDataSource: DeviceManufacturerDataSource,
    private val dialogAcknowledgementDataSource: UserDialogAcknowledgementDataSource,
) {

    val shouldShow: Flow<Boolean> = dialogAcknowledgementDataSource.samsungNotificationTutorialAcknowledged
        .map { acknowledged ->
            val isSamsungDevice = deviceManufacturerDataSource.manufacturer.equals("samsung", true)
            // A null flag counts as not acknowledged, so a Samsung device with no stored answer
            // shows the tutorial.
            isSamsungDevice && acknowledged != true
        }

    suspend fun acknowledge() {
        dialogAcknowledgementDataSource.acknowledgeSamsungNotificationTutorial()
    }

}

package de.priviza.app.satellite.update

import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.repository.AppUpdateRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UpdateViewModel(
    private val appUpdateRepository: AppUpdateRepository,
    private val appEnvironment: AppEnvironment,
) {
    /**
     * False while the installed version is below the version that opened the screen: targetVersion
     * for FORCE (as App checks it), businessMinVersion for BUSINESS (as MainActivityViewModel checks
     * it). Missing update information counts as skippable.
     */
    fun isSkippable(type: UpdateDialogType): Flow<Boolean> =
        appUpdateRepository.appUpdateInformation.map { info ->
            val requiredVersion = when (type) {
                UpdateDialogType.FORCE -> info?.targetVersion
                UpdateDialogType.BUSINESS -> info?.businessMinVersion
            }
            requiredVersion == null || requiredVersion <= appEnvironment.versionCode
        }
}

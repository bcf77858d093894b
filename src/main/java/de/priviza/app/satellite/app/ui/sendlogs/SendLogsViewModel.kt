/*
 * Launches the email log send on an injected scope and passes the installed version name.
 */
package de.priviza.app.satellite.app.ui.sendlogs

import android.content.Context
import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.core.domain.diagnostic.usecase.SendLogByEmailUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SendLogsViewModel(
    private val applicationScope: CoroutineScope,
    private val sendLogsUseCase: SendLogByEmailUseCase,
) : ViewModel() {

    fun sendLogs(
        context: Context
    ) = applicationScope.launch {
        sendLogsUseCase(
            activityContext = context,
            appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty(),
        )
    }
}

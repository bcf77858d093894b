/*
 * Watches the logged-in user id and wipes all local user state as soon as it becomes null. The
 * init block collects the id flow on the application scope and calls performLogout for each null
 * value. performLogout then works on the IO dispatcher: it writes a journal entry, clears call
 * ratings, cached announcement records and local user data, and marks the user logged out. Last,
 * it may restart the app, which ends the process.
 */
package de.priviza.app.satellite.login

import android.content.Intent
import de.priviza.app.satellite.App
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.diagnostic.journal.contract.Journal
import de.priviza.app.satellite.core.domain.diagnostic.journal.model.Entry
import de.priviza.app.satellite.core.domain.login.contract.LoginPreferencesDataSource
import de.priviza.app.satellite.core.domain.login.contract.LogoutAppRestartDataSource
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.login.usecase.LoginType
import de.priviza.app.satellite.core.domain.other.usecase.DeleteAllUserDataUseCase
import de.priviza.app.satellite.core.domain.user.contract.MasterSipIdPreferencesDataSource
import de.priviza.app.satellite.repository.LocalCacheRepository
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository
import de.priviza.app.satellite.services.CallRatingService
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.map

class LogoutHandler(
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
    private val masterSipIdPreferencesDataSource: MasterSipIdPreferencesDataSource,
    private val callRatingService: CallRatingService,
    private val localCacheRepository: LocalCacheRepository,
    private val deleteAllUserDataUseCase: DeleteAllUserDataUseCase,
    private val context: App,
    private val logger: Logger,
    applicationScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val loginPreferencesDataSource: LoginPreferencesDataSource,
    private val logoutAppRestartDataSource: LogoutAppRestartDataSource,
    private val journal: Journal,
    private val onboardingStateRepository: OnboardingStateRepository,
) {

    init {
        // Collection lasts as long as applicationScope. For example, emissions "a", null, null map
        // to false, true, true and trigger two logouts.
        applicationScope.launch {
            getLoginInformationUseCase.userId
                .map {
                    if (it == null) {
                        true
                    } else {
                        false
                    }
                }
                .collect {
                    if (it) {
                        logger.i("GetLoginInformationUseCase returned null for userId. Logging out.")
                        performLogout()
                    }
                }
        }
    }

    /**
     * Deletes the local cache first, then runs the suspending delete-all use case.
     */
    private fun clearApp() {
        logger.i("Start clearing all local user data.")
        localCacheRepository.deleteCache()
        // runBlocking blocks the calling thread until the use case finishes. Here that thread
        // belongs to ioDispatcher.
        runBlocking { deleteAllUserDataUseCase.invoke() }
        logger.i("All Local data cleared.")
    }

    private fun deleteCachedAnnouncements() {
        logger.d("Delete cached announcement records.")
        // Only the "records" folder under the cache dir is removed. If deleteRecursively fails
        // partway, this logs a warning and logout continues.
        val file = File(context.cacheDir, "records")
        if (file.exists()) {
            val success = file.deleteRecursively()
            if (!success) {
                logger.w("Cannot delete APP-TEMP Folder:" + file.absolutePath)
            }
        }
    }

    private suspend fun performLogout() {
        logger.i("Logout current User.")

        // An exception from any step is caught, and the result is discarded, so later steps are
        // skipped without notice.
        runCatching {
            withContext(ioDispatcher) {
                journal.write(Entry.Logout)
                callRatingService.clearCallRatings()
                deleteCachedAnnouncements()
                clearApp()

                // These run after the data wipe, so login type becomes LOGGED_OUT only once
                // clearing succeeded.
                masterSipIdPreferencesDataSource.deleteMasterSipId()
                loginPreferencesDataSource.setLoginType(LoginType.LOGGED_OUT)
                onboardingStateRepository.updateRecentlyOnboarded(false)

                // The restart runs last because it ends the process, so no step placed after it
                // would run.
                if (logoutAppRestartDataSource.getAndResetLogoutAppRestart()) {
                    logger.i("Restart app after logout.")
                    restartApp()
                }
            }
        }
    }

    private fun restartApp() {
        val packageManager = context.packageManager
        // If there is no launch intent or component, the !! operators throw, and runCatching in
        // performLogout catches it.
        val intent = packageManager.getLaunchIntentForPackage(context.packageName)!!
        val componentName = intent.component!!
        val mainIntent = Intent.makeRestartActivityTask(componentName)
        context.startActivity(mainIntent)
        // Ends the process right after the restart activity is scheduled.
        Runtime.getRuntime().exit(0)
    }
}

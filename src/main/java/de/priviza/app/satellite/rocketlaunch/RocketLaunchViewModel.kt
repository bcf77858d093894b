package de.priviza.app.satellite.rocketlaunch

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Drives the older rocket launch screen shown while the new account is set up. The account counts
 * as created once a user is logged in; success is announced only after the launch was started and
 * the satellite has reached its orbit, so the animation is never cut short.
 */
class RocketLaunchViewModel(
    private val app: Application,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
    private val logger: Logger,
) : ViewModel() {

    private val sequenceIndex = MutableLiveData<Int>()
    private val createAccountFailure = MutableLiveData<String>()
    private val waitText = MutableLiveData<String>()
    private val createAccountSuccess = MutableLiveData<Boolean>()
    private val navigateToMain = MutableLiveData<Boolean>()

    private var pollingJob: Job? = null
    private var accountCreated = false
    private var countDownStarted = false
    private var liftedOff = false
    private var satelliteInOrbit = false

    fun sequenceIndex(): LiveData<Int> = sequenceIndex
    fun createAccountFailure(): LiveData<String> = createAccountFailure
    fun waitText(): LiveData<String> = waitText
    fun createAccountSuccess(): LiveData<Boolean> = createAccountSuccess
    fun navigateToMain(): LiveData<Boolean> = navigateToMain

    /**
     * Watches for the account until it exists; calling it again while watching does nothing.
     */
    fun startPolling() {
        if (accountCreated || pollingJob?.isActive == true) return
        pollingJob = viewModelScope.launch {
            getLoginInformationUseCase.userId.filterNotNull().first()
            logger.i("Rocket launch: account is ready")
            accountCreated = true
            announceSuccessIfReady()
        }
    }

    /**
     * Resuming may follow a recreation of the screen, so the success is announced again if due.
     */
    fun onActivityResumed() {
        announceSuccessIfReady()
    }

    fun startCountDown() {
        logger.d("Rocket launch: count down started")
        countDownStarted = true
    }

    /**
     * The rocket has lifted off; from now on the user waits for the satellite.
     */
    fun cancelPleaseWait() {
        liftedOff = true
    }

    fun onSatelliteLoop() {
        satelliteInOrbit = true
        announceSuccessIfReady()
    }

    /**
     * Every waiting hint was shown and the account is still missing.
     */
    fun onPleaseWaitFinished() {
        if (!accountCreated) {
            createAccountFailure.value = app.getString(R.string.server_not_available)
        }
    }

    /**
     * Plays the sequence at [index] of the animation model.
     */
    fun playSequence(index: Int) {
        sequenceIndex.value = index
    }

    /**
     * The closing background animation has ended.
     */
    fun onBackgroundScrolled() {
        navigateToMain.value = true
    }

    /**
     * Shows a waiting hint while the satellite loops.
     */
    fun showWaitHint(text: String) {
        waitText.value = text
    }

    private fun announceSuccessIfReady() {
        if (accountCreated && countDownStarted && liftedOff && satelliteInOrbit && createAccountSuccess.value != true) {
            createAccountSuccess.value = true
        }
    }
}

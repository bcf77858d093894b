/*
 * Drives the porting summary screen by mirroring the shared porting form into a StateFlow and
 * submitting the porting request. Form updates arrive through the collection started in init.
 * requestNumberPorting reads the form's current value once, checks the required fields, then calls
 * the retail or business use case. The isPortingInProgress flag is set before the checks and
 * cleared on every return path. Results reach the UI as one-shot commands on an unbuffered
 * channel, so each send waits for a collector.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.flow.updateTo
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.porting.contract.NumberPortingResponse
import de.priviza.app.satellite.core.domain.porting.contract.PortingRequestFormDataSource
import de.priviza.app.satellite.core.domain.porting.model.PortingType
import de.priviza.app.satellite.core.domain.porting.usecase.RequestNumberPortingUseCase
import de.priviza.app.satellite.util.e164FormattedNumber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.datetime.format.DateTimeFormat
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char

// Formats dates as dd.MM.yyyy
internal val dateFormatter: DateTimeFormat<LocalDate> =
    LocalDate.Format {
      // Zero padding turns day 5 into 05 and month 3 into 03, so 2001-03-05 prints as 05.03.2001.
      dayOfMonth(Padding.ZERO)
      char('.')
      monthNumber(Padding.ZERO)
      char('.')
      // year with its default padding
      year()
    }

/**
 * requestNumberPorting runs in the injected applicationScope rather than viewModelScope, so
 * clearing this view model does not by itself cancel a submission already under way.
 */
class PortingSummaryViewModel(
    private val logger: Logger,
    private val portingRequestFormDataSource: PortingRequestFormDataSource,
    private val requestNumberPortingUseCase: RequestNumberPortingUseCase,
    private val applicationScope: CoroutineScope,
) : ViewModel() {
    /**
     * Starts with every form field null until the form flow emits.
     */
    private val _uiState: MutableStateFlow<PortingSummaryUiState> = MutableStateFlow(
        PortingSummaryUiState(),
    )
    val uiState: StateFlow<PortingSummaryUiState> = _uiState.asStateFlow()

    /**
     * A rendezvous channel: send suspends until the UI collects. receiveAsFlow gives each command
     * to one collector only, and no command is replayed to later collectors.
     */
    private val _uiCommands: Channel<PortingSummaryUiCommand> = Channel()
    val uiCommands: Flow<PortingSummaryUiCommand> = _uiCommands.receiveAsFlow()
    init {
        // Copies only the form fields on each emission, so isPortingInProgress is kept. Collection
        // stops when viewModelScope is cancelled.
        portingRequestFormDataSource.portingData.map { portingData ->
            _uiState.updateTo {
                copy(
                    phoneNumber = portingData.phoneNumber,
                    provider = portingData.provider,
                    portingDate = portingData.portingDate,
                    portingType = portingData.portingType,
                    personalData = portingData.personalData,
                    companyData = portingData.companyData,
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Returns the launched Job. Example: a Retail form with personalData null passes the four
     * shared checks, then sends ShowPortingError and clears the flag.
     */
    fun requestNumberPorting() = applicationScope.launch {
        _uiState.updateTo {
            copy(isPortingInProgress = true)
        }

        // A single snapshot, so form edits made after this point do not change this request.
        val portingData = portingRequestFormDataSource.portingData.value
        // Sends the error before clearing loading. Because the send suspends until it is received,
        // isPortingInProgress stays true until the UI takes the command.
        val abortWithError: suspend (message: String) -> Unit = { message ->
            _uiCommands.send(PortingSummaryUiCommand.ShowPortingError)
            _uiState.updateTo {
                copy(isPortingInProgress = false)
            }
            logger.w(message)
        }

        // The checks run in this order, so only the first missing field is logged and reported.
        val portingType = portingData.portingType ?: run {
            abortWithError("PortingSummaryViewModel.requestNumberPorting: Porting type is null. Aborting.")
            return@launch
        }

        val portingDate = portingData.portingDate ?: run {
            abortWithError("PortingSummaryViewModel.requestNumberPorting: Porting date is null. Aborting.")
            return@launch
        }

        val provider = portingData.provider ?: run {
            abortWithError("PortingSummaryViewModel.requestNumberPorting: Provider is null. Aborting.")
            return@launch
        }

        // The use cases receive the number in E.164 form. The elvis branch covers a null result
        // here.
        val phoneNumber = portingData.phoneNumber?.e164FormattedNumber() ?: run {
            abortWithError("PortingSummaryViewModel.requestNumberPorting: Phone number is null. Aborting.")
            return@launch
        }

        // Each branch ends in a use-case call whose response becomes portingResponse. A missing
        // type-specific data block returns early instead.
        val portingResponse: NumberPortingResponse = when (portingType) {
            PortingType.Retail -> {
                // This inline abort logs first, then sends, then clears the flag, which is the
                // reverse of the order in abortWithError.
                val personalData = portingData.personalData ?: run {
                    logger.w("PortingSummaryViewModel.requestNumberPorting: Personal data is null. Aborting.")
                    _uiCommands.send(PortingSummaryUiCommand.ShowPortingError)
                    _uiState.updateTo {
                        copy(isPortingInProgress = false)
                    }
                    return@launch
                }

                requestNumberPortingUseCase.requestRetailNumberPorting(
                    firstName = personalData.firstname,
                    lastName = personalData.lastname,
                    dateOfBirth = personalData.dateOfBirth,
                    numberToPort = phoneNumber.value,
                    provider = provider,
                    portingDate = portingDate,
                )
            }

            PortingType.Business -> {
                val companyData = portingData.companyData ?: run {
                    logger.w("PortingSummaryViewModel.requestNumberPorting: Company data is null. Aborting.")
                    _uiCommands.send(PortingSummaryUiCommand.ShowPortingError)
                    _uiState.updateTo {
                        copy(isPortingInProgress = false)
                    }
                    return@launch
                }

                requestNumberPortingUseCase.requestBusinessNumberPorting(
                    companyName = companyData.companyName,
                    customerNumber = companyData.customerNumber,
                    numberToPort = phoneNumber.value,
                    provider = provider,
                    portingDate = portingDate,
                )
            }
        }

        logger.i("PortingSummaryViewModel.requestNumberPorting: Number porting response: $portingResponse")

        // The flag is cleared before the result command is sent, unlike in the check aborts above.
        _uiState.updateTo {
            copy(isPortingInProgress = false)
        }

        when (portingResponse) {
            // Sends from viewModelScope so the applicationScope job can finish without waiting for
            // the UI to collect. If the view model is cleared first, the suspended send is
            // cancelled and the command is lost.
            NumberPortingResponse.Success -> viewModelScope.launch {
                _uiCommands.send(
                    PortingSummaryUiCommand.NavigateToPortingSuccess,
                )
            }

            NumberPortingResponse.Failure -> viewModelScope.launch {
                _uiCommands.send(
                    PortingSummaryUiCommand.ShowPortingError,
                )
            }
        }
    }
}

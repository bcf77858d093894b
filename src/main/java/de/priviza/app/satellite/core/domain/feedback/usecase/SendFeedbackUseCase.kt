package de.priviza.app.satellite.core.domain.feedback.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.diagnostic.usecase.PackageDiagnosticsDataUseCase
import de.priviza.app.satellite.core.domain.feedback.contract.FeedbackClient
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.SupportTicketTag
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

/**
 * Collects metadata of the User, and the state of his application and posts it to the backend.
 *
 * All this data will be contained in one Ticket.
 *
 * @param packageDiagnosticsDataUseCase use case which packages and uploads the diagnostics data
 * @param feedbackClient client, which posts the feedback.
 */
public class SendFeedbackUseCase(
    private val packageDiagnosticsDataUseCase: PackageDiagnosticsDataUseCase,
    private val feedbackClient: FeedbackClient,
    userAccountInformationDataSource: UserAccountInformationDataSource,
    loginInformationUseCase: GetLoginInformationUseCase,
    defaultDispatcher: CoroutineDispatcher,
    private val logger: Logger,
) {
    private val username = userAccountInformationDataSource.firstAndLastname.stateIn(
        scope = CoroutineScope(defaultDispatcher),
        started = SharingStarted.Eagerly,
        initialValue = null,
    )
    private val email = userAccountInformationDataSource.email.stateIn(
        scope = CoroutineScope(defaultDispatcher),
        started = SharingStarted.Eagerly,
        initialValue = null,
    )

    /**
     * Starts as false, so a missing login counts as a non-NeoPbx account.
     */
    private val isNeoPbx = NeoPbxFlow(loginInformationUseCase.loginInformation)
        .stateIn(
            scope = CoroutineScope(defaultDispatcher),
            started = SharingStarted.Eagerly,
            initialValue = false,
        )

    /**
     * Returns the client's result. A failed diagnostics upload doesn't stop the post; the ticket
     * then carries "Error" as its logfile URL.
     */
    public suspend fun sendFeedback(message: String, tag: SupportTicketTag): Boolean {
        logger.i("Sending feedback with ticket tag ${tag.value}.")

        // URL of the uploaded diagnostics package, null if the upload failed
        val packageId = packageDiagnosticsDataUseCase.packageAndUpload().getRightOrNull()

        // Every call uploads a new diagnostics package before posting, so sending again uploads
        // again. Name and email fall back to "Unknown" when their state is still null.
        return feedbackClient.postFeedback(
            name = username.value ?: "Unknown",
            email = email.value ?: "Unknown",
            subject = "Ticket from satellite Android App",
            description = message,
            productType = "satellite",
            plan = tag.value,
            logfileUrl = packageId ?: "Error",
            isNeoPbx = isNeoPbx.value,
        )
    }
}

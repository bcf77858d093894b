/*
 * Opens the Zendesk request list for the signed-in user, so that new tickets carry a tag and
 * custom fields describing the user, app build, device and uploaded logs. showTicketList uploads
 * the logs first, builds the field list from login, account and environment data, wraps it with
 * the tag in a request config, then starts the list activity. Any exception, including a missing
 * user id, is passed to onFailure instead of escaping to the caller.
 */
package de.priviza.app.satellite.client.zendesk

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.core.domain.feedback.usecase.UploadLogFileUseCase
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import zendesk.support.CustomField
import zendesk.support.request.RequestActivity
import zendesk.support.requestlist.RequestListActivity

class ZendeskClient(
    private val environment: AppEnvironment,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
    private val userAccountInformationDataSource: UserAccountInformationDataSource,
    private val logFileUseCase: UploadLogFileUseCase
) {
    /**
     * Each constant's tag string is attached to tickets created from the list, which sorts the
     * feedback into a stream.
     */
    enum class ZendeskTicketTag(val tag: String) {
        REGULAR("satellite_android_feedback"),
        BETA("satellite_android_beta_feedback"),
        BUSINESS("satellite_business_feedback"),
        PRIVIZA("priviza_feedback")
    }
    
    private suspend fun createDefaultCustomFields(
        uploadedLogsUrl: String?,
        organisationId: String?
    ): List<CustomField>? {
        // Null comes back when the login flow emits nothing or has no id; showTicketList turns
        // that into an IllegalStateException, so no config is built without a user id.
        val userId = getLoginInformationUseCase.userId.firstOrNull()?.id ?: return null

        val appVersion = "${environment.bundleIdentifier} - ${environment.appVersion}"
        // The Elvis fallbacks keep the word null out of the text; brand Google, model Pixel 7,
        // release 14 and SDK 34 give "Google Pixel 7 v14 - api:34 - " followed by the bootloader.
        val deviceName = "${Build.BRAND ?: ""} ${Build.MODEL ?: ""} v${Build.VERSION.RELEASE ?: ""} - api:${Build.VERSION.SDK_INT} - ${Build.BOOTLOADER ?: ""}"
        val accountVerificationStartDate = userAccountInformationDataSource.accountVerificationStartDate.first()
        // Without an organisation id this field is sent as an empty string.
        val organisationLink = organisationId?.let { "https://admin.support-portal.example/organisations/$it" } ?: ""

        // The numbers are the ids of the custom ticket fields configured in Zendesk
        val userIdentifier = CustomField(27134872L, userId)
        val logLink = CustomField(45519009L, uploadedLogsUrl)
        val appId = CustomField(45411705L, appVersion)
        val product = CustomField(26816382L, "station_support")
        val deviceType = CustomField(360000220637L, deviceName)
        val accountCreation = CustomField(360001884997L, accountVerificationStartDate)
        val organisationPortal = CustomField(4416414382097L, organisationLink)

        return listOf(userIdentifier, logLink, appId, product, deviceType, accountCreation, organisationPortal)
    }

    suspend fun showTicketList(
        context: Context,
        createTicketsWithTag: ZendeskTicketTag,
        organisationId: String?,
        onSuccess: () -> Unit = {},
        onFailure: (Throwable) -> Unit = {}
    ) {
        try {
            // The upload runs first because its URL fills the log field; an upload failure skips
            // the screen and reaches onFailure.
            val uploadedLogsUrl = logFileUseCase.uploadLogs()
            val defaultCustomFields = createDefaultCustomFields(
                uploadedLogsUrl,
                organisationId
            ) ?: throw IllegalStateException("Failed to create custom fields for Zendesk showTicketList")

            val requestActivityConfig = RequestActivity.builder()
                .withTags(createTicketsWithTag.tag)
                .withCustomFields(defaultCustomFields)
                .config()

            val intent = RequestListActivity.builder()
                .intent(context, requestActivityConfig)
                .apply {
                    // This flag lets the activity start from a context that is not an activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

            ContextCompat.startActivity(context, intent, null)
            // Success means only that the start request was issued, not that a ticket was sent.
            onSuccess()
        } catch (exception: Exception) {
            onFailure(exception)
        }
    }

    companion object
}

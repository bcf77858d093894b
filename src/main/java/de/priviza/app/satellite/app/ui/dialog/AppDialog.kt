/*
 * Describes every app-wide modal dialog as one closed set of entries, each holding the data and
 * callbacks it needs and drawing itself through the shared Dialog(dismiss) entry point. The caller
 * supplies only the dismiss lambda, and each entry passes it into its own component under whatever
 * parameter name that component expects (onDismissRequest, onDismiss, onClick, onSuccess and so
 * on). Three display flags with interface defaults let an entry ask for full-screen display or
 * take charge of its own width. Because the interface is sealed, a when over AppDialog must cover
 * every entry declared here.
 */
package de.priviza.app.satellite.app.ui.dialog

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.onboarding.permission.PermissionScreen
import de.priviza.app.satellite.app.onboarding.permission.SamsungNotificationTutorialDialog
import de.priviza.app.satellite.app.ui.dialog.dialogs.AlertDialog
import de.priviza.app.satellite.app.ui.dialog.dialogs.AppRatingDialog
import de.priviza.app.satellite.app.ui.dialog.dialogs.ContactPermissionDialog
import de.priviza.app.satellite.app.ui.dialog.dialogs.FirstAnniversaryDialog
import de.priviza.app.satellite.app.ui.dialog.dialogs.FreeMinutesExhaustedDialog
import de.priviza.app.satellite.app.ui.dialog.dialogs.LetterVerificationCodeDialog
import de.priviza.app.satellite.app.ui.dialog.dialogs.LicencesDialog
import de.priviza.app.satellite.app.ui.dialog.dialogs.LogoutDialog
import de.priviza.app.satellite.app.ui.dialog.dialogs.PlusAdvertisingDialog
import de.priviza.app.satellite.app.ui.dialog.dialogs.PlusBookedDialog
import de.priviza.app.satellite.app.ui.dialog.dialogs.PlusDowngradeDialog
import de.priviza.app.satellite.app.ui.dialog.dialogs.PortingStartedDialog
import de.priviza.app.satellite.app.ui.dialog.dialogs.SendLetterDialog
import de.priviza.app.satellite.app.ui.dialog.dialogs.VerifyEmailDialog
import de.priviza.app.satellite.call.CallRatingDialog
import de.priviza.app.satellite.core.domain.license.model.License
import de.priviza.app.satellite.ui.components.ConfirmationDialog

/**
 * App-wide modal dialogs. Each entry renders its own content in [AppDialog.Dialog];
 * more complex dialogs live in the [de.priviza.app.satellite.app.ui.dialog.dialogs]
 * package.
 */
sealed interface AppDialog {
    /** Composable body of this dialog; [dismiss] closes it. */
    @Composable
    fun Dialog(dismiss: () -> Unit)

    // Display options; entries override them where needed.
    val asFullScreenDialog: Boolean
        get() = false

    /**
     * Every entry in this set keeps the default of true, because none of them overrides this flag.
     */
    val dismissibleByUser: Boolean
        get() = true

    /**
     * Five entries turn this on: LetterVerificationCode, Permission, SendLetter, PortingStarted
     * and SamsungNotificationSettingsTutorial. PortingStarted is the only one that sets it without
     * also asking for full-screen display.
     */
    val handlesDialogWidthByItself: Boolean
        get() = false

    /** Alert showing a single string resource as its message. */
    data class Alert(@StringRes val message: Int) : AppDialog {
        /**
         * As a data class, equality depends only on the resource id, so two Alert instances built
         * from the same id compare equal.
         */
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            AlertDialog(
                message = stringResource(message),
                onDismissRequest = dismiss,
            )
        }
    }

    /**
     * Entries without parameters are data objects. Each is a single instance with a readable
     * toString, so it can be compared by identity or equality.
     */
    data object ContactPermission : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            ContactPermissionDialog(dismiss = dismiss)
        }
    }

    data object PlusBooked : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            PlusBookedDialog(dismiss)
        }
    }

    data object VerifyEmail : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            VerifyEmailDialog(dismiss)
        }
    }

    data object LetterVerificationCode : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            LetterVerificationCodeDialog(dismiss)
        }

        /**
         * This entry sets both flags, as Permission, SendLetter and
         * SamsungNotificationSettingsTutorial do.
         */
        override val asFullScreenDialog = true
        override val handlesDialogWidthByItself = true
    }

    /**
     * The permission screen opened as a dialog; it closes once the permissions are granted.
     */
    data object Permission : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            // dismiss is passed only as onSuccess, so this entry gives the screen no separate
            // cancel callback.
            PermissionScreen(
                onSuccess = dismiss,
            )
        }

        override val asFullScreenDialog = true
        override val handlesDialogWidthByItself = true
    }

    data object SendLetter : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            SendLetterDialog(
                onDismiss = dismiss,
            )
        }

        override val asFullScreenDialog = true
        override val handlesDialogWidthByItself = true
    }

    data object PortingStarted : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            PortingStartedDialog(dismiss)
        }

        /**
         * Only the width flag is overridden here, so this dialog keeps the default non-full-screen
         * display.
         */
        override val handlesDialogWidthByItself = true
    }

    data object CallRating : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            CallRatingDialog(onDialogDismiss = dismiss)
        }
    }

    /**
     * List equality compares elements, so two Licences entries holding equal license lists compare
     * equal.
     */
    data class Licences(val licences: List<License>) : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            LicencesDialog(licences, onClick = dismiss)
        }
    }

    /**
     * The generated equals compares the lambda by reference. Two Logout entries built from
     * different lambda instances are therefore unequal, even if the lambdas do the same thing.
     */
    data class Logout(val logoutRequest: (Boolean) -> Unit) : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            // logoutRequest and dismiss are handed over separately. This entry does not call
            // dismiss itself, so closing after a logout choice is left to LogoutDialog.
            LogoutDialog(logoutRequest, dismiss)
        }
    }

    /**
     * onConfirmClick is private and can only be triggered through the dialog's confirm action.
     * channelName is nullable and decides which message text is shown.
     */
    data class LeaveChannel(
        val channelName: String?,
        private val onConfirmClick: () -> Unit,
    ) : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            // When channelName is non-null, the text is dialog_leave_channel_message formatted
            // with that name. When it is null, the fixed no_channel_name variant is used instead.
            // For example, a null name shows the generic message without any placeholder.
            // isDestructive marks the confirm action as destructive.
            ConfirmationDialog(
                title = stringResource(R.string.dialog_leave_channel_title),
                text = channelName?.let { stringResource(R.string.dialog_leave_channel_message, it) } ?: stringResource(R.string.dialog_leave_channel_message_no_channel_name),
                confirmText = stringResource(R.string.leave),
                onDismiss = dismiss,
                onConfirm = {
                    onConfirmClick()
                    dismiss()
                },
                isDestructive = true,
            )
        }
    }

    /**
     * Both names go into the message, with no nullable fallback as LeaveChannel has, so callers
     * must always supply both strings.
     */
    data class RemoveMemberFromChannel(
        val nameOfChannelMemberThatWillBeRemoved: String,
        val nameOfChannelThatMemberWillBeRemovedFrom: String,
        val removeChannelMember: () -> Unit,
    ) : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            // The format arguments are passed in a fixed order, member name first and channel name
            // second. Swapping the two properties would swap the names in the message shown to the
            // user.
            ConfirmationDialog(
                title = stringResource(R.string.dialog_channel_member_removal_title),
                text = stringResource(
                    R.string.dialog_channel_member_removal_message,
                    nameOfChannelMemberThatWillBeRemoved,
                    nameOfChannelThatMemberWillBeRemovedFrom,
                ),
                confirmText = stringResource(R.string.remove),
                onDismiss = dismiss,
                onConfirm = {
                    removeChannelMember()
                    dismiss()
                },
                isDestructive = true,
            )
        }
    }

    /**
     * Because onDeleteAIResult defaults to an empty lambda, an instance built without it still
     * shows the confirmation, but confirming only closes the dialog.
     */
    data class AiResultDeletion(
        val isSingleUserChannel: Boolean,
        private val onDeleteAIResult: () -> Unit = {},
    ) : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            // The text depends only on isSingleUserChannel. true selects the single-channel
            // wording and false selects the group-channel wording. Title, confirm label and the
            // destructive styling are the same in both cases.
            ConfirmationDialog(
                title = stringResource(R.string.dialog_ai_summary_deletion_title),
                text = if (isSingleUserChannel) {
                    stringResource(R.string.dialog_ai_summary_deletion_single_channel)
                } else {
                    stringResource(R.string.dialog_ai_summary_deletion_group_channel)
                },
                confirmText = stringResource(R.string.delete),
                onDismiss = dismiss,
                onConfirm = {
                    onDeleteAIResult()
                    dismiss()
                },
                isDestructive = true,
            )
        }
    }

    /**
     * The navigation callback and dismiss are handed over as two separate lambdas. This entry does
     * not chain them, so whether the dialog closes after navigating depends on
     * FreeMinutesExhaustedDialog.
     */
    data class FreeMinutesExhausted(val navigateToPlusBookingScreen: () -> Unit) : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            FreeMinutesExhaustedDialog(
                navigateToPlusBookingScreen = navigateToPlusBookingScreen,
                dismiss = dismiss,
            )
        }
    }

    /**
     * This entry has the same shape as FreeMinutesExhausted but renders PlusAdvertisingDialog.
     * Because it is a data class holding a lambda, its equality follows that lambda's identity.
     */
    data class PlusAdvertising(val navigateToPlusBookingScreen: () -> Unit) : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            PlusAdvertisingDialog(
                navigateToPlusBookingScreen = navigateToPlusBookingScreen,
                dismiss = dismiss,
            )
        }
    }

    data class PlusDowngrade(val navigateToPlusBookingScreen: () -> Unit) : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            // This component takes its callbacks under different parameter names: dismiss becomes
            // onDismiss and the navigation lambda becomes onNavigateToPlusBookingScreen.
            PlusDowngradeDialog(onDismiss = dismiss, onNavigateToPlusBookingScreen = navigateToPlusBookingScreen)
        }

        /**
         * Full-screen display is requested here, but handlesDialogWidthByItself stays false,
         * unlike the other full-screen entries.
         */
        override val asFullScreenDialog = true
    }

    /**
     * Confirming here runs the callback first and then closes the dialog explicitly, as leaving a
     * channel, removing a member and deleting an AI result do.
     */
    data class UploadDiagnosticDataConsent(
        private val onConfirmClick: () -> Unit,
    ) : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            // isDestructive is not passed here, so this confirmation uses ConfirmationDialog's
            // default for that parameter. The other three confirmation entries set it to true.
            ConfirmationDialog(
                title = stringResource(R.string.support_settings_upload_logs_confirmation_dialog_title),
                text = stringResource(R.string.support_settings_upload_logs_confirmation_dialog_message),
                confirmText = stringResource(R.string.submit_diagnostic_data),
                onDismiss = dismiss,
                onConfirm = {
                    onConfirmClick()
                    dismiss()
                },
            )
        }
    }

    /**
     * The email address is private and is used only as the format argument of the failure message.
     */
    data class PortingFailedDialog(
        private val emailAddress: String,
    ) : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            // The dialog has no title. The message resource takes emailAddress as its single
            // format argument.
            AlertDialog(
                message = stringResource(id = R.string.porting_state_failed_dialog_text, emailAddress),
                onDismissRequest = dismiss,
            )
        }
    }

    /**
     * This alert has a message only, built from a fixed resource with no format arguments.
     */
    data object PortingErrorAlreadyPortedNumberDialog : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            AlertDialog(
                message = stringResource(id = R.string.porting_unavailable_not_already_ported),
                onDismissRequest = dismiss,
            )
        }
    }

    data object PortingErrorNotVerifiedDialog : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            AlertDialog(
                message = stringResource(id = R.string.porting_unavailable_not_verified_description),
                onDismissRequest = dismiss,
            )
        }
    }

    /**
     * Unlike the message-only alerts such as PortingRequestFailed, this one passes both a title
     * and a message to AlertDialog.
     */
    data object PlusBookingNotAllowed : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            AlertDialog(
                title = stringResource(id = R.string.flatrate_plus_business_booking_not_allowed_title),
                message = stringResource(R.string.flatrate_plus_business_booking_not_allowed_message),
                onDismissRequest = dismiss,
            )
        }
    }

    /**
     * This alert reuses title and message resources named for the plus-downgrade dialog.
     */
    data object PlusBookingNotAvailableDueToAccountType : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            AlertDialog(
                title = stringResource(id = R.string.dialog_plus_downgrade_plus_not_available_for_business_customers_title),
                message = stringResource(R.string.dialog_plus_downgrade_plus_not_available_for_business_customers_message),
                onDismissRequest = dismiss,
            )
        }
    }

    /**
     * Together with PlusBookingServiceUnavailable and PlusAlreadyBooked, this gives the booking
     * flow one titled alert per outcome, each with its own fixed resources.
     */
    data object PlusBookingFailed : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            AlertDialog(
                title = stringResource(R.string.settings_book_flatrate_plus_booking_failed_title),
                message = stringResource(R.string.settings_book_flatrate_plus_booking_failed_message),
                onDismissRequest = dismiss,
            )
        }
    }

    data object PlusBookingServiceUnavailable : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            AlertDialog(
                title = stringResource(R.string.settings_book_flatrate_plus_booking_service_unavailable_title),
                message = stringResource(R.string.settings_book_flatrate_plus_booking_service_unavailable_message),
                onDismissRequest = dismiss,
            )
        }
    }
    data object PlusAlreadyBooked : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            AlertDialog(
                title = stringResource(R.string.settings_book_flatrate_plus_already_subscribed_title),
                message = stringResource(R.string.settings_book_flatrate_plus_already_subscribed_message),
                onDismissRequest = dismiss,
            )
        }
    }

    /**
     * This alert is message-only and uses the porting summary's failure text.
     */
    data object PortingRequestFailed : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            AlertDialog(
                message = stringResource(R.string.porting_summary_porting_failed),
                onDismissRequest = dismiss,
            )
        }
    }

    /**
     * This is a titled alert with fixed resources and no arguments. Closing it only calls dismiss.
     */
    data object SupportTicketSent : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            AlertDialog(
                title = stringResource(R.string.support_ticket_sent_title),
                message = stringResource(R.string.support_ticket_sent_message),
                onDismissRequest = dismiss,
            )
        }
    }

    /**
     * This entry sets both display flags, so it is shown full screen and sizes its own width.
     */
    data object SamsungNotificationSettingsTutorial : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            SamsungNotificationTutorialDialog(dismiss)
        }

        override val asFullScreenDialog = true
        override val handlesDialogWidthByItself = true
    }

    /**
     * This entry takes no parameters and hands only dismiss to FirstAnniversaryDialog.
     */
    data object FirstAccountAnniversary : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            FirstAnniversaryDialog(dismiss)
        }
    }

    /**
     * This alert is message-only, with fixed text and no format arguments.
     */
    data object CouldNotFindEmailClient : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            AlertDialog(
                message = stringResource(R.string.dialog_could_not_find_email_client),
                onDismissRequest = dismiss,
            )
        }
    }

    data object AppRating : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            AppRatingDialog()
        }
    }

    /**
     * This alert has a title and a message from two separate resources, and neither takes format
     * arguments.
     */
    data object AccountCreationError : AppDialog {
        @Composable
        override fun Dialog(dismiss: () -> Unit) {
            AlertDialog(
                title = stringResource(R.string.dialog_account_creation_error_title),
                message = stringResource(R.string.data_check_screen_dialog_error_message),
                onDismissRequest = dismiss,
            )
        }
    }
}

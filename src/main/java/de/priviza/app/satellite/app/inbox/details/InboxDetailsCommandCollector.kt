/*
 * Turns each command emitted by the inbox details screen into an Android side effect: opening a
 * contact, a plain-text share sheet, a queued alert dialog, a clipboard write or a short toast.
 * The class is a FlowCollector, so a flow of commands is collected into it, and emit handles one
 * command at a time in emission order. It keeps no state beyond the context, dialog manager and
 * clipboard manager it is built with. The when over the command is exhaustive, so a new command
 * type must get a branch here.
 */
package de.priviza.app.satellite.app.inbox.details

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.util.e164FormattedNumber
import de.priviza.app.satellite.util.setSimpleText
import kotlinx.coroutines.flow.FlowCollector

internal class InboxDetailsCommandCollector(
    private val context: Context,
    private val dialogManager: DialogManager,
    private val clipboardManager: ClipboardManager,
) : FlowCollector<InboxDetailsScreenUiCommand> {
    override suspend fun emit(value: InboxDetailsScreenUiCommand) {
        when (value) {
            is InboxDetailsScreenUiCommand.ShowContactInformation -> {
                val intent =
                    Intent(Intent.ACTION_VIEW).apply {
                        // NEW_TASK lets startActivity work when the context is not an Activity,
                        // such as the application context.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // Appends the contact id as one path segment, so id 42 gives the contacts
                        // content URI ending in /42.
                        data =
                            Uri.withAppendedPath(
                                ContactsContract.Contacts.CONTENT_URI,
                                value.contactId.value,
                            )
                    }
                context.startActivity(intent)
            }
            is InboxDetailsScreenUiCommand.CopyCallerId -> {
                val clipText: String =
                    when (val callerId = value.callerId) {
                        CallerId.Anonymous -> {
                            context.getString(R.string.anonymous)
                        }
                        is CallerId.PhoneNumber -> {
                            // Prefers the E.164 form of the number; when formatting gives null,
                            // the raw stored value is shared unchanged.
                            callerId.e164FormattedNumber()?.value ?: callerId.value
                        }
                        is CallerId.SenderId ->
                            callerId.value
                    }
                val intent =
                    Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, clipText)
                        type = "text/plain"
                    }
                // A chooser with no title lets the user pick the receiving app each time.
                val shareIntent = Intent.createChooser(intent, null)
                context.startActivity(shareIntent)
            }
            is InboxDetailsScreenUiCommand.AlertGeneralVoicemailError ->
                dialogManager.enqueue(
                    AppDialog.Alert(R.string.voicemail_error),
                )
            is InboxDetailsScreenUiCommand.CopyText -> {
                clipboardManager.setSimpleText(value.text)

                // Android 13 and newer confirm clipboard copies themselves
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.copied_to_clipboard),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
            is InboxDetailsScreenUiCommand.ShowConnectivityOfflineMessage -> {
                Toast.makeText(
                    context,
                    context.getString(R.string.error_no_network),
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }
}

/*
 * Carries out each ContactsScreenUiCommand as a flow delivers it. The two navigation commands go
 * through the DestinationsNavigator, the native-contact command starts an external activity
 * through the Context, and the offline command shows a short toast. The deeplink id given at
 * construction is used only for the upselling bottom sheet. emit does not return until the command
 * has been handed off.
 */
package de.priviza.app.satellite.app.contacts

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.widget.Toast
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.contacts.ContactsScreenUiCommand.GotoInboxDialog
import de.priviza.app.satellite.app.contacts.ContactsScreenUiCommand.GotoNativeContactsApp
import de.priviza.app.satellite.app.contacts.ContactsScreenUiCommand.OpenBusinessUpsellingBottomSheet
import de.priviza.app.satellite.app.contacts.ContactsScreenUiCommand.ShowConnectivityOfflineMessage
import de.priviza.app.satellite.app.destinations.CarouselBottomSheetDestination
import de.priviza.app.satellite.app.destinations.InboxDetailsScreenDestination
import de.priviza.app.satellite.app.inbox.toEventNavigationArgs
import kotlinx.coroutines.flow.FlowCollector

class UiCommandCollector(
    private val context: Context,
    private val navigator: DestinationsNavigator,
    private val contactBusinessUpsellCarouselDeeplinkID: String,
) : FlowCollector<ContactsScreenUiCommand> {

    override suspend fun emit(value: ContactsScreenUiCommand) {
        when (value) {
            is OpenBusinessUpsellingBottomSheet -> {
                navigator.navigate(
                    CarouselBottomSheetDestination(contactBusinessUpsellCarouselDeeplinkID),
                )
            }

            is GotoNativeContactsApp -> {
                val intent =
                    Intent(Intent.ACTION_VIEW).apply {
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
                        // Activity, for example an application context.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        data =
                            Uri.withAppendedPath(
                                ContactsContract.Contacts.CONTENT_URI,
                                value.contactId.value,
                            )
                    }
                // If no installed app can view this URI, startActivity throws
                // ActivityNotFoundException, and nothing in this method catches it.
                context.startActivity(intent)
            }

            is ShowConnectivityOfflineMessage ->
                Toast.makeText(context, context.getString(R.string.error_no_network), Toast.LENGTH_SHORT)
                    .show()

            is GotoInboxDialog ->
                navigator.navigate(InboxDetailsScreenDestination(value.contact.toEventNavigationArgs()))
        }
    }
}

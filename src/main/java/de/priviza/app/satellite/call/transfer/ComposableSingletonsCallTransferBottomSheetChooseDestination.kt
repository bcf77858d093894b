/*
 * Keeps reusable composable lambdas for the call transfer destination chooser as top-level values,
 * so each is built once and passed as a slot where a receiver scope is expected. The header lambda
 * runs in a lazy item scope and takes an index argument. The close icon runs in a row scope such
 * as a button's content. The preview lambda builds the whole chooser sheet from fixed sample
 * contacts with no-op callbacks.
 */
package de.priviza.app.satellite.call.transfer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.background
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.ContactId
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.contacts.model.GenericContactWithUserId
import de.priviza.app.satellite.core.domain.contacts.model.GenericPhoneNumber
import de.priviza.app.satellite.core.domain.user.model.UserId
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.collections.immutable.persistentListOf

/**
 * Sticky header of the all members list
 */
internal val allMembersHeader: @Composable LazyItemScope.(Int) -> Unit = @Composable {
    // The label spans the full width and paints the surface colour behind itself, so when the
    // header sticks to the top, the rows scrolling beneath it are covered instead of showing
    // through the text; the 16 by 8 dp padding sets its size around the label.
    Text(
        stringResource(R.string.all_members),
        modifier = Modifier
            .fillMaxWidth()
            .background(Cozy.color.surface)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        style = Cozy.typo.labelMedium,
        color = Cozy.color.onSurfaceVariant
    )
}
/**
 * Icon content of the close button
 */
internal val closeButtonIcon: @Composable RowScope.() -> Unit = @Composable {
    // The close string is passed as the content description, so screen readers can announce a
    // button that shows only an icon, and the tint follows the theme's on-surface colour.
    Icon(
        painterResource(R.drawable.ic_icon_close),
        stringResource(R.string.close),
        tint = Cozy.color.onSurface
    )
}
/**
 * Lambda to render the preview for [CallTransferBottomSheetChooseDestination]
 */
private val chooseDestinationPreview: @Composable () -> Unit = @Composable {
    Column {
        // Both lists receive the same two sample entries, named Foo Bar and Bar Baz, each with
        // empty user and contact ids, one identical phone number and the local address book as
        // origin; no status is given, so each falls back to its null default, and both callbacks
        // do nothing, so choosing a destination or going back has no effect here.
        CallTransferBottomSheetChooseDestination(
            recentTransfers = persistentListOf(
                ContactWithOnlineStatus(
                    GenericContactWithUserId(
                        userId = UserId(""),
                        contact = GenericContact.of(
                            id = ContactId(""),
                            name = "Foo Bar",
                            phoneNumbers = setOf(
                                GenericPhoneNumber(CallerId.PhoneNumber.of("004915678123123"))
                            ),
                            origin = ContactOrigin.LocalAddressBook,
                        )
                    ),
                ),
                ContactWithOnlineStatus(
                    GenericContactWithUserId(
                        userId = UserId(""),
                        contact = GenericContact.of(
                            id = ContactId(""),
                            name = "Bar Baz",
                            phoneNumbers = setOf(
                                GenericPhoneNumber(CallerId.PhoneNumber.of("004915678123123"))
                            ),
                            origin = ContactOrigin.LocalAddressBook,
                        ),
                    ),
                )
            ),
            contacts = persistentListOf(
                ContactWithOnlineStatus(
                    GenericContactWithUserId(
                        userId = UserId(""),
                        contact = GenericContact.of(
                            id = ContactId(""),
                            name = "Foo Bar",
                            phoneNumbers = setOf(
                                GenericPhoneNumber(CallerId.PhoneNumber.of("004915678123123"))
                            ),
                            origin = ContactOrigin.LocalAddressBook,
                        )
                    ),
                ),
                ContactWithOnlineStatus(
                    GenericContactWithUserId(
                        userId = UserId(""),
                        contact = GenericContact.of(
                            id = ContactId(""),
                            name = "Bar Baz",
                            phoneNumbers = setOf(
                                GenericPhoneNumber(CallerId.PhoneNumber.of("004915678123123"))
                            ),
                            origin = ContactOrigin.LocalAddressBook,
                        ),
                    ),
                )
            ),
            onTransferDestinationChoose = {},
            onBack = {}
        )
    }
}

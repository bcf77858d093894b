/*
 * Provides the contact card's name text and a preview of six TransferContactCard variants, stacked
 * in a column with 20 dp spacers. Two cards are built from a CallerId alone: one anonymous and one
 * a phone number. Four are built from a GenericContactWithUserId that wraps a local-address-book
 * contact with one phone number. Across those four the name grows from one to five words, one sets
 * the INCALL status, and one sets a thumbnail.
 */
package de.priviza.app.satellite.ui.call.transfer

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.ContactId
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.contacts.model.GenericContactWithUserId
import de.priviza.app.satellite.core.domain.contacts.model.GenericPhoneNumber
import de.priviza.app.satellite.core.domain.user.model.UserId
import de.priviza.app.satellite.core.ui.theme.Cozy

@Suppress("UndocumentedPublicClass")
object ComposableSingletonsTransferContactCardKt {
    /**
     * Receives only the name string. The theme supplies the onSurface color and the headlineSmall
     * style, so every name shown through this lambda looks the same.
     */
    internal val nameContent: @Composable AnimatedContentScope.(String) -> Unit = { text ->
        Text(
            text = text,
            color = Cozy.color.onSurface,
            style = Cozy.typo.headlineSmall
        )
    }

    private val cardPreview: @Composable () -> Unit = {
        Column {
            // The card is given a caller ID rather than a contact, and CallerId.Anonymous carries
            // no number to display.
            TransferContactCard(
                callerId = CallerId.Anonymous
            )
            Spacer(
                modifier = Modifier.height(20.dp)
            )
            // The digit string is parsed by CallerId.PhoneNumber.of, the same call every contact
            // entry below uses for its single number.
            TransferContactCard(
                callerId = CallerId.PhoneNumber.of("004915550000000")
            )
            Spacer(
                modifier = Modifier.height(20.dp)
            )
            // From here on, the contact is passed positionally instead of as a named callerId
            // argument. The names have one, two, three and then five words, which exercises the
            // card at growing name lengths.
            TransferContactCard(
                GenericContactWithUserId(
                    UserId(""),
                    GenericContact.of(
                        id = ContactId(""),
                        name = "Max",
                        phoneNumbers = setOf(
                            GenericPhoneNumber(
                                number = CallerId.PhoneNumber.of(
                                    "004915550000000"
                                )
                            )
                        ),
                        origin = ContactOrigin.LocalAddressBook
                    )
                )
            )
            // Every gap in the column is the same 20 dp spacer, so the cards differ only by their
            // own content.
            Spacer(
                modifier = Modifier.height(20.dp)
            )
            TransferContactCard(
                GenericContactWithUserId(
                    UserId(""),
                    GenericContact.of(
                        id = ContactId(""),
                        name = "John Doe",
                        phoneNumbers = setOf(
                            GenericPhoneNumber(
                                number = CallerId.PhoneNumber.of(
                                    "004915550000000"
                                )
                            )
                        ),
                        origin = ContactOrigin.LocalAddressBook
                    )
                )
            )
            Spacer(
                modifier = Modifier.height(20.dp)
            )
            // This is the only card that passes a status argument. All the others leave the status
            // to whatever TransferContactCard does without one.
            TransferContactCard(
                GenericContactWithUserId(
                    UserId(""),
                    GenericContact.of(
                        id = ContactId(""),
                        name = "John Foo Doe",
                        phoneNumbers = setOf(
                            GenericPhoneNumber(
                                number = CallerId.PhoneNumber.of(
                                    "004915550000000"
                                )
                            )
                        ),
                        origin = ContactOrigin.LocalAddressBook
                    )
                ),
                status = ContactStatus.INCALL
            )
            Spacer(
                modifier = Modifier.height(20.dp)
            )
            // This is the only entry that sets thumbnailUri, an android.resource URI. All other
            // contacts leave it unset.
            TransferContactCard(
                GenericContactWithUserId(
                    UserId(""),
                    GenericContact.of(
                        id = ContactId(""),
                        name = "John Foo Doe Habe Bild",
                        phoneNumbers = setOf(
                            GenericPhoneNumber(
                                number = CallerId.PhoneNumber.of(
                                    "004915550000000"
                                )
                            )
                        ),
                        thumbnailUri = "android.resource://de.priviza.app.satellite/2131231264",
                        origin = ContactOrigin.LocalAddressBook
                    )
                )
            )
        }
    }
}

/*
 * Supplies contacts that come from the app rather than the device: one bot contact, built once
 * with a fixed number, a bundled image and AppDefined origin, exposed as a flow.
 */
package de.priviza.app.satellite.core.implementation.repository

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.ContactId
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.contacts.model.GenericPhoneNumber
import de.priviza.app.satellite.core.implementation.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

object AppDefinedContacts {

    val satelliteBotPhoneNumber = CallerId.PhoneNumber.of("+4915100000000")

    private val botContactId = ContactId("bot_contact")

    /**
     * Joins the app's package and the drawable's integer resource ID into an android.resource URI
     * that points at the bundled image.
     */
    private val imageUri = "android.resource://de.priviza.app.satellite/" + R.drawable.bot_contact_image

    private val botContact = GenericContact.of(
        id = botContactId,
        firstName = "satellite",
        lastName = "Bot",
        phoneNumbers = setOf(GenericPhoneNumber(satelliteBotPhoneNumber)),
        null,
        imageUri = imageUri,
        origin = ContactOrigin.AppDefined
    )

    /**
     * flowOf emits this one-element set a single time and then completes, so collectors never see
     * updates.
     */
    val appDefinedContactsFlow: Flow<Set<GenericContact>> = flowOf(setOf(botContact))
}

/*
 * Builds the one ContactNumberSelectionArgsNavType value destinations refer to, using
 * ContactNumberSelectionArgs' generated kotlinx.serialization serializer.
 */
package de.priviza.app.satellite.app.navtype

import de.priviza.app.satellite.app.contacts.ContactNumberSelectionArgs
import de.priviza.app.satellite.app.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer

val contactNumberSelectionArgsNavType =
    ContactNumberSelectionArgsNavType(
        DefaultKtxSerializableNavTypeSerializer(ContactNumberSelectionArgs.serializer()),
    )

/*
 * Lets ContactNumberSelectionArgs travel as a nullable navigation argument. The route path calls
 * the serializer's route-string methods. The storage path writes and reads the serializer's byte
 * array in a Bundle or SavedStateHandle. The explicit ByteArray and ContactNumberSelectionArgs
 * return types on the private helpers pin down what the storage path exchanges with the
 * serializer.
 */
package de.priviza.app.satellite.app.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import de.priviza.app.satellite.app.contacts.ContactNumberSelectionArgs
import de.priviza.app.satellite.app.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer

class ContactNumberSelectionArgsNavType(
    private val serializer: DefaultKtxSerializableNavTypeSerializer<ContactNumberSelectionArgs>,
) : DestinationsNavType<ContactNumberSelectionArgs?>() {
    private fun toByteArray(value: ContactNumberSelectionArgs): ByteArray = serializer.toByteArray(value)

    private fun fromByteArray(value: ByteArray): ContactNumberSelectionArgs = serializer.fromByteArray(value)

    /**
     * The null marker written here must match the literal that parseValue tests. Otherwise a null
     * argument sent by route would reach the serializer and not come back as null.
     */
    override fun serializeValue(value: ContactNumberSelectionArgs?): String =
        value?.run { encodeForRoute(serializer.toRouteString(this)) } ?: "%02null%03"

    /**
     * A missing key and a stored null both give null.
     */
    override fun get(
        bundle: Bundle,
        key: String,
    ): ContactNumberSelectionArgs? = bundle.getByteArray(key)?.run { fromByteArray(this) }

    override fun parseValue(value: String): ContactNumberSelectionArgs? =
        when (value) {
            "\u0002null\u0003" -> null
            else -> serializer.fromRouteString(value)
        }

    override fun put(
        bundle: Bundle,
        key: String,
        value: ContactNumberSelectionArgs?,
    ) {
        // Reads back with fromByteArray in either get, so both sides depend on the same
        // serializer's byte format.
        bundle.putByteArray(key, value?.run { toByteArray(this) })
    }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String,
    ): ContactNumberSelectionArgs? = savedStateHandle.get<ByteArray>(key)?.run { fromByteArray(this) }
}

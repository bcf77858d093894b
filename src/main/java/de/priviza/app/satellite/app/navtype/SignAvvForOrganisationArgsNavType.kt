/*
 * Converts a nullable SignAvvForOrganisationArgs navigation argument to and from two forms, all
 * through the injected serializer: a route string, and a byte array for Bundle and
 * SavedStateHandle. serializeValue and parseValue handle the route form and stand in a fixed
 * marker for null. put and both get overloads only move bytes and pass null straight through.
 */
package de.priviza.app.satellite.app.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import de.priviza.app.satellite.app.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import de.priviza.app.satellite.app.settings.aiFeatures.signAvv.SignAvvForOrganisationArgs

class SignAvvForOrganisationArgsNavType(
    private val serializer: DefaultKtxSerializableNavTypeSerializer<SignAvvForOrganisationArgs>
) : DestinationsNavType<SignAvvForOrganisationArgs?>() {
    private fun fromByteArray(bytes: ByteArray): SignAvvForOrganisationArgs {
        return serializer.fromByteArray(bytes)
    }
    private fun toByteArray(value: SignAvvForOrganisationArgs): ByteArray = serializer.toByteArray(value)
    override fun serializeValue(value: SignAvvForOrganisationArgs?): String {
        // A null argument is written to the route as an encoded marker
        if(value == null) {
            return "%02null%03"
        }
        return encodeForRoute(serializer.toRouteString(value))
    }
    override fun parseValue(value: String): SignAvvForOrganisationArgs? {
        // Null comes back as the marker wrapped in control characters. Any other string goes to
        // the serializer.
        if(value == "\u0002null\u0003") return null
        return serializer.fromRouteString(value)
    }

    override fun put(bundle: Bundle, key: String, value: SignAvvForOrganisationArgs?) {
        // Null is stored as a null byte array, so get returns null for both a missing key and a
        // stored null.
        bundle.putByteArray(key, value?.let(::toByteArray))
    }

    override fun get(bundle: Bundle, key: String): SignAvvForOrganisationArgs? {
        return bundle.getByteArray(key)?.let(::fromByteArray)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): SignAvvForOrganisationArgs? {
        return savedStateHandle.get<ByteArray>(key)?.let(::fromByteArray)
    }
}

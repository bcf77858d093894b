/*
 * Passes an OrganisationId, or null, between destinations. Routes carry the serializer's route
 * string escaped by encodeForRoute. Bundle and SavedStateHandle carry its byte array. A fixed
 * marker represents null in routes, and a null byte array represents null in storage. The route
 * and byte formats come from one serializer, so a format change there reaches both paths at once.
 */
package de.priviza.app.satellite.app.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import de.priviza.app.satellite.app.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId

class OrganisationIdNavType(
    private val serializer: DefaultKtxSerializableNavTypeSerializer<OrganisationId>,
) : DestinationsNavType<OrganisationId?>() {
    private fun toByteArray(value: OrganisationId) = serializer.toByteArray(value)

    private fun fromByteArray(value: ByteArray) = serializer.fromByteArray(value)

    /**
     * Null becomes the fixed marker, which parseValue must keep matching. Values go through
     * toRouteString, then encodeForRoute.
     */
    override fun serializeValue(value: OrganisationId?): String =
        value
            ?.run { encodeForRoute(serializer.toRouteString(this)) }
            ?: "%02null%03"

    override fun get(
        bundle: Bundle,
        key: String,
    ): OrganisationId? = bundle.getByteArray(key)?.run { fromByteArray(this) }

    override fun parseValue(value: String): OrganisationId? =
        when (value) {
            "\u0002null\u0003" -> null
            else -> serializer.fromRouteString(value)
        }

    /**
     * A null value leaves a null byte entry, which both get overloads return as null.
     */
    override fun put(
        bundle: Bundle,
        key: String,
        value: OrganisationId?,
    ) {
        bundle.putByteArray(key, value?.run { toByteArray(this) })
    }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String,
    ): OrganisationId? = savedStateHandle.get<ByteArray>(key)?.run { fromByteArray(this) }
}

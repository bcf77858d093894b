/*
 * Converts AiFeatureToggleArgs, or null, between the forms a navigation destination needs. Routes
 * carry a string made by the injected serializer's route methods. Bundle and SavedStateHandle
 * carry a byte array made by its byte methods. Null travels as a fixed marker in routes and as a
 * missing or null byte array in storage. Within this class the route and storage paths share
 * nothing but the serializer, so either one can be used on its own.
 */
package de.priviza.app.satellite.app.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import de.priviza.app.satellite.app.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import de.priviza.app.satellite.app.settings.aiFeatures.featureToggle.AiFeatureToggleArgs

class AiFeatureToggleArgsNavType(
    private val serializer: DefaultKtxSerializableNavTypeSerializer<AiFeatureToggleArgs>,
) : DestinationsNavType<AiFeatureToggleArgs?>() {
    private fun toByteArray(value: AiFeatureToggleArgs) = serializer.toByteArray(value)

    private fun fromByteArray(value: ByteArray) = serializer.fromByteArray(value)

    /**
     * A non-null value becomes the serializer's route string, escaped with encodeForRoute. Null
     * becomes a fixed marker that parseValue must recognise, so both literals have to change
     * together.
     */
    override fun serializeValue(value: AiFeatureToggleArgs?): String =
        value?.run { encodeForRoute(serializer.toRouteString(this)) } ?: "%02null%03"

    /**
     * Returns null both when the key is absent and when put stored null, so the two cases look the
     * same to callers.
     */
    override fun get(
        bundle: Bundle,
        key: String,
    ): AiFeatureToggleArgs? = bundle.getByteArray(key)?.run { fromByteArray(this) }

    override fun parseValue(value: String): AiFeatureToggleArgs? =
        when (value) {
            "\u0002null\u0003" -> null
            else -> serializer.fromRouteString(value)
        }

    override fun put(
        bundle: Bundle,
        key: String,
        value: AiFeatureToggleArgs?,
    ) {
        bundle.putByteArray(key, value?.run { toByteArray(this) })
    }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String,
    ): AiFeatureToggleArgs? = savedStateHandle.get<ByteArray>(key)?.run { fromByteArray(this) }
}

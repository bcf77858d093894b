/*
 * Creates the shared SmallBusinessInfoNavType instance, backed by a serializer built from
 * SmallBusinessInfo's kotlinx serializer.
 */
package de.priviza.app.satellite.app.navtype

import de.priviza.app.satellite.app.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import de.priviza.app.satellite.core.domain.ai.model.SmallBusinessInfo

val smallBusinessInfoNavType = SmallBusinessInfoNavType(
    serializer = DefaultKtxSerializableNavTypeSerializer(
        SmallBusinessInfo.serializer()
    )
)

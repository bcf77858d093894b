/*
 * Builds the single shared SignAvvForOrganisationArgsNavType, wiring it to a serializer made from
 * the args class's kotlinx serializer.
 */
package de.priviza.app.satellite.app.navtype

import de.priviza.app.satellite.app.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import de.priviza.app.satellite.app.settings.aiFeatures.signAvv.SignAvvForOrganisationArgs

val signAvvForOrganisationArgsNavType = SignAvvForOrganisationArgsNavType(
    serializer = DefaultKtxSerializableNavTypeSerializer(
        SignAvvForOrganisationArgs.serializer()
    )
)

/*
 * Holds the shared AiFeatureToggleArgsNavType instance, built with the serializer that
 * kotlinx.serialization generates for AiFeatureToggleArgs.
 */
package de.priviza.app.satellite.app.navtype

import de.priviza.app.satellite.app.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import de.priviza.app.satellite.app.settings.aiFeatures.featureToggle.AiFeatureToggleArgs

val aiFeatureToggleArgsNavType = AiFeatureToggleArgsNavType(DefaultKtxSerializableNavTypeSerializer(AiFeatureToggleArgs.serializer()))

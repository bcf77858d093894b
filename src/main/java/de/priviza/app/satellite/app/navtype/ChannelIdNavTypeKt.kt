/*
 * Exposes the ChannelIdNavType used by destinations, wired to ChannelId's generated
 * kotlinx.serialization serializer.
 */
package de.priviza.app.satellite.app.navtype

import de.priviza.app.satellite.app.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import de.priviza.app.satellite.core.domain.channel.model.ChannelId

val channelIdNavType = ChannelIdNavType(DefaultKtxSerializableNavTypeSerializer(ChannelId.serializer()))
